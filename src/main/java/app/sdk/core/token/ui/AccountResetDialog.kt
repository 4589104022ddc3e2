package app.sdk.core.token.ui

import android.app.Activity
import com.valrevia.sdk.R
import com.valrevia.sdk.bean.GUserInfo

class AccountResetDialog(activity: Activity) : AccountDialog(activity, R.string.account_reset, 3, "reset") {

    /** A reset signs nobody in: it tells that the password was reset. */
    override fun onAccount(info: GUserInfo) {
        toast(R.string.account_reset_done)
        dismiss()
    }
}
