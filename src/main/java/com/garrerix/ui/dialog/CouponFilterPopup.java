/*
 * Shows coupon types in a two-column grid inside a popup that slides up from the bottom, and lets
 * the user pick one. Clicking a row only moves the highlight (mSelected) and rebinds the rows. The
 * choice reaches VerifyItemCLick only when the rtvAdd button is pressed, and the popup then
 * closes. onViewCreated finds the views, sets up layout, spacing and click handlers, and creates
 * the adapter last. setData and setSelected can be called from outside to fill the list or move
 * the highlight. The static dispatchItemClick is a public way into the private click handler.
 */
package com.garrerix.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.radius.RadiusTextView;
import com.garrerix.R;
import com.garrerix.entity.CouponTypeBean;
import com.garrerix.signature.view.DispatchingListener;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.SizeUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class CouponFilterPopup extends BasePopupWindow {
    private RecyclerView mRlvCompany;
    private RecyclerCommonAdapter<CouponTypeBean> mListAdapter;
    private VerifyItemCLick verifyItemCLick;
    /**
     * The system's medium animation time, read once when the class loads. It is used as the delay
     * before the background is tinted after the show animation is created.
     */
    static final long DEFAULT_DURATION = Resources.getSystem().getInteger(android.R.integer.config_mediumAnimTime);
    private View bgViewSpace;
    /**
     * Index of the highlighted row, 0 by default. setData, setSelected and handleItemClick can
     * change it, and rtvAdd reports the item at this index.
     */
    private int mSelected = 0;

    public CouponFilterPopup(Context context, int width, int height) {
        super(context, width, height);
        setContentView(R.layout.view_coupon_filter);
    }

    // Forwards an item click to this popup's handler.
    public static void dispatchItemClick(CouponFilterPopup popup, View view, RecyclerView.ViewHolder viewHolder, int position) {
        popup.handleItemClick(view, viewHolder, position);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void initCompanyView(Context context) {
        List<CouponTypeBean> datas = new ArrayList<>();
        mListAdapter = new RecyclerCommonAdapter<CouponTypeBean>(context, R.layout.item_coupon_filter, datas) {
            @Override
            public void convert(RecyclerViewHolder holder, CouponTypeBean item, int position) {
               RadiusTextView view =  holder.getView(R.id.tvTypeName);
               view.getDelegate().d();
               // Each value set here picks one of two resources depending on whether this row's
               // position equals mSelected, so moving the selection only needs a rebind.
               view.getDelegate().i = ContextCompat.getColor(CouponFilterPopup.this.getContext(), position == mSelected?com.garrerix.iresource.R.color.c_EBF4FF:com.garrerix.iresource.R.color.theme_F7F7F7);
               view.getDelegate().u = position == mSelected?2:0;
               view.getDelegate().o = ContextCompat.getColor(CouponFilterPopup.this.getContext(), position == mSelected?com.dalrivia.module.ibase.R.color.c_006EDC:com.dalrivia.module.ibase.R.color.c_00000000);
               view.getDelegate().P = ContextCompat.getColor(CouponFilterPopup.this.getContext(), position == mSelected?com.dalrivia.module.ibase.R.color.c_006EDC:com.dalrivia.module.ibase.R.color.c_333333);
                view.setText(item.getName());

            }
        };
        mRlvCompany.setAdapter(mListAdapter);
        mListAdapter.setOnItemClickListener(new DispatchingListener(this,5));
    }

    private void handleItemClick(@NonNull View view, RecyclerView.ViewHolder viewHolder, int position) {
        // Only the highlight changes here, and the whole list is rebound so both the old and the
        // new row redraw. No callback fires until rtvAdd is pressed.
        mSelected = position;
        mListAdapter.notifyDataSetChanged();
    }

    public RecyclerCommonAdapter<CouponTypeBean> getListAdapter() {
        return mListAdapter;
    }

    public int getSelected() {
        return mSelected;
    }

    public VerifyItemCLick getVerifyItemCLick() {
        return verifyItemCLick;
    }

    @Override
    public Animation onCreateShowAnimation() {
        AnimationHelper.AnimationBuilder animationBuilder = new AnimationHelper.AnimationBuilder();
        animationBuilder.withTranslation(TranslationConfig.FROM_BOTTOM);
        return animationBuilder.toShow(new AnimationHelper.OnAnimationCreateListener() {
            @Override
            public void onAnimationCreateFinish(@NonNull AnimationSet animation) {
                // A Handler created with no Looper argument posts to the current thread's Looper.
                // After DEFAULT_DURATION the background changes from the transparent colour set in
                // onAnimationCreated to c_20000000.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(bgViewSpace!=null){
                            bgViewSpace.setBackgroundColor(ContextCompat.getColor(getContext(),com.dalrivia.module.ibase.R.color.c_20000000));
                        }
                    }
                }, DEFAULT_DURATION);

            }

            @Override
            public void onAnimationCreated(@NonNull Animation animation) {
                if(bgViewSpace!=null){
                    bgViewSpace.setBackgroundColor(ContextCompat.getColor(getContext(),com.dalrivia.module.ibase.R.color.c_00000000));
                }
            }
        });
    }

    @Override
    public void onDismiss() {
        // The listener is told first, and then the base class finishes dismissing.
        if (verifyItemCLick != null) verifyItemCLick.dismiss();
        super.onDismiss();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onViewCreated(@NonNull @NotNull View contentView) {
        super.onViewCreated(contentView);
        mRlvCompany = findViewById(R.id.rlv_company);
        bgViewSpace = findViewById(R.id.bgViewSpace);
        mRlvCompany.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // In the two-column grid, odd positions are right-hand cells and get a 12dp left
                // gap; every cell gets a 12dp top gap. For example, position 3 gets (12dp, 12dp,
                // 0, 0) and position 2 gets (0, 12dp, 0, 0).
                if (parent.getChildLayoutPosition(view) % 2 != 0) {
                    outRect.set(SizeUtil.dp2px(12), SizeUtil.dp2px(12), 0, 0);
                } else {
                    outRect.set(0, SizeUtil.dp2px(12), 0, 0);
                }

            }
        });
        mRlvCompany.setLayoutManager(new GridLayoutManager(getContext(), 2));
        findViewById(R.id.iv_close).setOnClickListener(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
            }
        });
        bgViewSpace.setOnClickListener(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.rtvAdd).setOnClickListener(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View v) {
                // With no listener set, pressing rtvAdd does nothing and the popup stays open.
                if (verifyItemCLick != null) {
                    verifyItemCLick.itemClick( mListAdapter.getData().get(mSelected), mSelected);
                    dismiss();
                }
            }
        });
        // Called last because initCompanyView sets the adapter on mRlvCompany, which is only found
        // above.
        initCompanyView(contentView.getContext());
    }

    public void setBackgroundColorSpace() {
        if (bgViewSpace != null) {
            bgViewSpace.setBackgroundColor(ContextCompat.getColor(getContext(),com.dalrivia.module.ibase.R.color.c_00000000));
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<CouponTypeBean> listData, boolean isRefresh,int selected) {
        // mSelected is stored even when the adapter does not exist yet. Before onViewCreated has
        // run, the list data is dropped.
        mSelected = selected;
        if (mListAdapter != null) {
            // isRefresh clears the current rows before the new ones are added; false adds them to
            // the end of the existing list.
            if (isRefresh)
                mListAdapter.getData().clear();
            mListAdapter.getDatas().addAll(listData);
            mListAdapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelected(int selected) {
        mSelected = selected;
        if(mListAdapter!=null){
           mListAdapter.notifyDataSetChanged();
        }
    }

    public void setVerifyItemCLick(VerifyItemCLick verifyItemCLick) {
        this.verifyItemCLick = verifyItemCLick;
    }

    public interface VerifyItemCLick {
        void itemClick(CouponTypeBean planning, int pos);
        void dismiss();
    }
}
