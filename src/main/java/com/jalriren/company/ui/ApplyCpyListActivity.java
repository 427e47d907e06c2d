/*
 * Lists applications to join a company for the given user and lets the reviewer approve or reject
 * the pending ones. initView builds the list and wires the search, the filter and pull-to-refresh,
 * then calls loadData, which asks ApplyListPresenter for one page; the presenter answers through
 * showApplyList. The agree and reject buttons open a confirmation popup, and the review result
 * comes back through showApplyPage, which updates that single row in place. A successful review
 * sets changed, so onDestroy posts RefreshCopyMaEvent.
 */
package com.jalriren.company.ui;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.jalriren.company.R;
import com.jalriren.company.convenant.ApplyListCovenant;
import com.jalriren.company.presenter.ApplyListPresenter;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.yg.ApplyJoin;
import com.belratro.common.event.RefreshCopyMaEvent;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.widget.AllSelectDropDownView;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.SearchBtView;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ApplyCpyListActivity extends BaseMvpActivity implements ApplyListCovenant.MvpView {

    /**
     * Taken from the "userId" extra, with an empty string as the default, and sent with every list
     * and review request.
     */
    public String userId;
    public String keyword;
    /**
     * Page index starting at 1: refresh and search reset it to 1 and load-more increments it.
     * showApplyList uses it to decide between replacing and appending rows.
     */
    public int page;
    /**
     * Status code passed as the filter argument of loadApplyList on every request.
     */
    public int status;
    public MySmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public AllSelectDropDownView selectDropDown;
    public LoadingLayout loadingLayout;
    public SearchBtView searchView;
    public RecyclerCommonAdapter adapter;

    /**
     * Maps each filter label to a status code, with -1 meaning all statuses and 0, 1 and 2 meaning
     * pending, approved and rejected.
     */
    public final HashMap statusFilter = new HashMap<String, Integer>() {{
        put("全部状态", -1);
        put("申请中", 0);
        put("已通过", 1);
        put("已拒绝", 2);
    }};

    public boolean changed = false; // 有审核变动才在退出时通知刷新


    @Override
    public final void beforeSetView() {
        super.beforeSetView();
        //获取传值参数
        if (getIntent() != null && getIntent().getExtras() != null) {
            userId = getIntent().getExtras().getString("userId", "");
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        ApplyListPresenter presenter = new ApplyListPresenter();
        // Attaching before returning lets the presenter call showApplyList and showApplyPage on
        // this activity.
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public final int getLayout() {
        return R.layout.activity_apply_cpy_list;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.recycler);
        loadingLayout = findViewById(R.id.loadingLayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        selectDropDown = findViewById(R.id.asddv_all);
        searchView = findViewById(R.id.sbv_view);

        // Both callbacks receive this activity plus an index: 0 for the search field's editor
        // action and 1 for the drop-down.
        searchView.setEditorAction(new CpyListSelectCallback(this, 0));
        selectDropDown.setTextListener(new CpyListSelectCallback(this, 1), 0);

        initBaseRefresh(refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Moves to the next page before requesting it; because page is no longer 1,
                // showApplyList appends the rows.
                ++page;
                loadData();

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });

        //添加分割线
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 16dp on the left, right and bottom of each row and nothing on top.
                outRect.set(SizeUtils.dp2px(16), 0, SizeUtils.dp2px(16), SizeUtils.dp2px(16));
            }
        });
        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(recyclerView);
        //新建Adapter
        adapter = new RecyclerCommonAdapter<ApplyJoin>(this, R.layout.item_apply_join, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, ApplyJoin applyJoin, int position) {
                //名称
                holder.setText(R.id.tvName, TextUtils.isEmpty(applyJoin.getUserName()) ? "" : applyJoin.getUserName());
                //状态
                holder.setText(R.id.tvStatus, !TextUtils.isEmpty(applyJoin.getApplyStatusName()) ? applyJoin.getApplyStatusName() : "");
                // Rejected applications (status 2) are drawn grey; every other status uses the
                // theme blue.
                holder.setTextColor(R.id.tvStatus, ContextCompat.getColor(holder.itemView.getContext(), applyJoin.getApplyStatus() == 2 ? com.dalrivia.module.ibase.R.color.c_666666 : com.garrerix.iresource.R.color.theme_3392FF));
                //手机号
                holder.setText(R.id.tvAccount, TextUtils.isEmpty(applyJoin.getMobile()) ? "账号：暂未录入" : "账号：" + applyJoin.getMobile());
                //申请时间
                holder.setText(R.id.tvApplyTime, TextUtils.isEmpty(applyJoin.getApplyTime()) ? "申请时间：暂未录入" : "申请时间：" + applyJoin.getApplyTime());
                //按钮区
                holder.setVisible(R.id.layoutBtn, applyJoin.getApplyStatus() == 0);
                holder.setOnClickListener(R.id.btnRef, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // position is passed along so that the review result can later update this
                        // exact row.
                        showConfirmPopup(ApplyCpyListActivity.this, applyJoin.getId(), 2, "确认拒绝 " + applyJoin.getUserName() + " 的申请？", position);
                    }
                });
                holder.setOnClickListener(R.id.btnAgree, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        showConfirmPopup(ApplyCpyListActivity.this, applyJoin.getId(), 1, "确认同意 " + applyJoin.getUserName() + " 的申请？", position);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);

        // The loading overlay stays until the first page answers.
        loadingLayout.setStatus(LoadingLayout.LOADING);

        page = 1;
        findViewById(R.id.btnSearch).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // An empty search box stops here with a toast, so the search button never reloads
                // the list without a keyword.
                keyword = searchView.getEditText() != null ? searchView.getEditText().getText().toString() : "";
                if (TextUtils.isEmpty(keyword)) {
                    showToast("请输入搜索内容");
                    return;
                }
                page = 1;
                loadData();
            }

        });

        // First request, for page 1.
        loadData();
    }

    public final void loadData() {
        // Only a first-page load shows the loading indicator; load-more relies on the refresh
        // footer instead.
        if (page == 1) {
            showLoading();
        }
        ApplyListPresenter presenter = (ApplyListPresenter) mvpPresenter;
        // Without a presenter the request is skipped.
        if (presenter != null)
            presenter.loadApplyList(status, page, userId, keyword);
    }

    @Override
    public final void showApplyList(List<ApplyJoin> applyJoins, boolean success) {
        // Both are finished whichever gesture started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        if (page == 1) {
            hide();
        }

        int size = 0;
        // Example: page 1 with 10 rows replaces the list, and page 2 with 10 more appends them for
        // 20 in total. A failed or null result instead marks that there is no more data to load.
        if (success && applyJoins != null) {
            size = applyJoins.size();
            if (page == 1)
                adapter.getDatas().clear();//清空原来数据
            adapter.getDatas().addAll(applyJoins);//新增新加载的数据
            adapter.notifyDataSetChanged();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        // The overlay depends on the total rows shown, so a failed later page still shows the rows
        // loaded before it.
        if (adapter.getData().size() > 0) {
            loadingLayout.setStatus(LoadingLayout.SUCCESS);
        } else {
            loadingLayout.setStatus(LoadingLayout.EMPTY);
        }
    }

    /**
     * 展示提示确认窗
     *
     * @param status 1=同意，2=拒绝
     */
    public static void showConfirmPopup(ApplyCpyListActivity context, String id, int status, String text, int index) {
        // Builds a full-width, wrap-height popup centred on screen; its click handler receives the
        // activity, the application id, the target status and the row index.
        CustomMessagePopup emergencyPopup = new CustomMessagePopup(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, "操作提示", text);
        emergencyPopup.setPopupGravity(Gravity.CENTER);
        emergencyPopup.setContentFontSize(14);
        emergencyPopup.setContentTextStyle(Typeface.NORMAL);
        emergencyPopup.setCustomMessageClick(new CpyMessageClick(context, id, status, index));
        emergencyPopup.showPopupWindow();
    }


    /**
     * 审核后返回
     */
    @Override
    public final void showApplyPage(int status, int index, boolean success) {
        // A failed review leaves both the row and changed untouched.
        if (success) {
            changed = true;
            // Skips the update when index is past the current number of rows.
            if (index < adapter.getData().size()) {
                ((ApplyJoin) adapter.getData().get(index)).setApplyStatus(status);
                ((ApplyJoin) adapter.getData().get(index)).setApplyStatusName(status == 1 ? "已通过" : "已拒绝");
                adapter.notifyItemChanged(index);
            }
        }
    }

    /**
     * @param activity 持有页面
     * @param id       申请ID
     * @param status   1=同意，2=拒绝
     * @param index    当前行
     */
    public static void fetchApplyList(ApplyCpyListActivity activity, String id, int status, int index) {
        // Sends the review through ApplyListPresenter.reviewApply with the activity's userId; the
        // answer reaches showApplyPage with the same status and index.
        BasePresenter presenter = activity.mvpPresenter != null ? activity.mvpPresenter : null;
        if (presenter != null)
            ((ApplyListPresenter) presenter).reviewApply(status, index, id, activity.userId);
    }


    @Override
    public final void onDestroy() {
        // The event is posted before super.onDestroy, and only when at least one review on this
        // screen succeeded.
        if (changed){
            EventBus.getDefault().post(new RefreshCopyMaEvent());
        }
        super.onDestroy();
    }

    @Override
    public final void setTitleBar() {
        titleBar.y("申请列表");
        titleBar.z(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_000000));
        titleBar.C(18);
        titleBar.r("我的申请");
        titleBar.v(16);
        titleBar.s(ContextCompat.getColor(this, com.garrerix.iresource.R.color.theme_3392FF));
        titleBar.e(Gravity.END).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        titleBar.p(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                JumpUtil.Companion.jumpTo("/module_company/mineApplyJoinCpyList");
            }
        });
    }

}
