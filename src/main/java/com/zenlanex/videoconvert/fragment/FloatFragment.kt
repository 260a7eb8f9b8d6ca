/*
 * Shows the saved WordModel records in a vertical list, newest first by create_time, with an
 * empty-state view when there are none. Each row's actions go to WordActivity or PermissionHelper.
 * The list is reloaded from LitePal on resume, when the fragment is shown again, and when a
 * RefreshEvent asks for a word refresh; all three paths share the lists field and the adapter.
 * EventBus registration happens in the no-argument onViewCreated and is undone in onDestroyView,
 * so events are handled only while the view exists.
 */
package com.zenlanex.videoconvert.fragment

import android.content.Intent
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrotia.base.view.BaseNoNetFragment
import com.zenlanex.videoconvert.R
import com.zenlanex.videoconvert.adapter.WordAdapter
import com.zenlanex.videoconvert.databinding.FragmentMain1Binding
import com.zenlanex.videoconvert.dialog.PermissionGetDialog
import com.zenlanex.videoconvert.event.RefreshEvent
import com.zenlanex.videoconvert.model.WordModel
import com.zenlanex.videoconvert.word.WordActivity
import com.zenlanex.videoconvert.word.dialog.WordEditDialog
import com.zenlanex.videoconvert.word.util.PermissionHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.litepal.LitePal
import permission.PermissionUtil

class FloatFragment : BaseNoNetFragment<FragmentMain1Binding>() {

    private var adapter: WordAdapter? = null
    /**
     * This list is handed to the adapter when it is built, so initData refills it in place instead
     * of assigning a new list.
     */
    private var lists: MutableList<WordModel> = mutableListOf()


    private fun initData() {
        lists.clear()
        lists.addAll(LitePal.order("create_time desc").find(WordModel::class.java))
        // Before initRecyclerViewView has run the adapter is null and the notify is skipped, but
        // the list is still filled.
        adapter?.notifyDataSetChanged()
        // An empty query result hides the RecyclerView and shows the empty view; one or more rows
        // do the reverse.
        if (lists.size > 0) {
            binding?.recyclerView?.visibility = View.VISIBLE
            binding?.empty?.visibility = View.GONE
        } else {
            binding?.recyclerView?.visibility = View.GONE
            binding?.empty?.visibility = View.VISIBLE
        }

    }


    private fun initRecyclerViewView() {
        adapter = WordAdapter(
            requireActivity(),
            R.layout.fragment_main1_item,
            lists,
            object : WordAdapter.WordListener {
                // doShow and doCamera differ only in the type string, "type_show" or
                // "type_camera", passed to WordActivity.start with the tapped model.
                override fun doShow(p: Int, model: WordModel) {
                    WordActivity.start(
                        activity,
                        "type_show",
                        model,
                        childFragmentManager
                    )
                }

                override fun doCamera(p: Int, model: WordModel) {
                    WordActivity.start(
                        activity,
                        "type_camera",
                        model,
                        childFragmentManager
                    )
                }

                override fun doPopup(p: Int, model: WordModel) {
                    // The pop-up action goes through PermissionHelper rather than WordActivity.
                    PermissionHelper.startWordService(activity, model, childFragmentManager)
                }

            },
            childFragmentManager
        )
        binding?.recyclerView?.layoutManager =
            LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        binding?.recyclerView?.adapter = adapter

    }

    private fun initView() {
        initRecyclerViewView()
        binding?.ivAdd?.setOnClickListener {

            // The add button opens WordEditDialog with a null model.
            WordEditDialog(requireActivity(), null, childFragmentManager).show()
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_main1
    }

    // Android 11+ needs all-files access from settings; older versions ask for storage permission.
    private fun requestPermission(fragmentManager: FragmentManager, resultBack: () -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                // A positive answer in the dialog only opens the system settings screen for
                // all-files access.
                PermissionGetDialog(true) { re ->
                    if (re) {
                        val intent = Intent()
                        intent.action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                        startActivity(intent)
                    }
                }.show(fragmentManager, "qx")
            } else {
                resultBack()
            }
        } else {

            // On versions below Android 11, resultBack runs only when the runtime request reports
            // success.
            PermissionUtil.create()
                .withExplanation("我们需要您的存储权限，您才能正常使用相关功能。", emptyList())
                .build()
                .request(requireActivity()) { re ->
                    if (re) {
                        resultBack()
                    }
                }
        }
    }


    override fun onViewCreated(view: View) {
        super.onViewCreated(view)


    }

    override fun onViewCreated() {
        // The isRegistered check matters because EventBus throws if the same subscriber is
        // registered twice, which can happen when the view is created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initView()
    }


    /**
     * Unregistering here pairs with the registration in onViewCreated, so no event reaches the
     * fragment after its binding is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * MAIN thread mode lets this handler change view visibility directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshEvent) {
        // Nothing happens unless the event asks for a word refresh and the adapter has already
        // been built.
        if (event.isRefrshWord()) {
            if (adapter != null) {
                lists.clear()
                lists = mutableListOf()
                // From here lists refers to the new query result, and both branches pass it to the
                // adapter through setNewData.
                lists = LitePal.order("create_time desc").find(WordModel::class.java)
                if (lists.size <= 0) {
                    adapter?.setNewData(lists)
                    adapter?.notifyDataSetChanged()
                    binding?.recyclerView?.visibility = View.GONE
                    binding?.empty?.visibility = View.VISIBLE
                } else {
                    binding?.recyclerView?.visibility = View.VISIBLE
                    binding?.empty?.visibility = View.GONE
                    adapter?.setNewData(lists)
                    adapter?.notifyDataSetChanged()
                }

            }
        }

    }

    /**
     * Showing or hiding a fragment inside a FragmentManager does not call onResume, so the list is
     * reloaded here when it becomes visible.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            initData()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume makes records changed in other screens appear when the user
        // returns.
        initData()
    }

}
