/*
 * Files a complaint against a lawyer from a group chat. The group id and a LawyerInfoBean come
 * from the intent, and the lawyer's name and avatar are shown above a text box. On submit, the
 * content, group id, lawyer id and lawyer name go to ChatLawyerComplaintPresenter.imComplaint.
 * Success shows a toast and leaves the screen.
 */
package com.garrerix.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrivia.module.ibase.utils.ScreenUtils;
import com.garrerix.R;
import com.garrerix.mvp.ChatLawyerComplaintCovenant;
import com.garrerix.mvp.ChatLawyerComplaintPresenter;
import com.garrerix.utils.http.IMHttpUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.LawyerInfoBean;
import com.belratro.common.utils.picture.GlideUtil;

import java.util.Map;

import okhttp3.RequestBody;

public class ChatLawyerComplaintActivity extends BaseMvpActivity<ChatLawyerComplaintPresenter> implements ChatLawyerComplaintCovenant.MvpView, View.OnClickListener {

    private String mGroupId;
    private LawyerInfoBean mLawyerInfo;

    RoundedImageView riv_img;
    TextView tv_name;
    EditText et_content;

    @Override
    public void beforeSetView() {
        if (getIntent().getExtras() != null) {
            mGroupId = getIntent().getExtras().getString("groupId");
            mLawyerInfo = (LawyerInfoBean) getIntent().getExtras().getSerializable("lawyerInfo");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_chat_lawyer_complaint;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        riv_img = (RoundedImageView) findViewById(R.id.riv_img);
        tv_name = (TextView) findViewById(R.id.tv_name);
        et_content = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.tv_commit).setOnClickListener(this);

        // Without lawyer info the header keeps its layout defaults.
        if (mLawyerInfo != null) {
            tv_name.setText(mLawyerInfo.getName());
            // Loads the avatar with a 2dp corner radius, passing the default user image for both
            // fallback image arguments.
            GlideUtil.loadImageViewRoundCrop(this, mLawyerInfo.getImg(), ScreenUtils.instance(this).dip2px(2), riv_img, com.garrerix.iresource.R.mipmap.defalut_user, com.garrerix.iresource.R.mipmap.defalut_user);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_commit) {
            // Text that is empty after trimming is refused before any request is built.
            if (com.aliyun.auikits.aiagent.CommonCalls.trimmedTextLength(et_content) == 0) {
                showToast("投诉内容不能为空");
                return;
            }
            // Sends the untrimmed text together with the group id and the lawyer's id and name
            // read from mLawyerInfo.
            Map<String, RequestBody> map = IMHttpUtils.setLawRequestBody(et_content.getText().toString(), mGroupId, mLawyerInfo.getId(), mLawyerInfo.getName());
            mvpPresenter.imComplaint(map);
        }
    }

    @Override
    public ChatLawyerComplaintPresenter createPresenter() {
        return new ChatLawyerComplaintPresenter(this);
    }

    @Override
    public void setTitleBar() {
        titleBar.setTitle(getString(com.garrerix.iresource.R.string.title_complaints_fk));
    }

    @Override
    public void onImComplaintSuccess(BaseModel<Object> entity) {
        showToast("投诉已提交");
        onBackPressed();
    }
}
