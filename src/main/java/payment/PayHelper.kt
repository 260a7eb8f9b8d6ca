package payment

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zenlanex.videoconvert.model.PublicWxPayInfo
import com.zenlanex.videoconvert.model.alipay.AliPay
import com.zenlanex.videoconvert.model.alipay.AliPayResult
import com.zenlanex.videoconvert.until.LiveBusEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Pays an order that VipActivity got from createOrder. Alipay: the order's link goes to PayTask
 * off the main thread and its answer is posted on LiveBusEvents.payAliLiveData ("支付成功" only
 * for status 9000). WeChat: the order becomes a PayReq sent to the WeChat app, whose answer comes
 * to wxapi.WXPayEntryActivity; without the app the failure is posted on payWxFailLiveData.
 */
class PayHelper(private val activity: Activity) {

    fun payByAli(aliPay: AliPay) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = AliPayResult(PayTask(activity).payV2(aliPay.link, true))
            LiveBusEvents.payAliLiveData.postValue(
                when (result.resultStatus) {
                    9000 -> "支付成功"
                    6001 -> "支付已取消"
                    else -> "支付失败"
                }
            )
        }
    }

    fun payByWx(info: PublicWxPayInfo) {
        val api = WXAPIFactory.createWXAPI(activity, info.appId, true)
        if (!api.isWXAppInstalled) {
            LiveBusEvents.payWxFailLiveData.postValue("您还未安装微信客户端")
            return
        }
        api.registerApp(info.appId)
        api.sendReq(PayReq().apply {
            appId = info.appId
            partnerId = info.partnerId
            prepayId = info.prepayId
            packageValue = info.packageValue
            nonceStr = info.nonceStr
            timeStamp = info.timeStamp
            sign = info.sign
            extData = info.extData
            signType = info.signType
        })
    }
}
