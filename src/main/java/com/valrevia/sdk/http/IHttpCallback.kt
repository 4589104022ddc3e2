package com.valrevia.sdk.http

/**
 * Result of HttpGetTask and HttpPostTask: 0 with the decoded value, or a negative code.
 */
interface IHttpCallback {
    fun onSuccess(code: Int, data: Any)

    fun onFailed(code: Int, msg: String)
}
