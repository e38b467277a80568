/*
 * Shows a fullscreen splash with a gradient background while the ad library loads its
 * configuration, then moves on to MainActivity. Window flags are set before setContentView. A
 * default config_ad JSON map is then passed to the LockScreenAd singleton, and its onDone callback
 * is the only path in this code to MainActivity, so if onDone never fires the splash stays on
 * screen.
 */
package com.renvano.girlywallpaper.screen

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import com.renvano.girlywallpaper.MainActivity
import com.renvano.girlywallpaper.R
import com.renvano.girlywallpaper.screen.ariana.Ariana
import com.renvano.girlywallpaper.screen.ariana.GradientAngle
import com.renvano.girlywallpaper.screen.utils.ColorUtil
import com.google.firebase.analytics.FirebaseAnalytics
import com.kotmob.admoblib.my.ListenerFestDataDone
import com.kotmob.admoblib.my.LockScreenAd
import java.util.HashMap

class SplasActivity : AppCompatActivity() {

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The immersive flag is not sticky, so the bars come back when the user touches the screen
        // and stay visible.
        hideSystemUI()
        setStatusBarTranslucent(true)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen bounds, so the gradient
            // draws under the status and navigation bars.
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }

        setContentView(R.layout.activity_splas)


        // The three hex colours are passed to ColorUtil.parseList as one concatenated string, and
        // the gradient runs from the right top to the left bottom.
        ViewCompat.setBackground(findViewById(R.id.background), Ariana.drawable(ColorUtil.parseList("#8a2387#e94057#f27121"), GradientAngle.RIGHT_TOP_TO_LEFT_BOTTOM))

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // Default remote config used until the fetched values arrive
        val configAd: HashMap<String, String> = HashMap()
        // The whole JSON document is stored as one raw string under config_ad, with the numeric
        // settings quoted as strings and is_show_ad a real boolean.
        configAd["config_ad"] = """   {
            "time_show_dialog": "4",
            "click_to_show_ads_default": "4",
            "delta_time_to_show_ads_default": "8000",
            "is_show_ad": false,
            "list_app": [
            {
                "package_name": "com.animeboywallpaper.mangawallpaper.animehd.free",
                "cover": "https://i.imgur.com/IG13282l.png",
                "app_icon": "https://lh3.googleusercontent.com/MkTb08SX9l0YALv2g9LhEqWwGR-I68F4ntAV9L9UWw_tFbRGd5vbFcsh0vcK0ue6Uw=s180",
                "name_app": "Anime Wallpapers",
                "des_app": "if you are a fan of anime, anime wallpaper is the best choice for you !",
                "install_count": "(1,000+)",
                "img_dialog": ""
            }
            ]
        }"""
        // setUpContext returns the same instance, so the remote setup chains on it and gets this
        // activity as its context.
        LockScreenAd.getInstance().setUpContext(this).setUpFiresbaseRemote(configAd, object : ListenerFestDataDone {
            override fun onDone() {
                startActivity(Intent(this@SplasActivity, MainActivity::class.java))
                // Finishing removes the splash from the task, so back from MainActivity does not
                // return here.
                finish()
            }
        })
    }

    /**
     * One assignment sets all the flags, replacing any visibility flags set on the decor view
     * earlier.
     */
    private fun hideSystemUI() {
        // Enables regular immersive mode.
        // For "lean back" mode, remove SYSTEM_UI_FLAG_IMMERSIVE.
        // Or for "sticky immersive," replace it with SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                // Hide the nav bar and status bar
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
    }

    /**
     * Below KitKat this does nothing in either direction.
     */
    private fun setStatusBarTranslucent(makeTranslucent: Boolean) {
        if (makeTranslucent) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                // A translucent status bar lets the gradient show through behind it.
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
        } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
        }
    }
}
