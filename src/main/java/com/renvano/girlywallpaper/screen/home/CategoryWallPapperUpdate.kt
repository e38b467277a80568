/*
 * Renders each CategoryObject as a padded TextView, coloured by its own selection flag. submitList
 * replaces the whole list, and the adapter keeps the caller's instances. A tap therefore changes
 * state in those shared objects rather than in the adapter: it sets one flag, clears the rest,
 * redraws everything and then reports the name.
 */
package com.renvano.girlywallpaper.screen.home

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The category bar: tapping a category selects it and calls back with its name. */
class CategoryWallPapperUpdate(private val onCategoryClick: (String) -> Unit) :
    RecyclerView.Adapter<CategoryWallPapperUpdate.CategoryViewHolder>() {
    private var mListCategory = listOf<CategoryObject>()

    override fun getItemCount() = mListCategory.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val name = TextView(parent.context)
        name.setPadding(32, 16, 32, 16)
        return CategoryViewHolder(name)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = mListCategory[position]
        holder.name.text = category.name
        holder.name.setTextColor(if (category.isSelected()) Color.WHITE else Color.DKGRAY)
        holder.name.setBackgroundColor(if (category.isSelected()) 0xFFE91E63.toInt() else Color.TRANSPARENT)
        holder.name.setOnClickListener {
            // Compares by reference, so two categories with the same name are still told apart.
            mListCategory.forEach { it.setSelected(it === category) }
            // Redraws the whole list because at least two rows change: the old selection and the
            // new one.
            notifyDataSetChanged()
            onCategoryClick(category.name)
        }
    }

    fun submitList(listCategory: List<CategoryObject>) {
        mListCategory = listCategory
        notifyDataSetChanged()
    }

    class CategoryViewHolder(val name: TextView) : RecyclerView.ViewHolder(name)
}
