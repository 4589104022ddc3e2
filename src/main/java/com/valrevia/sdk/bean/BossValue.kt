package com.valrevia.sdk.bean

/**
 * One config entry as the config server sends it; value is itself JSON.
 */
data class BossValue(val value: String, val version: Int)
