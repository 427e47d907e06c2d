/*
 * Shows a swipeable gallery of image URLs passed in the launch intent, starting at a given index
 * and keeping a "current of total" label in step with the pager. The adapter reports taps and long
 * presses through PageListener: a tap closes the screen, and a long press opens a bottom popup for
 * that image. Both popup actions ask for the external storage permission. Once it is granted,
 * saveImg loads the bitmap with Glide and either saves it to the gallery or saves it and opens
 * ForwardSelectChatActivity with the saved path.
 */
package com.garrerix.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hjq.permissions.permission.base.IPermission;
import com.garrerix.R;
import com.garrerix.adapter.MorePhotoAdapter;
import com.garrerix.popup.PhotoListSelectPopup;
import com.garrerix.widget.MoreSlideViewPager;
import com.belratro.common.base.BaseActivity;
import com.belratro.common.listener.ImgSaveListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.ImgSaveUtils;
import com.belratro.common.utils.permission.PermissionExt;
import com.belratro.common.utils.permission.PermissionUtils;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MorePhotoActivity extends BaseActivity {

    private MorePhotoAdapter mMorePhotoAdapter;
    private List<String> mListData;
    MoreSlideViewPager uvp_banner;
    private PhotoListSelectPopup mPhotoListSelectPopup;
    TextView mTvPage;
    /**
     * Index of the page on screen, first read from the intent and then updated in onPageSelected.
     */
    private int mPosition;
    /**
     * Read from the intent and passed unchanged to each PhotoListSelectPopup.
     */
    private boolean forward;

    /**
     * Runs before the layout is set, so the list, start index and forward flag are ready when
     * initView builds the adapter. Without extras they keep null, 0 and false, and initView needs
     * listData to be supplied.
     */
    @Override
    public void beforeSetView() {
        if (getIntent().getExtras() != null) {
            // Unchecked cast: the caller must put listData as a Serializable List of String.
            mListData = (List<String>) getIntent().getExtras().getSerializable("listData");
            mPosition = getIntent().getExtras().getInt("position", 0);
            forward = getIntent().getExtras().getBoolean("forward", false);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_more_photo;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        uvp_banner = findViewById(R.id.uvp_banner);
        // The tv_save view is used here as the page label.
        mTvPage = findViewById(R.id.tv_save);
        mMorePhotoAdapter = new MorePhotoAdapter(mListData, pageListener);
        uvp_banner.setAdapter(mMorePhotoAdapter);
        // Jumps to the start page before the label is set, so both agree. The label is 1-based:
        // position 2 of 5 items passes 3 and 5 to im_pre_img_cur.
        uvp_banner.setCurrentItem(mPosition);
        mTvPage.setText(getString(com.garrerix.iresource.R.string.im_pre_img_cur, (mPosition + 1), mListData.size()));
        uvp_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the stored index and the label on the page the user swiped to.
                mPosition = position;
                mTvPage.setText(getString(com.garrerix.iresource.R.string.im_pre_img_cur, (mPosition + 1), mListData.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Created by a field initializer, so it already exists when initView hands it to the adapter.
     */
    PageListener pageListener = new PageListener() {
        @Override
        public void onSignItem() {
            finish();
        }

        @Override
        public void onLongItem(int position) {
            // A relative path gets a fixed base URL in front: "a/b.jpg" becomes the base plus
            // "a/b.jpg". Anything starting with "http", https included, is used as it is.
            String url = mListData.get(position);
            if (!url.startsWith("http")) {
                url = "https://media.example/uploads/".concat(url);
            }

            initPopup(url);
        }
    };

    private void initPopup(String url) {
        // Builds a new popup on every long press and replaces the stored reference. It uses the
        // TUIKit app context, not the activity.
        mPhotoListSelectPopup = new PhotoListSelectPopup(TUIKit.getAppContext(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, forward);
        mPhotoListSelectPopup.setPopupGravity(Gravity.BOTTOM);
        mPhotoListSelectPopup.setPhotoListSelectListener(new PhotoListSelectPopup.PhotoListSelectListener() {
            @Override
            public void onClick(View v) {
                // The save runs only inside the granted callback, so nothing is saved if the
                // permission is refused.
                PermissionUtils.request(MorePhotoActivity.this, new IPermission[]{PermissionExt.getExtPermission()}, "为了正常使用保存图片功能，需要获取您的存储权限", new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(@NonNull List<? extends IPermission> permissions) {
                        saveImg(url, false);
                    }
                });
                mPhotoListSelectPopup.dismiss();
            }

            @Override
            public void onForwardClick(View v) {
                mPhotoListSelectPopup.dismiss();
                PermissionUtils.request(MorePhotoActivity.this, new IPermission[]{PermissionExt.getExtPermission()}, "为了正常使用保存图片功能，需要获取您的存储权限", new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(@NonNull List<? extends IPermission> permissions) {
                        saveImg(url, true);
                    }
                });
            }

            @Override
            public void onIdentifyQr(View v) {

            }
        });
        mPhotoListSelectPopup.showPopupWindow();
    }

    private void saveImg(String url, boolean isForWard) {
        // Loads the full URL as a Bitmap; onResourceReady runs once Glide has decoded it.
        Glide.with(this).asBitmap().load(url).
                into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NotNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            if (isForWard) {
                                // The forward path saves with a listener so the chat picker gets
                                // the saved file path, sent as savePath with forward_mode 2.
                                ImgSaveUtils.saveImageToGallery(MorePhotoActivity.this, resource, new ImgSaveListener() {
                                    @Override
                                    public void suc(String savePath) {
                                        startActivity(ForwardSelectChatActivity.class, new BundleBuilder().putInt("forward_mode", 2)
                                                .putString("savePath", savePath).create());

                                    }

                                    @Override
                                    public void error(String msg) {
                                        ToastUtil.toastShortMessage("转发异常，请稍后重试");
                                    }
                                });
                                // Returns so the plain save below doesn't write the same image a
                                // second time.
                                return;
                            }
                            // The plain save has no listener, so the toast shows right after the
                            // call without waiting for a result.
                            ImgSaveUtils.saveImageToGallery(MorePhotoActivity.this, resource);
                            showToast(getString(com.garrerix.iresource.R.string.save_success));
                        }
                    }
                });
    }

    @Override
    public void setTitleBar() {
        titleBar.y(getString(com.garrerix.iresource.R.string.photo_show));
    }

    /**
     * Callbacks that MorePhotoAdapter gets through its constructor: one for a tap, and one for a
     * long press on a page index.
     */
    public interface PageListener {
        void onSignItem();

        void onLongItem(int position);
    }
}
