package com.valrevia.sdk.callback

import com.yy.mobile.framework.revenuesdk.payapi.bean.ProductInfo

interface IDetailPayResult {

    /**
     * 支付成功回调
     * @param productInfo ProductInfo
     * @param expandMap Map<String, Any>
     * @param msg String?
     */
    fun onSuccess(productInfo: ProductInfo, expandMap: Map<String, Any>, msg: String?)

    /**
     * 支付失败回调
     * @param productInfo ProductInfo
     * @param expandMap Map<String, Any>
     * @param code Int
     * @param failReason String?
     */
    fun onFail(productInfo: ProductInfo, expandMap: Map<String, Any>, code: Int, failReason: String?)

    /**
     * 支付发起回调
     * @param productInfo ProductInfo
     * @param expandMap Map<String, Any>
     */
    fun onPayStart(productInfo: ProductInfo, expandMap: Map<String, Any>)

    /**
     * 支付界面弹出回调
     * @param productInfo ProductInfo
     * @param expandMap Map<String, Any>
     */
    fun onPayDialogShow(productInfo: ProductInfo, expandMap: Map<String, Any>)

    /**
     * 支付界面消失回调
     * @param hasTryToPay Boolean
     * @param payType Int
     * @param productInfo ProductInfo
     * @param expandMap Map<String, Any>
     */
    fun onPayDialogDismiss(hasTryToPay: Boolean, payType: Int, productInfo: ProductInfo, expandMap: Map<String, Any>)

    /**
     * 三方支付界面被关闭
     * @param cid String
     * @param companyOrderId String
     */
    fun onThirdPayPageClose(cid: String, companyOrderId: String)
}
