/*
 * Lists one state's invoices page by page through the presenter, with request parameters built by
 * InvoicingHttpUtils from a page number and the state. The first visible load and pull-to-refresh
 * ask for page 1. Load-more asks for the page after the last one received, and only while the
 * server total exceeds the rows held. Responses replace or append rows depending on the refresh
 * layout's state. Each row's buttons depend on mState: state 1 hides all actions, state 3 shows
 * the rejection reason and re-apply, and other states offer viewing the invoice and resending it
 * by email. An OK result from request 1001 or a RefreshTickerEvent starts autoRefresh, which goes
 * back through onRefresh.
 */
package com.garrerix.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.radius.RadiusTextView;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.garrerix.iresource.R;
import com.garrerix.mvp.InvoiceCovenant;
import com.garrerix.mvp.InvoicePresenter;
import com.garrerix.popup.CustomLeftSingleEditPopup;
import com.garrerix.ui.activity.OfficeRedActivity;
import com.garrerix.ui.activity.OpenBillActivity;
import com.garrerix.ui.activity.TickerDetailActivity;
import com.garrerix.utils.http.HttpUtils;
import com.garrerix.utils.http.InvoicingHttpUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpLazyLoadFragment;
import com.belratro.common.base.BasePage;
import com.belratro.common.entity.InvoiceListEntity;
import com.belratro.common.event.RefreshTickerEvent;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.nav.JsonUtils;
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

public class InvoiceFragment extends BaseMvpLazyLoadFragment<InvoicePresenter> implements InvoiceCovenant.MvpView {
    /**
     * Copied from the "state" argument. It picks each row's button layout and is sent as the
     * status with every list request.
     */
    private int mState;
    RecyclerView recycler;
    LoadingLayout loadingLayout;
    SmartRefreshLayout refreshLayout;
    private RecyclerCommonAdapter<InvoiceListEntity> mListAdapter;
    /**
     * Kept in a field so onSendInvoiceSuccess can dismiss it. It is replaced on each resend tap.
     */
    CustomLeftSingleEditPopup mCustomLeftSingleEditPopup;
    /**
     * Last page received from the server; onLoadMore reads its current_page and total. It is null
     * until the first success, so load-more before then ends paging without a request.
     */
    private BasePage<InvoiceListEntity> page;

    public static InvoiceFragment getInstance(int state) {
        InvoiceFragment fragment = new InvoiceFragment();
        BundleBuilder bundleBuilder = new BundleBuilder()
                .putInt("state", state);
        fragment.setArguments(bundleBuilder.create());
        return fragment;
    }

    @Override
    public void beforeSetView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mState = getArguments().getInt("state");
        }
    }

    /**
     * Registers with EventBus so refreshData receives RefreshTickerEvent.
     */
    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public int getLayout() {
        return com.garrerix.R.layout.fragment_invoice;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recycler = mView.findViewById(com.garrerix.R.id.recycler);
        loadingLayout = mView.findViewById(com.garrerix.R.id.loadingLayout);
        refreshLayout = mView.findViewById(com.garrerix.R.id.refreshLayout);
        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(recycler);
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 20dp on each side and 8dp above and below each row, giving 16dp between rows and
                // 8dp at both ends of the list.
                outRect.set(SizeUtils.dp2px(20), SizeUtils.dp2px(8), SizeUtils.dp2px(20), SizeUtils.dp2px(8));
            }
        });
        recycler.setAdapter(mListAdapter = new RecyclerCommonAdapter<InvoiceListEntity>(mContext, com.garrerix.R.layout.item_invoice, new ArrayList<>()) {

            @Override
            public void convert(RecyclerViewHolder holder, InvoiceListEntity item, int position) {
                holder.setText(com.garrerix.R.id.tv_name, item.getSubject());
                // Locale.ROOT keeps "." as the decimal separator, so the BigDecimal constructor on
                // the next line can parse the formatted text. A comma separator would not parse.
                DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
                // Divides billing_price by 100 and formats it to two decimals: 1234 becomes
                // "12.34" and shows as "12.34元".
                BigDecimal amount = new BigDecimal(df.format(item.getBilling_price().divide(new BigDecimal(100))));
                holder.setText(com.garrerix.R.id.tv_price, amount + "元");
                holder.setText(com.garrerix.R.id.tv_time, item.getCreate_time());//开票类型，2 为增值专票
                // Only the value "2" selects the special invoice label; any other value, including
                // null, gives the ordinary label, and "2".equals stays safe on null.
                String diseaseNature = "信息技术服务-" + ("2".equals(item.getBilling_invoice_type()) ? "增值专票" : "普通发票");
                holder.setText(com.garrerix.R.id.tvInvoiceType, diseaseNature);
                // State 1 hides the button, divider, reason and resend views.
                if (mState == 1) {
                    holder.setVisible(com.garrerix.R.id.rtv_see, false);
                    holder.setVisible(com.garrerix.R.id.view_line, false);
                    holder.setVisible(com.garrerix.R.id.tv_error, false);
                    holder.setVisible(com.garrerix.R.id.rtv_restart, false);
                } else if (mState == 3) {
                    holder.setVisible(com.garrerix.R.id.rtv_see, true);
                    holder.setVisible(com.garrerix.R.id.view_line, true);
                    holder.setVisible(com.garrerix.R.id.tv_error, true);
                    holder.setVisible(com.garrerix.R.id.rtv_restart, false);
                    holder.setText(com.garrerix.R.id.rtv_see, "重新申请");//按钮变成重新申请
                    ((RadiusTextView) holder.getView(com.garrerix.R.id.tv_error)).setText("");
                    holder.setOnClickListener(com.garrerix.R.id.rtv_see, new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // Request code 1001 makes onActivityResult refresh the list on
                            // RESULT_OK. The amount passed is the raw billing_price, not the
                            // divided value shown in the row.
                            startActivityForResult(OpenBillActivity.class, 1001, new BundleBuilder()
                                    .putBoolean("isOpen", true)
                                    .putString("orderId", String.valueOf(item.getOrder_id()))
                                    .putString("amount", item.getBilling_price().toString())
                                    .create());
                        }
                    });
                    SpannableStringBuilder reasonDesc = new SpannableStringBuilder("驳回原因：");
                    // The span from 0 to 5 covers exactly the five-character label prefix.
                    reasonDesc.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, com.dalrivia.module.ibase.R.color.c_666666)),
                            0,
                            5,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // reject_info must not be null in state 3, since its length sets the end of
                    // the span.
                    SpannableStringBuilder reasonInfo = new SpannableStringBuilder(item.getReject_info());
                    reasonInfo.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, com.dalrivia.module.ibase.R.color.c_333333)),
                            0,
                            item.getReject_info().length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((RadiusTextView) holder.getView(com.garrerix.R.id.tv_error)).append(reasonDesc);
                    ((RadiusTextView) holder.getView(com.garrerix.R.id.tv_error)).append(reasonInfo);
                } else {
                    // Any state other than 1 and 3 offers viewing the invoice file and resending
                    // it by email.
                    holder.setVisible(com.garrerix.R.id.rtv_see, true);
                    holder.setText(com.garrerix.R.id.rtv_see, "查看发票");
                    holder.setVisible(com.garrerix.R.id.view_line, true);
                    holder.setVisible(com.garrerix.R.id.tv_error, false);
                    holder.setVisible(com.garrerix.R.id.rtv_restart, true);
                    holder.setText(com.garrerix.R.id.rtv_restart, "重新发送");
                    holder.setOnClickListener(com.garrerix.R.id.rtv_restart, new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            restartSendEmail(item.getInvoice_url());
                        }
                    });
                    holder.setOnClickListener(com.garrerix.R.id.rtv_see, new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            startActivity(OfficeRedActivity.class, new BundleBuilder()
                                    .putString("title", "发票文件")
                                    .putString("url", item.getInvoice_url())
                                    .create());
                        }
                    });
                }
                // Tapping the row opens the detail screen with the item serialized to JSON by Gson
                // plus mState. It shares request code 1001, so an OK result also refreshes.
                holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        startActivityForResult(TickerDetailActivity.class, 1001, new BundleBuilder()
                                .putString("ticker", JsonUtils.getGsonDecoder().toJson(item))
                                .putInt("status", mState)
                                .create());
                    }
                });
            }
        });
        initRefresh();
        // Set before lazyLoad so this call can pass its isPrepared check when the fragment is
        // already visible.
        isPrepared = true;
        lazyLoad();
    }

    private void initRefresh() {
        initBaRefresh(refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull @NotNull RefreshLayout refreshLayout) {
                // Asks for current_page + 1 only while the page's total exceeds the number of
                // rows held. Otherwise paging ends without a request.
                if (page != null && page.getTotal() > mListAdapter.getDatas().size()) {
                    // Example: with current_page 2, total 45 and 40 rows held, this requests page
                    // "3".
                    Map<String, RequestBody> paras = InvoicingHttpUtils.getInvoicingList(String.valueOf(page.getCurrent_page() + 1), String.valueOf(mState));
                    mvpPresenter.getInvoicingList(paras);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull @NotNull RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1, and the success handler replaces every row
                // with that page.
                Map<String, RequestBody> paras = InvoicingHttpUtils.getInvoicingList(String.valueOf(1), String.valueOf(mState));
                mvpPresenter.getInvoicingList(paras);
            }
        });
    }


    @Override
    public void lazyLoad() { // 是否在第一次可见的情况下才进行加载
        if (!mHasLoadedOnce && isVisible && isPrepared) {
            loadingLayout.setStatus(LoadingLayout.LOADING);
            // The first visible load requests page 1. The refresh layout is idle then, so the
            // success handler replaces the rows.
            Map<String, RequestBody> paras = InvoicingHttpUtils.getInvoicingList(String.valueOf(1), String.valueOf(mState));
            mvpPresenter.getInvoicingList(paras);
        }
    }


    //重新发送发票的邮箱地址弹窗
    private void restartSendEmail(String invoiceUrl) {
        // A new popup on each tap, so the lambda carries the invoiceUrl of the row that was
        // tapped.
        mCustomLeftSingleEditPopup = new CustomLeftSingleEditPopup(getContext(), FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mCustomLeftSingleEditPopup.setTitle("邮箱地址");
        mCustomLeftSingleEditPopup.setState(0);
        mCustomLeftSingleEditPopup.setPopupGravity(Gravity.CENTER);
        mCustomLeftSingleEditPopup.setCustomLeftSingleEditOnClick((v, text, type) -> sendInvoiceEmail(invoiceUrl, v, text, type));
        mCustomLeftSingleEditPopup.showPopupWindow();

    }

    private void sendInvoiceEmail(String invoiceUrl, View v, String text, int type) {
        // An invalid address shows a toast and returns without a request, leaving the popup open
        // for correction.
        if (!RegexUtils.isEmail(text)) {
            showToast(getString(R.string.please_input_define_email));
            return;
        }
        // The reply comes back through onSendInvoiceSuccess, which closes the popup.
        Map<String, RequestBody> map = HttpUtils.sendInvoice(text, invoiceUrl);
        mvpPresenter.sendInvoice(map);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the re-apply screen and the detail screen are launched with 1001, and only
        // RESULT_OK triggers the refresh.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            refreshLayout.autoRefresh();
        }
    }

    @Subscribe
    public void refreshData(RefreshTickerEvent refreshTickerEvent) {// event参数必须写
        // Goes through onRefresh, so the list reloads from page 1 as with a pull gesture.
        refreshLayout.autoRefresh();
    }


    @Override
    public InvoicePresenter createPresenter() {
        return new InvoicePresenter(this);
    }

    @Override
    public void onGetInvoicingListFailure(BaseModel<Object> baseModel) {
        // PAGE_DATA_EMPTY is an empty result. A refresh clears the rows and shows the empty view,
        // load-more ends paging, and an idle first load shows the empty view.
        if (BaseConstants.PAGE_DATA_EMPTY == (baseModel.getCode())) {
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
                if (mListAdapter.getDatas().size() > 0) {
                    mListAdapter.getDatas().clear();
                    mListAdapter.notifyDataSetChanged();
                }
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(baseModel.getMsg());
            } else if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(baseModel.getMsg());
            }

        } else {
            // For other codes, the running animation is ended as failed. The error view appears
            // only when no rows are held, so a failed refresh or load-more keeps the current rows.
            showToast(baseModel.getMsg());
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(false);
            }
            if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMore(false);
            }
            if (mListAdapter.getDatas().size() <= 0) {
                loadingLayout.setStatus(LoadingLayout.ERROR);
                loadingLayout.setErrorText(baseModel.getMsg());
            }
        }
    }

    @Override
    public void onGetInvoicingListSuccess(BaseModel<BasePage<InvoiceListEntity>> model) {
        if (model.getData() != null) {
            page = model.getData();
            // Switches to SUCCESS once, hiding the loading, empty or error view.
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
                // Example: with total 45, 40 rows held and 5 appended, 45 <= 45 ends paging. With
                // 30 rows after the append, load-more stays available.
                if (page.getTotal() <= mListAdapter.getDatas().size()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore(true);
                }
            } else {
                // Reached by the first load from lazyLoad with no gesture active; rows are
                // replaced as in a refresh.
                refreshLayout.finishRefresh(true);
                mListAdapter.getDatas().clear();
                mListAdapter.getDatas().addAll(page.getData());
                mListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onSendInvoiceSuccess(BaseModel<Object> model) {
        // The toast and dismissal happen only if a resend popup was created here.
        if (mCustomLeftSingleEditPopup != null) {
            showToast("发送成功");
            mCustomLeftSingleEditPopup.dismiss();
        }
    }
}
