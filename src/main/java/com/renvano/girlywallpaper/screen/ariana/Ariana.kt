/*
 * Builds gradient backgrounds: the caller supplies a colour list and a GradientAngle, and Ariana
 * passes both into an Android GradientDrawable.
 */
package com.renvano.girlywallpaper.screen.ariana

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

object Ariana {
    /** A linear gradient of the colours, in order, in the angle's direction. */
    fun drawable(colors: List<Int>, angle: GradientAngle): Drawable = GradientDrawable(angle.orientation, colors.toIntArray())
}

/** The direction of a gradient, from its first colour to its last. */
enum class GradientAngle(val orientation: GradientDrawable.Orientation) {
    RIGHT_TOP_TO_LEFT_BOTTOM(GradientDrawable.Orientation.TR_BL)
}
