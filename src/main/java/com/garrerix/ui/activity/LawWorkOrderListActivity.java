/*
 * Lists law work orders page by page and lets the user pick one whose files are then handed back
 * to another screen. initView requests page 1, and loadData sends mPage and mSearch to the
 * presenter. The presenter answers through onGetOrderListSuccess or onGetOrderListFailure. Both
 * read the refresh layout's state to decide whether to replace the rows, append them, or end a
 * pull. Tapping an item's "选择" text asks the presenter for that order's details.
 * onGetOneWorkOrderByIdSuccess then posts the single file through EventBus and closes, or opens
 * SelectWorkFileActivity when there are several files.
 */
package com.garrerix.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.radius.RadiusTextView;
import com.jalriren.company.event.CompanyAddFileEvent;
import com.garrerix.R;
import com.garrerix.WorkOrderType;
import com.garrerix.entity.company.SelectNewSignEntity;
import com.garrerix.entity.work_order.LastfilesBean;
import com.garrerix.entity.work_order.LawWorkOrderListEntity;
import com.garrerix.entity.work_order.NewLawWorkOrderDetailsEntity;
import com.garrerix.entity.work_order.SelectWorkOrderBean;
import com.garrerix.mvp.LawWorkOrderListCovenant;
import com.garrerix.mvp.LawWorkOrderListPresenter;
import com.garrerix.signature.event.NewSignDataEvent;
import com.garrerix.utils.http.WorkOrderHttpUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.contract.Constants;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.qcloud.tim.uikit.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class LawWorkOrderListActivity extends BaseMvpActivity<LawWorkOrderListPresenter> implements LawWorkOrderListCovenant.MvpView {
    String chatId;

    RecyclerView recycler;
    LoadingLayout loadingLayout;
    MySmartRefreshLayout refreshLayout;

    /**
     * Last successful list response; onLoadMore reads its data size to decide whether another page
     * may exist.
     */
    private BaseModel<List<LawWorkOrderListEntity>> page;
    private RecyclerCommonAdapter<LawWorkOrderListEntity> mListAdapter;
    /**
     * Set to 1 on first load, refresh and reload, raised by one on load more, and lowered again
     * when a load more fails so the retry asks for the same page.
     */
    private int mPage;//页数
    private String mSearch;//搜索条件
    private int mStatus;

    /**
     * Read from the "state" extra: 0 posts NewSignDataEvent, 1 posts CompanyAddFileEvent, and the
     * value is forwarded to SelectWorkFileActivity; it stays 0 when the intent carries no extras.
     */
    private int mState;
    private LastfilesBean mWorkOrderFilesBean;
    /**
     * Holds the newfiles list when it has entries, otherwise the oldfiles list of the last fetched
     * order.
     */
    private List<LastfilesBean> mNewWorkOrderList;

    private RadiusTextView rtv_file_define;

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        if (getIntent() == null || getIntent().getExtras() == null) return;
        mState = getIntent().getExtras().getInt("state");
        mWorkOrderFilesBean = (LastfilesBean) getIntent().getExtras().getSerializable("workOrderFiles");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_law_work_order_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recycler = findViewById(R.id.recycler);
        loadingLayout = findViewById(R.id.loadingLayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        rtv_file_define = findViewById(R.id.rtv_file_define);
        initRefresh();
        initRv();

        // Reload from the error or empty view starts over from page 1 with the loading status
        // shown.
        loadingLayout.setOnReloadListener(v -> resetAndLoad(v));

        loadingLayout.setStatus(LoadingLayout.LOADING);
        mPage = 1;
        loadData();
    }

    /**
     * 获取一个工单详情成功
     */
    @Override
    public void onGetOneWorkOrderByIdSuccess(BaseModel<NewLawWorkOrderDetailsEntity> newDetails) {
        // No order in the details means there is nothing to pick, so the screen closes after the
        // toast.
        if (newDetails.getData() == null || newDetails.getData().getWorkOrder().size() == 0) {
            showToast("暂无工单详情");
            finish();
            return;
        }

        // When neither list has files the toast is shown but the list stays open so another order
        // can be chosen.
        if ((newDetails.getData().getNewfiles() == null || newDetails.getData().getNewfiles().size() <= 0) && newDetails.getData().getOldfiles().size() <= 0) {
            showToast("未找到文件");
            return;
        }
        //查找附件
        if (newDetails.getData().getNewfiles() != null && newDetails.getData().getNewfiles().size() > 0) {
            mNewWorkOrderList = newDetails.getData().getNewfiles();
        } else {
            mNewWorkOrderList = newDetails.getData().getOldfiles();
        }
        List<SelectWorkOrderBean> selectList = new ArrayList<>();

        // Each file becomes a SelectWorkOrderBean whose first argument is the full address (work
        // base URL plus the relative url), while setWorkOrder_path keeps the relative url and the
        // id is stored as a string.
        for (LastfilesBean bean : mNewWorkOrderList) {
            SelectWorkOrderBean signOrderBean = new SelectWorkOrderBean(Constants.getWorkBaseUrl() + bean.getUrl(),
                    bean.getFileName(), String.valueOf(bean.getId()));
            signOrderBean.setWorkOrder_path(bean.getUrl());
            signOrderBean.setId(String.valueOf(bean.getId()));
            signOrderBean.setFileSize(bean.getFilesize());
            selectList.add(signOrderBean);
        }
        // With exactly one file the result is delivered at once. For example, state 1 and one new
        // file posts CompanyAddFileEvent with that file's name, relative path, size and id, then
        // finishes. A state other than 0 or 1 posts nothing but still finishes.
        if (selectList.size() == 1) {
            if (mState == 0) {//签署
                EventBus.getDefault().post(new NewSignDataEvent(selectList.get(0)));
            } else if (mState == 1) {//添加文件
                EventBus.getDefault().post(new CompanyAddFileEvent(new SelectNewSignEntity(
                        selectList.get(0).getWorkOrder_name(), selectList.get(0).getWorkOrder_path(),
                        selectList.get(0).getFileSize(), selectList.get(0).getId())));
            }
            finish();
        } else {
            // Several files go to the chooser along with mState; this list stays open underneath.
            startActivity(SelectWorkFileActivity.class, new BundleBuilder()
                    .putSerializableList("selectList", selectList)
                    .putInt("state", mState)
                    .create());
        }
    }

    @Override
    public void onGetOrderListFailure(BaseModel<Object> remoteBaseModel) {
        // hide pairs with showLoading, which loadData calls only for page 1.
        if (mPage == 1) {
            hide();
        }
        // PAGE_DATA_EMPTY means the server has no rows. A refresh clears any old rows and shows
        // the empty view with the server message. A load more only marks the end of the data. The
        // first load or a reload shows the empty view.
        if (BaseConstants.PAGE_DATA_EMPTY == remoteBaseModel.getCode()) {
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
                if (mListAdapter.getDatas().size() > 0) {
                    mListAdapter.getDatas().clear();
                    mListAdapter.notifyDataSetChanged();
                }
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(remoteBaseModel.getMsg());
            } else if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(remoteBaseModel.getMsg());
            }
        } else {
            // Any other failure ends a running refresh or load more as failed. The error view
            // appears only when no rows are shown, so a failed load more keeps the existing rows
            // and shows just a toast.
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(false);
            }
            if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMore(false);
                mPage--;
            }
            if (mListAdapter.getDatas().size() <= 0) {
                loadingLayout.setStatus(LoadingLayout.ERROR);
                loadingLayout.setErrorText(remoteBaseModel.getMsg());
            } else {
                showToast(remoteBaseModel.getMsg());
            }
        }
    }

    @Override
    public void onGetOrderListSuccess(BaseModel<List<LawWorkOrderListEntity>> page) {
        // Balances the showLoading made for page 1 in loadData.
        if (mPage == 1) {
            hide();
        }
        // Only non-null data is stored in page and shown in the list.
        if (page.getData() != null) {
            this.page = page;
            loadingLayout.setStatus(LoadingLayout.SUCCESS);
            // A refresh replaces the rows. A load more appends them and ends the pull with no more
            // data when the page came back empty; for example, page 3 with 0 rows shows the end
            // footer. Any other state, such as the first load or a reload, replaces the rows.
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
                mListAdapter.getDatas().clear();
                mListAdapter.getDatas().addAll(this.page.getData());
                mListAdapter.notifyDataSetChanged();
            } else if (refreshLayout.getState() == RefreshState.Loading) {
                mListAdapter.getDatas().addAll(this.page.getData());
                mListAdapter.notifyDataSetChanged();
                if (this.page.getData().size() <= 0) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore(true);
                }
            } else {
                refreshLayout.finishRefresh(true);
                mListAdapter.getDatas().clear();
                mListAdapter.getDatas().addAll(this.page.getData());
                mListAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initRefresh() {
        initBaseRefresh(refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Another page is requested only after a successful page that had rows; before any
                // success, or after an empty page, the footer switches straight to no more data.
                if (page != null && page.getData().size() > 0) {
                    mPage++;
                    loadData();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                loadData();
            }
        });
    }


    private void initRv() {
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Gives each row 20dp of horizontal inset and no vertical spacing.
                outRect.set(SizeUtils.dp2px(20), 0, SizeUtils.dp2px(20), 0);
            }
        });
        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(recycler);
        recycler.setAdapter(mListAdapter = new RecyclerCommonAdapter<LawWorkOrderListEntity>(this, R.layout.item_work_order_list, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, LawWorkOrderListEntity item, int position) {
                // The divider is hidden on the last row only.
                holder.getView(R.id.view_line).setVisibility(mListAdapter.getDatas().size() - 1 == position ? View.INVISIBLE : View.VISIBLE);
                holder.setText(R.id.tv_name, item.getByname());
                holder.setText(R.id.tv_time, item.getCreatetime());

                TextView tv_content = (TextView) holder.getView(R.id.tv_content);
                tv_content.setText("选择");
                holder.setText(R.id.tv_type, WorkOrderType.getValue(item.getIs_del(), item.getStatus()));

                // The unread badge shows only for status "6" with isread equal to 0.
                holder.setVisible(R.id.rtv_unred, "6".equals(item.getStatus()) && item.getIsread() == 0);
                tv_content.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        // Requests the tapped order's details by its id; the answer arrives in
                        // onGetOneWorkOrderByIdSuccess.
                        RequestBody body = WorkOrderHttpUtils.getOneWorkOrderById(String.valueOf(item.getId()));
                        mvpPresenter.getOneWorkOrderById(body);
                    }
                });
            }
        });
    }

    void resetAndLoad(View v) {
        loadingLayout.setStatus(LoadingLayout.LOADING);
        mPage = 1;
        loadData();
    }

    private void loadData() {
        if (mPage == 1) {
            showLoading();
        }
        // Every page request uses the same fixed first, second, fifth and sixth arguments and
        // varies only the page number and the search value.
        RequestBody body = WorkOrderHttpUtils.getOrderList("", 4, mPage, mSearch, 0, null);
        mvpPresenter.getOrderList(body);
    }

    @Override
    public void setStatus(int status) {
        // Stores the status the presenter reports through the view contract.
        mStatus = status;
    }

    @Override
    public void setTitleBar() {
        titleBar.y(getString(com.garrerix.iresource.R.string.law_order_list));
        titleBar.z(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_000000));
        titleBar.C(18f);
    }

    @Override
    public LawWorkOrderListPresenter createPresenter() {
        return new LawWorkOrderListPresenter(this);
    }
}
