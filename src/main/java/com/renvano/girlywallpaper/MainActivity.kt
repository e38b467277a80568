/*
 * Hosts a navigation drawer around one fragment container and starts on the home list fragment for
 * "All". onCreate wires the toolbar, the drawer toggle and this activity as the drawer item
 * listener, then fills the container synchronously. A back press closes an open drawer first, then
 * pops fragment back stack entries, and on the root screen builds a star-rating prompt before the
 * activity may finish. Drawer items open a web page or an email chooser and then close the drawer,
 * and onDestroy calls resetClickAndTime on the LockScreenAd singleton.
 */
package com.renvano.girlywallpaper

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ShareCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.renvano.girlywallpaper.screen.home.HomeListFragment
import com.renvano.girlywallpaper.screen.rateapp.AppRater
import com.google.android.material.navigation.NavigationView
import com.kotmob.admoblib.my.LockScreenAd

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        val layout = findViewById<DrawerLayout>(R.id.drawer_layout)
        val navView = findViewById<NavigationView>(R.id.nav_view)
        val toggle = ActionBarDrawerToggle(
            this, layout, toolbar,
            R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        // The toggle listens to drawer slides so the toolbar icon follows the drawer, and
        // syncState matches the icon to the drawer's current open or closed state.
        layout.addDrawerListener(toggle)
        toggle.syncState()

        navView.setNavigationItemSelectedListener(this)

        // This runs on every onCreate, so whatever fragment the container holds is replaced by a
        // fresh home list.
        replaceHomeFragment()
    }

    private fun replaceHomeFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        // The tag is the simple name of the companion object's class
        transaction.replace(R.id.fr_contain_fragment, HomeListFragment.newInstance("All"), HomeListFragment.javaClass.simpleName)
        // commitNow attaches the fragment before onCreate returns, and the transaction is not
        // added to the back stack, so while home shows backStackEntryCount stays 0.
        transaction.commitNow()
    }

    override fun onBackPressed() {
        val layout = findViewById<DrawerLayout>(R.id.drawer_layout)
        // An open drawer takes priority: one back press only closes it.
        if (layout.isDrawerOpen(GravityCompat.START)) {
            layout.closeDrawer(GravityCompat.START)
        } else {
            // Zero entries means the home fragment is showing, so a plain back press would leave
            // the activity.
            if (supportFragmentManager.backStackEntryCount == 0) {
                // A new prompt is built on each root back press with minimumNumberOfStars 4 and
                // zero launches and zero days to wait, and its not-now button only dismisses the
                // dialog.
                val appRater = AppRater.StarBuilder(this, packageName)
                        .showDefault()
                        .minimumNumberOfStars(4)
                        .timesToLaunch(0).daysToWait(0)
                        .neverButton(null, null)
                        .notNowButton(this.getString(R.string.star_not_now_button_text),
                                DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
                        .rateButton(this.getString(R.string.star_rate_button_text))
                        .message(this.getString(R.string.default_message))
                // Leave only when the rating dialog was not shown
                if (!appRater.appLaunched()) {
                    super.onBackPressed()
                }
            } else {
                // Pops the top fragment transaction instead of finishing.
                super.onBackPressed()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        //noinspection SimplifiableIfStatement
        if (item.itemId == R.id.action_settings) {
            // The settings item is consumed with no action.
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Each nullable argument is set only when non-null, so the contact call leaves the body empty,
     * and startChooser lets the user pick the receiving app.
     */
    private fun startShareIntent(mimeType: String, subject: String?, addresses: Array<String>?,
                                 text: String?) {
        val builder = ShareCompat.IntentBuilder.from(this)
        builder.setType(mimeType)
        addresses?.let { builder.setEmailTo(it) }
        subject?.let { builder.setSubject(it) }
        text?.let { builder.setText(it) }
        builder.startChooser()
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        when (item.itemId) {
            R.id.privacy -> {
                val privacy = Intent(Intent.ACTION_VIEW)
                privacy.data = Uri.parse("https://app-privacy.example/home")
                startActivity(privacy)
            }

            R.id.nav_contact_us -> {
                val subject = getString(R.string.subject_feedback_email)
                // The message/rfc822 type limits the chooser to email-capable apps, with the
                // contact address as the single recipient.
                startShareIntent("message/rfc822", subject,
                        arrayOf(getString(R.string.contact_email)), null)
            }
        }

        // The drawer closes for every item, handled or not, and returning true marks the item as
        // selected.
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.closeDrawer(GravityCompat.START)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        LockScreenAd.getInstance().resetClickAndTime()
    }
}
