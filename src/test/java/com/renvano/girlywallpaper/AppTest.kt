/*
 * End-to-end Robolectric tests run against TestBackend, a local HTTP server. They cover the splash
 * screen, the category bar, grid loading, the detail screen and setting the wallpaper, the
 * more-apps list, the drawer, the options menu, back handling with the rating prompt, and ad click
 * reset. Most tests begin with startHome, which waits for the first load. They poll with waitFor
 * because loading runs on background threads.
 */
package com.renvano.girlywallpaper

import android.app.*
import android.content.DialogInterface.*
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.*
import android.view.View
import android.widget.*
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat.START
import androidx.drawerlayout.widget.DrawerLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.navigation.NavigationView
import com.kotmob.admoblib.my.LockScreenAd
import com.renvano.girlywallpaper.screen.SplasActivity
import com.renvano.girlywallpaper.screen.home.*
import com.renvano.girlywallpaper.screen.utils.preferencess.PrefsWallapper
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.*
import org.robolectric.util.ReflectionHelpers
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppTest {

    /**
     * After the first test, start returns at once, so the server and its files persist across
     * tests in one JVM.
     */
    @Before
    fun startBackend() = TestBackend.start()

    @Test
    fun launchShowsGradientAndOpensHome() {
        val splash = Robolectric.buildActivity(SplasActivity::class.java).setup().get()
        val background = splash.findViewById<View>(R.id.background).background as GradientDrawable
        assertArrayEquals(intArrayOf(0xff8a2387.toInt(), 0xffe94057.toInt(), 0xfff27121.toInt()), background.colors)
        // TR_BL is the orientation of GradientAngle.RIGHT_TOP_TO_LEFT_BOTTOM.
        assertEquals(GradientDrawable.Orientation.TR_BL, background.orientation)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun homeShowsFirstCategoryWithAdRowAfterEightWallpapers() {
        val home = startHome().get()
        assertEquals(listOf("Cute", "Flowers", "Pastel", "Lets Love"), home.categories().map { "${it.text}" })
        // -1 is Color.WHITE and -12303292 is Color.DKGRAY, so only the first category starts
        // selected.
        assertEquals(listOf(-1, -12303292), home.categories().take(2).map { it.currentTextColor })
        // Follows HomeListViewModel's rule: an ad row after the eighth name, so nine names give
        // ten rows.
        assertEquals((1..8).map { "cute_$it" } + "Ad" + "cute_9", home.wallpapers())
    }

    @Test
    fun tappingCategoryLogsSelectsAndLoadsIt() {
        val home = startHome().get()
        // Index 1 is Flowers; the tap selects it, logs an analytics event and reloads the grid.
        home.categories()[1].performClick()
        waitFor { home.wallpapers() == listOf("flowers_1", "flowers_2", "flowers_3") }
        assertEquals(listOf(-12303292, -1), home.categories().take(2).map { it.currentTextColor })
        // The analytics stub writes events to Logcat, and ShadowLog captures them.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { "item_name=Flowers" in it.msg })
    }

    @Test
    fun pullingDownReloadsCurrentCategory() {
        val home = startHome().get()
        val list = File(TestBackend.dir, "category/Cute.json")
        val served = list.readText()
        try {
            // The served file is rewritten so the reload must come from the server; finally
            // restores it for later tests, which share TestBackend.dir.
            list.writeText("[\"cute_2\"]")
            val swipe = home.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            // Calls the listener kept in the private mListener field directly, in place of a pull
            // gesture.
            ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(swipe, "mListener").onRefresh()
            waitFor { home.wallpapers() == listOf("cute_2") }
        } finally {
            list.writeText(served)
        }
    }

    @Test
    fun backendThatCannotAnswerGivesEmptyList() {
        // Relies on the backend having no Missing list, so readText throws and the catch posts an
        // empty list.
        PrefsWallapper.get().setCurrentTab("Missing")
        // The ViewModel is built directly, without an activity, so the load is tested alone.
        val viewModel = HomeListViewModel()
        viewModel.startLoadingData()
        waitFor { viewModel.wallpaperList.value != null }
        assertEquals(emptyList<WallObject>(), viewModel.wallpaperList.value)
    }

    private fun tapWallpaper(home: MainActivity, position: Int): Intent {
        home.grid().findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // The wallpaper tap is expected to start an activity, which the shadow records.
        return shadowOf(home).nextStartedActivity
    }

    /**
     * NATIVE graphics gives decoded bitmaps real pixels, which the pixel comparison below needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun tappingWallpaperOpensDetailThatSetsIt() {
        val intent = tapWallpaper(startHome().get(), 1)
        assertEquals("cute_2", intent.getStringExtra("id_image"))
        // The class comes from whatever the intent targets, so the test does not name the detail
        // activity.
        val detail = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        val image = detail.findViewById<ImageView>(R.id.image)
        // Waits for Glide, because the button does nothing until the drawable is a BitmapDrawable.
        waitFor { image.drawable is BitmapDrawable }
        detail.findViewById<View>(R.id.setWallpaper).performClick()
        val set = shadowOf(WallpaperManager.getInstance(detail)).getBitmap(WallpaperManager.FLAG_SYSTEM)!!
        val served = File("stubs/wallpapers/img/cute_2.png").inputStream().use { BitmapFactory.decodeStream(it) }
        // One pixel is compared to show the wallpaper came from the served image.
        assertEquals(served.getPixel(0, 0), set.getPixel(0, 0))
    }

    @Test
    fun letsLoveListsConfigAppsAndBackReturnsHome() {
        val home = startHome().get()
        val shown = { home.supportFragmentManager.findFragmentById(R.id.fr_contain_fragment) }
        // Index 3, Lets Love, shows FragmentMoreApp instead of loading a grid.
        home.categories()[3].performClick()
        waitFor { shown() is FragmentMoreApp }
        val apps = shown()!!.view as ListView
        // FragmentMoreApp joins name_app, a space and install_count, then a newline and des_app.
        assertTrue("${apps.adapter.getItem(0)}".startsWith("Anime Wallpapers (1,000+)\nif you are a fan"))
        shadowOf(apps).performItemClick(0)
        assertEquals("market://details?id=com.animeboywallpaper.mangawallpaper.animehd.free", shadowOf(home).nextStartedActivity.dataString)
        // Back is expected to return to HomeListFragment.
        home.onBackPressed()
        waitFor { shown() is HomeListFragment }
    }

    @Test
    fun drawerOpensPrivacyAndContactThenCloses() {
        val home = startHome().get()
        val drawer = home.findViewById<DrawerLayout>(R.id.drawer_layout)
        val menu = home.findViewById<NavigationView>(R.id.nav_view).menu
        // Clicks the toolbar's first ImageButton child, expected to be the drawer toggle.
        home.findViewById<Toolbar>(R.id.toolbar).run { (0 until childCount).map { getChildAt(it) } }.first { it is ImageButton }.performClick()
        // computeScroll steps the drawer's slide, so isDrawerOpen can become true while polling.
        waitFor { drawer.computeScroll(); drawer.isDrawerOpen(START) }
        menu.performIdentifierAction(R.id.privacy, 0)
        assertEquals("https://app-privacy.example/home", shadowOf(home).nextStartedActivity.dataString)
        menu.performIdentifierAction(R.id.nav_contact_us, 0)
        // The contact item starts a chooser, and the mail intent sits in its EXTRA_INTENT.
        val mail = shadowOf(home).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("message/rfc822 [support@example.com] Feedback on Girly Wallpaper",
            "${mail.type} ${mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList()} ${mail.getStringExtra(Intent.EXTRA_SUBJECT)}")
        // Choosing menu items is expected to close the drawer again.
        waitFor { drawer.computeScroll(); !drawer.isDrawerOpen(START) }
    }

    @Test
    fun optionsMenuHandlesSettings() {
        val home = startHome().get()
        val settings = home.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_settings)
        assertEquals("Settings", settings.title)
        // true means MainActivity reports the settings item as handled.
        assertTrue(home.onOptionsItemSelected(settings))
    }

    @Test
    fun backClosesDrawerThenPromptsRatingAndHighRatingOpensStore() {
        val home = startHome().get()
        val drawer = home.findViewById<DrawerLayout>(R.id.drawer_layout)
        // false opens the drawer without animation, so it is open at once.
        drawer.openDrawer(START, false)
        // The first back only closes the drawer, so no rating dialog appears yet.
        home.onBackPressed()
        waitFor { drawer.computeScroll(); !drawer.isDrawerOpen(START) }
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        home.onBackPressed()
        // A hidden neutral button means MainActivity gave AppRater no never text.
        assertEquals(View.GONE, ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_NEUTRAL).visibility)
        // Not now leaves the prompt due, so the next back shows it again.
        answerRating(BUTTON_NEGATIVE)
        home.onBackPressed()
        // Four stars meet the threshold, so the store page for the app's package opens and the
        // activity stays.
        answerRating(BUTTON_POSITIVE, 4f)
        assertEquals("market://details?id=com.renvano.girlywallpaper", shadowOf(home).nextStartedActivity.dataString)
        assertFalse(home.isFinishing)
        // With done stored, back now finishes the activity.
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }

    @Test
    fun leavingResetsAdClicks() {
        val home = startHome()
        // The tap goes through the ad stub, which counts a click.
        tapWallpaper(home.get(), 0)
        // Destroying the activity is expected to reset both counters.
        home.destroy()
        assertEquals(0 to 0L, LockScreenAd.getInstance().run { clickCount to lastClickTime })
    }
}
