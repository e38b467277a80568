// Stand-in for the Firebase Analytics SDK (not served): writes each event to Logcat.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics {
    fun logEvent(name: String, params: Bundle?) {
        Log.i("FirebaseAnalytics", "$name $params")
    }

    object Param {
        const val ITEM_NAME = "item_name"
        const val CONTENT_TYPE = "content_type"
    }

    object Event {
        const val SELECT_CONTENT = "select_content"
    }

    companion object {
        /**
         * Makes a new object per call; Firebase returns one shared instance.
         */
        fun getInstance(@Suppress("UNUSED_PARAMETER") context: Context) = FirebaseAnalytics()
    }
}
