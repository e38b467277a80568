/*
 * Data class, so equality compares both name and flag; ad rows carry an empty name.
 */
package com.renvano.girlywallpaper.screen.home

/** A grid entry: a wallpaper by its name, or an ad row. */
data class WallObject(val name: String, private val ad: Boolean = false) {
    fun isAD() = ad
}
