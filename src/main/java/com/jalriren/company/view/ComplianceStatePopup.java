/*
 * Shows a popup at the bottom of the screen with a compliance risk summary: a list of review
 * points with descriptions, an empty layout, or an image. The constructor sets the content view,
 * onViewCreated binds the views and the adapter, and setState then chooses which of the three is
 * visible and sets the person name. Nothing here adds entries, so callers fill the adapter's data
 * and refresh it themselves. Show and dismiss use scale animations in opposite directions.
 */
package com.jalriren.company.view;

import android.graphics.Rect;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrivia.module.ibase.BaseApplication;
import com.jalriren.company.R;
import com.garrerix.entity.company.ComplianceInfoEntity;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.SizeUtil;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;

public class ComplianceStatePopup extends BasePopupWindow {

    public RecyclerView recyclerView;
    public RecyclerCommonAdapter adapter;
    public LinearLayout emptyLayout;
    public ImageView imageView;
    public TextView personText;

    public ComplianceStatePopup(FragmentActivity context) {
        // The popup is full width, and its height wraps its content.
        super(context,  ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(R.layout.popup_compliance_state);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        AnimationHelper.AnimationBuilder builder =
                new AnimationHelper.AnimationBuilder();
        builder.withScale(ScaleConfig.TOP_TO_BOTTOM);
        return builder.toDismiss(null);
    }

    @Override
    public Animation onCreateShowAnimation() {
        AnimationHelper.AnimationBuilder builder =
                new AnimationHelper.AnimationBuilder();
        builder.withScale(ScaleConfig.BOTTOM_TO_TOP);
        return builder.toShow(null);
    }

    @Override
    public final void onViewCreated(View contentView) {
        super.onViewCreated(contentView);

        imageView = findViewById(R.id.iv_img);
        personText = findViewById(R.id.tvPerson);
        recyclerView = findViewById(R.id.rv_list);
        emptyLayout = findViewById(R.id.layoutEmpty);

        setPopupGravity(Gravity.BOTTOM);
        setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstances(), com.dalrivia.module.ibase.R.color.c_20000000));

        recyclerView.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            /**
             * 设置item偏移量
             *
             * @param outRect 边界
             * @param view    itemView
             * @param parent  recyclerView
             * @param state   recyclerView的测量，布局，滚动等操作状态
             */
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each row gets 15 dp on the left, 12 dp on top and 20 dp on the right, with no
                // bottom inset.
                outRect.set(SizeUtil.dp2px(15), SizeUtil.dp2px(12), SizeUtil.dp2px(20), 0);
            }
        });

        adapter = new RecyclerCommonAdapter(contentView.getContext(), R.layout.popup_compliance_text, new ArrayList()) {
            @Override
            public void convert(RecyclerViewHolder holder, Object item, int position) {

                ComplianceInfoEntity entity = (ComplianceInfoEntity) item;

                TextView tv_content = (TextView) holder.getView(R.id.tv_content);

                // The review point and its colon get color c_999999, and the description after
                // them gets c_333333.
                ForegroundColorSpan colorKey = new ForegroundColorSpan(ContextCompat.getColor(contentView.getContext(), com.dalrivia.module.ibase.R.color.c_999999));
                ForegroundColorSpan colorVal = new ForegroundColorSpan(ContextCompat.getColor(contentView.getContext(), com.dalrivia.module.ibase.R.color.c_333333));

                String key = entity.getRiskReviewPoints() + "：";
                SpannableStringBuilder valueS = new SpannableStringBuilder(key);
                if (!TextUtils.isEmpty(entity.getRiskDescription())) {
                    valueS.append("\u2002").append(entity.getRiskDescription()).append("\u2002");
                }
                valueS.setSpan(colorKey, 0, key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                valueS.setSpan(colorVal, key.length(), valueS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tv_content.setText(valueS);

                // viewSpace is visible only on the last row; with 4 entries, only position 3 shows
                // it.
                holder.setVisible(R.id.viewSpace, position == adapter.getDatas().size() - 1);
            }
        };
        recyclerView.setAdapter(adapter);

        // The tvClose view dismisses the popup.
        findViewById(R.id.tvClose).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                dismiss();
            }
        });

    }

    /**
     * riskState 2 shows the list, 0 shows the empty layout, and any other value shows the image,
     * so exactly one of the three is visible afterward. A null or empty name leaves the previous
     * person text as it was. The fields used here are bound in onViewCreated, so that must have
     * run first.
     */
    public final void setState(int riskState, String personalName) {
        if (riskState == 2) {
            recyclerView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
        } else if(riskState == 0){
            recyclerView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else{
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(personalName)) {
            personText.setText(personalName);
        }
    }

}
