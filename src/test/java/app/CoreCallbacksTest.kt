/*
 * Checks the delegates that carry SDK events to the game, along with the token, statistics and
 * attribution paths. Each test records interface calls into calls through a proxy. clear resets
 * the shared delegate fields, so one test's listener does not reach the next.
 */
package app

import android.util.Log
import app.payment.LogDelegate
import app.payment.PayResultDelegate
import app.token.AppsFlyerAttributionListener
import app.token.impl.TokenSource
import app.token.impl.UidTokenProvider
import com.valrevia.sdk.ValreViaManager
import com.valrevia.sdk.callback.IDetailPayResult
import com.valrevia.sdk.callback.IValreViaLog
import com.yy.mobile.framework.revenuesdk.payapi.bean.ProductInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import testsupport.recorder
import valrevia.statistics.HiidoStatisReporter

@RunWith(RobolectricTestRunner::class)
class CoreCallbacksTest {
    private val calls = mutableListOf<String>()

    @After
    fun clear() {
        LogDelegate.logger = null
        PayResultDelegate.listener = null
    }

    @Test
    fun logDelegateSendsToTheGameLoggerElseToAndroidLog() {
        LogDelegate.i("T", "to android")
        // With no game logger set, the line goes to Android's log under the tag prefixed with
        // "ValreVia : ".
        assertEquals(Log.INFO, ShadowLog.getLogsForTag("ValreVia : T").single().type)
        LogDelegate.logger = recorder<IValreViaLog>(calls)
        LogDelegate.i("T", "a")
        LogDelegate.d("T", "b")
        LogDelegate.e("T", "c")
        assertEquals(listOf("i[ValreVia : T, a]", "d[ValreVia : T, b]", "e[ValreVia : T, c]"), calls)
        // Once a logger is set, lines go only to it; the Android log still holds just the first
        // line.
        assertEquals(1, ShadowLog.getLogsForTag("ValreVia : T").size)
    }

    @Test
    fun payResultsReachTheGameListener() {
        PayResultDelegate.listener = recorder<IDetailPayResult>(calls)
        val product = ProductInfo()
        // The recorder prints each argument with toString, which is why the map shows as {k=1}.
        PayResultDelegate.onFail(product, mapOf("k" to 1), 3, "no money")
        PayResultDelegate.onThirdPayPageClose("c1", "o1")
        assertEquals(listOf("onFail[$product, {k=1}, 3, no money]", "onThirdPayPageClose[c1, o1]"), calls)
    }

    @Test
    fun uidTokenIsTheSourceEncryptionOfTheCurrentUid() {
        ValreViaManager.uid = 42
        val source = object : TokenSource {
            override fun encrypt(uid: Long) = "token-$uid".toByteArray()
        }
        // onUpdateToken returns the text of the bytes the source makes for the current uid, so uid
        // 42 gives "token-42".
        assertEquals("token-42", UidTokenProvider(source).onUpdateToken())
    }

    @Test
    fun statisticsEventsCarryTheUserAndReachHiidoWithItsUid() {
        // init sets appId to "42", and the statistics content carries that value as appid.
        ValreViaManager.init(RuntimeEnvironment.getApplication(), "42", false)
        ValreViaManager.uid = 7
        val content = HiidoStatisReporter.buildStatisContent("e1", "f1", hashMapOf("k" to "v"))
        assertEquals("e1", content.get("eventid"))
        assertEquals(7L, content.get("uid"))
        // moreinfo is JSON text that holds the given map plus appid and function_id.
        assertEquals(mapOf("k" to "v", "appid" to "42", "function_id" to "f1"),
            com.google.gson.Gson().fromJson(content.get("moreinfo") as String, Map::class.java))
        HiidoStatisReporter.reportEvent("e2", "f2")
        val report = ShadowLog.getLogsForTag("HiidoSDK").single().msg
        // HiidoSDK logs each report under its own tag with the uid that its listener gives, so
        // uid=7 shows that the listener reads ValreViaManager.uid.
        assertTrue(report, report.startsWith("report mbsdkprotocol") && "eventid=e2" in report && report.endsWith("uid=7"))
    }

    @Test
    fun attributionDataIsLoggedThroughTheGameLogger() {
        LogDelegate.logger = recorder<IValreViaLog>(calls)
        val listener = AppsFlyerAttributionListener()
        listener.onConversionDataSuccess(mapOf("media_source" to "ads"))
        listener.onAppOpenAttribution(mapOf("link" to "x"))
        listener.onAttributionFailure("boom")
        // The conversion callback logs at info, the app open at debug and the failure at error,
        // all under the AppsFlyerManager tag.
        assertEquals(listOf(
            "i[ValreVia : AppsFlyerManager, conversion_attribute:  media_source = ads]",
            "d[ValreVia : AppsFlyerManager, onAppOpen_attribute: link = x]",
            "e[ValreVia : AppsFlyerManager, error onAttributionFailure :  boom]"), calls)
    }
}
