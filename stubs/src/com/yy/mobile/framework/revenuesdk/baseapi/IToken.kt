// Stand-in for the payment SDK's token interface, which the SDK asks for the current token.
package com.yy.mobile.framework.revenuesdk.baseapi

interface IToken {
    fun onUpdateToken(): String
}
