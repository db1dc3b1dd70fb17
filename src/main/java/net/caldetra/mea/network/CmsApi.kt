/*
 * Sends form-encoded requests to the CMS on a new background thread and delivers the outcome on
 * the main thread. The URL is the cms_api_url string followed by the call name. The response body
 * goes to onSuccess, and any exception from connecting, writing or reading goes to onError.
 */
package net.caldetra.mea.network

import android.os.Handler
import android.os.Looper

import java.net.URL
import java.net.URLEncoder
import kotlin.concurrent.thread

import net.caldetra.mea.MeaApplication
import net.caldetra.mea.R

object CmsApi {
    fun post(call: String, fields: Map<String, Any?>, onSuccess: (String) -> Unit = {}, onError: (Throwable) -> Unit = {}) {
        // Built on the calling thread, so a malformed URL throws to the caller instead of reaching
        // onError.
        val url = URL(MeaApplication.instance.getString(R.string.cms_api_url) + call)
        thread {
            val answer = runCatching {
                val connection = url.openConnection()
                connection.doOutput = true
                // Each value is sent as its string form, so null becomes "null" and an enum its
                // name, as in clickedOn=CANCEL. Keys are not encoded. For HTTP, writing a body
                // makes the request a POST.
                connection.getOutputStream().write(fields.map { it.key + "=" + URLEncoder.encode("${it.value}", "UTF-8") }.joinToString("&").toByteArray())
                connection.getInputStream().reader().readText()
            }
            // Both callbacks run on the main looper, so they may touch views.
            Handler(Looper.getMainLooper()).post { answer.fold(onSuccess, onError) }
        }
    }
}
