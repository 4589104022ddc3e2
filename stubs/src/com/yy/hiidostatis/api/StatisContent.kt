// Stand-in for the Hiido statistics SDK's event content: keyed values, readable back by key.
package com.yy.hiidostatis.api

class StatisContent {
    private val values = LinkedHashMap<String, Any>()

    fun put(key: String, value: Int) { values[key] = value }

    fun put(key: String, value: Long) { values[key] = value }

    fun put(key: String, value: String) { values[key] = value }

    fun get(key: String): Any? = values[key]

    override fun toString() = values.toString()
}
