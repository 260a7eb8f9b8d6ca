package com.valrotia.base.util

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.zenlanex.videoconvert.R

/**
 * The main screen's bottom tab bar: the fragments in one container above a row of icon-and-title
 * tabs, all added (and so resumed) with the screen and switched by hide/show, as the pages expect.
 * Set up with S0 (titles), r0 (selected icons), x0 (icons), S (fragments), T (fragment manager),
 * z (swiping between tabs: these pages switch by a tap alone), s0 / C0 (title colours), then u() builds it.
 */
class EasyNavigationBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** The tab callbacks: b on selecting another tab, a on tapping the selected one; true keeps the tab unchanged. */
    interface m_2 {
        fun b(view: View?, position: Int): Boolean
        fun a(view: View?, position: Int): Boolean
    }

    private var titles: List<String> = emptyList()
    private var selectedIcons: List<Int> = emptyList()
    private var icons: List<Int> = emptyList()
    private var fragments: List<Fragment> = emptyList()
    private var fragmentManager: FragmentManager? = null
    private var textColor = 0
    private var selectedTextColor = 0
    private var listener: m_2? = null
    private var current = 0
    private val bar: LinearLayout

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.nav_bottom_bar, this, true)
        bar = findViewById(R.id.nav_bottom_bar)
    }

    fun S0(titles: List<String>) = apply { this.titles = titles }
    fun r0(icons: List<Int>) = apply { selectedIcons = icons }
    fun x0(icons: List<Int>) = apply { this.icons = icons }
    fun S(fragments: List<Fragment>) = apply { this.fragments = fragments }
    fun T(manager: FragmentManager) = apply { fragmentManager = manager }
    fun z(canScroll: Boolean) = this
    fun s0(color: Int) = apply { textColor = color }
    fun C0(color: Int) = apply { selectedTextColor = color }

    fun K0(listener: m_2) = apply { this.listener = listener }

    fun u() = apply {
        val transaction = fragmentManager!!.beginTransaction()
        // Pages the system restored into the container give way to the new ones.
        fragmentManager!!.fragments.filter { it.id == R.id.nav_bottom_viewpager2 }.forEach { transaction.remove(it) }
        fragments.forEachIndexed { i, fragment ->
            transaction.add(R.id.nav_bottom_viewpager2, fragment)
            if (i != current) transaction.hide(fragment)
        }
        transaction.commit()
        bar.removeAllViews()
        titles.indices.forEach { position ->
            val item = LayoutInflater.from(context).inflate(R.layout.nav_bottom_bar_item, bar, false)
            item.findViewById<TextView>(R.id.nav_bottom_title).text = titles[position]
            item.setOnClickListener { view ->
                val tapped = position == current
                val keep = if (tapped) listener?.a(view, position) else listener?.b(view, position)
                if (keep != true && !tapped) {
                    fragmentManager!!.beginTransaction().hide(fragments[current]).show(fragments[position]).commit()
                    current = position
                    select(position)
                }
            }
            bar.addView(item, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        select(current)
    }

    private fun select(position: Int) {
        for (i in 0 until bar.childCount) {
            val item = bar.getChildAt(i)
            item.findViewById<ImageView>(R.id.nav_bottom_icon).setImageResource(if (i == position) selectedIcons[i] else icons[i])
            item.findViewById<TextView>(R.id.nav_bottom_title).setTextColor(if (i == position) selectedTextColor else textColor)
        }
    }
}
