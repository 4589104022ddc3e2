/*
 * Keeps the SDK's settings and the signed-in user in process-wide fields. application is lateinit,
 * so init must run before anything reads it. init also gives the statistics SDK its listener and
 * stores the device id that SDK returns in hdid.
 */
package com.valrevia.sdk

import android.app.Application
import com.valrevia.sdk.callback.ILoginCallback
import com.yy.hiidostatis.api.HiidoSDK
import tv.athena.util.kotlin.getAppVersion
import valrevia.statistics.HiidoStatisListener

/**
 * The SDK's settings and user state, set up by the game with init.
 */
object ValreViaManager {
    lateinit var application: Application
    var appId = ""
    var appVersion = ""
    var debuggable = false
    var uid = 0L
    var opt = ""
    var hdid = ""
    var loginCallback: ILoginCallback? = null

    fun init(application: Application, appId: String, debuggable: Boolean) {
        this.application = application
        this.appId = appId
        this.debuggable = debuggable
        appVersion = getAppVersion(application)
        HiidoSDK.instance().init(application, HiidoStatisListener)
        hdid = HiidoSDK.instance().getHdid(application)
    }
}
