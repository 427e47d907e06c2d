/*
 * Shows a tabbed video list in which each tab is a VideoListFragment for one video menu type, with
 * a search box and a filter popup that both steer the current tab. On startup, initView wires up
 * the views and asks the presenter for menu data. The presenter answers through setMenuDataList,
 * which rebuilds the type, title and fragment lists and calls initTab to bind them to the
 * ViewPager and the tab strip. mCurPage is the shared index of the selected tab, kept in step by
 * tab selection and popup item clicks. Typing or pressing search passes the text to the fragment
 * at that index and refreshes it.
 */
package com.garrerix.ui.activity

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.aries.ui.view.tab.SlidingTabLayout
import com.aries.ui.view.tab.listener.OnTabSelectListener
import com.aries.ui.view.title.TitleBarView
import com.blankj.utilcode.util.SizeUtils
import com.garrerix.R
import com.garrerix.mvp.VideoListCovenant
import com.garrerix.mvp.VideoListPresenter
import com.garrerix.popup.VideoFilterDialog
import com.garrerix.popup.VideoFilterPopup
import com.garrerix.ui.fragment.VideoListFragment
import com.garrerix.utils.VideoPreHelper
import com.belratro.common.adapter.FragmentViewPagerAdapter
import com.belratro.common.base.BaseMvpActivity
import com.belratro.common.entity.VideoMenu
import com.belratro.common.entity.VideoResultEntity
import com.belratro.common.listener.NoDoubleClickListener
import com.belratro.common.utils.JumpUtil
import com.belratro.common.utils.PartMapHttpUtils
import com.belratro.common.utils.SerializableSpTools

class VideoListActivity():
        BaseMvpActivity<VideoListPresenter>(),
        VideoListCovenant.MvpView{

    /**
     * titles, typeList and fragmentList run in parallel: index i in each refers to the same menu
     * type, and they are filled together in setMenuDataList and initTab.
     */
    private val titles = arrayListOf<String>()
    private var typeList: MutableList<VideoMenu> = arrayListOf()
    private val fragmentList = ArrayList<Fragment>()
    var stlTab: SlidingTabLayout? = null
    /**
     * Cached popup height, where 0 means not yet measured, so showPopup measures only while this
     * is still 0.
     */
    var popupHeight = 0
    var etText: EditText? = null
    var layoutSearch: LinearLayout? = null
    var videoListPopup: VideoFilterPopup? = null
    private var mVideoMsgUnread: TextView? = null
    var parentView: ConstraintLayout? = null
    var filterDialog: VideoFilterDialog? = null
    /**
     * Index of the selected tab, written by the tab listener and popup clicks and read by both
     * search handlers; it starts at the first tab.
     */
    private var mCurPage = 0
    /**
     * Last text sent to the current fragment, compared in afterTextChanged to skip calls where the
     * text did not change.
     */
    var mLastSearchText = ""
    var layoutTab: FrameLayout? = null

    var vpPager: ViewPager? = null


    override fun getLayout(): Int {
        return R.layout.activity_video_list
    }

    /**
     * Returns the parent layout's height, or 0 if that view was not found; a 0 result is not kept
     * for good, since showPopup measures again while popupHeight is 0.
     */
    private fun getPopHeight():Int{
        val height=parentView?.height?:0
        val location = IntArray(2)
        layoutSearch?.getLocationInWindow(location)
        return height
    }

    /**
     * Hides the soft keyboard for the window that holds the given field.
     */
    fun closeKeybord(mEditText: EditText, mContext: Context) {
        val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(mEditText.windowToken, 0)
    }

    override fun initView(savedInstanceState: Bundle?) {
        VideoPreHelper.getInstance().clearPre()
        stlTab=findViewById(R.id.stl_tab)
        layoutSearch=findViewById(R.id.layoutSearch)
        vpPager=findViewById(R.id.vp_pager)
        etText=findViewById(R.id.edt_search)
        parentView=findViewById(R.id.parentView)
        layoutTab=findViewById(R.id.layoutTab)
        etText?.setOnEditorActionListener { v, actionId, event -> handleEditorAction(v, actionId, event) }
        etText?.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
               // Skips the refresh when the text equals what was last sent, so an unchanged value
               // does not reload the list.
               if(s.toString() != mLastSearchText){
                mLastSearchText = etText?.text.toString()
                // Only the fragment at mCurPage gets the new text and reloads; the cast relies on
                // initTab adding only VideoListFragment instances.
                for (index in fragmentList.indices){
                    if(index == mCurPage){
                        (fragmentList[index] as VideoListFragment).updateSearchContent(mLastSearchText)
                        (fragmentList[index] as VideoListFragment).onRefreshData()
                    }
                }
            }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        // Opens the filter popup anchored to the search bar.
        findViewById<ImageView>(R.id.ivFilter)!!.setOnClickListener(object :NoDoubleClickListener(){
            override fun onNoDoubleClick(view: View) {
                showPopup()
           }
       })
        // The popup must exist before the menu response arrives, because setMenuDataList fills it
        // with the menu types.
        initFilterPopup()


        // Initial menu request: an empty type, page 1, and a page size taken from VideoPreHelper;
        // key_word carries whatever the search box holds at this point.
        if(mvpPresenter!=null){
            val appInfo = SerializableSpTools.getAuthInfo() //获取APP鉴权信息
            val baseRequestMap: MutableMap<String?, String?> = HashMap<String?, String?>()
            baseRequestMap["appid"] = appInfo.appid
            baseRequestMap["key_word"] = etText?.text.toString()
            baseRequestMap["type"] = ""
            baseRequestMap["page"] = "1"
            baseRequestMap["limit"] = VideoPreHelper.getInstance().pageNum.toString()
            mvpPresenter?.getMenuData(
                    PartMapHttpUtils.generateRequestBody(baseRequestMap))
        }
    }


    /**
     * Builds a full-width popup with a transparent background whose height follows its content,
     * closed by a touch outside it; picking an item moves the tab strip to that position.
     */
    fun initFilterPopup() {
         videoListPopup=VideoFilterPopup(mContext,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        videoListPopup?.setBackgroundColor(resources.getColor(com.dalrivia.module.ibase.R.color.colorTransparent))
        videoListPopup?.setOutSideTouchable(true)
        videoListPopup?.setOutSideDismiss(true)
        videoListPopup?.setVerifyItemCLick(object :VideoFilterPopup.VerifyItemCLick{
            override fun itemClick(videoMenu: VideoMenu?, position: Int) {
                mCurPage=position
                stlTab?.setCurrentTab(mCurPage)
            }

            override fun dismiss() {
                videoListPopup?.dismiss()
            }
        })
    }

    fun showPopup(){

        // Example: on the first call, with the parent 1800 px tall, popupHeight becomes 1800, and
        // later calls reuse 1800 without measuring again.
        var height=if (popupHeight == 0) getPopHeight() else popupHeight
        popupHeight=height
        videoListPopup?.height=height
        // The popup is shown only when the search bar exists, because the search bar is its
        // anchor.
        if (layoutSearch != null){
            videoListPopup?.showChange()
            videoListPopup?.showPopupWindow(layoutSearch)
        }

    }

    /**
     * Clears all three lists before refilling them, so a repeated response does not duplicate
     * tabs.
     */
    override fun setMenuDataList(result: VideoResultEntity) {
        typeList.clear()
        titles.clear()
        fragmentList.clear()
        val type = result.type
        if(type != null){
            typeList.addAll(type)
        }
        // A fixed entry with id "0" is always put first, so there is at least one tab; with 3
        // types from the server there are 4 tabs, and the fixed one is at index 0.
        typeList.add(0, VideoMenu("0", "全部"))
        // The popup gets the same list and the current index, so its selection matches the tab
        // strip.
        videoListPopup?.setData(typeList,true,mCurPage)
        for (item in typeList){
            titles.add(item.name)
        }
        initTab()
    }

    override fun setVideoDataList(result: VideoResultEntity, isLoadMore: Boolean) {
    }

    override fun reqVideoDataError() {
    }

    /**
     * Creates one fragment per title from the matching type id, then hands the fragments and
     * titles to the pager adapter.
     */
    private fun initTab() {

        for (i in 0 until titles.size) {
            val instance = VideoListFragment.instantiate(typeList[i].id)
            fragmentList.add(instance)
        }

        vpPager?.setAdapter(
            FragmentViewPagerAdapter(
                supportFragmentManager,
                fragmentList,
                titles.toTypedArray()
            )
        )
        stlTab?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                mCurPage = position
                videoListPopup?.setSelected(mCurPage)
                // Pushes the current search text to every tab, so the query carries over when the
                // user switches tabs.
                updateSearchContent()
            }

            override fun onTabReselect(position: Int) {

            }
        })
        stlTab?.setViewPager(vpPager)
        // Keeps every tab's fragment alive, so each keeps its loaded list when the user comes back
        // to it.
        vpPager?.setOffscreenPageLimit(titles.size)
        // Restores the previously selected tab after a rebuild, so mCurPage needs to be within the
        // new tab count.
        stlTab?.setCurrentTab(mCurPage)
        videoListPopup?.setSelected(mCurPage)


    }
    /**
     * Sends the search text to every fragment without reloading any of them; only the two search
     * handlers call onRefreshData.
     */
    fun updateSearchContent() {
        for(fragment in fragmentList){
            if(fragment is VideoListFragment){
                fragment.updateSearchContent(etText?.text.toString())
            }
        }
    }


    override fun setTitleBar() {
        titleBar.y("法学大讲堂")

        // Builds a custom right-hand view with an unread badge that starts hidden; tapping the
        // view hides the badge and jumps to the video message route.
        val rightButtonLp = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val videoMsgView = View.inflate(this, R.layout.view_video_message, null)
        videoMsgView.findViewById<ImageView>(R.id.ivBg)!!.setImageResource(R.mipmap.vic_video_msg)
        mVideoMsgUnread = videoMsgView.findViewById(R.id.video_message)
        mVideoMsgUnread?.visibility = View.GONE
        videoMsgView.layoutParams = rightButtonLp
        titleBar.q(SizeUtils.dp2px(20f))
        titleBar.t(0)
        titleBar.c((titleBar.ViewAction(videoMsgView,
                object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        mVideoMsgUnread?.visibility = View.GONE
                        //跳转视频消息列表
                        JumpUtil.jumpTo("/app/videoMessageList")
                    }
                })))

        titleBar.setBackgroundColor(
            ContextCompat.getColor(
                this,
                com.dalrivia.module.ibase.R.color.colorTransparent
            )
        )
    }

    override fun createPresenter(): VideoListPresenter {
        return VideoListPresenter(this)
    }

    /**
     * Acts only on the IME search action: the current tab gets the text and reloads, then the
     * keyboard closes. It returns true for every action, so the editor's default handling never
     * runs.
     */
    fun handleEditorAction(v: android.widget.TextView?, actionId: Int, event: android.view.KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val searchText = etText?.text.toString()
            for (index in fragmentList.indices){
                if(index == mCurPage){
                    mLastSearchText = searchText
                    (fragmentList[index] as VideoListFragment).updateSearchContent(mLastSearchText)
                    (fragmentList[index] as VideoListFragment).onRefreshData()
                }
            }
            closeKeybord(etText!!, this)
        }
        return true
    }

}
