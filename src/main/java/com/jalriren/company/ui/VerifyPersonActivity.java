/*
 * Personal real-name verification screen with two modes, picked by tapping icons: phone mode
 * (verifyMode 0) and face mode (verifyMode 1). Phone mode checks name, ID number, phone and SMS
 * code, then submits them with a Gson JSON of VerifyMaterials. Face mode submits only name and ID
 * number. All network work goes through VerifyPersonPresenter, which answers through the MvpView
 * callbacks here: onSendCode starts the countdown, onUploadSuccess stores filePath and submits,
 * onFaceUrlSuccess opens a web page, and onRealNameResult finishes or relabels the button.
 * onActivityResult turns picked pictures into a multipart upload and forwards result-code 1005
 * extras to the presenter.
 */
package com.jalriren.company.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.google.gson.Gson;
import com.jalriren.company.convenant.VerifyPersonCovenant;
import com.jalriren.company.presenter.VerifyPersonPresenter;
import com.jalriren.company.utils.CodeCountDownTimer;
import com.garrerix.entity.DownLoadSignEntity;
import com.garrerix.entity.FaceUrlEntity;
import com.garrerix.signature.ui.activity.WebBodyActivity;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.belratro.common.R;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.contract.Constants;
import com.belratro.common.entity.VerifyMaterials;
import com.belratro.common.event.CpyRefreshEvent;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.NoDoubleClickUtils;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.picture.PicturesUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class VerifyPersonActivity extends BaseMvpActivity implements VerifyPersonCovenant.MvpView {
    public ImageView phoneIcon, imageIcon;
    public LinearLayout phoneLayout, codeLayout;
    public TextView remindText;
    public EditText nameInput, codeInput, cardInput, phoneInput;
    public RadiusTextView sendCodeButton, commitButton;
    public CheckBox agreeCheck;
    public View codeView;
    /**
     * Created in initView around sendCodeButton, so the countdown runs on that button.
     */
    public CodeCountDownTimer countDownTimer;
    // 0: phone verification, 1: face verification
    public int verifyMode = 0;
    /**
     * Set from the isCpy extra. When true, phone mode submits through submitIdCardAttestation with
     * the stored auth origin id instead of submitPhoneAttestation.
     */
    public boolean fromCompany = false;
    /**
     * Read from the userId extra and passed as is to every presenter submit. It stays null when
     * the activity starts without extras.
     */
    public String userId;
    /**
     * Assigned only in onUploadSuccess from the uploaded file's path. A phone-mode submit
     * serializes whatever it holds, null if no upload has finished.
     */
    public String filePath;

    @Override
    public final void beforeSetView() {
        // With no extras, userId stays null and fromCompany stays false.
        if (getIntent().getExtras() != null) {
            userId = getIntent().getExtras().getString("userId");
            fromCompany = getIntent().getExtras().getBoolean("isCpy");
        }
    }

    @Override
    public final int getLayout() {
        return com.jalriren.company.R.layout.activity_verify_person;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        phoneIcon = findViewById(com.jalriren.company.R.id.iv_phone);
        imageIcon = findViewById(com.jalriren.company.R.id.iv_img);
        phoneLayout = findViewById(com.jalriren.company.R.id.ll_phone);
        codeLayout = findViewById(com.jalriren.company.R.id.ll_code);
        remindText = findViewById(com.jalriren.company.R.id.tv_remind);
        nameInput = findViewById(com.jalriren.company.R.id.et_name);
        codeInput = findViewById(com.jalriren.company.R.id.et_code);
        cardInput = findViewById(com.jalriren.company.R.id.et_card);
        phoneInput = findViewById(com.jalriren.company.R.id.et_phone);
        sendCodeButton = findViewById(com.jalriren.company.R.id.rtv_send);
        commitButton = findViewById(com.jalriren.company.R.id.rtv_commit);
        agreeCheck = findViewById(com.jalriren.company.R.id.cb_check);
        codeView = findViewById(com.jalriren.company.R.id.view_code);
        countDownTimer = new CodeCountDownTimer(sendCodeButton);
        // Tapping anywhere on the agreement row flips the checkbox, which the commit handler
        // requires to be checked.
        findViewById(com.jalriren.company.R.id.layoutAgreement).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                agreeCheck.setChecked(!agreeCheck.isChecked());
            }
        });
        // The mode icons only set verifyMode and redraw; typed inputs are kept when switching
        // modes.
        phoneIcon.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                verifyMode = 0;
                refreshModeView();
            }
        });
        imageIcon.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                verifyMode = 1;
                refreshModeView();
            }
        });
        sendCodeButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Only emptiness and an exact length of 11 characters are checked before the
                // presenter is asked for a code. A 10-digit entry shows the error toast and sends
                // nothing.
                if (TextUtils.isEmpty(phoneInput.getText().toString())) {
                    showToast("请输入手机号");
                } else if (phoneInput.getText().toString().length() != 11) {
                    showToast("手机号不正确");
                } else {
                    ((VerifyPersonPresenter) mvpPresenter).sendCode(phoneInput.getText().toString());
                }
            }
        });
        findViewById(com.jalriren.company.R.id.rtv_commit).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Checks run top to bottom and stop at the first failure with a single toast. The
                // order is: name, ID number present, ID number valid per RegexUtil.isCard,
                // agreement checked, then the mode-specific fields.
                if (TextUtils.isEmpty(nameInput.getText().toString())) {
                    showToast("请输入姓名");
                } else if (TextUtils.isEmpty(cardInput.getText().toString())) {
                    showToast("请输入身份证号");
                } else if (!RegexUtil.isCard(cardInput.getText().toString())) {
                    showToast("请输入正确的身份证号");
                } else if (!agreeCheck.isChecked()) {
                    showToast(getString(com.garrerix.iresource.R.string.verify_body_label_3_alert));
                } else if (verifyMode == 0) {
                    if (TextUtils.isEmpty(phoneInput.getText().toString())) {
                        showToast("请输入手机号");
                    } else if (phoneInput.getText().toString().length() != 11) {
                        showToast("手机号不正确");
                    } else if (TextUtils.isEmpty(codeInput.getText().toString())) {
                        showToast("请输入验证码");
                    } else if (codeInput.getText().toString().trim().length() < 6) {
                        showToast("验证码错误，请输入正确的验证码");
                    } else {
                        // filePath is whatever the last upload stored, possibly null. Gson writes
                        // it together with the phone into the JSON sent as realNameInfo.
                        VerifyMaterials materials = new VerifyMaterials(filePath, phoneInput.getText().toString());
                        Gson gson = new Gson();
                        String realNameInfo = gson.toJson(materials);
                        // Company flow sends the code and JSON along with the origin id from the
                        // serialized auth info; the other flow sends attestation type 2.
                        if (fromCompany)
                            ((VerifyPersonPresenter) mvpPresenter).submitIdCardAttestation(userId, nameInput.getText().toString(), cardInput.getText().toString(),
                                    codeInput.getText().toString(), realNameInfo, SerializableSpTools.getAuthInfo().getOriginId());
                        else ((VerifyPersonPresenter) mvpPresenter).submitPhoneAttestation
                                (2, userId, nameInput.getText().toString(), cardInput.getText().toString(), codeInput.getText().toString(), realNameInfo);
                    }
                } else {
                    ((VerifyPersonPresenter) mvpPresenter).submitPersonVerify(nameInput.getText().toString(), cardInput.getText().toString(), userId);
                }
            }
        });
        // The agreement text is assembled from a grey lead-in followed by three clickable
        // segments, each spanning its whole string.
        TextView agreementText = findViewById(com.jalriren.company.R.id.rv_agreement);
        SpannableStringBuilder noAgreeSSB = new SpannableStringBuilder(getString(com.garrerix.iresource.R.string.verify_body_label_1));
        // Each span length is taken by reading the same string resource again, so the span covers
        // exactly that segment.
        noAgreeSSB.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getMContext(), com.dalrivia.module.ibase.R.color.c_4D4D4D)), 0, getString(com.garrerix.iresource.R.string.verify_body_label_1).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder noAgreeClick01SSB = new SpannableStringBuilder(getString(com.garrerix.iresource.R.string.verify_body_agree));
        noAgreeClick01SSB.setSpan(new NoLineClick01Span(), 0, getString(com.garrerix.iresource.R.string.verify_body_agree).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder noAgreeClick02SSB = new SpannableStringBuilder(getString(com.garrerix.iresource.R.string.verify_body_privy));
        noAgreeClick02SSB.setSpan(new NoLineClick02Span(), 0, getString(com.garrerix.iresource.R.string.verify_body_privy).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder noAgreeClick03SSB = new SpannableStringBuilder(getString(com.garrerix.iresource.R.string.verify_body_digital_authentication));
        noAgreeClick03SSB.setSpan(new NoLineClick03Span(), 0, getString(com.garrerix.iresource.R.string.verify_body_digital_authentication).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.append(noAgreeSSB);
        agreementText.append(noAgreeClick01SSB);
        agreementText.append(noAgreeClick02SSB);
        agreementText.append(noAgreeClick03SSB);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans, and
        // their onClick would never run.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Face mode hides the code divider (INVISIBLE keeps its space), lifts the commit button to a
     * 32dp top margin and hides the phone and code rows. Phone mode restores 53dp and shows them.
     * A verifyMode other than 0 or 1 only makes the divider visible.
     */
    private void refreshModeView() {
        codeView.setVisibility(verifyMode == 1 ? View.INVISIBLE : View.VISIBLE);
        // The cast needs the commit button's parent to be a LinearLayout. The margin is edited on
        // the existing params, which are then set back so the change is laid out.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) commitButton.getLayoutParams();
        switch (verifyMode) {
            case 1:
                layoutParams.topMargin = SizeUtils.dp2px(32.0f);
                commitButton.setLayoutParams(layoutParams);
                setSelectContent(R.mipmap.no_select_forward, R.mipmap.select_forward, View.GONE, View.GONE,
                        "人脸认证：\n1、仅支持大陆人士\n2、填写中国大陆居民身份证姓名、证件号\n3、人像照片为本人照片", "人脸识别");
                break;
            case 0:
                layoutParams.topMargin = SizeUtils.dp2px(53.0f);
                commitButton.setLayoutParams(layoutParams);
                setSelectContent(R.mipmap.select_forward, R.mipmap.no_select_forward, View.VISIBLE, View.VISIBLE,
                        "手机认证：\n1、仅支持大陆人士\n2、填写中国大陆居民身份证姓名、证件号、手机号", "确认");
                break;
        }
    }

    /**
     * The first icon resource goes to the phone icon and the second to the face icon, so callers
     * pass select_forward for the chosen mode and no_select_forward for the other.
     */
    public final void setSelectContent(int phoneIconRes, int imgIconRes, int phoneVis, int codeVis, String remind, String buttonText) {
        phoneIcon.setImageDrawable(ContextCompat.getDrawable(VerifyPersonActivity.this, phoneIconRes));
        imageIcon.setImageDrawable(ContextCompat.getDrawable(VerifyPersonActivity.this, imgIconRes));
        phoneLayout.setVisibility(phoneVis);
        codeLayout.setVisibility(codeVis);
        remindText.setText(remind);
        commitButton.setText(buttonText);
    }

    @Override
    public final BasePresenter createPresenter() {
        // The view is attached before the presenter is returned, so presenter callbacks can reach
        // this activity at once.
        BasePresenter presenter = new VerifyPersonPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public final void setTitleBar() {
        titleBar.y("个人认证");
        titleBar.o(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onSendCode(boolean isSend) {
        // Shows the send-success toast, then starts the countdown on the send button.
        showToast(getString(com.garrerix.iresource.R.string.send_code_success));
        countDownTimer.start();
    }

    @Override
    public void onUploadSuccess(DownLoadSignEntity entity) {
        showToast("上传文件成功");
        filePath = entity.getFile_path();
        VerifyMaterials materials = new VerifyMaterials(filePath, "");
        Gson gson = new Gson();
        String realNameInfo = gson.toJson(materials);
        ((VerifyPersonPresenter) mvpPresenter).submitPhoneAttestation
                (1, userId, nameInput.getText().toString(), cardInput.getText().toString(), "", realNameInfo);
    }

    @Override
    public void onUpLoadFailure(BaseModel entity) {
        showToast(entity.getMsg());
    }

    @Override
    public void onFaceUrlSuccess(FaceUrlEntity entity) {
        // An empty URL does nothing. Otherwise the web page opens under request code 1003, passing
        // the URL, fromType 2 and the bizId.
        if (!TextUtils.isEmpty(entity.getUrl())) {
            startActivityForResult(WebBodyActivity.class, 1003, new BundleBuilder().putString("webUrl", entity.getUrl())
                    .putInt("fromType", 2).putString("bizId", entity.getBizId()).create());
        }
    }

    @Override
    public void onRealNameResult(boolean success) {
        // On success the completion route opens and this screen closes; the isFinishing check
        // avoids calling finish twice. On failure only the button text changes, to a re-upload
        // label in face mode or a confirm label in phone mode.
        if (success) {
            JumpUtil.Companion.jumpTo("/module_company/verifyComplete");
            if (!isFinishing()) finish();
        } else {
            if (verifyMode == 1) commitButton.setText("重新上传人像");
            else commitButton.setText("确定");
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Under RESULT_OK only request codes 100, 200 and 1001 are acted on; other result codes
        // reach only the 1005 branch.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                // Request-code 100 data is read as a PictureSelector list, and an empty list
                // uploads nothing.
                List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                if (selectList.size() > 0) {
                    File uploadFile = null;
                    ArrayList<File> files = new ArrayList<>();
                    String encode = null;
                    for (LocalMedia media : selectList) {
                        String path;
                        if (media.isCut() && !media.isCompressed()) {
                            // 裁剪过
                            path = media.getCutPath();
                        } else if (media.isCompressed()) {
                            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                            path = media.getCompressPath();
                        } else {
                            // 原图
                            path = media.getPath();
                        }
                        // Paths containing "content", such as content URIs, are parsed as a Uri
                        // and turned into a file path by PicturesUtils.picturesProcessing before
                        // the File is made.
                        if (path.contains("content")) {
                            Uri uri = Uri.parse(path);
                            path = PicturesUtils.picturesProcessing(this, uri);
                            uploadFile = new File(path);
                        } else {
                            uploadFile = new File(path);
                        }
                        try {
                            // The file name is URL-encoded as UTF-8 for the multipart filename. If
                            // encoding throws, encode keeps its previous value.
                            encode = URLEncoder.encode(uploadFile.getName(), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        files.add(uploadFile);
                    }
                    // The part is built from the File and encoded name left by the loop's final
                    // pass, under form field "file" with a wildcard media type.
                    MultipartBody.Part part = MultipartBody.Part.createFormData("file", encode, RequestBody.create(
                            MediaType.parse("*/*"), uploadFile));
                    ((VerifyPersonPresenter) mvpPresenter).uploads(part);
                }
            } else if (requestCode == 200) {
                // Request code 200 only logs a non-empty "name" extra.
                if (data != null) {
                    String name = data.getStringExtra("name");
                    if (!StringUtils.isEmpty(name)) Log.e("Upload", "" + name);
                }
            } else if (requestCode == 1001) {
                // Request code 1001 passes RESULT_OK back to the caller and closes this screen.
                setResult(RESULT_OK);
                finish();
            }
        } else if (resultCode == 1005) {
            // Result code 1005 forwards the result, msg and bizId extras to submitVerifyResult.
            // Without extras nothing is sent.
            if (data != null && data.getExtras() != null) {
                String result = data.getExtras().getString("result");
                String msg = data.getExtras().getString("msg");
                String bizId = data.getExtras().getString("bizId");
                ((VerifyPersonPresenter) mvpPresenter).submitVerifyResult(bizId, result, msg);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancels the running countdown and clears the timer's textView so it no longer holds the
        // send button after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.textView = null;
        }
    }

    @Override
    public void onCallbackSuccess() {
        // Posts a CpyRefreshEvent so EventBus subscribers can refresh, then closes this screen.
        EventBus.getDefault().post(new CpyRefreshEvent());
        finish();
    }

    /**
     * Each of the three spans opens the public agreement URL with its own suffix ("1", "2" or "7")
     * and a matching title. Apart from those two values they behave the same.
     */
    public class NoLineClick01Span extends ClickableSpan {
        @Override
        public void onClick(@NonNull View view) {
            // Rapid repeat taps are dropped. The highlight colour is set to transparent so the
            // tapped text shows no selection box.
            if (NoDoubleClickUtils.isDoubleClick()) return;
            if (view instanceof TextView)
                ((TextView) view).setHighlightColor(getMContext().getResources().getColor(com.dalrivia.module.ibase.R.color.colorTransparent));
            String url = Constants.PUBLIC_USER_AGREEMENT_URL + "1";
            String title = getString(com.garrerix.iresource.R.string.verify_body_agree);
            startWebActivity(url, title, "", "", "",
                    "", false, 0, true);
        }

        /**
         * Draws the link text in c_006EDC with no underline, overriding the default ClickableSpan
         * style.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint tp) {
            tp.setColor(ContextCompat.getColor(VerifyPersonActivity.this.getMContext(), com.dalrivia.module.ibase.R.color.c_006EDC));
            tp.setUnderlineText(false);
        }
    }

    /**
     * Opens the agreement URL with suffix "2", using the user-privacy title rather than the privy
     * label shown in the text.
     */
    public class NoLineClick02Span extends ClickableSpan {
        @Override
        public void onClick(@NonNull View view) {
            if (NoDoubleClickUtils.isDoubleClick()) return;
            if (view instanceof TextView)
                ((TextView) view).setHighlightColor(getMContext().getResources().getColor(com.dalrivia.module.ibase.R.color.colorTransparent));
            String url = Constants.PUBLIC_USER_AGREEMENT_URL + "2";
            String title = getString(com.garrerix.iresource.R.string.verify_body_user_privy);
            startWebActivity(url, title, "", "", "",
                    "", false, 0, true);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint tp) {
            tp.setColor(ContextCompat.getColor(VerifyPersonActivity.this.getMContext(), com.dalrivia.module.ibase.R.color.c_006EDC));
            tp.setUnderlineText(false);
        }
    }

    /**
     * Opens the agreement URL with suffix "7", titled with the user-know string while the text
     * shows the digital-authentication label.
     */
    public class NoLineClick03Span extends ClickableSpan {
        @Override
        public void onClick(@NonNull View view) {
            if (NoDoubleClickUtils.isDoubleClick()) return;
            if (view instanceof TextView)
                ((TextView) view).setHighlightColor(getMContext().getResources().getColor(com.dalrivia.module.ibase.R.color.colorTransparent));
            String url = Constants.PUBLIC_USER_AGREEMENT_URL + "7";
            String title = getString(com.garrerix.iresource.R.string.verify_body_user_know);
            startWebActivity(url, title, "", "", "",
                    "", false, 0, true);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint tp) {
            tp.setColor(ContextCompat.getColor(VerifyPersonActivity.this.getMContext(), com.dalrivia.module.ibase.R.color.c_006EDC));
            tp.setUnderlineText(false);
        }
    }
}
