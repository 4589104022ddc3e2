/*
 * Hosts a single account dialog picked by an integer intent extra: login, register or reset.
 * Lifecycle events are logged through the shared logger when one is set, and through
 * android.util.Log otherwise.
 */
package com.valrevia.sdk.login.ui

import android.os.Bundle
import android.util.Log
import app.payment.LogDelegate
import app.sdk.core.token.ui.AccountLoginDialog
import app.sdk.core.token.ui.AccountRegisterDialog
import app.sdk.core.token.ui.AccountResetDialog
import tv.athena.platform.components.AeFragmentActivity

class LoginAssistActivity : AeFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val log = LogDelegate.logger
        if (log == null) {
            Log.i("ValreVia : $LOG_TAG", "onCreate")
        } else {
            log.i("ValreVia : $LOG_TAG", "onCreate")
        }

        // A missing extra defaults to 1, so an intent without account_operation opens
        // AccountLoginDialog.
        val operation = intent.getIntExtra("account_operation", 1)

        // Values other than 1, 2 or 3 match no branch, so the activity opens with no dialog shown.
        when(operation){
            1->{
                val dialog = AccountLoginDialog(this)
                dialog.show()
            }
            2->{
                val dialog = AccountRegisterDialog(this)
                dialog.show()
            }
            3->{
                val dialog = AccountResetDialog(this)
                dialog.show()
            }
        }
    }

    override fun onDestroy() {
        val log = LogDelegate.logger
        if (log == null) {
            Log.i("ValreVia : $LOG_TAG", "onDestroy")
        } else {
            log.i("ValreVia : $LOG_TAG", "onDestroy")
        }
        super.onDestroy()
    }

    companion object{
        private const val LOG_TAG = "LoginAssistActivity"
    }
}
