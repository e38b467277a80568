/*
 * Fetches the current tab's wallpaper names on a background thread and publishes them through
 * LiveData; the factory lets ViewModelProvider build it without arguments.
 */
package com.renvano.girlywallpaper.screen.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.renvano.girlywallpaper.screen.utils.Utils
import com.renvano.girlywallpaper.screen.utils.preferencess.PrefsWallapper
import org.json.JSONArray
import java.net.URL
import kotlin.concurrent.thread

class HomeListViewModel : ViewModel() {
    val wallpaperList = MutableLiveData<ArrayList<WallObject>>()

    /** Posts the current tab's wallpapers with an ad after each 8; none when the backend can't answer. */
    fun startLoadingData() {
        // Read on the calling thread before the thread starts, so a tab change afterwards does not
        // affect this load.
        val tab = PrefsWallapper.get().getCurrentTab()
        thread {
            val list = ArrayList<WallObject>()
            try {
                val names = JSONArray(URL(Utils.getCategoryLink(tab)).readText())
                for (i in 0 until names.length()) {
                    list.add(WallObject(names.getString(i)))
                    // Adds an ad row after indices 7, 15 and so on: nine names give eight
                    // wallpapers, an ad, then the ninth.
                    if (i % 8 == 7) list.add(WallObject("", true))
                }
            } catch (e: Exception) {
                // Discards entries added before the failure, so a partial parse still posts an
                // empty list.
                list.clear()
            }
            // postValue is used because this runs off the main thread.
            wallpaperList.postValue(list)
        }
    }

    class HomeListViewModelFactory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>) = HomeListViewModel() as T
    }
}
