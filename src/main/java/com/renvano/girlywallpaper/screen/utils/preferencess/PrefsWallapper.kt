/*
 * A process-wide singleton: init builds it from the application context and get returns it.
 * Calling get before init throws UninitializedPropertyAccessException because the field is
 * lateinit.
 */
package com.renvano.girlywallpaper.screen.utils.preferencess

import android.content.Context
import com.renvano.girlywallpaper.R

/** The current tab, kept in SharedPreferences, and the backend's URL; the Application calls init. */
class PrefsWallapper private constructor(context: Context) {
    private val prefs = context.getSharedPreferences("prefs_wallpaper", Context.MODE_PRIVATE)
    val baseUrl: String = context.getString(R.string.base_url)

    fun setCurrentTab(tab: String) = prefs.edit().putString("current_tab", tab).apply()

    /**
     * Gives an empty string until setCurrentTab is first called.
     */
    fun getCurrentTab() = prefs.getString("current_tab", "")!!

    companion object {
        private lateinit var instance: PrefsWallapper

        fun init(context: Context) {
            // Using applicationContext means the instance never holds an Activity, even when one
            // is passed in.
            instance = PrefsWallapper(context.applicationContext)
        }

        fun get() = instance
    }
}
