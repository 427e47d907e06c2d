/*
 * Shows a screen of three tabs over a view pager, where the inner adapter builds one
 * LawyerFaceRecordFragment per tab from its index and takes the tab titles from the same tabs
 * array.
 */
package com.tencent.liteav.ui.vm

import com.belratro.common.utils.refreshStatusBarColor
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.belratro.common.base.mv.BaseBindingActivity
import com.belratro.common.widget.tab.adapter.ShowHideFragmentPagerAdapter
import com.tencent.qcloud.tim.tuikit.live.R
import com.tencent.qcloud.tim.tuikit.live.databinding.ActivityLawyerFaceRecordBinding

/**
 * @Description: 面对面 列表
 */
class LawyerFaceRecordActivity: BaseBindingActivity<ActivityLawyerFaceRecordBinding>() {

    /**
     * The order here fixes the page positions 0 to 2 that are passed to the fragments, as well as
     * the page count.
     */
    private val tabs = arrayOf("全部", "视频通话", "语音通话")

    override fun getLayout(): Int = R.layout.activity_lawyer_face_record

    override fun initViews() {
        mBinding.apply {
            navBar.setNavListener { finish() }
            viewPager.adapter = LawyerFaceRecordPagerAdapter(supportFragmentManager)
            // The tab layout reads its titles from the adapter's getPageTitle.
            tabLayout.setupWithViewPager(viewPager)
        }
    }

    override fun initData(bundle: Bundle?) {

    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the status bar style is reapplied when returning from
        // another screen.
        refreshStatusBarColor(this,"light")
    }

    inner class LawyerFaceRecordPagerAdapter(fm: FragmentManager)
        : ShowHideFragmentPagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,3) {
        /**
         * The count is tied to the size of tabs, which keeps getPageTitle's index in range.
         */
        override fun getCount(): Int = tabs.size

        override fun noDestroyPositions(): List<Int> = emptyList()

        override fun getItem(position: Int): Fragment {
            return LawyerFaceRecordFragment.newInstance(position)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabs[position]
        }
    }
}
