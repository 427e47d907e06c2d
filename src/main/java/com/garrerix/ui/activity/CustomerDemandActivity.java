/*
 * Shows the customer's demands as a paged list with pull-to-refresh and load-more. mPage drives
 * every request: initView, refresh and the reload button reset it to 1, load-more increments it,
 * and loadData sends it with groupId to the presenter. setCustomerDemandList then either replaces
 * the rows for page 1 or appends later pages, and switches the loading layout between empty and
 * content. Tapping a row marks it read locally and opens its detail through the web page route.
 */
package com.garrerix.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.auikits.aiagent.CommonCalls;
import com.garrerix.R;
import com.garrerix.mvp.CustomerDemandCovenant;
import com.garrerix.mvp.CustomerDemandPresenter;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.CustomerDemand;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.qcloud.tim.uikit.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class CustomerDemandActivity extends BaseMvpActivity<CustomerDemandPresenter> implements CustomerDemandCovenant.MvpView {
    RecyclerView recycler;
    LoadingLayout loadingLayout;
    MySmartRefreshLayout refreshLayout;
    /**
     * One-based page number of the request being made; setCustomerDemandList reads it again when
     * results arrive to choose between replacing and appending.
     */
    private int mPage;
    private RecyclerCommonAdapter<CustomerDemand> mListAdapter;
    String groupId;

    @Override
    public int getLayout() {
        return R.layout.activity_customer_demand;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recycler = findViewById(R.id.recycler);
        loadingLayout = findViewById(R.id.loadingLayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        initRefresh();
        initRv();
        loadingLayout.setOnReloadListener(this::onReloadClick);
        mPage = 1;
        loadData();
    }

    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableOverScrollDrag(true);
        // While refreshing or loading more, the content ignores touches, so rows cannot be tapped
        // while the list is about to change.
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setDisableContentWhenRefresh(true);
        // Load-more does not fire when the rows do not fill the screen, so a short first page does
        // not trigger a request for page 2.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                loadData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPage++;
                loadData();
            }
        });
    }

    private void initRv() {
        // Each row gets 16 dp on the left, top and right and none at the bottom; the gap under the
        // last row comes from its vSpace view instead.
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(SizeUtils.dp2px(16), SizeUtils.dp2px(16), SizeUtils.dp2px(16), 0);
            }
        });
        CommonCalls.setVerticalLayout(recycler);
        mListAdapter = new RecyclerCommonAdapter<CustomerDemand>(this, R.layout.item_customer_demand, new ArrayList<>()) {

            @Override
            public void convert(RecyclerViewHolder holder, CustomerDemand item, final int position) {
                holder.setText(R.id.tvReqTitle, TextUtils.isEmpty(item.getName()) ? "" : item.getName());
                // A read flag of 0 shows the unread marker, and any other value hides it.
                holder.setVisible(R.id.tvUnread, item.getRead() == 0);
                holder.setText(R.id.tvStatus, !TextUtils.isEmpty(item.getStatusDes()) ? item.getStatusDes() : "");
                // Empty fields still show their label, so every row keeps the same lines.
                holder.setText(R.id.tvReqType, !TextUtils.isEmpty(item.getCate_name()) ? "需求类型：" + item.getCate_name() : "需求类型：");
                holder.setText(R.id.tvReqTime, !TextUtils.isEmpty(item.getCreateTime()) ? "创建时间：" + item.getCreateTime() : "创建时间：");
                holder.setText(R.id.tvReqStep, !TextUtils.isEmpty(item.getDemandNodeName()) ? "当前流程：" + item.getDemandNodeName() : "当前流程：");
                holder.setText(R.id.tvReqRole, !TextUtils.isEmpty(item.getDemandHandleRule()) ? "流程处理角色：" + item.getDemandHandleRule() : "流程处理角色：");
                // Only the last row shows the spacer, which is why appending a page must also
                // redraw the row that used to be last.
                holder.setVisible(R.id.vSpace, position == mListAdapter.getData().size() - 1);
                holder.setOnClickListener(R.id.rllRoot, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Marking the item read changes only the local item, and redrawing it
                        // hides the unread marker at once; the root and the detail button behave
                        // the same way.
                        mListAdapter.getData().get(position).setRead(1);
                        mListAdapter.notifyItemChanged(position);
                        jumpDemandDetail(item);
                    }
                });
                holder.setOnClickListener(R.id.tvDetail, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        mListAdapter.getData().get(position).setRead(1);
                        mListAdapter.notifyItemChanged(position);
                        jumpDemandDetail(item);
                    }
                });
            }
        };
        recycler.setAdapter(mListAdapter);
        mListAdapter.setOnItemClickListener(CustomerDemandActivity::onRecyclerItemClick);
    }

    private void jumpDemandDetail(CustomerDemand item) {
        // The stored user is read on each call, so the detail page receives the current user id
        // and IM id along with the demand and node ids.
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        String url = "https://portal.example/demand/#/CustomerEmand/Detail?" + "demandId="
                + item.getId() + "&demandNodeId="
                + item.getDemandNodeId()
                + "&userId=" + authInfo.getId()
                + "&userType=4" + "&backType=false" + "&listPage=1&imId=" + authInfo.getIm_id();
        JumpUtil.Companion.navigateForResult("/app/web", CommonCalls.bundleWithTwoStrings("url", url, "title", "需求详情")
                .putString("shareTitle", "")
                .putString("shareImage", "")
                .putString("shareContent", "")
                .putString("htmlData", "")
                .putBoolean("isNoVisibility", false)
                .putBoolean("isVisibilityClose", false)
                .putInt("rightTitleState", 0)
                .create()).navigation();
    }


    @Override
    public void setCustomerDemandList(List<CustomerDemand> list) {
        // Both finish calls run on every result, because the same callback answers the first load,
        // refresh and load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Page 1 replaces all rows, so a refresh drops rows that earlier pages appended.
        if (mPage == 1) {
            mListAdapter.getData().clear();
            mListAdapter.getData().addAll(list);
            mListAdapter.notifyDataSetChanged();
        } else {
            // Later pages notify the inserted range and redraw the previous last row so its
            // spacer is updated. For example, 10 existing rows plus 10 new ones gives
            // notifyItemRangeInserted(10, 10).
            int positionStart = mListAdapter.getData().size();
            mListAdapter.getData().addAll(list);
            int itemCount = list.size();
            mListAdapter.notifyItemRangeInserted(positionStart, itemCount);
            if (positionStart > 0 && itemCount > 0) {
                mListAdapter.notifyItemChanged(positionStart - 1);
            }
        }
        // 0: content, 1: empty
        loadingLayout.setStatus(mListAdapter.getData().size() == 0 ? LoadingLayout.EMPTY : LoadingLayout.SUCCESS);
    }

    @Override
    public void setTitleBar() {
        titleBar.y("客户需求列表");
        titleBar.z(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_000000));
        titleBar.C(18f);
    }

    @Override
    public void beforeSetView() {

    }

    static void onRecyclerItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
    }

    private void loadData() {
        // Only the first page shows the full loading view; later pages rely on the refresh
        // layout's own load-more indicator.
        if (mPage == 1) {
            showLoading();
        }
        Map<String, RequestBody> customerDemand = HttpUtils.getCustomerDemand(mPage + "", groupId);
        mvpPresenter.getCustomerDemand(customerDemand);
    }

    @Override
    public CustomerDemandPresenter createPresenter() {
        return new CustomerDemandPresenter(this);
    }

    /**
     * The reload button restarts from page 1, the same as a pull to refresh.
     */
    void onReloadClick(View view) {
        mPage = 1;
        loadData();
    }

}
