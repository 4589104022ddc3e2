// Stand-in for the Hiido statistics SDK: it keeps the listener, gives the device id and, in place of
// the statistics service, logs each report with the uid that it asks the listener for.
package com.yy.hiidostatis.api

import android.content.Context
import android.provider.Settings
import android.util.Log

class HiidoSDK private constructor() {
    private var listener: OnStatisListener? = null

    fun init(context: Context, listener: OnStatisListener) {
        this.listener = listener
    }

    fun getHdid(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    fun reportStatisticContent(act: String, content: StatisContent) {
        Log.i("HiidoSDK", "report $act $content uid=${listener?.getCurrentUid()}")
    }

    companion object {
        private val instance = HiidoSDK()

        @JvmStatic
        fun instance() = instance
    }
}
