/*
 * Sends each log call to the installed IValreViaLog, or to android.util.Log when none is set, with
 * the same branching for info, debug and error levels.
 */
package app.payment

import android.util.Log
import com.valrevia.sdk.callback.IValreViaLog

/**
 * Tags get the "ValreVia : " prefix on both paths.
 */
object LogDelegate : IValreViaLog {

    /**
     * Assigning a logger sends all later messages to it; null restores Android logging.
     */
    @JvmField
    var logger: IValreViaLog? = null

    override fun i(tag: String, message: String) {
        // The logger is read twice, so if another thread clears it between the check and the call,
        // the message is dropped rather than sent to Android.
        if (logger == null) {
            Log.i("ValreVia : $tag", message)
        } else {
            logger?.i("ValreVia : $tag", message)
        }
    }

    override fun d(tag: String, message: String) {
        if (logger == null) {
            Log.d("ValreVia : $tag", message)
        } else {
            logger?.d("ValreVia : $tag", message)
        }
    }

    override fun e(tag: String, message: String) {
        if (logger == null) {
            Log.e("ValreVia : $tag", message)
        } else {
            logger?.e("ValreVia : $tag", message)
        }
    }
}
