/*
 * Shows purchasable service plans grouped by type, lets the user check one plan, and pays for it
 * through a bottom popup with two payment options. initView builds a vertical list of groups, each
 * row holding its own two-column grid of plans, then asks the presenter for the plan list, which
 * showMealList displays. The shared fields selectedPosition and selectedType mark the checked
 * plan, and binding that plan copies its id, price and type into selectedComboId, selectedPrice
 * and mealType for the buy button to read. Order data from the presenter arrives through
 * showWxPayInfo or showPaymentString, and both success routes end on the same success screen
 * before closing.
 */
package com.jalriren.company.ui;

import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalriren.company.R;
import com.jalriren.company.event.UpdatePersonnelIsLoadEvent;
import com.jalriren.company.mvp.GainServiceContract;
import com.jalriren.company.mvp.GainServicePresenter;
import com.garrerix.entity.MealBaseListEntity;
import com.garrerix.entity.MealListEntity;
import com.garrerix.entity.MealTypeListEntity;
import com.garrerix.entity.buy.WxBuy;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.dialog.PayListOnclick;
import com.belratro.common.dialog.PayListPopup;
import com.belratro.common.entity.PayListEntity;
import com.belratro.common.event.WxPayEvent;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.NoDoubleClickUtils;
import com.belratro.common.utils.PayUtil;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.SizeUtil;
import com.belratro.common.widget.NonScrollRecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GainServiceActivity extends BaseMvpActivity implements GainServiceContract.MvpView, View.OnClickListener {
    public NonScrollRecyclerView comboList;
    public PayUtil payUtil;
    public RecyclerCommonAdapter comboAdapter;
    public final static int DEFAULT_TYPE = 0;
    /**
     * Both start at 0, so the first plan of the first group is drawn as checked before any tap.
     * selectedType holds the group's list position, not the group's entity type.
     */
    public int selectedPosition = DEFAULT_TYPE, selectedType = DEFAULT_TYPE;
    public PayListPopup payListPopup;
    public String selectedComboId;
    /**
     * Holds the undivided price of the checked plan. It stays null until a checked plan has been
     * bound, and the buy flow checks for that.
     */
    public BigDecimal selectedPrice;
    public TextView useInfoText, vipTimeText;
    /**
     * Set to the group's type whenever the checked plan is bound or a plan is tapped.
     */
    public int mealType;
    /**
     * One decoration instance is shared by every child grid and is added again on each bind.
     */
    public RecyclerView.ItemDecoration itemDecoration;


    @Override
    public final BasePresenter createPresenter() {
        GainServicePresenter presenter = new GainServicePresenter();
        // The presenter is attached before it is returned, so it can call back into this activity
        // from its first use.
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public final int getLayout() {
        return R.layout.activity_gain_service;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        comboList = findViewById(R.id.rlvCombo);
        findViewById(R.id.comboBuy).setOnClickListener(this);
        findViewById(R.id.comboLook).setOnClickListener(this);
        useInfoText = findViewById(R.id.tvUseInfo);
        vipTimeText = findViewById(R.id.tvVipTime);

        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int childAdapterPosition = parent.getChildLayoutPosition(view);

                // In the two-column grid, odd layout positions are the right column. Position 1
                // gets offsets (16dp, 0, 0, 16dp) and position 0 gets (0, 0, 0, 16dp), which
                // leaves a 16dp gutter between the columns and 16dp under each row.
                if (childAdapterPosition % 2 != 0) {
                    outRect.set(SizeUtil.dp2px(16), SizeUtil.dp2px(0), 0, SizeUtil.dp2px(16));
                } else {
                    outRect.set(0, SizeUtil.dp2px(0), 0, SizeUtil.dp2px(16));
                }
            }
        };

        comboList.setLayoutManager(new LinearLayoutManager(this));

        comboAdapter = new RecyclerCommonAdapter<MealTypeListEntity>(this, R.layout.item_type_gain_list, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, MealTypeListEntity entity, int groupPosition) {
                holder.setText(R.id.mealType, entity.getName());
                RecyclerView recyclerView = holder.getView(R.id.rlvChild);
                int type = entity.getType();
                List<MealListEntity> listEntities = entity.getData();
                int childSelectedPosition = DEFAULT_TYPE;
                // Group rows are recycled, so decorations left from an earlier bind are removed
                // before the shared one is added. RecyclerView sums the offsets of every
                // decoration, so without this step the gaps would grow.
                recyclerView.removeAllViews();
                if (recyclerView.getItemDecorationCount() > 0) {
                    for (int i = 0, count = recyclerView.getItemDecorationCount(); i < count; i++) {
                        recyclerView.removeItemDecorationAt(i);
                    }
                }
                recyclerView.addItemDecoration(itemDecoration);
                // A new two-column vertical grid and a new child adapter are built on every bind,
                // and this is how a tap on any plan refreshes the checked styling in every group.
                recyclerView.setLayoutManager(new GridLayoutManager(GainServiceActivity.this, 2, GridLayoutManager.VERTICAL, false));

                RecyclerCommonAdapter<MealListEntity> childAdapter = new RecyclerCommonAdapter<MealListEntity>(GainServiceActivity.this, R.layout.item_gain_list, listEntities) {
                    @Override
                    public void convert(RecyclerViewHolder holder, MealListEntity mealListEntity, int position) {
                        // A plan is checked only when both its grid position and its group's
                        // position match the stored selection, so the same index in another group
                        // stays unchecked.
                        final boolean checked = selectedPosition == position && selectedType == groupPosition;
                        if (checked) {
                            // The selection details are captured while binding rather than on tap,
                            // so they always describe whichever plan is drawn as checked,
                            // including the default one.
                            selectedComboId = mealListEntity.getId();
                            selectedPrice = mealListEntity.getDisPrice();
                            mealType = type;
                        }
                        holder.setText(R.id.tvComboTitle, mealListEntity.getTitle());
                        // Prices are divided by 100 and shown with two decimals, so a disPrice of
                        // 9900 becomes 99.00.
                        String oldPriceStr = String.format("%.2f", mealListEntity.getDisPrice().divide(new BigDecimal(100)));

                        SpannableStringBuilder oldSSB = new SpannableStringBuilder(oldPriceStr);
                        SpannableStringBuilder priceSSB;
                        // Type 2 shows only the currency suffix after the amount. Other types also
                        // append the validity, so 9900 with a validity of 30 reads 99.00 元/30天.
                        if (type == 2) {
                            priceSSB = new SpannableStringBuilder("元");
                        } else {
                            String priceStr = "元/" + mealListEntity.getValidity() + "天";
                            priceSSB = new SpannableStringBuilder(priceStr);
                        }

                        // The amount is drawn at 18dp and the suffix at 12dp. The true flag makes
                        // both sizes density-independent.
                        oldSSB.setSpan(new AbsoluteSizeSpan(18, true), 0, oldSSB.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        priceSSB.setSpan(new AbsoluteSizeSpan(12, true), 0, priceSSB.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        TextView idPriceTv = holder.getView(R.id.oldPrice);
                        // The text is cleared first because a recycled view may still hold the
                        // previous plan's price, and append would add to it.
                        idPriceTv.setText("");
                        idPriceTv.append(oldSSB);
                        idPriceTv.append(priceSSB);
                        // A checked plan switches its background drawable and uses white for the
                        // title and price. Unchecked plans use the dark grey colour.
                        holder.setBackgroundRes(R.id.comboRoot, checked ? com.garrerix.iresource.R.drawable.shape_rd_3292ff_5 : com.garrerix.iresource.R.drawable.stoke_rd_ffffff_5);
                        holder.setTextColor(R.id.oldPrice, ContextCompat.getColor(GainServiceActivity.this, checked ? com.dalrivia.module.ibase.R.color.colorWhite : com.dalrivia.module.ibase.R.color.c_333333));
                        holder.setTextColor(R.id.tvComboTitle, ContextCompat.getColor(GainServiceActivity.this, checked ? com.dalrivia.module.ibase.R.color.colorWhite : com.dalrivia.module.ibase.R.color.c_333333));

                        TextView priceTv = holder.getView(R.id.price);

                        // The original price goes through the same divide-by-100 formatting, is
                        // placed into a string resource, and is then struck through below. Its
                        // colour also follows the checked state.
                        priceTv.setText(getString(com.garrerix.iresource.R.string.signature_combo_old_price, String.format("%.2f", mealListEntity.getOriPrice().divide(new BigDecimal(100)))));
                        priceTv.setTextColor(ContextCompat.getColor(GainServiceActivity.this, checked ? com.dalrivia.module.ibase.R.color.c_F1F1F1 : com.dalrivia.module.ibase.R.color.c_999999));
// 添加删除线
                        priceTv.setPaintFlags(priceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                };
                recyclerView.setAdapter(childAdapter);
                childAdapter.setOnItemClickListener(new RecyclerCommonAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // Storing both indices and notifying the outer adapter rebinds every
                        // group. That moves the checked style and captures selectedComboId,
                        // selectedPrice and mealType again.
                        selectedPosition = position;
                        selectedType = groupPosition;
                        mealType = type;
                        comboAdapter.notifyDataSetChanged();
                    }
                });
            }
        };


        comboList.setAdapter(comboAdapter);

        // The success callback refreshes personnel data and leaves for the success screen. Failure
        // only shows a toast and keeps this screen open so the user can retry.
        payUtil = new PayUtil(this);
        payUtil.setPayClassResult(new PayUtil.PayClassResult() {
            @Override
            public void onSuccess(String msg) {
                //支付成功
                EventBus.getDefault().post(new UpdatePersonnelIsLoadEvent());
                // Opens the success screen with state 0, an icon, a title, content and button
                // text, then finish closes the purchase screen. wxPaySuccess repeats the same
                // sequence.
                JumpUtil.Companion.jumpTo("/module_company/addSucTips", com.aliyun.auikits.aiagent.CommonCalls.bundleWithInt(0, "state")
                        .putInt("imgRes", com.garrerix.iresource.R.drawable.add_personnel_icon).putString("title", "购买成功").putString("content", "购买成功！")
                        .putString("commitTitle", "返回")
                        .create());
                finish();
            }

            @Override
            public void onFail(String msg) {
                //支付失败
                showToast("支付失败");
            }
        });
        ((GainServicePresenter) mvpPresenter).loadMealList(SerializableSpTools.getAuthInfo().getOriginId());

    }

    /**
     * Returning true opts this screen into the event bus, which wxPaySuccess relies on to receive
     * WxPayEvent.
     */
    @Override
    public final boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public final void showMealList(MealBaseListEntity mealBaseListEntity) {
        if (mealBaseListEntity != null) {
            // The server content is rendered as HTML. The expiry line is hidden when the time is
            // null or empty.
            useInfoText.setText(Html.fromHtml(mealBaseListEntity.getContent()));
            if (TextUtils.isEmpty(mealBaseListEntity.getTime())) {
                vipTimeText.setVisibility(View.GONE);
            } else {
                vipTimeText.setVisibility(View.VISIBLE);
                vipTimeText.setText("会员到期时间：" + mealBaseListEntity.getTime());
            }
        }
        // The plans are replaced only when a list is present, so a null list keeps the plans
        // already shown. A new list is drawn against the stored selection indices, which are not
        // reset.
        if (mealBaseListEntity != null && mealBaseListEntity.getList() != null) {
            comboAdapter.getData().clear();
            comboAdapter.getDatas().addAll(mealBaseListEntity.getList());
            comboAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the activity's presenter. The commit handler uses this accessor on the type-0 path
     * and payPresenterOf on the other path, and both return the same presenter.
     */
    public static BasePresenter presenterOf(GainServiceActivity activity) {
        return activity.mvpPresenter;
    }

    @Override
    public void onClick(View v) {
        // Taps that follow too soon after an earlier one are ignored, so a fast double tap cannot
        // open two popups.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.comboBuy) {
            payListPopup = new PayListPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, "支付订单");
            payListPopup.setPopupGravity(Gravity.BOTTOM);
            // The popup shows the checked plan's price divided by 100, or 0 when nothing has been
            // bound yet. Locale.ROOT keeps a dot as the decimal separator so that new BigDecimal
            // can parse the text back, turning 9900 into "99.00".
            BigDecimal priceDecimal = selectedPrice == null ? BigDecimal.ZERO : selectedPrice.divide(new BigDecimal(100));
            String priceStr = String.format(Locale.ROOT, "%.2f", priceDecimal);

            payListPopup.setPrice(new BigDecimal(priceStr));
            payListPopup.setPayListOnclick(new PayListOnclick() {
                @Override
                public void onCloseClick(View view) {
                    payListPopup.dismiss();
                }

                @Override
                public void onCommitClick(View view, int type) {
                    // Without a bound plan there is nothing to order, so the popup just closes.
                    if (selectedPrice == null) {
                        payListPopup.dismiss();
                        return;
                    }
                    // Type 0 goes to submitWxPayOrder and any other type goes to submitPayOrder.
                    // Both send the undivided price with trailing zeros stripped, and
                    // toPlainString keeps 9900 as "9900" rather than "9.9E+3".
                    if (type == 0) {
                        ((GainServicePresenter) presenterOf(GainServiceActivity.this)).submitWxPayOrder(mealType, SerializableSpTools.getAuthInfo().getOriginId(), selectedComboId, String.valueOf(selectedPrice.stripTrailingZeros().
                                toPlainString()));
                    } else {
                        ((GainServicePresenter) payPresenterOf(GainServiceActivity.this)).submitPayOrder(mealType, SerializableSpTools.getAuthInfo().getOriginId(), selectedComboId, String.valueOf(selectedPrice.stripTrailingZeros().
                                toPlainString()));
                    }
                    payListPopup.dismiss();
                }
            });

            // Two payment options are listed in this order. The type the popup reports back picks
            // the order call above.
            ArrayList<PayListEntity> list = new ArrayList<>();
            list.add(new PayListEntity(2, "微信支付", com.garrerix.iresource.R.mipmap.iv_wx));
            list.add(new PayListEntity(2, "支付宝支付", com.garrerix.iresource.R.mipmap.iv_zfb));

            payListPopup.updateAdapter(list);
            payListPopup.showPopupWindow();
        }
        if (v.getId() == R.id.comboLook) {
            // This button only opens the plan-description route and does not touch the current
            // selection.
            JumpUtil.Companion.jumpTo("/app/vipMeal");
        }
    }

    public static BasePresenter payPresenterOf(GainServiceActivity activity) {
        return activity.mvpPresenter;
    }

    @Override
    public final void setTitleBar() {
        titleBar.y(getString(com.garrerix.iresource.R.string.gain_service_title));
        titleBar.i.setTextColor(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_333333));
        titleBar.A(false);
        titleBar.r(getString(com.garrerix.iresource.R.string.gain_buy_history));
        titleBar.s(getResources().getColor(com.dalrivia.module.ibase.R.color.c_666666));
        titleBar.v(14);
        // The listener given here opens the purchase-history route and ignores repeated taps.
        titleBar.p(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                JumpUtil.Companion.jumpTo("/module_company/buyHistory");
            }
        });
    }

    @Override
    public final void showWxPayInfo(WxBuy wxBuy) {
        // Passes every field of the returned order unchanged to payUtil.payWX.
        payUtil.payWX(wxBuy.getAppid(), wxBuy.getPartnerid(), wxBuy.getPrepayid(), wxBuy.getPackage(), wxBuy.getNoncestr(), wxBuy.getTimestamp(), wxBuy.getSign());
    }

    @Override
    public final void showPaymentString(String s) {
        // Returns early when the pay helper is absent, and an empty order string starts no
        // payment.
        if (payUtil == null) {
            return;
        }
        if (!TextUtils.isEmpty(s)) {
            payUtil.payV2(s);
        }
    }

    /**
     * This event bus handler receives WxPayEvent and runs the same refresh, success screen and
     * finish as the PayUtil success callback.
     */
    @Subscribe
    public void wxPaySuccess(WxPayEvent event) {
        EventBus.getDefault().post(new UpdatePersonnelIsLoadEvent());
        JumpUtil.Companion.jumpTo("/module_company/addSucTips", com.aliyun.auikits.aiagent.CommonCalls.bundleWithInt(0, "state")
                .putInt("imgRes", com.garrerix.iresource.R.drawable.add_personnel_icon).putString("title", "购买成功").putString("content", "购买成功！")
                .putString("commitTitle", "返回")
                .create());
        finish();
    }
}
