// Stand-in for the ad library com.kotmob.admoblib: told when an ad closes.
package com.kotmob.admoblib.my

open class ListenerCloseAd {
    open fun closeAd() {}
}
