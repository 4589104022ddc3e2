/*
 * Handles the reply to the boss config request sent by BossConfigManager. It stores the pay
 * channel switch for this app in the game_publish_sp preferences. The reply is read as a map keyed
 * by config name, and only the pay_channel_switch entry is used. That entry's version is saved so
 * that the next request can send it. Its value, itself an encoded map of booleans, supplies the
 * flag.
 */
package app.token

import android.content.Context
import android.util.Log

import com.valrevia.sdk.ValreViaManager
import com.valrevia.sdk.bean.BossValue
import com.valrevia.sdk.http.IHttpCallback
import app.token.json.BossValueJsonCodec
import app.payment.LogDelegate

class BossConfigCallback : IHttpCallback {
    override fun onSuccess(code: Int, data: Any) {
        val dataMap = data as HashMap<String, BossValue>
        val switchBossValue = dataMap["pay_channel_switch"]
        val message = "get boss value : $switchBossValue"
        val logger = LogDelegate.logger
        if (logger == null) {
            Log.i("ValreVia : BossConfigManager", message)
        } else {
            logger.i("ValreVia : BossConfigManager", message)
        }
        // When the reply has no pay_channel_switch entry, nothing is written and the earlier
        // preferences stay as they were.
        switchBossValue?.let {
            // get switchValue.
            val switchValue = BossValueJsonCodec.decode<HashMap<String, Boolean>>(
                it.value,
                BooleanMapTypeToken().type
            )["pure_pay_channel_" + ValreViaManager.appId]
            // The flag is looked up under pure_pay_channel_ plus the app id, so for appId 12 the
            // key is pure_pay_channel_12; a missing key gives null.
            val switchMessage = "switchValue : $switchValue"
            val switchLogger = LogDelegate.logger
            if (switchLogger == null) {
                Log.i("ValreVia : BossConfigManager", switchMessage)
            } else {
                switchLogger.i("ValreVia : BossConfigManager", switchMessage)
            }
            val sp = ValreViaManager.application.getSharedPreferences("game_publish_sp", Context.MODE_PRIVATE).edit()
            sp.putInt("version", switchBossValue.version).apply()
            // A missing flag is stored as true.
            if (switchValue == null) {
                sp.putBoolean("value", true).apply()
            } else {
                sp.putBoolean("value", switchValue).apply()
            }
        }
    }

    override fun onFailed(code: Int, msg: String) {
    }
}
