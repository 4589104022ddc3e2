/*
 * The account form as a login: operation 1, posted to the login path.
 */
package app.sdk.core.token.ui

import android.app.Activity
import com.valrevia.sdk.R

class AccountLoginDialog(activity: Activity) : AccountDialog(activity, R.string.account_login, 1, "login")
