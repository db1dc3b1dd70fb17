/*
 * Robolectric tests that start MainActivity with deep links and drive its screens against real
 * greenDAO tables. They check CMS calls by polling text from a local endpoint on port 8765.
 */
package net.caldetra.mea

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Looper.getMainLooper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.ListView

import androidx.fragment.app.FragmentManager
import java.net.URL
import kotlinx.android.synthetic.main.fragment_forgot_username.view.*
import kotlinx.android.synthetic.main.fragment_fullscreen_ads.view.*
import kotlinx.android.synthetic.main.item_geofencing_role.view.*
import kotlinx.android.synthetic.main.item_geofencing_task.view.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

import net.caldetra.mea.model.greenDao.*
import net.caldetra.mea.util.*
import net.caldetra.mea.util.localization.LKey
import net.caldetra.mea.view.fragments.fullscreenAds.FullScreenAdsViewImpl
import net.caldetra.mea.view.fragments.globalSetup.forgotUsername.ForgotUsernameFragment

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val session = MeaApplication.daoSession
    /**
     * True once setFullscreenAdsTimer has stored its key in the same "global" file.
     */
    private val adsTimerSet get() = MeaApplication.instance.getSharedPreferences("global", 0).contains("fullscreenAdsTimer")

    /**
     * A null link gives an intent with no data, so MainActivity falls back to "fullScreenAds".
     * Idling the main looper runs work posted there, such as the list's catch-up rebuild.
     */
    private fun start(link: String? = null) = buildActivity(MainActivity::class.java, Intent(null, link?.let(Uri::parse)))
        .setup().get().supportFragmentManager.also { shadowOf(getMainLooper()).idle() }

    /**
     * The !! fails the test if the link placed no screen in the window content.
     */
    private fun screen(link: String) = start("mea://$link").findFragmentById(android.R.id.content)!!

    /**
     * Finds the ad dialog by the tag MainActivity shows it with.
     */
    private fun FragmentManager.ad() = findFragmentByTag("fullScreenAds")

    /**
     * Tries 300 times, 10 ms apart, which is about three seconds. Each try idles the main looper
     * so CmsApi callbacks run, and the test fails if the condition never holds.
     */
    private fun awaitMain(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail()
    }

    /**
     * Fetches the text at the local /calls endpoint; tests wait until it contains a call name
     * followed by its form fields.
     */
    private fun standInCalls() = URL("http://127.0.0.1:8765/calls").readText()

    /**
     * Constructor arguments follow the schema order: id, convention_id, image, alt_text, link.
     * Convention 7 holds ads 2 and 3 and convention 8 holds ad 1, and ad 2 is the one the tests
     * expect. insertOrReplace lets this helper be called repeatedly.
     */
    private fun startWithAd(link: String = ""): FragmentManager {
        GlobalPreferences(MeaApplication.instance).currentConventionString = "7"
        session.fullScreenAdsDao.insertOrReplaceInTx(FullScreenAds(1, 8, "", "", ""), FullScreenAds(2, 7, "/ad.png", "Ad", link), FullScreenAds(3, 7, "", "", ""))
        return start()
    }

    @Test
    fun startShowsTheFirstAdOfTheConventionOrNone() {
        // With no ad rows, no ad dialog appears and the timer key stays unset.
        assertNull(start().ad())
        assertFalse(adsTimerSet)

        val ad = startWithAd().ad()!!.requireView() as FullScreenAdsViewImpl
        assertEquals("https://cms.example/ad.png", ad.imageUrl)
        assertEquals("Ad", ad.adImage.contentDescription)
        assertTrue(ad.isShown && adsTimerSet)
    }

    @Test
    fun closeAndTapAreReportedAndCloseTheAd() {
        val closed = startWithAd()
        closed.ad()!!.requireView().closeButton.performClick()
        // The close tap is reported as CANCEL with ad 2 and convention 7.
        awaitMain { standInCalls().contains("adTracking?adId=2&clickedOn=CANCEL&conventionId=7") }
        assertNull(closed.ad())

        // taps is the list index. After the first tap one AD report is expected, and split then
        // gives two pieces; after the second tap it gives three, hence taps + 2.
        val screens = listOf("mea://forgotUsername", "https://cms.example/offer").mapIndexed { taps, link ->
            val tapped = startWithAd(link)
            tapped.ad()!!.requireView().adImage.performClick()
            awaitMain { standInCalls().split("adId=2&clickedOn=AD").size == taps + 2 }
            assertNull(tapped.ad())
            tapped.findFragmentById(android.R.id.content)
        }
        // After the tap, the ad's app link opens its screen and its http link opens the web view.
        assertTrue(screens[0] is ForgotUsernameFragment)
        assertEquals("https://cms.example/offer", shadowOf(screens[1]!!.requireView() as WebView).lastLoadedUrl)
    }

    private fun geofenceRows(): List<View> {
        // Seeds the rows only on the first call, so later calls see the edits made by taps. Tasks
        // arguments are id, geofence_id, type, reference_id, done, and the seeded voting is
        // already sent.
        if (session.geofencesDao.count() == 0L) {
            session.rolesDao.insert(Roles(1, "Co-driver"))
            session.vehiclesDao.insertInTx(Vehicles(1, "Roadster"), Vehicles(2, "Van"))
            session.geofencesDao.insert(Geofences(5, 1, 1, false, false))
            session.votingDao.insert(Voting(1, "Best seat", true))
            session.customPageDao.insert(CustomPage(1, "Safety"))
            session.quizDao.insert(Quiz(1, "Signs", false))
            session.tasksDao.insertInTx(Tasks(51, 5, "voting", 1, false), Tasks(52, 5, "page", 1, false), Tasks(53, 5, "quiz", 1, false), Tasks(54, 5, "instruction", 0, false))
        }
        val list = screen("geofencing/5").requireView() as ListView
        // Eight rows: start, role, four tasks, end and finish, each with its own id.
        assertEquals(8, (0 until list.count).map(list::getItemIdAtPosition).toSet().size)
        // Binds each row onto a fresh view, so the views reflect the data at this moment.
        return (0 until list.count).map { list.adapter.getView(it, null, list) }
    }

    @Test
    fun geofencingListShowsTheRowsAndCatchesUpTheSentVoting() {
        val rows = geofenceRows()

        assertEquals("Co-driver", rows[1].role.text)
        // Rows 2 to 4 hold the voting, page and quiz tasks.
        assertEquals("Best seat Safety Signs", rows.subList(2, 5).joinToString(" ") { it.taskName.text })
        assertEquals("\ueb94", rows[2].checkmark.text)
        // Rows 3 to 5 hold tasks 52 to 54. Task 52 is open because 51 now counts as done, while 53
        // and 54 wait for 52.
        assertEquals(listOf(true, false, false), rows.subList(3, 6).map { it.geofencingTask.isAvailable })
        // Catching up the sent voting reports task 51 with the geofence's role and vehicle.
        awaitMain { standInCalls().contains("tasksDone?taskId=51&roleId=1&vehicleId=1") }
    }

    @Test
    fun geofencingTapsReachTheScreen() {
        val rows = geofenceRows()
        // Row 4 is task 53, still locked, and row 7 is the finish row before the geofence is
        // visited, so neither tap changes anything.
        rows[4].performClick()
        rows[7].performClick()
        assertFalse(session.tasksDao.load(53).done || session.geofencesDao.load(5).finished)

        // Row 3 is task 52; once it is done, the rebuilt list opens task 53.
        rows[3].performClick()
        assertTrue(session.tasksDao.load(52).done && geofenceRows()[4].geofencingTask.isAvailable)

        geofenceRows()[1].name.performClick()
        // Item 1 is the second vehicle loaded, Van.
        shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).clickOnItem(1)
        assertEquals("Van", geofenceRows()[1].name.text)

        session.geofencesDao.update(session.geofencesDao.load(5).apply { visited = true })
        // Once the geofence is visited, the finish tap goes through and is reported with vehicle
        // 2, chosen above.
        geofenceRows()[7].performClick()
        assertTrue(session.geofencesDao.load(5).finished)
        awaitMain { standInCalls().contains("testDriveFinished?geofenceId=5&roleId=1&vehicleId=2") }
    }

    @Test
    fun forgotUsernameIsSentForAKnownEmailOnly() {
        val view = screen("forgotUsername").requireView()
        assertFalse(view.resetButton.isEnabled)

        // The server is expected to reject this address, so the failure text shows and the input
        // turns the fail colour.
        view.emailInput.setText("nobody@example.com")
        view.resetButton.performClick()
        awaitMain { view.errorText.isShown }
        assertEquals(LKey.USER_LBL_USERNAME_FORGOT_FAIL.text, view.errorText.text)
        assertEquals(BaseColors.failColor, view.emailInput.currentTextColor)

        view.emailInput.setText("anna@example.com")
        // Editing hides the earlier message.
        assertFalse(view.errorText.isShown)
        view.resetButton.performClick()
        awaitMain { view.errorText.isShown }
        assertEquals(LKey.USER_LBL_USERNAME_FORGOT_SUCCESS.text, view.errorText.text)
        assertEquals(BaseColors.successColor, view.errorText.currentTextColor)
    }

    @Test
    fun forgotUsernameLinkOpensTheWebView() {
        val fragment = screen("forgotUsername")
        val text = fragment.requireView().forgotPasswordText
        (text.text as Spanned).getSpans(0, text.length(), ClickableSpan::class.java).single().onClick(text)
        fragment.childFragmentManager.executePendingTransactions()

        val webView = fragment.childFragmentManager.fragments.single().requireView() as WebView
        assertEquals("https://cms.example/help", shadowOf(webView).lastLoadedUrl)
    }
}
