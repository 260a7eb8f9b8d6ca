/*
 * Shows the user's saved audio files as a paged list of fifteen rows, sorted by time, with rename,
 * delete and share actions for each row. Each reload queries the media root directory on an IO
 * coroutine. Back on the main thread it stores the full result in allAudioList and copies the
 * first page into mAudioList, which backs the adapter. Pulling up appends later pages from
 * allAudioList, and count tracks how many pages are shown. A SaveMsg event queries again but keeps
 * the current page count.
 */
package com.zenlanex.videoconvert.fragment

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.valrotia.base.util.ignore
import com.valrotia.base.util.showToast
import com.valrotia.base.view.BaseNoNetFragment
import com.zenlanex.videoconvert.R
import com.zenlanex.videoconvert.adapter.WorksAudioAdapter
import com.zenlanex.videoconvert.databinding.FrAudioWorksBinding
import com.zenlanex.videoconvert.dialog.DeleteDialog
import com.zenlanex.videoconvert.dialog.DialogMgr
import com.zenlanex.videoconvert.dialog.KAlertDialog
import com.zenlanex.videoconvert.dialog.ShareDialog
import com.zenlanex.videoconvert.event.SaveMsg
import com.zenlanex.videoconvert.model.Audio
import com.zenlanex.videoconvert.until.AppConfig
import com.zenlanex.videoconvert.until.FileUtils
import com.zenlanex.videoconvert.until.RecyclerItemClickListener
import com.scwang.smart.refresh.header.WaterDropHeader
import com.scwang.smart.refresh.footer.BallPulseFooter
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

import player.AudioPlayer

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyOpusFragment : BaseNoNetFragment<FrAudioWorksBinding>() {


    /**
     * Created once in initView over mAudioList; later loads pass it data through setList, addData
     * or notifyDataSetChanged.
     */
    var mAdapter: WorksAudioAdapter? = null


    /**
     * The rows currently listed, which are the first count pages of allAudioList.
     */
    var mAudioList = mutableListOf<Audio>()


    private var mAudioPlayer: AudioPlayer? = null
    /**
     * Sort order passed to the query; true means newest first, and the sort label toggles it.
     */
    private var isDesc = true
    private val numberCount = 15
    /**
     * Number of pages already shown; every reload resets it to 1 and each load-more raises it.
     */
    private var count = 1
    /**
     * The complete query result that pages are cut from; it is only replaced on the main thread.
     */
    var allAudioList: MutableList<Audio> = ArrayList()
    /**
     * Incremented by each loadRecorderData call so that only the latest query's result is applied.
     */
    private var loadToken = 0

    override fun onViewCreated() {
        initView()
    }


    override fun getLayoutId(): Int {
        return R.layout.fr_audio_works
    }

    /**
     * Screen position of the last touched row, filled by the touch listener and passed to the
     * editor menu to place it.
     */
    private var locatioin = IntArray(2)
    private fun initView() {
        // EventBus throws if the same subscriber registers twice, so this check lets initView run
        // again without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        binding?.apply {

            tvSort.setOnClickListener {
                reloadData()
            }
            rcvAudio.addOnItemTouchListener(RecyclerItemClickListener(
                requireActivity(),
                object : RecyclerItemClickListener.OnItemClickListener {
                    override fun onItemClick(view: View?, position: Int) {
                        // 点击时获取 item 的坐标
                        view?.getLocationOnScreen(locatioin)
                    }
                }))
        }



        if (mAdapter == null) {

            mAdapter = WorksAudioAdapter(R.layout.adapter_audio_works, mAudioList)

            // A child click opens the editor menu for the row at that position in mAudioList.
            mAdapter?.setOnItemChildClickListener { adapter, view, position ->
                clickEditorAudio(position, mAudioList[position])

            }


            binding?.rcvAudio?.setHasFixedSize(true)
            binding?.rcvAudio?.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(requireActivity())
            binding?.rcvAudio?.adapter = mAdapter

            // 下拉刷新
            binding?.refreshLayout?.setRefreshHeader(WaterDropHeader(requireActivity()))
            // 上拉加载
            binding?.refreshLayout?.setRefreshFooter(BallPulseFooter(requireActivity()).setSpinnerStyle(SpinnerStyle.Scale))
            // Pull-down starts a fresh query, but the header and footer are closed at once while
            // the query still runs.
            binding?.refreshLayout?.setOnRefreshListener {
                tryLoadDatas()
                binding?.refreshLayout?.finishRefresh()
                binding?.refreshLayout?.finishLoadMore()
            }
            // Pull-up only cuts the next page from the list already in memory; it does not query
            // again.
            binding?.refreshLayout?.setOnLoadMoreListener {
                loadAllData()
            }

        }
    }

    private fun loadAllData() {


        ignore("all=${allAudioList.size}")

        // end is capped at the list size, so the last page can be short; for 40 items, count 2
        // gives 45, capped to 40.
        var end = (count + 1) * numberCount
        if (end > allAudioList.size) {
            end = allAudioList.size
        }
        // count*15 is the start index of the next page; for 40 items, count 3 gives 45 > 40, so
        // the toast shows. If the start equals the size, the range is empty, count still advances,
        // and the next call shows the toast.
        if (count * numberCount > allAudioList.size) {
            showToast("已无更多数据")
            binding?.refreshLayout?.finishLoadMore();
            binding?.refreshLayout?.finishRefresh();
            return
        }
        // For 40 items and count 1 this appends items 15 to 29, then count becomes 2.
        mAdapter?.addData(allAudioList.subList(count * numberCount, end))
        count++;
        binding?.refreshLayout?.finishLoadMore();
        binding?.refreshLayout?.finishRefresh();
    }

    /**
     * 加载列表数据
     */
    private fun loadRecorderData() {

        if (mAudioPlayer == null) {
            mAudioPlayer = AudioPlayer()
        }
        // The visible list is cleared and count reset at once, before the query finishes.
        mAudioList!!.clear()
        count = 1;
        // A quick second reload, such as two sort taps, raises loadToken, so the older query's
        // result is dropped when it arrives.
        val token = ++loadToken
        // requireActivity throws once the fragment is detached, so the activity is taken here
        // rather than inside the background block.
        val hostActivity = requireActivity()
        CoroutineScope(Dispatchers.IO).launch {

            val audioListCut =
                FileUtils.queryAudiosSorted(hostActivity, AppConfig.MEDIA_ROOT_DIR + File.separator, isDesc)

            // List and view changes are posted to the main thread because the query runs on IO.
            CoroutineScope(Dispatchers.Main).launch {
                // A newer reload replaces this result.
                if (token != loadToken) return@launch
                allAudioList.clear()
                allAudioList.addAll(audioListCut!!)
                // Cleared again because load-more may have added rows while the query ran.
                mAudioList!!.clear()
                count = 1

                // A list shorter than one page is shown whole, so 9 items give 9 rows; otherwise
                // only the first 15 are shown.
                if (allAudioList.size < numberCount) {
                    if (allAudioList.size > 0) {
                        mAudioList?.addAll(allAudioList.subList(0, allAudioList.size))
                    }
                } else mAudioList?.addAll(allAudioList.subList(0, numberCount))

                binding?.apply {
                    // The count label shows the total of all files, not only the rows on screen.
                    if (mAudioList!!.size > 0) {
                        llContent?.visibility = View.VISIBLE
                        llEmpty?.visibility = View.GONE
                        tvNum?.text = String.format("共%d个音频", allAudioList!!.size)
                    } else {
                        llContent?.visibility = View.GONE
                        llEmpty?.visibility = View.VISIBLE
                        tvContent?.text = "暂无作品，快去创作吧~"
                    }
                }

                mAdapter?.setList(mAudioList)
            }

        }
    }

    /**
     * position is not used; the menu only needs the Audio.
     */
    private fun clickEditorAudio(position: Int, audio: Audio) {
        showEditorDialog(audio)
    }

    private fun reloadData() {

        // Each tap flips the order, sets the label and arrow icon to match, then queries again in
        // the new order.
        isDesc = !isDesc
        binding?.tvSort?.text = if (isDesc) "时间降序" else "时间升序"
        if (isDesc) {
            // time down
            val drawablej = ContextCompat.getDrawable(requireActivity(), R.mipmap.zuopin_icon_jiangxu)
            binding?.tvSort?.setCompoundDrawablesWithIntrinsicBounds(null, null, drawablej, null)
        } else {
            //time up
            val drawableS = ContextCompat.getDrawable(requireActivity(), R.mipmap.zuopin_icon_shengxu)
            binding?.tvSort?.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableS, null)
        }
        tryLoadDatas()

    }


    /**
     * 显示音频编辑拓展功能菜单
     */
    private fun showEditorDialog(audio: Audio) {

        // Each action works on the Audio captured when the row was clicked; locatioin places the
        // menu near that row.
        DialogMgr.get().createAudioEditorDialog(requireActivity(), object : DialogMgr.AudioEditorCallback {


            // Rename opens its own dialog, so this menu is dismissed afterwards.
            override fun onRename(dialog: KAlertDialog?) {

                showRename(audio.url, audio.displayName)

                dialog?.dismiss()
            }

            override fun onDelete() {
                val url = audio.url
                showDelete(url)
            }

            override fun onShare() {
                // The share dialog's qqThird answer picks the target package in showShare.
                ShareDialog { qqThird ->
                    showShare(qqThird, audio.url)
                }.show(childFragmentManager, "share")
            }

        }).show(requireActivity(), 137, 230, locatioin)
    }

    /**
     * delete dialog
     */
    private fun showDelete(url: String) {

        val leftText = "删除确认"
        val tipText = "音频删除后无法恢复请谨慎操作~"
        // Only a confirmed answer deletes; cancelling leaves the file.
        val askSureCallback: (Boolean) -> Unit = { yes ->
            if (yes) goDeleteFile(url)
        }
        DeleteDialog(leftText, tipText, askSureCallback).show(childFragmentManager, "delete_dialog")

    }

    /**
     * 调用删除源文件
     */
    private fun goDeleteFile(deleteFile: String) {
        // The removed path is rescanned so the media store stops listing it, then the list
        // reloads.
        FileUtils.deleteFile(deleteFile)
        FileUtils.scanMediaStore(requireActivity(), deleteFile)
        tryLoadDatas()
    }

    private fun showRename(url: String, audoName: String) {

        val path = File(url).parent
        // The display name is split at its first dot, so song.mp3 gives name song and suffix mp3;
        // the dialog edits only the name.
        val newName = audoName.substring(0, audoName.indexOf("."))
        val subfix = audoName.substring(audoName.indexOf(".") + 1)
        DialogMgr.get()
            .createEditorDialog(
                requireActivity(),
                "重命名",
                newName,
                subfix,
                object : DialogMgr.EditorCallback {
                    override fun onOk(dialog: KAlertDialog, fileName: String) {
                        // path is the old file's parent directory, so the renamed file stays in
                        // the same folder.
                        tryRanmeAudio(path, fileName, url)
                    }

                    override fun onCancle(dialog: KAlertDialog) {}
                }).show320()
    }


    /**
     * try rename audio url, display audioName if user change it.
     */
    private fun tryRanmeAudio(path: String, fileName: String, oldFile: String) {


        val realFile = File(oldFile)
        // The suffix keeps its dot and is taken from the first dot in the full path, so
        // /a/song.mp3 with new name x gives /a/x.mp3.
        val subfix = oldFile.substring(oldFile.indexOf("."))
        val newFile = File(path, fileName + subfix)
        val result = realFile.renameTo(newFile)
        // 更新媒体库
        if (result) FileUtils.scanMediaStore(requireActivity(), newFile.absolutePath)


        showToast("更新文件列表，请稍后")
        // 更新视图UI
        binding?.llContent?.postDelayed(Runnable { tryLoadDatas() }, 1000)

    }

    fun showShare(qqThird: Boolean, fileName: String) {
        try {
            val intent = Intent(Intent.ACTION_SEND)
            // qqThird picks one of two fixed target packages for the send intent.
            if (qqThird) intent.setPackage("com.tencent.mobileqq")
            else intent.setPackage("com.tencent.mm")



            val shareFileUri: Uri
            // From API 24 a file URI in an intent raises FileUriExposedException, so FileProvider
            // builds a content URI. Its authority must match one declared for the app.
            if (Build.VERSION.SDK_INT >= 24) {//security check
                val packageName = requireActivity().packageName
                shareFileUri =
                    FileProvider.getUriForFile(requireActivity().applicationContext, "$packageName.downloadhelper.fileprovider", File(fileName))
            } else shareFileUri = Uri.fromFile(File(fileName))



            intent.putExtra(Intent.EXTRA_STREAM, shareFileUri)
            // The wildcard type lets any file type be sent.
            intent.setType("*/*")// 此处可发送多种文件
            startActivity(Intent.createChooser(intent, "分享到"))

        } catch (e: java.lang.Exception) {
            // Any exception while sharing shows a toast and is not rethrown.
            showToast("该歌曲暂不支持分享!")
        }
    }

    private fun tryLoadDatas() {
        loadRecorderData()
    }


    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the register in initView; after destroy the fragment no longer receives
        // SaveMsg.
        EventBus.getDefault().unregister(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Becoming visible again after a hide transaction triggers a fresh query.
        if (!hidden) {
            tryLoadDatas()
        }
    }


    /**
     * EventBus delivers this on the main thread, and the query itself moves to IO.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveSaveEvent(msg: SaveMsg?) {
        // 更新音频列表
        if (mAudioList == null) mAudioList = mutableListOf()

        // allAudioList is refreshed here and the pages already shown are rebuilt from it, so
        // later pages continue from matching indices.
        val hostActivity = requireActivity()
        CoroutineScope(Dispatchers.IO).launch {

            val audioListCut =
                FileUtils.queryAudiosSorted(hostActivity, AppConfig.MEDIA_ROOT_DIR + File.separator, isDesc)


            CoroutineScope(Dispatchers.Main).launch {
                allAudioList.clear()
                allAudioList.addAll(audioListCut!!)
                mAudioList.clear()
                // The number of pages already shown is kept, capped by the size. With count 2, 25
                // items give 25 rows and 40 items give 30.
                mAudioList.addAll(allAudioList.subList(0, minOf(count * numberCount, allAudioList.size)))

                // The adapter redraws mAudioList in place rather than receiving a new list.
                mAdapter!!.notifyDataSetChanged()
            }

        }
    }


    override fun onResume() {
        super.onResume()
        // Every resume reloads from the first page, dropping any pages added by load-more.
        tryLoadDatas()

    }


}
