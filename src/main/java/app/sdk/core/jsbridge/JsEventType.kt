package app.sdk.core.jsbridge

/**
 * The events the page can call through nativeApp, by name.
 */
enum class JsEventType {
    CLOSE
}
