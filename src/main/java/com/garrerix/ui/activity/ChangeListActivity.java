/*
 * Shows a paged list of change requests with pull-to-refresh and load-more, filled through
 * ChangeListPresenter.changeList. Every call with true asks for the first page again, and the call
 * with false asks for the next page. The presenter answers in onChangeListSuc, which reads the
 * refresh layout's current state to choose whether to replace the adapter's rows or append to
 * them, and sets the LoadingLayout to success, empty or error. The last received page is kept in
 * page so load-more can tell whether rows remain, and a ChangeListEvent on the event bus reloads
 * from the first page.
 */
package com.garrerix.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garrerix.R;
import com.garrerix.entity.ChangeListEntity;
import com.garrerix.event.ChangeListEvent;
import com.garrerix.mvp.ChangeListCovenant;
import com.garrerix.mvp.ChangeListPresenter;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePage;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.SizeUtil;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class ChangeListActivity extends BaseMvpActivity<ChangeListPresenter> implements ChangeListCovenant.MvpView {

    private RecyclerView recycler;
    private LoadingLayout loadingLayout;
    private MySmartRefreshLayout refreshLayout;
    private RecyclerCommonAdapter<ChangeListEntity> mListAdapter;
    /**
     * Last page received on the data path of onChangeListSuc. Its total is compared with the
     * number of rows held, and it stays null until the first page arrives, so load-more stops
     * until then.
     */
    private BasePage<ChangeListEntity> page;

    @Override
    public int getLayout() {
        return R.layout.activity_change_commit;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recycler = findViewById(R.id.recycler);
        loadingLayout = findViewById(R.id.loadingLayout);
        refreshLayout = findViewById(R.id.refreshLayout);

        initBaseRefresh(refreshLayout);
        // Both gestures go to the same presenter call. The boolean passed picks the first page
        // (true) or the next page (false).
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mvpPresenter.changeList(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // More is requested only while the server total exceeds the rows already held. For
                // example, total 25 with 20 rows requests again, while total 25 with 25 rows shows
                // no more data without a request.
                if (page != null && page.getTotal() > mListAdapter.getDatas().size()) {
                    mvpPresenter.changeList(false);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

        // Adds a 20dp top inset above the first row.
        recycler.setPadding(0, SizeUtil.dp2px(20.0F), 0, 0);
        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(recycler);
        // The adapter starts with an empty list. Its getDatas() list is the same list that
        // onChangeListSuc clears and appends to before calling notifyDataSetChanged.
        recycler.setAdapter(mListAdapter = new RecyclerCommonAdapter<ChangeListEntity>(this, R.layout.item_change_commit, new ArrayList<>()) {
            @Override
            public void convert(final RecyclerViewHolder holder, ChangeListEntity item, int position) {

                holder.setText(R.id.tv_title, item.getType());
                holder.setText(R.id.tv_time, "申请时间：" + item.getCreate_time());

                holder.setText(R.id.tv_content, "申请群聊：" + item.getGroup_id());

                // Status 1 is shown as under review, 2 as approved and 3 as rejected, each with
                // its own color. Any other value is shown as withdrawn.
                if (item.getStatus() == 1) {
                    holder.setTextColor(R.id.tv_type, ContextCompat.getColor(ChangeListActivity.this, com.dalrivia.module.ibase.R.color.c_006EDC));
                    holder.setText(R.id.tv_type, "审核中");
                } else if (item.getStatus() == 2) {
                    holder.setTextColor(R.id.tv_type, ContextCompat.getColor(ChangeListActivity.this, com.dalrivia.module.ibase.R.color.c_333333));
                    holder.setText(R.id.tv_type, "审核通过");
                } else if (item.getStatus() == 3) {
                    holder.setTextColor(R.id.tv_type, ContextCompat.getColor(ChangeListActivity.this, com.dalrivia.module.ibase.R.color.c_E62819));
                    holder.setText(R.id.tv_type, "已驳回");
                } else {
                    holder.setTextColor(R.id.tv_type, ContextCompat.getColor(ChangeListActivity.this, com.dalrivia.module.ibase.R.color.c_333333));
                    holder.setText(R.id.tv_type, "已撤销");
                }

                // The view button opens the detail screen for this row.
                holder.setOnClickListener(R.id.rtv_see, v -> openChangeDetail(item, v));
            }
        });

        // Retrying from the error or empty screen shows the loading state again and requests the
        // first page.
        loadingLayout.setOnReloadListener(this::requestFirstPage);
        loadingLayout.setStatus(LoadingLayout.LOADING);
        mvpPresenter.changeList(true);
    }

    /**
     * Used as the reload listener, so it takes the clicked View even though only the reload
     * matters.
     */
    void requestFirstPage(View v) {
        loadingLayout.setStatus(LoadingLayout.LOADING);
        mvpPresenter.changeList(true);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Subscribe
    public void updateData(ChangeListEvent event) {
        loadingLayout.setStatus(LoadingLayout.LOADING);
        mvpPresenter.changeList(true);
    }

    @Override
    public ChangeListPresenter createPresenter() {
        return new ChangeListPresenter(this);
    }

    @Override
    public void setTitleBar() {
        titleBar.setTitle("变更申请");
    }

    @Override
    public void onChangeListSuc(boolean isRefresh, BaseModel<BasePage<ChangeListEntity>> response) {
        if (isRefresh) {
            // A null row list leaves the screen and the page field as they were.
            if (response.getData().getData() != null) {
                page = response.getData();
                if (loadingLayout.getStatus() != LoadingLayout.SUCCESS) {
                    loadingLayout.setStatus(LoadingLayout.SUCCESS);
                }
                // A pull-to-refresh replaces all rows, and a load-more appends them. The final
                // else covers the first load and reloads that run without any gesture, which also
                // replace the rows.
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(true);
                    mListAdapter.getDatas().clear();
                    mListAdapter.getDatas().addAll(page.getData());
                    mListAdapter.notifyDataSetChanged();
                } else if (refreshLayout.getState() == RefreshState.Loading) {
                    mListAdapter.getDatas().addAll(page.getData());
                    mListAdapter.notifyDataSetChanged();
                    // Once the held rows reach the total (for example 25 of 25), load-more is
                    // closed. Otherwise it is re-armed for the next page.
                    if (page.getTotal() <= mListAdapter.getDatas().size()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore(true);
                    }
                } else {
                    refreshLayout.finishRefresh(true);
                    mListAdapter.getDatas().clear();
                    mListAdapter.getDatas().addAll(page.getData());
                    mListAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // An empty-page code after a refresh clears any old rows and shows the empty screen
            // with the server message. After a load-more it only ends paging, and the rows already
            // shown stay.
            if (BaseConstants.PAGE_DATA_EMPTY == response.getCode()) {
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(true);
                    if (mListAdapter.getDatas().size() > 0) {
                        mListAdapter.getDatas().clear();
                        mListAdapter.notifyDataSetChanged();
                    }
                    loadingLayout.setStatus(LoadingLayout.EMPTY);
                    loadingLayout.setEmptyText(response.getMsg());

                } else if (refreshLayout.getState() == RefreshState.Loading) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    loadingLayout.setStatus(LoadingLayout.EMPTY);
                    loadingLayout.setEmptyText(response.getMsg());
                }
            } else {
                // For any other code, the spinner that is running is finished as failed.
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(false);
                }
                if (refreshLayout.getState() == RefreshState.Loading) {
                    refreshLayout.finishLoadMore(false);
                }

                // With no rows on screen the full error view is shown. Otherwise a toast keeps the
                // existing list visible.
                if (mListAdapter.getDatas().size() <= 0) {
                    loadingLayout.setStatus(LoadingLayout.ERROR);
                    loadingLayout.setErrorText(response.getMsg());
                } else {
                    showToast(response.getMsg());
                }
            }
        }
    }

    /**
     * Maps the request's type text to a numeric detail type: phone change is 1, service object
     * change is 2, legal name change is 3, and any other text stays 0.
     */
    static void openChangeDetail(ChangeListEntity item, View v) {
        int type = 0;
        if ("变更手机号".equals(item.getType())) {
            type = 1;
        } else if ("变更服务对象".equals(item.getType())) {
            type = 2;
        } else if ("变更法务名称".equals(item.getType())) {
            type = 3;
        }

        // Routes to the detail page with that type and the whole serialized row.
        JumpUtil.Companion.jumpTo("/app/change/changeDetails", new BundleBuilder()
                .putInt("type", type)
                .putSerializable("changeList", item)
                .create());
    }

}
