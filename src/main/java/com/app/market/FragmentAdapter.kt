package com.app.market

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.app.user.fra.BaseFra

class FragmentAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    /**
     * Fragments must be added here before the adapter is attached, since the count comes from this
     * list.
     */
    val fragmentList = ArrayList<BaseFra>()

    /**
     * Replaces the pages with the given ones, in order, and tells the pager the set changed.
     */
    fun setFragments(fragments: List<BaseFra>) {
        fragmentList.clear()
        fragmentList.addAll(fragments)
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getItem(position: Int): Fragment {
        // Positions map straight onto the list; an index outside it throws.
        return fragmentList[position]
    }
}
