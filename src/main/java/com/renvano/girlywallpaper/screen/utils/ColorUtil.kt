/*
 * Splits the text on '#' and drops blank pieces, so surrounding spaces or a trailing '#' do no
 * harm; any other malformed piece makes Color.parseColor throw.
 */
package com.renvano.girlywallpaper.screen.utils

import android.graphics.Color

object ColorUtil {
    /** The colours of a string of hex colours, each starting with '#', in order. */
    fun parseList(colors: String) = colors.split('#').filter { it.isNotBlank() }.map { Color.parseColor("#" + it.trim()) }
}
