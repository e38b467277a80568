/*
 * Adapts WallObject items for a RecyclerView with two row kinds: wallpapers and ad slots.
 * getItemViewType picks the kind from isAD, and onCreateViewHolder inflates the matching layout.
 * For wallpapers, Glide loads the thumbnail from the link Utils.getThumbLink builds from the item
 * name. submitList replaces the whole backing list and redraws every row.
 */
package com.renvano.girlywallpaper.screen.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.renvano.girlywallpaper.R
import com.renvano.girlywallpaper.screen.utils.Utils

class WallPapperUpdate(private val onWallpaperClick: (String) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val VIEW_TYPE_ITEM = 0
    private val VIEW_TYPE_AD = 1
    /**
     * getResponseList returns this same object to the fragment's span lookup; submitList changes
     * its contents in place and never swaps the reference.
     */
    var mListWallObject = arrayListOf<WallObject>()
    override fun getItemCount(): Int {
        return mListWallObject.size
    }
    fun getResponseList(): ArrayList<WallObject> {
        return mListWallObject
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_ITEM) {
            MangaViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.anime_item, parent, false)
            )
        } else {
            AdViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_ad, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MangaViewHolder -> {
                holder.bind(mListWallObject[position])
                // Passes the wallpaper's name, not its position, to the callback.
                holder.itemView.setOnClickListener { onWallpaperClick(mListWallObject[position].name) }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (mListWallObject[position].isAD()) VIEW_TYPE_AD else VIEW_TYPE_ITEM
    }

    fun submitList(listWallObject: ArrayList<WallObject>) {
        mListWallObject.clear()
        mListWallObject.addAll(listWallObject)
        notifyDataSetChanged()
    }

    private class MangaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(wallObject: WallObject) {
            Glide.with(itemView.context)
                .load(Utils.getThumbLink(wallObject.name))
                .into(itemView.findViewById<ImageView>(R.id.img))
        }
    }

    /**
     * Ad rows get no binding; onBindViewHolder leaves them as inflated.
     */
    private class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
