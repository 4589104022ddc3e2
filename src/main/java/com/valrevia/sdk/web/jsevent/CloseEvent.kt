/*
 * Maps CLOSE to finishing the host activity; it returns null, so the page gets no callback.
 */
package com.valrevia.sdk.web.jsevent

import android.app.Activity
import app.sdk.core.jsbridge.JsEventType

/**
 * Closes the page's activity.
 */
class CloseEvent : BaseEvent {
    override fun method() = JsEventType.CLOSE

    override fun jsCall(paramJson: String, callbackName: String, context: String, host: Activity): String? {
        host.finish()
        return null
    }
}
