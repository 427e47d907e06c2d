/*
 * Lets the user edit a nickname and sends the new value to the server through NameSetPresenter.
 * The current name arrives as the "name" extra before the layout is set. The input's maximum
 * length depends on the user class stored in AuthInfo. Saving posts a multipart "name" field. The
 * presenter then reports either through onSingleInfoEditSuc, which starts an IM profile update
 * whose callback closes the screen, or through updateNameResult. Both closing paths set RESULT_OK
 * for the caller.
 */
package com.garrerix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garrerix.R;
import com.garrerix.mvp.NameSetPresenter;
import com.garrerix.mvp.NickNameSetCovenant;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.SerializableSpTools;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.Map;

import okhttp3.RequestBody;

public class NickNameSetActivity extends BaseMvpActivity<NameSetPresenter> implements NickNameSetCovenant.MvpView {
    private EditText mEtNickName;
    private String mName;
    /**
     * Set by updateNameResult; when true, leaving with back returns the edited text as the
     * nickName extra.
     */
    private boolean isUpdate;
    private TextView tvTips;

    @Override
    public void beforeSetView() {
        if (null != getIntent().getExtras()) {
            // It is read here so it is ready when initView fills the field; without extras it
            // stays null, and initView then shows an empty field.
            mName=getIntent().getExtras().getString("name");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_nickname_set;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mEtNickName = findViewById(R.id.etEmail);
        tvTips = findViewById(R.id.tvTips);
        AuthInfo authInfo= SerializableSpTools.getAuthInfo();
        InputFilter[] filters = new InputFilter[1];
        int Number=16;
        String ttips="设置后，其他人将看到你的昵称，限1-16个汉字";
        // User classes 1 and 3 keep the default limit of 16, class 2 gets 30, and any other class
        // falls back to 16.
        if (authInfo.getUser_class() == 1 || authInfo.getUser_class() == 3) {
            Number=16;
            ttips="设置后，其他人将看到你的昵称，限1-16个汉字";
        }else if (authInfo.getUser_class() == 2) {
            Number=30;
            ttips="设置后，其他人将看到你的昵称，限1-30个汉字";
        }
        // LengthFilter counts Java chars, so the limit applies to typed characters, not bytes.
        filters[0] = new InputFilter.LengthFilter(Number);
        mEtNickName.setFilters(filters);
        tvTips.setText(ttips);
        mEtNickName.setText(TextUtils.isEmpty(mName)?"":mName);


    }

    @Override
    public void onBackPressed() {
        if (isUpdate){
            Intent intent = new Intent();
            intent.putExtra("nickName",mEtNickName.getText().toString());
            setResult(RESULT_OK,intent);
        }
        finish();
    }

    @Override
    public void onSingleInfoEditSuc(BaseModel<Object> baseModel) {
        showToast(getString(com.garrerix.iresource.R.string.update_success));
        // After the server accepts the name, the IM profile is updated with the same text, and the
        // screen closes only in onUpdateImUserDataSuc.
        mvpPresenter.updateImUserData(mEtNickName.getText().toString());
    }

    /**
     * 更新IM数据
     */
    @Override
    public void onUpdateImUserDataSuc(boolean suc) {
        // The suc flag is not read, and this result carries no nickName extra.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void setTitleBar() {
        titleBar.y("设置昵称");
        titleBar.o(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onBackPressed();
            }
        });
        titleBar.r("保存");
        titleBar.s(ContextCompat.getColor(this, com.garrerix.iresource.R.color.theme_006EDC));
        titleBar.p(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String newName=mEtNickName.getText().toString();
                // Only an empty field is rejected; text made only of spaces still goes through.
                if(TextUtils.isEmpty(newName)){
                    ToastUtil.toastLongMessage("请输入昵称");
                    return;
                }
                if(mvpPresenter!=null){
                    // The name is sent as a single "name" part of a multipart body.
                    Map<String, RequestBody> bodyMap = HttpUtils.getGeneralDataRequestBody("name",newName);
                    mvpPresenter.singleInfoEdit(bodyMap);
                }
            }
        });
    }

    @Override
    public void updateNameResult(boolean status,String message){
        isUpdate=status;
        if(!status){
            ToastUtil.toastLongMessage(message);
        }else{
            Intent mIntent = new Intent();
            mIntent.putExtra("nickName", mEtNickName.getText().toString());
            setResult(RESULT_OK, mIntent);
            finish();
        }
    }

    @Override
    public NameSetPresenter createPresenter() {
        return new NameSetPresenter(this);
    }
}
