package com.valrotia.base.model

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * MVVM Model Base 对外提供请求处理并回调给ViewModel
 */
abstract class BaseMvvmModel<NETWORK_DATA, RESULT_DATA> (
    viewModelScope:CoroutineScope,
    iBaseModelListener: ModelListener<RESULT_DATA>
):NetworkCallback<NETWORK_DATA> {

    private val scope = viewModelScope
    private val listener = iBaseModelListener
    private var requesting = false


    /**
     * 对外提供请求 避免多次请求
     */
    open fun request(){
        // Overlapping calls are dropped. Only onSuccess or onError2 clears the flag, so if
        // fetchData never calls either, later requests are ignored.
        if (!requesting) {
            requesting = true
            scope.launch {
                fetchData()
            }
        }
    }


    /**
     * 请求数据 协程执行
     */
    abstract suspend fun fetchData()


    /**
     * onSuccess 由 子类回调
     *
     * @param data
     * @param result 返回给 VM 的数据
     */
    open fun onSuccess(data: NETWORK_DATA, result: RESULT_DATA) {
        //返回给 VM
        listener.onSuccess(this, result)
        // The flag clears after the listener runs, so a request() made inside the callback is
        // dropped.
        requesting = false
    }


    /**
     * onError2 由 子类回调
     *
     * @param message 错误前台展示的信息
     */
    open fun onError2(message: String?) {
        //返回给 VM
        listener.onError(this, message)
        requesting = false
    }
}
