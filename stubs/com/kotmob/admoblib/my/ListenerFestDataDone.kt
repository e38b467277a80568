// Stand-in for the ad library com.kotmob.admoblib: told when the ad config is ready.
package com.kotmob.admoblib.my

interface ListenerFestDataDone {
    fun onDone()
}
