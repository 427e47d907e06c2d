/*
 * Shows a two-column staggered grid of videos for one category and keyword, fetched page by page
 * through VideoListPresenter. onRefreshData (page 1) and onLoadMore (next page) build multipart
 * requests from stored auth info, the keyword and the category. The presenter answers through
 * setVideoDataList, which fills the adapter and mirrors the same items into VideoPreHelper.
 * lazyLoad, onResume and onHiddenChanged decide when a refresh runs, and lastSearchContent shows
 * whether updateSearchContent set a new keyword since the last refresh. Opening an item reseeds
 * VideoPreHelper with the whole list before routing to the play list screen.
 */
package com.garrerix.ui.fragment

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.dalrivia.module.ibase.utils.ScreenUtils
import com.garrerix.R
import com.garrerix.mvp.VideoListCovenant
import com.garrerix.mvp.VideoListPresenter
import com.garrerix.utils.VideoPreHelper
import com.belratro.common.adapter.RecyclerCommonAdapter
import com.belratro.common.adapter.RecyclerViewHolder
import com.belratro.common.base.BaseMvpLazyLoadFragment
import com.belratro.common.entity.AuthInfo
import com.belratro.common.entity.VideoEntity
import com.belratro.common.entity.VideoResultEntity
import com.belratro.common.utils.BundleBuilder
import com.belratro.common.utils.JumpUtil
import com.belratro.common.utils.PartMapHttpUtils
import com.belratro.common.utils.SerializableSpTools
import com.belratro.common.widget.LoadingLayout
import com.belratro.common.widget.StaggeredItemDecoration
import com.belratro.common.widget.refresh.MySmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import okhttp3.RequestBody

/**
 * 描 述 : 视频列表
 */
class VideoListFragment :
    BaseMvpLazyLoadFragment<VideoListPresenter>(),
    VideoListCovenant.MvpView {

    var recycler: RecyclerView? = null
    var loadingLayout: LoadingLayout? = null
    /**
     * Set once in onResume, so the type "0" list calls lazyLoad only on its first qualifying
     * resume.
     */
    var mIsLoadData: Boolean = false
    var refreshLayout: MySmartRefreshLayout? = null
    private var mListAdapter: RecyclerCommonAdapter<VideoEntity>? = null

    /**
     * 上次搜索内容
     */
    var lastSearchContent: String = ""

    /**
     * 搜索内容
     */
    var searchContent: String = ""

    /**
     * 当前页数
     */
    var mPage = 1

    /**
     * 视频类别
     */
    var type = ""

    /**
     * Refreshes when the adapter exists but holds no items, or when the keyword changed, e.g.
     * searchContent "cat" against lastSearchContent "". Otherwise the shown list is handed back to
     * VideoPreHelper, so its cache matches what the grid displays.
     */
    override fun lazyLoad() {
        if ((mListAdapter != null && mListAdapter?.data?.size == 0) || searchContent != lastSearchContent) {
            loadingLayout?.setStatus(LoadingLayout.LOADING)
            onRefreshData()
        } else {
            VideoPreHelper.getInstance().clearPre()
            VideoPreHelper.getInstance().addPreVideo(mListAdapter?.data)
        }
    }

    override fun createPresenter(): VideoListPresenter {
        return VideoListPresenter(this)
    }

    override fun getLayout(): Int {
        return R.layout.fragment_video_list
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        val bundle: Bundle? = arguments
        if (bundle != null) {
            // The category comes from the arguments written by instantiate; without arguments it
            // stays empty.
            type = bundle.getString("type", "")
        }
        recycler = mView.findViewById(R.id.recycler)
        loadingLayout = mView.findViewById(R.id.loadingLayout)
        refreshLayout = mView.findViewById(R.id.refreshLayout)
        initRefresh()
        recycler?.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recycler?.addItemDecoration(
            StaggeredItemDecoration(
                mContext,
                ScreenUtils.instance(mContext).dip2px(12f),
                ScreenUtils.instance(mContext).dip2px(16f),
                2
            )
        )
        // The adapter starts with an empty mutable list, which setVideoDataList later clears and
        // appends to.
        mListAdapter = object : RecyclerCommonAdapter<VideoEntity>(
            mContext,
            R.layout.item_video_list,
            mutableListOf()
        ) {
            override fun convert(holder: RecyclerViewHolder, item: VideoEntity, position: Int) {
                holder.getView<TextView>(R.id.tvPraise).text = item.fabulous_num.toString()
                // Uses the fragment's context with a non-null assertion, so binding expects the
                // fragment to be attached.
                val coverContext: Context = this@VideoListFragment.context!!
                val requestBuilder: RequestBuilder<Drawable> =
                    Glide.with(
                        coverContext
                    ).load(item.getConvertImage()).placeholder(
                        com.garrerix.iresource.R.mipmap.ic_empty
                    )

                requestBuilder.into(holder.getView<ImageView>(R.id.ivCover))
                // A fabulous_state of 1 selects the highlighted praise icon; any other value
                // selects the default icon.
                val parise: Drawable? =
                    ContextCompat.getDrawable(
                        this@VideoListFragment.context!!,
                        if (item.fabulous_state == 1) R.mipmap.ic_comment_praise_selected else R.mipmap.video_list_parise
                    )
                holder.getView<TextView>(R.id.tvDesc).text = item.content.toString()
                if (parise != null) {
                    // setCompoundDrawables draws with the drawable's own bounds, so the bounds are
                    // set to its minimum size first.
                    parise.setBounds(
                        0,
                        0,
                        parise.minimumWidth, parise.minimumHeight
                    )
                    holder.getView<TextView>(R.id.tvPraise)
                        .setCompoundDrawables(
                            parise, null, null, null
                        )
                }
            }
        }
        recycler?.adapter = mListAdapter
        mListAdapter?.setOnItemClickListener { _, _, position -> openVideoPlayList(position) }
    }

    /**
     * Clears and reseeds VideoPreHelper with the full adapter list, then passes the category,
     * keyword and clicked position. The position therefore indexes the list just handed over.
     */
    fun openVideoPlayList(position: Int) {
        VideoPreHelper.getInstance().clearPre()
        VideoPreHelper.getInstance()
            .addPreVideo(mListAdapter?.data)
        JumpUtil.jumpTo(
            "/app/videoPlayList",
            BundleBuilder()
                .putString("type", type)
                .putString("key_word", searchContent)
                .putInt("pos", position)
                .create()
        )
    }

    private fun initRefresh() {
        refreshLayout?.setEnableRefresh(true)
        refreshLayout?.setEnableLoadMore(true)
        refreshLayout?.setEnableOverScrollDrag(true)
        // Content is disabled while loading and refreshing, which blocks taps on the grid while
        // its data is replaced.
        refreshLayout?.setDisableContentWhenLoading(true)
        refreshLayout?.setDisableContentWhenRefresh(true)
        refreshLayout?.setEnableLoadMoreWhenContentNotFull(true)
        refreshLayout?.setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                onRefreshData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (mvpPresenter != null) {
                    mPage++
                    val authInfo: AuthInfo? = SerializableSpTools.getAuthInfo()
                    val params: MutableMap<String, String> = HashMap()
                    params.put("appid", authInfo!!.getAppid())
                    params.put("key_word", searchContent)
                    // Category "0" is sent as an empty type; every other category is sent
                    // unchanged.
                    params.put("type", if ("0" == type) "" else type)
                    params.put("page", mPage.toString())
                    // Load more asks for a fixed 21 items, while refresh takes its limit from
                    // VideoPreHelper.
                    params.put("limit", "21")
                    if (mvpPresenter != null) {
                        val body: Map<String, RequestBody> =
                            PartMapHttpUtils.generateRequestBody(params)
                        // false marks the reply as an append, so setVideoDataList keeps the
                        // existing items.
                        mvpPresenter!!
                            .getVideoListData(body, false)
                    }
                }
            }
        })
    }

    fun onRefreshData() {
        if (mvpPresenter != null) {
            // Records the keyword being requested, so lazyLoad can later tell whether it has
            // changed.
            lastSearchContent = searchContent
            mPage = 1
            val authInfo: AuthInfo? = SerializableSpTools.getAuthInfo()
            val params: MutableMap<String, String> = HashMap()
            params.put("appid", authInfo!!.getAppid())
            params.put("key_word", lastSearchContent)
            params.put("type", if ("0" == type) "" else type)
            params.put("page", mPage.toString())
            params.put("limit", VideoPreHelper.getInstance().getPageNum().toString())
            if (mvpPresenter != null) {
                val body: Map<String, RequestBody> = PartMapHttpUtils.generateRequestBody(params)
                mvpPresenter!!
                    .getVideoListData(body, true)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Only the type "0" list loads here, once, and only while the lifecycle reports STARTED.
        if (Lifecycle.State.STARTED === lifecycle.currentState) {
            if ("0" == type) {
                if (!mIsLoadData) {
                    mIsLoadData = true
                    lazyLoad()
                }
            }
        }
    }

    override fun onVisible() {
        super.onVisible()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The refresh runs when the fragment becomes hidden, not when it is shown again.
        if (hidden) {
            onRefreshData()
        }
    }

    fun updateSearchContent(content: String) {
        this.searchContent = content
    }

    override fun reqVideoDataError() {}

    override fun setMenuDataList(data: VideoResultEntity) {}

    /**
     * On refresh, the old items and the VideoPreHelper cache are dropped first. That makes start
     * 0, so the new page is inserted from position 0.
     */
    override fun setVideoDataList(data: VideoResultEntity, isRefresh: Boolean) {
        if (isRefresh) {
            mListAdapter?.data?.clear()
            VideoPreHelper.getInstance().clearPre()
            mListAdapter?.notifyDataSetChanged()
        }
        // Example: with 21 items shown, a load-more page of 21 gives notifyItemRangeInserted(21,
        // 21).
        val start: Int = mListAdapter?.data?.size ?: 0
        if (data.data != null && data.data!!.data != null) {
            // The empty status is used only when a refresh returns no items; an empty later page
            // keeps the existing items visible.
            if (isRefresh && data.data!!.data.size == 0) {
                loadingLayout?.setStatus(LoadingLayout.EMPTY)
            } else {
                loadingLayout?.setStatus(LoadingLayout.SUCCESS)
            }
            mListAdapter?.data?.addAll(data.data!!.data)
            VideoPreHelper.getInstance().addPreVideo(data.data!!.data)
            VideoPreHelper.getInstance().setUnreadMessage(data.message)
            mListAdapter?.notifyItemRangeInserted(
                start, data.data!!.data.size
            )
        }
        // Both finish calls run even when the response holds no list, so the refresh header and
        // footer stop in every case.
        refreshLayout?.finishLoadMore()
        refreshLayout?.finishRefresh()
        // Any empty page, first or later, switches the footer to its no-more-data state.
        if (data.data != null && data.data!!.data != null && data.data!!
                .getData().size == 0
        ) {
            refreshLayout?.finishLoadMoreWithNoMoreData()
            refreshLayout?.setNoMoreData(true)
        }
    }

    companion object {

        /**
         * Stores the category in the arguments, which initView reads back into type.
         */
        fun instantiate(type: String): VideoListFragment {
            val fragment = VideoListFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
