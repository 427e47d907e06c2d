/*
 * Shows a paged list of rule documents with pull-to-refresh and load-more, and in company mode
 * lets the user switch a rule between effective and not effective. The intent extras set the
 * company flag and the user id, and the presenter then fetches pages for that user. showRulesList
 * puts each result into the adapter, choosing between replacing and appending by the refresh
 * layout's current state. Tapping a row's toggle stores that row in selectedRule and opens a
 * confirmation popup; toggleRuleStatus later reads selectedRule, so the tap must come first. A
 * successful update arrives in showRulesMessage, which broadcasts a refresh event and reloads page
 * one.
 */
package com.jalriren.company.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.auikits.aicall.CompanyScreenCallbacks;
import com.aries.ui.view.radius.RadiusTextView;
import com.jalriren.company.R;
import com.jalriren.company.mvp.RulesSystemCovenant;
import com.jalriren.company.mvp.RulesSystemPresenter;
import com.jalriren.company.view.TipsPopup;
import com.garrerix.entity.company.RulesSystemEntity;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.event.CpyRefreshEvent;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.SizeUtil;
import com.belratro.common.widget.LoadingLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 规章制度
 */
public class RulesSystemActivity extends BaseMvpActivity<RulesSystemPresenter> implements RulesSystemCovenant.MvpView {
    public RecyclerView recyclerView;
    public LoadingLayout loadingLayout;
    public SmartRefreshLayout refreshLayout;

    public RecyclerCommonAdapter listAdapter;
    /**
     * Holds only the most recent page returned by the presenter; the adapter's own list holds
     * everything shown.
     */
    public List<RulesSystemEntity> ruleList;

    /**
     * One-based page number, raised before each load-more request and lowered again if that
     * request fails.
     */
    public int pageIndex;
    /**
     * Decides whether rows show the effective/expire toggle button.
     */
    public boolean isCompany;
    public String userId;
    /**
     * Row whose toggle was last tapped; toggleRuleStatus reads it, so it is null until a toggle is
     * tapped.
     */
    public RulesSystemEntity selectedRule;

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        // Without extras, isCompany stays false and userId stays null, and that null id is passed
        // to every page request.
        if (getIntent() != null && getIntent().getExtras() != null) {
            isCompany = getIntent().getExtras().getBoolean("isCompany");
            userId = getIntent().getExtras().getString("userId");
        }
    }

    @Override
    public RulesSystemPresenter createPresenter() {
        RulesSystemPresenter presenter = new RulesSystemPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_rules_system;
    }

    @Override
    public void setTitleBar() {
        titleBar.y("规章制度");
        titleBar.A(false);
        titleBar.z(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_333333));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.recycler);
        refreshLayout = findViewById(R.id.refreshLayout);
        loadingLayout = findViewById(R.id.loadingLayout);

        // The same listener class is also attached to the confirmation popup, with this activity
        // as its argument.
        loadingLayout.setOnReloadListener(new RulesSystemListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getMContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 16dp on the left, top and right and nothing at the bottom, so the top inset
                // of each row spaces it from the one above.
                outRect.set(SizeUtil.dp2px(16.0F), SizeUtil.dp2px(16.0F), SizeUtil.dp2px(16.0F), 0);
            }
        });
        recyclerView.setAdapter(listAdapter = new RecyclerCommonAdapter<RulesSystemEntity>(getMContext(), R.layout.item_rules_system, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, RulesSystemEntity entity, int position) {
                holder.setText(R.id.tv_title, entity.getTask_name());
                holder.setText(R.id.tv_time, "生效时间：" + entity.getEffect_time());

                TextView state = holder.getView(R.id.tv_state);
                TextView take = holder.getView(R.id.tv_take);
                RadiusTextView rtvSee = holder.getView(R.id.rtv_see);

                // Status 0 shows as not yet effective, 1 as effective, and any other value, such
                // as the 2 that toggleRuleStatus sends, as expired. The button always offers the
                // opposite action.
                if (entity.getRule_status() == 0) {
                    state.setTextColor(ContextCompat.getColor(RulesSystemActivity.this, com.dalrivia.module.ibase.R.color.c_666666));
                    state.setText("未生效");
                    take.setText("生效");
                    take.setBackground(ContextCompat.getDrawable(RulesSystemActivity.this, com.garrerix.iresource.R.drawable.radius_3_ff_bg));
                } else if (entity.getRule_status() == 1) {
                    state.setTextColor(ContextCompat.getColor(RulesSystemActivity.this, com.garrerix.iresource.R.color.theme_3392FF));
                    state.setText("生效中");
                    take.setText("失效");
                    take.setBackground(ContextCompat.getDrawable(RulesSystemActivity.this, com.garrerix.iresource.R.drawable.radius_3_red_bg));
                } else {
                    state.setTextColor(ContextCompat.getColor(RulesSystemActivity.this, com.dalrivia.module.ibase.R.color.c_666666));
                    state.setText("已失效");
                    take.setText("生效");
                    take.setBackground(ContextCompat.getDrawable(RulesSystemActivity.this, com.garrerix.iresource.R.drawable.radius_3_ff_bg));
                }

                rtvSee.setVisibility(View.VISIBLE);
                rtvSee.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The extension is taken from the last dot, so a path "docs/a.pdf" with
                        // task name "Leave" opens as "Leave.pdf".
                        String suffix = entity.getFile_path().substring(entity.getFile_path().lastIndexOf("."));
                        String fileName = entity.getTask_name() + suffix;
                        JumpUtil.Companion.jumpTo("/app/office", new BundleBuilder()
                                .putString("url", "https://files.example/" + entity.getFile_path())
                                .putString("fileName", fileName)
                                .create());
                    }
                });

                // Both branches set visibility because row views are recycled and may still carry
                // the previous row's state.
                if (isCompany) {
                    take.setVisibility(View.VISIBLE);
                    take.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // Remembered here because the popup's confirmation is handled
                            // elsewhere and needs to know which rule to change.
                            selectedRule = entity;
                            TipsPopup popup;
                            if (entity.getRule_status() == 1) {
                                popup = new TipsPopup(RulesSystemActivity.this, "是否失效此规章制度的状态", "取消", "确认");
                            } else {
                                popup = new TipsPopup(RulesSystemActivity.this, "是否生效此规章制度的状态", "取消", "确认");
                            }
                            popup.listener = new RulesSystemListener(RulesSystemActivity.this);
                            popup.showPopupWindow();
                        }
                    });
                } else {
                    take.setVisibility(View.GONE);
                }
            }
        });
        listAdapter.setOnItemClickListener(new CompanyScreenCallbacks(19));

        initBaRefresh(refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Loads more only when the last page had items; after an empty page the footer is
                // closed with no more data.
                if (ruleList != null && ruleList.size() > 0) {
                    RulesSystemPresenter presenter = (RulesSystemPresenter) getLoadMorePresenter(RulesSystemActivity.this);
                    // Pre-increment, so the request asks for the page after the last one loaded.
                    presenter.loadRulesPage(++pageIndex, userId);
                    return;
                }
                layout.finishLoadMoreWithNoMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout layout) {
                pageIndex = 1;
                RulesSystemPresenter presenter = (RulesSystemPresenter) getRefreshPresenter(RulesSystemActivity.this);
                presenter.loadRulesPage(pageIndex, userId);
            }
        });

        // First load runs before any pull gesture, so its result reaches the final else branch of
        // showRulesList.
        pageIndex = 1;
        mvpPresenter.loadRulesPage(pageIndex, userId);
    }

    @Override
    public void showRulesList(List<RulesSystemEntity> list, boolean result, BaseModel model) {
        if (result) {
            ruleList = list;
            // Leaves the loading overlay once data arrives, as after reloadFirstPage.
            if (loadingLayout.getStatus() == LoadingLayout.LOADING) {
                loadingLayout.setStatus(LoadingLayout.SUCCESS);
            }
            // A pull-to-refresh result replaces the whole list.
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                loadingLayout.setStatus(LoadingLayout.SUCCESS);
                refreshLayout.finishRefresh(true);
                listAdapter.getDatas().clear();
                listAdapter.getDatas().addAll(ruleList);
                listAdapter.notifyDataSetChanged();
            } else if (refreshLayout.getState() == RefreshState.Loading) {
                listAdapter.getDatas().addAll(ruleList);
                listAdapter.notifyDataSetChanged();
                if (ruleList.size() <= 0) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore(true);
                }
            } else {
                loadingLayout.setStatus(LoadingLayout.SUCCESS);
                refreshLayout.finishRefresh(true);
                refreshLayout.setNoMoreData(false);
                listAdapter.getDatas().clear();
                listAdapter.getDatas().addAll(ruleList);
                listAdapter.notifyDataSetChanged();
            }
        } else {
            // The empty-page code on refresh clears the rows and shows the empty view, on
            // load-more only marks the end, and otherwise shows the empty view.
            if (BaseConstants.PAGE_DATA_EMPTY == model.getCode()) {
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(true);
                    if (listAdapter.getDatas().size() > 0) {
                        listAdapter.getDatas().clear();
                        listAdapter.notifyDataSetChanged();
                    }
                    loadingLayout.setStatus(LoadingLayout.EMPTY);
                    loadingLayout.setEmptyText(model.getMsg());
                } else if (refreshLayout.getState() == RefreshState.Loading) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    loadingLayout.setStatus(LoadingLayout.EMPTY);
                    loadingLayout.setEmptyText(model.getMsg());
                }
            } else {
                // Other failures finish whichever animation is running with failure, and show the
                // error view only when no rows remain on screen.
                showToast(model.getMsg());
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(false);
                }
                if (refreshLayout.getState() == RefreshState.Loading) {
                    // Undoes the increment from onLoadMore so the next load-more asks for the same
                    // page again.
                    pageIndex--;
                    refreshLayout.finishLoadMore(false);
                }
                if (listAdapter.getDatas().size() <= 0) {
                    loadingLayout.setStatus(LoadingLayout.ERROR);
                    loadingLayout.setErrorText(model.getMsg());
                }
            }
        }
    }

    @Override
    public void showRulesMessage(String msg) {
        showToast(msg);

        // Tells other listeners that company data changed, then reloads page one, which replaces
        // the list through the non-gesture branch.
        EventBus.getDefault().post(new CpyRefreshEvent());
        pageIndex = 1;
        mvpPresenter.loadRulesPage(pageIndex, userId);
    }

    /**
     * Shows the loading overlay first; showRulesList turns it back to success when data arrives.
     */
    public static void reloadFirstPage(RulesSystemActivity activity) {
        activity.pageIndex = 1;
        activity.loadingLayout.setStatus(LoadingLayout.LOADING);
        activity.mvpPresenter.loadRulesPage(1, activity.userId);
    }

    /**
     * Both this and getLoadMorePresenter return the same presenter the activity uses for its first
     * load.
     */
    public static BasePresenter getRefreshPresenter(RulesSystemActivity activity) {
        return activity.mvpPresenter;
    }

    public static BasePresenter getLoadMorePresenter(RulesSystemActivity activity) {
        return activity.mvpPresenter;
    }

    /**
     * Sends the opposite of the selected rule's status: 1 becomes "2", and 0 or 2 become "1".
     * selectedRule must already be set.
     */
    public static void toggleRuleStatus(RulesSystemActivity activity) {
        String status;

        if (activity.selectedRule.getRule_status() == 1) {
            status = "2";
        } else {
            status = "1";
        }

        activity.mvpPresenter.updateFileStatus(activity.userId, status, activity.selectedRule.getFile_path());
    }
}
