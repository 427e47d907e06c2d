/*
 * Builds the screen where a signing task is started: the user enters a task subject, sees a name
 * passed in at creation, and picks one contract file, either from the system file picker or from a
 * work order. A work order arrives through the hosting NewSignActivity state or a
 * NewSignDataEvent, and its file is downloaded first; onUploadFileSuccess then continues with the
 * upload. Every accepted file becomes a multipart "file" part sent through mvpPresenter.uploads,
 * and onUploadSuccess stores the server path, size and page total and mirrors them into
 * NewSignActivity. The fields mUrl, mFileText, mFileSize, mTotal and mIsPathUrl are shared across
 * these callbacks, and mIsPathUrl must be set before an upload finishes because it picks the
 * displayed file name. The next button validates the inputs and posts a NewSignNextEvent carrying
 * that state.
 */
package com.garrerix.signature.ui.fragment;

import app.strings.StringHelper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aries.ui.view.radius.RadiusTextView;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalrivia.module.ibase.event.util.FileTypeUtil;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.hjq.permissions.permission.base.IPermission;
import com.garrerix.entity.DownLoadSignEntity;
import com.garrerix.entity.SelectSigFileEntity;
import com.garrerix.entity.config.ConfigEntity;
import com.garrerix.signature.R;
import com.garrerix.signature.SignatureHttpUtils;
import com.garrerix.signature.contract.NewSignCovenant;
import com.garrerix.signature.event.NewSignDataEvent;
import com.garrerix.signature.event.NewSignNextEvent;
import com.garrerix.signature.presenter.NewSignPresenter;
import com.garrerix.signature.ui.activity.NewSignActivity;
import com.belratro.common.adapter.SelectFileAdapter;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpFragment;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.SignatureVerifyBean;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.permission.PermissionExt;
import com.belratro.common.utils.permission.PermissionUtils;
import com.belratro.common.utils.picture.PicturesUtils;
import com.belratro.common.widget.NonSlidingGridView;
import com.belratro.common.widget.SelectFilePopup;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 工单创建合同
 */
public class NewSignFragment extends BaseMvpFragment<NewSignPresenter> implements NewSignCovenant.MvpView {

    /**
     * Task subject input; it is read when next is clicked and copied into NewSignActivity at that
     * moment.
     */
    private EditText et_style;
    private TextView tv_name;
    private RadiusTextView rtv_next;
    private NonSlidingGridView nsrv_files;
    private SelectFilePopup mSelectFilePopup;
    private SelectFileAdapter mSelectFileAdapter;
    /**
     * Set from the "realName" argument; it stays null when the fragment was created without
     * arguments.
     */
    private String mRealName;
    /**
     * Server file path from the last successful upload, or restored from the activity; while it is
     * empty the next button stops at the file check.
     */
    private String mUrl;
    /**
     * Parsed from the upload response's total; it is 0 when that value is blank.
     */
    private int mTotal;
    private String mFileSize;
    /**
     * Last picker result; it is only logged.
     */
    private Uri mUri;
    /**
     * True when the file came from a work order (setStateData, setData, onUploadFileSuccess) and
     * false for a picker file; onUploadSuccess uses it to choose between the work order name and
     * the local file name.
     */
    private boolean mIsPathUrl;
    private static final int REQUEST_CODE_FILE = 800;
    /**
     * Local file being uploaded; its name is sent in the next event, and File.getName still works
     * after the file has been deleted.
     */
    private File mFileText;

    /**
     * The name travels in the arguments bundle so that beforeSetView can read it back after the
     * fragment is recreated.
     */
    public static NewSignFragment getInstance(String realName) {
        NewSignFragment newSignFragment = new NewSignFragment();
        Bundle bundle = new BundleBuilder()
                .putString("realName", realName)
                .create();
        newSignFragment.setArguments(bundle);
        return newSignFragment;
    }

    @Override
    public void beforeSetView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mRealName = getArguments().getString("realName");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_new_sign;
    }

    /**
     * Views are looked up through mContext; the popup is built before the adapter so that the
     * adapter's selectImg callback has a popup to show.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        et_style = mContext.findViewById(R.id.et_style);
        tv_name = mContext.findViewById(R.id.tv_name);
        nsrv_files = mContext.findViewById(R.id.nsrv_files);
        rtv_next = mContext.findViewById(R.id.rtv_next);
        initPopup();
        mSelectFileAdapter = new SelectFileAdapter(mContext, new SelectFileAdapter.SelectFileListener() {
            @Override
            public void selectImg() {
                if (mSelectFilePopup != null) {
                    mSelectFilePopup.showPopupWindow();
                }
            }

            @Override
            public void seeFile(SelectSigFileEntity sigFileEntity) {
                // The preview opens the office route with an empty path and a URL made by
                // prefixing the stored server path with a fixed host.
                String path = "";//不知道如何取
                String url = "https://files.example/" + sigFileEntity.getUrl();
                JumpUtil.Companion.jumpTo("/app/office",
                        new BundleBuilder()
                                .putString("path", path)
                                .putString("url", url)
                                .putString("fileName", sigFileEntity.getFileName())
                                .create()
                );
            }
        });
        nsrv_files.setAdapter(mSelectFileAdapter);

        initOnClick();
        //兼容数据
        if ((NewSignActivity) getActivity() != null) {
            if (((NewSignActivity) getActivity()).getSigFileEntity() != null) {
                SelectSigFileEntity sigFileEntity = ((NewSignActivity) getActivity()).getSigFileEntity();
                mUrl = sigFileEntity.getUrl();
                mFileSize = ((NewSignActivity) getActivity()).getFileSize();
                mFileText = ((NewSignActivity) getActivity()).getFileText();
                mSelectFileAdapter.getData().add(sigFileEntity);
                mSelectFileAdapter.notifyDataSetChanged();
                et_style.setText(((NewSignActivity) getActivity()).getStyleName());
            }
        }

        //判断工单状态
        if (((NewSignActivity) getActivity()).getState() == 1) {
            if (!TextUtils.isEmpty(mRealName)) {
                tv_name.setText(mRealName);
            }
            if (!FileTypeUtil.isNewSignPathType(((NewSignActivity) getActivity()).getNewWorkOrder().getWorkOrder_url())) {
                showToast(getString(com.garrerix.iresource.R.string.select_new_file_error));
                return;
            }
            setStateData(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/newSignFile" + FileUtils.getFileExtension(((NewSignActivity) getActivity()).getNewWorkOrder().getWorkOrder_url()));
        } else {
            tv_name.setText(mRealName == null ? "" : mRealName);
        }
    }

    /**
     * 设置工单文件
     */
    private void setStateData(String path) {
        //创建文件夹
        File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/newSignFile");
        if (!file.exists()) {
            if (file.mkdir()) {
                showToast("创建成功");
            } else {
                showToast("创建失败");
                return;
            }
        }
        mIsPathUrl = true;
        if (StringHelper.fileExists(path)) {
            int type = FileTypeUtil.getFileType(path);
            // FILE_TYPE_NONE is treated as an unrecognised format and stops here.
            if (type == FileTypeUtil.FILE_TYPE_NONE) {
                showToast("不能识别的文件格式");
                return;
            }
            mFileText = new File(path);
            if (!mFileText.exists()) {
                showToast("该文件不存在");
                return;
            }
            try {
                // The name is URL-encoded as UTF-8 before it goes into the multipart form data;
                // for example, spaces become "+".
                String newFileName = URLEncoder.encode(mFileText.getName(), "UTF-8");
                if (FileTypeUtil.isNewSignPathType(path)) {
                    MultipartBody.Part part = MultipartBody.Part.createFormData("file", newFileName, RequestBody.create(MediaType.parse("*/*"), mFileText));
                    mvpPresenter.uploads(part);
                    // 上传文件
                } else {
                    // A file of the wrong type is removed from the app folder on API 29 and later,
                    // before the rejection toast.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        mFileText.delete();
                    }
                    showToast("请选择正确格式的文件");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                showToast("该文件不支持");
            } catch (Exception e) {
                e.printStackTrace();
                showToast("该文件不支持");
            }
        } else {
            mvpPresenter.uploadFile(getActivity(), ((NewSignActivity) getActivity()).getNewWorkOrder().getWorkOrder_url(), Environment.getExternalStorageDirectory() + "/", ((NewSignActivity) getActivity()).getNewWorkOrder().getWorkOrder_name());
        }
    }

    /**
     * onWork opens the work order list with the activity's chat id; onFile goes to the permission
     * check and the system picker.
     */
    private void initPopup() {
        mSelectFilePopup = new SelectFilePopup(mContext, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, new SelectFilePopup.SelectFileListener() {
            @Override
            public void onWork() {
                JumpUtil.Companion.jumpTo("/app/work/order/list", new BundleBuilder().putString("chatId", ((NewSignActivity) getActivity()).getChatId()).create());
            }

            @Override
            public void onFile() {
                selectedFile();
            }
        });
    }

    //选择文件
    private void selectedFile() {
        // The picker opens only after the storage permission is granted; without a handling
        // activity, the ActivityNotFoundException is only logged. The result returns to
        // onActivityResult under REQUEST_CODE_FILE.
        PermissionUtils.request(getMyActivity(),
                new IPermission[]{PermissionExt.getExtPermission()},
                "为了正常使用文件上传功能，需要获取您的存储权限",
                new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(@NonNull List<? extends IPermission> permissions) {
                        try {
                            // 打开文件选择器，指定 * 代表所有文件类型
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("*/*");
                            // 只显示可以打开的文件
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            startActivityForResult(intent, REQUEST_CODE_FILE);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initOnClick() {
        rtv_next.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The checks run in order: subject, then name, then uploaded file. The first empty
                // one shows its toast and stops the click.
                if (TextUtils.isEmpty(et_style.getText().toString())) {
                    showToast("请输入任务主题");
                    return;
                } else if (TextUtils.isEmpty(tv_name.getText().toString())) {
                    showToast("请选择已认证的用户或企业");
                    return;
                } else if (TextUtils.isEmpty(mUrl)) {
                    showToast("请选择文件");
                    return;
                }

                if ((NewSignActivity) getActivity() != null) {
                    ((NewSignActivity) getActivity()).setStyleName(et_style.getText().toString());
                }

                // The event carries subject, name, server url, local file name, size and page
                // total, in that order.
                EventBus.getDefault().post(new NewSignNextEvent(et_style.getText().toString(), tv_name.getText().toString(),
                        mUrl, mFileText.getName(), mFileSize, mTotal));
            }
        });
    }

    private void getUserData() {
        // This returns silently when there is no presenter or no stored auth info; otherwise the
        // appid is wrapped into request bodies for commitVerify.
        AuthInfo mAuthInfo = SerializableSpTools.getAuthInfo();
        if (mvpPresenter == null || mAuthInfo == null) {
            return;
        }
        Map<String, RequestBody> map = SignatureHttpUtils.getAppidRequestBody(mAuthInfo.getAppid());
        mvpPresenter.commitVerify(map);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results that actually carry a Uri are handled; the Uri is resolved to an
        // absolute file path before any checks.
        if (requestCode == REQUEST_CODE_FILE && data != null && data.getData() != null) {
            mUri = data.getData();
            LoggerUtil.i("newsign", "uriPath = " + mUri.getPath() + " ,uri == " + mUri);
            String uriPath = PicturesUtils.getFileAbsolutePath(mContext, mUri);
            if (TextUtils.isEmpty(uriPath)) {
                showToast("该文件不支持");
                return;
            }
            mFileText = new File(uriPath);
            if (!mFileText.exists()) {
                showToast("该文件不支持");
                return;
            }
            double filesize = FileTypeUtil.getFileOrFilesSize(uriPath, FileTypeUtil.SIZETYPE_MB);
            // The limit is strict: a file of 10.5 MB is rejected, while exactly 10 MB passes.
            if (filesize > 10) {
                ToastUtils.showShort("文件大小超过10M");
                return;
            }
            try {
                String newFileName = URLEncoder.encode(mFileText.getName(), "UTF-8");
                if (FileTypeUtil.isNewSignPathType(uriPath)) {
                    // Marking the file as picker-sourced makes onUploadSuccess label it with the
                    // local file name.
                    mIsPathUrl = false;
                    MultipartBody.Part part = MultipartBody.Part.createFormData("file", newFileName, RequestBody.create(MediaType.parse("*/*"), mFileText));
                    mvpPresenter.uploads(part);
                    // 上传文件
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        mFileText.delete();
                    }
                    showToast("请选择正确格式的文件");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                showToast("该文件不支持");
            } catch (Exception e) {
                e.printStackTrace();
                showToast("该文件不支持");
            }
        }
    }

    @Override
    public void setSignatureInfo(List<SignatureVerifyBean> list) {

    }

    @Override
    public void onCreateTaskFailure(BaseModel<Object> model) {
        showToast(model.getMsg());
    }

    @Override
    public void onCreateTaskSuccess(BaseModel<Object> model) {
        showToast("创建成功");
    }

    @Override
    public void onUpLoadFailure(BaseModel<Object> model) {
        showToast(model.getMsg());
    }

    @Override
    public void onUploadFileFailure(BaseModel<Object> model) {
        showToast(model.getMsg());
    }

    /**
     * This runs after the work order download. The type is checked on filePath, then the Uri in
     * the response is resolved to a path, and the file at that path is uploaded.
     */
    @Override
    public void onUploadFileSuccess(BaseModel<Uri> model, String url, String filePath) {
        //判断文件格式
        int type = FileTypeUtil.getFileType(filePath);
        if (type == FileTypeUtil.FILE_TYPE_NONE) {
            showToast("不能识别的文件格式");
            return;
        }
        String filePathFromUri = com.garrerix.signature.FileUtils.getFilePathFromUri(getActivity().getContentResolver(), model.getData());
        if (TextUtils.isEmpty(filePathFromUri)) {
            showToast("不能识别的文件格式");
            return;
        }
        mIsPathUrl = true;
        mFileText = new File(filePathFromUri);
        if (!mFileText.exists()) {
            showToast("该文件不存在");
            return;
        }
        try {
            String newFileName = URLEncoder.encode(mFileText.getName(), "UTF-8");
            if (FileTypeUtil.isNewSignPathType(filePathFromUri)) {
                // 上传文件
                MultipartBody.Part part = MultipartBody.Part.createFormData("file", newFileName, RequestBody.create(MediaType.parse("*/*"), mFileText));
                mvpPresenter.uploads(part);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    mFileText.delete();
                }
                showToast("请选择正确格式的文件");
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            showToast("该文件不支持");
        } catch (Exception e) {
            e.printStackTrace();
            showToast("该文件不支持");
        }
    }

    @Override
    public void onUploadSuccess(DownLoadSignEntity downLoadSignEntity) {
        showToast("上传成功");
        //兼容清除
        if (mSelectFileAdapter.getData().size() == 2) {
            mSelectFileAdapter.getData().remove(1);
            mSelectFileAdapter.notifyDataSetChanged();
        }
        // A total of "12" gives 12 and a blank total gives 0; a non-numeric value would throw in
        // Integer.parseInt.
        mTotal = TextUtils.isEmpty(downLoadSignEntity.getTotal()) ? 0 : Integer.parseInt(downLoadSignEntity.getTotal());
        mUrl = downLoadSignEntity.getFile_path();
        mFileSize = downLoadSignEntity.getFilesize();
        SelectSigFileEntity sigFileEntity;

        if (mIsPathUrl) {
            sigFileEntity = new SelectSigFileEntity(downLoadSignEntity.getFile_path(), ((NewSignActivity) getActivity()).getNewWorkOrder().getWorkOrder_name());
        } else {
            sigFileEntity = new SelectSigFileEntity(downLoadSignEntity.getFile_path(), mFileText.getName());
        }
        mSelectFileAdapter.getData().add(sigFileEntity);
        // Mirroring the entity, size and file into the activity is what lets initView's restore
        // branch rebuild this state later.
        if ((NewSignActivity) getActivity() != null) {
            ((NewSignActivity) getActivity()).setSigFileEntity(sigFileEntity);
            ((NewSignActivity) getActivity()).setFileSize(mFileSize);
            ((NewSignActivity) getActivity()).setFileText(mFileText);
        }
        mSelectFileAdapter.notifyDataSetChanged();
        // On API 29 and later, the local copy is deleted once the server holds the file; mFileText
        // is kept for its name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mFileText.delete();
        }
    }

    /**
     * 设置数据
     */
    @Subscribe
    public void setData(NewSignDataEvent event) {
        // The work order is stored in the activity and the folder is made sure to exist. The
        // download is posted with a 500 ms delay through a Handler, and mIsPathUrl is set
        // beforehand so the upload result is labelled with the work order name.
        if (event.getBean() != null) {
            ((NewSignActivity) getActivity()).setNewWorkOrder(event.getBean());
            //创建文件夹
            File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/newSignFile");
            if (!file.exists()) {
                if (file.mkdir()) {
                    showToast("创建成功");
                } else {
                    showToast("创建失败");
                    return;
                }
            }
            mIsPathUrl = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    uploadFile(event.getBean().getWorkOrder_url(), event.getBean().getWorkOrder_name());
                }
            }, 500);
        }
    }

    /**
     * 下载文件
     */
    private void uploadFile(String url, String title) {
        // Despite its name, this asks for storage permission and then has the presenter download
        // the URL into getSavePath; success continues in onUploadFileSuccess.
        PermissionUtils.request(getMyActivity(),
                new IPermission[]{PermissionExt.getExtPermission()},
                "为了正常使用文件下载功能，需要获取您的存储权限",
                new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(@NonNull List<? extends IPermission> permissions) {
                        mvpPresenter.uploadFile(getActivity(), url, getSavePath(), title);
                    }
                });
    }

    private String getSavePath() {
        // The comparison is strict: API 30 and later use the app's own downloads folder, while API
        // 29 and below use the external storage root.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            return this.getMyActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        }
        return Environment.getExternalStorageDirectory() + "/";
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public NewSignPresenter createPresenter() {
        return new NewSignPresenter(this);
    }

    @Override
    public void onGetTextUsageGuideSuccess(ConfigEntity configEntity) {

    }
}
