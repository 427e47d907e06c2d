/*
 * Collects a new group name and an image of a business change registration, then submits both
 * through the presenter. The image comes from the camera or the gallery. Each source is offered in
 * a bottom popup and runs only after its runtime permission is granted. Whichever path yields a
 * file, the file is wrapped as a single multipart body and uploaded, and onUploadSuccess stores
 * the returned relative URL in mImgLawUrl. Commit is refused until the name and that URL are both
 * non-empty. On a successful change the host activity finishes and a route jump follows, while the
 * static onPhoneClick and onServiceClick post ChangeTypeEvent 0 and 1 on EventBus.
 */
package com.garrerix.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.StringUtils;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.garrerix.R;
import com.garrerix.mvp.ChangeLawGroupCovenant;
import com.garrerix.mvp.ChangeLawGroupPresenter;
import com.garrerix.signature.event.ChangeTypeEvent;
import com.luck.picture.lib.basic.IBridgePictureBehavior;
import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.belratro.common.UploadImgPopup;
import com.belratro.common.base.BaseMvpFragment;
import com.belratro.common.entity.DownloadUrlEntity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.PictureSelectorUtils;
import com.belratro.common.utils.permission.PermissionExt;
import com.belratro.common.utils.permission.PermissionUtils;
import com.belratro.common.utils.picture.GlideUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class ChangeLawGroupFragment extends BaseMvpFragment<ChangeLawGroupPresenter> implements ChangeLawGroupCovenant.MvpView, IBridgePictureBehavior {

    /**
     * Static entry point that forwards to the private showUploadPopup, so a holder of the fragment
     * can open the image-source popup.
     */
    public static void onUploadPopupClick(ChangeLawGroupFragment fragment, View viewById) {
        fragment.showUploadPopup(viewById);
    }

    private EditText et_group_name;
    /**
     * Both are read from the arguments in beforeSetView and passed unchanged to changeMore; they
     * stay null when the fragment was built without arguments.
     */
    private String mGroupId,mPrimaryGroupName;
    private UploadImgPopup mUploadImgPopup;
    private ImageView img_load;
    /**
     * Relative URL from the most recent successful upload; it stays null until then, and its
     * emptiness is what blocks commit.
     */
    private String mImgLawUrl;
    private TextView tv_name;

    public static void onPhoneClick(View viewById) {
        postPhoneEvent(viewById);
    }

    public static void onServiceClick(View viewById) {
        postServiceEvent(viewById);
    }


    /**
     * The ids travel in the arguments bundle rather than fields, so beforeSetView can read them
     * back when the framework recreates the fragment.
     */
    public static ChangeLawGroupFragment getInstance(String groupId,String primaryGroupName){
        ChangeLawGroupFragment convenienceFragment = new ChangeLawGroupFragment();
        convenienceFragment.setArguments(new BundleBuilder().putString("groupId", groupId).putString("primaryGroupName", primaryGroupName).create());
        return convenienceFragment;
    }


    @Override
    public void beforeSetView(@Nullable Bundle savedInstanceState) {
        super.beforeSetView(savedInstanceState);
        if (null != getArguments()) {
            mGroupId = getArguments().getString("groupId");
            mPrimaryGroupName = getArguments().getString("primaryGroupName");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_change_law_group;
    }


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        et_group_name = (EditText) mView.findViewById(R.id.et_group_name);
        img_load = mView.findViewById(R.id.img_load);
        tv_name = mView.findViewById(R.id.tv_name);

        // span_2 is created but never applied; the label uses span_3 for the marker and span_1 for
        // the text.
        ForegroundColorSpan span_1 = new ForegroundColorSpan(ContextCompat.getColor(getMContext(),com.dalrivia.module.ibase.R.color.c_1A1A1A));
        ForegroundColorSpan span_2 = new ForegroundColorSpan(ContextCompat.getColor(getMContext(),com.dalrivia.module.ibase.R.color.c_E62819));
        ForegroundColorSpan span_3 = new ForegroundColorSpan(ContextCompat.getColor(getMContext(),com.dalrivia.module.ibase.R.color.c_E62819));
        // The label has six chars: index 0 is the asterisk and indices 1 to 6 (end exclusive) are
        // the five-character caption, which is why the spans below split at 1 and 6.
        SpannableStringBuilder builder = new SpannableStringBuilder("*变更后名称");
        builder.setSpan(span_3, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(span_1, 1, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The true flag makes the sizes dip, so the asterisk is 14dp and the caption 16dp.
        builder.setSpan(new AbsoluteSizeSpan(14, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(16, true), 1, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_name.setText(builder);

        mView.findViewById(R.id.rtv_phone).setOnClickListener(new ChangeFragmentClickListener(0));
        mView.findViewById(R.id.rtv_service).setOnClickListener(new ChangeFragmentClickListener(1));
        mView.findViewById(R.id.rtv_commit).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Name is checked before the image, so a user missing both sees only the name
                // prompt first.
                if (TextUtils.isEmpty(et_group_name.getText().toString())) {
                    showToast("请输入变更后名称");
                    return;
                }
                if (TextUtils.isEmpty(mImgLawUrl)) {
                    showToast("请选择工商变更登记图片");
                    return;
                }
                // mImgLawUrl is the relative path from onUploadSuccess, not the display URL loaded
                // into img_load.
                mvpPresenter.changeMore(et_group_name.getText().toString(),mImgLawUrl,mGroupId,mPrimaryGroupName);
            }
        });
        mUploadImgPopup = new UploadImgPopup(getMContext(), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mUploadImgPopup.setUploadListener(new UploadImgPopup.UploadListener() {
            @Override
            public void onTakePhotoClick() {
                // Capture starts only from the granted callback; on denial nothing is captured and
                // mImgLawUrl keeps its previous value.
                PermissionUtils.request(getMyActivity(), new IPermission[]{PermissionLists.getCameraPermission()},
                        "为了正常使用拍照功能，需要获取您的相机权限", new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(@NonNull List<? extends IPermission> grantedList) {
                        choosePhotoGraph();
                    }
                });
                // The popup is dismissed right after the request is issued, without waiting for
                // the permission outcome.
                mUploadImgPopup.dismiss();
            }
            @Override
            public void onChooseClick() {
                PermissionUtils.request(getMyActivity(), new IPermission[]{PermissionExt.getExtPermission()},
                        "为了正常使用选择图片功能，需要获取您的存储权限", new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(@NonNull List<? extends IPermission> grantedList) {
                        choosePhoto();
                    }
                });
                mUploadImgPopup.dismiss();
            }
        });
        mUploadImgPopup.setPopupGravity(Gravity.BOTTOM);
        img_load.setOnClickListener(new FragmentClickListener(this,1));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; any other result code is ignored for every request
        // code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request code 100 runs the same file-to-upload steps as onSelectFinish and the
                // camera callback.
                case 100: {
                    ArrayList<LocalMedia> result = PictureSelector.obtainSelectorList(data);
                    // A null selection list ends handling without an upload; a null file from
                    // getResultFile is skipped the same way below.
                    if (null == result) {
                        return;
                    }
                    File file = PictureSelectorUtils.getInstance().getResultFile(getMContext(),result);
                    if (null != file) {
                        RequestBody requestFile = PartMapHttpUtils.multipartSingleBody(file);
                        mvpPresenter.upload(requestFile);
                    }
                    break;
                }
                // Request code 200 only logs a non-empty "name" extra and changes no state.
                case 200:
                    if (null != data) {
                        String name = data.getStringExtra("name");
                        if (!StringUtils.isEmpty(name)) {
                            Log.e("Upload", "" + name);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onChangeMoreSuc() {
        showToast("提交成功");
        // The activity is finished before the jump, so the backToGroup route opens as this screen
        // closes.
        getActivity().finish();
        JumpUtil.Companion.jumpTo("/app/change/backToGroup");
    }

    @Override
    public void onSelectFinish(PictureCommonFragment.SelectorResult result) {
        // Result path for the picture library's bridge behaviour; it shares the null checks and
        // upload call of the other two paths.
        ArrayList<LocalMedia> datas = PictureSelector.obtainSelectorList(result.mResultData);
        if (null == datas) {
            return;
        }
        File file = PictureSelectorUtils.getInstance().getResultFile(getMContext(),datas);
        if (null != file) {
            RequestBody requestFile = PartMapHttpUtils.multipartSingleBody(file);
            mvpPresenter.upload(requestFile);
        }

    }

    /**
     * Runs only from the storage-permission granted callback in onChooseClick.
     */
    private void choosePhoto() {
        PictureSelectorUtils.getInstance().startSelectorPicture(this, 1, 1, true, true, true, false, 90);
    }

    private void choosePhotoGraph() {
        // Camera results come back inline through this listener rather than through
        // onActivityResult.
        PictureSelectorUtils.getInstance().takePicture(this, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                if (result != null) {
                    File file = PictureSelectorUtils.getInstance().getResultFile(getMContext(),result);
                    if (null != file) {
                        RequestBody requestFile = PartMapHttpUtils.multipartSingleBody(file);
                        mvpPresenter.upload(requestFile);
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        });

    }

    @Override
    public void onUploadSuccess(DownloadUrlEntity data, String imgPath) {
        showToast("上传成功");
        // The relative URL is kept for submission while the absolute URL is only used to show the
        // preview.
        mImgLawUrl = data.getRelative_url();
        GlideUtil.loadImageView(getMContext(),data.getUrl(),img_load);

    }

    @Override
    public ChangeLawGroupPresenter createPresenter() {
        return new ChangeLawGroupPresenter(this);
    }

    /**
     * The view argument is not read; only the event type 0 is posted.
     */
    private static void postPhoneEvent(View viewById) {
        EventBus.getDefault().post(new ChangeTypeEvent(0));
    }

    private static void postServiceEvent(View viewById) {
        EventBus.getDefault().post(new ChangeTypeEvent(1));
    }


    private void showUploadPopup(View time) {
        // The null check covers calls made before initView creates the popup, and the isShowing
        // check stops a second show while it is open.
        if(mUploadImgPopup != null && !mUploadImgPopup.isShowing()) {
            mUploadImgPopup.showPopupWindow();
        }
    }

}
