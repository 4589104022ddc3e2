package valrevia.statistics

import android.util.Log

import com.valrevia.sdk.ValreViaManager
import app.payment.LogDelegate
import com.yy.hiidostatis.api.OnStatisListener

internal object HiidoStatisListener : OnStatisListener {
    /**
     * The Hiido SDK calls this for the user id; each call logs and returns the current
     * ValreViaManager.uid.
     */
    override fun getCurrentUid(): Long {
        val uid = ValreViaManager.uid
        val message = "init hiido with uid : $uid"
        val logger = LogDelegate.logger
        if (logger == null) {
            Log.i("ValreVia : HiidoManager", message)
        } else {
            logger.i("ValreVia : HiidoManager", message)
        }
        return uid
    }
}
