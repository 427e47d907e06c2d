/*
 * Appeal form: reads "bind_id" from the extras and lets the user type a reason, shown against a
 * 300-character counter. The user can attach up to nine images and nine document files, then
 * submit through AppealPresenter. Each grid ends with an empty SendPathEntity that acts as the add
 * cell: notifyImage and notifyFile append it while the list holds at most eight entries, and the
 * upload callbacks drop the last entry before adding results and then re-append it. Images go from
 * the picture selector (request 100) to a multipart upload. Files go from the system picker
 * (request 1005) through type and size checks to uploadFile, using credentials fetched by ossSig
 * at start. A successful appeal opens a result page (request 1009); when that page returns OK,
 * this screen finishes with RESULT_OK.
 */
package com.garrerix.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.aries.ui.view.radius.RadiusEditText;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalrivia.module.ibase.event.util.FileTypeUtil;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.dalrivia.module.ibase.utils.ScreenUtils;
import com.google.gson.Gson;
import com.hjq.permissions.permission.base.IPermission;
import com.garrerix.adapter.AddFileAdapter;
import com.garrerix.adapter.AddImgAdapter;
import com.garrerix.iresource.R;
import com.garrerix.mvp.AppealCovenant;
import com.garrerix.mvp.AppealPresenter;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.AppealUp;
import com.belratro.common.entity.DownloadUrlEntity;
import com.belratro.common.entity.OSSEntity;
import com.belratro.common.entity.SendPathEntity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.PictureSelectorUtils;
import com.belratro.common.utils.permission.PermissionExt;
import com.belratro.common.utils.permission.PermissionUtils;
import com.belratro.common.utils.picture.PicturesUtils;
import com.belratro.common.widget.NonSlidingGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

public class AppealActivity extends BaseMvpActivity<AppealPresenter> implements AppealCovenant.MvpView, View.OnClickListener {

    /**
     * Used here only to build the counter text, e.g. "12/300".
     */
    private static final int MAX_VALUE = 300;
    RadiusEditText appealEdit;
    TextView tvInputHint;
    NonSlidingGridView picGridView;
    NonSlidingGridView fileGridView;
    /**
     * Upload credentials; null until onOSSSigSuccess delivers a non-null entity, and file uploads
     * are refused while it is null.
     */
    private OSSEntity mSSSEntity;
    /**
     * Stays null when the Intent has no extras, and is passed to onAppeal as is.
     */
    private String bind_id;
    TextView rtvApply;
    AddFileAdapter mAddFileAdapter;
    AddImgAdapter mAddImgAdapter;

    @Override
    public void beforeSetView() {
        if (getIntent().getExtras() != null) {
            bind_id = getIntent().getExtras().getString("bind_id");
        }
    }

    @Override
    public int getLayout() {
        return com.garrerix.R.layout.activity_appeal;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        appealEdit = findViewById(com.garrerix.R.id.ret_content);
        tvInputHint = findViewById(com.garrerix.R.id.tvInputNum);
        picGridView = findViewById(com.garrerix.R.id.nsg_pic);
        fileGridView = findViewById(com.garrerix.R.id.nsg_file);
        rtvApply = findViewById(com.garrerix.R.id.rtvApply);
        tvInputHint.setText(String.format("0/%d", MAX_VALUE));
        initPicGridView();
        initFileGridView();
        appealEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Only marks the button visually; clicks still reach the listener whether or not
                // it is selected.
                rtvApply.setSelected(!TextUtils.isEmpty(content));
                // Counts characters including spaces, e.g. "ab c" shows "4/300".
                tvInputHint.setText(String.format("%d/%d", content.length(), MAX_VALUE));
            }
        });
        // Submits the reason plus every uploaded image and file, each serialized as a JSON array
        // of AppealUp.
        rtvApply.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Whitespace-only text is rejected here, so the trimmed text sent is never empty.
                if(TextUtils.isEmpty(appealEdit.getText().toString().trim())){
                    showToast("请输入申诉理由");
                    return ;
                }
                List<SendPathEntity> data = mAddImgAdapter.getData();
                List<SendPathEntity> dataFile = mAddFileAdapter.getData();
                List<AppealUp> list = new ArrayList<>();
                List<AppealUp> listFile = new ArrayList<>();
                // Only entries with a non-empty URL are sent; the add cell is never given one by
                // this class, so it stays out of the payload.
                for (SendPathEntity sendPathEntity : data) {
                    if (!TextUtils.isEmpty(sendPathEntity.getUrl())) {
                        list.add(new AppealUp(sendPathEntity.getUrl(), sendPathEntity.getImgName()));
                    }
                }
                for (SendPathEntity sendPathEntity : dataFile) {
                    if (!TextUtils.isEmpty(sendPathEntity.getUrl())) {
                        listFile.add(new AppealUp(sendPathEntity.getUrl(), sendPathEntity.getImgName()));
                    }
                }
                // An empty list serializes to "[]", so an appeal with no attachments still sends
                // both fields.
                String imgJson = new Gson().toJson(list);
                String fileJson = new Gson().toJson(listFile);
                mvpPresenter.onAppeal(bind_id,appealEdit.getText().toString().trim(), imgJson, fileJson);
            }
        });
        // Requested at startup so that credentials are normally ready before the user picks a
        // file.
        mvpPresenter.ossSig();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setTitleBar() {
        titleBar.y("申诉");
        titleBar.setBackgroundColor(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.colorTransparent));
    }

    @Override
    public AppealPresenter createPresenter() {
        return new AppealPresenter(this);
    }

    private void initPicGridView() {
        // Width minus 62dp, split into four columns, e.g. 1080px at density 3: 1080 - 186 = 894,
        // so each image is 223px.
        int screenWidth = ScreenUtils.instance(this).getScreenWidth() - ScreenUtils.instance(this).dip2px(62);
        int imageSize = screenWidth / 4;
        picGridView.setVerticalSpacing(SizeUtils.dp2px(10));
        picGridView.setHorizontalSpacing(SizeUtils.dp2px(10));
        mAddImgAdapter = new AddImgAdapter(this, R.mipmap.ic_pic_selected, imageSize);
        picGridView.setAdapter(mAddImgAdapter);
        picGridView.setOnItemClickListener(new GridItemClickListener(this, 0));
        notifyImage();
    }

    private void initFileGridView() {
        fileGridView.setVerticalSpacing(SizeUtils.dp2px(10));
        mAddFileAdapter = new AddFileAdapter(this);
        mAddFileAdapter.setAddFileListener(new AddFileAdapter.AddFileListener() {
            @Override
            public void onAddFile(int position) {
                // Only the last cell opens the picker: with three files plus the add cell, size is
                // 4 and only position 3 reacts.
                if (mAddFileAdapter.getData().size() - 1 == position) {
                    if (mAddFileAdapter.getData().size() > 9) {
                        showToast("至多上传9个文件");
                        return;
                    }
                    selectedFile();
                }
            }
        });
        fileGridView.setAdapter(mAddFileAdapter);
        notifyFile();
    }

    /**
     * Static bridge that lets an outside click listener reach the private handler on a given
     * activity.
     */
    public static void onPicGridItemClick(AppealActivity context, AdapterView parent, View view, int position, long id) {
        context.handlePicGridItemClick(parent, view, position, id);
    }

    private void handlePicGridItemClick(AdapterView parent, View view, int position, long id) {
        if (mAddImgAdapter.getData().size() - 1 == position) {
            // When the adapter is flagged as video, the picker opens without the nine-item check.
            if (mAddImgAdapter.isIsVideo()) {
                applyPhotoPermission();
                return;
            }
            if (mAddImgAdapter.getData().size() > 9) {
                showToast("最多9张图片");
                return;
            }
            applyPhotoPermission();
        }
    }

    private void notifyFile() {
        // With 8 entries the add cell is appended, making 9; with 9 or more nothing is appended,
        // so the grid shows no add cell.
        if (mAddFileAdapter.getData().size() <= 8) {
            mAddFileAdapter.getData().add(new SendPathEntity());
        }
        mAddFileAdapter.notifyDataSetChanged();
    }

    private void notifyImage() {
        if (mAddImgAdapter.getData().size() <= 8) {
            mAddImgAdapter.getData().add(new SendPathEntity());
        }
        mAddImgAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUploadSuccess(List<DownloadUrlEntity> urlEntityList, String fileKey) {
        if (urlEntityList != null && !urlEntityList.isEmpty()) {
            //添加到list
            if (mAddImgAdapter.getData().size() == 1) {
                mAddImgAdapter.getData().clear();
            }
            if (mAddImgAdapter.getData().size() > 0) {
                mAddImgAdapter.getData().remove(mAddImgAdapter.getData().size() - 1);
            }
            for (DownloadUrlEntity downloadUrlEntity : urlEntityList) {
                SendPathEntity sendPathEntity = new SendPathEntity();
                // Stores the relative URL returned by the upload; that is the value submission
                // later reads from getUrl.
                sendPathEntity.setUrl(downloadUrlEntity.getRelative_url());
                mAddImgAdapter.getData().add(sendPathEntity);
            }
            notifyImage();
        }
    }

    @Override
    public void onUploadFileSuccess(String localPath, String fileUrl, String fileName) {
        // An empty localPath is ignored, leaving the grid unchanged.
        if (!TextUtils.isEmpty(localPath)) {
            //添加到list
            if (mAddFileAdapter.getData().size() == 1) {
                mAddFileAdapter.getData().clear();
            }
            if (mAddFileAdapter.getData().size() > 0) {
                mAddFileAdapter.getData().remove(mAddFileAdapter.getData().size() - 1);
            }
            SendPathEntity sendPathEntity = new SendPathEntity();
            // AppealPresenter passes the uploaded key first and the local path second, so url
            // holds the uploaded key and path the local path. Submission reads getUrl.
            sendPathEntity.setUrl(localPath);
            sendPathEntity.setPath(fileUrl);
            sendPathEntity.setImgName(fileName);
            mAddFileAdapter.getData().add(sendPathEntity);
            notifyFile();
        }
    }

    /**
     * 申请相册权限
     */
    private void applyPhotoPermission() {
        PermissionUtils.request(this, new IPermission[]{PermissionExt.getExtPermission()}, "为了正常使用相册功能，需要获取您的存储权限", new PermissionUtils.PermissionCallback() {
            @Override
            public void onPermissionsGranted(@NonNull List<? extends IPermission> perms) {
                // Remaining slots exclude the add cell: three images plus the add cell give size
                // 4, so 9 - 3 = 6 more may be picked.
                int canUploadSize = 9 - (mAddImgAdapter.getData().size() - 1);
                PictureSelectorUtils.getInstance().startSelectorSendPicture(AppealActivity.this,
                        canUploadSize, 2,
                        true, false, true,
                        true, 70);
            }
        });
    }

    /**
     * 发文件
     */
    private void selectedFile() {
        PermissionUtils.request(this, new IPermission[]{PermissionExt.getExtPermission()}, "为了正常使用文件功能，需要获取您的存储权限", new PermissionUtils.PermissionCallback() {
            @Override
            public void onPermissionsGranted(@NonNull List<? extends IPermission> perms) {
                try {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    //设置类型为任意类型
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(intent, 1005);
                } catch (ActivityNotFoundException e) {
                    // If no app can handle the picker, only a stack trace is printed and the user
                    // sees nothing.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1005:
                    if (data != null && data.getData() != null) {
                        Uri uriPath = data.getData();
                        LoggerUtil.i("fbw", "uriPath = " + uriPath.getPath() + " ,uri == " + uriPath);
                        // The content Uri is resolved to an absolute path because the type, size
                        // and upload steps all take a file path.
                        String filePath = PicturesUtils.getFileAbsolutePath(AppealActivity.this, uriPath);
                        if (TextUtils.isEmpty(filePath)) {
                            showToast("该文件不支持");
                            return;
                        }
                        File file = new File(filePath);
                        if (!file.exists()) {
                            showToast("该文件不支持");
                            return;
                        }
                        int fileType = FileTypeUtil.getFileType(filePath);
                        //只有文件类型
                        if (fileType != FileTypeUtil.FILE_TYPE_DOC) {
                            showToast("该文件不支持");
                            return;
                        }
                        //大于10M禁止上传
                        double fileSize = FileTypeUtil.getFileOrFilesSize(filePath, FileTypeUtil.SIZETYPE_MB);
                        // The size is measured in MB, and anything over 10 is rejected; exactly 10
                        // passes.
                        if (fileSize > 10) {
                            ToastUtils.showShort("文件大小超过10M");
                            return;
                        }
                        // Without credentials, new ones are requested and the picked file is
                        // dropped, so the user has to pick it again.
                        if (mSSSEntity == null) {
                            mvpPresenter.ossSig();
                            showToast("上传失败，请重试");
                            return;
                        }
                        // The outcome arrives in onUploadFileSuccess, which adds the file to the
                        // grid.
                        mvpPresenter.uploadFile(filePath, mSSSEntity.getAccessKeyId(), mSSSEntity.getAccessKeySecret(), mSSSEntity.getSecurityToken(), file.getName());
                    }
                    break;
                case 100://照片选择回来
                    List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                    if (selectList.size() > 0) {
                        // Clearing the video flag means later add-cell clicks go through the
                        // nine-image check again.
                        mAddImgAdapter.setIsVideo(false);
                        List<File> resultList = PictureSelectorUtils.getInstance().getMoreResultFile(AppealActivity.this, selectList);
                        if (null != resultList && resultList.size() > 0) {
                            // All picked files are packed into one multipart body; the uploaded
                            // URLs come back through onUploadSuccess.
                            RequestBody requestBody = PartMapHttpUtils.multipartBody(resultList);
                            mvpPresenter.uploads(requestBody);
                        }
                    }
                    break;
                // The success page opened from onAppealResult returned OK, so the appeal flow ends
                // and reports OK to this screen's caller.
                case 1009:
                    setResult(RESULT_OK);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onOSSSigSuccess(OSSEntity sssEntity) {
        if (sssEntity != null) {
            // A null entity is ignored, so any earlier credentials are kept.
            this.mSSSEntity = sssEntity;
        }
    }

    @Override
    public void onAppealResult(boolean bl) {
        // A failed appeal does nothing here; success opens a result page with a title, message,
        // button text and image, using request code 1009.
        if (bl) {
            JumpUtil.Companion.jumpTo(this, "/app/change/backToGroup", com.aliyun.auikits.aiagent.CommonCalls.bundleWithTwoStrings("title", "申诉",
                    "completeContent", "提交成功").putString("btnContent", "返回至违规详情").putInt("resId", com.garrerix.R.mipmap.pay_img).create(), 1009);
        }
    }
}
