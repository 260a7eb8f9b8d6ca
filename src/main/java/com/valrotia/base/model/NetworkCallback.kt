package com.valrotia.base.model

/**
 * MVVM Model Base 对外回调数据中间层
 *
 * @param NETWORK_DATA 开放给子类Model的数据 收到数据后处理
 */
interface NetworkCallback<NETWORK_DATA>{


    /**
     * 请求成功
     *
     * @param data 需要传给的数据类型
     */
    fun onSuccess(data: NETWORK_DATA)


    /**
     * @param msg 错误信息
     */
    fun onError(msg: String?)
}
