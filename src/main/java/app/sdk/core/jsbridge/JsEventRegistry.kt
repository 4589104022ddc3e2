package app.sdk.core.jsbridge

import com.valrevia.sdk.web.jsevent.BaseEvent
import com.valrevia.sdk.web.jsevent.CloseEvent

/**
 * The built-in events, found by the JsEventType name that the page passes (case ignored).
 */
class JsEventRegistry {
    private val events = listOf<BaseEvent>(CloseEvent()).associateBy { it.method() }

    fun find(method: String): BaseEvent? =
        JsEventType.values().firstOrNull { it.name.equals(method, true) }?.let { events[it] }
}
