/*
 * Hosts the app's screens and routes link strings to them. On a fresh start the intent's data
 * string, or "fullScreenAds" when there is none, goes to deepLinkNavigation. That method strips
 * the custom scheme and hands the rest to changeFragment, which picks a screen from the link's
 * form.
 */
package net.caldetra.mea

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import net.caldetra.mea.view.ViewController
import net.caldetra.mea.view.fragments.fullscreenAds.FullScreenAdsFragment
import net.caldetra.mea.view.fragments.geofencing.tasks.GeofencingTasksFragment
import net.caldetra.mea.view.fragments.globalSetup.forgotUsername.ForgotUsernameFragment
import net.caldetra.mea.view.fragments.webView.WebViewFragment

class MainActivity : FragmentActivity(), ViewController {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped on recreation, because the fragment manager restores the earlier screens itself
        // and routing again would add them twice.
        if (savedInstanceState == null) deepLinkNavigation(intent.dataString ?: "fullScreenAds")
    }

    override fun changeFragment(link: String, addToBackStack: Boolean, clearBackStack: Boolean, animated: Boolean) {
        // For example, "geofencing/5" opens the tasks of geofence 5 (toLong throws if the part
        // after the slash is not a number). "fullScreenAds" is shown as a dialog tagged with the
        // link and returns before the replace below; any other link does nothing.
        val fragment = when {
            link.startsWith("http") -> WebViewFragment.newInstance(link)
            link == "forgotUsername" -> ForgotUsernameFragment()
            link.startsWith("geofencing/") -> GeofencingTasksFragment.newInstance(link.substringAfter('/').toLong())
            link == "fullScreenAds" -> return FullScreenAdsFragment.newInstance().show(supportFragmentManager, link)
            else -> return
        }
        // Replaces whatever fills the window content, so only one embedded screen is kept, and
        // nothing is put on the back stack.
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
    }

    override fun deepLinkNavigation(link: String) {
        // Every occurrence of the custom_schema string is removed, not only a leading one.
        changeFragment(link.replace(getString(R.string.custom_schema), ""), true, false, false)
    }
}
