/*
 * Holds the VIP goods list and the Alipay and WeChat Pay results as LiveData for observers.
 * loadVipGoods enqueues a goods request with a callback that sends a non-empty list to goodsList
 * and any failure to goodsError. pay builds a request from the stored user settings and starts a
 * suspend call in viewModelScope. Each NetworkResponse case is then mapped to the matching info or
 * error LiveData. createModel builds a VipGoodsModel that reports back to this view model as its
 * listener.
 */
package com.zenlanex.videoconvert.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valrotia.base.model.IBaseModelListener
import com.valrotia.base.util.UserSettings
import com.valrotia.base.util.ignore
import com.valrotia.base.viewmodel.BaseMvvmViewModel
import com.zenlanex.videoconvert.api.publicapi.PublicApiConst
import com.zenlanex.videoconvert.api.publicapi.PublicApiRequest
import com.zenlanex.videoconvert.model.PublicWxPayInfo
import com.zenlanex.videoconvert.model.alipay.AliPay
import com.sollalor.network.NetWork
import com.sollalor.network.PublicRetrofitManager
import com.sollalor.network.apiresponse.NetworkResponse
import com.sollalor.network.apiresponse.PublicRequsetCallBack
import com.sollalor.network.beans.PublicVipData
import kotlinx.coroutines.launch
import okhttp3.RequestBody

class InfoViewModel:BaseMvvmViewModel<VipGoodsModel,PublicVipData>() {
    /**
     * Every info and error LiveData here is set only with postValue, so values can come from
     * network callbacks off the main thread, and observers may see only the latest of several
     * quick posts.
     */
    var payWxInfo = MutableLiveData<PublicWxPayInfo>()
    var payWxError = MutableLiveData<String>()
    var aliPayInfo = MutableLiveData<AliPay>()
    var aliPayError = MutableLiveData<String>()
    var goodsError = MutableLiveData<String>()
    var goodsList = MutableLiveData<List<PublicVipData>>()
    /**
     * The call runs in viewModelScope, so it is cancelled when the view model is cleared. A
     * successful body is taken as the payment link string and wrapped in an AliPay.
     */
    private fun launchPayAli(body: RequestBody) {
        viewModelScope.launch{
            val request = NetWork.getService(PublicApiRequest::class.java)
            val response = request.payAli(body)
            when (response) {
                is NetworkResponse.Success -> {
                    val pay = AliPay()
                    pay.link = response.body as String
                    aliPayInfo.postValue(pay)
                }

                is NetworkResponse.ApiError -> {
                    aliPayError.postValue(response.body.toString())
                }

                is NetworkResponse.NetworkError -> {
                    aliPayError.postValue(response.message.toString())
                }

                is NetworkResponse.UnknownError -> {
                    // error can be null, and then null itself is posted to aliPayError.
                    aliPayError.postValue(response.error?.message)
                }

                else -> aliPayError.postValue("fail")
            }
        }
    }
    /**
     * Follows the same mapping as launchPayAli, except that a successful body is posted directly
     * as PublicWxPayInfo.
     */
    private fun launchPayWx(body: RequestBody) {
        viewModelScope.launch{
            val request = NetWork.getService(PublicApiRequest::class.java)
            val response = request.payWx(body)
            when (response) {
                is NetworkResponse.Success -> payWxInfo.postValue(response.body)

                is NetworkResponse.ApiError -> {
                    ignore("$response")
                    payWxError.postValue(response.body.toString())
                }

                is NetworkResponse.NetworkError -> {
                    ignore("$response")
                    payWxError.postValue(response.message.toString())
                }

                is NetworkResponse.UnknownError -> {
                    ignore("$response")
                    payWxError.postValue(response.error?.message)
                }

                else -> payWxError.postValue("fail")
            }
        }
    }
    /**
     * The model shares this view model's scope, so its work ends when the view model is cleared.
     */
    override fun createModel(): VipGoodsModel = VipGoodsModel(viewModelScope,this as IBaseModelListener<List<PublicVipData>>)

    fun loadVipGoods(){
        // The goods request is sent with withoutToken set to 1. An empty list counts as an error,
        // so goodsList only ever receives non-empty lists.
        val reqData = PublicApiConst.baseHaMap
        reqData["withoutToken"] = 1
        reqData["token"] = ""
        viewModelScope.launch {
            PublicRetrofitManager.getApiRequest()
                .getVipGoods(PublicApiConst.getRequestBody(reqData))
                .enqueue(PublicRequsetCallBack({
                    if (it.isNotEmpty()) goodsList.postValue(it) else {
                        goodsError.postValue("获取商品信息是0")
                    }
                }){ goodsError.postValue(it) })
        }
    }

    fun pay(payType: Int, goodsId: Long) {
        // The request carries the stored token, user id and user name with the chosen goods; for
        // example, pay(1, 15L) sends goodsId 15 and payType 1 to the WeChat Pay request.
        val reqData = PublicApiConst.baseHaMap
        reqData["token"] = UserSettings.token
        reqData["userId"] = UserSettings.userid
        reqData["goodsId"] = goodsId
        reqData["payType"] = payType
        reqData["name"] = UserSettings.userName
        // payType 2 goes through Alipay, any other type through WeChat Pay
        if (payType == 2) {
            launchPayAli(PublicApiConst.getRequestBody(reqData))
        }else {
            launchPayWx(PublicApiConst.getRequestBody(reqData))
        }
    }
}
