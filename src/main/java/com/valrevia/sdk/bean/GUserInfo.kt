package com.valrevia.sdk.bean

/**
 * The signed-in account as the account service answers it.
 */
data class GUserInfo(val uid: Long, val opt: String)
