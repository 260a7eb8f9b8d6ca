/*
 * Base dialog fragment that inflates its layout through data binding and hands the root to
 * initView. It clears the window background, then calls initConfig on each start. setDialogSize
 * sizes and places the window from fractions of the screen, or from a height in dp.
 */
package com.valrotia.base.view

import android.app.Dialog
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import com.valrotia.base.util.dpToPx

abstract class BaseDialogFragment<V : ViewDataBinding> : DialogFragment() {
    /**
     * Set in onCreateView, so reading it earlier throws.
     */
    lateinit var binding: V

    @JvmName("bindingOf") fun getBinding() = binding

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun initView(view: View)

    abstract fun initConfig(dialog: Dialog?)

    fun getScreenSize(): Point {
        val screenSize = Point()
        requireActivity().windowManager.defaultDisplay.getSize(screenSize)
        return screenSize
    }

    /**
     * The subclass's initView has already run by the time the returned root is shown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog the system recreates (after a rotation or a restart of the process) has lost
        // the texts and callback its screen handed it, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        initView(binding.root)
        // A transparent window background lets the layout's own shape and corners show instead of
        // the default dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The dialog's window exists by onStart, so size and gravity set in initConfig take
        // effect.
        initConfig(dialog)
    }

    fun setDialogSize(widthPercent: Float, heightPercent: Float, bottom: Boolean = false, marginBottom: Int = 20) {
        val screenSize = getScreenSize()
        val attributes: WindowManager.LayoutParams? = dialog?.window?.attributes
        attributes?.width = (screenSize.x * widthPercent).toInt()
        // A heightPercent above 1 is taken as a dp count: 300f gives dpToPx(300). Otherwise it is
        // a fraction of the screen: 0.5f on a screen 2000 px tall gives 1000 px.
        attributes?.height =
                if (heightPercent > 1) dpToPx(heightPercent.toInt())
                else (screenSize.y * heightPercent).toInt()

        if (bottom) {
            dialog?.window?.setGravity(Gravity.BOTTOM)
            // With bottom gravity, y lifts the window above the bottom edge by marginBottom dp.
            attributes?.y = dpToPx(marginBottom)
        } else {
            dialog?.window?.setGravity(Gravity.CENTER)
        }
        // Assigning the attributes back is what applies the new size and position to the window.
        dialog?.window?.attributes = attributes
    }
}
