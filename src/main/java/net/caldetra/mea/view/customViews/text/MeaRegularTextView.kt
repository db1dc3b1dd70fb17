/*
 * TextView subclasses for layouts. MeaRegularTextView adds linkTextColor, which reads the default
 * link colour and sets one colour for all states.
 */
package net.caldetra.mea.view.customViews.text

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class MeaRegularTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    var linkTextColor: Int
        get() = linkTextColors.defaultColor
        /**
         * The JVM setter is named setLinkColor so it does not clash with TextView's own
         * setLinkTextColor(int).
         */
        @JvmName("setLinkColor") set(color) = setLinkTextColor(color)
}

class MeaIcoMoonTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs)
