/*
 * Fetches the VIP goods list for the base model and reports it to the listener supplied by
 * InfoViewModel. fetchData enqueues a request without a user token. Its callback sends a non-empty
 * list to onSuccess, and an empty list or a failure message to onError.
 */
package com.zenlanex.videoconvert.viewmodel

import com.valrotia.base.model.BaseMvvmModel
import com.valrotia.base.model.IBaseModelListener
import com.zenlanex.videoconvert.api.publicapi.PublicApiConst
import com.sollalor.network.PublicRetrofitManager
import com.sollalor.network.apiresponse.PublicRequsetCallBack
import com.sollalor.network.beans.PublicVipData
import kotlinx.coroutines.CoroutineScope

class VipGoodsModel(viewModelScope: CoroutineScope, iBaseModelListener: IBaseModelListener<List<PublicVipData>>) : BaseMvvmModel<List<PublicVipData>, List<PublicVipData>>(viewModelScope, iBaseModelListener){
    override fun onError(msg: String?) {
        onError2(msg)
    }

    override suspend fun fetchData() {
        val reqData = PublicApiConst.baseHaMap
        reqData["withoutToken"] = 1
        reqData["token"] = ""
        PublicRetrofitManager.getApiRequest()
            .getVipGoods(PublicApiConst.getRequestBody(reqData))
            .enqueue(PublicRequsetCallBack({
                if (it.isNotEmpty()) onSuccess(it) else {
                    onError("获取商品信息是0")
                }
            }){ onError(it) })
    }

    /**
     * The same list fills both data arguments of the base onSuccess, since the raw and delivered
     * types are both List<PublicVipData>.
     */
    override fun onSuccess(t: List<PublicVipData>) {
        onSuccess(t,t)
    }
}
