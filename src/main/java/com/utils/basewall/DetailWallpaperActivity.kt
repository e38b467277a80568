/*
 * Glide loads one image from the backend's img link into the ImageView, and the button copies the
 * loaded bitmap to the system wallpaper.
 */
package com.utils.basewall

import android.app.WallpaperManager
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.renvano.girlywallpaper.R
import com.renvano.girlywallpaper.screen.utils.Utils

/** Shows the wallpaper named by the extra "id_image"; its button sets it as the device wallpaper. */
class DetailWallpaperActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_wallpaper)
        val image = findViewById<ImageView>(R.id.image)
        // The !! throws if the intent lacks id_image; the name becomes a URL through
        // Utils.getThumbLink.
        Glide.with(this).load(Utils.getThumbLink(intent.getStringExtra("id_image")!!)).into(image)
        findViewById<View>(R.id.setWallpaper).setOnClickListener {
            // Nothing to set until the image has loaded
            (image.drawable as? BitmapDrawable)?.let { WallpaperManager.getInstance(this).setBitmap(it.bitmap) }
        }
    }
}
