package com.belratro.common.widget.tab.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * A FragmentStatePagerAdapter whose pages listed by [noDestroyPositions] are hidden, not destroyed,
 * when they scroll out of range; at most [maxHiddenCount] such pages are kept at a time.
 */
abstract class ShowHideFragmentPagerAdapter(
    private val fm: FragmentManager,
    behavior: Int,
    private val maxHiddenCount: Int
) : FragmentStatePagerAdapter(fm, behavior) {

    private val hidden = LinkedHashMap<Int, Fragment>()

    /** Positions whose fragments stay alive (hidden) when out of range. */
    abstract fun noDestroyPositions(): List<Int>

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val kept = hidden.remove(position)
        if (kept != null && kept.isAdded) {
            fm.beginTransaction().show(kept).commitNowAllowingStateLoss()
        }
        // A kept page was never removed from the state adapter, so super hands back that same fragment.
        return super.instantiateItem(container, position)
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        if (position in noDestroyPositions() && item is Fragment && hidden.size < maxHiddenCount) {
            fm.beginTransaction().hide(item).commitNowAllowingStateLoss()
            hidden[position] = item
            return
        }
        super.destroyItem(container, position, item)
    }
}
