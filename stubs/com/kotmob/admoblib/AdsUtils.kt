// Stand-in for the ad library com.kotmob.admoblib (an ad service): shows no ad, counts the click
// and closes at once.
package com.kotmob.admoblib

import android.app.Activity
import com.kotmob.admoblib.my.ListenerCloseAd
import com.kotmob.admoblib.my.LockScreenAd

object AdsUtils {
    fun showAdFullScreen(@Suppress("UNUSED_PARAMETER") activity: Activity?, listener: ListenerCloseAd) {
        LockScreenAd.getInstance().countClick()
        listener.closeAd()
    }
}
