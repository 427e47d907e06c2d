/*
 * Shows signature usage records in a paged list; mPage is the shared page counter that
 * pull-to-refresh resets to 1 and load-more raises by one before getUseRecordData sends it as a
 * string through SignatureHttpUtils to the presenter. The presenter answers in setUseRecord, which
 * replaces the list when mPage is 1 and appends otherwise. Loading starts directly from initView,
 * and lazyLoad does nothing.
 */
package com.garrerix.signature.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.auikits.aiagent.CommonCalls;
import com.garrerix.signature.R;
import com.garrerix.signature.SignatureHttpUtils;
import com.garrerix.signature.contract.SignatureUseContract;
import com.garrerix.signature.contract.SignatureUsePresenter;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpLazyLoadFragment;
import com.belratro.common.entity.SignatureBuy;
import com.belratro.common.entity.SignatureUse;
import com.belratro.common.widget.LoadingLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class UseRecordFragment extends BaseMvpLazyLoadFragment<SignatureUsePresenter>
        implements SignatureUseContract.MvpView {

    RecyclerView recycler;
    SmartRefreshLayout refreshLayout;
    LoadingLayout loadingLayout;

    private RecyclerCommonAdapter<SignatureUse> mListAdapter;
    /**
     * Page number of the next or current request, starting at 1.
     */
    private int mPage = 1;

    public static UseRecordFragment getInstance() {
        return new UseRecordFragment();
    }

    @Override
    public void beforeSetView(Bundle savedInstanceState) {
        super.beforeSetView(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_signature_use;
    }

    public void getUseRecordData() {
        // Without a presenter no request is made and mPage is left as it is.
        if (mvpPresenter != null) {
            Map<String, RequestBody> params = SignatureHttpUtils.getSignatureUseRecord(mPage + "");
            mvpPresenter.getUseRecord(params);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // When mView is null the views are not bound, yet getUseRecordData still runs below.
        if (mView != null) {
            refreshLayout = mView.findViewById(R.id.refreshLayout);
            recycler = mView.findViewById(R.id.recycler);
            loadingLayout = mView.findViewById(R.id.loadingLayout);
            refreshLayout = mView.findViewById(R.id.refreshLayout);
            // Makes the loading layout's background transparent.
            mView.findViewById(R.id.loadingLayout).setBackgroundColor(getResources().getColor(com.dalrivia.module.ibase.R.color.colorTransparent));
            CommonCalls.setVerticalLayout(recycler);
            recycler.setAdapter(mListAdapter = new RecyclerCommonAdapter<SignatureUse>(mContext, R.layout.item_record_use, new ArrayList<>()) {
                @Override
                public void convert(RecyclerViewHolder holder, SignatureUse item, int position) {
                    // Each row fills a formatted string resource with one field of the record:
                    // time, count and remark.
                    holder.setText(R.id.useTime, getString(com.garrerix.iresource.R.string.signature_use_lab_time, item.getCreatetime()));
                    holder.setText(R.id.useNumber, getString(com.garrerix.iresource.R.string.signature_use_lab_count, item.getNumber()));
                    holder.setText(R.id.useInfo, getString(com.garrerix.iresource.R.string.signature_use_lab_info, item.getRemark()));
                }
            });
            initRefresh();
        }
        getUseRecordData();
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public SignatureUsePresenter createPresenter() {
        return new SignatureUsePresenter(this);
    }

    @Override
    public void setBuyRecord(List<SignatureBuy> buyRecord) {

    }

    @Override
    public void setUseRecord(List<SignatureUse> buyRecord) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // An empty page switches load-more off; a later non-empty result, such as one from
        // pull-to-refresh, switches it back on.
        refreshLayout.setEnableLoadMore(buyRecord.size() > 0);
        // The size is taken before the list changes so the insert notice starts at the right
        // position: with 20 rows and 10 new ones it reports 10 items inserted at position 20.
        int oldCount = mListAdapter.getData().size();
        if (mPage == 1) {
            mListAdapter.getData().clear();
            mListAdapter.getData().addAll(buyRecord);
            mListAdapter.notifyDataSetChanged();
        } else {
            mListAdapter.getData().addAll(buyRecord);
            mListAdapter.notifyItemRangeInserted(oldCount, buyRecord.size());
        }
        //状态 0：内容，1：空
        if (loadingLayout != null)
            loadingLayout.setStatus(mListAdapter.getData().size() > 0 ? LoadingLayout.SUCCESS : LoadingLayout.EMPTY);
    }

    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        refreshLayout.setEnableOverScrollDrag(true);//是否启用越界拖动（仿苹果效果）
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);//内容不满一页时是否可以上拉加载更多
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //加载更多
                mPage = mPage + 1;
                getUseRecordData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //下来刷新
                mPage = 1;
                getUseRecordData();
            }

        });

    }
}
