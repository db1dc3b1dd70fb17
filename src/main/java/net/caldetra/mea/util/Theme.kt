/*
 * Keeps the app's fixed colours and bold typeface as values parsed once. MeaColor hands out one
 * shared object through getInstance; BaseColors and TypeFaces are plain Kotlin objects.
 */
package net.caldetra.mea.util

import android.graphics.Color
import android.graphics.Typeface

class MeaColor {
    val lighterBackgroundColor = Color.parseColor("#F5F5F5")
    val lighterFontColor = Color.parseColor("#212121")
    val corporateLinkColor = Color.parseColor("#1565C0")

    companion object {
        private val instance = MeaColor()

        fun getInstance() = instance
    }
}

object BaseColors {
    /**
     * The forgot-username screen is expected to show its success and failure messages in these two
     * colours.
     */
    val successColor = Color.parseColor("#2E7D32")
    val failColor = Color.parseColor("#C62828")
}

object TypeFaces {
    val bold = Typeface.DEFAULT_BOLD
}
