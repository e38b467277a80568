// Stand-in for the ad library com.kotmob.admoblib (an ad service). With no remote config here, it
// keeps the default config it is given and reports done at once.
package com.kotmob.admoblib.my

import android.content.Context

class LockScreenAd private constructor() {
    var configAd = HashMap<String, String>()
    var clickCount = 0
    var lastClickTime = 0L

    fun setUpContext(@Suppress("UNUSED_PARAMETER") context: Context) = this

    fun setUpFiresbaseRemote(defaults: HashMap<String, String>, listener: ListenerFestDataDone) {
        configAd = defaults
        listener.onDone()
    }

    fun countClick() {
        clickCount++
        lastClickTime = System.currentTimeMillis()
    }

    fun resetClickAndTime() {
        clickCount = 0
        lastClickTime = 0L
    }

    companion object {
        private val instance = LockScreenAd()

        fun getInstance() = instance
    }
}
