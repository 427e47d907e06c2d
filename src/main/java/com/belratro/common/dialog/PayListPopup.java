/*
 * Shows a scaling popup that lists payment options with a title and a price, where the user picks
 * one row and commits it. onViewCreated, reached from setContentView in the constructor, finds the
 * views, builds the list adapter and wires the close and commit buttons to the PayListOnclick
 * callback. Row taps move mPosition and redraw every row so that only the row at mPosition shows
 * the selected icon, and commit reports that position. Callers fill rows with updateAdapter and
 * must call setPayListOnclick before either button is tapped.
 */
package com.belratro.common.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belratro.common.R;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.entity.PayListEntity;
import com.belratro.common.widget.NonScrollRecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.BaseAnimationConfig;
import razerdp.util.animation.ScaleConfig;

public class PayListPopup extends BasePopupWindow {
    private TextView tv_title, tv_price;
    private NonScrollRecyclerView rv_list;
    private RecyclerCommonAdapter<PayListEntity> mListAdapter;
    private PayListOnclick mPayListOnclick;
    /**
     * Selected row index; it starts at 0, so the first row is preselected and commit reports 0 if
     * nothing is tapped, and updateAdapter never resets it.
     */
    private int mPosition;
    private int type;//0 显示价格，其他显示单次价格

    public PayListPopup(Context context, int width, int height, String title) {
        super(context, width, height);
        setContentView(R.layout.popup_pay_list);
        // tv_title is only assigned in onViewCreated, so this line relies on setContentView having
        // already triggered it.
        tv_title.setText(title);
    }

    public RecyclerCommonAdapter<PayListEntity> getAdapter() {
        return mListAdapter;
    }

    @Override
    public Animation onCreateDismissAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        ScaleConfig config = ScaleConfig.CENTER;
        // A negative tension makes the curve dip below 0 early instead of overshooting 1 late,
        // about -0.22 at a quarter of the way in (t = 0.2), so the scale-down first swells before
        // shrinking.
        config.interpolator(new OvershootInterpolator(-5.5f));
        builder.withScale(config);
        return builder.toDismiss();
    }

    @Override
    public Animation onCreateShowAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        ScaleConfig config = ScaleConfig.CENTER;
        // With tension 1.5 the curve passes its end value near the finish, about 1.04 at t = 0.8,
        // before settling at 1.
        config.interpolator(new OvershootInterpolator(1.5f));
        builder.withScale(config);
        return builder.toShow();
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View contentView) {
        super.onViewCreated(contentView);
        tv_title = findViewById(R.id.tv_title);
        tv_price = findViewById(R.id.tv_price);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPayListOnclick.onCloseClick(v);
            }
        });
        findViewById(R.id.rtv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument is the selected row index, not the type field.
                mPayListOnclick.onCommitClick(v, mPosition);
            }
        });
        rv_list = findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
        rv_list.setAdapter(mListAdapter = new RecyclerCommonAdapter<PayListEntity>(contentView.getContext(),
                R.layout.item_pay_list, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, PayListEntity item, int position) {
                // Hides the divider only on the last row; with 3 items, rows 0 and 1 show it and
                // row 2 does not.
                holder.setVisible(R.id.view_line, !(mListAdapter.getDatas().size() - 1 == position));
                holder.setImageResource(R.id.iv_img, item.getImg());
                holder.setText(R.id.tv_title, item.getTitle());
                // Compares against mPosition at bind time, which is why a tap has to rebind rows
                // for the icons to change.
                if (mPosition == position)
                    holder.setImageResource(R.id.iv_select, com.garrerix.iresource.R.mipmap.select_pay);
                else
                    holder.setImageResource(R.id.iv_select, com.garrerix.iresource.R.mipmap.no_select_pay);
            }
        });
        mListAdapter.setOnItemClickListener(new RecyclerCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                mPosition = position;
                // Rebinds every row, not just the tapped one, so the icon on the previously
                // selected row is cleared too.
                mListAdapter.notifyDataSetChanged();
            }
        });
    }

    public void setPayListOnclick(PayListOnclick mPayListOnclick) {
        this.mPayListOnclick = mPayListOnclick;
    }

    public void updateAdapter(List<PayListEntity> data) {
        // Refills the adapter's own list in place rather than replacing it; mPosition is kept, so
        // a shorter list can leave no row selected while commit still reports the old index.
        mListAdapter.getDatas().clear();
        mListAdapter.getDatas().addAll(data);
        mListAdapter.notifyDataSetChanged();
    }

    public void setPrice(BigDecimal price) {
        // Type 0 prints the BigDecimal as it is, so 12.5 gives ￥12.5; any other type rounds to two
        // decimals and appends /次, giving ￥12.50/次.
        if (type == 0)
            tv_price.setText("￥" + price);
        else tv_price.setText("￥" + String.format("%.2f", price) + "/次");
    }

    /**
     * Only setPrice reads this, so call it before setPrice for the chosen format to apply.
     */
    public void setType(int type) {
        this.type = type;
    }
}
