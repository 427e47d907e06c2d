package com.garrerix.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belratro.common.base.BaseActivity;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.utils.QRTask;
import com.belratro.common.utils.SerializableSpTools;

/**
 * 我的二维码: the user's card, a QR code of the account's phone number under the avatar and name.
 * QRCodeActivity reads such a code and looks the user up by that number.
 */
public class QRCodeNameActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return com.garrerix.R.layout.activity_qr_code_name;
    }

    @Override
    public void setTitleBar() {
        titleBar.y("我的二维码");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ImageView ivAvatar = findViewById(com.garrerix.R.id.iv_avatar);
        TextView tvName = findViewById(com.garrerix.R.id.tv_name);
        ImageView ivCode = findViewById(com.garrerix.R.id.iv_code);
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        if (authInfo == null) {
            finish();
            return;
        }
        tvName.setText(authInfo.getName());
        Glide.with(this).load(authInfo.getAvatar())
                .placeholder(com.garrerix.iresource.R.mipmap.defalut_user)
                .error(com.garrerix.iresource.R.mipmap.defalut_user)
                .into(ivAvatar);
        new QRTask(this, ivCode).execute(authInfo.getPhone());
    }
}
