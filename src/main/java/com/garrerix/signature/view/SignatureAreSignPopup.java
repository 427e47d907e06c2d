/*
 * Popup that slides up from the bottom with a list of signature-area entries and reports picks
 * back through the SignItemCLick callback. onViewCreated finds the views and builds the adapter,
 * so addData and setData do nothing until then and setDateVisibily needs it to exist. Entries are
 * matched by their type string against SignatureType names. addData keeps a hand entry at the
 * front and a date entry at the end. The shared isShowData flag decides both how date rows are
 * drawn and whether their taps reach the callback. The show and dismiss animations also recolor a
 * backdrop view, vSpace, and tapping that view dismisses the popup.
 */
package com.garrerix.signature.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.auikits.aiagent.ClickForwarder;
import com.bumptech.glide.Glide;
import com.garrerix.signature.R;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.entity.SignAreLocal;
import com.belratro.common.entity.SignatureType;
import com.belratro.common.listener.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class SignatureAreSignPopup extends BasePopupWindow  {
    private RecyclerView mRlvCompany;

    private RecyclerCommonAdapter<SignAreLocal> mListAdapter;

    private SignItemCLick mPressItemCLick;

    private TextView mTvCreateTime;
    private String mSignType = "";
    /**
     * When false, date rows hide their label and image and taps on date rows are dropped; the
     * default is to show them.
     */
    private boolean isShowData = true;

    private View bgViewSpace;
    /**
     * Delay for the backdrop color changes, read once from the system's medium animation time
     * resource when the class loads.
     */
    static final long DEFAULT_DURATION = Resources.getSystem().getInteger(android.R.integer.config_mediumAnimTime);

    private Activity mActivity;
    /**
     * 显示半透明背景的 PopupWindow
     *
     * @param context 上下文
     */
    public SignatureAreSignPopup(Context context, int width, int height, Activity activity) {
        super(context,width,height );
        setContentView(R.layout.view_sign_are_popup);
        mActivity = activity;
    }

    /**
     * 显示半透明背景的 PopupWindow
     *
     * @param context 上下文
     */
    public SignatureAreSignPopup(Context context, int width, int height) {
        super(context,width,height );
        setContentView(R.layout.view_sign_are_popup);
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
        mTvCreateTime = findViewById(R.id.tvCreateTime);
        // Kept in a field so the animation callbacks can recolor the backdrop; the same view
        // dismisses the popup when tapped.
        bgViewSpace = findViewById(R.id.vSpace);
        findViewById(R.id.vSpace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Built here rather than in the constructor because the adapter setup needs the recycler
        // and the other views found above.
        initCompanyView(contentView.getContext());
    }

    @Override
    public Animation onCreateShowAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        builder.withTranslation(TranslationConfig.FROM_BOTTOM);
        return builder.toShow(new AnimationHelper.OnAnimationCreateListener() {
            @Override
            public void onAnimationCreated(@NonNull Animation animation) {
            }

            @Override
            public void onAnimationCreateFinish(@NonNull AnimationSet animationSet) {
                // Posts on a Handler tied to the calling thread's looper, so the dark backdrop
                // appears about one animation length later instead of sliding in with the content;
                // the null check covers the view not having been found.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (bgViewSpace != null){
                            bgViewSpace.setBackgroundColor(ContextCompat.getColor(getContext(), com.dalrivia.module.ibase.R.color.c_20000000));
                        }
                    }
                },DEFAULT_DURATION);
            }
        });
    }

    @Override
    public Animation onCreateDismissAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        builder.withTranslation(TranslationConfig.TO_BOTTOM);
        return builder.toDismiss(new AnimationHelper.OnAnimationCreateListener() {
            @Override
            public void onAnimationCreateFinish(@NonNull AnimationSet animationSet) {
                // Clears the backdrop to the transparent color after the same delay, once the
                // dismiss animation has been built.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (bgViewSpace != null){
                            bgViewSpace.setBackgroundColor(ContextCompat.getColor(getContext(), com.dalrivia.module.ibase.R.color.c_00000000));
                        }
                    }
                },DEFAULT_DURATION);
            }

            @Override
            public void onAnimationCreated(@NonNull Animation animation) {

            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    private void initCompanyView(Context context) {
        //设置适配器
        mListAdapter = new RecyclerCommonAdapter<SignAreLocal>(context, R.layout.item_sign_local, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, SignAreLocal signImageItem, int position) {
                // Reset on every bind because rows are recycled: a date row hidden by isShowData
                // would otherwise leave the image hidden when the row is reused for another type.
                holder.setVisible(R.id.iv_sign, true);
                //根据签名类型不一样展示不一样信息
                holder.setVisible(R.id.tv_use_info, SignatureType.hand.name().equals(signImageItem.getType())
                        || SignatureType.date.name().equals(signImageItem.getType()));
                ((TextView)holder.getView(R.id.tv_use_info)).setTextSize(TypedValue.COMPLEX_UNIT_DIP,10);
                // Date rows override the visibility set just above with isShowData, so hiding
                // dates blanks both label and image while the row stays in the list.
                if (SignatureType.date.name().equals(signImageItem.getType())){
                    holder.setText(R.id.tv_use_info, "签署日期");
                    holder.setVisible(R.id.tv_use_info, isShowData);
                    holder.setVisible(R.id.iv_sign, isShowData);
                }else {
                    holder.setText(R.id.tv_use_info, context.getString(com.garrerix.iresource.R.string.signature_use_intro));
                }
                // Rows of the name type show the local sign_add image instead of loading the
                // entry's URL.
                if (SignatureType.name.name().equals(signImageItem.getType())) {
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
        // Item clicks go through a ClickForwarder built with this popup; forwardItemClick below is
        // the public static path into the private onItemPressed.
        mListAdapter.setOnItemClickListener(new ClickForwarder(this, 29));
        //选择签名时间
        mTvCreateTime.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mPressItemCLick != null) mPressItemCLick.createTimeSign();
            }
        });
    }
    public static void forwardItemClick(SignatureAreSignPopup caller, View view, RecyclerView.ViewHolder holder, int position) {
        caller.onItemPressed(view, holder, position);
    }

    private void onItemPressed(View view, RecyclerView.ViewHolder holder, int position) {
        ImageView ivSign = holder.itemView.findViewById(R.id.iv_sign);
        if (mPressItemCLick != null) {
            // Matches the hidden date rows in convert: when isShowData is false, a tap on a date
            // entry does nothing.
            if (!isShowData && SignatureType.date.name().equals(mListAdapter.getData().get(position).getType())){
                return;
            }
            // getX and getY give the image's position inside its parent view, not on screen, and
            // the row index is passed along with the entry.
            mPressItemCLick.itemPressClick(mListAdapter.getData().get(position), ivSign.getX(), ivSign.getY(),ivSign.getWidth(),ivSign.getHeight(),position);
        }
    }



    /**
     * 添加位置
     * 时间
     */
    @SuppressLint("NotifyDataSetChanged")
    public void addData(SignAreLocal location) {
        if (mListAdapter == null) {
            return;
        }
        // Works on a copy so the new order can be built first; the copy still holds every entry
        // after the adapter's own list is cleared below.
        List<SignAreLocal> tempList = new ArrayList<>(mListAdapter.getData());
        int data_size = tempList.size();
        // A hand entry always lands at index 0 and replaces a hand entry already there: [date]
        // becomes [hand, date], and adding another hand then gives [hand2, date].
        if (SignatureType.hand.name().equals(location.getType())){//手签
            if (data_size == 0){
                tempList.add(0,location);
            }else if (SignatureType.hand.name().equals(mListAdapter.getData().get(0).getType())){
                tempList.set(0,location);
            }else {
                tempList.add(0,location);
            }
        }else if (SignatureType.date.name().equals(location.getType())) {//时间戳
            // A date entry replaces the last item when that item is already a date and is appended
            // otherwise, so [hand] becomes [hand, date] and a second date gives [hand, date2]; any
            // other type leaves the list as it was but still refreshes it.
            int index = mListAdapter.getData().size() - 1;
            if (index >= 0 && SignatureType.date.name().equals(mListAdapter.getData().get(index).getType())){
                tempList.set(index,location);
            }else {
                tempList.add(location);
            }
        }
        // Empties the adapter's list and refills it from the copy, refreshing after each step.
        mListAdapter.getData().clear();
        mListAdapter.notifyDataSetChanged();
        mListAdapter.getData().addAll(tempList);
        mListAdapter.notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<SignAreLocal> list, boolean isClear) {
        if (mListAdapter != null) {
            // With isClear false the new items are appended after the existing ones, without the
            // placement rules of addData.
            if (isClear)    mListAdapter.getData().clear();
            mListAdapter.getDatas().addAll(list);
            mListAdapter.notifyDataSetChanged();
        }
    }
    @SuppressLint("NotifyDataSetChanged")
    public void setDateVisibily(boolean isShowData){
        this.isShowData = isShowData;
        mListAdapter.notifyDataSetChanged();
    }

    public SignItemCLick getPressItemCLick() {
        return mPressItemCLick;
    }

    public void setPressItemCLick(SignItemCLick mPressItemCLick) {
        this.mPressItemCLick = mPressItemCLick;
    }

    /**
     * Host callback: itemPressClick receives the tapped entry, its image position and size and the
     * row index, while addSign and createTimeSign fire from the add button and the create-time
     * text.
     */
    public interface SignItemCLick {
        void itemPressClick(SignAreLocal signImageItem, float x, float y,int width,int height, int pos);

        void addSign();

        void createTimeSign();
    }

    /**
     * findViewById returns null before the content view exists, and then only the type is stored;
     * an empty type or "2" hides the add button, and any other value shows it.
     */
    public void setSignType(String signType) {
        this.mSignType = signType;
        if (findViewById(R.id.fl_add) != null)
            findViewById(R.id.fl_add).setVisibility(TextUtils.isEmpty(mSignType) || "2".equals(mSignType) ? View.GONE : View.VISIBLE);
    }
}
