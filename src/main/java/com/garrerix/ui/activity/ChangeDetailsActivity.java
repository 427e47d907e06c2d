/*
 * Shows the details of one change request that arrives as a Serializable "changeList" extra, along
 * with an int "type" extra that picks one of three layouts to inflate into a frame container.
 * beforeSetView reads both extras into fields, and initView depends on those fields, so it must
 * run after them. initView fills the chosen layout's fields. It then applies the parts common to
 * all layouts, driven by the request status: the status icon, the revoke button, the pass-time
 * line and the reject box. Revoking runs from the button to a confirmation dialog, then to the
 * presenter, and back through onChangeRevokeSuc, which broadcasts an event and closes the screen.
 */
package com.garrerix.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.aries.ui.widget.alert.UIAlertDialog;
import com.blankj.utilcode.util.SizeUtils;
import com.garrerix.R;
import com.garrerix.entity.ChangeListEntity;
import com.garrerix.event.ChangeListEvent;
import com.garrerix.mvp.ChangeDetailsCovenant;
import com.garrerix.mvp.ChangeDetailsPresenter;
import com.belratro.common.ShowPhotoActivity;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.utils.BundleBuilder;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives presenter callbacks as the MvpView; the presenter built in createPresenter is used
 * later through mvpPresenter to send the revoke request.
 */
public class ChangeDetailsActivity extends BaseMvpActivity<ChangeDetailsPresenter> implements ChangeDetailsCovenant.MvpView {

    /**
     * Selects the layout: 1 shows the basic change layout, 2 shows the complete layout, and any
     * other value shows the reject layout.
     */
    private int mType;
    /**
     * Stays null when the intent has no extras, and initView dereferences it without a check, so
     * callers must always supply it.
     */
    private ChangeListEntity mChangeListEntity;
    /**
     * Host for the single inflated detail view; it is filled once at the end of initView.
     */
    private FrameLayout fl_layout;

    @Override
    public void beforeSetView() {
        // Without extras, both fields keep their defaults: mType is 0 and the entity is null.
        if(getIntent().getExtras() != null){
            // Bundle.getInt returns 0 for a missing key, so a missing "type" falls through to the
            // reject layout branch.
            mType = getIntent().getExtras().getInt("type");
            mChangeListEntity = (ChangeListEntity)getIntent().getExtras().getSerializable("changeList");
        }
    }

    @Override
    public void setTitleBar() {
        titleBar.y("变更详情");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_change_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        fl_layout = findViewById(R.id.fl_layout);
        View view;
        if(mType == 1){
            // Inflated with attachToRoot false so the container's layout params apply, but the
            // view is only added after every branch and the status block have configured it.
            view = LayoutInflater.from(this).inflate(R.layout.item_change_details,fl_layout,false);
            TextView tv_type = view.findViewById(R.id.tv_type);
            TextView tv_time = view.findViewById(R.id.tv_time);
            TextView tv_group = view.findViewById(R.id.tv_group);
            TextView tv_phone = view.findViewById(R.id.tv_phone);
            TextView tv_new_phone = view.findViewById(R.id.tv_new_phone);
            TextView tv_is_remove = view.findViewById(R.id.tv_is_remove);

            tv_type.setText(mChangeListEntity.getType());
            tv_time.setText(mChangeListEntity.getCreate_time());
            tv_group.setText(mChangeListEntity.getGroup_id());
            tv_phone.setText(mChangeListEntity.getPrimary_phone());
            tv_new_phone.setText(mChangeListEntity.getNew_phone());
            // Flag value 1 maps to "是"; every other value, including 0 or unknown codes, maps to
            // "否". The same mapping is used for each yes/no flag below.
            tv_is_remove.setText(mChangeListEntity.getPrimary_phone_status() == 1 ? "是" : "否");
        }else if(mType == 2){
            view = LayoutInflater.from(this).inflate(R.layout.item_change_details_complete,fl_layout,false);
            TextView tv_type = view.findViewById(R.id.tv_type);
            TextView tv_time = view.findViewById(R.id.tv_time);
            TextView tv_group = view.findViewById(R.id.tv_group);
            TextView tv_service_phone = view.findViewById(R.id.tv_service_phone);
            TextView tv_new_service_phone = view.findViewById(R.id.tv_new_service_phone);
            TextView tv_is_update = view.findViewById(R.id.tv_is_update);
            TextView tv_is_update_title = view.findViewById(R.id.tv_is_update_title);
            TextView tv_phone = view.findViewById(R.id.tv_phone);
            TextView tv_new_phone = view.findViewById(R.id.tv_new_phone);
            TextView tv_is_original = view.findViewById(R.id.tv_is_original);
            TextView tv_is_remove = view.findViewById(R.id.tv_is_remove);
            TextView tv_give_phone = view.findViewById(R.id.tv_give_phone);
            TextView tv_give_name = view.findViewById(R.id.tv_give_name);
            TextView tv_remove_phone = view.findViewById(R.id.tv_remove_phone);
            TextView tv_see_service = view.findViewById(R.id.tv_see_service);

            tv_type.setText(mChangeListEntity.getType());
            tv_time.setText(mChangeListEntity.getCreate_time());
            tv_group.setText(mChangeListEntity.getGroup_id());
            // This row shows the service-subject flag as yes/no, while the new subject text goes
            // in the next row.
            tv_service_phone.setText(mChangeListEntity.getService_subject_status() == 1 ? "是" : "否");
            tv_new_service_phone.setText(mChangeListEntity.getNew_service_subject());
            tv_is_update.setText(mChangeListEntity.getNew_phone_status() == 1 ? "是" : "否");
            tv_phone.setText(mChangeListEntity.getPrimary_phone());
            tv_new_phone.setText(mChangeListEntity.getNew_phone());
            tv_is_remove.setText(mChangeListEntity.getPrimary_phone_status() == 1 ? "是" : "否");
            tv_give_phone.setText(mChangeListEntity.getGiver_status() == 1 ? "是" : "否");
            tv_give_name.setText(mChangeListEntity.getGiver_name());
            tv_remove_phone.setText(mChangeListEntity.getRemove_group_phone());

            TextView tv_new_service_phone_title = view.findViewById(R.id.tv_new_service_phone_title);
            TextView tv_give_name_title = view.findViewById(R.id.tv_give_name_title);
            TextView tv_original_phone = view.findViewById(R.id.tv_original_phone);
            TextView tv_new_phone_title = view.findViewById(R.id.tv_new_phone_title);
            TextView tv_remove_phone_title = view.findViewById(R.id.tv_remove_phone_title);
            TextView tv_see = view.findViewById(R.id.tv_see);
            TextView tv_address_title = view.findViewById(R.id.tv_address_title);
            TextView tv_address_name = view.findViewById(R.id.tv_address_name);
            TextView tv_et_address_title = view.findViewById(R.id.tv_et_address_title);
            TextView tv_et_address_name = view.findViewById(R.id.tv_et_address_name);

            // Region texts are set before the visibility rules, so the rules below only decide
            // whether they show.
            tv_address_name.setText(mChangeListEntity.getChange_front_region());
            tv_et_address_name.setText(mChangeListEntity.getChange_after_region());
            // When the service flag is 1, each title/value pair appears only if its string is
            // non-empty. The photo link and its image follow the subject id, not the subject name.
            // When the flag is not 1, the whole group is hidden whatever the data holds, including
            // the update flag row, which the flag-1 path leaves as the layout defines it.
            if(mChangeListEntity.getService_subject_status() == 1){
                tv_new_service_phone_title.setVisibility(TextUtils.isEmpty(mChangeListEntity.getNew_service_subject()) ? View.GONE : View.VISIBLE);
                tv_new_service_phone.setVisibility(TextUtils.isEmpty(mChangeListEntity.getNew_service_subject()) ? View.GONE : View.VISIBLE);
                tv_see_service.setVisibility(TextUtils.isEmpty(mChangeListEntity.getNew_subject_id()) ? View.GONE : View.VISIBLE);
                view.findViewById(R.id.tv_service_img).setVisibility(TextUtils.isEmpty(mChangeListEntity.getNew_subject_id()) ? View.GONE : View.VISIBLE);
                tv_address_title.setVisibility(TextUtils.isEmpty(mChangeListEntity.getChange_front_region()) ? View.GONE : View.VISIBLE);
                tv_address_name.setVisibility(TextUtils.isEmpty(mChangeListEntity.getChange_front_region()) ? View.GONE : View.VISIBLE);
                tv_et_address_title.setVisibility(TextUtils.isEmpty(mChangeListEntity.getChange_after_region()) ? View.GONE : View.VISIBLE);
                tv_et_address_name.setVisibility(TextUtils.isEmpty(mChangeListEntity.getChange_after_region()) ? View.GONE : View.VISIBLE);
            }else{
                tv_new_service_phone_title.setVisibility(View.GONE);
                tv_new_service_phone.setVisibility(View.GONE);
                tv_see_service.setVisibility(View.GONE);
                view.findViewById(R.id.tv_service_img).setVisibility(View.GONE);
                tv_is_update_title.setVisibility(View.GONE);
                tv_is_update.setVisibility(View.GONE);
                tv_address_title.setVisibility(View.GONE);
                tv_address_name.setVisibility(View.GONE);
                tv_et_address_title.setVisibility(View.GONE);
                tv_et_address_name.setVisibility(View.GONE);
            }

            // The same pattern applies to the phone group; the else path also hides the "original"
            // and "remove" rows that the flag-1 path leaves untouched.
            if(mChangeListEntity.getNew_phone_status() == 1){
                tv_original_phone.setVisibility(TextUtils.isEmpty(mChangeListEntity.getPrimary_phone()) ? View.GONE : View.VISIBLE);
                tv_phone.setVisibility(TextUtils.isEmpty(mChangeListEntity.getPrimary_phone()) ? View.GONE : View.VISIBLE);
                tv_new_phone_title.setVisibility(TextUtils.isEmpty(mChangeListEntity.getNew_phone()) ? View.GONE : View.VISIBLE);
                tv_new_phone.setVisibility(TextUtils.isEmpty(mChangeListEntity.getNew_phone()) ? View.GONE : View.VISIBLE);
            }else{
                tv_original_phone.setVisibility(View.GONE);
                tv_phone.setVisibility(View.GONE);
                tv_new_phone_title.setVisibility(View.GONE);
                tv_new_phone.setVisibility(View.GONE);
                tv_is_original.setVisibility(View.GONE);
                tv_is_remove.setVisibility(View.GONE);
            }

            // Giver group: the name pair follows giver_name, while the photo link and its image
            // follow giver_id, so a name can show without a viewable photo.
            if(mChangeListEntity.getGiver_status() == 1){
                tv_give_name_title.setVisibility(TextUtils.isEmpty(mChangeListEntity.getGiver_name()) ? View.GONE : View.VISIBLE);
                tv_give_name.setVisibility(TextUtils.isEmpty(mChangeListEntity.getGiver_name()) ? View.GONE : View.VISIBLE);
                view.findViewById(R.id.tv_register_img).setVisibility(TextUtils.isEmpty(mChangeListEntity.getGiver_id()) ? View.GONE : View.VISIBLE);
                tv_see.setVisibility(TextUtils.isEmpty(mChangeListEntity.getGiver_id()) ? View.GONE : View.VISIBLE);
                tv_remove_phone_title.setVisibility(TextUtils.isEmpty(mChangeListEntity.getRemove_group_phone()) ? View.GONE : View.VISIBLE);
                tv_remove_phone.setVisibility(TextUtils.isEmpty(mChangeListEntity.getRemove_group_phone()) ? View.GONE : View.VISIBLE);
            }else{
                tv_give_name_title.setVisibility(View.GONE);
                tv_give_name.setVisibility(View.GONE);
                view.findViewById(R.id.tv_register_img).setVisibility(View.GONE);
                tv_see.setVisibility(View.GONE);
                tv_remove_phone_title.setVisibility(View.GONE);
                tv_remove_phone.setVisibility(View.GONE);
            }

            // Listeners are attached even when these views are GONE; a gone view receives no
            // clicks, so the handlers run only when the matching id was non-empty.
            tv_see_service.setOnClickListener(this::showNewSubjectPhoto);

            tv_see.setOnClickListener(this::showGiverPhoto);
        }else{
            view = LayoutInflater.from(this).inflate(R.layout.item_change_details_reject,fl_layout,false);
            TextView tv_type = view.findViewById(R.id.tv_type);
            TextView tv_time = view.findViewById(R.id.tv_time);
            TextView tv_group = view.findViewById(R.id.tv_group);
            TextView tv_law_group = view.findViewById(R.id.tv_law_group);
            TextView tv_see = view.findViewById(R.id.tv_see);

            tv_type.setText(mChangeListEntity.getType());
            tv_time.setText(mChangeListEntity.getCreate_time());
            tv_group.setText(mChangeListEntity.getGroup_id());
            tv_law_group.setText(mChangeListEntity.getNew_group_name());

            // This layout's photo link is always clickable; it does not check whether the business
            // change picture is empty.
            tv_see.setOnClickListener(this::showBusinessChangePhoto);
        }

        // The ids below are looked up on whichever layout was inflated, so all three layouts must
        // define them, or findViewById returns null and the calls that follow throw.
        ImageView iv_type = view.findViewById(R.id.iv_type);
        View rtv_revoke = view.findViewById(R.id.rtv_revoke);
        // The revoke button is offered only while the request is pending, which is status 1.
        rtv_revoke.setVisibility(mChangeListEntity.getStatus() == 1 ? View.VISIBLE : View.GONE);
        TextView tv_surplus = view.findViewById(R.id.tv_surplus);
        RadiusLinearLayout rll_reject = view.findViewById(R.id.rll_reject);
        TextView tv_reject_type = view.findViewById(R.id.tv_reject_type);
        TextView tv_reject = view.findViewById(R.id.tv_reject);
        View view_line = view.findViewById(R.id.view_line);

        // These are defaults before the per-status blocks. For a status outside 1 to 4, only these
        // apply, and iv_type keeps whatever image the layout sets.
        view_line.setVisibility(mChangeListEntity.getStatus() == 1 ? View.GONE : View.VISIBLE);
        tv_surplus.setVisibility(mChangeListEntity.getStatus() == 1 ? View.GONE : View.VISIBLE);

        // Status 1 ends with tv_surplus visible, overriding the hide two lines above, because the
        // later call wins.
        if(mChangeListEntity.getStatus() == 1){//申请中
            iv_type.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.apply_ing));
            rtv_revoke.setOnClickListener(this::showRevokeDialog);
            rll_reject.setVisibility(View.GONE);
            tv_surplus.setVisibility(View.VISIBLE);
        }
        // A passed request reuses the reject box but hides the reason line; tv_reject_type keeps
        // its layout content.
        if(mChangeListEntity.getStatus() == 2){//通过
            rll_reject.setVisibility(View.VISIBLE);
            tv_reject.setVisibility(View.GONE);
            tv_surplus.setVisibility(View.VISIBLE);
            // If getUpdate_time returns null, string concatenation prints the text "null".
            tv_surplus.setText("通过时间："+mChangeListEntity.getUpdate_time());
            iv_type.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.apply_ing_adopt));
        }
        if(mChangeListEntity.getStatus() == 3){//驳回
            tv_surplus.setVisibility(View.GONE);
            rll_reject.setVisibility(View.VISIBLE);
            // Two colours split each reject line into a grey label and a darker value.
            ForegroundColorSpan fColor1 = new ForegroundColorSpan(ContextCompat.getColor(getMContext(), com.dalrivia.module.ibase.R.color.c_666666));
            ForegroundColorSpan fColor2 = new ForegroundColorSpan(ContextCompat.getColor(getMContext(), com.dalrivia.module.ibase.R.color.c_333333));

            // The label "驳回类型：" is five characters long, so the label span is 0 to 5 and the value
            // span runs from 5 to the end. For example, a reject type of "AB" gives length 7 and a
            // value span of 5 to 7. A null type concatenates as "null".
            SpannableStringBuilder builder1 = new SpannableStringBuilder("驳回类型："+mChangeListEntity.getReject_type());
            builder1.setSpan(fColor1, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder1.setSpan(fColor2, 5, builder1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_reject_type.setText(builder1);

            // The label here is also five characters long, so the same 0 to 5 split holds for the
            // reason text.
            SpannableStringBuilder builder2 = new SpannableStringBuilder("驳回原因："+mChangeListEntity.getReject());
            builder2.setSpan(fColor1, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder2.setSpan(fColor2, 5, builder2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_reject.setText(builder2);
            iv_type.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.apply_ing_reject));
        }
        // For a revoked request, both the reject box and the surplus line end up hidden; the final
        // GONE call overrides the VISIBLE call before it.
        if(mChangeListEntity.getStatus() == 4){//已撤销
            rll_reject.setVisibility(View.GONE);
            tv_surplus.setVisibility(View.VISIBLE);
            view.findViewById(R.id.view_line).setVisibility(View.GONE);
            tv_surplus.setVisibility(View.GONE);
            iv_type.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.apply_ing_revoke));
        }

        // Added only here and only once. Running initView again on the same container would stack
        // a second detail view under the first.
        fl_layout.addView(view);
    }

    @Override
    public ChangeDetailsPresenter createPresenter() {
        return new ChangeDetailsPresenter(this);
    }

    @Override
    public void onChangeRevokeSuc() {
        // Posts on the default EventBus so any subscriber to ChangeListEvent learns that a revoke
        // succeeded, and only then closes the screen.
        EventBus.getDefault().post(new ChangeListEvent());
        finish();
    }

    /**
     * Opens ShowPhotoActivity with an "imgUrl" built by appending the new subject id to a fixed
     * upload base address. The link that triggers this is hidden when the id is empty.
     */
    void showNewSubjectPhoto(View v) {
        BundleBuilder bundleBuilder = new BundleBuilder();
        String new_subject_id = mChangeListEntity.getNew_subject_id();
        startActivity(ShowPhotoActivity.class,bundleBuilder.putString("imgUrl", "https://files.example/uploads/"+new_subject_id).create());
    }

    /**
     * Works like showNewSubjectPhoto but uses the giver id; its link is hidden when giver_id is
     * empty.
     */
    void showGiverPhoto(View v) {
        BundleBuilder bundleBuilder = new BundleBuilder();
        String giver_id = mChangeListEntity.getGiver_id();
        startActivity(ShowPhotoActivity.class,bundleBuilder.putString("imgUrl", "https://files.example/uploads/"+giver_id).create());
    }

    /**
     * Works like the other photo handlers but uses the business change picture name. No emptiness
     * check guards this path, so an empty value yields just the base address.
     */
    void showBusinessChangePhoto(View v) {
        BundleBuilder bundleBuilder = new BundleBuilder();
        String business_change_picture = mChangeListEntity.getBusiness_change_picture();
        startActivity(ShowPhotoActivity.class,bundleBuilder.putString("imgUrl", "https://files.example/uploads/"+business_change_picture).create());
    }

    /**
     * Asks the user to confirm before revoking. The first button's listener only dismisses the
     * dialog, and the second button's listener hands off to revokeAndDismiss.
     */
    void showRevokeDialog(View v) {
        UIAlertDialog.DividerIOSBuilder builder = new UIAlertDialog.DividerIOSBuilder(this);
        builder.n("提示")
                .o(com.aries.ui.widget.alert.R.color.colorAlertTitle)
                .f("确定撤销申请？")
                .g(com.aries.ui.widget.alert.R.color.colorAlertMessage)
                .i("暂不撤销", (dialog, which) -> dialog.dismiss())
                .j(com.aries.ui.widget.alert.R.color.colorAlertButton)
                .k("确定", this::revokeAndDismiss)
                .l(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_006EDC));
        builder.i = SizeUtils.dp2px(120.0F);
        UIAlertDialog alertDialog = builder.p();
        alertDialog.b();
        alertDialog.show();
    }

    void revokeAndDismiss(DialogInterface dialog, int which) {
        // The numeric id is sent as its decimal string. The dialog closes at once without waiting
        // for the result; the screen closes only if the presenter later calls onChangeRevokeSuc.
        mvpPresenter.changeRevoke(String.valueOf(mChangeListEntity.getId()));
        dialog.dismiss();
    }

}
