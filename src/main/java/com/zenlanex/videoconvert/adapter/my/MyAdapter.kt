/*
 * Drives a fixed list whose icons and actions depend only on row position, not on the string item.
 * Positions 0 to 5 each get a left icon in onBindViewHolder and a matching action in clickInit.
 * Rows 0 to 2 open FanKuiActivity, KeFuActivity and AboutUsActivity. Rows 3 and 4 open
 * MyWebActivity with a url extra. Row 5 asks for confirmation before clearing the app's user data.
 * Positions beyond 5 show text only and do nothing on click.
 */
package com.zenlanex.videoconvert.adapter.my

import android.app.ActivityManager
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.valrotia.base.baseadapter.BaseDataBindingAdapter
import com.valrotia.base.util.getAppContext
import com.zenlanex.videoconvert.R
import com.zenlanex.videoconvert.databinding.ItemMyBinding
import com.zenlanex.videoconvert.dialog.my.CheHuiDialog
import com.zenlanex.videoconvert.ui.my.AboutUsActivity
import com.zenlanex.videoconvert.ui.my.FanKuiActivity
import com.zenlanex.videoconvert.ui.my.KeFuActivity
import com.zenlanex.videoconvert.ui.my.MyWebActivity
import com.zenlanex.videoconvert.until.my.DialogManagerTool
import java.util.Timer
import java.util.TimerTask

/**
 *    desc   : 我的适配器
 */
class MyAdapter(private val fragmentManager: FragmentManager,private val layoutId: Int , val  context: Context)
    : BaseDataBindingAdapter<String, ItemMyBinding>() {
    /**
     * A new dialog is created each time row 5 is confirmed; being lateinit, it must not be read
     * before the first confirmation.
     */
    lateinit var    progressDialog: AlertDialog
    override fun getLayoutId(): Int {
        return layoutId
    }

    /**
     * The label comes from the item, but the icon is chosen by position i, so the list order must
     * match the icon order 0 to 5.
     */
    override fun onBindViewHolder(binding: ItemMyBinding, item: String, i: Int) {

        binding.tvName.text = item
        when(i){
            0->{
                val drawable = ContextCompat.getDrawable(context, R.mipmap.user_icon_fankui)
                binding.tvName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            }
            1->{
                val drawable = ContextCompat.getDrawable(context, R.mipmap.user_icon_kefu)
                binding.tvName.setCompoundDrawablesWithIntrinsicBounds(  drawable,null,null,null)
            }
            2->{
                val drawable = ContextCompat.getDrawable(context, R.mipmap.user_icon_women)
                binding.tvName.setCompoundDrawablesWithIntrinsicBounds(  drawable,null,null,null)
            }
            3->{
                val drawable = ContextCompat.getDrawable(context, R.mipmap.user_icon_xieyi)
                binding.tvName.setCompoundDrawablesWithIntrinsicBounds(  drawable,null,null,null)
            }
            4->{
                val drawable = ContextCompat.getDrawable(context, R.mipmap.user_icon_qingdan)
                binding.tvName.setCompoundDrawablesWithIntrinsicBounds(  drawable,null,null,null)
            }

            5->{
                val drawable = ContextCompat.getDrawable(context, R.mipmap.user_icon_chehui)
                binding.tvName.setCompoundDrawablesWithIntrinsicBounds(  drawable,null,null,null)
            }

        }

    }

    /**
     * super.clickInit runs first, then the position alone picks the action, so reordering the list
     * changes what each row does.
     */
    override fun clickInit(binding: ItemMyBinding, i: Int) {
        super.clickInit(binding, i)
        when(i){
            0->{
               context.startActivity(Intent(context, FanKuiActivity::class.java))

            }
            1->{
                context.startActivity(Intent(context, KeFuActivity::class.java))

            }
            2->{
                context.startActivity(Intent(context, AboutUsActivity::class.java))


            }
            3->{
                // MyWebActivity receives the page address under the "url" key of the extras; rows
                // 3 and 4 differ only in that address.
                val intent = Intent(context, MyWebActivity::class.java)
                val bundle = Bundle()
                bundle.putString("url", "http://www.vendor.example/195815f0-10c8-429e-b0cd-5ceb9fd29f4f.html")
                intent.putExtras(bundle)
                context.startActivity(intent)

            }
            4->{
                val intent = Intent(context, MyWebActivity::class.java)
                val bundle = Bundle()
                bundle.putString(
                    "url",
                    "http://www.vendor.example/2def7279-c5e1-4f5d-a1cc-0bc76e7653ff.html"
                )
                intent.putExtras(bundle)
                context.startActivity(intent)

            }
            5->{
                // CheHuiDialog reports the user's choice as a Boolean; nothing happens unless it
                // is true.
                val dialog= CheHuiDialog { result ->
                    if (result) {


                        progressDialog =  AlertDialog.Builder(context).create()
                        progressDialog.setMessage("清除中，请稍后。。。")
                        // Neither a back press nor a touch outside can close the dialog, so it
                        // stays up until the timer dismisses it.
                        progressDialog.setCancelable(false)
                        progressDialog.setCanceledOnTouchOutside(false)
                        DialogManagerTool.instance.showDialog(progressDialog)
                        // After one second, close the dialog and wipe the app's user data
                        Timer().schedule(object : TimerTask() {
                            // Runs on the Timer's own background thread, not on the main thread.
                            override fun run() {
                                progressDialog.dismiss()
                                // The service is looked up by the literal name "activity" on the
                                // application context. clearApplicationUserData erases the app's
                                // private data and ends its process, like clearing data from
                                // system settings.
                                val am = getAppContext().getSystemService("activity") as ActivityManager
                                am.clearApplicationUserData()
                            }
                        }, 1000)
                    }

                }
                // The tag "che_hui" identifies this dialog fragment in the fragment manager.
                dialog.show(fragmentManager,"che_hui")
            }
        }
    }


}
