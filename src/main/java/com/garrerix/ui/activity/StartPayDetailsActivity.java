/*
 * Shows the details of one payment order, named by the "order_id" extra, and lets an unpaid order
 * be paid through Alipay or WeChat Pay. initView builds two lists and the payment popup, then asks
 * the presenter for the order; onGetPaymentDetailsSuc fills both lists, decides whether the pay
 * card shows and sets the popup price. Picking a method in the popup calls the presenter's
 * startPay, whose answer comes back through onPaySuc and is handed to PayUtil. Success arrives
 * either from the PayUtil callback or as a WxPayEvent on EventBus; both paths close this screen
 * and StartPayActivity and open PayCompleteActivity.
 */
package com.garrerix.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.garrerix.entity.StartPayDetailsEntity;
import com.garrerix.entity.StartPayDetailsModel;
import com.garrerix.entity.buy.WxBuy;
import com.garrerix.iresource.R;
import com.garrerix.mvp.StartPayDetailsCovenant;
import com.garrerix.mvp.StartPayDetailsPresenter;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.dialog.PayListOnclick;
import com.belratro.common.dialog.PayListPopup;
import com.belratro.common.entity.PayListEntity;
import com.belratro.common.event.WxPayEvent;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.NoDoubleClickUtils;
import com.belratro.common.utils.PayUtil;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.SizeUtil;
import com.belratro.common.widget.NonScrollRecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

public class StartPayDetailsActivity extends BaseMvpActivity<StartPayDetailsPresenter> implements StartPayDetailsCovenant.MvpView, View.OnClickListener {

    /**
     * Stays null when the activity starts without extras, yet it is still passed to
     * getPaymentDetails and startPay.
     */
    private String order_id;
    /**
     * mListAdapter holds the summary rows and mContentAdapter the order-status rows; both start
     * empty and are filled only in onGetPaymentDetailsSuc.
     */
    private RecyclerCommonAdapter<StartPayDetailsEntity> mListAdapter, mContentAdapter;
    private NonScrollRecyclerView nsrv_list, nsrv_content;
    private TextView tv_pay_price;
    private PayUtil mPayUtil;
    private PayListPopup mPayListPopup;
    private CardView cv_view;

    @Override
    public StartPayDetailsPresenter createPresenter() {
        return new StartPayDetailsPresenter(this);
    }

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        // Read before the view is set so that order_id is ready when initView requests the
        // details.
        if (getIntent().getExtras() != null) {
            order_id = getIntent().getExtras().getString("order_id");
        }
    }

    @Override
    public int getLayout() {
        return com.garrerix.R.layout.activity_start_pay_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        nsrv_list = findViewById(com.garrerix.R.id.nsrv_list);
        nsrv_content = findViewById(com.garrerix.R.id.nsrv_content);
        cv_view = findViewById(com.garrerix.R.id.cv_view);
        tv_pay_price = findViewById(com.garrerix.R.id.tv_pay_price);

        com.aliyun.auikits.aiagent.CommonCalls.setNonScrollingVerticalLayout(nsrv_list);
        // Adds a 24dp gap below each summary row, with no top or side spacing.
        nsrv_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, 0, SizeUtil.dp2px(24));
            }
        });
        nsrv_list.setAdapter(mListAdapter = new RecyclerCommonAdapter<StartPayDetailsEntity>(
                this, com.garrerix.R.layout.item_start_pay_content, new ArrayList<>()) {

            @Override
            public void convert(RecyclerViewHolder holder, StartPayDetailsEntity model, int position) {
                holder.setText(com.garrerix.R.id.tv_title, model.getTitle());
                TextView tv_content = (TextView) holder.getView(com.garrerix.R.id.tv_content);
                // Only the first summary row, the subject, is right-aligned; every other row is
                // left-aligned.
                if (position == 0) {
                    tv_content.setGravity(Gravity.END);
                } else {
                    tv_content.setGravity(Gravity.START);
                }
                tv_content.setText(model.getContent());
                tv_content.setIncludeFontPadding(false);
            }

            @Override
            public int getItemViewType(int position) {
                // Rows 0 and 1 report type 1 and the rest type 2, which keeps their views from
                // being recycled into each other; convert does not read the type.
                if (position < 2) {
                    return 1;
                }
                return 2;
            }
        });

        com.aliyun.auikits.aiagent.CommonCalls.setNonScrollingVerticalLayout(nsrv_content);
        // Status rows are spaced more tightly, with a 16dp gap below each.
        nsrv_content.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, 0, SizeUtil.dp2px(16));
            }
        });
        nsrv_content.setAdapter(mContentAdapter = new RecyclerCommonAdapter<StartPayDetailsEntity>(
                this, com.garrerix.R.layout.item_start_pay_content2, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, StartPayDetailsEntity model, int position) {
                holder.setText(com.garrerix.R.id.tv_title, model.getTitle());
                holder.setText(com.garrerix.R.id.tv_content, model.getContent());
            }
        });
        findViewById(com.garrerix.R.id.rtv_commit).setOnClickListener(this);

        // PayUtil and the popup must exist before the details callback, which sets the popup
        // price, and before onPaySuc uses PayUtil.
        initZhifubao();
        initPopup();
        mvpPresenter.getPaymentDetails(order_id);
    }

    private void initPopup() {
        mPayListPopup = new PayListPopup(this, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, "支付订单");
        mPayListPopup.setPopupGravity(Gravity.BOTTOM);
        mPayListPopup.setPayListOnclick(new PayListOnclick() {
            @Override
            public void onCloseClick(View v) {
                mPayListPopup.dismiss();
            }

            @Override
            public void onCommitClick(View v, int position) {
                mPayListPopup.dismiss();
                // Position 0 means Alipay because payLists adds Alipay first; any other position
                // is sent as "wxpay", so reordering payLists must change this mapping too.
                if (position == 0) {
                    mvpPresenter.startPay("alipay", order_id);
                } else {
                    mvpPresenter.startPay("wxpay", order_id);
                }
            }
        });

        ArrayList<PayListEntity> payLists = new ArrayList<>();
        payLists.add(new PayListEntity(1, "支付宝支付", R.mipmap.iv_zfb));
        payLists.add(new PayListEntity(2, "微信支付", R.mipmap.iv_wx));
        mPayListPopup.setType(0);
        mPayListPopup.updateAdapter(payLists);
    }

    private void initZhifubao() {
        mPayUtil = new PayUtil(this);
        mPayUtil.setPayClassResult(new PayUtil.PayClassResult() {
            @Override
            public void onSuccess(String msg) {
                showToast("支付成功");
                ActivityUtils.finishActivity(StartPayActivity.class);
                finish();
                startActivity(PayCompleteActivity.class, new BundleBuilder().putString("content", "支付成功，\n我们将尽快通知群内法务和您联系").create());
            }

            @Override
            public void onFail(String errorMsg) {
                // On failure the user only sees a toast and stays here, so they can open the popup
                // and try again.
                showToast("支付失败");
            }
        });
    }

    @Override
    public void setTitleBar() {
        titleBarMain(getString(R.string.start_pay_details_title));
    }

    @Override
    public void onGetPaymentDetailsSuc(StartPayDetailsModel model) {
        // The pay card shows only when the logged-in user's fw_id is empty and the status is 0;
        // with a non-empty fw_id it is always hidden. The price gets two decimals, so 12.5 shows
        // as "￥12.50".
        if (TextUtils.isEmpty(SerializableSpTools.getAuthInfo().getFw_id())) {
            if (model.getStatus() == 0) {
                tv_pay_price.setText(String.format("￥%.2f", model.getTotal_amount()));
            }
            cv_view.setVisibility(model.getStatus() == 0 ? View.VISIBLE : View.GONE);
        } else {
            cv_view.setVisibility(View.GONE);
        }
        mListAdapter.getDatas().add(new StartPayDetailsEntity("需支付的内容", model.getSubject()));
        // The amount is joined as a raw number here, so 12.5 reads "￥12.5" in the list while the
        // card shows "￥12.50".
        mListAdapter.getDatas().add(new StartPayDetailsEntity("费用金额", "￥" + model.getTotal_amount()));
        mListAdapter.getDatas().add(new StartPayDetailsEntity("备注内容", model.getOther_info()));
        mListAdapter.notifyDataSetChanged();

        mContentAdapter.getDatas().add(new StartPayDetailsEntity("发起支付法务", model.getLegal_affairs_name()));
        mContentAdapter.getDatas().add(new StartPayDetailsEntity("发起时间", model.getCreate_time()));
        // Any status other than 0 is labelled as paid, but only status 1 adds the pay-time and
        // payer rows.
        mContentAdapter.getDatas().add(new StartPayDetailsEntity("支付状态", model.getStatus() == 0 ? "待支付" : "已支付"));
        if (model.getStatus() == 1) {
            mContentAdapter.getDatas().add(new StartPayDetailsEntity("支付时间", model.getPay_time()));
            mContentAdapter.getDatas().add(new StartPayDetailsEntity("支付用户", model.getUser_name()));
        }
        mContentAdapter.notifyDataSetChanged();

        if (mPayListPopup != null) {
            // Locale.ROOT keeps '.' as the decimal separator, so BigDecimal can parse the text
            // under any locale. For example 12.5 becomes "12.50", then BigDecimal 12.50.
            mPayListPopup.setPrice(new BigDecimal(String.format(Locale.ROOT, "%.2f", model.getTotal_amount())));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.garrerix.R.id.rtv_commit) {
            // Rapid repeat taps are ignored, and so are taps while the popup is already open; the
            // popup is built in initView, so it is not null here.
            if (!NoDoubleClickUtils.isDoubleClick() && !mPayListPopup.isShowing()) {
                mPayListPopup.showPopupWindow();
            }
        }
    }

    @Override
    public void onDestroy() {
        // PayUtil's handler is released before the base class tears down the activity.
        if (mPayUtil != null) {
            mPayUtil.onHandlerDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean isRegisterEventBus() {
        // Returning true subscribes this activity on EventBus so that wxPaySuccess receives
        // WxPayEvent.
        return true;
    }

    @Override
    public void onPaySuc(String payType, String url, WxBuy wxBean) {
        // Alipay needs only the order string in url; any other payType takes the WeChat path and
        // reads every signing field from wxBean, so wxBean must be non-null then.
        if ("alipay".equals(payType)) {
            mPayUtil.payV2(url);
        } else {
            mPayUtil.payWX(wxBean.getAppid(), wxBean.getPartnerid(), wxBean.getPrepayid(),
                    wxBean.getPackage(), wxBean.getNoncestr(), wxBean.getTimestamp(), wxBean.getSign());
        }
    }

    @Subscribe
    public void wxPaySuccess(WxPayEvent event) {
        ActivityUtils.finishActivity(StartPayActivity.class);
        finish();
        startActivity(PayCompleteActivity.class, new BundleBuilder().putString("content", "支付成功，\n我们将尽快通知群内法务和您联系").create());
    }
}
