/*
 * Shows VIP price options as a single-choice list, with count holding the selected position. A
 * click updates count, passes that item to the selection callback and redraws every row, so only
 * the row at count is marked selected.
 */
package com.zenlanex.videoconvert.adapter.my

import android.content.Context
import android.graphics.Paint
import android.text.TextPaint
import com.valrotia.base.baseadapter.BaseDataBindingAdapter
import com.zenlanex.videoconvert.databinding.ItemVipMoneyBinding
import com.sollalor.network.beans.PublicVipData

/**
 *    desc   : vip勾选适配器
 */
class VipPriceAdapter(private val layoutId: Int, val context: Context, private val clickSelect: (PublicVipData) -> Unit) : BaseDataBindingAdapter<PublicVipData, ItemVipMoneyBinding>() {
    /**
     * Starts at 0, so the first option appears selected before any click, without the callback
     * being invoked.
     */
    private var count = 0

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun clickInit(binding: ItemVipMoneyBinding, i: Int) {
        super.clickInit(binding, i)
        count = i

        clickSelect.invoke(getData()[count])
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(binding: ItemVipMoneyBinding, item: PublicVipData, i: Int) {
        binding.conPrice.isSelected = i == count
       binding.tvVipName.text= item.title
        binding.tvVipPrice.text="￥ "+item. disPrice
        binding.tvVipOriPrice.text="原价￥ "+item. orgPrice
        val paint: TextPaint = binding.tvVipOriPrice.paint
        paint.flags = Paint.STRIKE_THRU_TEXT_FLAG//中划线
        // This assignment replaces the previous one, leaving strike-through plus anti-aliasing on
        // the original price text.
        paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG//去掉锯齿
    }
}
