/*
 * Bottom-sliding popup that lists signature entries and reports taps to a SignItemCLick listener.
 * onViewCreated binds the list, the add button, the all-sign text and the space view. addData then
 * merges new entries into the adapter, keeping a handwritten entry first and a date entry last.
 * The show and dismiss animations slide the popup in from and out to the bottom, and after
 * animationDuration they switch the space view's background between two color resources.
 * showSignDate, read while binding rows, decides whether a date entry is shown at all.
 */
package com.jalriren.company.view.signature;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalriren.company.R;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.entity.SignAreLocal;
import com.belratro.common.entity.SignatureType;
import com.belratro.common.listener.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class SignatureAreSignPopup extends BasePopupWindow {
    public static final int defaultValue = 0;
    /**
     * Read once when the class loads from the system's medium animation time, in milliseconds, and
     * used as the delay before the space view's color changes.
     */
    public static final long animationDuration = Resources.getSystem().getInteger(android.R.integer.config_mediumAnimTime);
    public RecyclerView recyclerView;
    public RecyclerCommonAdapter adapter;
    /**
     * Read in convert, so a change shows only after the rows are bound again, for example after
     * notifyDataSetChanged.
     */
    public boolean showSignDate;
    public TextView allSignText;
    public SignItemCLick listener;

    public View spaceView;

    public SignatureAreSignPopup(Context context, int width, int height) {
        super(context, width, height);
    }

    public interface SignItemCLick {
        void addSign();

        void onSignSelected(SignAreLocal signLocal);

        void createTimeSign();
    }

    /**
     * Does nothing until onViewCreated has created the adapter, and data must not be null because
     * its type is read at once. Types other than hand and date leave the list as it was. Example:
     * with rows [name, date], adding a hand entry gives [hand, name, date]. Adding another hand
     * entry then replaces index 0, and adding a date entry replaces the last row.
     */
    public final void addData(SignAreLocal data) {
        if (this.adapter != null) {
            // A copy is needed because the adapter's own list is cleared below before being
            // refilled from it.
            List<SignAreLocal> mData = new ArrayList<>(this.adapter.getData());
            int dataSize = mData.size();

            if (SignatureType.hand.name().equals(data.getType())) {
                if (dataSize == 0) {
                    mData.add(defaultValue, data);
                } else {
                    // Only the first row is checked for an existing hand entry.
                    if (SignatureType.hand.name().equals(((SignAreLocal) this.adapter.getData().get(defaultValue)).getType())) {
                        mData.set(defaultValue, data);
                    } else {
                        mData.add(defaultValue, data);
                    }
                }
            } else if (SignatureType.date.name().equals(data.getType())) {
                // Last index of the current list. On an empty list it is -1, which skips the check
                // and appends.
                dataSize = this.adapter.getData().size() - 1;
                if (dataSize >= 0 && SignatureType.date.name().equals(((SignAreLocal) this.adapter.getData().get(dataSize)).getType())) {
                    mData.set(dataSize, data);
                } else {
                    mData.add(data);
                }
            }

            // Refills the adapter's own list object, which convert and the item click handler read
            // through getData.
            this.adapter.getData().clear();
            this.adapter.notifyDataSetChanged();
            this.adapter.getData().addAll(mData);
            this.adapter.notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public Animation onCreateDismissAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        builder.withTranslation(TranslationConfig.TO_BOTTOM);
        return builder.toDismiss(new AnimationHelper.OnAnimationCreateListener() {
            @Override
            public void onAnimationCreated(@Nullable Animation animation) {

            }

            @Override
            public void onAnimationCreateFinish(@Nullable AnimationSet animationSet) {
                // After animationDuration the space view gets the c_00000000 color. The null check
                // covers a popup whose views were never looked up.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        if (spaceView != null) {
                            spaceView.setBackgroundColor(ContextCompat.getColor(getContext(), com.dalrivia.module.ibase.R.color.c_00000000));
                        }
                    }
                }, SignatureAreSignPopup.animationDuration);
            }
        });
    }

    @Nullable
    @Override
    public Animation onCreateShowAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        builder.withTranslation(TranslationConfig.FROM_BOTTOM);
        return builder.toShow(new AnimationHelper.OnAnimationCreateListener() {
            @Override
            public void onAnimationCreated(@Nullable Animation animation) {

            }

            @Override
            public void onAnimationCreateFinish(@Nullable AnimationSet animationSet) {
                // Mirrors the dismiss step with the c_20000000 color, applied once the same delay
                // has passed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        if (spaceView != null) {
                            spaceView.setBackgroundColor(ContextCompat.getColor(getContext(), com.dalrivia.module.ibase.R.color.c_20000000));
                        }

                    }
                }, SignatureAreSignPopup.animationDuration);
            }
        });
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);

        recyclerView = findViewById(R.id.rlv_company);
        allSignText = findViewById(R.id.tvSignAll);
        spaceView = findViewById(R.id.vSpace);

        // Tapping the area outside the list closes the popup.
        findViewById(R.id.vSpace).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                SignatureAreSignPopup.this.dismiss();
            }
        });
        adapter = new RecyclerCommonAdapter<SignAreLocal>(contentView.getContext(), R.layout.item_sign_local, new ArrayList<SignAreLocal>()) {
            public void convert(RecyclerViewHolder holder, SignAreLocal item, int position) {
                boolean isSignDate;
                // Set again on every bind because a recycled row may come from a date entry that
                // hid its image.
                holder.setVisible(R.id.iv_sign, true);
                holder.setVisible(R.id.tv_use_info, SignatureType.hand.name().equals(item.getType()) || SignatureType.date.name().equals(item.getType()));
                TextView data = (TextView) holder.getView(R.id.tv_use_info);
                data.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
                // Date entries get a fixed label and show label and image only when showSignDate
                // is set. Other entries get the intro string, which stays hidden unless the entry
                // is of hand type.
                if (SignatureType.date.name().equals(item.getType())) {
                    holder.setText(R.id.tv_use_info, "签署日期");
                    isSignDate = showSignDate;
                    holder.setVisible(R.id.tv_use_info, isSignDate);
                    holder.setVisible(R.id.iv_sign, isSignDate);
                } else {
                    holder.setText(R.id.tv_use_info, contentView.getContext().getString(com.garrerix.iresource.R.string.signature_use_intro));
                }

                // Entries of type name show the add icon from resources instead of loading a URL.
                if (SignatureType.name.name().equals(item.getType())) {
                    Glide.with(recyclerView.getContext()).load(com.garrerix.iresource.R.mipmap.sign_add).into((ImageView) holder.getView(R.id.iv_sign));
                } else {
                    Glide.with(recyclerView.getContext()).load(item.getSignUrl()).into((ImageView) holder.getView(R.id.iv_sign));
                }
            }
        };

        // The add button only forwards to the listener and leaves the popup open.
        findViewById(R.id.fl_add).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (listener != null) {
                    listener.addSign();
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // With no listener, or a position past the data, nothing happens and the popup stays open.
        adapter.setOnItemClickListener((view, holder, position) -> {
            if (adapter != null && adapter.getData().size() > position && listener != null) {
                listener.onSignSelected((SignAreLocal) adapter.getData().get(position));
                SignatureAreSignPopup.this.dismiss();
            }

        });
        // Forwards to createTimeSign without closing the popup.
        allSignText.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (listener != null) {
                    listener.createTimeSign();
                }
            }
        });

    }


}
