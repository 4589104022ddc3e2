/*
 * Sends a background POST that asks the boss config service for the pay_channel_switch entry.
 * Language, app name and app version go in as the request map. The body carries the last stored
 * version from game_publish_sp, and BossConfigCallback writes that version on each successful
 * reply, so the two share that preference file. The reply is parsed with BossValueTypeToken and
 * passed to BossConfigCallback.
 */
package app.token

import android.content.Context
import android.util.Log

import com.valrevia.sdk.ValreViaManager
import app.http.HttpPostTask
import app.token.json.BossValueJsonCodec
import app.payment.LogDelegate
import tv.athena.util.kotlin.getAppVersion

/**
 * 获取boss值的管理器。
 */
object BossConfigManager {
    /**
     * getPayChannelConfig
     */
    fun fetchPayChannelConfig(langCode: String, appName: String) {
        val appVersion = getAppVersion(ValreViaManager.application)
        val param = mutableMapOf(
            "X-OsType" to "android",
            "X-Lang" to langCode,
            "app" to appName,
            "X-App-Ver" to appVersion
        )
        val message = "getPayChannelConfig : $appName, $appVersion"
        val logger = LogDelegate.logger
        if (logger == null) {
            Log.i("ValreVia : BossConfigManager", message)
        } else {
            logger.i("ValreVia : BossConfigManager", message)
        }
        // The debuggable flag selects the test host instead of the production host.
        val url = if (ValreViaManager.debuggable) {
            "https://i-test.config.example/boss_config/get"
        } else {
            "https://i.config.example/boss_config/get"
        }
        val postData = buildPostData()
        val task = HttpPostTask(
            url,
            param,
            postData,
            BossValueTypeToken().type,
            BossConfigCallback()
        )
        // The request runs on a new thread, so this method returns before any reply arrives.
        Thread(task).start()
    }

    fun buildPostData(): String {
        val sp = ValreViaManager.application.getSharedPreferences("game_publish_sp", Context.MODE_PRIVATE)
        // -1 is sent when no version has been stored yet, for example before the first successful
        // reply.
        val version = sp.getInt("version", -1)
        val keyValue = BossValueJsonCodec.encode(
            mutableMapOf(
                "pay_channel_switch" to version
            )
        )
        // With a stored version of 4, the body is keys= followed by the encoded map with
        // pay_channel_switch set to 4, then &group=gamesdk_android.
        val builder = StringBuilder("keys=")
            .append(keyValue).append("&")
            .append("group=gamesdk_android")
        val postData = builder.toString()
        val message = "The post data : $postData"
        val logger = LogDelegate.logger
        if (logger == null) {
            Log.i("ValreVia : BossConfigManager", message)
        } else {
            logger.i("ValreVia : BossConfigManager", message)
        }
        return postData
    }
}
