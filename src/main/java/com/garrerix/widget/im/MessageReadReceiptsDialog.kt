/*
 * Shows a bottom sheet with two tabs, titled with a group message's unread and read counts, each
 * holding a ReceiptsFragment for that message. The group ID and MessageInfo come from the
 * constructor and are also stored in the arguments, and onCreate reads them back from there so
 * both fields are set again whenever the dialog is created. initView builds the two pages and
 * links them to the tab strip through a view pager. The sheet takes four fifths of the screen
 * height.
 */
package com.garrerix.widget.im

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.dalrivia.module.ibase.BaseApplication
import com.dalrivia.module.ibase.utils.ScreenUtils
import com.garrerix.databinding.FragmentDialogMsgReceiptsBinding
import com.garrerix.ui.fragment.ReceiptsFragment
import com.belratro.common.adapter.FragmentViewPagerAdapter
import com.belratro.common.dialog.bottomdialog.BaseBottomDialogFragment
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

class MessageReadReceiptsDialog() : BaseBottomDialogFragment<FragmentDialogMsgReceiptsBinding>() {
    /**
     * Reading either lateinit field before the constructor or onCreate sets it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var groupId: String
    lateinit var msgInfo: MessageInfo

    // The group and message go in the arguments too, so that the dialog the system recreates
    // with no arguments to its constructor shows the same receipts.
    constructor(groupId: String, msgInfo: MessageInfo) : this() {
        this.groupId = groupId
        this.msgInfo = msgInfo
        arguments = Bundle().apply {
            putString("groupId", groupId)
            putSerializable("msgInfo", msgInfo)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the dialog has no arguments, and the !! throws if groupId is
        // missing, so only the two-argument constructor, or a recreation from its saved arguments,
        // yields a working dialog.
        groupId = requireArguments().getString("groupId")!!
        msgInfo = requireArguments().getSerializable("msgInfo") as MessageInfo
    }

    /**
     * Integer math: a 2340-pixel screen gives 2340 * 4 / 5 = 1872.
     */
    override fun getHeight() = ScreenUtils.instance(BaseApplication.getInstances()).screenHeight * 4 / 5
    override fun initView() {
        // Titles must stay in the same order as the pages in list, because the adapter pairs them
        // by position: the page built with 2 sits under the unread title and the one built with 1
        // under the read title.
        val name = arrayOf(
            "未读(" + msgInfo.unReadCount + ")",
            "已读(" + msgInfo.readCount + ")"
        )
        val list = ArrayList<Fragment>()
        val fragment = ReceiptsFragment.getInstance(
            2,
            groupId,
            msgInfo.timMessage
        )
        list.add(fragment)
        list.add(
            ReceiptsFragment.getInstance(
                1,
                groupId,
                msgInfo.timMessage
            )
        )
        binding.vpPager.adapter = FragmentViewPagerAdapter(childFragmentManager, list, name)
        binding.stlTab.setViewPager(binding.vpPager)
        // A limit equal to the page count (2) means neither page is destroyed when the user
        // switches tabs.
        binding.vpPager.offscreenPageLimit = list.size
        binding.stlTab.setCurrentTab(0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        // Setting the animation style to 0 removes the window animations from then on, so any
        // later showing or dismissal happens without them.
        dialog?.window?.setWindowAnimations(0);
    }


    override fun getViewBind(inflater: LayoutInflater, container: ViewGroup?): FragmentDialogMsgReceiptsBinding {
        // attachToParent is false, so the returned view is left for the caller to attach.
        return FragmentDialogMsgReceiptsBinding.inflate(inflater, container, false)
    }
}
