package com.valrotia.base.model

/**
 * MVVM Model Base 关于Model层的服务回调监听
 *
 * @param RESULT_DATA 回调告诉 VM 的数据
 */
interface ModelListener<RESULT_DATA> {

    /**
     * 请求成功
     *
     * @param model 发送源
     * @param data 结果数据
     */
    fun onSuccess(model: BaseMvvmModel<*, *>, data: RESULT_DATA)


    /**
     * 请求失败服务
     *
     * @param model 发送源
     * @param msg 错误信息
     */
    fun onError(model: BaseMvvmModel<*, *>, msg: String?)
}
