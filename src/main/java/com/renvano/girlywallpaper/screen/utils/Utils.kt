/*
 * Each link is PrefsWallapper's baseUrl plus a path, so PrefsWallapper.init must run first.
 */
package com.renvano.girlywallpaper.screen.utils

import android.net.Uri
import com.renvano.girlywallpaper.screen.utils.preferencess.PrefsWallapper

/** Links to the wallpaper backend at the base URL setting. */
object Utils {

    /**
     * Uri.encode escapes spaces and reserved characters in the name; a space becomes %20.
     */
    fun getThumbLink(name: String) = PrefsWallapper.get().baseUrl + "img/" + Uri.encode(name) + ".png"

    /** The JSON array of a category's wallpaper names. */
    fun getCategoryLink(category: String) = PrefsWallapper.get().baseUrl + "category/" + Uri.encode(category) + ".json"
}
