/*
 * Takes the page's calls by method name, runs the matching registry event on the main thread and,
 * when the event returns a value and a callback name was given, passes that value as JSON to the
 * named JavaScript function.
 */
package app.sdk.core.jsbridge

import android.webkit.JavascriptInterface
import app.payment.LogDelegate
import app.token.json.BossValueJsonCodec
import com.valrevia.sdk.web.WebViewActivity

/**
 * The page's nativeApp object. JavaScript calls arrive off the main thread; events run on it.
 */
class NativeAppJsInterface(private val registry: JsEventRegistry, private val activity: WebViewActivity) {

    @JavascriptInterface
    fun invoke(method: String, paramJson: String, callbackName: String, context: String) {
        activity.runOnUiThread {
            val event = registry.find(method)
            // An unknown name is only logged, and the page gets no answer.
            if (event == null) {
                LogDelegate.e("NativeAppJsInterface", "unknown method: $method")
                return@runOnUiThread
            }
            val result = event.jsCall(paramJson, callbackName, context, activity)
            if (result != null && callbackName.isNotEmpty()) {
                WebViewActivity.safeLoadUrl(activity, "javascript:$callbackName(${BossValueJsonCodec.encode(result)})")
            }
        }
    }
}
