/*
 * Drives LoginAssistActivity with Robolectric against StandInServer. The account_operation extra
 * picks the dialog, and confirm fills the form and clicks its button. Each account name carries a
 * random UUID because the server keeps accounts in memory for the whole process, so a name used
 * before would already exist.
 */
package com.valrevia.sdk.login.ui

import android.app.Dialog
import android.content.Intent
import android.widget.EditText
import app.sdk.core.token.ui.AccountLoginDialog
import app.sdk.core.token.ui.AccountRegisterDialog
import app.sdk.core.token.ui.AccountResetDialog
import com.valrevia.sdk.R
import com.valrevia.sdk.ValreViaManager
import com.valrevia.sdk.callback.ILoginCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import testsupport.recorder
import testsupport.waitFor
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class LoginAssistActivityTest {
    private val calls = mutableListOf<String>()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        StandInServer.start()
        ValreViaManager.loginCallback = recorder<ILoginCallback>(calls)
    }

    @After
    fun clear() {
        ValreViaManager.loginCallback = null
    }

    private fun open(operation: Int): Dialog {
        Robolectric.buildActivity(
            LoginAssistActivity::class.java,
            Intent(app, LoginAssistActivity::class.java).putExtra("account_operation", operation)
        ).setup()
        // setup runs the activity through create and resume, so its dialog is already showing and
        // is the latest one.
        return ShadowDialog.getLatestDialog()
    }

    private fun Dialog.confirm(account: String, password: String) {
        findViewById<EditText>(R.id.account)!!.setText(account)
        findViewById<EditText>(R.id.password)!!.setText(password)
        findViewById<android.view.View>(R.id.confirm)!!.performClick()
    }

    @Test
    fun eachOperationShowsItsDialog() {
        assertTrue(open(1) is AccountLoginDialog)
        assertTrue(open(2) is AccountRegisterDialog)
        assertTrue(open(3).run { this is AccountResetDialog && isShowing })
    }

    @Test
    fun registerThenLoginSignsTheAccountIn() {
        val account = "player-" + UUID.randomUUID()
        open(2).confirm(account, "pw 1")
        // The post runs on its own thread; waitFor turns the main looper so that the posted
        // success can run.
        waitFor { calls.isNotEmpty() }
        val uid = ValreViaManager.uid
        // The register call passes operation 2 along with the uid and opt that the answer set in
        // ValreViaManager.
        assertTrue(calls.single().startsWith("onLoginSuccess[2, GUserInfo(uid=$uid, opt=${ValreViaManager.opt})"))
        // Clearing uid shows that the login sets it again, to the registered account's uid.
        ValreViaManager.uid = 0
        val login = open(1)
        login.confirm(account, "pw 1")
        waitFor { calls.size == 2 }
        assertEquals(uid, ValreViaManager.uid)
        assertTrue(calls[1].startsWith("onLoginSuccess[1, "))
        // A successful login dismisses the dialog, which also finishes the activity.
        assertFalse(login.isShowing)
    }

    @Test
    fun aWrongPasswordOrAnEmptyFieldSignsNobodyIn() {
        ValreViaManager.uid = 5
        val login = open(1)
        login.confirm("nobody-" + UUID.randomUUID(), "")
        // An empty password stops before any request is made, so the toast is there at once.
        assertEquals(app.getString(R.string.account_empty), ShadowToast.getTextOfLatestToast())
        login.confirm("nobody-" + UUID.randomUUID(), "pw")
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.account_failed) }
        assertEquals(5, ValreViaManager.uid)
        // A failed login leaves uid, the dialog and the login callback untouched.
        assertTrue(login.isShowing && calls.isEmpty())
    }
}
