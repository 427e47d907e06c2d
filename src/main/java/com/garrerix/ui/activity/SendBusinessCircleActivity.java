/*
 * Screen for composing a post with text, up to nine images or one video, and an optional location,
 * which it then submits through the presenter. On start it restores and clears a saved draft,
 * fills the grid adapter, and requests an OSS signature. Picked media go either to uploadVideo,
 * which uses that signature, or to uploads; uploaded images must then pass imageDetection before
 * onImageDetectionSuccess adds them to the grid. The adapter's data list, with a blank
 * SendPathEntity at its end as the add slot, and mMediaType ("1" images, "2" video) are shared by
 * every callback. They decide what the back-press popup saves and what addBusiness receives. The
 * location arrives separately as a BusinessSelectAddressEvent.
 */
package com.garrerix.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.aries.ui.view.title.TitleBarView;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dalrivia.module.ibase.utils.ScreenUtils;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.garrerix.adapter.AddImgAdapter;
import com.garrerix.event.BusinessSelectAddressEvent;
import com.garrerix.event.SendBusinessCircleSuccessEvent;
import com.garrerix.im.video.OpenVideoViewActivity;
import com.garrerix.iresource.R;
import com.garrerix.mvp.SendBusinessCovenant;
import com.garrerix.mvp.SendBusinessPresenter;
import com.garrerix.popup.CustomEditPopup;
import com.garrerix.utils.http.BusinessCircleHttpUtils;
import com.garrerix.widget.im.BottomLookInputLayout;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.DownloadUrlEntity;
import com.belratro.common.entity.OSSEntity;
import com.belratro.common.entity.SaveBusinessCircleEntity;
import com.belratro.common.entity.SendPathEntity;
import com.belratro.common.event.SoftKeyboardShowOrHideEvent;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.NoDoubleClickUtils;
import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.PictureSelectorUtils;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.permission.PermissionExt;
import com.belratro.common.utils.permission.PermissionUtils;
import com.belratro.common.utils.picture.PicturesUtils;
import com.belratro.common.widget.NonSlidingGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 发布内容界面
 */
public class SendBusinessCircleActivity extends BaseMvpActivity<SendBusinessPresenter>
        implements SendBusinessCovenant.MvpView, View.OnClickListener {

    /**
     * These views are looked up in initView and are null before it runs.
     */
    BottomLookInputLayout blil_layout;
    EditText et_content;
    NonSlidingGridView nsgv_imgs;
    ImageView iv_address;
    TextView tv_address;
    RadiusLinearLayout rl_address;
    private ScrollView nsv_view;
    /**
     * Text from the launching intent's "textContent" extra; when non-empty it takes priority over
     * the saved draft's text.
     */
    private String mTextContent;

    /*选择图片*/
    private AddImgAdapter mAddImgAdapter;

    /*上传成功返回数据*/
    private List<DownloadUrlEntity> mTData;

    /*上传OSS的签名数据*/
    private OSSEntity mSSSEntity;

    /**
     * mLat, mLon and mAddress are filled by selectAddress and passed as they are to addBusiness;
     * they stay null until an address event arrives and become empty strings after an event with
     * an empty address.
     */
    private String mLat;
    private String mLon;
    private String mAddress;

    /**
     * Used only as an argument to blil_layout.setEditTextSoftKey.
     */
    private View mView;

    //是否离开
    private boolean isFinish;
    /**
     * Shown by onBackPressed when media or text would be lost; its two buttons either discard the
     * draft or store it through SerializableSpTools.
     */
    private CustomEditPopup customEditPopup;

    /*存储本地的素材类型1图片 2视频*/
    private String mMediaType;
    /*图片地址*/
    private String mPictures;
    private String mState;

    @SuppressLint("ResourceType")
    @Override
    public void setTitleBar() {
        titleBar.m(ContextCompat.getDrawable(this, com.garrerix.R.drawable.b_close));

        titleBar.I = ScreenUtils.dp2px(15);
        titleBar.m(titleBar.E);
        titleBar.H = ScreenUtils.dp2px(15);
        titleBar.m(titleBar.E);
        // Closing through the title bar calls finish directly, so it skips the keep-draft popup
        // that onBackPressed would show.
        titleBar.o(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });

        // The send button is a separately inflated layout added to the title bar as an action; its
        // clicks go to onForwardClick, which drops double clicks before calling sendTrends.
        View actionView = View.inflate(this, com.garrerix.R.layout.layout_action_send, null);
        actionView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RadiusTextView tvSend = actionView.findViewById(com.garrerix.R.id.rtv_send);
        tvSend.setText("发布");
        tvSend.setOnClickListener(this::onForwardClick);

        titleBar.t(0);
        titleBar.y(getString(R.string.send_business_circle));
        int textColor = ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_000000);
        titleBar.i.setTextColor(textColor);
        titleBar.C(18);
        titleBar.A(true);
        titleBar.c(titleBar.new ViewAction(actionView));
        titleBar.setBackgroundColor(ContextCompat.getColor(this, com.garrerix.R.color.white));
    }

    @Override
    public void beforeSetView() {
        // Extras can be null when the screen is started without a bundle, in which case
        // mTextContent stays null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mTextContent = extras.getString("textContent");
        }
    }

    @Override
    public int getLayout() {
        return com.garrerix.R.layout.activity_send_buiness_circle;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        nsgv_imgs = findViewById(com.garrerix.R.id.nsgv_imgs);
        et_content = findViewById(com.garrerix.R.id.et_content);
        blil_layout = findViewById(com.garrerix.R.id.blil_layout);
        iv_address = findViewById(com.garrerix.R.id.iv_address);
        tv_address = findViewById(com.garrerix.R.id.tv_address);
        rl_address = findViewById(com.garrerix.R.id.rl_address);
        nsv_view = findViewById(com.garrerix.R.id.nsv_view);
        mView = findViewById(com.garrerix.R.id.mView);
        // Hands the edit text, the address row, the scroll view and mView to the input layout,
        // which arranges them around the soft keyboard.
        blil_layout.setEditTextSoftKey(et_content, rl_address, nsv_view, mView, this);
        findViewById(com.garrerix.R.id.rl_address).setOnClickListener(this);
        initPopup();
        et_content.setText(mTextContent == null ? "" : mTextContent);
        // The draft is read here and cleared further down in this method, so each open consumes
        // it; only the popup's save button writes a new one.
        SaveBusinessCircleEntity infoEntity = SerializableSpTools.getSaveBusinessCircleInfo();

        // Draft text is used only when the intent text is null or empty.
        et_content.setText(TextUtils.isEmpty(mTextContent) ? infoEntity.getContent() : mTextContent);
        mAddImgAdapter = new AddImgAdapter(this);
        mAddImgAdapter.setAddVideoClick(new AddImgAdapter.AddVideoClick() {
            @Override
            public void onClick(String url, String urlImg) {
                startActivity(OpenVideoViewActivity.class, new BundleBuilder().putString("url", url).putString("urlImg", urlImg).create());
            }
        });
        // No saved images and an empty video path mean a fresh post, so the grid starts with only
        // the add slot.
        if (infoEntity.getImgs().size() <= 0 && infoEntity.getVideo().length() == 0) {
            mAddImgAdapter.getData().add(new SendPathEntity());
        } else {
            // A video draft rebuilds entry 0 from the saved local path and remote URL, follows it
            // with an add slot, and restores type "2".
            if (infoEntity.isVideo()) {
                mMediaType = "2";
                SendPathEntity mEntity = new SendPathEntity();
                mEntity.setPath(infoEntity.getVideo());
                mEntity.setUrl(infoEntity.getVideoUrl());
                mAddImgAdapter.setIsVideo(true);
                mAddImgAdapter.getData().add(mEntity);
                mAddImgAdapter.getData().add(new SendPathEntity());
            } else {
                // Each saved URL becomes one entry, in the order the popup's save button wrote
                // them from the adapter.
                mMediaType = "1";
                mAddImgAdapter.setIsVideo(false);
                for (String infoEntityImg : infoEntity.getImgs()) {
                    SendPathEntity mEntity = new SendPathEntity();
                    mEntity.setUrl(infoEntityImg);
                    mAddImgAdapter.getData().add(mEntity);

                }
            }
        }
        nsgv_imgs.setVerticalSpacing(SizeUtils.dp2px(5));
        nsgv_imgs.setHorizontalSpacing(SizeUtils.dp2px(5));
        nsgv_imgs.setAdapter(mAddImgAdapter);
        // Clearing right after copying the draft into the adapter keeps it from being restored
        // again on the next open.
        SerializableSpTools.clearSaveBusinessCircleInfo();
        nsgv_imgs.setOnItemClickListener(this::onGridItemClick);
        // The signature is requested up front because the video branch of onActivityResult cannot
        // upload until onOSSSigSuccess has stored it.
        mvpPresenter.ossSig();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns with the grid unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 100:
                // Request 100 carries the selector's list of chosen media.
                List<LocalMedia> mLists = PictureSelector.obtainSelectorList(data);
                if (mLists.size() > 0) {
                    // Only the first item decides whether the whole selection is handled as a
                    // video.
                    mAddImgAdapter.setIsVideo(isVideo(mLists.get(0)));
                    if (mAddImgAdapter.isIsVideo()) {
                        LocalMedia media = mLists.get(0);
                        String path;
                        // Path choice, for example: cut but not compressed gives the crop path,
                        // any compressed item gives the compressed path, and everything else gives
                        // the original path.
                        if (media.isCut() && !media.isCompressed()) {
                            // 裁剪过
                            path = media.getCutPath();
                        } else {
                            // 压缩过则取压缩路径,否则取原路径
                            if (media.isCompressed()) {
                                path = media.getCompressPath();
                            } else {
                                path = media.getPath();
                            }
                        }
                        File file = new File(path);
                        // A path containing "content" is treated as a content URI and resolved to
                        // a file path by PicturesUtils before upload.
                        if (path.contains("content")) {
                            Uri uri = Uri.parse(path);
                            String picturesProcessing = PicturesUtils.picturesProcessing(this, uri);
                            file = new File(picturesProcessing);
                        }

                        // This needs mSSSEntity, which is set only by onOSSSigSuccess after
                        // ossSig() returns data.
                        if (mSSSEntity == null) {
                            showToast("上传失败，请重试");
                            mvpPresenter.ossSig();
                            break;
                        }
                        // Uploads with the temporary OSS credentials; the result arrives in
                        // onUploadVideoSuccess.
                        mvpPresenter.uploadVideo(file.getPath(), mSSSEntity.getAccessKeyId(),
                                mSSSEntity.getAccessKeySecret(), mSSSEntity.getSecurityToken());
                    } else {
                        // All chosen images go out as one multipart body; a null or empty file
                        // list sends nothing.
                        List<File> fileList = PictureSelectorUtils.getInstance().getMoreResultFile(this, mLists);
                        if (fileList != null && fileList.size() > 0) {
                            RequestBody requestBody = PartMapHttpUtils.multipartBody(fileList);
                            mvpPresenter.uploads(requestBody);
                        }
                    }
                }
                break;
            // Request 200 only logs the returned "name" extra.
            case 200:
                if (data == null) return;
                String nameKey = data.getStringExtra("name");
                if (!StringUtils.isEmpty(nameKey)) {
                    Log.e("Upload", nameKey + "");
                }
                break;
        }
    }

    @Override
    public void onAddBusinessSuccess(BaseModel<Object> response) {
        // The server message is shown, then SendBusinessCircleSuccessEvent is posted to EventBus
        // subscribers before the screen closes.
        showToast(response.getMsg());
        isFinish = true;
        EventBus.getDefault().post(new SendBusinessCircleSuccessEvent());
        finish();
    }

    @Override
    public void onBackPressed() {
        // With isFinish still false, more than one entry means there is media besides the add slot
        // (one image plus the slot already makes 2), so the popup is shown instead of closing.
        if (!isFinish && mAddImgAdapter.getData().size() > 1) {
            customEditPopup.showPopupWindow();
            return;
        }
        // Any text that is not blank after trimming also shows the popup, whether or not isFinish
        // is set; only an unchanged grid and blank text reach the default back handling.
        if (com.aliyun.auikits.aiagent.CommonCalls.trimmedTextLength(et_content) != 0) {
            customEditPopup.showPopupWindow();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == com.garrerix.R.id.rl_address) {
            // The picker opens only when the GPS or network provider is enabled and both location
            // permissions are granted; with both providers off, the system location settings
            // screen opens instead.
            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                PermissionUtils.request(this, new IPermission[]{PermissionLists.getAccessCoarseLocationPermission(), PermissionLists.getAccessFineLocationPermission()},
                        "为了正常获取到您的位置信息，需要获取您的定位权限权限",
                        new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(@NonNull List<? extends IPermission> grantResults) {
                        startActivity(SelectAddressActivity.class);
                    }
                });
            } else {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onImageDetectionFailure(BaseModel<Object> response) {
        // Rejected images are never added to the grid; notifyImage still sets type "1" and puts
        // back the add slot that onUploadSuccess removed.
        showToast(getString(R.string.photo_violation));
        notifyImage();
    }

    @Override
    public void onImageDetectionSuccess(BaseModel<Object> response) {
        // mTData is the list stored by onUploadSuccess; each relative URL is appended after the
        // existing entries, and notifyImage then appends the add slot again while there is room.
        for (DownloadUrlEntity data : mTData) {
            SendPathEntity entity = new SendPathEntity();
            entity.setUrl(data.getRelative_url());
            mAddImgAdapter.getData().add(entity);
        }
        notifyImage();
    }

    @Override
    public void onImgUploadsSuccess(List<DownloadUrlEntity> images, String url) {
        // Stores the first returned relative URL as the image path of entry 0.
        mAddImgAdapter.getData().get(0).setImgPath(images.get(0).getRelative_url());
    }

    @Override
    public void onOSSSigSuccess(BaseModel<OSSEntity> response) {
        // A response without data keeps any signature that was stored earlier.
        if (response.getData() != null) {
            mSSSEntity = response.getData();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onUploadSuccess(List<DownloadUrlEntity> body, String url) {
        // An empty upload result leaves the grid and mPictures unchanged.
        if (body.size() > 0) {
            // A grid holding only the add slot, or holding a video (type "2"), is emptied so that
            // the new images replace it; earlier images are kept otherwise.
            if (mAddImgAdapter.getData().size() == 1) {
                mAddImgAdapter.getData().clear();
            } else {
                if (mMediaType != null && mMediaType.equals("2")) {
                    mAddImgAdapter.getData().clear();
                }
            }
            // Drops the trailing entry, the add slot, before detection; for example 3 images plus
            // the slot leave 3. After the clear above nothing is removed.
            if (mAddImgAdapter.getData().size() > 0) {
                mAddImgAdapter.getData().remove(mAddImgAdapter.getData().size() - 1);

            }
            mTData = body;
            ArrayList<String> list = new ArrayList<>();
            for (DownloadUrlEntity data : mTData) {
                list.add(data.getRelative_url());
            }
            // 以逗号拼接图片地址
            StringBuilder mH = new StringBuilder();
            Iterator<String> iterator = list.iterator();
            if (iterator.hasNext()) {
                while (true) {
                    mH.append(iterator.next());
                    if (!iterator.hasNext()) {
                        break;
                    }
                    mH.append(",");
                }
            }
            this.mPictures = mH.toString();
            // The joined string is kept in mPictures and sent for detection; the outcome returns
            // in onImageDetectionSuccess or onImageDetectionFailure.
            Map<String, RequestBody> requestBodyMap = BusinessCircleHttpUtils.imageDetection(this.mPictures);
            mvpPresenter.imageDetection(requestBodyMap);
        }
    }

    @Override
    public void onUploadVideoSuccess(BaseModel<String> response, String path) {
        showToast("上传成功");
        // Only while the adapter is still in video mode are all entries replaced with the uploaded
        // video, remote URL from the response and local path, followed by an add slot.
        if (mAddImgAdapter.isIsVideo()) {

            mAddImgAdapter.getData().clear();
            SendPathEntity mEntity = new SendPathEntity();
            mEntity.setUrl(response.getData());
            mEntity.setPath(path);
            mAddImgAdapter.getData().add(mEntity);
            mAddImgAdapter.getData().add(new SendPathEntity());
            mMediaType = "2";
            mAddImgAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void selectAddress(BusinessSelectAddressEvent event) {
        // An empty address resets the icon, label and all three location fields to the no-location
        // state.
        if (TextUtils.isEmpty(event.getAddress())) {
            iv_address.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.no_address));
            tv_address.setText("添加位置");
            mAddress = "";
            mLat = "";
            mLon = "";
        } else {
            iv_address.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.have_address));
            tv_address.setText(event.getAddress());
            // The city prefix is added only when a city is present and differs from the address;
            // for example city A with address B stores "A•B", while the label shows only B.
            if (TextUtils.isEmpty(event.getCity()) || event.getAddress().equals(event.getCity())) {
                mAddress = event.getAddress();
            } else {
                mAddress = event.getCity() + "•" + event.getAddress();
            }
            mLat = event.getLat();
            mLon = event.getLon();
        }
    }

    @Subscribe
    public void soft(SoftKeyboardShowOrHideEvent softKeyboardShowOrHideEvent) {}


    private void initPopup() {
        // The popup spans the full width, is 130dp tall and sits at the bottom of the screen.
        int height = SizeUtils.dp2px(130);
        customEditPopup = new CustomEditPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, height, "是否保留此次编辑", "取消", "保留");
        customEditPopup.setEditCancelListener(new CustomEditPopup.EditCancelListener() {
            @Override
            public void onClick(View v) {
                // Cancel discards: it clears any stored draft and closes the screen, but only
                // while the popup is showing.
                if (customEditPopup.isShowing()) {
                    customEditPopup.dismiss();
                    SerializableSpTools.clearSaveBusinessCircleInfo();
                    finish();
                }
            }
        });
        customEditPopup.setEditDefineListener(new CustomEditPopup.EditDefineListener() {
            @Override
            public void onClick(View v) {
                // Text is always saved. Media is saved only once a type has been chosen. Type "1"
                // with more than the add slot saves image URLs. Type "2" saves entry 0 as the
                // video.
                SaveBusinessCircleEntity entity = new SaveBusinessCircleEntity();
                entity.setContent(et_content.getText().toString());
                if (mMediaType != null) {

                    if (mMediaType.equals("1") && mAddImgAdapter.getData().size() > 1) {
                        entity.setIsVideo(false);
                        ArrayList<String> img = new ArrayList<>();
                        for (SendPathEntity mEntity : mAddImgAdapter.getData()) {
                            img.add(mEntity.getUrl());
                        }
                        entity.setImgs(img);
                    } else if (mMediaType.equals("2")) {
                        entity.setIsVideo(true);
                        entity.setVideoUrl(mAddImgAdapter.getData().get(0).getUrl());
                        entity.setVideo(mAddImgAdapter.getData().get(0).getPath());
                    }
                }
                // Saving overwrites any earlier draft; initView reads it and clears it on the next
                // open.
                SerializableSpTools.putSaveBusinessCircleInfo(entity);
                showToast(getString(R.string.save_success));
                finish();
            }
        });
        customEditPopup.setPopupGravity(Gravity.BOTTOM);
    }

    /**
     * The check uses the crop path or the original path, never the compressed one. A file name
     * containing "mp4", or a video MIME type, counts as a video.
     */
    private boolean isVideo(LocalMedia mLocalMedia) {
        String path;
        if (mLocalMedia.isCut() && !mLocalMedia.isCompressed()) {
            // 裁剪过
            path = mLocalMedia.getCutPath();
        } else {
            path = mLocalMedia.getPath();
        }
        File file = new File(path);
        // As in onActivityResult, a "content" path is first resolved to a file so that its name
        // can be checked.
        if (path.contains("content")) {
            Uri uri = Uri.parse(path);

            String picturesProcessing = PicturesUtils.picturesProcessing(this, uri);
            file = new File(picturesProcessing);
        }
        String name = file.getName();

        return name.contains("mp4") || PictureMimeType.isHasVideo(mLocalMedia.getMimeType());
    }

    @Override
    public SendBusinessPresenter createPresenter() {
        return new SendBusinessPresenter(this);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public boolean isDispatchTouchHideSoftInput() {
        return false;
    }

    void onGridItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only a tap on the last entry with both URL and path empty, which is the add slot, opens
        // the picker; taps on existing media do nothing here.
        if (mAddImgAdapter.getData().size() - 1 == position
                && TextUtils.isEmpty(mAddImgAdapter.getData().get(position).getUrl())
                && TextUtils.isEmpty(mAddImgAdapter.getData().get(position).getPath())) {
            if (!mAddImgAdapter.isIsVideo()) {
                // The add slot counts toward this limit, so 9 entries (8 images plus the slot)
                // still allow picking.
                if (mAddImgAdapter.getData().size() > 9) {
                    showToast("最多9张图片");
                    return;
                }
                applyPhotoPermission();
            } else {
                applyPhotoPermission();
            }
        }
    }

    void onForwardClick(View view) {
        if (NoDoubleClickUtils.isDoubleClick()) return;
        sendTrends();
    }

    private void notifyImage() {
        // Adds a slot only while there are 8 or fewer entries, so 8 images gain a slot and make 9
        // entries, while 9 images get none and the grid stops growing.
        mMediaType = "1";
        if (mAddImgAdapter.getData().size() <= 8) {
            mAddImgAdapter.getData().add(new SendPathEntity());
        }
        mAddImgAdapter.notifyDataSetChanged();
    }

    @SuppressLint("NewApi")
    private void sendTrends() {
        String name = et_content.getText().toString();
        // Passes the adapter list as it stands, add slot included, together with the media type
        // and location; success comes back through onAddBusinessSuccess.
        mvpPresenter.addBusiness(mAddImgAdapter.isIsVideo(), mAddImgAdapter.getData(), name, mMediaType, mAddress, mLon, mLat);
    }

    private void applyPhotoPermission() {
        PermissionUtils.request(this, new IPermission[]{PermissionExt.getExtPermission()},
                "为了正常使用发布内容功能，需要获取您的存储权限",
                new PermissionUtils.PermissionCallback() {
            @Override
            public void onPermissionsGranted(@NonNull List<? extends IPermission> grantResults) {
                // With images or no type yet, the limit is 9 minus the entries other than the
                // slot, so 3 images plus the slot allow 6 more; in video mode the limit is 9.
                int maxSize = mMediaType == null || mMediaType.equals("1") ?
                        9 - (mAddImgAdapter.getData().size() - 1) : 9;
                PictureSelectorUtils.getInstance().startSelectorSendPicture(SendBusinessCircleActivity.this, maxSize, 2, true, false, true, true, 70);

            }
        });
    }
}
