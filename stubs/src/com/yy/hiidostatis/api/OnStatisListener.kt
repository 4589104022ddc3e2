// Stand-in for the Hiido statistics SDK's listener, asked for the current user id.
package com.yy.hiidostatis.api

interface OnStatisListener {
    fun getCurrentUid(): Long
}
