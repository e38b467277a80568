/*
 * Helpers shared by the tests. waitFor polls a condition while advancing the main looper.
 * startHome walks from the splash screen to MainActivity. Extension functions read the category
 * bar and the grid, and answerRating answers the rating dialog. TestBackend serves the wallpaper
 * files with Python's http.server.
 */
package com.renvano.girlywallpaper

import android.os.Looper
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.renvano.girlywallpaper.screen.SplasActivity
import com.renvano.girlywallpaper.screen.home.WallPapperUpdate
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import java.net.Socket
import java.net.URL
import java.nio.file.Files
import java.time.Duration

fun waitFor(condition: () -> Boolean) {
    // Up to 500 rounds of 20 ms looper time plus 20 ms real sleep, about 10 seconds of each before
    // failing.
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (condition()) return
        // The real sleep lets background threads, such as the wallpaper loader, make progress.
        Thread.sleep(20)
    }
    throw AssertionError("timed out")
}

/** From the launcher to the loaded home grid. */
fun startHome() = Robolectric.buildActivity(MainActivity::class.java,
    shadowOf(Robolectric.buildActivity(SplasActivity::class.java).setup().get()).nextStartedActivity).setup().also {
    // A swipe layout that has stopped refreshing is taken as the first load being finished.
    waitFor { !it.get().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing }
}

/**
 * Lists only attached child views, so off-screen categories are left out.
 */
fun MainActivity.categories() = findViewById<RecyclerView>(R.id.listCategory).let { list ->
    (0 until list.childCount).map { list.getChildAt(it) as TextView }
}

fun MainActivity.grid(): RecyclerView = findViewById(R.id.recyclerViewListAnime)

/**
 * Reads the adapter's list rather than views and names ad rows Ad.
 */
fun MainActivity.wallpapers() = (grid().adapter as WallPapperUpdate).getResponseList().map { if (it.isAD()) "Ad" else it.name }

fun answerRating(button: Int, stars: Float = 0f) {
    val dialog = ShadowAlertDialog.getLatestAlertDialog()
    // The dialog's view is AppRater's FrameLayout, whose first child is the RatingBar.
    if (stars > 0) ((shadowOf(dialog).view as ViewGroup).getChildAt(0) as RatingBar).rating = stars
    dialog.getButton(button).performClick()
    waitFor { !dialog.isShowing }
}

/** The backend stand-in, serving a copy of stubs/wallpapers that tests may change. */
object TestBackend {
    /**
     * One temp directory per JVM, shared by all its tests.
     */
    val dir: File = Files.createTempDirectory("wallpapers").toFile()

    fun start() {
        // A non-empty directory means start already ran, so later calls return at once.
        if (dir.list()!!.isNotEmpty()) return
        File("stubs/wallpapers").copyRecursively(dir)
        // The port comes from the app's base_url, so the app's requests reach this server.
        val port = URL(RuntimeEnvironment.getApplication().getString(R.string.base_url)).port
        val server = ProcessBuilder("python3", "-m", "http.server", "$port", "--bind", "127.0.0.1", "--directory", "$dir")
            .redirectOutput(File("target/backend.log")).redirectErrorStream(true).start()
        // Stops the Python server when the JVM exits.
        Runtime.getRuntime().addShutdownHook(Thread { server.destroy() })
        // Polls until a TCP connection succeeds, which means the server is listening.
        waitFor { runCatching { Socket("127.0.0.1", port).close() }.isSuccess }
    }
}
