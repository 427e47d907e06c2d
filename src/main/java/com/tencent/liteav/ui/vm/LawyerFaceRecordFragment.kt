/*
 * Shows a paged list of face records in a refresh layout. Pulling to refresh reloads from page one
 * and replaces the rows. Pulling to load more raises mPage and appends the next page. Both paths
 * send the same POST through requestBaseList, whose form parts come from
 * LawyerFaceRecordLoadMore.addRecordFormParts with this fragment and the tab index. Both stop the
 * refresh and load-more indicators whether the call succeeds or fails. loadData starts the first
 * load through autoRefresh, which fires onRefresh, and the fragment stays registered with EventBus
 * from initData until onDestroy.
 */
package com.tencent.liteav.ui.vm

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.drake.net.utils.scopeNetLife
import com.belratro.common.adapter.RecyclerCommonAdapter
import com.belratro.common.adapter.RecyclerViewHolder
import com.belratro.common.base.mv.BaseBindFragment
import com.belratro.common.entity.LawyerFaceRecordBean
import com.belratro.common.network.vm.UrlConfig
import com.belratro.common.event.ImLoginRepEvent
import com.belratro.common.utils.ResUtils
import com.belratro.common.utils.picture.GlideUtil
import com.belratro.common.widget.refresh.MySmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.tencent.qcloud.tim.tuikit.live.R
import com.tencent.qcloud.tim.tuikit.live.databinding.FragmentLawyerFaceRecordBinding

import kotlinx.coroutines.CoroutineScope

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Paged list of face records. The "index" argument (the tab) picks the call type of every page
 * request, as LawyerFaceRecordLoadMore.addRecordFormParts maps it.
 */
class LawyerFaceRecordFragment : BaseBindFragment<FragmentLawyerFaceRecordBinding>() {
    /**
     * Current page number: onRefresh sets it to 1, onLoadMore adds one before requesting, and a
     * failed load-more subtracts it again, so after a failure it points back at the last page that
     * loaded.
     */
    internal var mPage = 1
    internal var mListAdapter: RecyclerCommonAdapter<LawyerFaceRecordBean>? = null
    companion object {
        /**
         * Stores the tab under "index". initViews reads it back, and it is null there only when
         * the fragment has no arguments bundle.
         */
        fun newInstance(index: Int): Fragment {
            val fragment = LawyerFaceRecordFragment()
            val b = Bundle()
            b.putInt("index", index)
            fragment.arguments = b
            return fragment
        }

    }

    override fun getLayout(): Int = R.layout.fragment_lawyer_face_record
    /**
     * Paired with the unregister in onDestroy; because loginNotify is sticky, the last
     * ImLoginRepEvent posted before this call is delivered right after it.
     */
    override fun initData(bundle: Bundle?) {
        EventBus.getDefault().register(this)
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        val index = arguments?.getInt("index")
        initBaseRefresh(mBinding.autoPage)
        mBinding.autoPage.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPage = 1
                scopeNetLife {
                    refreshRecords(index)
                }
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Raised before the request so the next page is asked for. For example, after
                // pages 1 and 2 this becomes 3, and loadMoreRecords sets it back to 2 if the call
                // throws.
                mPage++
                scopeNetLife {
                    loadMoreRecords(index)
                }
            }
        })
        mBinding.rvList.layoutManager = LinearLayoutManager(context)
        mBinding.rvList.addItemDecoration(object : RecyclerView.ItemDecoration() {})
        initLand()
        // Starts from an empty ArrayList, which refreshData and addRefreshData later fill through
        // the adapter's datas list.
        mListAdapter = object : RecyclerCommonAdapter<LawyerFaceRecordBean>(context, R.layout.item_lawyer_face_record, ArrayList()) {
            override fun convert(holder: RecyclerViewHolder, list: LawyerFaceRecordBean, position: Int) {
                val icon = com.garrerix.iresource.R.mipmap.defalut_user
                // The same default icon serves as both the placeholder and the error image, and
                // the image corners are rounded by 8dp.
                GlideUtil.loadImageViewRoundCrop(this@LawyerFaceRecordFragment.context, list.getAvatarUrl(), ResUtils.dp2px(8f), holder.getView<ImageView>(R.id.iv_image), icon, icon)
                holder.setText(R.id.tv_name,list.name?:"")
                holder.setVisible(R.id.tvService,list.getLaywerAndServiceVis())
                holder.setText(R.id.tvService,list.getLawyerTypeText())
                // Type 1 gives the voice-call label and any other type the video-call label,
                // followed by start_time. When start_time is null or empty the text is built
                // anyway, but the next line hides the view.
                holder.setText(R.id.tv_desc,(if (list.type == 1)"语音通话" else " 视频通话")+list.start_time)
                holder.setVisible(R.id.tv_desc,!TextUtils.isEmpty(list.start_time))
                holder.setText(R.id.tv_tims,list.getTimeDesc())
            }
        }
        mBinding.rvList.adapter = mListAdapter
    }
    /**
     * On failure it stops the indicators before rethrowing, so a spinner is not left running. A
     * null data list is treated as empty, which clears the rows.
     */
    private suspend fun CoroutineScope.refreshRecords(index: Int?) {
        mPage = 1
        val result = try {
            requestBaseList(UrlConfig.URL_FBW_LAWYER_AUDIO_VIDEO_RECORD) {
                LawyerFaceRecordLoadMore.addRecordFormParts(index, this@LawyerFaceRecordFragment, this)
            }.await()
        } catch (e: Exception) {
            finishRefresh()
            throw e
        }
        val mData = result.data ?: emptyList()
        mListAdapter?.refreshData(mData)
        // An empty page turns load-more off. A later refresh that returns rows turns it back on.
        mBinding.autoPage.setEnableLoadMore(mData.isNotEmpty())
        finishRefresh()
    }
    /**
     * Appends to the rows already shown. The catch undoes the mPage increment from onLoadMore, so
     * retrying asks for the same page.
     */
    private suspend fun CoroutineScope.loadMoreRecords(index: Int?) {
        val result = try {
            requestBaseList(UrlConfig.URL_FBW_LAWYER_AUDIO_VIDEO_RECORD) {
                LawyerFaceRecordLoadMore.addRecordFormParts(index, this@LawyerFaceRecordFragment, this)
            }.await()
        } catch (e: Exception) {
            mPage--
            finishRefresh()
            throw e
        }
        val mData = result.data ?: emptyList()
        mListAdapter?.addRefreshData(mData)
        mBinding.autoPage.setEnableLoadMore(mData.isNotEmpty())
        finishRefresh()
    }
    /**
     * Ends both indicators, so whichever one started the request is stopped.
     */
    private fun finishRefresh() {
        if (mBinding.autoPage != null) {
            mBinding.autoPage.finishRefresh()
            mBinding.autoPage.finishLoadMore()
        }
    }
    private fun initLand() {
        mBinding.rvList.invalidateItemDecorations()
    }

    override fun loadData() {
        super.loadData()
        mBinding.autoPage.autoRefresh()
    }
    fun initBaseRefresh(refreshLayout: MySmartRefreshLayout) {
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setEnableOverScrollDrag(true)
        // Content is disabled while a refresh or load-more is running, and load-more is not
        // offered when the rows do not fill the screen.
        refreshLayout.setDisableContentWhenLoading(true)
        refreshLayout.setDisableContentWhenRefresh(true)
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
    }
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun loginNotify(event: ImLoginRepEvent) {
        // Acts only while the fragment is resumed.
        if (isResumed) {

        }
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Both orientation callbacks rerun initLand, which invalidates the list's item decorations.
     */
    override fun landscapeScreen() {
        super.landscapeScreen()
        initLand()
    }
    override fun verticalScreen() {
        super.verticalScreen()
        initLand()
    }
}

/** Shows [data] in place of the rows the list held. */
private fun <T> RecyclerCommonAdapter<T>.refreshData(data: List<T>) {
    // Clears before adding, so the rows a refresh shows are exactly the new page, followed by one
    // full change notification.
    datas.clear()
    datas.addAll(data)
    notifyDataSetChanged()
}

/** Adds [data] after the rows the list holds. */
private fun <T> RecyclerCommonAdapter<T>.addRefreshData(data: List<T>) {
    // Appends without removing anything, so a page returned twice appears twice.
    datas.addAll(data)
    notifyDataSetChanged()
}
