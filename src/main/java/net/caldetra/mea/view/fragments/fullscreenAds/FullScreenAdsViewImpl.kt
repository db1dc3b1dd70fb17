/*
 * View for the full-screen ad. It forwards taps on the image and on the close button to a listener
 * and loads the image with Picasso. setAdImageURL only stores the URL and initializeView fetches
 * the image, so the URL has to be set first.
 */
package net.caldetra.mea.view.fragments.fullscreenAds

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.fragment_fullscreen_ads.view.*

class FullScreenAdsViewImpl(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), IFullScreenAdsView {
    // Public so the stored URL can be read back, as the test does.
    var imageUrl: String? = null

    override fun setViewListener(listener: IFullScreenAdsView.IFullScreenAdsViewListener) {
        // Each call replaces the listeners set before.
        adImage.setOnClickListener { listener.onAdClicked() }
        closeButton.setOnClickListener { listener.onCloseClicked() }
    }

    override fun setAdImageURL(url: String) {
        imageUrl = url
    }

    override fun setAdImageAltText(altText: String?) {
        adImage.contentDescription = altText
    }

    override fun initializeView() {
        Picasso.with(context).load(imageUrl).into(adImage)
    }
}
