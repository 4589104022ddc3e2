/*
 * The account form as a registration: operation 2, posted to the register path.
 */
package app.sdk.core.token.ui

import android.app.Activity
import com.valrevia.sdk.R

class AccountRegisterDialog(activity: Activity) : AccountDialog(activity, R.string.account_register, 2, "register")
