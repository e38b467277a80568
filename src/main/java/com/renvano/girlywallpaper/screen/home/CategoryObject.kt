/*
 * A category name with a selection flag that starts false; the category bar's tap handler sets it.
 */
package com.renvano.girlywallpaper.screen.home

/** A category of the bar above the grid. */
class CategoryObject(val name: String) {
    private var selected = false

    fun isSelected() = selected

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }
}
