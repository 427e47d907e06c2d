/*
 * Shows one location, passed in as string extras, as a marker on an AMap map view. The extras are
 * read in beforeSetView. initView asks for coarse and fine location permission, and only after the
 * grant does it create the map, add a default marker and move the camera to zoom 17 at that point.
 * The activity also acts as the map's LocationSource, so the my-location button moves the camera
 * back to the same point and never reports a device fix. The lifecycle overrides forward to the
 * map view only once it exists, since it stays null until the permission is granted.
 */
package com.garrerix.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.garrerix.R;
import com.belratro.common.base.BaseActivity;
import com.belratro.common.utils.permission.PermissionUtils;

import java.util.List;

public class SelectAddressMapActivity extends BaseActivity implements LocationSource {
    private MapView map_view;
    private AMap aMap;
    private String position_name;
    private String longitude;
    private String latitude;

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        // Without extras all three fields stay null.
        if (getIntent().getExtras() != null) {
            position_name = getIntent().getExtras().getString("position_name");
            longitude = getIntent().getExtras().getString("longitude");
            latitude = getIntent().getExtras().getString("latitude");
        }
    }

    @Override
    public void setTitleBar() {
        titleBar.y(position_name);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_select_address_map;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initMap(savedInstanceState);
    }

    private void initMap(Bundle savedInstanceState) {
        // The map is set up only inside the grant callback; if the permission is denied, map_view
        // stays null.
        PermissionUtils.request(this,
                new IPermission[]{PermissionLists.getAccessCoarseLocationPermission(), PermissionLists.getAccessFineLocationPermission()},
                "为了正常使用地址信息处理功能，需要获取您的定位权限",
                new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(@NonNull List<? extends IPermission> allGranted) {
                        //隐私合规设置
                        AMapLocationClient.updatePrivacyShow(getApplicationContext(), true, true);
                        AMapLocationClient.updatePrivacyAgree(getApplicationContext(), true);

                        //获取地图控件引用
                        map_view = findViewById(R.id.map_view);
                        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
                        map_view.onCreate(savedInstanceState);

                        aMap = map_view.getMap();

                        UiSettings mUiSettings = aMap.getUiSettings();//实例化UiSettings类对象

                        // The location source is set before the button is enabled so that pressing
                        // it calls activate here.
                        aMap.setLocationSource(SelectAddressMapActivity.this);
                        //显示定位按钮
                        mUiSettings.setMyLocationButtonEnabled(true);// 显示默认的定位按钮
                        // Both extras must be numeric text: a null value throws
                        // NullPointerException and non-numeric text throws NumberFormatException.
                        double lat = Double.parseDouble(latitude);
                        double lon = Double.parseDouble(longitude);
                        // 在目标位置添加标记并移动地图
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.icon(BitmapDescriptorFactory.defaultMarker());
                        markerOptions.position(new LatLng(lat, lon));
                        markerOptions.visible(true);
                        aMap.addMarker(markerOptions);
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 17));

                    }
                });

    }

    @Override
    public void deactivate() {

    }

    //激活定位时将地图移动到目标位置
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Skipped until the map exists, and when either coordinate is missing.
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude) && map_view!=null) {
            double lat = Double.parseDouble(latitude);
            double lon = Double.parseDouble(longitude);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 17));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(map_view!=null) {
            map_view.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(map_view!=null) {
            map_view.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(map_view!=null) {
            map_view.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        if(map_view!=null) {
            // The map view is destroyed before the base class tears down the activity.
            map_view.onDestroy();
        }
        super.onDestroy();
    }
}
