package com.valrevia.sdk.web

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import app.sdk.core.jsbridge.JsEventRegistry
import app.sdk.core.jsbridge.NativeAppJsInterface
import app.sdk.core.jsbridge.WebViewClientImpl
import app.payment.PayResultDelegate
import app.payment.LogDelegate
import com.valrevia.sdk.ValreViaManager
import com.valrevia.sdk.R
import kotlinx.android.synthetic.main.layout_web_activity.*
import tv.athena.platform.components.AeFragmentActivity

open class WebViewActivity : AeFragmentActivity() {

    /**
     * Holds the address actually loaded, including any debug override, because onDestroy decides
     * by its prefix whether to send the page-closed callback.
     */
    private var targetUrl = ""

    /**
     * Assigned in onCreate, so reading it before onCreate runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appJsInterface: NativeAppJsInterface

    /**
     * Order identifiers from the intent, empty when absent; they are logged and passed to
     * onThirdPayPageClose.
     */
    private var cid = ""
    private var companyOrderId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_web_activity)
        web_view.settings.run {
            this.javaScriptEnabled = true

            // set WebView cache mode
            this.cacheMode = WebSettings.LOAD_DEFAULT
            // support wide viewport
            this.useWideViewPort = true
            // set the DomStorage to be enable
            this.domStorageEnabled = true
            this.setRenderPriority(WebSettings.RenderPriority.HIGH)
            this.blockNetworkImage = false
            this.builtInZoomControls = false

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.mixedContentMode =  WebSettings.MIXED_CONTENT_NEVER_ALLOW
            }

            this.builtInZoomControls = false

            // support wide viewport
            this.useWideViewPort = true
            this.domStorageEnabled = true

            // update the WebView User-Agent
            val oldUa = this.userAgentString
            // Appends the SDK marker directly to the existing user agent with no separator, so the
            // original string is followed immediately by "ValreViaManager/" and appVersion.
            this.userAgentString = oldUa + "ValreViaManager/" + ValreViaManager.appVersion

            // block mixed content
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            }

        }

        // Remote DevTools inspection is turned on only when the SDK reports debuggable and the
        // device runs KitKat or later.
        if (ValreViaManager.debuggable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        web_view.webViewClient = WebViewClientImpl(this)
        web_view.webChromeClient = WebChromeClient()

        appJsInterface = NativeAppJsInterface(JsEventRegistry(), this)
        // Page scripts reach native code through window.nativeApp, which is backed by
        // appJsInterface.
        web_view.addJavascriptInterface(appJsInterface, "nativeApp")

        targetUrl = intent.getStringExtra("target_url") ?: ""
        cid = intent.getStringExtra("cid")?:""
        companyOrderId = intent.getStringExtra("companyOrderId")?:""
        val cidMessage = "The cid:$cid, companyOrderId:$companyOrderId"
        val log = LogDelegate.logger
        if (log == null) {
            Log.i("ValreVia : $LOG_TAG", cidMessage)
        } else {
            log.i("ValreVia : $LOG_TAG", cidMessage)
        }
        //测试用的
        val debugUrl = intent.getStringExtra("debug_pay_url") ?: ""
        // A non-empty debug URL replaces target_url. The parameters appended to it start with '&',
        // so the debug URL is expected to already carry a query string.
        if (debugUrl.isNotEmpty()) {
            targetUrl = debugUrl + "&t=" + ValreViaManager.opt + "&d=" + ValreViaManager.hdid +
                    "&goid=test&iid=1000&in=test"
        }
        val urlMessage = "The target url $targetUrl"
        val urlLog = LogDelegate.logger
        if (urlLog == null) {
            Log.i("ValreVia : $LOG_TAG", urlMessage)
        } else {
            urlLog.i("ValreVia : $LOG_TAG", urlMessage)
        }

        web_view.loadUrl(targetUrl)
    }

    override fun onBackPressed() {
        // Back navigates within page history first, and the activity closes only from the first
        // page.
        if (web_view.canGoBack()) {
            web_view.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        if (targetUrl.startsWith("https://pay")){
            val message = "onThirdPayPageClose cid:$cid, companyOrderId:$companyOrderId"
            val log = LogDelegate.logger
            if (log == null) {
                Log.i("ValreVia : DetailPayResultImpl", message)
            } else {
                log.i("ValreVia : DetailPayResultImpl", message)
            }
            PayResultDelegate.listener?.onThirdPayPageClose(cid, companyOrderId)
        }
        super.onDestroy()
    }

    companion object {
        private const val LOG_TAG = "WebViewActivity"

        /**
         * 安全加载url
         */
        @JvmStatic
        fun safeLoadUrl(activity: WebViewActivity, url: String) {
            // Empty URLs are ignored, and any exception from loadUrl is logged as an error rather
            // than rethrown.
            if (url.isNotEmpty()) {
                try {
                    activity.web_view.loadUrl(url)
                } catch (e: Exception) {
                    val message = "safetyLoadUrl e: $e"
                    val log = LogDelegate.logger
                    if (log == null) {
                        Log.e("ValreVia : $LOG_TAG", message)
                    } else {
                        log.e("ValreVia : $LOG_TAG", message)
                    }
                }
            }
        }
    }
}
