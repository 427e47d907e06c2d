/*
 * Shows one group's orders as one of two lists, chosen by the state argument. With state 0 it is a
 * single-service list fetched in one request; any other state gives a paged order list that grows
 * by load-more. Both adapters keep a blank placeholder entity at index 0 and draw it as a title
 * row, so data rows start at position 1 and row counts subtract one. The first load, the reload
 * tap, pull-to-refresh and lazyLoad send the same presenter requests, and the presenter's
 * callbacks fill the adapter, move the loading and refresh views between states, and post counts
 * on EventBus. With the isFw flag set, a send button asks for confirmation, then runs
 * getSingleService, passes the returned URL to createQRCode, posts a SingleServiceQrEvent and
 * finishes the host activity.
 */
package com.garrerix.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.garrerix.R;
import com.garrerix.entity.DingSingleServiceEntity;
import com.garrerix.entity.SingleServiceListEntity;
import com.garrerix.entity.group.GroupDetailEntity;
import com.garrerix.event.CommonOrderCountEvent;
import com.garrerix.event.SingleServiceQrEvent;
import com.garrerix.mvp.CommonOrderCovenant;
import com.garrerix.mvp.CommonOrderPresenter;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpLazyLoadFragment;
import com.belratro.common.base.BasePage;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.SizeUtil;
import com.belratro.common.widget.LoadingLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class CommonOrderFragment extends BaseMvpLazyLoadFragment<CommonOrderPresenter> implements CommonOrderCovenant.MvpView, View.OnClickListener {


    RecyclerView recycler;
    LoadingLayout loadingLayout;
    SmartRefreshLayout refreshLayout;
    /**
     * Shows the send button when true; read from the isFw argument.
     */
    private boolean mIsFw;
    private RecyclerCommonAdapter<DingSingleServiceEntity> mDingListAdapter;
    private RecyclerCommonAdapter<SingleServiceListEntity> mListAdapter;
    /**
     * Page number of the last paged request. It is raised before a load-more and lowered again
     * when that load fails, so a retry asks for the same page.
     */
    private int mPage;
    private GroupDetailEntity mDetailData;
    /**
     * 0 selects the single-service list and any other value the paged order list. It decides which
     * adapter is created, so code for one mode touches only that mode's adapter.
     */
    private int mState;
    private CustomMessagePopup mCustomMessagePopup;
    /**
     * Last successful paged response. Its total drives both the load-more check and the bottom
     * spacing. It stays null until the first page arrives.
     */
    private BasePage<DingSingleServiceEntity> page;

    /**
     * Packs the arguments under the keys that beforeSetView reads, so the keys in both places must
     * stay equal.
     */
    public static CommonOrderFragment getInstance(GroupDetailEntity groupDetailEntity, int state, boolean isFw) {
        CommonOrderFragment fragment = new CommonOrderFragment();
        Bundle bundle = new BundleBuilder()
                .putSerializable("groupDetail", groupDetailEntity)
                .putInt("state", state)
                .putBoolean("isFw", isFw)
                .create();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void beforeSetView(@Nullable Bundle savedInstanceState) {
        super.beforeSetView(savedInstanceState);
        // Without arguments the fields keep their defaults: null detail, state 0 and no send
        // button. initView then shows the error status.
        if (getArguments() != null) {
            mDetailData = (GroupDetailEntity) getArguments().getSerializable("groupDetail");
            mState = getArguments().getInt("state");
            mIsFw = getArguments().getBoolean("isFw");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_common_order;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        recycler = (RecyclerView) mView.findViewById(R.id.recycler);
        loadingLayout = (LoadingLayout) mView.findViewById(R.id.loadingLayout);
        refreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.refreshLayout);
        mView.findViewById(R.id.rtv_send).setVisibility(mIsFw ? View.VISIBLE : View.GONE);
        mView.findViewById(R.id.rtv_send).setOnClickListener(this);
        //设置点击重新加载时的处理逻辑
        loadingLayout.setOnReloadListener(v -> reloadOrderList(v));
        initRefresh();
        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(recycler);
        // Adds 50dp of space under the final row. In the paged mode the final row sits at position
        // total because of the title row at 0, e.g. total 25 means position 25, so a partly loaded
        // list gets no space.
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (mState == 0) {
                    if (mListAdapter != null && parent.getChildLayoutPosition(view) == mListAdapter.getDatas().size() - 1) {
                        outRect.set(0, 0, 0, SizeUtil.dp2px(50f));
                    }
                } else {
                    if (page != null && parent.getChildLayoutPosition(view) == page.getTotal()) {
                        outRect.set(0, 0, 0, SizeUtil.dp2px(50f));
                    }
                }
            }
        });
        if (mState == 0) {
            mListAdapter = new RecyclerCommonAdapter<SingleServiceListEntity>(mContext, R.layout.item_single_order, new ArrayList<>()) {
                @Override
                public int getItemViewType(int position) {
                    // Position 0 holds the placeholder entity and is drawn as the title row (type
                    // 2); every other position is a data row (type 1).
                    if (position == 0) {
                        return 2;
                    } else {
                        return 1;
                    }
                }

                @Override
                public void convert(RecyclerViewHolder holder, SingleServiceListEntity singleServiceListEntity, int position) {
                    // The title row has no fields to bind, so only type 1 rows are filled.
                    if (getItemViewType(position) == 1) {
                        holder.setText(R.id.order_type, singleServiceListEntity.getName());
                        holder.setText(R.id.order_time, singleServiceListEntity.getCreate_time());
                        holder.setText(R.id.service_day, singleServiceListEntity.getEnd_time());
                        holder.setText(R.id.state, singleServiceListEntity.getStatus() == 1 ? "未完结" : "已完结");
                    }
                }

                @NonNull
                @Override
                public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    // Type 1 uses the adapter's default item_single_order layout, and the title
                    // type gets item_single_order_title.
                    if (viewType == 1) {
                        return super.onCreateViewHolder(parent, viewType);
                    }
                    return setLayoutId(parent, viewType, R.layout.item_single_order_title);
                }
            };
            recycler.setAdapter(mListAdapter);
        } else {
            mDingListAdapter = new RecyclerCommonAdapter<DingSingleServiceEntity>(mContext, R.layout.item_single_order, new ArrayList<>()) {
                @Override
                public int getItemViewType(int position) {
                    if (position == 0) {
                        return 2;
                    } else {
                        return 1;
                    }
                }

                @Override
                public void convert(RecyclerViewHolder holder, DingSingleServiceEntity singleServiceListEntity, int position) {
                    if (getItemViewType(position) == 1) {
                        // A vipTypes of 3 shows the consulting label and any other value the text
                        // label. An orderType of 1 shows unfinished, and any other value shows
                        // finished.
                        holder.setText(R.id.order_type, singleServiceListEntity.getVipTypes() == 3 ? "咨询服务" : "文本服务");
                        holder.setText(R.id.order_time, singleServiceListEntity.getVipFrom());
                        holder.setText(R.id.service_day, singleServiceListEntity.getOrderEndTime());
                        holder.setText(R.id.state, singleServiceListEntity.getOrderType() == 1 ? "未完结" : "已完结");
                    }
                }

                @NonNull
                @Override
                public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    if (viewType == 1) {
                        return super.onCreateViewHolder(parent, viewType);
                    }
                    return setLayoutId(parent, viewType, R.layout.item_single_order_title);
                }
            };
            recycler.setAdapter(mDingListAdapter);

        }
        // Marks the view as ready for lazyLoad before any request is sent.
        isPrepared = true;
        loadingLayout.setStatus(LoadingLayout.LOADING);
        refreshLayout.resetNoMoreData();
        if (mDetailData != null) {
            if (mState == 0) {
                // Set here in the list mode, so lazyLoad does not send this request a second time.
                // The paged branch leaves the flag unset, so a later visible lazyLoad sends page 1
                // again.
                mHasLoadedOnce = true;
                Map<String, RequestBody> singleServiceList = HttpUtils.getSingleServiceList(mDetailData.getBind_user_id());
                mvpPresenter.getSingleServiceList(singleServiceList);
            } else {
                mPage = 1;
                // This first request, like reload, refresh and load more, uses the group's bound
                // user id and group phone.
                mvpPresenter.getDingOrder(mPage, mDetailData.getBind_user_id(), mDetailData.getChat_group_phone());
            }
        } else {
            // Without group detail there is no user id to query, so the error status with a retry
            // prompt is shown instead.
            refreshLayout.finishLoadMore(false);
            loadingLayout.setStatus(LoadingLayout.ERROR);
            loadingLayout.setErrorText("请重试");
        }
    }

    void reloadOrderList(View v) {
        loadingLayout.setStatus(LoadingLayout.LOADING);
        if (mDetailData != null) {
            if (mState == 0) {
                Map<String, RequestBody> singleServiceList = HttpUtils.getSingleServiceList(mDetailData.getBind_user_id());
                mvpPresenter.getSingleServiceList(singleServiceList);
            } else {
                mPage = 1;
                mvpPresenter.getDingOrder(mPage, mDetailData.getBind_user_id(), mDetailData.getChat_group_phone());
            }
        } else {
            refreshLayout.finishLoadMore(false);
            loadingLayout.setStatus(LoadingLayout.ERROR);
            loadingLayout.setErrorText("请重试");
        }
    }

    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        // Load-more is on only in the paged mode, since the single-service list arrives in one
        // request.
        refreshLayout.setEnableLoadMore(mState != 0);
        refreshLayout.setEnableOverScrollDrag(true);
        // Content ignores touches while a refresh or load runs, and load-more does not fire when
        // the rows don't fill the screen.
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (mState != 0) {
                    // Subtracting one skips the title row. For example, total 25 with 11 entries
                    // (title plus 10) asks for page 2, while 26 entries means every row is in, so
                    // the footer shows no more data.
                    if (page != null && page.getTotal() > mDingListAdapter.getDatas().size() - 1) {
                        mvpPresenter.getDingOrder(++mPage, mDetailData.getBind_user_id(), mDetailData.getChat_group_phone());
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (mDetailData != null) {
                    if (mState == 0) {
                        Map<String, RequestBody> singleServiceList = HttpUtils.getSingleServiceList(mDetailData.getBind_user_id());
                        mvpPresenter.getSingleServiceList(singleServiceList);
                    } else {
                        // A refresh always restarts from page 1, and the success callback sees the
                        // Refreshing state and replaces the list.
                        mvpPresenter.getDingOrder(mPage = 1, mDetailData.getBind_user_id(), mDetailData.getChat_group_phone());
                    }
                } else {
                    refreshLayout.finishLoadMore(false);
                    loadingLayout.setStatus(LoadingLayout.ERROR);
                    loadingLayout.setErrorText("请重试");
                }
            }
        });
    }

    @Override
    public void lazyLoad() {
        // Runs only once the view is prepared and visible and no load has happened yet.
        if (!mHasLoadedOnce && isVisible && isPrepared) {
            loadingLayout.setStatus(LoadingLayout.LOADING);
            refreshLayout.resetNoMoreData();
            if (mDetailData != null) {
                if (mState == 0) {
                    Map<String, RequestBody> singleServiceList = HttpUtils.getSingleServiceList(mDetailData.getBind_user_id());
                    mvpPresenter.getSingleServiceList(singleServiceList);
                } else {
                    mHasLoadedOnce = true;
                    mvpPresenter.getDingOrder(mPage = 1, mDetailData.getBind_user_id(), mDetailData.getChat_group_phone());
                }
            } else {
                refreshLayout.finishLoadMore(false);
                loadingLayout.setStatus(LoadingLayout.ERROR);
                loadingLayout.setErrorText("请重试");
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rtv_send) {
            showPopup();
        }
    }

    private void showPopup() {
        // The popup is built once and reused on later taps.
        if (mCustomMessagePopup == null) {
            mCustomMessagePopup = new CustomMessagePopup(getMContext(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, "操作提示", "确认发送吗？");
            mCustomMessagePopup.setCustomMessageClick(v -> sendSingleService(v));
            mCustomMessagePopup.setPopupGravity(Gravity.CENTER);
        }
        mCustomMessagePopup.showPopupWindow();
    }

    /**
     * Only starts the send chain; the URL comes back through onGetSingleServiceUrlSuc.
     */
    void sendSingleService(View v) {
        mvpPresenter.getSingleService();
    }

    @Override
    public CommonOrderPresenter createPresenter() {
        return new CommonOrderPresenter(this);
    }

    @Override
    public void onGetSingleServiceListSuccess(BaseModel<BasePage<SingleServiceListEntity>> basePageBaseModel) {
        // Replaces the whole list with the title placeholder plus the returned rows, then posts
        // the unfinished count under index 0.
        if (basePageBaseModel.getData() != null) {
            loadingLayout.setStatus(LoadingLayout.SUCCESS);
            refreshLayout.finishRefresh(true);
            mListAdapter.getDatas().clear();
            mListAdapter.getDatas().add(new SingleServiceListEntity());
            mListAdapter.getDatas().addAll(basePageBaseModel.getData().getData());
            mListAdapter.notifyDataSetChanged();
            EventBus.getDefault().post(new CommonOrderCountEvent(0, basePageBaseModel.getData().getNot_finished()));
        }
    }

    @Override
    public void onGetSingleServiceUrlSuc(String url) {
        mvpPresenter.createQRCode(url);
    }

    /**
     * Posts the paged mode's count under index 1, the counterpart of the 0 posted after the
     * single-service list loads.
     */
    @Override
    public void onStatisOrderSuc(int num) {
        EventBus.getDefault().post(new CommonOrderCountEvent(1, num));
    }

    /**
     * Last step of the send chain: the QR event carries the id, and the host activity closes.
     */
    @Override
    public void onCreateQRCodeSuc(String groupID) {
        EventBus.getDefault().post(new SingleServiceQrEvent(groupID));
        getMyActivity().finish();
    }

    /**
     * Handles failures from both modes. An empty-page code is not an error. During refresh it
     * clears the list and shows the empty status, during load-more it ends paging, and otherwise
     * it shows the empty status.
     */
    @Override
    public void onGetSingleServiceListFailure(BaseModel<Object> objectBaseModel) {
        if (BaseConstants.PAGE_DATA_EMPTY == objectBaseModel.getCode()) {
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
                if (mState == 0) {
                    if (mListAdapter.getDatas().size() > 0) {
                        mListAdapter.getDatas().clear();
                        mListAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (mDingListAdapter.getDatas().size() > 0) {
                        mDingListAdapter.getDatas().clear();
                        mDingListAdapter.notifyDataSetChanged();
                    }
                }
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(objectBaseModel.getMsg());
            } else if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(objectBaseModel.getMsg());
            }
            return;
        }
        // Other codes show the message and end any running refresh or load as failed. A failed
        // load also steps mPage back, so the next load-more asks for the same page again.
        showToast(objectBaseModel.getMsg());
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh(false);
        }
        if (refreshLayout.getState() == RefreshState.Loading) {
            mPage--;
            refreshLayout.finishLoadMore(false);
        }
        // The error status replaces the list only when nothing is shown. With rows already loaded,
        // the toast alone reports the failure.
        if (mState == 0) {
            if (mListAdapter.getDatas().size() <= 0) {
                loadingLayout.setStatus(LoadingLayout.ERROR);
                loadingLayout.setErrorText(objectBaseModel.getMsg());
            }
        } else {
            if (mDingListAdapter.getDatas().size() <= 0) {
                loadingLayout.setStatus(LoadingLayout.ERROR);
                loadingLayout.setErrorText(objectBaseModel.getMsg());
            }
        }
    }

    @Override
    public void onGetDingListSuccess(BasePage<DingSingleServiceEntity> basePage) {
        if (basePage.getData() != null) {
            page = basePage;
            // Any loading, empty or error status left from an earlier request is switched to
            // content.
            if (loadingLayout.getStatus() != LoadingLayout.SUCCESS) {
                loadingLayout.setStatus(LoadingLayout.SUCCESS);
            }
            // Pull-to-refresh: the list is replaced with the title placeholder plus the first
            // page.
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
                mDingListAdapter.getDatas().clear();
                mDingListAdapter.getDatas().add(new DingSingleServiceEntity());
                mDingListAdapter.getDatas().addAll(page.getData());
                mDingListAdapter.notifyDataSetChanged();
            } else if (refreshLayout.getState() == RefreshState.Loading) {
                mDingListAdapter.getDatas().addAll(page.getData());
                mDingListAdapter.notifyDataSetChanged();
                if (page.getTotal() > mDingListAdapter.getDatas().size() - 1) {
                    refreshLayout.finishLoadMore(true);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                refreshLayout.finishRefresh(true);
                mDingListAdapter.getDatas().clear();
                mDingListAdapter.getDatas().add(new DingSingleServiceEntity());
                mDingListAdapter.getDatas().addAll(page.getData());
                mDingListAdapter.notifyDataSetChanged();
            }
        }
    }
}
