/*
 * Lists the service work orders for the group given by the "groupId" extra, filtered by the
 * current search text. A resume, a pull-to-refresh, a search from the keyboard or the button, and
 * the reload button each reset mPage to 1 and call loadData, which asks the presenter for the
 * list. The presenter answers through onGetOrderListSuccess or onGetOrderListFailure. Both branch
 * on the refresh layout's state to decide whether to replace or append the rows and how to end the
 * refresh animation. Tapping a row opens ServiceWorkerDetailsActivity with that row's id.
 */
package com.garrerix.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garrerix.R;
import com.garrerix.entity.work_order.ServiceWorkerListEntity;
import com.garrerix.mvp.ServiceWorkOrderCovenant;
import com.garrerix.mvp.ServiceWorkOrderPresenter;
import com.garrerix.utils.http.WorkOrderHttpUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.SearchBtView;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.qcloud.tim.uikit.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public class ServiceWorkerListActivity extends BaseMvpActivity<ServiceWorkOrderPresenter>
    implements ServiceWorkOrderCovenant.MvpView {

  private RecyclerCommonAdapter<ServiceWorkerListEntity> mListAdapter;
  /**
   * Keeps the last response whose data was non-null.
   */
  private BaseModel<List<ServiceWorkerListEntity>> page;
  /**
   * Every trigger sets this to 1, and loadData only checks it to decide whether to show loading;
   * it is not part of the request.
   */
  private int mPage;
  private String mGroupId;
  /**
   * Null until the first search and sent to the request builder unchanged; an empty box from the
   * button gives "".
   */
  private String mSearch;
  RecyclerView recycler;
  LoadingLayout loadingLayout;
  MySmartRefreshLayout refreshLayout;
  SearchBtView sbv_view;
  LinearLayout ll_bg, ll_layout;
  View view_line;

  @Override public void beforeSetView() {
    if (getIntent().getExtras() != null) {
      mGroupId = getIntent().getExtras().getString("groupId", "");
    }
  }

  @Override public int getLayout() {
    return R.layout.activity_service_worker_list;
  }

  @Override public void initView(Bundle bundle) {
    recycler = findViewById(R.id.recycler);
    loadingLayout = findViewById(R.id.loadingLayout);
    refreshLayout = findViewById(R.id.refreshLayout);
    sbv_view = findViewById(R.id.sbv_view);
    ll_bg = findViewById(R.id.ll_bg);
    ll_layout = findViewById(R.id.ll_layout);
    view_line = findViewById(R.id.view_line);
    // The keyboard's editor action runs the same reset-and-load path as the search button.
    sbv_view.setEditorAction(this::onSearchSubmit);
    initRefresh();
    initRv();

    loadingLayout.setOnReloadListener(this::onReloadClick);

    findViewById(com.jalriren.company.R.id.btnSearch).setOnClickListener(new NoDoubleClickListener() {
      @Override public void onNoDoubleClick(View v) {
        if (sbv_view.getEditText() != null) {
          mSearch = sbv_view.getEditText().getText().toString();
        } else {
          mSearch = "";
        }
        mPage = 1;
        loadData();
      }
    });
  }

  /**
   * Pull-to-refresh is on, but load-more is off and its callback is empty, so every list comes
   * from a page-1 request. The content ignores touches while a refresh or load runs.
   */
  private void initRefresh() {
    refreshLayout.setEnableRefresh(true);
    refreshLayout.setEnableLoadMore(false);
    refreshLayout.setEnableOverScrollDrag(true);
    refreshLayout.setDisableContentWhenLoading(true);
    refreshLayout.setDisableContentWhenRefresh(true);
    refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPage = 1;
        loadData();
      }

      @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

      }
    });
  }

  private void initRv() {
    recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override public void getItemOffsets(@NonNull @NotNull Rect outRect,
          @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent,
          @NonNull @NotNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Each item gets 16dp on the left and right and 15dp above, with no bottom gap; the last
        // item therefore sits flush with the list's bottom.
        outRect.set(SizeUtils.dp2px(16), SizeUtils.dp2px(15), SizeUtils.dp2px(16), 0);
      }
    });
    com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(recycler);
    recycler.setAdapter(
        mListAdapter = new RecyclerCommonAdapter<ServiceWorkerListEntity>(this, R.layout.item_worker_list_service,
            new ArrayList<>()) {
          @Override
          public void convert(RecyclerViewHolder holder, ServiceWorkerListEntity item, int position) {
            holder.setText(R.id.tv_name, item.getByname());
            holder.setText(R.id.tv_time, item.getCreateTime());
            holder.setText(R.id.tvServiceType, item.getServerTypeName());
            holder.setText(R.id.tvUpTime, item.getOperationTime());
            // The unread dot shows only when isRead is exactly 0.
            holder.setVisible(R.id.rtv_unred, item.getIsRead() == 0);

            TextView tvDetail = (TextView) holder.getView(R.id.tv_content);
            tvDetail.setText("查看详情");
          }
        });

    mListAdapter.setOnItemClickListener(this::onItemClick);
  }

  /**
   * The position indexes the adapter's current data, and the row id is passed as "id", the key
   * ServiceWorkerDetailsActivity reads in beforeSetView.
   */
  void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
    startActivity(ServiceWorkerDetailsActivity.class,
        new BundleBuilder().putString("id", mListAdapter.getData().get(position).getId())
            .create());
  }

  Unit onSearchSubmit(String search) {
    mSearch = search;
    mPage = 1;
    loadData();
    return null;
  }

  void onReloadClick(View v) {
    mPage = 1;
    loadData();
  }

  /**
   * For page 1 it turns load-more off and clears the no-more-data flag before showing loading; the
   * request itself is built from the group id and search text only.
   */
  private void loadData() {
    if (mPage == 1) {
      refreshLayout.setEnableLoadMore(false);
      refreshLayout.setNoMoreData(false);
      // 第一页显示loading
      showLoading();
    }

    mvpPresenter.getOrderList(WorkOrderHttpUtils.getServiceWorkerList(mGroupId, mSearch));
  }

  @Override public void setStatus(int status) {

  }

  /**
   * A response with null data is ignored. Otherwise a pull-to-refresh replaces the rows and a
   * load-more appends them, ending with no-more-data on an empty page. Any other trigger, such as
   * a resume, search or reload, replaces the rows.
   */
  @Override public void onGetOrderListSuccess(BaseModel<List<ServiceWorkerListEntity>> page) {
    if (page.getData() != null) {
      hide();
      this.page = page;
      loadingLayout.setStatus(LoadingLayout.SUCCESS);
      if (refreshLayout.getState() == RefreshState.Refreshing) {
        refreshLayout.finishRefresh(true);
        mListAdapter.getDatas().clear();
        mListAdapter.getDatas().addAll(this.page.getData());
        mListAdapter.notifyDataSetChanged();
      } else if (refreshLayout.getState() == RefreshState.Loading) {
        mListAdapter.getDatas().addAll(this.page.getData());
        mListAdapter.notifyDataSetChanged();
        if (this.page.getData().size() <= 0) {
          //如果是空数据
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

  /**
   * Reloads from page 1 on each resume, so returning from the details screen refetches read flags
   * and times.
   */
  @Override public void onResume() {
    super.onResume();
    mPage = 1;
    loadData();
  }

  /**
   * The PAGE_DATA_EMPTY code counts as an empty result. On refresh it clears any rows and shows
   * the empty state with the server message; on load-more it marks that no more data exists. Any
   * other code ends a running refresh or load as failed, then shows the error state only if the
   * list is empty. For example, a failed refresh over 5 existing rows keeps them and shows the
   * message as a toast.
   */
  @Override public void onGetOrderListFailure(BaseModel<Object> model) {
    hide();
    if (BaseConstants.PAGE_DATA_EMPTY == model.getCode()) {
      if (refreshLayout.getState() == RefreshState.Refreshing) {
        refreshLayout.finishRefresh(true);
        if (mListAdapter.getDatas().size() > 0) {
          mListAdapter.getDatas().clear();
          mListAdapter.notifyDataSetChanged();
        }
        loadingLayout.setStatus(LoadingLayout.EMPTY);
        loadingLayout.setEmptyText(model.getMsg());
      } else if (refreshLayout.getState() == RefreshState.Loading) {
        refreshLayout.finishLoadMoreWithNoMoreData();
        refreshLayout.setEnableLoadMore(false);
      } else {
        loadingLayout.setStatus(LoadingLayout.EMPTY);
        loadingLayout.setEmptyText(model.getMsg());
      }
    } else {
      if (refreshLayout.getState() == RefreshState.Refreshing) {
        refreshLayout.finishRefresh(false);
      }
      if (refreshLayout.getState() == RefreshState.Loading) {
        refreshLayout.finishLoadMore(false);
      }
      if (mListAdapter.getDatas().size() <= 0) {
        loadingLayout.setStatus(LoadingLayout.ERROR);
        loadingLayout.setErrorText(model.getMsg());
      } else {
        showToast(model.getMsg());
      }
    }
  }

  @Override public void setTitleBar() {
    titleBar.y("综合工单列表");
    titleBar.z(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_000000));
    titleBar.C(18);
  }

  @Override public ServiceWorkOrderPresenter createPresenter() {
    return new ServiceWorkOrderPresenter(this);
  }
}
