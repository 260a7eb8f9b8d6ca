package com.valrotia.base.baseadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * MVVM 通用绑定Adapter
 *
 * 继承时 尽量将ViewHolder的数据处理尽量放在外部实现提高复用性
 *
 * @param T  data  传入数据类型
 * @param B  V     View-ViewHolder
 */
abstract class BaseDataBindingAdapter<T, B : ViewDataBinding>
    : RecyclerView.Adapter<BaseDataBindingAdapter<T, B>.ViewHolder>() {

    val TAG = this.javaClass.simpleName

    /*
    * 外部将此参数值获取使用时需要拷贝新数组使用 因已对外提供方法 所以 仅提供控制权
    * */
    private val data: MutableList<T> = ArrayList()

    /**
     * 返回 item 布局资源 id
     */
    abstract fun getLayoutId(): Int

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Each position is its own view type, so holders are never recycled between positions and
     * every row inflates its own view.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }


    /**
     * RV Bind Holder
     * @param binding 实体RV_Item布局方法
     * @param item 当前数据
     * @param position 当前 item 在 list 中的位置
     */
    abstract fun onBindViewHolder(binding: B, item: T, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The !! throws when inflate returns no binding for the layout from getLayoutId.
        return ViewHolder(DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), getLayoutId(), parent, false)!!)
    }


    final override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Unchecked cast: B must be the binding class of getLayoutId's layout, or a
        // ClassCastException surfaces here.
        onBindViewHolder(holder.getBinding() as B, data[position], position)
    }

    /**
     * 对外提供取数据的方法
     */
    fun getData(): List<T>{
        // This is the live list, not a copy, so it changes under callers on the next setData.
        return data
    }

    /**
     * 配置 Adapter 具体内容
     */
    fun setData(list: List<T>?) {
        // A null or empty list clears all rows, and the whole list is rebound.
        data.clear()
        if (!list.isNullOrEmpty()) {
            data.addAll(list)
        }
        notifyDataSetChanged()
    }

    inner class ViewHolder(private val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            //item的长按事件
            getBinding().root.setOnLongClickListener {
                // adapterPosition can be NO_POSITION (-1) while an update is pending, so handlers
                // must check it before indexing. Returning true consumes the long press, so the
                // click listener does not also fire.
                longclickInit(getBinding() as B, adapterPosition)
                return@setOnLongClickListener true
            }

            //item的点击事件
            getBinding().root.setOnClickListener {
                clickInit(getBinding() as B, adapterPosition)
            }
        }

        /**
         * Get Binding
         */
        fun getBinding(): ViewDataBinding = binding
    }


    /**
     *
     * 子项点击
     *
     * @param adapterPosition
     */
    open fun clickInit(binding: B, adapterPosition: Int) {}

    /**
     *
     * 子项长按
     *
     * @param adapterPosition
     */
    open fun longclickInit(binding: B, adapterPosition: Int) {}

    /**
     *
     * 子项触摸
     *
     * @param adapterPosition
     */
    open fun ontouchInit(binding: B, adapterPosition: Int) {}
}
