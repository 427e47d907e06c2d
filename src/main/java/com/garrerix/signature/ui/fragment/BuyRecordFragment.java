/*
 * Shows signature package purchase records as a paged list with pull-to-refresh and load-more.
 * mPage is shared by the refresh listener and the request: a refresh resets it to 1 and a
 * load-more increments it before asking the presenter. The presenter returns each page to
 * setBuyRecord, which replaces the list for page 1 and appends for later pages. The first request
 * is made from initView, not from lazyLoad.
 */
package com.garrerix.signature.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;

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

public class BuyRecordFragment extends BaseMvpLazyLoadFragment<SignatureUsePresenter> implements SignatureUseContract.MvpView {
    RecyclerView recycler;
    LoadingLayout loadingLayout;
    SmartRefreshLayout refreshLayout;
    private RecyclerCommonAdapter<SignatureBuy> mListAdapter;
    /**
     * One-based page number, sent to the server as a string.
     */
    private int mPage = 1;

    public BuyRecordFragment() {
    }

    public static BuyRecordFragment getInstance() {
        return new BuyRecordFragment();
    }

    @Override public void beforeSetView(Bundle bundle) {
        super.beforeSetView(bundle);
    }

    @Override public void lazyLoad() {
    }

    @Override public int getLayout() {
        return R.layout.fragment_signature_buy;
    }

    @Override public void initView(Bundle bundle) {
        super.initView(bundle);
        // Everything, including the first data request, is skipped if the fragment view is absent.
        if (mView != null) {
            refreshLayout = mView.findViewById(R.id.refreshLayout);
            recycler = mView.findViewById(R.id.recycler);
            loadingLayout = mView.findViewById(R.id.loadingLayout);
            refreshLayout = mView.findViewById(R.id.refreshLayout);
            mView.findViewById(R.id.loadingLayout).setBackgroundColor(getResources().getColor(com.dalrivia.module.ibase.R.color.colorTransparent));
            CommonCalls.setVerticalLayout(recycler);
            recycler.setAdapter(mListAdapter = new RecyclerCommonAdapter<SignatureBuy>(mContext, R.layout.item_record_buy, new ArrayList<>()) {
                @Override public void convert(RecyclerViewHolder holder, SignatureBuy buy, int i) {
                    // A null or empty title is shown as an empty string inside the formatted
                    // label.
                    holder.setText(R.id.comboName, getString(com.garrerix.iresource.R.string.signature_combo_lab_name,
                        TextUtils.isEmpty(buy.getTitle()) ? "" : buy.getTitle()));
                    holder.setText(R.id.payType, getString(com.garrerix.iresource.R.string.signature_combo_lab_payType, buy.getPaytype()));
                    holder.setText(R.id.payAmount, getString(com.garrerix.iresource.R.string.signature_combo_lab_amount, buy.getTotalprice()));
                    holder.setText(R.id.payTime, getString(com.garrerix.iresource.R.string.signature_combo_lab_time, buy.getPaydate()));
                }
            });
            initRefresh();
            getBuyRecordData();
        }
    }

    private void initRefresh() {
        //是否启用下拉刷新功能
        refreshLayout.setEnableRefresh(true);
        //是否启用上拉加载功能
        refreshLayout.setEnableLoadMore(true);
        //是否启用越界拖动（仿苹果效果）
        refreshLayout.setEnableOverScrollDrag(true);
        //加载时是否禁止操作内容
        refreshLayout.setDisableContentWhenLoading(true);
        //刷新时是否禁止操作内容
        refreshLayout.setDisableContentWhenRefresh(true);
        //在内容不满一页的时候，是否可以上拉加载更多
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        // Load-more increments the page before requesting, so after a first page of results the
        // next call asks for page "2"; a refresh goes back to page 1 and replaces the list.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPage++;
                getBuyRecordData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                getBuyRecordData();
            }
        });
    }

    public void getBuyRecordData() {
        // With no presenter yet, no request is sent and the page counter is left as it is.
        if (mvpPresenter != null) {
            Map<String, RequestBody> map = SignatureHttpUtils.getSignatureBuyRecord(mPage + "");
            mvpPresenter.getBuyRecord(map);
        }
    }

    @Override public SignatureUsePresenter createPresenter() {
        return new SignatureUsePresenter(this);
    }

    @Override public void setUseRecord(List<SignatureUse> signatureUses) {

    }

    @Override public void setBuyRecord(List<SignatureBuy> signatureBuys) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Load-more stays enabled only if this page returned items, so an empty page stops further
        // paging until a refresh.
        refreshLayout.setEnableLoadMore(signatureBuys.size() > 0);
        // The old size is taken before adding so the insert range is right: with 20 rows shown and
        // 10 received, rows 20 to 29 are announced.
        int start = mListAdapter.getData().size();
        if (mPage == 1) {
            mListAdapter.getData().clear();
            mListAdapter.getData().addAll(signatureBuys);
            mListAdapter.notifyDataSetChanged();
        } else {
            mListAdapter.getData().addAll(signatureBuys);
            mListAdapter.notifyItemRangeInserted(start, signatureBuys.size());
        }
        if (loadingLayout != null) {
            // The EMPTY state shows only when the whole list, not just the latest page, has no
            // rows.
            loadingLayout.setStatus(mListAdapter.getData().size() > 0 ? LoadingLayout.SUCCESS : LoadingLayout.EMPTY);
        }
    }
}
