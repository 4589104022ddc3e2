// Stand-in for the payment SDK's product bean, handed to the pay result callbacks.
package com.yy.mobile.framework.revenuesdk.payapi.bean

class ProductInfo
