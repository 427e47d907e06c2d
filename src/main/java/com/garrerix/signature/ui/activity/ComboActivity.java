/*
 * Shows purchasable combo packages in a two-column grid, lets the user pick one, and starts
 * payment for it. initView wires the list, the buy button and the payment callback, then asks the
 * presenter for the packages. setComboInfo fills the adapter and keeps the result, whose
 * first-order flag decides which price is shown and which is charged. The buy button opens a
 * payment popup, and the channel chosen there starts a presenter buy request whose result goes to
 * buyWXComboResult or buyZFBComboResult and then to PayUtil. A reported success opens the success
 * screen with request code 1001, and an OK result from it closes this activity with OK too.
 */
package com.garrerix.signature.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.radius.RadiusTextView;
import com.blankj.utilcode.util.SizeUtils;
import com.garrerix.entity.buy.WxBuy;
import com.garrerix.iresource.R;
import com.garrerix.signature.SignatureHttpUtils;
import com.garrerix.signature.contract.ComboPresenter;
import com.garrerix.signature.contract.SignatureComboContract;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.dialog.PayListOnclick;
import com.belratro.common.dialog.PayListPopup;
import com.belratro.common.entity.Combo;
import com.belratro.common.entity.ComboResult;
import com.belratro.common.entity.PayListEntity;
import com.belratro.common.event.WxPayEvent;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.PayUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

public class ComboActivity extends BaseMvpActivity<ComboPresenter> implements SignatureComboContract.MvpView {

    private RecyclerView mRlvCombo;
    private RecyclerCommonAdapter<Combo> mListAdapter;
    private RadiusTextView mBtnCombo;
    /**
     * Position of the selected package in the adapter data. It starts at the first item and
     * changes on item clicks. convert uses it for the highlight and the buy button uses it to pick
     * the package.
     */
    private int mDefaultIndex = 0;
    private PayUtil mPayUtil;
    private PayListPopup mPayListPopup;
    /**
     * Stays null until the presenter delivers a result. convert treats null as not a first order.
     */
    private ComboResult mComboResult;
    /**
     * Caller-supplied origin code, read in beforeSetView and passed on to the success screen. It
     * stays 0 without extras and defaults to 1 when extras lack the key.
     */
    private int mFrom;

    @Override
    public int getLayout() {
        return com.garrerix.signature.R.layout.activity_signature_combo;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mRlvCombo = findViewById(com.garrerix.signature.R.id.rlvCombo);
        mBtnCombo = findViewById(com.garrerix.signature.R.id.comboBuy);
        initRecycler();
        mBtnCombo.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Before the packages arrive, or when the list is empty, a click does nothing.
                if (mListAdapter.getData().size() == 0) {
                    return;
                }
                Combo model = mListAdapter.getData().get(mDefaultIndex);
                // A first order charges the discount price and sends "1", otherwise the original
                // price with "0". For example, with discount "9.9", original "19.9" and a first
                // order, the popup shows 9.9 and the request carries "9.9" and "1".
                boolean isFirst = mComboResult.isFirstOrder();
                String price = isFirst ? model.getDiscount_price() : model.getOriginal_price();
                initPayPopup(model.getId(), isFirst ? "1" : "0", price);
            }
        });
        findViewById(com.garrerix.signature.R.id.comboLook).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                JumpUtil.Companion.jumpTo("/app/vipMeal");
            }
        });
        initZhifubao();
        // Requests the package list last, so the adapter and PayUtil already exist when
        // setComboInfo or a buy result comes back.
        if (mvpPresenter != null) {
            Map<String, RequestBody> comboData = SignatureHttpUtils.getCombo();
            mvpPresenter.getComboData(comboData);
        }
    }

    private void initPayPopup(String packageId, String isFirst, String price) {
        // A new popup is built on each buy click. The field keeps the latest one so its callbacks
        // can dismiss it.
        mPayListPopup = new PayListPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, "支付");
        mPayListPopup.setPopupGravity(Gravity.BOTTOM);
        // An empty price shows as zero, while a non-numeric string makes the BigDecimal
        // constructor throw NumberFormatException.
        mPayListPopup.setPrice(TextUtils.isEmpty(price) ? BigDecimal.ZERO : new BigDecimal(price));
        mPayListPopup.setPayListOnclick(new PayListOnclick() {
            @Override
            public void onCloseClick(View view) {
                mPayListPopup.dismiss();
            }

            @Override
            public void onCommitClick(View view, int type) {
                // Type 0 sends the order with channel "WX" and any other type with "ZFB". Each
                // goes to its own presenter call, whose answer arrives in the matching
                // buy*ComboResult method.
                if (type == 0) {
                    Map<String, RequestBody> comboBuy = SignatureHttpUtils.onBuyCombo(packageId, price, isFirst, "WX");
                    mvpPresenter.onBuyWXComboData(comboBuy, type);
                } else {
                    Map<String, RequestBody> comboBuy = SignatureHttpUtils.onBuyCombo(packageId, price, isFirst, "ZFB");
                    mvpPresenter.onBuyZFBComboData(comboBuy, type);
                }

                // Dismissed right after the request is sent, so no result from the server is
                // awaited here.
                mPayListPopup.dismiss();
            }
        });
        ArrayList<PayListEntity> list = new ArrayList<>();
        list.add(new PayListEntity(2, "微信支付", R.mipmap.iv_wx));
        list.add(new PayListEntity(2, "支付宝支付", R.mipmap.iv_zfb));
        mPayListPopup.updateAdapter(list);
        mPayListPopup.showPopupWindow();
    }

    private void initRecycler() {
        mRlvCombo.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each cell gets 10dp of space above and 4dp on the right, with none on the left
                // or bottom.
                outRect.set(0, SizeUtils.dp2px(10.0F), SizeUtils.dp2px(4.0F), 0);
            }
        });
        mRlvCombo.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        mListAdapter = new RecyclerCommonAdapter<Combo>(this, com.garrerix.signature.R.layout.item_combo, new ArrayList<Combo>()) {


            @Override
            public void convert(RecyclerViewHolder holder, Combo model, int position) {
                holder.setText(com.garrerix.signature.R.id.tvComboTitle, model.getTitle());
                // The view with id oldPrice shows the charged price, which is the discount price
                // on a first order and the original price otherwise.
                holder.setText(com.garrerix.signature.R.id.oldPrice, mComboResult != null && mComboResult.isFirstOrder() ? model.getDiscount_price() : model.getOriginal_price());
                holder.setText(com.garrerix.signature.R.id.priceUnit, getString(R.string.signature_combo_unit, model.getNumber()));
                // The selected cell gets a filled background and white text, and the other cells
                // get an outline with theme colours.
                holder.setBackgroundRes(com.garrerix.signature.R.id.comboRoot, mDefaultIndex == position ? R.drawable.shape_rd_006edc_5 : R.drawable.stoke_rd_ffffff_5);
                holder.setTextColor(com.garrerix.signature.R.id.oldPrice, ContextCompat.getColor(ComboActivity.this, mDefaultIndex == position ? com.dalrivia.module.ibase.R.color.colorWhite : R.color.theme_006EDC));
                holder.setTextColor(com.garrerix.signature.R.id.priceUnit, ContextCompat.getColor(ComboActivity.this, mDefaultIndex == position ? com.dalrivia.module.ibase.R.color.colorWhite : R.color.theme_006EDC));
                holder.setTextColor(com.garrerix.signature.R.id.tvComboTitle, ContextCompat.getColor(ComboActivity.this, mDefaultIndex == position ? com.dalrivia.module.ibase.R.color.colorWhite : R.color.theme_333333));
                TextView price = (TextView) holder.getView(com.garrerix.signature.R.id.price);
                // The struck-through original price appears only on a first order. INVISIBLE keeps
                // its space so every cell keeps the same layout.
                price.setVisibility(mComboResult != null && mComboResult.isFirstOrder() ? View.VISIBLE : View.INVISIBLE);
                price.setText(getString(R.string.signature_combo_old_price, model.getOriginal_price()));
                price.setTextColor(ContextCompat.getColor(ComboActivity.this, mDefaultIndex == position ? com.dalrivia.module.ibase.R.color.colorWhite : R.color.theme_font_999999));
                // ORs the strike flag into the existing paint flags, keeping any that are already
                // set.
                price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        };
        mRlvCombo.setAdapter(mListAdapter);
        mListAdapter.setOnItemClickListener(new RecyclerCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                mDefaultIndex = position;
                // Rebinds every item so both the old and the new selection redraw their colours.
                mListAdapter.notifyDataSetChanged();
            }
        });


    }


    /**
     * One PayUtil serves both channels. Its success callback opens the success screen with request
     * code 1001 and mFrom, and failure only shows a toast.
     */
    private void initZhifubao() {
        mPayUtil = new PayUtil(this);
        mPayUtil.setPayClassResult(new PayUtil.PayClassResult() {
            @Override
            public void onSuccess(String payInfo) {
                JumpUtil.Companion.jumpTo(ComboActivity.this, "/module_signature/comboBuySuc",
                        new BundleBuilder().putInt("from", mFrom).create(), 1001);

            }

            @Override
            public void onFail(String payInfo) {
                showToast("支付失败");
            }
        });
    }

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        // Runs before the view is set up, so mFrom is known before initView.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mFrom = getIntent().getExtras().getInt("from", 1);
        }
    }

    @Override
    public void setTitleBar() {
        titleBar.y(getString(R.string.signature_title_combo));
        titleBar.r(getString(R.string.signature_title_option));
        titleBar.s(getResources().getColor(com.dalrivia.module.ibase.R.color.c_1A1A1A));
        titleBar.v(14.0F);
        titleBar.p(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View v) {
                JumpUtil.Companion.jumpTo("/module_signature/useRecord");
            }
        });
    }


    @Override
    public boolean isRegisterEventBus() {
        // Registration is needed so the EventBus delivers WxPayEvent to wxPaySuccess.
        return true;
    }

    @Override
    public ComboPresenter createPresenter() {
        return new ComboPresenter(this);
    }

    @Override
    public void setComboInfo(ComboResult result) {
        // The result is stored even when null, but the list is replaced only when packages are
        // present, so a null result keeps the old items.
        mComboResult = result;
        if (mComboResult != null && mComboResult.getPackages() != null) {
            mListAdapter.getData().clear();
            mListAdapter.getData().addAll(result.getPackages());
            mListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void buyWXComboResult(WxBuy wxBuy) {
        // Passes the server's WxBuy fields to payWX in the order that method takes them.
        mPayUtil.payWX(wxBuy.getAppid(), wxBuy.getPartnerid(), wxBuy.getPrepayid(), wxBuy.getPackage(),
                wxBuy.getNoncestr(), wxBuy.getTimestamp(), wxBuy.getSign());
    }

    @Override
    public void buyZFBComboResult(String sign) {
        // An empty sign is skipped with no message to the user.
        if (mPayUtil != null && !TextUtils.isEmpty(sign)) {
            mPayUtil.payV2(sign);
        }
    }

    /**
     * Any posted WxPayEvent triggers the success toast and navigation, whatever it contains.
     */
    @Subscribe

    public void wxPaySuccess(WxPayEvent messageEvent) {
        showToast("支付成功");
        JumpUtil.Companion.jumpTo(this, "/module_signature/comboBuySuc",
                new BundleBuilder().putInt("from", mFrom).create(), 1001);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from request 1001 closes this screen, and it passes OK on to its own
        // caller.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

}
