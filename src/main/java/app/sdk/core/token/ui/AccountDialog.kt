/*
 * Shows an account and password form. On confirm it posts both, URL-encoded, to the account
 * service on a new thread. The answer comes back on the main thread, where onAccount handles a
 * success and a toast reports a failure. onCreate wires the button and the listeners, so it must
 * run before confirm can. Each subclass fixes the title, the operation number given to the login
 * callback and the path that ends the URL.
 */
package app.sdk.core.token.ui

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import app.http.HttpPostTask
import app.payment.LogDelegate
import com.valrevia.sdk.R
import com.valrevia.sdk.ValreViaManager
import com.valrevia.sdk.bean.GUserInfo
import com.valrevia.sdk.http.IHttpCallback
import java.net.URLEncoder

/**
 * The account form shared by the login, register and reset dialogs: it posts the account and
 * password to the account service's path; dismissing it finishes the host activity.
 */
abstract class AccountDialog(
    private val activity: Activity,
    private val titleId: Int,
    private val operation: Int,
    private val path: String
) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(titleId)
        setContentView(R.layout.layout_account_dialog)
        // Cancelling, for example with back, tells the game's login callback which operation was
        // cancelled; nothing is sent when no callback is set. A cancel also dismisses the dialog,
        // so the activity finishes as well.
        setOnCancelListener { ValreViaManager.loginCallback?.onLoginCanceled("account", operation) }
        // Every dismissal finishes the host activity, whether it follows a success, a cancel or a
        // call from code.
        setOnDismissListener { activity.finish() }
        findViewById<Button>(R.id.confirm)!!.setOnClickListener { confirm() }
    }

    private fun confirm() {
        val account = findViewById<EditText>(R.id.account)!!.text.toString()
        val password = findViewById<EditText>(R.id.password)!!.text.toString()
        if (account.isEmpty() || password.isEmpty()) {
            toast(R.string.account_empty)
            return
        }
        // debuggable, set by ValreViaManager.init, chooses the test host.
        val host = if (ValreViaManager.debuggable) "https://i-test.account.example" else "https://i.account.example"
        val body = "account=" + URLEncoder.encode(account, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8")
        val task = HttpPostTask("$host/account/$path", null, body, GUserInfo::class.java, object : IHttpCallback {
            override fun onSuccess(code: Int, data: Any) {
                // The HTTP callback runs on the task's thread, so the UI work is posted back to
                // the main thread.
                activity.runOnUiThread { onAccount(data as GUserInfo) }
            }

            override fun onFailed(code: Int, msg: String) {
                LogDelegate.e("AccountDialog", "$path failed: $code, $msg")
                activity.runOnUiThread { toast(R.string.account_failed) }
            }
        })
        Thread(task).start()
    }

    /** A login or register signs the account in. */
    protected open fun onAccount(info: GUserInfo) {
        ValreViaManager.uid = info.uid
        ValreViaManager.opt = info.opt
        ValreViaManager.loginCallback?.onLoginSuccess(operation, info)
        dismiss()
    }

    protected fun toast(messageId: Int) {
        Toast.makeText(activity, messageId, Toast.LENGTH_SHORT).show()
    }
}
