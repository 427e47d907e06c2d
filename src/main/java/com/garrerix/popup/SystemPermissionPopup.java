/*
 * Shows a bottom sheet that explains a needed system permission and offers to open the app's
 * settings page. The image, title and text come from the constructor. The constructor stores them
 * before setContentView, because onViewCreated reads them to fill the views. The start button
 * sends the user to the system app-details screen through jumpToPermissionSettings and then closes
 * the sheet, while cancel only closes it.
 */
package com.garrerix.popup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.R;
import com.belratro.common.base.BaseActivity;

import razerdp.basepopup.BasePopupWindow;

/**
 * 系统权限申请
 */
public class SystemPermissionPopup extends BasePopupWindow {

    /**
     * img is a drawable resource id resolved against the application context; the popup spans the
     * full width and wraps its content height.
     */
    public SystemPermissionPopup(@NonNull Context context, int img, String title, String content) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        this.mImg = img;
        this.mTitle = title;
        this.mContent = content;
        this.mContext = context;

        setContentView(R.layout.popup_system_permission);
    }

    private ImageView iv_img;
    private TextView tv_title;
    private TextView tv_content;

    private int mImg;
    private String mTitle;
    private String mContent;

    private Context mContext;

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);

        setPopupGravity(Gravity.BOTTOM);

        iv_img = findViewById(R.id.iv_img);
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstances(), com.dalrivia.module.ibase.R.color.c_20000000));

        iv_img.setImageDrawable(ContextCompat.getDrawable(BaseApplication.getInstances(), mImg));
        tv_title.setText(mTitle);
        tv_content.setText(mContent);

        findViewById(R.id.rtv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.rtv_start).setOnClickListener(this::onStartClicked);
    }

    /**
     * Opens this app's details page in system settings, identified by a package: URI built from
     * the context's package name. Both API-level branches build the same intent. NEW_TASK lets a
     * non-activity context start it. If starting it throws, for example when no activity handles
     * the intent, the general application list in settings is opened instead.
     */
    public static void jumpToPermissionSettings(Context context) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);

        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            context.startActivity(intent);
        }
    }

    /**
     * The context given to the constructor must be a BaseActivity, otherwise the cast throws
     * ClassCastException before anything opens.
     */
    void onStartClicked(View v) {
        jumpToPermissionSettings((BaseActivity) mContext);
        dismiss();
    }

}
