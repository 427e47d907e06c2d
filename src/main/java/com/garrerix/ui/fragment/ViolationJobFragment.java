/*
 * Loads one job notice through ViolationMsgPresenter and shows its title, time, content and
 * attachment list, where each attachment opens in an in-app viewer route. The request is made in
 * three places: the first lazyLoad while the page is visible, pull-to-refresh, and the loading
 * layout's reload. In each case it calls getButlerCanonical, and the presenter answers through
 * setButlerCanonical. That callback ends the refresh and either fills the views or switches to the
 * empty state. Load-more is turned off.
 */
package com.garrerix.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrerix.R;
import com.garrerix.entity.JobNoticeEntity;
import com.garrerix.entity.MsgNoticeEntity;
import com.garrerix.entity.ViolationUnreadNumEntity;
import com.garrerix.mvp.ViolationMsgCovenant;
import com.garrerix.mvp.ViolationMsgPresenter;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpLazyLoadFragment;
import com.belratro.common.base.BasePage;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class ViolationJobFragment extends BaseMvpLazyLoadFragment<ViolationMsgPresenter> implements ViolationMsgCovenant.MvpView {

    private TextView jobTitle;
    private TextView jobTime;
    private TextView tvContent;
    private RecyclerView recycler;
    private RecyclerCommonAdapter<JobNoticeEntity.JobFile> mAdapter;
    private MySmartRefreshLayout refreshLayout;
    private LinearLayout layoutAttach;
    private LoadingLayout loadingLayout;

    /**
     * Takes no arguments; everything comes from the presenter.
     */
    public static ViolationJobFragment getInstance() {
        ViolationJobFragment fragment = new ViolationJobFragment();
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_violation_job;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        loadingLayout = mView.findViewById(R.id.loadingLayout);
        jobTitle = mView.findViewById(R.id.jobTitle);
        jobTime = mView.findViewById(R.id.jobTime);
        tvContent = mView.findViewById(R.id.tvContent);
        layoutAttach = mView.findViewById(R.id.layoutAttach);
        loadingLayout.setOnReloadListener(this::onReload);
        refreshLayout = mView.findViewById(R.id.refreshLayout);
        recycler = mView.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getMContext()));
        // The adapter starts with an empty list that setButlerCanonical replaces.
        mAdapter = new RecyclerCommonAdapter<JobNoticeEntity.JobFile>(getMContext(), R.layout.item_violation_job_file, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, JobNoticeEntity.JobFile item, int position) {
                holder.setText(R.id.tvJobItemName, item.getName());
                holder.setOnClickListener(R.id.tvJobLook, v -> {
                    jumpToJobFileUrl(item,v);
                });
            }
        };
        recycler.setAdapter(mAdapter);
        initRefresh();
        // Marks the views as bound; lazyLoad needs this flag together with visibility before it
        // fetches.
        isPrepared = true;
    }

    @Override
    public void lazyLoad() {
        // mHasLoadedOnce makes this automatic fetch happen once; later fetches come from a pull or
        // a reload.
        if (!mHasLoadedOnce && isVisible && isPrepared) {
            // 4：加载中
            loadingLayout.setStatus(LoadingLayout.LOADING);
            mvpPresenter.getButlerCanonical();
            mHasLoadedOnce = true;
        }
    }

    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        // There is a single notice and no paging, so load-more stays off and onLoadMore does
        // nothing.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(true);
        // Touches on the content are blocked while a request is in flight.
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mvpPresenter.getButlerCanonical();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {


            }
        });
    }

    /**
     * Wired to the loading layout's reload action; it shows the loading state again before
     * fetching.
     */
    void onReload(View view) {
        refreshLayout.setNoMoreData(false);
        loadingLayout.setStatus(LoadingLayout.LOADING);
        mvpPresenter.getButlerCanonical();
    }

    /**
     * 在线浏览附件
     * @param jobFile
     * @param view
     */
    static void jumpToJobFileUrl(JobNoticeEntity.JobFile jobFile, View view) {
        // The file's url is appended to a fixed base as it is, then passed with the file name to
        // the "/app/office" route.
        String fileUrl = "https://files.example/uploads/" + jobFile.getUrl();
        JumpUtil.Companion.jumpTo("/app/office", new BundleBuilder().putString("url", fileUrl).putString("title", jobFile.getName()).create());
    }
    @Override
    public void setButlerCanonical(JobNoticeEntity data) {
        // Both indicators are stopped before the null check, so they end even when no data comes
        // back.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (data != null) {
            // 4：加载中，0：加载成功
            if(loadingLayout.getStatus() != LoadingLayout.SUCCESS){
                loadingLayout.setStatus(LoadingLayout.SUCCESS);
            }
            jobTitle.setText(data.getTitle());
            jobTime.setText(data.getCreateTime());
            tvContent.setText(data.getContent());
            // An empty file list hides the section but leaves the adapter's earlier items in
            // place.
            if(data.getFile().isEmpty()){
                layoutAttach.setVisibility(View.GONE);
            }else{
                layoutAttach.setVisibility(View.VISIBLE);

                // Replaces the rows rather than appending, so a refresh never duplicates
                // attachments.
                mAdapter.getDatas().clear();
                mAdapter.getDatas().addAll(data.getFile());
                mAdapter.notifyDataSetChanged();

            }
        } else {
            // 1：空数据
            loadingLayout.setStatus(LoadingLayout.EMPTY);
            loadingLayout.setEmptyText("暂无数据");
        }
    }



    /**
     * Callbacks from the shared MvpView contract; on this screen they do nothing.
     */
    @Override
    public void onGetButlerOffendingSuc(BasePage<MsgNoticeEntity> data, BaseModel<Object> baseModel, boolean isFlag) {

    }

    @Override
    public void onGetButlerAnnouncementSuc(BasePage<MsgNoticeEntity> data, BaseModel<Object> baseModel, boolean isFlag) {

    }

    @Override
    public void butlerMessageReadSuc(MsgNoticeEntity data) {

    }

    @Override
    public void getUnreadNumSuc(ViolationUnreadNumEntity data) {

    }

    @Override
    public ViolationMsgPresenter createPresenter() {
        // The presenter is built with this fragment as its view, which is how setButlerCanonical
        // gets called back.
        return new ViolationMsgPresenter(this);
    }
}
