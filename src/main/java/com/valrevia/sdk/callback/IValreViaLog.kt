package com.valrevia.sdk.callback

/**
 * The game's logger; LogDelegate sends the SDK's log lines to it when set.
 */
interface IValreViaLog {
    fun i(tag: String, message: String)

    fun d(tag: String, message: String)

    fun e(tag: String, message: String)
}
