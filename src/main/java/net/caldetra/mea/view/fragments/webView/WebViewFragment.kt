/*
 * Shows one URL, taken from the arguments, in a WebView. It turns on useFullScreen, so a dialog
 * window fills the screen when onStart runs after onCreateView.
 */
package net.caldetra.mea.view.fragments.webView

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView

import net.caldetra.mea.view.fragments.MeaFragment

class WebViewFragment : MeaFragment() {
    override fun getName() = "webView"

    override fun setName(mName: String) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): WebView {
        useFullScreen = true
        // Throws if the fragment was created without newInstance, since the URL is then missing.
        return WebView(inflater.context).apply { loadUrl(requireArguments().getString("url")!!) }
    }

    companion object {
        fun newInstance(url: String) = WebViewFragment().apply { arguments = Bundle().apply { putString("url", url) } }
    }
}
