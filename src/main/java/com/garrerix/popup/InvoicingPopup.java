/*
 * Shows an invoice summary dialog: a list of label and value rows built from a BillingInfoEntity
 * and an amount, plus commit and close buttons. onViewCreated creates the RecyclerView, its side
 * insets and the adapter, so setData and getDatas only work after the view is created. setData
 * rebuilds the rows in a fixed order and skips blank fields. Tapping commit forwards to the
 * InvoicingListener without closing the popup, while close only dismisses.
 */
package com.garrerix.popup;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.R;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.entity.BillingInfoEntity;
import com.belratro.common.entity.InvoicingInfoBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.BaseAnimationConfig;
import razerdp.util.animation.ScaleConfig;

public class InvoicingPopup extends BasePopupWindow implements View.OnClickListener{
    RecyclerView rv_list;
    /**
     * Created in onViewCreated with an empty list; it is null until then.
     */
    private RecyclerCommonAdapter<InvoicingInfoBean> mListAdapter;
    /**
     * Must be set before the user taps commit, since onClick calls it without a null check.
     */
    private InvoicingListener mInvoicingListener;

    public InvoicingPopup(Context context, int w, int h) {
        super(context, w, h);
        setContentView(R.layout.popup_invoicing);
    }
    public List<InvoicingInfoBean> getDatas() {
        return mListAdapter.getDatas();
    }

    /**
     * Both buttons share this handler and are told apart by view id; a click from any other id
     * does nothing.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rtv_commit) {
            mInvoicingListener.onCommit();
        } else if (view.getId() == R.id.tv_close) {
            dismiss();
        }
    }

    @Override
    public Animation onCreateDismissAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        // Show and dismiss use the same ScaleConfig.CENTER reference, so each sets its own
        // interpolator right before withScale: tension -5.5 here against 1.5 for showing.
        ScaleConfig config = ScaleConfig.CENTER;
        config.interpolator(new OvershootInterpolator(-5.5f));
        builder.withScale(config);
        return builder.toDismiss(null);
    }

    @Override
    public Animation onCreateShowAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        ScaleConfig config = ScaleConfig.CENTER;
        config.interpolator(new OvershootInterpolator(1.5f));
        builder.withScale(config);
        return builder.toShow(null);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View contentView) {
        super.onViewCreated(contentView);

        rv_list = findViewById(R.id.rv_list);

        setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstances(), com.dalrivia.module.ibase.R.color.c_20000000));
        rv_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Insets every row by 20dp on the left and right with no vertical gap; dp2px
                // converts to pixels for the current screen density.
                outRect.set(SizeUtils.dp2px(20.0f),0,SizeUtils.dp2px(20.0f),0);
            }
        });
        rv_list.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
        rv_list.setAdapter(mListAdapter = new RecyclerCommonAdapter<InvoicingInfoBean>(contentView.getContext(), R.layout.item_invoicing, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, InvoicingInfoBean item, int position) {
                holder.setText(R.id.tv_name,item.getTitle());
                holder.setText(R.id.tv_content,item.getContent());
            }
        });

        findViewById(R.id.rtv_commit).setOnClickListener(this);
        findViewById(R.id.tv_close).setOnClickListener(this);
    }

    /**
     * A row appears only when its text is non-empty, in this order: title, tax number, amount,
     * address, phone, bank, account, email. For example, an entity with only a name and an email,
     * plus a price of 12.50, gives three rows: the name, "12.50元" and the email. A null entity or
     * price throws NullPointerException at the first call made on it.
     */
    public void setData(BillingInfoEntity entity,BigDecimal price) {
        List<InvoicingInfoBean> list=new ArrayList<>();
        if (!TextUtils.isEmpty(entity.getBilling_name())) {
            list.add(new InvoicingInfoBean("发票抬头",entity.getBilling_name()));
        }
        if (!TextUtils.isEmpty(entity.getBilling_company_tax())) {
            list.add(new InvoicingInfoBean("公司税号",entity.getBilling_company_tax()));
        }
        // A non-null BigDecimal never prints as an empty string, so the amount row is always
        // added.
        if (!TextUtils.isEmpty(price.toString())) {
            list.add(new InvoicingInfoBean("开票金额",price.toString()+"元"));
        }
        if (!TextUtils.isEmpty(entity.getBilling_address())) {
            list.add(new InvoicingInfoBean("公司地址",entity.getBilling_address()));
        }
        if (!TextUtils.isEmpty(entity.getBilling_phone())) {
            list.add(new InvoicingInfoBean("电话号码",entity.getBilling_phone()));
        }
        if (!TextUtils.isEmpty(entity.getBilling_open_bank())) {
            list.add(new InvoicingInfoBean("开户银行",entity.getBilling_open_bank()));
        }
        if (!TextUtils.isEmpty(entity.getBilling_bank_account())) {
            list.add(new InvoicingInfoBean("银行账户",entity.getBilling_bank_account()));
        }
        if (!TextUtils.isEmpty(entity.getBilling_email())) {
            list.add(new InvoicingInfoBean("电子邮箱",entity.getBilling_email()));
        }
        // Replaces the adapter's rows instead of appending, so a second setData call shows only
        // its own rows; notifyDataSetChanged then redraws the whole list.
        mListAdapter.getDatas().clear();
        mListAdapter.getDatas().addAll(list);
        mListAdapter.notifyDataSetChanged();
    }

    public void setInvoicingListener(InvoicingListener invoicingListener) {
        mInvoicingListener = invoicingListener;
    }

    public interface InvoicingListener {
        void onCommit();
    }
}
