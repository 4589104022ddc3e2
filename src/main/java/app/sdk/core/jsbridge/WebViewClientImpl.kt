package app.sdk.core.jsbridge

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.payment.LogDelegate

/**
 * http and https load in the WebView; any other scheme (a pay app's link) goes to the system.
 */
class WebViewClientImpl(private val activity: Activity) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url
        if (uri.scheme == "http" || uri.scheme == "https") {
            return false
        }
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            LogDelegate.e("WebViewClientImpl", "no app for $uri")
        }
        return true
    }
}
