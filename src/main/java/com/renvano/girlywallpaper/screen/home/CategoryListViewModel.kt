/*
 * Supplies the category bar's entries, read once from a string-array resource when the ViewModel
 * is built and wrapped in CategoryObject instances that start unselected.
 */
package com.renvano.girlywallpaper.screen.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.renvano.girlywallpaper.R

/** The categories of the string-array resource categories. */
class CategoryListViewModel(application: Application) : AndroidViewModel(application) {
    val categoryList = MutableLiveData(application.resources.getStringArray(R.array.categories).map { CategoryObject(it) })
}
