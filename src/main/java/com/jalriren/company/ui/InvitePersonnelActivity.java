/*
 * Shows a company invite: the company name, the invite URL as text, and a QR code of that URL,
 * with buttons to copy the URL or share a poster. The InvitePersonnelEntity comes from the
 * launching intent in beforeSetView, and initView reads it directly.
 */
package com.jalriren.company.ui;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aries.ui.view.radius.RadiusTextView;
import com.jalriren.company.R;
import com.garrerix.entity.company.InvitePersonnelEntity;
import com.belratro.common.base.BaseActivity;
import com.belratro.common.utils.NoDoubleClickUtils;
import com.belratro.common.utils.QRTask;

public class InvitePersonnelActivity extends BaseActivity implements View.OnClickListener {
    public InvitePersonnelEntity invitePersonnel;
    public RadiusTextView copyButton, shareButton, urlButton;
    public ImageView qrImage;
    public TextView nameText;
    public LinearLayout qrContainer;

    @Override
    public final void beforeSetView() {
        super.beforeSetView();
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        // initView reads this object without a null check, so the caller must supply the
        // invitePersonnel extra.
        invitePersonnel = (InvitePersonnelEntity) getIntent().getExtras().getSerializable("invitePersonnel");
    }

    @Override
    public final int getLayout() {
        return R.layout.activity_invite_personnel;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        copyButton = findViewById(R.id.rtv_copy);
        shareButton = findViewById(R.id.rtv_share);
        qrImage = findViewById(R.id.iv_img);
        nameText = findViewById(R.id.tv_name);
        urlButton = findViewById(R.id.rtv_url);
        TextView titleText = findViewById(R.id.tv_title);
        qrContainer = findViewById(R.id.ll_img);


        // Only the copy and share buttons react to clicks. The URL label only displays the link.
        copyButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);


        nameText.setText(invitePersonnel.getCompanyName());
        urlButton.setText(invitePersonnel.getUrl());

        // QRTask receives the invite URL and the image view that should show the code.
        new QRTask(this, qrImage).execute(invitePersonnel.getUrl());
    }


    @Override
    public final void setTitleBar() {
        titleBar.y("邀请员工");
    }

    @Override
    public void onClick(View v) {
        // Taps that follow too soon after an earlier one are ignored, so repeated taps do not copy
        // or share twice.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }

        if (v.getId() == R.id.rtv_copy) {
            ClipboardManager manager = (ClipboardManager) getSystemService(Service.CLIPBOARD_SERVICE);
            // The clip carries the label "invitePersonnel" and the invite URL as its text.
            ClipData clipDataUtils = ClipData.newPlainText("invitePersonnel", invitePersonnel.getUrl());
            manager.setPrimaryClip(clipDataUtils);
            showToast(getString(com.garrerix.iresource.R.string.copy_success));
        } else if (v.getId() == R.id.rtv_share) {
            // The share runnable is posted to a new Handler on the current thread's looper, so it
            // runs after this click returns rather than inside it.
            new Handler().post(new SharePosterRunnable(this));
        }
    }
}
