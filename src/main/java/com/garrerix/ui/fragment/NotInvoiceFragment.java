/*
 * Shows a paged list of paid orders that have not been invoiced yet, and starts invoicing for a
 * chosen order. The list comes through the presenter: page 1 on the first visible load, on
 * pull-to-refresh, on a RefreshTickerEvent and on returning OK from the billing screen, and the
 * next page on load-more. The presenter's list callbacks replace or append rows depending on the
 * refresh layout's current state. Tapping an item's commit button stores that order's id and
 * amount in fields and requests the user's billing info. The billing-info callback then reads
 * those fields to show a popup or open the billing screen.
 */
package com.garrerix.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.auikits.aiagent.AiAgentUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.garrerix.R;
import com.garrerix.mvp.NotInvoiceCovenant;
import com.garrerix.mvp.NotInvoicePresenter;
import com.garrerix.popup.NotInvoicingPopup;
import com.garrerix.ui.activity.OpenBillActivity;
import com.garrerix.utils.http.HttpUtils;
import com.garrerix.utils.http.InvoicingHttpUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpLazyLoadFragment;
import com.belratro.common.base.BasePage;
import com.belratro.common.entity.BillingInfoEntity;
import com.belratro.common.entity.NotInvoiceEntity;
import com.belratro.common.event.RefreshTickerEvent;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.widget.LoadingLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

public class NotInvoiceFragment extends BaseMvpLazyLoadFragment<NotInvoicePresenter> implements NotInvoiceCovenant.MvpView {
    RecyclerView recycler;
    LoadingLayout loadingLayout;
    SmartRefreshLayout refreshLayout;

    private RecyclerCommonAdapter<NotInvoiceEntity> mListAdapter;

    private NotInvoicingPopup mNotInvoicingPopup;

    /**
     * Written by the most recently tapped item and read in onGetInvoiceInfoSuccess, so the popup
     * or billing screen always uses the last tap.
     */
    private String mOrderId;
    private BigDecimal mPayAmount;
    /**
     * Last page returned by the server; its current_page and total decide whether load-more asks
     * for another page.
     */
    private BasePage<NotInvoiceEntity> page;


    private void initRefresh() {
        initBaRefresh(refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Fetches the next page only while rows are still missing. For example, with total
                // 25, 20 rows shown and current_page 2, page 3 is requested; otherwise the footer
                // switches to no-more-data.
                if (page != null && page.getTotal() > mListAdapter.getDatas().size()) {
                    Map<String, RequestBody> body_info = InvoicingHttpUtils.getNotInvoiceList(String.valueOf(page.getCurrent_page() + 1));
                    mvpPresenter.getNotInvoiceList(body_info);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts from page 1, and the success callback clears the old
                // rows because the layout is in the Refreshing state.
                Map<String, RequestBody> body_info = InvoicingHttpUtils.getNotInvoiceList(String.valueOf(1));
                mvpPresenter.getNotInvoiceList(body_info);
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_not_invoice;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recycler = mView.findViewById(R.id.recycler);
        loadingLayout = mView.findViewById(R.id.loadingLayout);
        refreshLayout = mView.findViewById(R.id.refreshLayout);
        initRefresh();

        AiAgentUtils.setLinearLayoutManager(recycler);
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each item gets 20dp on the sides and 8dp above and below, so two adjacent cards
                // end up 16dp apart.
                outRect.set(SizeUtils.dp2px(20),SizeUtils.dp2px(8),SizeUtils.dp2px(20),SizeUtils.dp2px(8));
            }
        });
        recycler.setAdapter(mListAdapter = new RecyclerCommonAdapter<NotInvoiceEntity>(mContext, R.layout.item_not_invoice, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, NotInvoiceEntity item, int position) {
                holder.setText(R.id.tv_title, item.getSubject());
                holder.setText(R.id.tv_time, "支付时间：" + item.getPay_time());
                // The amount is divided by 100 and formatted to two decimals. For example, 12345
                // becomes "123.45元" and 1000 becomes "10.00元". Locale.ROOT keeps '.' as the
                // decimal separator so the BigDecimal constructor can parse the text.
                String tv_complete = new BigDecimal(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(item.getPay_amount().divide(new BigDecimal(100))))+"元";
                holder.setText(R.id.tv_complete_pay,tv_complete);
                holder.setOnClickListener(R.id.rtv_commit, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        // These fields are stored before the request because the result arrives
                        // asynchronously in onGetInvoiceInfoSuccess, which has no access to the
                        // item.
                        mPayAmount = item.getPay_amount();
                        mOrderId = item.getOrder_id();

                        Map<String, RequestBody> body_info = HttpUtils.getCurrencyUserRequestBody();
                        mvpPresenter.getInvoiceInfo(body_info);
                    }
                });
            }
        });
        // isPrepared must be set before lazyLoad, because lazyLoad loads nothing until the views
        // exist.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void lazyLoad() {
        // Loads only when the fragment is both visible and prepared.
        if (!mHasLoadedOnce && isVisible && isPrepared) {
            loadingLayout.setStatus(LoadingLayout.LOADING);
            Map<String, RequestBody> body_info = InvoicingHttpUtils.getNotInvoiceList(String.valueOf(1));
            mvpPresenter.getNotInvoiceList(body_info);
        }
    }

    @Override
    public NotInvoicePresenter createPresenter() {
        return new NotInvoicePresenter(this);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Subscribe
    public void refreshData(RefreshTickerEvent event) {
        refreshLayout.autoRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 matches the request code used when opening OpenBillActivity, so only that screen's
        // OK result reloads the list.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onGetInvoiceInfoFailure(BaseModel<Object> result) {
        showToast(result.getMsg());
        // A billing-info failure also reloads page 1 behind the loading state, with the refresh
        // layout idle.
        loadingLayout.setStatus(LoadingLayout.LOADING);
        Map<String, RequestBody> body_info = InvoicingHttpUtils.getNotInvoiceList(String.valueOf(1));
        mvpPresenter.getNotInvoiceList(body_info);
    }

    @Override
    public void onGetInvoiceInfoSuccess(BaseModel<BillingInfoEntity> result) {
        // An empty billing name means no billing details are on file, so the popup is shown
        // instead of the billing screen.
        if (result.getData().getBilling_name().length() == 0) {
            mNotInvoicingPopup = new NotInvoicingPopup(mContext, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, mOrderId, mPayAmount);
            mNotInvoicingPopup.setPopupGravity(Gravity.CENTER);
            mNotInvoicingPopup.showPopupWindow();
        }else{
            // The amount is passed as BigDecimal.toString() of the raw pay_amount, which has not
            // been divided by 100.
            startActivityForResult(OpenBillActivity.class,1001, new BundleBuilder()
                    .putBoolean("isOpen",true)
                    .putString("orderId",mOrderId)
                    .putString("amount",mPayAmount.toString())
                    .create());
        }
    }

    @Override
    public void onGetNotInvoiceListWFailure(BaseModel<Object> result) {
        // An empty-page code is not treated as an error. After a refresh it clears any old rows
        // and shows the empty view, after load-more it only ends paging, and on the first load it
        // shows the empty view.
        if (BaseConstants.PAGE_DATA_EMPTY == result.getCode()) {
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
                if (mListAdapter.getDatas().size()>0){
                    mListAdapter.getDatas().clear();
                    mListAdapter.notifyDataSetChanged();
                }
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(result.getMsg());
            } else if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(result.getMsg());
            }
            return;
        }
        // For other failures the refresh or load-more is finished as failed, and the error view
        // replaces the list only when no rows are shown, so earlier data stays visible.
        showToast(result.getMsg());
        // 如果是刷新
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh(false);
        }
        // 如果是加载更多
        if (refreshLayout.getState() == RefreshState.Loading) {
            refreshLayout.finishLoadMore(false);
        }
        // 如果当前无数据
        if (mListAdapter.getDatas().size() <= 0) {
            loadingLayout.setStatus(LoadingLayout.ERROR);
            loadingLayout.setErrorText(result.getMsg());
        }
    }

    @Override
    public void onGetNotInvoiceListWSuccess(BaseModel<BasePage<NotInvoiceEntity>> result) {
        if (result.getData() != null) {
            page = result.getData();
            // Leaves the loading, empty or error view whenever any page arrives.
            if (loadingLayout.getStatus() != LoadingLayout.SUCCESS) {
                loadingLayout.setStatus(LoadingLayout.SUCCESS);
            }
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
                mListAdapter.getDatas().clear();
                mListAdapter.getDatas().addAll(page.getData());
                mListAdapter.notifyDataSetChanged();
            } else if (refreshLayout.getState() == RefreshState.Loading) {
                mListAdapter.getDatas().addAll(page.getData());
                mListAdapter.notifyDataSetChanged();
                if (page.getTotal() <= mListAdapter.getDatas().size()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore(true);
                }
            } else {
                // Neither refreshing nor loading means the first load or a reload after a
                // billing-info failure, so the rows are replaced as if refreshed.
                refreshLayout.finishRefresh(true);
                mListAdapter.getDatas().clear();
                mListAdapter.getDatas().addAll(page.getData());
                mListAdapter.notifyDataSetChanged();
            }
        }
    }
}
