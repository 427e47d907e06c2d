/*
 * Collects a feedback type and a text message, submits them through the presenter, then confirms
 * success in a popup that closes the screen. The four type buttons act as a single choice: a tap
 * marks only that button selected and stores its visible label as mSettleType. The commit tap
 * requires a type and non-blank content, builds a request body map with HttpUtils.getFaceBack and
 * hands it to the presenter. onFaceBackResult shows the popup only on success.
 */
package com.garrerix.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.aries.ui.view.radius.RadiusEditText;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrivia.module.ibase.R;
import com.garrerix.mvp.FaceBackContract;
import com.garrerix.mvp.FaceBackPresenter;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.update.view.CustomMessagePopup;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 反馈
 */
public class FaceBackActivity extends BaseMvpActivity<FaceBackPresenter> implements FaceBackContract.MvpView, View.OnClickListener {
    CustomMessagePopup customMessagePopup;
    private Button mTvJiaMen;
    private Button mTvFlv;
    private Button mTvGongYingShang;
    private Button mTvSuSong;
    /**
     * Empty until a type button is tapped; it then holds that button's label text, which is what
     * gets submitted as the type.
     */
    private String mSettleType = "";
    private RadiusEditText retContent;

    @Override
    public int getLayout() {
        return com.garrerix.R.layout.activity_face_back;
    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void initView(Bundle extras) {
        mTvJiaMen = findViewById(com.garrerix.R.id.tv_jia_men);
        mTvFlv = findViewById(com.garrerix.R.id.tv_faLv_plat);
        mTvGongYingShang = findViewById(com.garrerix.R.id.tv_gongYingShang);
        mTvSuSong = findViewById(com.garrerix.R.id.tv_suSong);
        retContent = findViewById(com.garrerix.R.id.ret_content);
        findViewById(com.garrerix.R.id.tv_commit).setOnClickListener(this);
        mTvJiaMen.setOnClickListener(this);
        mTvFlv.setOnClickListener(this);
        mTvGongYingShang.setOnClickListener(this);
        mTvSuSong.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.garrerix.R.id.tv_commit) {
            // The type is checked before the content, so with both missing only the type prompt
            // appears.
            if (TextUtils.isEmpty(mSettleType)) {
                showToast("请选择反馈与建议类型");
                return;
            }
            // Content made only of spaces trims to length 0 and is rejected; the trimmed text is
            // what is sent.
            if (retContent.getText().toString().trim().length() == 0){
                showToast("请输入反馈与建议内容");
                return;
            }

            if (mvpPresenter != null) {
                Map<String, RequestBody> body = HttpUtils.getFaceBack(mSettleType, retContent.getText().toString().trim());
                mvpPresenter.onFaceBack(body);
            }

        } else if (id == com.garrerix.R.id.tv_jia_men) {
            // setDemand receives the tapped button's own id, so that button alone ends up
            // selected.
            setDemand(com.garrerix.R.id.tv_jia_men);
            mSettleType = mTvJiaMen.getText().toString();
        } else if (id == com.garrerix.R.id.tv_faLv_plat) {
            setDemand(com.garrerix.R.id.tv_faLv_plat);
            mSettleType = mTvFlv.getText().toString();
        } else if (id == com.garrerix.R.id.tv_gongYingShang) {
            setDemand(com.garrerix.R.id.tv_gongYingShang);
            mSettleType = mTvGongYingShang.getText().toString();
        } else if (id == com.garrerix.R.id.tv_suSong) {
            setDemand(com.garrerix.R.id.tv_suSong);
            mSettleType = mTvSuSong.getText().toString();
        }
    }

    /**
     * 反馈意见回调
     *
     * @param isSuccess 是否成功
     */
    @Override
    public void onFaceBackResult(boolean isSuccess) {
        // A failed submission shows nothing here and leaves the form as it was.
        if (isSuccess) {
            showDialogPop();
        }
    }

    /**
     * 设置需求选择
     *
     * @param id 需求ID
     */
    private void setDemand(int id) {
        // Each button is selected exactly when its id equals the given id, so passing tv_suSong
        // leaves only mTvSuSong selected and clears the other three.
        mTvJiaMen.setSelected(mTvJiaMen.getId() == id);
        mTvFlv.setSelected(mTvFlv.getId() == id);
        mTvGongYingShang.setSelected(mTvGongYingShang.getId() == id);
        mTvSuSong.setSelected(mTvSuSong.getId() == id);
    }

    @Override
    public void setTitleBar() {
        titleBar.y(getString(com.garrerix.iresource.R.string.feedback));
        titleBar.C(18);
        titleBar.A(true);
        titleBar.q(SizeUtils.dp2px(20));
    }


    /**
     * 展示弹窗
     */
    private void showDialogPop() {
        // The popup is built once and reused; a second successful submission shows the same
        // instance.
        if (customMessagePopup == null) {
            customMessagePopup = new CustomMessagePopup(this, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, "", "您的反馈和建议已经收到，我们会认真评估并跟进处理，感谢您的支持。");
            customMessagePopup.setPopupGravity(Gravity.CENTER);
            customMessagePopup.setEnableCancel(false);
            customMessagePopup.setTitleEnable(false);
            // R here is the imported ibase module's R class, while this screen's views and layout
            // use com.garrerix.R by full name.
            customMessagePopup.setContentColor(R.color.c_4B4B4B);
            customMessagePopup.setContentFontSize(16);
            customMessagePopup.setContentStyle(Typeface.DEFAULT);
            customMessagePopup.setConfirmContent("好的");
            customMessagePopup.setCustomMessageClick(this::closeAfterNotice);
        }
        // The outside-touch flags are set on every show, not only when the popup is created.
        customMessagePopup.setOutSideTouchable(false);
        customMessagePopup.setOutSideDismiss(false);
        customMessagePopup.showPopupWindow();
    }

    @Override
    public FaceBackPresenter createPresenter() {
        return new FaceBackPresenter(this);
    }


    /**
     * Called by the popup's confirm button; it dismisses the popup first and then leaves the
     * screen through onBackPressed.
     */
    void closeAfterNotice(View v) {
        customMessagePopup.dismiss();
        onBackPressed();
    }

}
