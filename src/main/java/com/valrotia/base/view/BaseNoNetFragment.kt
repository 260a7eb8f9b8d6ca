/*
 * Base fragment without a view model that loads its data lazily from visibility changes. onResume,
 * onPause and onHiddenChanged all report to dispatchFragmentVisiableState. That method calls
 * onFragmentLoad on a change to visible and onFragmentStopLoad on a change away from visible.
 * isDataLoaded limits loading to once per view, and onDestroyView clears it so a new view loads
 * again.
 */
package com.valrotia.base.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.valrotia.base.util.BundleUtil
import com.valrotia.base.util.ignore

abstract class BaseNoNetFragment<V : ViewDataBinding> : Fragment() {
    var binding: V? = null

    @JvmName("bindingOf") fun getBinding() = binding
    var isViewCreated = false            // 页面的视图是否已初始化
    var isDataLoaded = false             // 页面的数据是否已加载
    var isCurrentFragmentVisible = false // 此fragment是否可见

    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * 页面变为可见且数据尚未加载时调用
     */
    open fun onFragmentLoad() {}

    /**
     * 离开此页面时调用
     */
    open fun onFragmentStopLoad() {}

    abstract fun onViewCreated()

    open fun onViewCreated(view: View) {}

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
        isViewCreated = true
        // isViewCreated is set before both hooks run: first the one taking the view, then the
        // abstract one.
        onViewCreated(view)
        onViewCreated()
    }

    /**
     * 调度可见状态的变化并设置读写变量
     * 注意：只是一个中介，实现自动加载数据或停止加载数据时使用
     *
     * @param isCurrentFragmentVisible 当前是否可见
     */
    open fun dispatchFragmentVisiableState(isCurrentFragmentVisible: Boolean) {
        // Only a change of state acts. Going from not visible to visible loads, once per view;
        // going from visible to not visible stops. A call with the same state only stores it.
        // Example: onResume, then onHiddenChanged(false), loads once.
        if (!this.isCurrentFragmentVisible && isCurrentFragmentVisible) {// 用户确实已经看到了该界面发生了可见变化，准备加载数据，如果从来没加载
            if (!isDataLoaded) {
                onFragmentLoad()
                isDataLoaded = true
            } else ignore("dispatchFragmentVisiableState(), $this , data is loaded !")
        } else if (this.isCurrentFragmentVisible && !isCurrentFragmentVisible)// 用户已经离开了该界面
            onFragmentStopLoad()
        // Stored last, so the next call compares against this state.
        this.isCurrentFragmentVisible = isCurrentFragmentVisible
    }

    /**
     * hide 和 show 会触发此方法
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden)
            dispatchFragmentVisiableState(true)
        else
            dispatchFragmentVisiableState(false)
    }

    // reset view and data state when the view is destroyed
    override fun onDestroyView() {
        super.onDestroyView()
        isViewCreated = false
        // A later view loads again the next time it becomes visible.
        isDataLoaded = false
    }

    override fun onResume() {
        super.onResume()
        // A fragment hidden with hide() stays invisible when its activity resumes.
        if (!isHidden)
            dispatchFragmentVisiableState(true)
    }

    override fun onPause() {
        super.onPause()
        // For an already hidden fragment the flag is already false, so this causes no second
        // onFragmentStopLoad.
        dispatchFragmentVisiableState(false)
    }

    fun startActivity(activityClass: Class<out Any>, vararg datas: Any) {
        // Starts from the host activity with positional extras. requireActivity throws if the
        // fragment is not attached.
        requireActivity().startActivity(Intent(requireActivity(), activityClass).putExtras(BundleUtil.pack(*datas)))
    }

    fun getBundleData(key: Int): Any? {
        val bundle = arguments
        // Reads this fragment's arguments by position, as packed by BundleUtil.pack.
        return if (bundle != null) BundleUtil.getValue(bundle, key) else null
    }

    // open the page with the given type
    fun goPage(className: Class<*>, ctType: Int) {
        val intent = Intent(requireActivity(), className)
        val bundle = Bundle()
        // Stored under the name "type", not by position, so the target reads it with
        // getInt("type") rather than by index.
        bundle.putInt("type", ctType)
        intent.putExtras(bundle)
        // This is the Fragment overload that takes an Intent, not the Class-based helper above.
        startActivity(intent)
    }
}
