package com.renvano.girlywallpaper.screen.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.kotmob.admoblib.my.LockScreenAd
import org.json.JSONObject

/** Lists the apps of list_app in the ad config; tapping one opens its store page. */
class FragmentMoreApp : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // JSONObject and getJSONArray throw JSONException when the value is not JSON or has no
        // list_app, and nothing here catches it.
        val listApp = JSONObject(LockScreenAd.getInstance().configAd.getValue("config_ad")).getJSONArray("list_app")
        val apps = (0 until listApp.length()).map { listApp.getJSONObject(it) }
        val listView = ListView(context)
        // Each row shows name_app, a space and install_count, then des_app on the next line.
        listView.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, apps.map {
            it.getString("name_app") + " " + it.getString("install_count") + "\n" + it.getString("des_app")
        })
        // position indexes apps directly because the row strings were built from apps in the same
        // order.
        listView.setOnItemClickListener { _, _, position, _ ->
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + apps[position].getString("package_name"))))
        }
        return listView
    }

    companion object {
        fun newInstance() = FragmentMoreApp()
    }
}
