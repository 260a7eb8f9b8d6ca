/*
 * Base fragment for screens backed by a view model. onCreate calls initParameters and onCreateView
 * inflates the binding. onViewCreated then creates the view model, adds it to the fragment's
 * lifecycle, observes its data and message with this fragment, and finally calls the subclass's
 * onViewCreated. Every value from either stream arrives in onChanged.
 */
package com.valrotia.base.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.valrotia.base.util.showToast
import com.valrotia.base.viewmodel.BaseMvvmViewModel

abstract class BaseFragment<V : ViewDataBinding, VM : BaseMvvmViewModel<*, *>, D : Any> : Fragment(), Observer<Any> {
    var binding: V? = null
    var viewModel: VM? = null

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun onViewCreated()
    abstract fun onDataChanged(data: D?)

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any) {
        // A String (the view model's message) is shown as a toast. Any other value is cast to D
        // unchecked, so a wrong type fails later, where D is used.
        when (value) {
            is String -> showToast(value)
            else -> onDataChanged(value as D)
        }
    }

    abstract fun createViewModel(): VM

    open fun initParameters() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initParameters()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = createViewModel()
        viewModel?.let {
            lifecycle.addObserver(it)
            // Observing with viewLifecycleOwner drops these observers when the view is destroyed,
            // so a recreated view does not get duplicate callbacks.
            it.data.observe(viewLifecycleOwner, this)
            it.message.observe(viewLifecycleOwner, this)
        }
        // Runs after the observers are attached, so a load the subclass starts here reaches
        // onChanged.
        onViewCreated()
    }
}
