/*
 * Collects business and legal-representative details for company verification and submits them
 * through one presenter in either of two modes. Tapping the legal-person row selects SMS mode,
 * which shows the phone and code rows; tapping the user-image row selects face mode and hides
 * them. The commit handler validates the fields in a fixed order, then either requests face
 * verification or submits the attestation with a code. Presenter callbacks open the face page,
 * start the resend countdown, resubmit after an upload, or finish the activity on success.
 * Picture-selector results are passed to the presenter's upload call.
 */
package com.jalriren.company.fragment;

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

import androidx.core.content.ContextCompat;

import com.aries.ui.view.radius.RadiusTextView;
import com.blankj.utilcode.util.StringUtils;
import com.dalrivia.module.ibase.utils.RegexUtil;
import com.google.gson.Gson;
import com.jalriren.company.R;
import com.jalriren.company.convenant.VerifyCpyLegalPersonCovenant;
import com.jalriren.company.presenter.VerifyCpyLegalPersonPresenter;
import com.jalriren.company.utils.CodeCountDownTimer;
import com.garrerix.entity.DownLoadSignEntity;
import com.garrerix.entity.FaceUrlEntity;
import com.garrerix.entity.business.BusinessLicenseEntity;
import com.garrerix.signature.ui.activity.WebBodyActivity;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpFragment;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.VerifyCpyMaterials;
import com.belratro.common.entity.VerifyMaterials;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.picture.PicturesUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class VerifyCpyLegalPersonFragment extends BaseMvpFragment implements VerifyCpyLegalPersonCovenant.MvpView {

    public TextView nameTitleText;
    public TextView cardTitleText;
    public RadiusTextView sendCodeButton;
    public EditText nameInput;
    public EditText cardInput;
    public ImageView lawImage;
    public EditText businessNameInput;
    public EditText businessCardInput;
    public EditText codeInput;
    public LinearLayout userImageLayout;
    public ImageView userImage;
    public EditText phoneInput;
    public LinearLayout codeLayout;
    public LinearLayout phoneLayout;

    /**
     * Read from the arguments; when present, its legal person, registration number and name
     * prefill and lock the matching inputs, and its serial number is sent with every attestation
     * submission.
     */
    public BusinessLicenseEntity businessLicense;
    public String companyId;
    /**
     * false, the default, means SMS mode, which requires a phone and a code; true means face mode,
     * which skips those checks and calls verifyLegalPerson instead.
     */
    public boolean isFaceVerify;
    /**
     * Created in initView around the send button, started by onSendCode and cancelled in
     * onDestroy.
     */
    public CodeCountDownTimer countDownTimer;

    @Override
    public void beforeSetView(Bundle saveInstanceState) {
        // Arguments are optional: without them companyId stays null, so the commit handler stops
        // at the company id check, and businessLicense stays null, so no inputs are prefilled.
        if (getArguments() != null) {
            companyId = getArguments().getString("id");
            businessLicense = (BusinessLicenseEntity) getArguments().getSerializable("businessLicense");
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // The view is attached here so that the presenter can call back into the MvpView methods
        // below.
        BasePresenter presenter = new VerifyCpyLegalPersonPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_verify_cpy_legalperson;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        nameTitleText = mView.findViewById(R.id.tv_name_title);
        cardTitleText = mView.findViewById(R.id.tv_card_title);
        nameInput = mView.findViewById(R.id.et_name);
        cardInput = mView.findViewById(R.id.et_card);
        lawImage = mView.findViewById(R.id.iv_law);
        businessNameInput = mView.findViewById(R.id.et_business);
        businessCardInput = mView.findViewById(R.id.et_business_card);
        EditText businessNumInput = mView.findViewById(R.id.et_business_num);
        codeInput = mView.findViewById(R.id.et_code);
        userImageLayout = mView.findViewById(R.id.ll_user_img);
        userImage = mView.findViewById(R.id.iv_user_img);
        phoneInput = mView.findViewById(R.id.et_phone);
        sendCodeButton = mView.findViewById(R.id.rtv_send);
        codeLayout = mView.findViewById(R.id.ll_code);
        phoneLayout = mView.findViewById(R.id.ll_phone);

        // The timer keeps the send button in its textView field, which onDestroy clears.
        countDownTimer = new CodeCountDownTimer(sendCodeButton);

        if (businessLicense != null) {
            nameInput.setText(businessLicense.getLegalPerson());
            businessCardInput.setText(businessLicense.getRegisterNumber());
            businessNameInput.setText(businessLicense.getName());
            // Prefilled values are locked by disabling the inputs and hiding their cursors, so the
            // user cannot change data taken from the license.
            nameInput.setCursorVisible(false);
            nameInput.setEnabled(false);
            businessCardInput.setCursorVisible(false);
            businessCardInput.setEnabled(false);
            businessNameInput.setCursorVisible(false);
            businessNameInput.setEnabled(false);
        }

        // The screen starts with the legal-person option marked selected, matching the default
        // isFaceVerify of false.
        lawImage.setImageDrawable(ContextCompat.getDrawable(mContext, com.belratro.common.R.mipmap.select_forward));
        nameTitleText.setText("法定代表人姓名");
        nameInput.setHint("请输入法定代表人姓名");
        cardTitleText.setText("法定代表人身份证号");
        cardInput.setHint("请输入法定代表人身份证号");

        bindClickListeners();
    }

    /**
     * Wires the two mode rows, the commit button and the send-code button; it must run after
     * initView has looked up the views the handlers use.
     */
    public void bindClickListeners() {
        mView.findViewById(R.id.ll_law_person).setOnClickListener(v -> {
            isFaceVerify = false;
            codeLayout.setVisibility(View.VISIBLE);
            phoneLayout.setVisibility(View.VISIBLE);
            // The first resource goes to the legal-person image and the second to the user image,
            // so the selected mark follows the tapped row.
            setToggleImages(com.belratro.common.R.mipmap.select_forward, com.belratro.common.R.mipmap.no_select_forward);
        });
        userImageLayout.setOnClickListener(v -> {
            isFaceVerify = true;
            codeLayout.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.GONE);
            setToggleImages(com.belratro.common.R.mipmap.no_select_forward, com.belratro.common.R.mipmap.select_forward);
        });
        mView.findViewById(R.id.rtv_commit).setOnClickListener(v -> {
            // Checks run in a fixed order, and the first failure shows its toast and returns, so
            // only one message appears per tap; for example, an empty company name is reported
            // even when every other field is also empty.
            if (com.aliyun.auikits.aiagent.CommonCalls.isTextEmpty(businessNameInput)) {
                showToast("请输入企业名称");
                return;
            }
            if (com.aliyun.auikits.aiagent.CommonCalls.isTextEmpty(businessCardInput)) {
                showToast("输入统一社会信用代码或营业执照注册号");
                return;
            }
            if (!isFaceVerify) {
                // Only SMS mode checks the phone and code: the phone must be exactly 11
                // characters, so 10 or 12 digits are both rejected.
                if (com.aliyun.auikits.aiagent.CommonCalls.isTextEmpty(phoneInput) || com.aliyun.auikits.aiagent.CommonCalls.textLength(phoneInput) != 11) {
                    showToast("手机号不能为空或手机号不正确");
                    return;
                }
                if (com.aliyun.auikits.aiagent.CommonCalls.isTextEmpty(codeInput)) {
                    showToast("请输入验证码");
                    return;
                }
                // The code is measured after trimming and must have at least 6 characters; "12345"
                // fails, while "123456" and longer codes pass.
                if (com.aliyun.auikits.aiagent.CommonCalls.trimmedTextLength(codeInput) < 6) {
                    showToast("验证码错误，请输入正确的验证码");
                    return;
                }
            }
            if (com.aliyun.auikits.aiagent.CommonCalls.isTextEmpty(nameInput)) {
                showToast("请输入法定代表人姓名");
                return;
            }
            if (com.aliyun.auikits.aiagent.CommonCalls.isTextEmpty(cardInput)) {
                showToast("请输入法定代表人身份证号");
                return;
            }
            // The id card number must pass RegexUtil.isCard as well as being non-empty.
            if (!RegexUtil.isCard(cardInput.getText().toString())) {
                showToast("请输入正确的身份证号");
                return;
            }
            // Checked after all user-facing fields because the id comes from the fragment
            // arguments rather than an input.
            if (TextUtils.isEmpty(companyId)) {
                showToast("企业id不能为空");
                return;
            }
            if (isFaceVerify) {
                ((VerifyCpyLegalPersonPresenter)getRegisterPresenter()).verifyLegalPerson(companyId, businessNameInput.getText().toString(), businessCardInput.getText().toString(), nameInput.getText().toString(), cardInput.getText().toString());
            } else {
                // A null presenter ends the tap silently, with no toast.
                if (getCheckPresenter() == null) {
                    return;
                }
                // In SMS mode the company card, representative name and phone are serialized with
                // Gson and sent as the second materials argument; the first materials argument is
                // empty.
                VerifyCpyMaterials entity = new VerifyCpyMaterials(businessCardInput.getText().toString(), nameInput.getText().toString(), phoneInput.getText().toString());
                String text = new Gson().toJson(entity);
                ((VerifyCpyLegalPersonPresenter)getSubmitPresenter()).submitAttestation(companyId, businessNameInput.getText().toString(), cardInput.getText().toString(), codeInput.getText().toString(), "", text, businessLicense.getSerialNumber());
            }
        });

        // NoDoubleClickListener filters repeated taps before onNoDoubleClick runs; the phone check
        // matches the one in the commit handler.
        sendCodeButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (com.aliyun.auikits.aiagent.CommonCalls.isTextEmpty(phoneInput) || com.aliyun.auikits.aiagent.CommonCalls.textLength(phoneInput) != 11) {
                    showToast("手机号不能为空或手机号不正确");
                    return;
                }
                ((VerifyCpyLegalPersonPresenter)getSendCodePresenter()).sendCode(phoneInput.getText().toString());
            }
        });

    }

    /**
     * All four getters return the same mvpPresenter, so every action goes to one presenter
     * instance.
     */
    public BasePresenter getRegisterPresenter() {
        return mvpPresenter;
    }

    public BasePresenter getCheckPresenter() {
        return mvpPresenter;
    }

    public BasePresenter getSubmitPresenter() {
        return mvpPresenter;
    }

    public BasePresenter getSendCodePresenter() {
        return mvpPresenter;
    }

    @Override
    public void onFaceUrlSuccess(FaceUrlEntity entity) {
        // An empty URL is ignored; otherwise the web page starts with request code 1003, carrying
        // the URL, fromType 2 and the business id.
        if (!TextUtils.isEmpty(entity.getUrl())) {
            getMyActivity().startActivityForResult(WebBodyActivity.class,1003, new BundleBuilder().putString("webUrl",entity.getUrl()).putInt("fromType",2).putString("bizId",entity.getBizId())
                    .create());
        }
    }

    @Override
    public void onUploadSuccess(DownLoadSignEntity entity) {
        showToast("上传文件成功");
        if (mvpPresenter != null) {
            // Here the materials JSON holds an empty first value and the phone, and the company
            // materials use the representative's id card number, name and phone; the rest of the
            // submission matches the commit path.
            VerifyMaterials verifyMaterials = new VerifyMaterials("", phoneInput.getText().toString());
            String materials = new Gson().toJson(verifyMaterials);
            VerifyCpyMaterials cpyMaterials = new VerifyCpyMaterials(cardInput.getText().toString(), nameInput.getText().toString(), phoneInput.getText().toString());
            String materialsCpy = new Gson().toJson(cpyMaterials);
            ((VerifyCpyLegalPersonPresenter)mvpPresenter).submitAttestation(companyId, businessNameInput.getText().toString(), cardInput.getText().toString(), codeInput.getText().toString(), materials, materialsCpy, businessLicense.getSerialNumber());
        }
    }

    @Override
    public void onUploadError(BaseModel error) {
        // The server message is preferred; an empty one falls back to the generic upload-failure
        // text.
        showToast(TextUtils.isEmpty(error.getMsg()) ? "上传文件失败" : error.getMsg());
    }

    @Override
    public void onSendCode(boolean isSuccess) {
        // The countdown starts on every report, whatever isSuccess is, and is skipped only if the
        // timer was never created.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    @Override
    public void onRealNameResult(boolean isSuccess) {
        // A failed result does nothing; on success the completion page opens and the host activity
        // is finished unless it is already finishing.
        if (isSuccess) {
            JumpUtil.Companion.jumpTo("/module_company/verifyComplete");
            if (!getMyActivity().isFinishing()) {
                getMyActivity().finish();
            }
        }
    }

    public void setToggleImages(int lawImageResId, int userImageResId) {
        lawImage.setImageDrawable(ContextCompat.getDrawable(mContext, lawImageResId));
        userImage.setImageDrawable(ContextCompat.getDrawable(mContext, userImageResId));
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Clearing the button reference after cancelling lets the timer drop the view once the
            // fragment is destroyed; both steps run before super.onDestroy.
            countDownTimer.textView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, are ignored for every request
        // code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // picture selection result
                case 100: {
                    List<LocalMedia> list = PictureSelector.obtainSelectorList(data);
                    if (list.size() > 0) {
                        List<File> files = new ArrayList<>();
                        File file = null;
                        String one = null;
                        for (LocalMedia localMedia : list) {
                            // Picks the edited file: a cropped but uncompressed image uses its
                            // crop path, any compressed image uses its compress path, and any
                            // other image uses its original path; for example, cut=true with
                            // compressed=true gives the compress path.
                            String imagePath = localMedia.isCut() && !localMedia.isCompressed() ? localMedia.getCutPath() : localMedia.isCompressed() ? localMedia.getCompressPath() : localMedia.getPath();
                            // Paths containing "content" are treated as content URIs and converted
                            // to a file path by PicturesUtils before the File is built.
                            if (imagePath.contains("content")) {
                                Uri uri = Uri.parse(imagePath);
                                imagePath = PicturesUtils.picturesProcessing(mContext, uri);
                                file = new File(imagePath);
                            } else {
                                file = new File(imagePath);
                            }
                            try {
                                // The file name is URL-encoded as UTF-8 for the multipart
                                // filename; if encoding throws, one keeps its previous value.
                                one = URLEncoder.encode(file.getName(), "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            files.add(file);
                        }
                        // Built after the loop, so the part carries the file and encoded name left
                        // by the last selected item, sent as form field "file" with a wildcard
                        // media type.
                        MultipartBody.Part photo = MultipartBody.Part.createFormData("file", one, RequestBody.create(MediaType.parse("*/*"), file));
                        ((VerifyCpyLegalPersonPresenter)mvpPresenter).uploads(photo);
                    }
                    break;
                }
                // Request 200 only logs the returned name extra, and only when it is non-empty.
                case 200: {
                    if (data != null) {
                        String stringExtra = data.getStringExtra("name");
                        if (!StringUtils.isEmpty(stringExtra)) {
                            Log.e("Upload", "" + stringExtra);
                        }
                    }
                    break;
                }
            }
        }
    }

}
