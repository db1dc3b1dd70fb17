/*
 * Turns HTML into styled text, with each anchor becoming a URLSpan.
 */
package net.caldetra.mea.util

import android.text.Html

object Utils {
    fun prepareContent(content: String): CharSequence = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY)
}
