package com.zenlanex.videoconvert.wxapi

import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.zenlanex.videoconvert.until.LiveBusEvents

/**
 * WeChat's answer to the PayReq that payment.PayHelper sent (taken in as WXEntryActivity takes
 * its answers): posted on LiveBusEvents' payWxLiveData when paid, else on payWxFailLiveData as
 * text.
 */
class WXPayEntryActivity : WXEntryActivity() {

    override fun onResp(resp: BaseResp?) {
        if (resp?.type != ConstantsAPI.COMMAND_PAY_BY_WX) return
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> LiveBusEvents.payWxLiveData.postValue("支付成功")
            BaseResp.ErrCode.ERR_USER_CANCEL -> LiveBusEvents.payWxFailLiveData.postValue("支付已取消")
            else -> LiveBusEvents.payWxFailLiveData.postValue("支付失败")
        }
    }
}
