/*
 * Logs each payment event at info level through LogDelegate, then passes it on unchanged to an
 * optional listener. Every event is therefore logged even when nothing is listening. The delegate
 * holds no state beyond the single listener slot and does not read or act on the values it
 * forwards.
 */
package app.payment

import com.valrevia.sdk.callback.IDetailPayResult
import com.yy.mobile.framework.revenuesdk.payapi.bean.ProductInfo

object PayResultDelegate : IDetailPayResult {

    /**
     * There is one slot, so assigning a listener replaces the previous one; null means events are
     * only logged.
     */
    @JvmField
    var listener: IDetailPayResult? = null

    /**
     * A null msg shows as "null" in the log and is passed on as null.
     */
    override fun onSuccess(productInfo: ProductInfo, expandMap: Map<String, Any>, msg: String?) {
        LogDelegate.i("DetailPayResultImpl", "success:$msg, productInfo$productInfo, expandMap:$expandMap")
        listener?.onSuccess(productInfo, expandMap, msg)
    }

    /**
     * The code and failReason are forwarded exactly as received, with no mapping or retry here.
     */
    override fun onFail(productInfo: ProductInfo, expandMap: Map<String, Any>, code: Int, failReason: String?) {
        LogDelegate.i("DetailPayResultImpl", "failed: code:$code, failReason:$failReason, productInfo$productInfo, expandMap:$expandMap")
        listener?.onFail(productInfo, expandMap, code, failReason)
    }

    override fun onPayStart(productInfo: ProductInfo, expandMap: Map<String, Any>) {
        LogDelegate.i("DetailPayResultImpl", "onPayStart: productInfo$productInfo, expandMap:$expandMap")
        listener?.onPayStart(productInfo, expandMap)
    }

    /**
     * Unlike the other events, this one carries no ProductInfo, only the cid and the company order
     * id.
     */
    override fun onThirdPayPageClose(cid: String, companyOrderId: String) {

        LogDelegate.i("DetailPayResultImpl", "onThirdPayPageClose cid:$cid, companyOrderId:$companyOrderId")
        listener?.onThirdPayPageClose(cid, companyOrderId)
    }

    override fun onPayDialogShow(productInfo: ProductInfo, expandMap: Map<String, Any>) {
        LogDelegate.i("DetailPayResultImpl", "onPayDialogShow: productInfo$productInfo, expandMap:$expandMap")
        listener?.onPayDialogShow(productInfo, expandMap)
    }

    override fun onPayDialogDismiss(hasTryToPay: Boolean, payType: Int, productInfo: ProductInfo, expandMap: Map<String, Any>) {
        LogDelegate.i("DetailPayResultImpl", "onPayDialogDismiss: hasTryToPay:$hasTryToPay, payType:$payType, productInfo:$productInfo, + expandMap:$expandMap")
        listener?.onPayDialogDismiss(hasTryToPay, payType, productInfo, expandMap)
    }
}
