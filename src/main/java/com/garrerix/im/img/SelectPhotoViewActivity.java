package com.garrerix.im.img;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.belratro.common.base.BaseActivity;
import com.garrerix.R;
import com.garrerix.im.utils.HistoryFilterUtil;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over the chat images that HistoryFilterUtil holds, opened at the extra
 * "current". Each page is drawn by SelectPhotoAdapter, which calls back showLoading/hide while it
 * saves or forwards an image.
 */
public class SelectPhotoViewActivity extends BaseActivity {

    private ViewPager mViewPager;
    private SelectPhotoAdapter mAdapter;
    private int mCurrent;

    @Override
    public void beforeSetView() {
        if (getIntent().getExtras() != null) {
            mCurrent = getIntent().getExtras().getInt("current", 0);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_select_photo_view;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mViewPager = findViewById(R.id.vp_photo);
        List<V2TIMMessage> list = HistoryFilterUtil.getInstance().getV2MessageList();
        mAdapter = new SelectPhotoAdapter(this, list == null ? new ArrayList<>() : list);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(mCurrent);
    }

    @Override
    public void setTitleBar() {
        titleBar.y(getString(com.garrerix.iresource.R.string.photo_show));
    }
}
