/*
 * Makes each URL link in a TextView open a WebViewFragment dialog through the given fragment
 * manager. When the text is set up, every URLSpan is swapped for a ClickableSpan over the same
 * range, and the dialog is tagged with the link's URL.
 */
package net.caldetra.mea.util

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import net.caldetra.mea.view.fragments.webView.WebViewFragment

class LinkToWebView(private val manager: FragmentManager) : LinkMovementMethod() {
    override fun initialize(widget: TextView, text: Spannable) {
        super.initialize(widget, text)
        // The spans are collected into an array before the loop, so removing them inside it does
        // not disturb the iteration.
        for (link in text.getSpans(0, text.length, URLSpan::class.java)) {
            text.setSpan(object : ClickableSpan() {
                override fun onClick(view: View) = WebViewFragment.newInstance(link.url).show(manager, link.url)
            }, text.getSpanStart(link), text.getSpanEnd(link), 0)
            // Leaves only the new span on the range, so a tap is handled by the web view dialog
            // alone.
            text.removeSpan(link)
        }
    }
}
