/*
 * Collects a person's name and ID card number and submits a business attestation either by phone
 * number plus SMS code or by a camera portrait. Tapping one of two icons sets mState (0 for phone,
 * 1 for portrait), which changes the visible input rows and what the commit button does. In phone
 * mode the commit validates the fields and sends a request body through the presenter. In portrait
 * mode it asks for camera permission, takes a photo, resolves and compresses its file, then sends
 * it with the name, card and id. Presenter callbacks show the server message, start the 60-second
 * resend countdown after a code is sent, and post a completion event on success.
 */
package com.garrerix.signature.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.aries.ui.view.radius.RadiusTextView;
import com.blankj.utilcode.util.StringUtils;
import com.dalrivia.module.ibase.utils.RegexUtil;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.garrerix.signature.CodeCountDownTimer;
import com.garrerix.signature.R;
import com.garrerix.signature.SignatureHttpUtils;
import com.garrerix.signature.contract.PersonBusinessAttestationCovenant;
import com.garrerix.signature.event.CompleteBusinessAttestationEvent;
import com.garrerix.signature.presenter.PersonBusinessAttestationPresenter;
import com.luck.picture.lib.basic.IBridgePictureBehavior;
import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpFragment;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.PictureSelectorUtils;
import com.belratro.common.utils.permission.PermissionUtils;
import com.belratro.common.utils.picture.PicturesUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class PersonBusinessAttestationFragment extends BaseMvpFragment<PersonBusinessAttestationPresenter> implements PersonBusinessAttestationCovenant.MvpView, IBridgePictureBehavior {

    private ImageView iv_phone, iv_img;

    private EditText et_name, et_card, et_phone, et_code;

    private LinearLayout ll_phone, ll_code;

    private TextView tv_remind;

    private RadiusTextView rtv_send;

    /**
     * Current mode: 0 is phone plus code, 1 is portrait. As an int field it starts at 0, so the
     * phone checks run until the portrait icon is tapped.
     */
    private int mState;

    /**
     * Id read from the "id" argument and passed into every attestation request body; it stays null
     * when the fragment has no arguments.
     */
    private String mId;

    /**
     * 设置获取验证码倒计时
     */
    private CodeCountDownTimer mCodeCountDownTimer;

    /**
     * Stores the id under the "id" key, the same key beforeSetView reads back before the view is
     * set up.
     */
    public static PersonBusinessAttestationFragment getInstance(String id) {
        PersonBusinessAttestationFragment mRealNameAttestationFragment = new PersonBusinessAttestationFragment();
        Bundle bundle = new BundleBuilder()
                .putString("id", id)
                .create();
        mRealNameAttestationFragment.setArguments(bundle);
        return mRealNameAttestationFragment;
    }

    @Override
    public PersonBusinessAttestationPresenter createPresenter() {
        return new PersonBusinessAttestationPresenter(this);
    }

    @Override
    public void beforeSetView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mId = getArguments().getString("id");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_person_business_attestation;
    }

    @Override
    public void initView(Bundle view) {
        // Every view is looked up through mContext's findViewById, not through a view held by this
        // fragment.
        iv_phone = mContext.findViewById(R.id.iv_phone);
        iv_img = mContext.findViewById(R.id.iv_img);
        et_name = mContext.findViewById(R.id.et_name);
        ll_phone = mContext.findViewById(R.id.ll_phone);
        ll_code = mContext.findViewById(R.id.ll_code);
        et_card = mContext.findViewById(R.id.et_card);
        et_phone = mContext.findViewById(R.id.et_phone);
        et_code = mContext.findViewById(R.id.et_code);
        tv_remind = mContext.findViewById(R.id.tv_remind);
        rtv_send = mContext.findViewById(R.id.rtv_send);
        // The countdown runs 60000 ms in 1000 ms ticks on the send button, which gives 60 ticks.
        // It is created here but only started in onSendCodeSuccess.
        mCodeCountDownTimer = new CodeCountDownTimer(rtv_send, 60000, 1000, 1);
        initOnClick();
    }

    /**
     * 点击事件
     */
    private void initOnClick() {
        mContext.findViewById(R.id.rtv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run top to bottom and the first one that fails shows its toast and
                // returns, so only one message appears per tap.
                if (TextUtils.isEmpty(et_name.getText().toString())) {
                    showToast("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(et_card.getText().toString())) {
                    showToast("请输入身份证号");
                    return;
                }
                // The format check runs only after the emptiness check, so an empty card field
                // gets the "enter ID number" message rather than the "wrong ID number" one.
                if (!RegexUtil.isCard(et_card.getText().toString())) {
                    showToast("请输入正确的身份证号");
                    return;
                }
                if (mState == 0) {
                    if (TextUtils.isEmpty(et_phone.getText().toString())) {
                        showToast("请输入手机号");
                        return;
                    }
                    // Only the length is checked: "1380013800" (10 characters) is rejected, while
                    // any 11-character text passes.
                    if (et_phone.getText().toString().length() != 11) {
                        showToast("手机号不正确");
                        return;
                    }
                    if (TextUtils.isEmpty(et_code.getText().toString())) {
                        showToast("请输入验证码");
                        return;
                    }
                    // The code must be at least 6 characters long; a longer code is still
                    // accepted.
                    if (et_code.getText().toString().length() < 6) {
                        showToast("验证码错误，请输入正确的验证码");
                        return;
                    }
                    //手机号认证
                     RequestBody requestBody= SignatureHttpUtils.businessAttestation(et_name.getText().toString(),
                            et_code.getText().toString(),et_phone.getText().toString(),et_card.getText().toString(),mId);
                    mvpPresenter.businessAttestation(requestBody);
                } else {
                    // In portrait mode the commit does not submit by itself. The photo flow starts
                    // only when camera permission is granted, and no other outcome is handled
                    // here.
                    PermissionUtils.request(getMyActivity(), new IPermission[]{PermissionLists.getCameraPermission()}, "为了正常使用拍照功能，需要获取您的相机权限", new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onPermissionsGranted(@NonNull List<? extends IPermission> permissions) {
                            choosePhotoGraph();
                        }

                    });
                }

            }
        });
        rtv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The send button repeats the phone checks from the commit path but does not
                // require the name or card fields.
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    showToast("请输入手机号");
                    return;
                }
                if (et_phone.getText().toString().length() != 11) {
                    showToast("手机号不正确");
                    return;
                }
                int type = 1;
                // Type 1 is passed to the send-code body builder as a fixed value.
                Map<String, RequestBody> map = SignatureHttpUtils.sendCode(et_phone.getText().toString(), type);
                mvpPresenter.sendCode(map);
            }
        });
        iv_phone.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Switching mode only updates the UI; the typed phone and code text is kept and
                // simply hidden in portrait mode.
                mState = 0;
                selectState();
            }
        });
        iv_img.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mState = 1;
                selectState();
            }
        });
    }

    private void selectState() {
        // Mode 0 gives iv_phone the selected icon and shows both the phone and code rows. Mode 1
        // gives iv_img the selected icon and hides both rows. Any other value leaves the UI
        // unchanged.
        switch (mState) {
            case 0:
                setSelectContent(com.belratro.common.R.mipmap.select_forward, com.belratro.common.R.mipmap.no_select_forward, View.VISIBLE, View.VISIBLE, "手机认证：\n" +
                        "1、仅支持大陆人士\n2、填写中国大陆居民身份证姓名、证件号、手机号");
                break;
            case 1:
                setSelectContent(com.belratro.common.R.mipmap.no_select_forward, com.belratro.common.R.mipmap.select_forward, View.GONE, View.GONE, "人像认证：\n" +
                        "1、仅支持大陆人士\n2、填写中国大陆居民身份证姓名、证件号\n3、人像照片为本人照片");
                break;
        }
    }

    /**
     * 切换左侧状态
     *
     * @param iconLeftFalse
     * @param iconLeftTrue
     * @param info
     */
    private void setSelectContent(int iconLeftFalse, int iconLeftTrue, int codeStatus, int phoneStatus, String info) {
        iv_phone.setImageDrawable(ContextCompat.getDrawable(mContext, iconLeftFalse));
        iv_img.setImageDrawable(ContextCompat.getDrawable(mContext, iconLeftTrue));
        ll_phone.setVisibility(codeStatus);
        ll_code.setVisibility(phoneStatus);
        tv_remind.setText(info);
    }


    @Override
    public void onBusinessAttestationSuccess(BaseModel<Object> model) {
        // The event is posted after the toast, so the server message is shown even if a subscriber
        // leaves this screen.
        showToast(model.getMsg());
        EventBus.getDefault().post(new CompleteBusinessAttestationEvent());
    }

    @Override
    public void onBusinessAttestationFailure(BaseModel<Object> model) {
        showToast(model.getMsg());
    }

    /**
     * 拍照并提交人像认证
     */
    private void choosePhotoGraph() {
        // The camera result arrives through this callback, and a non-empty result leads to a
        // compressed upload.
        PictureSelectorUtils.getInstance().takePicture(this, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                // With an empty result nothing happens and no message is shown.
                if (result.size() > 0) {
                    File file = null;
                    // Each item overwrites file, so only the last captured item is uploaded.
                    for (LocalMedia media : result) {
                        String picturePath;
                        // A cropped but uncompressed image uses the crop path; a compressed image
                        // uses the compress path; otherwise the original path is used.
                        if (media.isCut() && !media.isCompressed()) {
                            picturePath = media.getCutPath();
                        } else {
                            // 裁剪过,也压缩过,或者没裁剪,同时开启压缩时才取压缩路径
                            if (media.isCompressed()) {
                                picturePath = media.getCompressPath();
                            } else {
                                picturePath = media.getPath();
                            }
                        }
                        // Any path that contains the text "content" anywhere is parsed as a Uri
                        // and turned into a file path by PicturesUtils. A plain file path that
                        // happens to contain "content" in a folder name takes this branch too.
                        if (picturePath.contains("content")) {
                            Uri uri = Uri.parse(picturePath);
                            String pathName = PicturesUtils.picturesProcessing(mContext, uri);
                            file = new File(pathName);
                        } else {
                            file = new File(picturePath);
                        }
                    }
                    if (file != null) {
                        //压缩图片
                        PictureSelectorUtils.compressImg(getActivity(), file, new PictureSelectorUtils.CompressListener() {
                            @Override
                            public void result(File file) {
                                if (file != null) {
                                    RequestBody requestBody = SignatureHttpUtils.businessImageAttestation(et_name.getText().toString(),
                                            et_card.getText().toString(), mId, file);
                                    mvpPresenter.businessAttestation(requestBody);
                                } else {
                                    // A null from compression gets its own toast, and no request
                                    // is sent.
                                    showToast("文件返回异常，请重新操作");
                                }
                            }
                        });
                    } else {
                        showToast("文件返回异常，请重新操作");
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onSelectFinish(PictureCommonFragment.SelectorResult resultEvent) {
        List<LocalMedia> result = PictureSelector.obtainSelectorList(resultEvent.mResultData);
        // An empty selection sends nothing.
        if (result.size() > 0) {
            List<File> list = new ArrayList<>();
            File file = null;
            for (LocalMedia media : result) {
                String picturePath;
                if (media.isCut() && !media.isCompressed()) {
                    // 裁剪过,不管有没有压缩,都取裁剪后的路径
                    picturePath = media.getCutPath();
                } else {
                    // 裁剪过,也压缩过,或者没裁剪,同时开启压缩时才取压缩路径
                    if (media.isCompressed()) {
                        picturePath = media.getCompressPath();
                    } else {
                        picturePath = media.getPath();
                    }
                }
                if (picturePath.contains("content")) {
                    Uri uri = Uri.parse(picturePath);
                    String pathName = PicturesUtils.picturesProcessing(mContext, uri);
                    file = new File(pathName);
                } else {
                    file = new File(picturePath);
                }
                try {
                    URLEncoder.encode(file.getName(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                list.add(file);
            }
            RequestBody requestBody = SignatureHttpUtils.businessImageAttestation(et_name.getText().toString(),
                    et_card.getText().toString(), mId, file);
            mvpPresenter.businessAttestation(requestBody);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request code 100 repeats the choosePhotoGraph flow: resolve the last item's
                // path, compress it, then submit. Unlike that flow, a null compression result here
                // shows no toast.
                case 100: {
                    List<LocalMedia> result = PictureSelector.obtainSelectorList(data);
                    if (result.size() > 0) {
                        List<File> list = new ArrayList<>();
                        File file = null;
                        for (LocalMedia media : result) {
                            String picturePath;
                            if (media.isCut() && !media.isCompressed()) {
                                picturePath = media.getCutPath();
                            } else {
                                // 裁剪过,也压缩过,或者没裁剪,同时开启压缩时才取压缩路径
                                if (media.isCompressed()) {
                                    picturePath = media.getCompressPath();
                                } else {
                                    picturePath = media.getPath();
                                }
                            }
                            if (picturePath.contains("content")) {
                                Uri uri = Uri.parse(picturePath);
                                String pathName = PicturesUtils.picturesProcessing(mContext, uri);
                                file = new File(pathName);
                            } else {
                                file = new File(picturePath);
                            }
                        }
                        if (file != null) {
                            //压缩图片
                            PictureSelectorUtils.compressImg(getActivity(), file, new PictureSelectorUtils.CompressListener() {
                                @Override
                                public void result(File file) {
                                    if (file != null) {
                                        RequestBody requestBody = SignatureHttpUtils.businessImageAttestation(et_name.getText().toString(),
                                                et_card.getText().toString(), mId, file);
                                        mvpPresenter.businessAttestation(requestBody);
                                    }
                                }
                            });
                        } else {
                            showToast("图片压缩异常，请重新操作");
                        }
                    }
                    break;
                }
                // Request code 200 only reads the "name" extra and logs it when it is non-empty;
                // nothing is submitted.
                case 200: {
                    //自定义拍照返回的图片路径
                    if (data != null) {
                        String path = data.getStringExtra("name");
                        if (!StringUtils.isEmpty(path)) {
                            Log.e("Upload", path + "");
                        }
                    }
                    break;
                }
            }
        }
    }

    //验证码发送成功，开始倒计时
    @Override
    public void onSendCodeSuccess(BaseModel<Object> model) {
        // The countdown starts only after the server confirms the code was sent, so a failed send
        // leaves the button usable right away.
        showToast(getString(com.garrerix.iresource.R.string.send_code_success));
        // The timer is null until initView has run.
        if (null != mCodeCountDownTimer) {
            mCodeCountDownTimer.start();
        }
    }

    @Override
    public void onSendCodeFailure(BaseModel<Object> model) {
        // A failed send shows the server's message and does not start the countdown.
        showToast(model.getMsg());
    }

    @Override
    public void onDestroy() {
        // The countdown is released before the superclass teardown runs.
        if (null != mCodeCountDownTimer) {
            mCodeCountDownTimer.release();
        }
        super.onDestroy();
    }
}
