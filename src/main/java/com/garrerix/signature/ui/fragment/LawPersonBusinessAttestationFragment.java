/*
 * Collects a company's name and registration code plus a person's name and ID number, then submits
 * them through the presenter by one of two routes. Arguments packed by getInstance are read in
 * beforeSetView; initView then binds views, pre-fills and locks fields from a business license
 * when one is given, and wires the click handlers. The SMS route checks phone and code and sends a
 * request body at once. The photo route asks for camera permission, takes a picture, compresses it
 * and sends the body with the image file. The presenter replies through the MvpView callbacks,
 * which show its message, start the resend countdown or leave the screen.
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
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.dalrivia.module.ibase.utils.RegexUtil;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.garrerix.entity.business.BusinessLicenseEntity;
import com.garrerix.signature.CodeCountDownTimer;
import com.garrerix.signature.SignatureHttpUtils;
import com.garrerix.signature.contract.LawPersonBusinessAttestationCovenant;
import com.garrerix.signature.presenter.LawPersonBusinessAttestationPresenter;
import com.luck.picture.lib.basic.IBridgePictureBehavior;
import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.belratro.common.R;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpFragment;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.PictureSelectorUtils;
import com.belratro.common.utils.permission.PermissionUtils;
import com.belratro.common.utils.picture.PicturesUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class LawPersonBusinessAttestationFragment extends BaseMvpFragment<LawPersonBusinessAttestationPresenter> implements LawPersonBusinessAttestationCovenant.MvpView, IBridgePictureBehavior
{

    /**
     * Company id. Submission is refused with a toast while it is null or empty.
     */
    private String mId;
    /**
     * Passed unchanged into every businessAgent body on both routes.
     */
    private String mType;
    private LinearLayout ll_user_img, ll_code, ll_phone;
    private EditText et_business, et_business_card, et_business_num;
    private EditText et_name, et_card,et_code, et_phone;
    private ImageView iv_business, iv_user_business,iv_law, iv_other, iv_user_img;
    private TextView tv_name_title, tv_card_title;
    private RadiusTextView rtv_send;
    /**
     * Drives the countdown on rtv_send. It is started only from onSendCodeSuccess and released in
     * onDestroy.
     */
    private CodeCountDownTimer mCodeCountDownTimer;
    /**
     * Set only through setState. It chooses the field labels, the empty-name and empty-ID
     * messages, and the role value "1" or "2" in SMS-route bodies.
     */
    private int mState;
    /**
     * false means the SMS route and true the photo route. The two option rows set it, and it
     * starts as false.
     */
    private boolean isImgType;
    /**
     * May be null. Its source goes into every body (an empty string when null) and decides what
     * onBusinessAgentSuccess does.
     */
    private BusinessLicenseEntity mBusinessLicense;

    /**
     * The Bundle keys here must match the ones read back in beforeSetView.
     */
    public static LawPersonBusinessAttestationFragment getInstance(String id,BusinessLicenseEntity businessLicense, String type)
    {
        LawPersonBusinessAttestationFragment instance = new LawPersonBusinessAttestationFragment();
        Bundle bundle = new BundleBuilder().putString("id", id).putString("type", type).putSerializable("businessLicense", businessLicense).create();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public int getLayout()
    {
        return com.garrerix.signature.R.layout.fragment_law_person_business_attestation;
    }

    @Override
    public void beforeSetView(Bundle savedInstanceState)
    {
        // Without arguments all three fields stay null, so a later submit stops at the mId check.
        if (getArguments() != null){
            mId = getArguments().getString("id");
            mType = getArguments().getString("type");
            mBusinessLicense = (BusinessLicenseEntity) getArguments().getSerializable("businessLicense");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState)
    {
        tv_name_title = (TextView) mView.findViewById(com.garrerix.signature.R.id.tv_name_title);
        tv_card_title = (TextView) mView.findViewById(com.garrerix.signature.R.id.tv_card_title);
        et_name = (EditText) mView.findViewById(com.garrerix.signature.R.id.et_name);
        et_card = (EditText) mView.findViewById(com.garrerix.signature.R.id.et_card);
        iv_law = (ImageView) mView.findViewById(com.garrerix.signature.R.id.iv_law);

        et_business = (EditText) mView.findViewById(com.garrerix.signature.R.id.et_business);
        et_business_card = (EditText) mView.findViewById(com.garrerix.signature.R.id.et_business_card);
        et_business_num = (EditText) mView.findViewById(com.garrerix.signature.R.id.et_business_num);

        et_code = (EditText) mView.findViewById(com.garrerix.signature.R.id.et_code);
        ll_user_img = (LinearLayout) mView.findViewById(com.garrerix.signature.R.id.ll_user_img);
        iv_user_img = (ImageView) mView.findViewById(com.garrerix.signature.R.id.iv_user_img);
        et_phone = (EditText) mView.findViewById(com.garrerix.signature.R.id.et_phone);
        rtv_send = (RadiusTextView) mView.findViewById(com.garrerix.signature.R.id.rtv_send);
        ll_code = (LinearLayout) mView.findViewById(com.garrerix.signature.R.id.ll_code);
        ll_phone = (LinearLayout) mView.findViewById(com.garrerix.signature.R.id.ll_phone);

        // Counts 60 000 ms in steps of 1 000 ms, which gives 60 one-second ticks.
        mCodeCountDownTimer = new CodeCountDownTimer(rtv_send, 60 * 1000, 1000,1);
        // License values are shown but locked, so the name, registration number and company name
        // are sent exactly as the license gives them.
        if (mBusinessLicense != null){
            et_name.setText(mBusinessLicense.getLegalPerson());
            et_business_card.setText(mBusinessLicense.getRegisterNumber());
            et_business.setText(mBusinessLicense.getName());
            et_name.setCursorVisible(false);
            et_name.setEnabled(false);
            et_business_card.setCursorVisible(false);
            et_business_card.setEnabled(false);
            et_business.setCursorVisible(false);
            et_business.setEnabled(false);
        }
        // Starts with the legal-representative labels and hints, so mState is 0 before any submit.
        setState(0);
        initOnClick();
    }

    private void initOnClick()
    {
        // The SMS route shows the phone and code rows, because only this route checks them and
        // sends them.
        mView.findViewById(com.garrerix.signature.R.id.ll_law_person).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                isImgType = false;
                ll_code.setVisibility(View.VISIBLE);
                ll_phone.setVisibility(View.VISIBLE);
                setSelectType(R.mipmap.select_forward,R.mipmap.no_select_forward);
            }
        });

        // The photo route hides the phone and code rows; its body sends empty strings in their
        // place.
        ll_user_img.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                isImgType = true;
                ll_code.setVisibility(View.GONE);
                ll_phone.setVisibility(View.GONE);
                setSelectType(R.mipmap.no_select_forward,R.mipmap.select_forward);
            }
        });
        mView.findViewById(com.garrerix.signature.R.id.rtv_commit).setOnClickListener(new NoDoubleClickListener()
        {
            @Override
            public void onNoDoubleClick(View v)
            {
                // Checks run in this order: company name, code, phone and SMS code (SMS route
                // only), person name, ID number, ID format, then mId. The first failure shows a
                // toast and returns.
                if (TextUtils.isEmpty(et_business.getText().toString())){
                    showToast("请输入企业名称");
                    return;
                }
                if (TextUtils.isEmpty(et_business_card.getText().toString())){
                    showToast("输入统一社会信用代码或营业执照注册号");
                    return;
                }

                if (!isImgType){
                    // Only the length is checked here, and it must be exactly 11. For example, a
                    // 10-character entry is rejected and any 11-character entry passes this check.
                    if (TextUtils.isEmpty(et_phone.getText().toString()) || et_phone.getText().toString().length() !=11){
                        showToast("手机号不能为空或手机号不正确");
                        return;
                    }
                    if (TextUtils.isEmpty(et_code.getText().toString())){
                        showToast("请输入验证码");
                        return;
                    }
                    // The trimmed code must have at least 6 characters. "12345" is rejected,
                    // "123456" passes, and longer codes are not rejected.
                    if (et_code.getText().toString().trim().length() < 6) {
                        showToast("验证码错误，请输入正确的验证码");
                        return;
                    }
                }

                // The message names the legal representative when mState is 0 and the agent
                // otherwise.
                if (TextUtils.isEmpty(et_name.getText().toString())){
                    if (mState==0){
                        showToast("请输入法定代表人姓名");
                        return;
                    }else{
                        showToast("请输入代理人姓名");
                        return;
                    }
                }
                if (TextUtils.isEmpty(et_card.getText().toString())){
                    if (mState==0){
                        showToast("请输入法定代表人身份证号");
                        return;
                    }else{
                        showToast("请输入代理人身份证号");
                        return;
                    }
                }

                if (!RegexUtil.isCard(et_card.getText().toString())){
                    showToast("请输入正确的身份证号");
                    return;
                }

                if (TextUtils.isEmpty(mId)){
                    showToast("企业id不能为空");
                    return;
                }

                // No request is sent here on the photo route. The body is built only after the
                // capture and compression finish inside choosePhotoGraph.
                if (isImgType){
                    // Only the granted case is handled, so a denied permission ends the submit
                    // without a request.
                    PermissionUtils.request(getMyActivity(), new IPermission[]{PermissionLists.getCameraPermission()}, "为了正常使用拍照功能，需要获取您的相机权限", new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onPermissionsGranted(@NonNull List<? extends IPermission> permissions) {
                            choosePhotoGraph();
                        }
                    });
                }else {
                    RequestBody body = null;
                    // The two bodies differ only in the role value. Both pass an empty third
                    // argument and a null file.
                    if (mState==0){
                        body = SignatureHttpUtils.businessAgent(et_business.getText().toString(), et_business_card.getText().toString(), "", et_name.getText().toString(), et_card.getText().toString(), mType, mId, "1", et_phone.getText().toString(),
                                et_code.getText().toString(), null, mBusinessLicense != null ? mBusinessLicense.getSource() : "");
                    }else{
                        body = SignatureHttpUtils.businessAgent(et_business.getText().toString(), et_business_card.getText().toString(), "", et_name.getText().toString(), et_card.getText().toString(), mType, mId, "2", et_phone.getText().toString(),
                                et_code.getText().toString(), null, mBusinessLicense != null ? mBusinessLicense.getSource() : "");
                    }
                    mvpPresenter.businessAgent(body);
                }
            }
        });

        rtv_send.setOnClickListener(new NoDoubleClickListener()
        {
            @Override
            public void onNoDoubleClick(View v)
            {
                // Uses the same 11-character rule as submit. Sending does not start the countdown
                // itself; that waits until the presenter reports success.
                if (TextUtils.isEmpty(et_phone.getText().toString()) || et_phone.getText().toString().length() !=11){
                    showToast("手机号不能为空或手机号不正确");
                    return;
                }
                Map<String, RequestBody> map = SignatureHttpUtils.sendCode(et_phone.getText().toString(), 1);
                mvpPresenter.sendCode(map);
            }
        });
    }

    /**
     * A state other than 0 or 1 still sets mState but changes no labels.
     */
    private void setState(int state)
    {
        this.mState = state;
        switch (state)
        {
            case 0:
                setLawSelect(R.mipmap.select_forward,R.mipmap.no_select_forward,"法定代表人姓名","请输入法定代表人姓名","法定代表人身份证号","请输入法定代表人身份证号");
                break;
            case 1:
                setLawSelect(R.mipmap.no_select_forward,R.mipmap.select_forward,"代理人姓名","请输入代理人姓名","代理人身份证号","请输入代理人身份证号");
                break;
        }
    }
    /**
     * Updates the iv_law icon, then both titles and both hints in one call, so labels and hints
     * always change together.
     */
    private void setLawSelect(int law , int person ,String s,String s1,String s2,String s3)
    {
        iv_law.setImageDrawable(ContextCompat.getDrawable(mContext, law));
        tv_name_title.setText(s);
        et_name.setHint(s1);
        tv_card_title.setText(s2);
        et_card.setHint(s3);
    }


    private void setSelectBusiness(int b , int r,int o)
    {
        iv_business.setImageDrawable(ContextCompat.getDrawable(mContext, b));
        iv_user_business.setImageDrawable(ContextCompat.getDrawable(mContext, r));
        iv_other.setImageDrawable(ContextCompat.getDrawable(mContext, o));
    }


    /**
     * The chosen option gets the first drawable and the other option the second, so exactly one
     * icon shows as selected.
     */
    private void setSelectType(int b , int r)
    {
        iv_law.setImageDrawable(ContextCompat.getDrawable(mContext, b));
        iv_user_img.setImageDrawable(ContextCompat.getDrawable(mContext, r));
    }
    /**
     * 拍照
     */
    private void  choosePhotoGraph(){
        // Uses the capture result the same way as the request-code-100 branch of onActivityResult,
        // but this one reports a null compressed file as a failed file return.
        PictureSelectorUtils.getInstance().takePicture(this, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                // An empty result does nothing, and no toast is shown.
                if (result.size() > 0) {
                    File file = null;
                    // Each item overwrites file, so only the last item's file goes on to
                    // compression.
                    for (LocalMedia media : result) {
                        String path;
                        // Path rule: a cropped but uncompressed image uses the crop path, any
                        // compressed image uses the compressed path, and anything else uses the
                        // original path.
                        if (media.isCut() && !media.isCompressed()) {
                            path = media.getCutPath();
                        } else {
                            // 裁剪过,也压缩过,或者没裁剪直接压缩过
                            if (media.isCompressed()) {
                                path = media.getCompressPath();
                            } else {
                                // 原图，没有压缩过
                                path = media.getPath();
                            }
                        }
                        // A path containing "content" is parsed as a Uri and turned into a file
                        // path through picturesProcessing. Any other path is used as a file path
                        // directly.
                        if (path.contains("content")) {
                            Uri uri = Uri.parse(path);
                            String path1 = PicturesUtils.picturesProcessing(mContext, uri);
                            file = new File(path1);

                        } else {
                            file = new File(path);
                        }
                    }
                    // Compression reports back asynchronously, so the form fields are read when
                    // the callback runs, not when commit was tapped.
                    if (file != null) {

                        /**
                         * 压缩图片
                         */
                        PictureSelectorUtils.compressImg(getActivity(), file, new PictureSelectorUtils.CompressListener() {
                            @Override
                            public void result(File file) {
                                if (file != null) {

                                    // Role value "3" with empty phone and code, and the compressed
                                    // file attached.
                                    RequestBody body =  SignatureHttpUtils.businessAgent(et_business.getText().toString(), et_business_card.getText().toString(), "", et_name.getText().toString(), et_card.getText().toString(), mType, mId, "3", "",
                                            "", file, mBusinessLicense != null ? mBusinessLicense.getSource() : "");
                                    mvpPresenter.businessAgent(body);

                                } else {
                                    showToast("文件返回异常，请重新操作");
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Only RESULT_OK results are handled. Request 100 rebuilds the same photo-route body from a
     * selector list, and request 200 only reads and logs a "name" extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
                case 100:
                    // The selector list is read from the returned Intent and goes through the same
                    // path and last-item rules as choosePhotoGraph.
                    List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                    if (selectList.size() > 0)
                    {
                        File file = null;
                        for (LocalMedia media : selectList) {
                            String path;
                            if (media.isCut() && !media.isCompressed()) {
                                path = media.getCutPath();
                            } else {
                                // 裁剪过,也压缩过,或者没裁剪直接压缩过
                                if (media.isCompressed()) {
                                    path = media.getCompressPath();
                                } else {
                                    // 原图，没有压缩过
                                    path = media.getPath();
                                }
                            }
                            if (path.contains("content")) {
                                Uri uri = Uri.parse(path);
                                String path1 = PicturesUtils.picturesProcessing(mContext, uri);
                                file = new File(path1);

                            } else {
                                file = new File(path);
                            }
                        }
                        // A null file after the loop gets the same toast as a failed compression.
                        if (file != null) {

                            /**
                             * 压缩图片
                             */
                            PictureSelectorUtils.compressImg(getActivity(), file, new PictureSelectorUtils.CompressListener() {
                                @Override
                                public void result(File file) {
                                    if (file != null) {

                                        RequestBody body =  SignatureHttpUtils.businessAgent(et_business.getText().toString(), et_business_card.getText().toString(), "", et_name.getText().toString(), et_card.getText().toString(), mType, mId, "3", "",
                                                "", file, mBusinessLicense != null ? mBusinessLicense.getSource() : "");
                                        mvpPresenter.businessAgent(body);

                                    } else {
                                        showToast("图片压缩异常，请重新操作");
                                    }
                                }
                            });
                        } else {
                            showToast("图片压缩异常，请重新操作");
                        }
                    }
                    break;
                case 200:
                    // A missing Intent or an empty "name" extra returns early without logging.
                    if (data == null)
                    {
                        return;
                    }
                    String result = data.getStringExtra("name");
                    if (StringUtils.isEmpty(result))
                    {
                        return;
                    }
                    Log.e("Upload", "" + result);
                    break;
            }
        }
    }

    @Override
    public LawPersonBusinessAttestationPresenter createPresenter()
    {
        return new LawPersonBusinessAttestationPresenter(this);
    }

    @Override
    public void onDestroy()
    {
        // The null check covers a fragment destroyed before initView created the timer.
        if (mCodeCountDownTimer != null)
            mCodeCountDownTimer.release();
        super.onDestroy();
    }

    @Override
    public void onSelectFinish(PictureCommonFragment.SelectorResult result) {
        LoggerUtil.i("fbw", "onSelectFinish  ====");
    }

    @Override
    public void onBusinessAgentFailure(BaseModel<Object> baseModel)
    {
        // Shows the server's message as given, with no fallback text.
        showToast(baseModel.getMsg());
    }

    @Override
    public void onBusinessAgentSuccess(BaseModel<Object> baseModel)
    {
        // Falls back to a fixed success text when the server message is empty.
        showToast(TextUtils.isEmpty(baseModel.getMsg()) ? "认证成功" : baseModel.getMsg());
        String source = mBusinessLicense != null ? mBusinessLicense.getSource() : "";
        // An empty source (which includes having no license) opens the send-sign route with state
        // 1 and request code 1001. Otherwise the host activity gets RESULT_OK and finishes.
        if(TextUtils.isEmpty(source)) {
            JumpUtil.Companion.jumpTo(getMyActivity(),"/module_signature/send_sign", new BundleBuilder().putInt("state", 1).create(),1001);
        }else{
            getMyActivity().setResult(Activity.RESULT_OK);
            getMyActivity().finish();
        }
    }

    @Override
    public void onSendCodeFailure(BaseModel<Object> baseModel)
    {
        showToast(baseModel.getMsg());
    }

    @Override
    public void onSendCodeSuccess(BaseModel<Object> baseModel)
    {
        // The countdown starts only here, so a failed send leaves rtv_send free to retry at once.
        showToast(getString(com.garrerix.iresource.R.string.send_code_success));
        if (mCodeCountDownTimer != null)
            mCodeCountDownTimer.start();
    }
}
