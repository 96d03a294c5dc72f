/*
 * Fragment pager adapter whose page count equals the number of factories. Each page calls its
 * factory for a new Fragment whenever the pager asks for that item.
 */
package com.app.kotlin.tools

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class PagerAdapter(manager: FragmentManager, fragmentFactories: List<() -> Fragment>) : FragmentPagerAdapter(manager) {
    val fragmentFactories: List<() -> Fragment> = fragmentFactories

    override fun getCount() = fragmentFactories.size

    override fun getItem(position: Int) = fragmentFactories[position]()
}
