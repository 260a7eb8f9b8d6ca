package com.sollalor.network.beans

/**
 *  支持泛型的通用外体类
 *   status ： 请求 状态码
 *   msg ：  请求返回结果
 *   data：   请求返回的内容 json 转为为对象的类型
 */
data class NewBaseBean<D>(var status: Int, var msg: String, var data: D)
