/*
 * Android creates this Application before any activity, so PrefsWallapper.get works in every later
 * screen.
 */
package com.renvano.girlywallpaper

import android.app.Application
import com.renvano.girlywallpaper.screen.utils.preferencess.PrefsWallapper

/** The app's start: sets up the preferences before any screen reads them. */
class WallApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        PrefsWallapper.init(this)
    }
}
