/*
 * Shows a horizontal strip of categories above a four-column wallpaper grid, where ad rows span
 * the full width. The category observer drives the flow: when categories arrive, it marks the
 * first one selected, stores it as the current tab, subscribes to the wallpaper list and starts a
 * load. Tapping a category either opens another screen or stores the new tab and reloads. A
 * wallpaper tap shows a full-screen ad and opens the detail screen once that ad closes.
 */
package com.renvano.girlywallpaper.screen.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.renvano.girlywallpaper.R
import com.renvano.girlywallpaper.screen.utils.GridSpacingItemDecoration
import com.renvano.girlywallpaper.screen.utils.preferencess.PrefsWallapper
import com.google.firebase.analytics.FirebaseAnalytics
import com.kotmob.admoblib.AdsUtils
import com.kotmob.admoblib.my.ListenerCloseAd
import com.utils.basewall.DetailWallpaperActivity

class HomeListFragment : Fragment(R.layout.fragment_home_list) {

    /**
     * Loads are started through startLoadingData in three places: the category observer, a
     * category tap and pull-to-refresh.
     */
    private val viewModel: HomeListViewModel by viewModels { HomeListViewModel.HomeListViewModelFactory() }
    private val viewModelCategory: CategoryListViewModel by viewModels()
    private lateinit var adapterWall: WallPapperUpdate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The callback receives the wallpaper's name; the intent is built inside closeAd, so the
        // detail screen starts after the ad is dismissed and gets that name as "id_image".
        adapterWall = WallPapperUpdate(
            onWallpaperClick = {
                AdsUtils.showAdFullScreen(activity, object : ListenerCloseAd() {
                    override fun closeAd() {
                        super.closeAd()
                        val intent = Intent(activity, DetailWallpaperActivity::class.java)
                        intent.putExtra("id_image", it)
                        startActivity(intent)
                    }
                })
            }
        )
        requireView().findViewById<RecyclerView>(R.id.recyclerViewListAnime).layoutManager = GridLayoutManager(context, 4)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewListAnime)
            .addItemDecoration(GridSpacingItemDecoration(4, 2, true))
        // Ad items take the full row
        (requireView().findViewById<RecyclerView>(R.id.recyclerViewListAnime).layoutManager as GridLayoutManager).spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // The values must match the span count of 4 given to GridLayoutManager: an ad returns
            // 4 and fills its row, while a wallpaper returns 1. The lookup reads the adapter's
            // live list.
            override fun getSpanSize(position: Int): Int {
                return if (adapterWall.getResponseList()[position].isAD()) 4 else 1
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerViewListAnime).adapter = adapterWall
        // The spinner is on from the start. It is switched off only when a wallpaper list arrives
        // in the wallpaperList observer.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
        // Reloads for whatever tab is stored in PrefsWallapper; the spinner started by the pull is
        // cleared by the wallpaperList observer.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            viewModel.startLoadingData()
        }
        setupListCategory()
    }

    private fun setupListCategory() {
        // Each tap logs a SELECT_CONTENT analytics event with the category name while the fragment
        // has an activity.
        val adapterCategory = CategoryWallPapperUpdate { categoryName ->
            activity?.let {
                val bundle = Bundle()
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, categoryName)
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "category_pokemon")
                FirebaseAnalytics.getInstance(it).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
            }
            // The name is trimmed first, so " Lets Love " also opens FragmentMoreApp instead of
            // loading wallpapers.
            if (categoryName.trim()=="Lets Love") {
                val fragmentMoreApp = FragmentMoreApp.newInstance()
                fragmentManager?.let {
                    val fragmentTransaction = it.beginTransaction()
                    fragmentTransaction
                            .replace(R.id.fr_contain_fragment, fragmentMoreApp)
                            .addToBackStack(Companion.javaClass.simpleName)
                            .addToBackStack(Companion.javaClass.simpleName)
                    fragmentTransaction.commit()
                }
            } else {
                // A tap gives no refresh spinner of its own, so it is switched on here and goes
                // off when the wallpaperList observer next fires.
                PrefsWallapper.get().setCurrentTab(categoryName)
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
                viewModel.startLoadingData()
            }
        }
        requireView().findViewById<RecyclerView>(R.id.listCategory).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.listCategory)
            .addItemDecoration(GridSpacingItemDecoration(15, 15, true))
        requireView().findViewById<RecyclerView>(R.id.listCategory).adapter = adapterCategory
        // get(0) needs at least one category; the first one becomes the current tab and is marked
        // selected before the list is shown.
        viewModelCategory.categoryList.observe(viewLifecycleOwner) {
            PrefsWallapper.get().setCurrentTab(it.get(0).name)
            it.get(0).setSelected(true)
            adapterCategory.submitList(it)
            viewModel.wallpaperList.observe(viewLifecycleOwner) {
                adapterWall.submitList(it)
                // Scrolls the grid back to position 0 after each new list, so a switched category
                // starts at its first item.
                requireView().findViewById<RecyclerView>(R.id.recyclerViewListAnime).layoutManager!!.smoothScrollToPosition(requireView().findViewById<RecyclerView>(R.id.recyclerViewListAnime), null, 0)
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
            }
            viewModel.startLoadingData()
        }
    }

    companion object {

        /**
         * Stores the tab under the "tab" key of the fragment arguments.
         */
        fun newInstance(tab: String): Fragment {
            return HomeListFragment().apply {
                arguments = bundleOf(
                    "tab" to tab
                )
            }
        }
    }
}
