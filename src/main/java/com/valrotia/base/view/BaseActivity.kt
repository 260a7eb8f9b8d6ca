/*
 * Base activity that sets its content view from getLayoutId through data binding, locks the screen
 * to portrait and then calls initData. Extras move between screens by position with BundleUtil.
 */
package com.valrotia.base.view

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.valrotia.base.util.BundleUtil

abstract class BaseActivity<V : ViewDataBinding> : AppCompatActivity() {
    var binding: V? = null

    /**
     * Exposed to Java as bindingOf, because the property's own getter already takes the JVM name
     * getBinding.
     */
    @JvmName("bindingOf") fun getBinding() = binding

    abstract fun getLayoutId(): Int

    abstract fun initData()

    /**
     * key is the value's position in the sender's launch arguments; for example, getExtra(1) reads
     * the second one. The result is null when there are no extras.
     */
    fun getExtra(key: Int): Any? {
        val bundle = intent.extras
        return if (bundle != null) BundleUtil.getValue(bundle, key) else null
    }

    fun launch(activityClass: Class<out Any>, vararg datas: Any) {
        startActivity(Intent(this, activityClass).putExtras(BundleUtil.pack(*datas)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // initData runs last, so binding is already set when it runs.
        initData()
    }
}
