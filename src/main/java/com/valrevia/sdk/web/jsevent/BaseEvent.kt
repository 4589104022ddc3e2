package com.valrevia.sdk.web.jsevent

import android.app.Activity
import androidx.annotation.MainThread
import app.sdk.core.jsbridge.JsEventType

interface BaseEvent {
    // 获取当前事件类型
    fun method(): JsEventType
    /**
     * 接受H5页面调用处理
     * @param paramJson Event所需参数
     * @param callbackName H5回调方法
     * @param context 调用上下文
     * @param host 承载页面的Activity
     * @return Event 处理结果
     */
    @MainThread
    fun jsCall(paramJson:String, callbackName:String, context:String, host: Activity): String?
}
