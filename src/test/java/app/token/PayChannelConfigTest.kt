/*
 * Checks fetching the pay channel switch from the config server. The answer is stored in the
 * game_publish_sp preferences as a boolean value and a version. The next request sends that
 * version back, so an entry that has not changed is not sent again. setUp clears the preferences
 * before each test.
 */
package app.token

import android.content.Context
import app.payment.LogDelegate
import com.valrevia.sdk.ValreViaManager
import com.valrevia.sdk.bean.BossValue
import com.valrevia.sdk.callback.IValreViaLog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer
import testsupport.recorder
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
class PayChannelConfigTest {
    private val sp by lazy { ValreViaManager.application.getSharedPreferences("game_publish_sp", Context.MODE_PRIVATE) }

    @Before
    fun setUp() {
        ValreViaManager.init(RuntimeEnvironment.getApplication(), "42", false)
        sp.edit().clear().commit()
    }

    @After
    fun clear() {
        LogDelegate.logger = null
    }

    @Test
    fun fetchStoresTheStandInFlagAndSendsItsVersionBack() {
        StandInServer.start()
        val calls = mutableListOf<String>()
        LogDelegate.logger = recorder<IValreViaLog>(calls)
        BossConfigManager.fetchPayChannelConfig("en", "demo")
        // The fetch runs off the test thread, so the test runs the main looper until the value key
        // appears.
        waitFor { sp.contains("value") }
        assertEquals(3, sp.getInt("version", 0))
        assertFalse(sp.getBoolean("value", true))
        BossConfigManager.fetchPayChannelConfig("en", "demo")
        // A second fetch with version 3 gets no entry back, which is logged as null, and the
        // stored entry stays as it was.
        waitFor { synchronized(calls) { calls.any { "get boss value : null" in it } } }
        assertTrue(calls.any { "pay_channel_switch\":-1" in it })
        assertTrue(calls.any { "pay_channel_switch\":3" in it })
        assertEquals(3, sp.getInt("version", 0))
        assertFalse(sp.getBoolean("value", true))
    }

    @Test
    fun aMissingFlagIsStoredAsTrueAndItsVersionIsSentNext() {
        assertEquals("keys={\"pay_channel_switch\":-1}&group=gamesdk_android", BossConfigManager.buildPostData())
        BossConfigCallback().onSuccess(0, hashMapOf("pay_channel_switch" to BossValue("{\"pure_pay_channel_7\":false}", 5)))
        // The entry's JSON lacks the flag that is read, so true is stored, and its version 5 goes
        // into the next request.
        assertTrue(sp.getBoolean("value", false))
        assertEquals("keys={\"pay_channel_switch\":5}&group=gamesdk_android", BossConfigManager.buildPostData())
    }
}
