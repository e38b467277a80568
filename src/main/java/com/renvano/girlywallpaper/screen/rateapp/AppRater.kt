/*
 * StarBuilder collects the text, buttons and thresholds through chained setters, and appLaunched
 * then records the launch and decides whether to show an AlertDialog. The counters and done flag
 * live in the app_rater preferences file. Every builder for the same app therefore shares them, so
 * a new builder on each launch still sees earlier launches.
 */
package com.renvano.girlywallpaper.screen.rateapp

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.RatingBar

/** The rating prompt; launches, the first one's time and the user's choice are kept in SharedPreferences. */
object AppRater {

    class StarBuilder(private val context: Context, private val packageName: String) {
        private var stars = false
        /**
         * Applies only after showDefault: a rating below it opens no store page.
         */
        private var minimumStars = 1
        private var launches = 0
        private var days = 0
        private var neverText: String? = null
        private var neverListener: DialogInterface.OnClickListener? = null
        private var notNowText = ""
        private var notNowListener: DialogInterface.OnClickListener? = null
        private var rateText = ""
        private var message = ""

        /** Asks for stars; without them, rating always opens the store page. */
        fun showDefault() = apply { stars = true }
        fun minimumNumberOfStars(count: Int) = apply { minimumStars = count }
        fun timesToLaunch(count: Int) = apply { launches = count }
        fun daysToWait(count: Int) = apply { days = count }
        fun neverButton(text: String?, listener: DialogInterface.OnClickListener?) = apply { neverText = text; neverListener = listener }
        fun notNowButton(text: String, listener: DialogInterface.OnClickListener) = apply { notNowText = text; notNowListener = listener }
        fun rateButton(text: String) = apply { rateText = text }
        fun message(text: String) = apply { message = text }

        /** Counts the launch; shows the prompt, and returns true, once due and not rated nor refused. */
        fun appLaunched(): Boolean {
            val prefs = context.getSharedPreferences("app_rater", Context.MODE_PRIVATE)
            val now = System.currentTimeMillis()
            // The launch is counted before the check, so timesToLaunch(2) is met on the second
            // call.
            val count = prefs.getInt("launches", 0) + 1
            // The first call stores now, which fixes the start of the wait.
            val first = prefs.getLong("first_launch", now)
            prefs.edit().putInt("launches", count).putLong("first_launch", first).apply()
            // The prompt is due only when done is unset, the count reaches launches, and days full
            // days have passed; with daysToWait(1) and a first launch at t, now must be at least t
            // + 86,400,000 ms.
            if (prefs.getBoolean("done", false) || count < launches || now < first + days * 86_400_000L) return false
            // Once done is stored, every later call returns false at the check above.
            val done = { prefs.edit().putBoolean("done", true).apply() }
            val ratingBar = RatingBar(context).apply { numStars = 5; stepSize = 1f }
            // The not-now button leaves done unset, so the prompt returns on the next qualifying
            // launch.
            val builder = AlertDialog.Builder(context).setMessage(message).setNegativeButton(notNowText, notNowListener)
                .setPositiveButton(rateText) { _, _ ->
                    done()
                    // With stars and a minimum of 4, a rating of 3 sets done but opens nothing.
                    if (!stars || ratingBar.rating >= minimumStars) {
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                    }
                }
            if (stars) {
                val frame = FrameLayout(context)
                frame.addView(ratingBar, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER))
                builder.setView(frame)
            }
            // A never button appears only when neverButton was given text; it sets done before
            // calling the listener.
            neverText?.let {
                builder.setNeutralButton(it) { dialog, which -> done(); neverListener?.onClick(dialog, which) }
            }
            builder.show()
            return true
        }
    }
}
