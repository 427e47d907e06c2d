/*
 * Popup that scales up from the bottom with a list of SignLocal entries and reports choices
 * through SignItemCLick. onViewCreated finds the recycler and builds the adapter, and addData and
 * setData do nothing before then. Rows are drawn by their integer type: type 0 shows the local add
 * image, other types load the entry's URL, and only type 1 shows the usage label. Tapping a row
 * passes the entry and its image geometry to the listener and then closes the popup. mSignType,
 * set through setSignType, decides both whether the add button shows and how addData places new
 * entries.
 */
package com.garrerix.signature.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrerix.signature.R;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.entity.SignLocal;
import com.belratro.common.listener.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;

public class SignatureSignPopup extends BasePopupWindow  {
    private RecyclerView mRlvCompany;

    private RecyclerCommonAdapter<SignLocal> mListAdapter;

    private SignItemCLick mPressItemCLick;


    /**
     * Empty until setSignType is called; any value other than "1", including this empty default,
     * sends addData down its second branch.
     */
    private String mSignType = "";
    private Activity mActivity;
    /**
     * @param context 上下文
     */
    public SignatureSignPopup(Context context, int width, int height, Activity activity) {
        super(context,width,height );
        mActivity = activity;
        setContentView(R.layout.view_sign_popup);
    }

    /**
     * @param context 上下文
     */
    public SignatureSignPopup(Context context, int width, int height) {
        super(context,width,height );
        setContentView(R.layout.view_sign_popup);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onViewCreated(@NonNull @NotNull View contentView) {
        super.onViewCreated(contentView);
        mRlvCompany = findViewById(R.id.rlv_company);
        initCompanyView(contentView.getContext());
    }

    @Override
    public Animation onCreateShowAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        builder.withScale(ScaleConfig.BOTTOM_TO_TOP);
        return builder.toShow(null);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        builder.withScale(ScaleConfig.TOP_TO_BOTTOM);
        return builder.toDismiss(null);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void initCompanyView(Context context) {
        //设置适配器
        mListAdapter = new RecyclerCommonAdapter<SignLocal>(context, R.layout.item_sign_local, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, SignLocal signImageItem, int position) {
                // Visibility is set on every bind because recycled rows keep their earlier state.
                holder.setVisible(R.id.tv_use_info, signImageItem.getType() == 1);
                if (signImageItem.getType() == 0) {
                    Glide.with(mRlvCompany.getContext()).load(com.garrerix.iresource.R.mipmap.sign_add).into((ImageView) holder.getView(R.id.iv_sign));
                } else {
                    Glide.with(mRlvCompany.getContext()).load(signImageItem.getSignUrl()).into((ImageView) holder.getView(R.id.iv_sign));
                }
            }

        };
        //绑定适配器
        mRlvCompany.setAdapter(mListAdapter);
        //添加签名
        findViewById(R.id.fl_add).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mPressItemCLick != null) mPressItemCLick.addSign();
            }
        });
        mListAdapter.setOnItemClickListener(new RecyclerCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Routes through the static forwardItemClick, which calls the private
                // onItemPressed.
                forwardItemClick(SignatureSignPopup.this, view, holder, position);
            }
        });
    }
    public static void forwardItemClick(SignatureSignPopup caller, View view, RecyclerView.ViewHolder holder, int position) {
        caller.onItemPressed(view, holder, position);
    }

    private void onItemPressed(View view, RecyclerView.ViewHolder holder, int position) {
        ImageView ivSign = holder.itemView.findViewById(R.id.iv_sign);
        if (mPressItemCLick != null) {
            mPressItemCLick.itemPressClick(mListAdapter.getData().get(position), ivSign.getX(), ivSign.getY(),ivSign.getWidth(),ivSign.getHeight(),position);
        }
        // Dismisses even when no listener is set, so any row tap closes the popup.
        dismiss();
    }



    /**
     * 添加位置
     * 时间
     */
    @SuppressLint("NotifyDataSetChanged")
    public void addData(SignLocal location) {
        if (mListAdapter == null) {
            return;
        }
        int data_size = mListAdapter.getData().size();
        // In type "1" the first slot is replaced once the list is non-empty, so addData alone
        // grows the list only from zero to one entry: [] becomes [a], then [b].
        if ("1".equals(mSignType)) {
            //如果手签模式
            if (data_size == 0) {
                mListAdapter.getData().add(0, location);
            } else {
                mListAdapter.getData().set(0, location);
            }
        } else {
            //签章模式
            //已有两个及以上时替换第一个，否则把新的加到第一个位置
            if (data_size >= 2) {
                mListAdapter.getData().set(0, location);
            } else {
                mListAdapter.getData().add(0, location);
            }
        }
        mListAdapter.notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<SignLocal> list, boolean isClear) {
        if (mListAdapter != null) {
            // Appends without the placement rules of addData, so lists loaded here can be longer
            // than addData alone would allow.
            if (isClear)    mListAdapter.getData().clear();
            mListAdapter.getDatas().addAll(list);
            mListAdapter.notifyDataSetChanged();
        }
    }

    public SignItemCLick getPressItemCLick() {
        return mPressItemCLick;
    }

    public void setPressItemCLick(SignItemCLick mPressItemCLick) {
        this.mPressItemCLick = mPressItemCLick;
    }

    public interface SignItemCLick {
        void itemPressClick(SignLocal signImageItem, float x, float y, int width, int height, int position);

        void addSign();
    }

    public void setSignType(String signType) {
        // findViewById returns null before the content view exists, and then only the type is
        // stored; an empty type or "2" hides the add button, and any other value shows it.
        this.mSignType = signType;
        if (findViewById(R.id.fl_add) != null)
            findViewById(R.id.fl_add).setVisibility(TextUtils.isEmpty(mSignType) || "2".equals(mSignType) ? View.GONE : View.VISIBLE);
    }
}
