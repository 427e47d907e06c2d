/*
 * Lists five runtime permissions and whether each is currently granted, and rebuilds the list on
 * every resume so it reflects changes made in system settings. Tapping a granted entry opens a
 * popup explaining what turning it off would disable. Tapping a denied entry opens this app's
 * details page in system settings. The click handler matches rows by their title text, so the
 * titles added in onResume and the switch cases must stay identical.
 */
package com.garrerix.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garrerix.entity.PermissionEntity;
import com.garrerix.iresource.R;
import com.garrerix.popup.SystemPermissionPopup;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;
import com.tencent.qcloud.tim.tuikit.live.utils.PermissionUtils;

import java.util.ArrayList;

/**
 * 系统权限管理Activity
 *
 */
public class SystemPermissionActivity extends BaseMvpActivity {

    private RecyclerView rv_list;

    /**
     * Created in init with an empty backing list; onResume refills it, and row positions follow
     * the order of the adds there.
     */
    private RecyclerCommonAdapter<PermissionEntity> mAdapter;


    @Override
    public int getLayout() {
        return com.garrerix.R.layout.activity_system_permission;
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter: this screen makes no requests and reads permission state locally through
        // PermissionUtils.
        return null;
    }

    @Override
    public void setTitleBar() {
        titleBar.y("系统权限管理");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        init();
    }

    private void init() {
        rv_list = findViewById(com.garrerix.R.id.rv_list);
        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(rv_list);
        // Each row shows the permission title and a granted or denied label taken from the
        // entity's flag.
        mAdapter = new RecyclerCommonAdapter<PermissionEntity>(this, com.garrerix.R.layout.item_system_permission, new ArrayList<PermissionEntity>()) {
            @Override
            public void convert(RecyclerViewHolder helper, PermissionEntity item, int position) {
                helper.setText(com.garrerix.R.id.tv_title, item.getTitle());
                helper.setText(com.garrerix.R.id.tv_permission, item.isUsePermission() ? "允许访问" : "拒绝访问");
            }
        };
        rv_list.setAdapter(mAdapter);
        // The method reference works because onPermissionItemClick takes the view, holder and
        // position the listener supplies.
        mAdapter.setOnItemClickListener(this::onPermissionItemClick);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first makes each resume, such as returning from system settings, replace the
        // five rows rather than append another five.
        mAdapter.getDatas().clear();
        mAdapter.getDatas().add(new PermissionEntity("相册/储存权限"
                , PermissionUtils.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)));
        mAdapter.getDatas().add(new PermissionEntity("相机权限"
                , PermissionUtils.checkPermission(this, Manifest.permission.CAMERA)));
        mAdapter.getDatas().add(new PermissionEntity("位置权限"
                , PermissionUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)));
        mAdapter.getDatas().add(new PermissionEntity("通讯录权限"
                , PermissionUtils.checkPermission(this, Manifest.permission.READ_CONTACTS)));
        mAdapter.getDatas().add(new PermissionEntity("麦克风权限"
                , PermissionUtils.checkPermission(this, Manifest.permission.RECORD_AUDIO)));
        mAdapter.notifyDataSetChanged();
    }

    void onPermissionItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // A title with no matching case falls through the switch and does nothing.
        switch (mAdapter.getDatas().get(position).getTitle()) {
            case "相册/储存权限": {
                if (mAdapter.getDatas().get(position).isUsePermission()) {
                    // When the permission is granted, the only action is an explanatory popup; the
                    // settings page is not opened.
                    new SystemPermissionPopup(this, R.mipmap.camera_save_permission_icon
                            , "相册/储存权限", "关闭后，将无法发送本地的图片/视频和\n文件，也无法保存和下载文件到你的本地相册/储存。").showPopupWindow();
                } else {
                    // When the permission is denied, the user is sent to settings to grant it,
                    // since this screen never requests it.
                    startSystem(mAdapter.getDatas().get(position).getTitle());
                }
            }
            break;
            case "相机权限": {
                if (mAdapter.getDatas().get(position).isUsePermission()) {
                    new SystemPermissionPopup(this, R.mipmap.camera_permission_icon
                            , "相机权限", "关闭后，将无法拍摄照片和视频发送至法务群。").showPopupWindow();
                } else {
                    startSystem(mAdapter.getDatas().get(position).getTitle());
                }
            }
            break;
            case "位置权限": {
                if (mAdapter.getDatas().get(position).isUsePermission()) {
                    new SystemPermissionPopup(this, R.mipmap.location_permission_icon
                            , "位置信息", "关闭后，发送企业圈将无法获取你的位置信息。").showPopupWindow();
                } else {
                    startSystem(mAdapter.getDatas().get(position).getTitle());
                }
            }
            break;
            case "通讯录权限": {
                if (mAdapter.getDatas().get(position).isUsePermission()) {
                    new SystemPermissionPopup(this, R.mipmap.address_list_permission_icon
                            , "通讯录权限", "关闭后，将无法为你推荐通讯录好友。").showPopupWindow();
                } else {
                    startSystem(mAdapter.getDatas().get(position).getTitle());
                }
            }
            break;
            case "麦克风权限": {
                if (mAdapter.getDatas().get(position).isUsePermission()) {
                    new SystemPermissionPopup(this, R.mipmap.mike_permission_icon
                            , "麦克风权限", "关闭后，将无法发送语音、上传录音凭证。").showPopupWindow();
                } else {
                    startSystem(mAdapter.getDatas().get(position).getTitle());
                }
            }
            break;
        }
    }

    /**
     * 跳转到系统应用管理的对应页面
     */
    private void startSystem(String title) {
        // The title argument is not used, so every permission leads to the same app details page.
        jumpToPermissionSettings(this);
    }

    /**
     * 跳转到应用的设置页面
     *
     * @param context 上下文对象
     */
    public static void jumpToPermissionSettings(Context context) {
        Intent intent = new Intent();
        // Both branches set the same action and package URI, so the resulting intent does not
        // depend on the SDK level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //Android 11 R
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package" scheme with this app's package name scopes the details page to this
            // app.
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
        }
        // NEW_TASK lets the launch succeed when the given context is not an Activity, which this
        // static method allows.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // If the details page cannot be started, the general application list is opened
            // instead; an exception from this second launch reaches the caller.
            Intent intent1 = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            context.startActivity(intent1);
        }
    }


}
