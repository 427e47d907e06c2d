/*
 * Runs personal identity verification in one of two modes held in mState: phone mode (0) sends
 * name, ID number, phone and SMS code, and portrait mode (1) sends name, ID number and a camera
 * photo. Tapping iv_phone or iv_img sets the mode, and selectState re-lays the form to match. The
 * commit button checks the fields in order, then either posts the phone body or asks for camera
 * permission and opens capture. A captured image comes back through onSelectFinish or through
 * onActivityResult with code 100, is compressed, and goes to the same presenter call as phone
 * mode. On success the activity opens the send_sign route with code 1001, and when that returns OK
 * it finishes with RESULT_OK.
 */
package com.garrerix.signature.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.aries.ui.view.radius.RadiusTextView;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dalrivia.module.ibase.utils.RegexUtil;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.garrerix.entity.DownLoadSignEntity;
import com.garrerix.signature.CodeCountDownTimer;
import com.garrerix.signature.R;
import com.garrerix.signature.SignatureHttpUtils;
import com.garrerix.signature.contract.UserAttestationSignCovenant;
import com.garrerix.signature.presenter.UserAttestationSignPresenter;
import com.luck.picture.lib.basic.IBridgePictureBehavior;
import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.contract.Constants;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.NoDoubleClickUtils;
import com.belratro.common.utils.PictureSelectorUtils;
import com.belratro.common.utils.permission.PermissionUtils;
import com.belratro.common.utils.picture.PicturesUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 个人认证
 */
public class UserAttestationSignActivity extends BaseMvpActivity<UserAttestationSignPresenter> implements IBridgePictureBehavior, UserAttestationSignCovenant.MvpView {
    /**
     * Read from the launching intent's "id" extra in beforeSetView; stays null when the intent
     * carries no extras.
     */
    private String mId;
    // 0 手机号认证 1 人像比对
    private int mState;
    /**
     * Set to the file path reported by onUploadSuccess.
     */
    private String mSelfUrl;
    private ImageView iv_phone, iv_img;
    private LinearLayout ll_phone, ll_code;
    private TextView tv_remind;
    private View view_code;
    // 真实姓名  验证码  身份证号 手机号
    private EditText et_name, et_code, et_card, et_phone;
    private RadiusTextView rtv_send, rtv_commit;
    // 同意协议
    private CheckBox mCheckBox;
    /**
     * Built in initView around rtv_send; started only from onSendCodeSuccess and released in
     * onDestroy.
     */
    private CodeCountDownTimer mCodeCountDownTimer;

    @Override
    public void beforeSetView() {
        // Launches without extras skip the read, so mId keeps its default null.
        if (getIntent().getExtras() != null) {
            mId = getIntent().getExtras().getString("id");
        }
    }

    @Override
    public UserAttestationSignPresenter createPresenter() {
        return new UserAttestationSignPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_user_attestation_sign;
    }

    @Override
    public void setTitleBar() {
        titleBar.y("个人认证");
        titleBar.o(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iv_phone = findViewById(R.id.iv_phone);
        iv_img = findViewById(R.id.iv_img);

        ll_phone = findViewById(R.id.ll_phone);
        ll_code = findViewById(R.id.ll_code);

        tv_remind = findViewById(R.id.tv_remind);

        et_name = findViewById(R.id.et_name);
        et_code = findViewById(R.id.et_code);
        et_card = findViewById(R.id.et_card);
        et_phone = findViewById(R.id.et_phone);

        rtv_send = findViewById(R.id.rtv_send);
        rtv_commit = findViewById(R.id.rtv_commit);

        mCheckBox = findViewById(R.id.cb_check);

        view_code = findViewById(R.id.view_code);

        // Runs 60000 ms in 1000 ms ticks, so the send button counts through 60 one-second steps.
        mCodeCountDownTimer = new CodeCountDownTimer(rtv_send, 60000, 1000, 1);

        // Must run after the findViewById calls above, because the listeners read those fields
        // when they fire.
        initClick();
        TextView rv_agreement = findViewById(R.id.rv_agreement);
        // selectState is not called here, so until a mode icon is tapped the layout comes from the
        // XML while mState is already 0 (phone mode).
        initSpannerBuilder(rv_agreement);
    }

    /**
     * 初始化点击监听
     */
    private void initClick() {
        // Tapping anywhere on the agreement row flips the checkbox, not just the box itself.
        findViewById(R.id.layoutAgreement).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mCheckBox.setChecked(!mCheckBox.isChecked());
            }
        });
        // 点击手机号
        iv_phone.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mState = 0;
                selectState();
            }
        });
        // 点击人像比对
        iv_img.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mState = 1;
                selectState();
            }
        });
        rtv_send.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Only emptiness and a length of exactly 11 are checked; for example "1380013800"
                // (10 characters) gets the "手机号不正确" toast.
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    showToast("请输入手机号");
                } else if (et_phone.getText().toString().length() != 11) {
                    showToast("手机号不正确");
                } else {
                    // The countdown is not started here; it starts only when the presenter reports
                    // success through onSendCodeSuccess.
                    Map<String, RequestBody> map = SignatureHttpUtils.sendCode(et_phone.getText().toString(), 1);
                    mvpPresenter.sendCode(map);
                }
            }
        });
        // 确认
        findViewById(R.id.rtv_commit).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Checks run in a fixed order (name, ID present, ID format, agreement, then mode
                // fields), and the first one that fails shows its toast and stops the chain.
                if (TextUtils.isEmpty(et_name.getText().toString())) {
                    showToast("请输入姓名");
                } else if (TextUtils.isEmpty(et_card.getText().toString())) {
                    showToast("请输入身份证号");
                } else if (!RegexUtil.isCard(et_card.getText().toString())) {
                    showToast("请输入正确的身份证号");
                } else if (!mCheckBox.isChecked()) {
                    showToast(getString(com.garrerix.iresource.R.string.verify_body_label_3_alert));
                } else if (mState == 0) {
                    if (TextUtils.isEmpty(et_phone.getText().toString())) {
                        showToast("请输入手机号");
                    } else if (et_phone.getText().toString().length() != 11) {
                        showToast("手机号不正确");
                    } else if (TextUtils.isEmpty(et_code.getText().toString())) {
                        showToast("请输入验证码");
                    } else if (et_code.getText().toString().trim().length() < 6) {
                        showToast("验证码错误，请输入正确的验证码");
                    } else {
                        // The body is built from the untrimmed field texts.
                        RequestBody body = SignatureHttpUtils.userPhoneAttestation(et_name.getText().toString(), et_phone.getText().toString(),
                                et_card.getText().toString(), et_code.getText().toString());
                        mvpPresenter.userPhoneAttestation(body);
                    }
                } else {
                    // 拍照
                    PermissionUtils.request(UserAttestationSignActivity.this, new IPermission[]{PermissionLists.getCameraPermission()}, "为了正常使用拍照功能，需要获取您的相机权限", new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onPermissionsGranted(@NonNull List<? extends IPermission> permissions) {
                            // Capture starts only after camera permission is granted; this
                            // callback does nothing on denial.
                            choosePhotoGraph();
                        }
                    });
                }
            }
        });
    }

    // 拍照
    private void choosePhotoGraph() {
        // The captured image is handled by onSelectFinish or, under request code 100, by
        // onActivityResult; both follow the same path-and-compress steps.
        PictureSelectorUtils.getInstance().takePicture(this, 80, true, true);
    }

    /**
     * 设置协议文本内容
     */
    private void initSpannerBuilder(TextView textView) {
        // Builds four segments: a gray lead-in followed by three clickable link segments, each
        // span covering its whole segment from 0 to its length.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(getString(com.garrerix.iresource.R.string.verify_body_label_1));
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getMContext(), com.dalrivia.module.ibase.R.color.c_4D4D4D)), 0, getString(com.garrerix.iresource.R.string.verify_body_label_1).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder agree = new SpannableStringBuilder(getString(com.garrerix.iresource.R.string.verify_body_agree));
        agree.setSpan(new NoLineClick01Span(), 0, getString(com.garrerix.iresource.R.string.verify_body_agree).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder privy = new SpannableStringBuilder(getString(com.garrerix.iresource.R.string.verify_body_privy));
        privy.setSpan(new NoLineClick02Span(), 0, getString(com.garrerix.iresource.R.string.verify_body_privy).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder know = new SpannableStringBuilder(getString(com.garrerix.iresource.R.string.verify_body_digital_authentication));
        know.setSpan(new NoLineClick03Span(), 0, getString(com.garrerix.iresource.R.string.verify_body_digital_authentication).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(spannableString);
        textView.append(agree);
        textView.append(privy);
        textView.append(know);
        // ClickableSpan.onClick only fires when the TextView uses LinkMovementMethod; without it
        // the links would not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void selectState() {
        // INVISIBLE rather than GONE, so in portrait mode the code divider is hidden but keeps its
        // space.
        view_code.setVisibility(mState == 1 ? View.INVISIBLE : View.VISIBLE);
        // The cast requires rtv_commit to sit in a LinearLayout; any other parent type would throw
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rtv_commit.getLayoutParams();
        switch (mState) {
            case 0:
                // Phone mode gives the commit button a 53 dp top margin, while portrait mode uses
                // 32 dp.
                layoutParams.topMargin = SizeUtils.dp2px(53);
                rtv_commit.setLayoutParams(layoutParams);
                // The first icon goes to iv_phone and the second to iv_img, so the active mode
                // always gets select_forward.
                setSelectContent(com.belratro.common.R.mipmap.select_forward, com.belratro.common.R.mipmap.no_select_forward, View.VISIBLE, View.VISIBLE,
                        "手机认证：\n" + "1、仅支持大陆人士\n" + "2、填写中国大陆居民身份证姓名、证件号、手机号", "确认");
                break;
            case 1:
                layoutParams.topMargin = SizeUtils.dp2px(32);
                rtv_commit.setLayoutParams(layoutParams);
                setSelectContent(com.belratro.common.R.mipmap.no_select_forward, com.belratro.common.R.mipmap.select_forward, View.GONE, View.GONE,
                        "人像认证：\n" + "1、仅支持大陆人士\n" + "2、填写中国大陆居民身份证姓名、证件号\n" + "3、人像照片为本人照片", "上传人像对比");
                break;
        }
    }

    /**
     * phone and img are drawable resource ids; ll_phone_s and ll_code_s are View visibility
     * constants.
     */
    private void setSelectContent(int phone, int img, int ll_phone_s, int ll_code_s, String remind, String btnName) {
        iv_phone.setImageDrawable(ContextCompat.getDrawable(this, phone));
        iv_img.setImageDrawable(ContextCompat.getDrawable(this, img));

        ll_phone.setVisibility(ll_phone_s);
        ll_code.setVisibility(ll_code_s);

        tv_remind.setText(remind);

        rtv_commit.setText(btnName);
    }

    @Override
    public void onSelectFinish(PictureCommonFragment.SelectorResult selectorResult) {
        // Every returned item is visited, but file is overwritten each time, so only the last item
        // is uploaded; an empty list does nothing.
        List<LocalMedia> result = PictureSelector.obtainSelectorList(selectorResult.mResultData);
        if (result.size() > 0) {
            File file = null;
            for (LocalMedia image : result) {
                String path;
                // Path choice: cropped and uncompressed uses the crop path, any compressed item
                // uses the compress path, and otherwise the original; a cropped and compressed
                // item takes the compress path.
                if (image.isCut() && !image.isCompressed()) {
                    // 裁剪过
                    path = image.getCutPath();
                } else if (image.isCompressed()) {
                    // 压缩过,此时才取 开启了压缩
                    path = image.getCompressPath();
                } else {
                    // 原图
                    path = image.getPath();
                }
                if (path.contains("content")) {
                    String realFilePath = PicturesUtils.picturesProcessing(this, Uri.parse(path));
                    file = new File(realFilePath);
                } else {
                    file = new File(path);
                }
            }
            if (file != null) {
                // Name and ID number are read when the compression callback runs, not when the
                // photo was taken.
                PictureSelectorUtils.compressImg(UserAttestationSignActivity.this, file, new PictureSelectorUtils.CompressListener() {
                    @Override
                    public void result(File file) {
                        if (file != null) {
                            RequestBody body = SignatureHttpUtils.userImageAttestation(et_name.getText().toString(),
                                    et_card.getText().toString(), file);
                            // Portrait uploads reuse userPhoneAttestation, so their success and
                            // failure come back through onUserPhoneAttestationSuccess and
                            // onUserPhoneAttestationFailure.
                            mvpPresenter.userPhoneAttestation(body);
                        }
                    }
                });
            } else {
                showToast("图片压缩异常，请重新操作");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped for every request code before the switch.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 1001 is the code used by onUserPhoneAttestationSuccess; an OK return passes
            // RESULT_OK on to this screen's caller and closes it.
            case 1001:
                setResult(RESULT_OK);
                finish();
                break;
            // Code 200 only logs a non-empty "name" extra and changes no state.
            case 200:
                if (data != null) {
                    String name = data.getStringExtra("name");
                    if (!StringUtils.isEmpty(name)) {
                        Log.e("Upload", "" + name);
                    }
                }
                break;
            case 100:
                // Same handling as onSelectFinish, for results delivered through the
                // activity-result path instead.
                List<LocalMedia> result = PictureSelector.obtainSelectorList(data);
                if (result.size() > 0) {
                    ArrayList<LocalMedia> resList = new ArrayList<>();
                    File file = null;
                    for (LocalMedia image : result) {
                        String path;
                        if (image.isCut() && !image.isCompressed()) {
                            // 裁剪过
                            path = image.getCutPath();
                        } else if (image.isCompressed()) {
                            // 压缩过,此时才取 开启了压缩
                            path = image.getCompressPath();
                        } else {
                            // 原图
                            path = image.getPath();
                        }
                        if (path.contains("content")) {
                            String realFilePath = PicturesUtils.picturesProcessing(this, Uri.parse(path));
                            file = new File(realFilePath);
                        } else {
                            file = new File(path);
                        }
                    }

                    if (file != null) {
                        PictureSelectorUtils.compressImg(this, file, new PictureSelectorUtils.CompressListener() {
                            @Override
                            public void result(File file) {
                                if (file != null) {
                                    RequestBody body = SignatureHttpUtils.userImageAttestation(et_name.getText().toString(),
                                            et_card.getText().toString(), file);
                                    mvpPresenter.userPhoneAttestation(body);
                                }
                            }
                        });
                    } else {
                        showToast("图片压缩异常，请重新操作");
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers teardown before initView has created the timer.
        if (mCodeCountDownTimer != null) {
            mCodeCountDownTimer.release();
        }
    }

    /**
     * 用户协议
     */
    public class NoLineClick01Span extends ClickableSpan {
        /**
         * Opens the agreement page (URL constant plus "1"); the three span classes differ only in
         * that suffix and the page title, and each ignores rapid repeat clicks.
         */
        @Override
        public void onClick(@NonNull View widget) {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            // Clears the tap highlight before leaving, so the touched link does not keep a tinted
            // background.
            avoidHintColor(widget);
            String mUrl = Constants.PUBLIC_USER_AGREEMENT_URL + "1";
            startWebActivity(mUrl, getString(com.garrerix.iresource.R.string.verify_body_agree), "", "", "", "", false, 0, true);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Overrides the default link look: fixed link color, no underline.
            ds.setColor(ContextCompat.getColor(getMContext(), com.dalrivia.module.ibase.R.color.c_006EDC));
            ds.setUnderlineText(false);
        }

        private void avoidHintColor(View view) {
            if (view instanceof TextView) {
                ((TextView) view).setHighlightColor(getMContext().getResources()
                        .getColor(com.dalrivia.module.ibase.R.color.colorTransparent));
            }
        }
    }

    /**
     * 隐私政策
     */
    public class NoLineClick02Span extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            avoidHintColor(widget);
            // Suffix "2"; the page title comes from verify_body_user_privy, not the
            // verify_body_privy text shown in the link.
            String mUrl = Constants.PUBLIC_USER_AGREEMENT_URL + "2";
            startWebActivity(mUrl, getString(com.garrerix.iresource.R.string.verify_body_user_privy), "", "", "", "", false, 0, true);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(ContextCompat.getColor(getMContext(), com.dalrivia.module.ibase.R.color.c_006EDC));
            ds.setUnderlineText(false);
        }

        private void avoidHintColor(View view) {
            if (view instanceof TextView) {
                ((TextView) view).setHighlightColor(getMContext().getResources()
                        .getColor(com.dalrivia.module.ibase.R.color.colorTransparent));
            }
        }
    }

    /**
     * 数字认证
     */
    public class NoLineClick03Span extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            avoidHintColor(widget);
            // Suffix "7"; the page title comes from verify_body_user_know.
            String mUrl = Constants.PUBLIC_USER_AGREEMENT_URL + "7";
            startWebActivity(mUrl, getString(com.garrerix.iresource.R.string.verify_body_user_know), "", "", "", "", false, 0, true);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(ContextCompat.getColor(getMContext(), com.dalrivia.module.ibase.R.color.c_006EDC));
            ds.setUnderlineText(false);
        }

        private void avoidHintColor(View view) {
            if (view instanceof TextView) {
                ((TextView) view).setHighlightColor(getMContext().getResources()
                        .getColor(com.dalrivia.module.ibase.R.color.colorTransparent));
            }
        }

    }

    @Override
    public void onSendCodeSuccess(BaseModel<Object> bean) {
        showToast(getString(com.garrerix.iresource.R.string.send_code_success));
        // Starting the timer only on server success leaves the send button usable after a failed
        // send.
        mCodeCountDownTimer.start();
    }

    @Override
    public void onSendCodeFailure(BaseModel<Object> bean) {
        showToast(bean.getMsg());
    }


    @Override
    public void onUserPhoneAttestationSuccess(BaseModel<Object> bean) {
        // Passes state 1 and waits on request code 1001, which onActivityResult handles by
        // finishing this screen.
        JumpUtil.Companion.jumpTo(this, "/module_signature/send_sign", new BundleBuilder().putInt("state", 1).create(), 1001);
    }

    @Override
    public void onUserPhoneAttestationFailure(BaseModel<Object> bean) {
        showToast(bean.getMsg());
        // Resets the commit label per mode so the user can retry; portrait mode invites a new
        // photo.
        if (mState == 1) {
            rtv_commit.setText("重新上传人像");
        } else {
            rtv_commit.setText("确定");
        }
    }

    @Override
    public void onUploadSuccess(DownLoadSignEntity bean) {
        showToast("上传文件成功");
        // Keeps the returned path of the uploaded file.
        mSelfUrl = bean.getFile_path();
    }

    @Override
    public void onUpLoadFailure(BaseModel<Object> bean) {
        showToast(bean.getMsg());
    }
}
