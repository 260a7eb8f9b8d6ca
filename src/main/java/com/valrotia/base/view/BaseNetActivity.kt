/*
 * Base activity for screens backed by a view model. In onCreate it binds the layout, creates the
 * view model and adds it to the activity's lifecycle. It then observes the view model's data and
 * message with itself as owner and observer, and finally calls initData.
 */
package com.valrotia.base.view

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.valrotia.base.util.showToast
import com.valrotia.base.viewmodel.BaseMvvmViewModel

/**
 * The view model's message String is shown as a toast; its data, a value of type D, goes to
 * onDataChanged.
 */
abstract class BaseNetActivity<V : ViewDataBinding, VM : BaseMvvmViewModel<*, *>, D : Any> : AppCompatActivity(), Observer<Any> {
    var binding: V? = null
    var viewModel: VM? = null

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun initData()
    abstract fun onDataChanged(data: D?)
    abstract fun createViewModel(): VM
    open fun initParameters() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        viewModel = createViewModel()
        viewModel?.let {
            lifecycle.addObserver(it)
            // With the activity as owner, updates are delivered only while it is started, and
            // observation ends when it is destroyed.
            it.data.observe(this, this)
            it.message.observe(this, this)
        }
        // initData runs after the observers are attached, so results it triggers reach onChanged.
        initData()
    }

    /**
     * Any value that is not a String is cast to D unchecked, so a wrong type fails only where
     * onDataChanged uses it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any) {
        when (value) {
            is String -> showToast(value)
            else -> onDataChanged(value as D)
        }
    }
}
