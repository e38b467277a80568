/*
 * Computes each item's offsets from its column, splitting the spacing between neighbours so that
 * every column gets the same total inset.
 */
package com.renvano.girlywallpaper.screen.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Equal spacing between a grid's columns and rows, and on its outer edges with includeEdge. */
class GridSpacingItemDecoration(private val spanCount: Int, private val spacing: Int, private val includeEdge: Boolean) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        if (includeEdge) {
            // With spanCount 3 and spacing 30, column 0 gets left 30 and right 10, column 1 gets
            // 20 and 20, and column 2 gets 10 and 30.
            outRect.set(spacing - column * spacing / spanCount, if (position < spanCount) spacing else 0,
                (column + 1) * spacing / spanCount, spacing)
        } else {
            // With the same numbers, column 0 gets 0 and 20, column 1 gets 10 and 10, and column 2
            // gets 20 and 0; only rows after the first get top spacing.
            outRect.set(column * spacing / spanCount, if (position >= spanCount) spacing else 0,
                spacing - (column + 1) * spacing / spanCount, 0)
        }
    }
}
