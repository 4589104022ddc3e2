/*
 * Launches WebViewActivity with Robolectric and reads its WebView through Robolectric's shadow.
 * The tests check the loaded URL, the nativeApp bridge, the close report for a pay page,
 * JavaScript calls and back handling. launch puts each pair into the intent as a string extra and
 * runs the activity to resumed.
 */
package com.valrevia.sdk.web

import android.content.Intent
import android.os.Looper
import android.webkit.WebSettings
import app.payment.PayResultDelegate
import app.sdk.core.jsbridge.NativeAppJsInterface
import com.valrevia.sdk.ValreViaManager
import com.valrevia.sdk.callback.IDetailPayResult
import kotlinx.android.synthetic.main.layout_web_activity.web_view
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.recorder

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    private val calls = mutableListOf<String>()

    private fun launch(vararg extras: Pair<String, String>) = Robolectric.buildActivity(
        WebViewActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java).apply {
            extras.forEach { putExtra(it.first, it.second) }
        }
    ).setup()

    /**
     * shadowOf gives Robolectric's view of the WebView: the last loaded URL, the registered
     * interfaces and the goBack calls.
     */
    private fun WebViewActivity.webView() = shadowOf(web_view)

    @After
    fun clear() {
        PayResultDelegate.listener = null
    }

    @Test
    fun loadsTheTargetOrDebugUrlWithTheBridge() {
        val activity = launch("target_url" to "https://shop.example/a").get()
        val settings = activity.web_view.settings
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.mixedContentMode)
        val page = activity.webView()
        assertEquals("https://shop.example/a", page.lastLoadedUrl)
        assertTrue(page.getJavascriptInterface("nativeApp") is NativeAppJsInterface)
        ValreViaManager.opt = "op1"
        ValreViaManager.hdid = "hd1"
        val debug = launch("target_url" to "https://shop.example/a", "debug_pay_url" to "https://pay.example/p?x=1")
        // With debug_pay_url set, that URL loads instead, with t taken from opt, d from hdid, and
        // fixed goid, iid and in parameters appended after its own query.
        assertEquals("https://pay.example/p?x=1&t=op1&d=hd1&goid=test&iid=1000&in=test", debug.get().webView().lastLoadedUrl)
    }

    @Test
    fun closingAPayPageTellsTheGame() {
        PayResultDelegate.listener = recorder<IDetailPayResult>(calls)
        // Destroying the activity reports the close for the pay.example URL but not for the shop
        // URL.
        launch("target_url" to "https://shop.example/a", "cid" to "c1", "companyOrderId" to "o1").destroy()
        assertTrue(calls.isEmpty())
        launch("target_url" to "https://pay.example/a", "cid" to "c1", "companyOrderId" to "o1").destroy()
        assertEquals(listOf("onThirdPayPageClose[c1, o1]"), calls)
    }

    @Test
    fun thePageClosesTheActivityThroughNativeApp() {
        val activity = launch("target_url" to "https://shop.example/a").get()
        val bridge = activity.webView().getJavascriptInterface("nativeApp") as NativeAppJsInterface
        // invoke is called off the main thread, as JavaScript calls are. It only posts its work,
        // so the looper must be idled before any check.
        Thread { bridge.invoke("unknown", "{}", "", "") }.apply { start(); join() }
        shadowOf(Looper.getMainLooper()).idle()
        // An unknown method name is only logged and leaves the activity open.
        assertFalse(activity.isFinishing)
        // "close" matches CLOSE because the name is compared without regard to case.
        Thread { bridge.invoke("close", "{}", "", "") }.apply { start(); join() }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backGoesBackInThePageHistoryThenCloses() {
        val activity = launch("target_url" to "https://shop.example/a").get()
        // setCanGoBack fakes page history in the shadow WebView.
        activity.webView().setCanGoBack(true)
        activity.onBackPressed()
        assertEquals(1, activity.webView().goBackInvocations)
        assertFalse(activity.isFinishing)
        activity.webView().setCanGoBack(false)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
