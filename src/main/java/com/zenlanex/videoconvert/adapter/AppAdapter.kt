/*
 * Binds each Audio item to a works row. The date view is hidden, and the file at the item's url is
 * read through FileUtils.createAudio to fill in the duration and the formatted last-modified text.
 * The pick button reports the row position to the click callback.
 */
package com.zenlanex.videoconvert.adapter

import android.view.View
import com.valrotia.base.baseadapter.BaseDataBindingAdapter
import com.zenlanex.videoconvert.databinding.AdapterAudioWorksBinding
import com.zenlanex.videoconvert.media.MediaTimeUtil
import com.zenlanex.videoconvert.model.Audio
import com.zenlanex.videoconvert.until.FileUtils

/**
 *    desc   : 我的作品适配器
 */
class AppAdapter(private val layoutId: Int, private val click: (Int) -> Unit)
    : BaseDataBindingAdapter<Audio, AdapterAudioWorksBinding>() {

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun onBindViewHolder(binding: AdapterAudioWorksBinding, item: Audio, i: Int) {
        binding.mp3Date.visibility = View.GONE
        // When createAudio returns null, the duration and date texts are cleared for this row.
        val aiDEO = FileUtils.createAudio(item.url,1)
        if (aiDEO != null) {
            binding.mp3Time.text = aiDEO.duration
            binding.mp3Size.text = MediaTimeUtil.formatDate(aiDEO.lastModified)

        } else {
            binding.mp3Time.text = ""
            binding.mp3Size.text = ""
        }

        // Passes the position i captured at bind time, so the callback receives the index the row
        // had when it was last bound.
        binding.mp3Pick.setOnClickListener { click(i) }

    }



}
