/*
 * Declares the listener for login outcomes: success and logout deliver a GUserInfo, while failure
 * and cancellation report the channel and type instead.
 */
package com.valrevia.sdk.callback

import com.valrevia.sdk.bean.GUserInfo

/**
 * 用于接收GSDK登录消息的代理接口，当登录事件发生时GSDK会回调相应的接口方法。
 */
interface ILoginCallback {
    fun onLoginSuccess(type: Int, userInfo: GUserInfo)

    fun onLoginFailed(type: Int, channel: String, requestId: String, codeType: Int, resCode: Int, resDesc: String?)

    fun onLoginCanceled(channel: String, type: Int)

    fun onNeedReLogin()

    fun onLogOut(userInfo: GUserInfo)
}
