/*
 * Contract between the ad view and its screen, plus FullScreenAdsController, which reports to the
 * CMS whether an ad was closed or tapped. The report posts to "adTracking" with the ad id, the
 * enum's name and the convention id, for example adId=2&clickedOn=CANCEL&conventionId=7.
 */
package net.caldetra.mea.view.fragments.fullscreenAds

import net.caldetra.mea.network.CmsApi

interface IFullScreenAdsView {
    fun setViewListener(listener: IFullScreenAdsViewListener)

    fun setAdImageURL(url: String)

    fun setAdImageAltText(altText: String?)

    fun initializeView()

    interface IFullScreenAdsViewListener {
        fun onCloseClicked()

        fun onAdClicked()
    }
}

object FullScreenAdsController {
    enum class ClickedOn { CANCEL, AD }

    fun sendAdTracking(adId: Long, clickedOn: ClickedOn, conventionId: String, onSuccess: (String) -> Unit, onError: (Throwable) -> Unit) {
        CmsApi.post("adTracking", mapOf("adId" to adId, "clickedOn" to clickedOn, "conventionId" to conventionId), onSuccess, onError)
    }
}
