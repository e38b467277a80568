/*
 * Drives one StarBuilder configuration through launch counting, the day wait and a rating that is
 * too low. Each rater() call builds a fresh builder over the same preferences, so counts add up
 * across calls.
 */
package com.renvano.girlywallpaper

import android.app.Activity
import android.content.DialogInterface.BUTTON_POSITIVE
import com.renvano.girlywallpaper.screen.rateapp.AppRater
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.renvano.girlywallpaper.screen.rateapp"]) // its clock is Robolectric's
class AppRaterTest {

    @Test
    fun promptIsDueAfterLaunchesAndDaysAndLowRatingOpensNoStore() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val rater = { AppRater.StarBuilder(activity, "app").showDefault().minimumNumberOfStars(4) }
        // Launch 1 of 2 is too early, and launch 2 shows the prompt.
        assertFalse(rater().timesToLaunch(2).appLaunched())
        assertTrue(rater().timesToLaunch(2).appLaunched())
        // Launch 3 needs no count but falls within the day since the first launch.
        assertFalse(rater().daysToWait(1).appLaunched())
        ShadowSystemClock.advanceBy(Duration.ofDays(1))
        // After the clock moves a day it is due again, because the earlier dialog was never
        // answered.
        assertTrue(rater().daysToWait(1).appLaunched())
        // Three stars is below the minimum of 4, so done is set but no store page opens.
        answerRating(BUTTON_POSITIVE, 3f)
        assertNull(shadowOf(activity).nextStartedActivity)
        // Once done is stored, the prompt stays hidden even with no thresholds.
        assertFalse(rater().appLaunched())
    }
}
