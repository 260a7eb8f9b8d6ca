package com.valrotia.base

import android.app.Application

/**
 * Application基础类
 *
 */
abstract class BaseApplication : RootApp(){
    companion object{
        lateinit var instance2:Application
    }

    /**
     * Assigned at construction, before onCreate; reading instance2 before that throws
     * UninitializedPropertyAccessException.
     */
    init {
        instance2 = this
    }

    override fun onCreate() {
        super.onCreate()
    }
}
