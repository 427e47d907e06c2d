/*
 * Shows a paged list of employees with a header row at position 0, filtered by the userId and
 * status from the arguments and by a search keyword. Every request goes through
 * PersonnelListPresenter.loadEmployeeList(page, userId, keyword, status), and the answer comes
 * back in showEmployeeList. That method uses the refresh layout's state to choose between
 * replacing and appending rows, and it drives the loading layout's empty and error screens.
 * Tapping a compliance value asks the presenter for details, which come back in showComplianceList
 * as a popup. An AddPersonnelEvent sets a flag for a reload on resume, and a PersonnelListEvent
 * sets the keyword and reloads at once.
 */
package com.jalriren.company.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalriren.company.R;
import com.jalriren.company.event.AddPersonnelEvent;
import com.jalriren.company.event.AddPersonnelTitleEvent;
import com.jalriren.company.event.PersonnelListEvent;
import com.jalriren.company.mvp.PersonnelListCovenant;
import com.jalriren.company.mvp.PersonnelListPresenter;
import com.jalriren.company.view.ComplianceStatePopup;
import com.garrerix.entity.company.PersonnelListEntity;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpLazyLoadFragment;
import com.belratro.common.base.BasePresenter;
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
import org.greenrobot.eventbus.Subscribe;

/**
 * 人员列表
 */

public class PersonnelListFragment extends BaseMvpLazyLoadFragment implements PersonnelListCovenant.MvpView {
    public RecyclerView recyclerView;
    public RecyclerCommonAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    public LoadingLayout loadingLayout;

    /**
     * Holds only the most recently returned page, not the whole list; onLoadMore checks it to
     * decide whether to ask for more.
     */
    public List dataList;
    /**
     * One-based page counter. It is raised before a load-more request and lowered again if that
     * request fails.
     */
    public int pageNum;
    public String userId;
    /**
     * Null until the first PersonnelListEvent arrives; after that it is the search key or "".
     */
    public String keyword;

    public String status;
    /**
     * Set by AddPersonnelEvent and consumed in onResume.
     */
    public boolean isRefresh;

    /**
     * Controls whether the compliance column in the rows and the tvManager header label are
     * visible.
     */
    public boolean isOpenManpower;

    @Override
    public void beforeSetView(Bundle savedInstanceState) {
        super.beforeSetView(savedInstanceState);

        // Without arguments, userId and status stay null and are sent to the presenter as they
        // are.
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
            status = getArguments().getString("status");
            // Defaults to false, which hides the compliance column.
            isOpenManpower = getArguments().getBoolean("isOpenManpower", false);
        }
    }

    @Override
    public BasePresenter createPresenter() {
        PersonnelListPresenter presenter = new PersonnelListPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_personnel_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        recyclerView = (RecyclerView) mView.findViewById(R.id.recycler);
        refreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.refreshLayout);
        loadingLayout = (LoadingLayout) mView.findViewById(R.id.loadingLayout);
        // Shows the loading screen and asks again for page 1; showEmployeeList moves the status
        // out of LOADING.
        loadingLayout.setOnReloadListener(v -> {
            pageNum = 1;
            loadingLayout.setStatus(LoadingLayout.LOADING);
            ((PersonnelListPresenter) mvpPresenter).loadEmployeeList(1, userId, keyword, status);
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getMContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The header at position 0 gets no offset and is padded inside convert instead;
                // every other row gets 16dp insets on the left and right.
                if (parent.getChildLayoutPosition(view) > 0) {
                    outRect.set(SizeUtil.dp2px(16), 0, SizeUtil.dp2px(16), 0);
                }
            }
        });
        // The adapter starts empty. showEmployeeList puts a blank PersonnelListEntity at index 0
        // as the header placeholder, so employee rows start at 1.
        recyclerView.setAdapter(adapter = new RecyclerCommonAdapter<PersonnelListEntity>(getMContext(), R.layout.item_personnel_list, new ArrayList()) {

            @Override
            public void convert(RecyclerViewHolder holder, PersonnelListEntity entity, int position) {
                if (position > 0) {
                    holder.setVisible(R.id.tv_state, isOpenManpower);
                    holder.setText(R.id.tv_name, entity.getName());
                    holder.setText(R.id.tv_phone, entity.getMobile());
                    // Department names longer than three characters are cut to three plus "...",
                    // so "Operations" becomes "Ope...".
                    holder.setText(R.id.tv_department, entity.getDeptName().length() > 3 ? entity.getDeptName().substring(0, 3) + "..." : entity.getDeptName());

                    // The color falls into one of three bands: below 60, from 60 to below 80, and
                    // from 80 to 100. For example, 75 falls in the middle band, and a value above
                    // 100 sets no color.
                    if (entity.getComplianceValue() < 60) {
                        holder.setTextColor(R.id.tv_state, ContextCompat.getColor(getMContext(), com.dalrivia.module.ibase.R.color.c_FD5047));
                    } else if (entity.getComplianceValue() >= 60 && entity.getComplianceValue() < 80) {
                        holder.setTextColor(R.id.tv_state, ContextCompat.getColor(getMContext(), com.dalrivia.module.ibase.R.color.c_E5BF39));
                    } else if (entity.getComplianceValue() >= 80 && entity.getComplianceValue() <= 100) {
                        holder.setTextColor(R.id.tv_state, ContextCompat.getColor(getMContext(), com.dalrivia.module.ibase.R.color.c_2EE6C7));
                    }

                    holder.setText(R.id.tv_state, entity.getComplianceValue() + "%");
                    holder.setText(R.id.tv_operate, "档案");

                    // Asks the presenter for this employee's compliance details; the result
                    // arrives in showComplianceList.
                    holder.setOnClickListener(R.id.tv_state, new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            ((PersonnelListPresenter) mvpPresenter).loadComplianceSituation(entity.getComplianceValue(), entity.getId(), entity.getName());
                        }

                    });

                    holder.setOnClickListener(R.id.tv_operate, new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // Opens the employee's details page with the row's id passed as
                            // "employeeId".
                            JumpUtil.Companion.jumpTo("/module_company/personnelDetails", new BundleBuilder().putString("employeeId", entity.getId()).create());
                        }

                    });
                } else {
                    // The header row only toggles its tvManager label and pads itself to line up
                    // with the inset rows.
                    LinearLayout llLayout = (LinearLayout) holder.getView(R.id.ll_layout);
                    holder.setVisible(R.id.tvManager, isOpenManpower);
                    llLayout.setPadding(SizeUtil.dp2px(16), 0, SizeUtil.dp2px(16), 0);
                }
            }

            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // View type 1, used only at position 0, inflates the title layout; all other rows
                // use item_personnel_list from the constructor.
                if (viewType == 1) {
                    return setLayoutId(parent, viewType, R.layout.item_personnel_title);
                }

                return super.onCreateViewHolder(parent, viewType);
            }

            @Override
            public int getItemViewType(int position) {
                return position == 0 ? 1 : 2;
            }
        });
        adapter.setOnItemClickListener((view, holder, position) -> {
        });

        initBaRefresh(refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the next page only if the last page had rows. The prefix increment
                // means page 1 leads to a request for page 2.
                if (dataList != null && dataList.size() > 0) {
                    ((PersonnelListPresenter) mvpPresenter).loadEmployeeList(++pageNum, userId, keyword, status);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Posts AddPersonnelTitleEvent for other subscribers before restarting at page 1.
                EventBus.getDefault().post(new AddPersonnelTitleEvent());

                pageNum = 1;
                ((PersonnelListPresenter) mvpPresenter).loadEmployeeList(pageNum, userId, keyword, status);
            }
        });

        // Loads page 1 directly, then marks the views ready; lazyLoad may issue one more page-1
        // request if the fragment is visible and has not loaded before.
        pageNum = 1;
        ((PersonnelListPresenter) mvpPresenter).loadEmployeeList(1, userId, keyword, status);

        isPrepared = true;
        lazyLoad();
    }

    /** Reload from the loading layout: asks for the first page again. */
    public static void reload(PersonnelListFragment fragment) {
        // Does the same as the reload listener but leaves the loading layout's status unchanged.
        fragment.pageNum = 1;
        ((PersonnelListPresenter) fragment.mvpPresenter).loadEmployeeList(1, fragment.userId, fragment.keyword, fragment.status);
    }

    @Override
    public void lazyLoad() {
        // mHasLoadedOnce makes the lazy load run at most once, and only once the views exist and
        // the fragment is visible.
        if (!mHasLoadedOnce && isVisible && isPrepared) {
            pageNum = 1;
            ((PersonnelListPresenter) mvpPresenter).loadEmployeeList(1, userId, keyword, status);
            mHasLoadedOnce = true;
        }
    }

    @Override
    public void showEmployeeList(List dataList, boolean isSuc, BaseModel mode) {
        if (isSuc) {
            this.dataList = dataList;

            if (loadingLayout.getStatus() == LoadingLayout.LOADING) {
                loadingLayout.setStatus(LoadingLayout.SUCCESS);
            }

            // On a pull-to-refresh, the list is replaced by the header placeholder followed by the
            // new page.
            if (refreshLayout.getState() == RefreshState.Refreshing) {

                loadingLayout.setStatus(LoadingLayout.SUCCESS);
                refreshLayout.finishRefresh(true);
                adapter.getDatas().clear();
                adapter.getDatas().add(new PersonnelListEntity());
                adapter.getDatas().addAll(this.dataList);
                adapter.notifyDataSetChanged();

            } else {
                // On a load-more, the page is appended after the existing rows, and an empty page
                // ends paging.
                if (refreshLayout.getState() == RefreshState.Loading) {

                    adapter.getDatas().addAll(this.dataList);
                    adapter.notifyDataSetChanged();

                    if (this.dataList.size() <= 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore(true);
                    }

                } else {

                    // Neither refreshing nor loading covers the first load, the reload, a search
                    // and the reload on resume; each replaces the list just like a refresh.
                    loadingLayout.setStatus(LoadingLayout.SUCCESS);
                    refreshLayout.finishRefresh(true);
                    adapter.getDatas().clear();
                    adapter.getDatas().add(new PersonnelListEntity());
                    adapter.getDatas().addAll(this.dataList);
                    adapter.notifyDataSetChanged();
                }
            }

        } else {
            // 无数据
            if (BaseConstants.PAGE_DATA_EMPTY == mode.getCode()) {
                if (refreshLayout.getState() == RefreshState.Refreshing) {

                    refreshLayout.finishRefresh(true);

                    if (adapter.getDatas().size() > 0) {
                        adapter.getDatas().clear();
                        adapter.notifyDataSetChanged();
                    }

                    loadingLayout.setStatus(LoadingLayout.EMPTY);
                    loadingLayout.setEmptyText(mode.getMsg());

                } else {
                    if (refreshLayout.getState() == RefreshState.Loading) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        loadingLayout.setStatus(LoadingLayout.EMPTY);
                        loadingLayout.setEmptyText(mode.getMsg());
                    }
                }

                return;
            }

            // 数据刷新失败处理
            showToast(mode.getMsg());

            // The refresh and load-more states are checked separately, and each is finished as
            // failed.
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(false);
            }

            if (refreshLayout.getState() == RefreshState.Loading) {
                // Rolls back the page that failed, so the next load-more asks for it again: a
                // failed page 3 sets pageNum back to 2, and the next increment requests 3.
                pageNum--;
                refreshLayout.finishLoadMore(false);
            }

            // The error screen is shown only when no rows are on display; otherwise only the toast
            // reports the failure.
            if (adapter.getDatas().size() <= 0) {
                loadingLayout.setStatus(LoadingLayout.ERROR);
                loadingLayout.setErrorText(mode.getMsg());
            }
        }
    }

    @Override
    public void showComplianceList(int state, String maxName, List dataList) {
        ComplianceStatePopup stateDialog = new ComplianceStatePopup(getActivity());

        // A non-empty list fills the popup's adapter and forces state 2; otherwise the popup shows
        // the state given by the presenter.
        if (dataList != null && dataList.size() > 0) {
            stateDialog.adapter.getDatas().clear();
            stateDialog.adapter.getDatas().addAll(dataList);
            stateDialog.adapter.notifyDataSetChanged();
            stateDialog.setState(2, maxName);

        } else {
            stateDialog.setState(state, maxName);
        }

        stateDialog.showPopupWindow();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag makes the reload happen once per AddPersonnelEvent, after the fragment comes
        // back to the foreground.
        if (isRefresh) {
            EventBus.getDefault().post(new AddPersonnelTitleEvent());

            isRefresh = false;
            pageNum = 1;
            ((PersonnelListPresenter) mvpPresenter).loadEmployeeList(1, userId, keyword, status);
        }
    }

    @Subscribe
    public void addPersonnel(AddPersonnelEvent event) {
        isRefresh = true;
    }

    @Subscribe
    public void setSearchKey(PersonnelListEvent event) {
        // A null or empty key becomes "", then the list restarts at page 1 with the new keyword.
        keyword = TextUtils.isEmpty(event.key) ? "" : event.key;
        pageNum = 1;
        ((PersonnelListPresenter) mvpPresenter).loadEmployeeList(1, userId, keyword, status);
    }
}
