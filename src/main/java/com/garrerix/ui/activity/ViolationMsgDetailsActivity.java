/*
 * Renders a details page for either a plain notice or a violation-type message, using only values
 * passed in the launching Intent's extras. beforeSetView copies those extras into fields, and
 * initView calls setViewData. setViewData parses the attachment JSON, inflates one of two layouts,
 * fills it and swaps it into fl_layout. For violation messages, initBtnState wires the appeal
 * button to a page opened with request code 1003. onActivityResult then updates the appeal entity
 * and calls setViewData again, which rebuilds the whole view from the fields.
 */
package com.garrerix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.radius.RadiusTextView;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrivia.module.ibase.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrerix.entity.FileDetailsEntity;
import com.garrerix.entity.MsgNoticeEntity;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ViolationMsgDetailsActivity extends BaseMvpActivity {
    /**
     * Appeal-record view placed in the title bar. It is kept so that a rebuild can detach the
     * previous one before adding a new one.
     */
    private View mRightView;
    /**
     * Badge inside mRightView, visible while the appeal entity's read status is 1.
     */
    private View unreadCountTextView;
    private MsgNoticeEntity mMsgNoticeEntity;      //违规信息
    private MsgNoticeEntity mAppealNoticeEntity;   //申诉实体类
    private FrameLayout fl_layout;
    /**
     * Attachments parsed from mFile. This becomes an empty list when parsing throws.
     */
    private List<FileDetailsEntity> mList;
    private View mView;
    /**
     * Recreated on every setViewData call, together with the list it is bound to.
     */
    private RecyclerCommonAdapter<FileDetailsEntity> mAdapter;
    /**
     * Any value other than 0 takes the violation branch.
     */
    private int mState;//0: 公告详情    1: 违规详情
    /**
     * mFile holds a JSON array of FileDetailsEntity objects.
     */
    private String mContent, mDescribe, mFile;
    /**
     * Drives the title, the visible rows and the texts below. The appeal-record icon and the
     * appeal button instead test mMsgNoticeEntity's own message type, so the two values are read
     * separately.
     */
    private int mMessageType;
    /**
     * Shown inside the deduction line; for example, 2 with message type 3 gives 扣分：2分.
     */
    private int mDeductScore;

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        // Without extras, every field keeps its default, so mState is 0 and the notice branch is
        // taken.
        if (getIntent().getExtras() != null) {
            mState = getIntent().getExtras().getInt("state");
            mContent = getIntent().getExtras().getString("content");
            mDescribe = getIntent().getExtras().getString("describe");
            mFile = getIntent().getExtras().getString("file");
            mMessageType = getIntent().getExtras().getInt("message_type");
            mDeductScore = getIntent().getExtras().getInt("deduct_score");
            // Both entities arrive as Serializable extras; a missing key leaves the field null.
            mMsgNoticeEntity = (MsgNoticeEntity) getIntent().getExtras().getSerializable("msgNoticeEntity");
            mAppealNoticeEntity = (MsgNoticeEntity) getIntent().getExtras().getSerializable("msgAppealNoticeEntity");
        }
    }

    @Override
    public int getLayout() {
        return com.garrerix.R.layout.activity_violation_msg_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // fl_layout must be found before setViewData runs, because that method replaces its
        // children.
        this.fl_layout = findViewById(com.garrerix.R.id.fl_layout);
        setViewData();
    }

    private void setViewData() {
        // A malformed JSON string throws and falls back to an empty list. A null result is left to
        // the null check made before the adapter is filled.
        try {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // FileDetailsEntity items rather than maps.
            Type type = new TypeToken<List<FileDetailsEntity>>() {
            }.getType();
            mList = new Gson().fromJson(mFile, type);
        } catch (Exception e) {
            mList = new ArrayList<>();
        }
        if (mState == 0) {
            titleBar.y("公告");
            mView = LayoutInflater.from(this).inflate(com.garrerix.R.layout.item_notice, null);
            TextView tv_content = mView.findViewById(com.garrerix.R.id.tv_content);
            TextView tv_title = mView.findViewById(com.garrerix.R.id.tv_title);
            TextView tv_time = mView.findViewById(com.garrerix.R.id.tv_time);
            // Each notice row is hidden when its text is empty, so an entity without a title or
            // time shows only the content.
            tv_title.setVisibility(TextUtils.isEmpty(mMsgNoticeEntity.getTitle()) ? View.GONE : View.VISIBLE);
            tv_time.setVisibility(TextUtils.isEmpty(mMsgNoticeEntity.getCreate_time()) ? View.GONE : View.VISIBLE);
            tv_content.setVisibility(TextUtils.isEmpty(mContent) ? View.GONE : View.VISIBLE);
            tv_title.setText(mMsgNoticeEntity.getTitle());
            tv_time.setText(mMsgNoticeEntity.getCreate_time());
            tv_content.setText(mContent);
        } else {
            // Views are looked up on a freshly inflated layout on every call, so texts and
            // listeners from an earlier build never carry over.
            mView = LayoutInflater.from(this).inflate(com.garrerix.R.layout.item_violation_notice, null);
            TextView tv_type = mView.findViewById(com.garrerix.R.id.tv_type);
            TextView tv_deduct = mView.findViewById(com.garrerix.R.id.tv_deduct);
            TextView tvState = mView.findViewById(com.garrerix.R.id.tv_state);  //抬头
            TextView tv_question = mView.findViewById(com.garrerix.R.id.tv_question);
            ImageView ivIng = mView.findViewById(com.garrerix.R.id.iv_ing);
            RadiusTextView rtv_state=mView.findViewById(com.garrerix.R.id.rtv_state);
            LinearLayout layoutStatus = mView.findViewById(com.garrerix.R.id.layoutStatus);
            RadiusTextView rtv_violation = mView.findViewById(com.garrerix.R.id.rtv_violation);
            TextView tv_group = mView.findViewById(com.garrerix.R.id.tv_group);
            TextView tv_time = mView.findViewById(com.garrerix.R.id.tv_time);
            RadiusTextView rtvApply = mView.findViewById(com.garrerix.R.id.rtvApply);
            // Runs first in this branch and reads mMsgNoticeEntity directly, so that entity must
            // be present for violation messages.
            initBtnState(rtvApply);
            tvState.setText("状态：");
            // The appeal-record icon appears only for entity message types 3 and 4, and only when
            // an appeal entity exists whose complain_record_disabled flag is 0.
            if (mMsgNoticeEntity!=null&&(mMsgNoticeEntity.getMessage_type() == 3 || mMsgNoticeEntity.getMessage_type() == 4)&&mAppealNoticeEntity!=null&&mAppealNoticeEntity.getComplain_record_disabled()==0) {
                //右上角申诉记录
                if (mRightView != null&&mRightView.getParent()!=null) {
                    // Detaches the icon from an earlier build, so repeated calls, such as the one
                    // after an appeal result, don't add a second copy.
                    titleBar.g.removeView(mRightView);
                    mRightView = null;
                }
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                mRightView = View.inflate(this, com.garrerix.R.layout.view_appeal_record, null);
                unreadCountTextView = mRightView.findViewById(com.garrerix.R.id.msg_unread);
                // Read status 1 shows the unread badge; any other value hides it.
                unreadCountTextView.setVisibility(mAppealNoticeEntity.getRead_status() == 1 ? View.VISIBLE : View.GONE);
                mRightView.setLayoutParams(params);
                titleBar.q(SizeUtils.dp2px(20));
                titleBar.c(titleBar.new ViewAction(mRightView));
                titleBar.setBackgroundColor(ContextCompat.getColor(this, com.garrerix.R.color.white));
                // The badge is hidden and read status set to 2 before navigating, so a later
                // setViewData keeps the badge hidden unless onActivityResult sets it back to 1.
                mRightView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        BundleBuilder builder = new BundleBuilder();
                        // The notice id travels as bind_id, the same key the appeal button uses.
                        builder.putString("bind_id", mMsgNoticeEntity.getId());
                        unreadCountTextView.setVisibility(View.GONE);
                        mAppealNoticeEntity.setRead_status(2);
                        JumpUtil.Companion.jumpTo("/app/appealRecord", builder.create());
                    }
                });
            }
            // Types 1 and 2 show the status row and hide the violation rows, while 3 and 4 do the
            // opposite and fill the group, date and type lines. Any other value matches no case
            // and leaves the layout's defaults.
            switch (mMessageType) {
                case 1://禁言
                    layoutStatus.setVisibility(View.VISIBLE);
                    titleBar.y("禁言详情");
                    tv_type.setVisibility(View.GONE);
                    tv_deduct.setVisibility(View.GONE);
                    tv_group.setVisibility(View.GONE);
                    tv_time.setVisibility(View.GONE);
                    break;
                case 2://解禁
                    layoutStatus.setVisibility(View.VISIBLE);
                    titleBar.y("解禁详情");
                    tv_type.setVisibility(View.GONE);
                    tv_deduct.setVisibility(View.GONE);
                    tv_group.setVisibility(View.GONE);
                    tv_time.setVisibility(View.GONE);
                    break;
                case 3://违规
                    layoutStatus.setVisibility(View.GONE);
                    titleBar.y("违规详情");
                    tv_group.setVisibility(View.VISIBLE);
                    tv_time.setVisibility(View.VISIBLE);
                    // Clearing first matters because the lines are added with append, which would
                    // otherwise add to any text the layout already holds.
                    tv_group.setText("");
                    tv_time.setText("");
                    tv_type.setText("");
                    // Each label is 5 characters including the full-width colon, so characters 0–5
                    // get c_666666 and the rest c_333333. For example, 违规群聊：Group A colours 违规群聊：
                    // and Group A differently.
                    String group = "违规群聊：" + mMsgNoticeEntity.getChat_group_name();
                    SpannableStringBuilder builder_group = new SpannableStringBuilder(group);
                    ForegroundColorSpan colorSpan_group1 = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.c_666666));
                    builder_group.setSpan(colorSpan_group1, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan colorSpan_group2 = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.c_333333));
                    builder_group.setSpan(colorSpan_group2, 5, builder_group.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_group.append(builder_group);
                    String time = "违规日期：" + mMsgNoticeEntity.getViolation_date();
                    SpannableStringBuilder builder_time = new SpannableStringBuilder(time);
                    ForegroundColorSpan colorSpan_time1 = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.c_666666));
                    builder_time.setSpan(colorSpan_time1, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan colorSpan_time2 = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.c_333333));
                    builder_time.setSpan(colorSpan_time2, 5, builder_time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_time.append(builder_time);
                    String type = "违规类型：" + mMsgNoticeEntity.getTypes();
                    SpannableStringBuilder builder_type = new SpannableStringBuilder(type);
                    ForegroundColorSpan color_type1 = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.c_666666));
                    builder_type.setSpan(color_type1, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan color_type2 = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.c_333333));
                    builder_type.setSpan(color_type2, 5, builder_type.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_type.append(builder_type);
                    break;
                // Same as case 3 apart from the title text and the 撤销类型： label, which is also 5
                // characters, so the split at 5 still holds.
                case 4:
                    layoutStatus.setVisibility(View.GONE);
                    titleBar.y("违规详情(已撤销)");
                    tv_group.setVisibility(View.VISIBLE);
                    tv_time.setVisibility(View.VISIBLE);
                    tv_group.setText("");
                    tv_time.setText("");
                    tv_type.setText("");
                    String group1 = "违规群聊：" + mMsgNoticeEntity.getChat_group_name();
                    SpannableStringBuilder builder_group1 = new SpannableStringBuilder(group1);
                    ForegroundColorSpan colorSpan_group_1 = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.c_666666));
                    builder_group1.setSpan(colorSpan_group_1, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan colorSpan_group_2 = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.c_333333));
                    builder_group1.setSpan(colorSpan_group_2, 5, builder_group1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_group.append(builder_group1);
                    String time1 = "违规日期：" + mMsgNoticeEntity.getViolation_date();
                    SpannableStringBuilder builder_time1 = new SpannableStringBuilder(time1);
                    ForegroundColorSpan colorSpan_time_1 = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.c_666666));
                    builder_time1.setSpan(colorSpan_time_1, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan colorSpan_time_2 = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.c_333333));
                    builder_time1.setSpan(colorSpan_time_2, 5, builder_time1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_time.append(builder_time1);
                    String type1 = "撤销类型：" + mMsgNoticeEntity.getTypes();
                    SpannableStringBuilder builder_type1 = new SpannableStringBuilder(type1);
                    ForegroundColorSpan color_type_1 = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.c_666666));
                    builder_type1.setSpan(color_type_1, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan color_type_2 = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.c_333333));
                    builder_type1.setSpan(color_type_2, 5, builder_type1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_type.append(builder_type1);
                    break;
            }
            // The old and new prohibition values pick the status pills, with 1 labelled 禁言 and 2
            // labelled 正常. Equal values show a single pill. A change shows both pills plus ivIng,
            // with the old value in rtv_state and the new value in rtv_violation.
            if (mMsgNoticeEntity.getOld_prohibition() == 1 && mMsgNoticeEntity.getNew_prohibition() == 1) {
                ivIng.setVisibility(View.GONE);
                rtv_state.setVisibility(View.GONE);
                rtv_violation.setVisibility(View.VISIBLE);
                rtv_violation.setText("禁言");
            } else if (mMsgNoticeEntity.getOld_prohibition() == 2 && mMsgNoticeEntity.getNew_prohibition() == 2) {
                ivIng.setVisibility(View.GONE);
                rtv_violation.setVisibility(View.GONE);
                rtv_state.setVisibility(View.VISIBLE);
                rtv_state.setText("正常");
            } else if (mMsgNoticeEntity.getOld_prohibition() == 2 && mMsgNoticeEntity.getNew_prohibition() == 1) {
                ivIng.setVisibility(View.VISIBLE);
                rtv_state.setVisibility(View.VISIBLE);
                rtv_violation.setVisibility(View.VISIBLE);
                rtv_state.setText("正常");
                rtv_violation.setText("禁言");
            } else if (mMsgNoticeEntity.getOld_prohibition() == 1 && mMsgNoticeEntity.getNew_prohibition() == 2) {
                ivIng.setVisibility(View.VISIBLE);
                rtv_state.setVisibility(View.VISIBLE);
                rtv_violation.setVisibility(View.VISIBLE);
                rtv_state.setText("禁言");
                rtv_violation.setText("正常");
            } else {
                // Any other pair hides everything first. The entity's message type may then bring
                // both pills back: type 1 reads 正常 then 禁言, and type 2 the reverse. The delegate
                // fields i and P get colours that swap along with the labels.
                ivIng.setVisibility(View.GONE);
                rtv_state.setVisibility(View.GONE);
                rtv_violation.setVisibility(View.GONE);
                if (mMsgNoticeEntity.getMessage_type() == 1) {//禁言
                    ivIng.setVisibility(View.VISIBLE);
                    rtv_state.setVisibility(View.VISIBLE);
                    rtv_violation.setVisibility(View.VISIBLE);
                    rtv_state.getDelegate().i = ContextCompat.getColor(this, com.garrerix.iresource.R.color.theme_D6EBFF);
                    rtv_violation.getDelegate().i = ContextCompat.getColor(this, com.garrerix.iresource.R.color.theme_FFF0D5);

                    rtv_state.getDelegate().P = ContextCompat.getColor(this, com.garrerix.iresource.R.color.theme_3392FF);
                    rtv_violation.getDelegate().P = ContextCompat.getColor(this, R.color.c_FFA200);

                    rtv_violation.setText("禁言");
                    rtv_state.setText("正常");
                } else if (mMsgNoticeEntity.getMessage_type() == 2) {//解禁
                    ivIng.setVisibility(View.VISIBLE);
                    rtv_state.setVisibility(View.VISIBLE);
                    rtv_violation.setVisibility(View.VISIBLE);
                    rtv_violation.setText("正常");
                    rtv_state.setText("禁言");

                    rtv_state.getDelegate().i = ContextCompat.getColor(this, com.garrerix.iresource.R.color.theme_FFF0D5);
                    rtv_violation.getDelegate().i = ContextCompat.getColor(this, com.garrerix.iresource.R.color.theme_D6EBFF);

                    rtv_state.getDelegate().P = ContextCompat.getColor(this, R.color.c_FFA200);
                    rtv_violation.getDelegate().P = ContextCompat.getColor(this, com.garrerix.iresource.R.color.theme_3392FF);
                }
            }
            // Cleared before append for the same reason as the violation rows.
            tv_deduct.setText("");
            tv_question.setText("");
            SpannableStringBuilder builder;
            String value;
            // Every type other than 1, 2 and 3 falls through to the revoke reason, so type 4 and
            // unknown types read 撤销原因.
            if (mMessageType == 1) {//禁言
                value = "禁言理由：" + mMsgNoticeEntity.getReason();
                builder = new SpannableStringBuilder(value);
            } else if (mMessageType == 2) {//解禁
                value = "解禁原因：" + mMsgNoticeEntity.getReason();
                builder = new SpannableStringBuilder(value);
            } else if (mMessageType == 3) {//违规
                value = "问题描述：" + mMsgNoticeEntity.getDescribe();
                builder = new SpannableStringBuilder(value);
            } else {//撤销
                value = "撤销原因：" + mMsgNoticeEntity.getRevoke_reason();
                builder = new SpannableStringBuilder(value);
            }
            // All four prefixes are 5 characters, so a single split at 5 fits every branch.
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.c_666666));
            builder.setSpan(colorSpan2, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.c_333333));
            builder.setSpan(colorSpan3, 5, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_question.append(builder);
            // Only type 3 uses the 3-character 扣分： prefix; every other type, including 1 and 2,
            // builds the 5-character 撤销扣分： form. For example, type 3 with score 2 gives 扣分：2分,
            // coloured c_666666 for 0–3 and c_333333 for 3–5.
            String tip = mMessageType == 3 ? "扣分：" + mDeductScore + "分" : "撤销扣分：" + mDeductScore + "分";
            SpannableStringBuilder builder1 = new SpannableStringBuilder(tip);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.c_666666));
            builder1.setSpan(colorSpan, 0, mMessageType == 3 ? 3 : 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.c_333333));
            builder1.setSpan(colorSpan1, mMessageType == 3 ? 3 : 5, builder1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_deduct.append(builder1);
            // The attachment block is hidden for types 1 and 2 and shown for all others.
            mView.findViewById(com.garrerix.R.id.layoutAttach).setVisibility((mMessageType == 1 || mMessageType == 2) ? View.GONE : View.VISIBLE);
        }
        // Runs for both layouts, so item_notice must also contain an rv_list view. Its visibility
        // follows mMessageType even on the notice page.
        RecyclerView rv_list1 = mView.findViewById(com.garrerix.R.id.rv_list);
        rv_list1.setVisibility((mMessageType == 1 || mMessageType == 2) ? View.GONE : View.VISIBLE);
        rv_list1.setLayoutManager(new LinearLayoutManager(this));
        // Each rebuild gets a new adapter over an empty list, and the parsed files are copied in
        // only when mList is not null.
        mAdapter = new ViolationFileAdapter(this, this, com.garrerix.R.layout.item_violation_file, new ArrayList<>());
        rv_list1.setAdapter(mAdapter);
        if (mList != null) {
            mAdapter.getDatas().clear();
            mAdapter.getDatas().addAll(mList);
            mAdapter.notifyDataSetChanged();
        }
        // Replacing the children rather than only adding keeps a single content view when
        // setViewData runs again.
        fl_layout.removeAllViews();
        fl_layout.addView(mView);
    }

    /**
     * Left empty, because setViewData does all the title-bar work once it knows the state and
     * message type.
     */
    @Override
    public void setTitleBar() {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1003 is the request code used when the appeal button opens its page, and only a
        // RESULT_OK from that page updates the entity.
        if (requestCode == 1003 && resultCode == RESULT_OK) {
            if (mAppealNoticeEntity!=null){
                // 申诉中 is not 去申诉, so the rebuilt button gets c_40006EDC and no click listener.
                // Record flag 0 and read status 1 make the record icon show with its badge, for
                // entity types 3 and 4.
                mAppealNoticeEntity.setCanonical_button("申诉中");
                mAppealNoticeEntity.setComplain_record_disabled(0);
                mAppealNoticeEntity.setRead_status(1);
                setViewData();
            }
        }
    }

    private void initBtnState(RadiusTextView tvState) {
        // Visible only for entity message types 3 and 4; the text and colour are still set while
        // it is hidden.
        tvState.setVisibility(mMsgNoticeEntity.getMessage_type()==3||mMsgNoticeEntity.getMessage_type()==4?View.VISIBLE:View.GONE);
        if (mAppealNoticeEntity!=null){
            tvState.setText(mAppealNoticeEntity.getCanonical_button());
            // Only the exact text 去申诉 makes the button clickable. The early return keeps the
            // c_40006EDC colour from overwriting c_006EDC.
            if ("去申诉".equals(mAppealNoticeEntity.getCanonical_button())) {
                tvState.getDelegate().i = ContextCompat.getColor(this, R.color.c_006EDC);
                tvState.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Launched with request code 1003 so that onActivityResult can refresh the
                        // page afterwards.
                        JumpUtil.Companion.jumpTo(ViolationMsgDetailsActivity.this, "/app/appealActivity", new BundleBuilder().putString("bind_id",mMsgNoticeEntity.getId()).create(),1003);
                    }
                });
                return;
            }
            tvState.getDelegate().i = ContextCompat.getColor(this, R.color.c_40006EDC);
        }
    }


    /**
     * No presenter is used; the page works only from Intent data.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
