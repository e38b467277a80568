/*
 * Starts the app under Robolectric from a test run and prints the loaded category names and grid
 * entries; it makes no assertions.
 */
package com.renvano.girlywallpaper

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's start in its host, Robolectric: prints what the home screen shows. */
@RunWith(RobolectricTestRunner::class)
class Launcher {

    @Test
    fun start() {
        val home = startHome().get()
        println("Categories: " + home.categories().joinToString(" | ") { "${it.text}" })
        println("Wallpapers: " + home.wallpapers().joinToString(" "))
    }
}
