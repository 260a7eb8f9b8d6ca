/*
 * Callback contract through which a view receives parsed data or a plain message.
 */
package com.sollalor.network

interface BaseView<D>{

    //返回数据
    fun getSuccessful(data:D)

    //封装无数据的内容返回
    fun getMessage(message:String)

}
