package com.valrotia.base

import android.app.Application

/**
 * Application基础类
 *
 */
abstract class BaseApplication : RootApp(){
    companion object{
        lateinit var instance:Application
    }

    /**
     * Assigned at construction, before onCreate; reading instance before that throws
     * UninitializedPropertyAccessException.
     */
    init {
        instance = this
    }

    override fun onCreate() {
        super.onCreate()
    }
}
