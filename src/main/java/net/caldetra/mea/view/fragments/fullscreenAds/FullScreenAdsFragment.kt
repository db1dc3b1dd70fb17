/*
 * Shows a full-screen ad for the current convention as a dialog. onCreateView inflates the ad view
 * and attaches viewListener, then onViewCreated loads the convention's ads and either fills the
 * view from the first one or dismisses at once. Closing or tapping the ad sends a tracking request
 * through FullScreenAdsController before the dialog is dismissed, and a tap can also navigate to
 * the ad's link. The listener methods read adList[0], so they rely on onViewCreated having loaded
 * a non-empty list.
 */
package net.caldetra.mea.view.fragments.fullscreenAds

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import net.caldetra.mea.R
import net.caldetra.mea.model.greenDao.FullScreenAds
import net.caldetra.mea.model.greenDao.FullScreenAdsDao
import net.caldetra.mea.view.fragments.MeaFragment

class FullScreenAdsFragment : MeaFragment() {
    /**
     * Held as the interface, but onCreateView fills it by casting the inflated root to
     * FullScreenAdsViewImpl.
     */
    private var view: IFullScreenAdsView? = null
    private var adList: List<FullScreenAds> = listOf()


    override fun getName(): String {
        return ""
    }

    override fun setName(mName: String) {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root of fragment_fullscreen_ads must be a FullScreenAdsViewImpl, or this cast
        // throws.
        view = inflater.inflate(R.layout.fragment_fullscreen_ads, container, false) as FullScreenAdsViewImpl
        view?.setViewListener(viewListener)


        useFullScreen = true


        return view as FullScreenAdsViewImpl
    }

    override fun onViewCreated(createdView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(createdView, savedInstanceState)

        // Only ads whose Convention_id equals the stored current convention are loaded, and only
        // the first result is shown.
        adList = mDaoSession.fullScreenAdsDao.queryBuilder().where(FullScreenAdsDao.Properties.Convention_id.eq(mGlobalPreferences.currentConventionString)).build().list()

        if (adList.isNotEmpty()) {
            view?.setAdImageURL("https://cms.example" + adList[0].image)


            view?.setAdImageAltText(adList[0].alt_text)

            view?.initializeView()

            // The timer is set only when an ad is actually displayed, not on the dismiss path.
            mGlobalPreferences.setFullscreenAdsTimer()
        } else {
            dismiss()
        }
    }

    private fun sendAdTrackingRequest(clickedOn: FullScreenAdsController.ClickedOn){
        // Both result callbacks are empty, so the tracking outcome never changes what the dialog
        // does.
        FullScreenAdsController.sendAdTracking(adList[0].id, clickedOn, adList[0].convention_id.toString(), { _ -> }, { _ -> })
    }

    val viewListener = object : IFullScreenAdsView.IFullScreenAdsViewListener {
        override fun onCloseClicked() {
            sendAdTrackingRequest(FullScreenAdsController.ClickedOn.CANCEL)
            dialog!!.dismiss()
        }

        override fun onAdClicked() {
            sendAdTrackingRequest(FullScreenAdsController.ClickedOn.AD)

            // With a blank link, a tap only tracks and dismisses. A link containing the
            // custom_schema string goes through deep-link navigation, and any other link is passed
            // to changeFragment as a fragment target.
            if (!adList[0].link.isBlank()) {
                if (adList[0].link.contains(mActivity.resources.getString(R.string.custom_schema))) {
                    mViewController.deepLinkNavigation(adList[0].link)
                } else {
                    mViewController.changeFragment(adList[0].link, true, false, false)
                }
            }
            dialog!!.dismiss()
        }
    }

    companion object {
        private val TAG = FullScreenAdsFragment::class.java.simpleName

        /**
         * Creates a new instance of this fragment with an empty arguments bundle.
         *
         * @return A new instance of FullScreenAdsFragment.
         */
        @JvmStatic
        fun newInstance(): FullScreenAdsFragment {
            val fragment = FullScreenAdsFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
