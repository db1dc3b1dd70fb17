/*
 * Reads and writes the "global" shared preferences. These hold the current convention id as a
 * string and the moment the full-screen ad timer was last set.
 */
package net.caldetra.mea.util

import android.content.Context

class GlobalPreferences(context: Context) {
    private val preferences = context.getSharedPreferences("global", 0)

    var currentConventionString: String
        get() = preferences.getString("currentConvention", "")!!
        set(conventionId) = preferences.edit().putString("currentConvention", conventionId).apply()

    /**
     * Stores the current epoch milliseconds; apply writes in the background, but later reads of
     * the same preferences see the value at once.
     */
    fun setFullscreenAdsTimer() = preferences.edit().putLong("fullscreenAdsTimer", System.currentTimeMillis()).apply()
}
