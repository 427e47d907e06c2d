/*
 * Builds a form for changing the service subject and/or the gift recipient of a group, then
 * submits it to the presenter. Views are bound in initView, and toggle widgets show or hide
 * dependent fields. An image upload flow stores one returned relative URL per image slot. Fields
 * that the callbacks share, such as the image URLs, the subject class and the chosen region, are
 * read when the commit button builds the single changeMore request. City data for the address
 * picker is fetched in onResume and cached in the shared PickerViewUtil, so the picker opens only
 * after that load completes.
 */
package com.garrerix.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.aries.ui.view.radius.RadiusTextView;
import com.blankj.utilcode.util.StringUtils;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.garrerix.R;
import com.garrerix.mvp.ChangeServiceCovenant;
import com.garrerix.mvp.ChangeServicePresenter;
import com.garrerix.popup.ThreeCityPopup;
import com.garrerix.signature.CodeCountDownTimer;
import com.garrerix.signature.event.ChangeTypeEvent;
import com.garrerix.utils.PickerViewUtil;
import com.garrerix.utils.http.HttpUtils;
import com.garrerix.widget.CustomIsSelectView;
import com.garrerix.widget.IsSelectView;
import com.garrerix.widget.RecordTextView;
import com.luck.picture.lib.basic.IBridgePictureBehavior;
import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.belratro.common.UploadImgPopup;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpFragment;
import com.belratro.common.contract.Constants;
import com.belratro.common.entity.DownloadUrlEntity;
import com.belratro.common.entity.UserMessageEntity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.PictureSelectorUtils;
import com.belratro.common.utils.permission.PermissionExt;
import com.belratro.common.utils.permission.PermissionUtils;
import com.belratro.common.utils.picture.GlideUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment that acts as the view side of the change-service contract and also receives
 * picture-selector results through IBridgePictureBehavior.
 */
public class ChangeServiceFragment extends BaseMvpFragment<ChangeServicePresenter> implements ChangeServiceCovenant.MvpView, IBridgePictureBehavior {
    /**
     * Created on the first successful code send and then reused for later sends; released in
     * onDestroy.
     */
    private CodeCountDownTimer mCodeCountDownTimer;
    private ImageView img_load;
    private IsSelectView isv_service,isv_remove,isv_give,isv_new_phone;
    private RecordTextView rtv_new_phone,rtv_code;
    /**
     * mGroupId comes from the fragment arguments and is sent with the commit. mNewServiceClass
     * holds "1", "2" or "3" for the chosen subject type and starts as "1" in initView.
     */
    private String mGroupId,mNewServiceClass;

    /**
     * mIsTypeLoad records which image slot the next upload fills: 1 is the service image and 2 is
     * the other slot; onUploadSuccess reads it. mContractType is the argument that decides whether
     * the gift section is offered.
     */
    private int mIsTypeLoad,mContractType;

    private TextView tv_code_title,tv_remove_title,tv_address_name;
    private RecordTextView rtv_subject_type;
    private RecordTextView rtv_service_title, is_rtv_give;

    TextView tv_et_address_name;
    private EditText et_service_name,et_code,et_give,et_new_phone,et_give_phone;
    private LinearLayout ll_code;
    private RecordTextView tv_service_code, rtv_give, rtv_remove_law;
    private ConstraintLayout cl_address,cl_et_address;
    private View view_service,view_code,view_give,view_new_phone,view_give_phone;
    private ImageView img_service_load;
    private RecordTextView rtv_new_phone_title;
    private CustomIsSelectView cisv_type;
    private CheckBox noticeCheck;

    /**
     * Region names chosen in the address picker. They are written by AddressPickerClickListener
     * and also seed the picker when it reopens.
     */
    String mProvince,mCity,mArea;

    private NestedScrollView nsv_view;
    private RadiusTextView rtv_send;

    private UploadImgPopup mUploadImgPopup;

    /**
     * Relative URLs returned by the upload callback, one per image slot. Empty values are sent as
     * "" on commit.
     */
    private String mImgServiceUrl,mImgLawUrl;
    /**
     * Stores both values as arguments so they are restored with the fragment; beforeSetView reads
     * them back.
     */
    public static ChangeServiceFragment getInstance(String groupId,int contract_type) {
        ChangeServiceFragment fragment = new ChangeServiceFragment();
        fragment.setArguments(new BundleBuilder()
                .putString("groupId", groupId)
                .putInt("contract_type",contract_type)
                .create());
        return fragment;
    }


    @Override
    public void beforeSetView(@Nullable Bundle savedInstanceState) {
        super.beforeSetView(savedInstanceState);
        // Without arguments, mContractType stays 0, so the gift toggle is hidden later in
        // initView.
        if (getArguments() != null) {
            mGroupId = getArguments().getString("groupId");
            mContractType = getArguments().getInt("contract_type");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_change_service;
    }

    @SuppressLint("CutPasteId")
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tv_code_title = mView.findViewById(R.id.tv_code_title);
        tv_remove_title = mView.findViewById(R.id.tv_remove_title);
        rtv_send = mView.findViewById(R.id.rtv_send);
        et_new_phone = mView.findViewById(R.id.et_new_phone);
        view_new_phone = mView.findViewById(R.id.view_new_phone);
        img_load = mView.findViewById(R.id.img_load);
        isv_service = mView.findViewById(R.id.isv_service);
        isv_new_phone = mView.findViewById(R.id.isv_new_phone);
        rtv_new_phone = mView.findViewById(R.id.rtv_new_phone);
        rtv_service_title = mView.findViewById(R.id.rtv_service_title);
        et_service_name = mView.findViewById(R.id.et_service_name);
        view_service = mView.findViewById(R.id.view_service);
        rtv_code = mView.findViewById(R.id.rtv_code);
        ll_code = mView.findViewById(R.id.ll_code);
        rtv_give = mView.findViewById(R.id.rtv_give);
        et_give = mView.findViewById(R.id.et_give);
        view_give = mView.findViewById(R.id.view_give);
        isv_give = mView.findViewById(R.id.isv_give);
        view_code = mView.findViewById(R.id.view_code);
        tv_service_code = mView.findViewById(R.id.tv_service_code);
        img_service_load = mView.findViewById(R.id.img_service_load);
        et_code = mView.findViewById(R.id.et_code);
        isv_remove = mView.findViewById(R.id.isv_remove);
        rtv_remove_law = mView.findViewById(R.id.rtv_remove_law);
        is_rtv_give = mView.findViewById(R.id.is_rtv_give);

        rtv_new_phone_title = mView.findViewById(R.id.rtv_new_phone_title);
        rtv_subject_type = mView.findViewById(R.id.rtv_subject_type);
        et_give_phone = mView.findViewById(R.id.et_give_phone);
        view_give_phone = mView.findViewById(R.id.view_give_phone);
        tv_address_name = mView.findViewById(R.id.tv_address_name);
        tv_et_address_name = mView.findViewById(R.id.tv_et_address_name);
        cl_address = mView.findViewById(R.id.cl_address);
        cl_et_address = mView.findViewById(R.id.cl_et_address);

        cisv_type = mView.findViewById(R.id.cisv_type);
        noticeCheck = mView.findViewById(R.id.cb_check);
        // The list order matters: selectServiceType maps index 0, 1 and anything else to classes
        // "1", "2" and "3".
        ArrayList<String> data = new ArrayList<>();
        data.add("个人");
        data.add("企业/个体户");
        data.add("其他");
        cisv_type.setData(data);
        // 公告
        mView.findViewById(R.id.rv_agreement).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Opens the in-app web route with the agreement URL, which is the base constant
                // plus a suffix, and a fixed title. The share fields are left empty.
                JumpUtil.Companion.navigateForResult("/app/web", new BundleBuilder()
                                .putString("url", Constants.PUBLIC_USER_AGREEMENT_URL + "13")
                                .putString("title", "服务主体变更确认须知")
                                .putString("shareTitle", "")
                                .putString("shareContent", "")
                                .putString("htmlData", "")
                                .putBoolean("isNoVisibility", false)
                                .putInt("rightTitleState", 0)
                                .create())
                        .navigation();
            }
        });

        // spanTip and spStar use the same red colour. span is the dark colour used for the main
        // part of each title.
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(getMContext(),  com.dalrivia.module.ibase.R.color.c_1A1A1A));
        ForegroundColorSpan spanTip = new ForegroundColorSpan(ContextCompat.getColor(getMContext(),  com.dalrivia.module.ibase.R.color.c_E62819));
        ForegroundColorSpan spStar = new ForegroundColorSpan(ContextCompat.getColor(getMContext(),  com.dalrivia.module.ibase.R.color.c_E62819));

        SpannableStringBuilder builder = new SpannableStringBuilder("服务主体身份证（若服务主体为个人，需上传身份证人像页）");
        SpannableStringBuilder builder1 = new SpannableStringBuilder("*新赠送人身份凭证（身份证人像页/个体户营业执照）");
        SpannableStringBuilder builder2 = new SpannableStringBuilder("移出群聊手机号（若原赠送人需移出群聊，请输入原赠送人的手机号；若不需要，则不填）");
        builder.setSpan(span, 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(spanTip, 7, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // builder1 colours the leading "*" red, the eight-character label at indices 1 to 9 dark,
        // and the bracketed hint from index 9 to the end red.
        builder1.setSpan(spStar, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder1.setSpan(span, 1, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder1.setSpan(spanTip, 9, builder1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // builder2 has no star: the seven-character label at 0 to 7 is dark and the hint from 7
        // onward is red.
        builder2.setSpan(span, 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder2.setSpan(spanTip, 7, builder2.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // Sizes are in dip because the second argument is true: 16 for the label and 12 for the
        // hint, using the same boundaries as the colour spans.
        builder.setSpan(new AbsoluteSizeSpan(16, true), 0, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(12, true), 7, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        builder1.setSpan(new AbsoluteSizeSpan(16, true), 0, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder1.setSpan(new AbsoluteSizeSpan(12, true), 9, builder1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        builder2.setSpan(new AbsoluteSizeSpan(16, true), 0, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder2.setSpan(new AbsoluteSizeSpan(12, true), 7, builder2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The default label matches the default class "1" set below, so the label and class stay
        // in step before any type is picked.
        tv_service_code.setText("*个人身份证");
        tv_code_title.setText(builder1);
        tv_remove_title.setText(builder2);

        // A single popup serves both image slots. Which slot it fills is decided by mIsTypeLoad,
        // set just before it is shown.
        mUploadImgPopup = new UploadImgPopup(getMContext(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mUploadImgPopup.setUploadListener(new UploadImgPopup.UploadListener() {
            @Override
            public void onChooseClick() {
                // The popup is dismissed right after the permission request starts. The picker
                // itself opens only from the granted callback, so a denial leaves nothing open.
                PermissionUtils.request(getMyActivity(), new IPermission[]{PermissionExt.getExtPermission()},
                        "为了正常使用访问文件功能，需要获取您的存储权限", new PermissionUtils.PermissionCallback() {
                            @Override
                            public void onPermissionsGranted(@NonNull List<? extends IPermission> granted) {
                                choosePhotoPermission();
                            }
                        });
                mUploadImgPopup.dismiss();
            }

            @Override
            public void onTakePhotoClick() {
                // The same pattern applies to the camera: the permission grant triggers
                // choosePhotoGraph.
                PermissionUtils.request(getMyActivity(), new IPermission[]{PermissionLists.getCameraPermission()},
                        "为了正常使用拍照功能，需要获取您的相机权限", new PermissionUtils.PermissionCallback() {
                            @Override
                            public void onPermissionsGranted(@NonNull List<? extends IPermission> granted) {
                                choosePhotoGraph();
                            }
                        });
                mUploadImgPopup.dismiss();
            }
        });
        mUploadImgPopup.setPopupGravity(Gravity.BOTTOM);
        // Matches the default "*个人身份证" label and the first entry in the type list.
        mNewServiceClass = "1";

        // Each toggle drives its own visibility helper. The service toggle also re-evaluates the
        // nested new-phone fields.
        cisv_type.setCustomIsSelectListener(this::selectServiceType);
        isv_service.setIsSelectListener(this::applyServiceVisibility);
        isv_new_phone.setIsSelectListener(this::applyNewPhoneVisibility);
        isv_give.setIsSelectListener(this::applyGiveVisibility);

        // The static method reference ignores the clicked view and only posts an event.
        mView.findViewById(R.id.rtv_phone).setOnClickListener(ChangeServiceFragment::postChangeTypeEvent);

        img_service_load.setOnClickListener(this::showUploadForService);
        img_load.setOnClickListener(this::showUploadForLaw);
        rtv_send.setOnClickListener(this::sendVerificationCode);

        mView.findViewById(R.id.rtv_commit).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // The commit is blocked until the notice checkbox is ticked, then blocked again
                // unless at least one of the service-change and gift-change toggles is on.
                if (!noticeCheck.isChecked()) {
                    Toasty.normal(mContext, "请先阅读《服务主体变更确认须知》", Toast.LENGTH_SHORT).show();
                    return;
                }

                boolean isSTF = isv_service.getIsSelect();
                boolean isSJR = isv_give.getIsSelect();
                if(!isSTF && !isSJR){
                    ToastUtil.toastLongMessage("服务主体和赠送人至少变更一个，才可提交申请");
                    return;
                }

                // Each toggle is sent as "1" when selected and "2" otherwise. The region is sent
                // as "province city area" with single spaces, and as "" when no province has been
                // chosen. Empty city or area still leave their separating spaces. The commit view
                // is passed along, and onChangeMoreSuc re-enables it on failure.
                mvpPresenter.changeMore(isv_service.getIsSelect() ? "1": "2", et_service_name.getText().toString(),
                        TextUtils.isEmpty(mNewServiceClass) ? "" : mNewServiceClass,
                        TextUtils.isEmpty(mImgServiceUrl) ? "" : mImgServiceUrl,
                        isv_new_phone.getIsSelect() ? "1": "2",et_new_phone.getText().toString(), et_code.getText().toString(),
                        isv_remove.getIsSelect() ? "1" : "2",
                        isv_give.getIsSelect() ? "1" : "2",et_give.getText().toString(),
                        TextUtils.isEmpty(mImgLawUrl) ? "" : mImgLawUrl,
                        et_give_phone.getText().toString(),
                        mGroupId, tv_address_name.getText().toString(),
                        TextUtils.isEmpty(mProvince) ? "" : (mProvince + " " + (TextUtils.isEmpty(mCity) ? "":mCity) + " " + (TextUtils.isEmpty(mArea) ? "" : mArea)),
                        mView.findViewById(R.id.rtv_commit));
            }
        });

        // Uses a named listener class so the picker callback can write the region fields back into
        // this fragment.
        mView.findViewById(R.id.cl_et_address).setOnClickListener(new AddressPickerClickListener(this));

        // Initial state: the new-phone, code and removal rows stay hidden until the new-phone
        // toggle turns on. The gift detail rows stay hidden until the gift toggle turns on.
        isv_new_phone.setUpdateUI(false);
        rtv_new_phone.setVisibility(View.GONE);
        et_new_phone.setVisibility(View.GONE);
        view_new_phone.setVisibility(View.GONE);
        rtv_code.setVisibility(View.GONE);
        ll_code.setVisibility(View.GONE);
        view_code.setVisibility(View.GONE);
        rtv_remove_law.setVisibility(View.GONE);
        isv_remove.setVisibility(View.GONE);

        isv_give.setUpdateUI(false);
        // The gift toggle and its title are offered only when contract_type is 2. Any other value,
        // including a missing argument (0), hides them.
        isv_give.setVisibility(mContractType == 2 ? View.VISIBLE :View.GONE);
        is_rtv_give.setVisibility(mContractType == 2 ? View.VISIBLE :View.GONE);
        rtv_give.setVisibility(View.GONE);
        et_give.setVisibility(View.GONE);
        view_give.setVisibility(View.GONE);
        tv_code_title.setVisibility(View.GONE);
        img_load.setVisibility(View.GONE);
        tv_remove_title.setVisibility(View.GONE);
        et_give_phone.setVisibility(View.GONE);
        view_give_phone.setVisibility(View.GONE);

        // Loads the user's current region into tv_address_name through onGetDetailInfoSuccess.
        if (mvpPresenter != null) {
            mvpPresenter.getDetailInfo(HttpUtils.getCurrencyUserRequestBody());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // picture selection result
            case 100:
                // Only the file resolved from the selection is uploaded, as a single multipart
                // body. When selectList or resultFile is null, nothing is sent.
                ArrayList<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                if (selectList != null) {
                    File resultFile = PictureSelectorUtils.getInstance().getResultFile(getMContext(), selectList);
                    if (resultFile != null) {
                        RequestBody requestBody = PartMapHttpUtils.multipartSingleBody(resultFile);
                        mvpPresenter.upload(requestBody);
                    }
                }
                break;
            // Request code 200 only logs the "name" extra. It changes no state.
            case 200:
                if (data != null) {
                    String deviceCode = data.getStringExtra("name");
                    if (!StringUtils.isEmpty(deviceCode)) {
                        Log.e("Upload", "" + deviceCode);
                    }
                }
                break;
        }
    }

    /**
     * Camera capture path: the result goes through the same file-to-multipart upload as the
     * gallery paths. Cancel does nothing.
     */
    private void choosePhotoGraph() {
        PictureSelectorUtils.getInstance().takePicture(this, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                if (result != null) {
                    File resultFile = PictureSelectorUtils.getInstance().getResultFile(getMContext(), result);
                    if (resultFile != null) {
                        RequestBody requestBody = PartMapHttpUtils.multipartSingleBody(resultFile);
                        mvpPresenter.upload(requestBody);
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 选择照片
     */
    private void choosePhotoPermission() {
        choosePhoto();
    }

    /**
     * Launches the gallery selector through the shared utility. Results arrive in onSelectFinish
     * or onActivityResult.
     */
    private void choosePhoto() {
        PictureSelectorUtils.getInstance().startSelectorPicture(this, 1, 1, true, false, true, false, 90);
    }

    @Override
    public ChangeServicePresenter createPresenter() {
        return new ChangeServicePresenter(this);
    }

    @Override
    public void onChangeMoreSuc(boolean isSuc) {
        if(isSuc){
            showToast("提交成功");
            getActivity().finish();
            JumpUtil.Companion.jumpTo("/app/change/backToGroup");
        } else {
            mView.findViewById(R.id.rtv_commit).setEnabled(true);
        }

    }

    /**
     * Posts ChangeTypeEvent(0) on the default EventBus. Whoever subscribes decides what switching
     * means.
     */
    static void postChangeTypeEvent(View view) {
        EventBus.getDefault().post(new ChangeTypeEvent(0));
    }

    @Override
    public void onSelectFinish(PictureCommonFragment.SelectorResult result) {
        ArrayList<LocalMedia> selectList = PictureSelector.obtainSelectorList(result.mResultData);
        if (selectList != null) {
            File resultFile = PictureSelectorUtils.getInstance().getResultFile(getMContext(), selectList);
            if (resultFile != null) {
                RequestBody requestBody = PartMapHttpUtils.multipartSingleBody(resultFile);
                mvpPresenter.upload(requestBody);
            }
        }
    }

    @Override
    public void onSendCodeSuc() {
        showToast("发送成功");
        if (mCodeCountDownTimer == null) {
            mCodeCountDownTimer = new CodeCountDownTimer(rtv_send, 60000L, 1000L,1);
        }
        mCodeCountDownTimer.start();
    }

    /**
     * Shows or hides the whole service-change section. The new-phone sub-rows appear only when
     * this toggle and isv_new_phone are both selected, so turning the service back on restores the
     * previous new-phone state.
     */
    void applyServiceVisibility(boolean isService) {
        rtv_service_title.setVisibility(isService ? View.VISIBLE :View.GONE);
        et_service_name.setVisibility(isService ? View.VISIBLE :View.GONE);
        view_service.setVisibility(isService ? View.VISIBLE :View.GONE);
        tv_service_code.setVisibility(isService ? View.VISIBLE :View.GONE);
        img_service_load.setVisibility(isService ? View.VISIBLE :View.GONE);
        rtv_new_phone_title.setVisibility(isService ? View.VISIBLE :View.GONE);
        isv_new_phone.setVisibility(isService ? View.VISIBLE :View.GONE);
        cl_address.setVisibility(isService ? View.VISIBLE :View.GONE);
        cl_et_address.setVisibility(isService ? View.VISIBLE :View.GONE);

        rtv_subject_type.setVisibility(isService ? View.VISIBLE :View.GONE);
        cisv_type.setVisibility(isService ? View.VISIBLE :View.GONE);

        if(isService){
            rtv_new_phone.setVisibility(isv_new_phone.getIsSelect() ? View.VISIBLE :View.GONE);
            et_new_phone.setVisibility(isv_new_phone.getIsSelect() ? View.VISIBLE :View.GONE);
            view_new_phone.setVisibility(isv_new_phone.getIsSelect() ? View.VISIBLE :View.GONE);
            rtv_code.setVisibility(isv_new_phone.getIsSelect() ? View.VISIBLE :View.GONE);
            ll_code.setVisibility(isv_new_phone.getIsSelect() ? View.VISIBLE :View.GONE);
            view_code.setVisibility(isv_new_phone.getIsSelect() ? View.VISIBLE :View.GONE);
            rtv_remove_law.setVisibility(isv_new_phone.getIsSelect() ? View.VISIBLE :View.GONE);
            isv_remove.setVisibility(isv_new_phone.getIsSelect() ? View.VISIBLE :View.GONE);
        } else {
            rtv_new_phone.setVisibility(View.GONE);
            et_new_phone.setVisibility(View.GONE);
            view_new_phone.setVisibility(View.GONE);
            rtv_code.setVisibility(View.GONE);
            ll_code.setVisibility(View.GONE);
            view_code.setVisibility(View.GONE);
            rtv_remove_law.setVisibility(View.GONE);
            isv_remove.setVisibility(View.GONE);
        }

    }

    /**
     * Controls only the new-phone, code and removal rows. It is reached through isv_new_phone,
     * which is itself visible only while the service section is on.
     */
    void applyNewPhoneVisibility(boolean isNewPhone) {
        rtv_new_phone.setVisibility(isNewPhone ? View.VISIBLE :View.GONE);
        et_new_phone.setVisibility(isNewPhone ? View.VISIBLE :View.GONE);
        view_new_phone.setVisibility(isNewPhone ? View.VISIBLE :View.GONE);
        rtv_code.setVisibility(isNewPhone ? View.VISIBLE :View.GONE);
        ll_code.setVisibility(isNewPhone ? View.VISIBLE :View.GONE);
        view_code.setVisibility(isNewPhone ? View.VISIBLE :View.GONE);
        rtv_remove_law.setVisibility(isNewPhone ? View.VISIBLE :View.GONE);
        isv_remove.setVisibility(isNewPhone ? View.VISIBLE :View.GONE);
    }

    /**
     * Shows or hides every gift-detail row, including the recipient image slot and the removal
     * phone field.
     */
    void applyGiveVisibility(boolean isGive) {
        rtv_give.setVisibility(isGive ? View.VISIBLE :View.GONE);
        et_give.setVisibility(isGive ? View.VISIBLE :View.GONE);
        view_give.setVisibility(isGive ? View.VISIBLE :View.GONE);
        tv_code_title.setVisibility(isGive ? View.VISIBLE :View.GONE);
        img_load.setVisibility(isGive ? View.VISIBLE :View.GONE);
        tv_remove_title.setVisibility(isGive ? View.VISIBLE :View.GONE);
        et_give_phone.setVisibility(isGive ? View.VISIBLE :View.GONE);
        view_give_phone.setVisibility(isGive ? View.VISIBLE :View.GONE);
    }

    /**
     * Example: picking "企业/个体户" (position 1) sets class "2" and the label "*营业执照". Any position
     * beyond 1 falls through to class "3".
     */
    void selectServiceType(int position, String value) {
        if (position == 0) {
            mNewServiceClass = "1";
            tv_service_code.setText("*个人身份证");
        } else if (position == 1) {
            mNewServiceClass = "2";
            tv_service_code.setText("*营业执照");
        } else {
            mNewServiceClass = "3";
            tv_service_code.setText("*其他证明");
        }
    }

    /**
     * Ignores taps while the popup is already open, so mIsTypeLoad cannot change mid-selection.
     */
    void showUploadForService(View view) {
        if (mUploadImgPopup != null) {
            if (mUploadImgPopup.isShowing()) return;
            mIsTypeLoad = 1;
            mUploadImgPopup.showPopupWindow();
        }
    }

    /**
     * Same as the service slot, but marks slot 2 so the uploaded image goes to img_load and
     * mImgLawUrl.
     */
    void showUploadForLaw(View view) {
        if (mUploadImgPopup != null) {
            if (mUploadImgPopup.isShowing()) return;
            mIsTypeLoad = 2;
            mUploadImgPopup.showPopupWindow();
        }
    }

    /**
     * Validates only that the number is non-empty and exactly 11 characters long before asking the
     * presenter to send a code.
     */
    void sendVerificationCode(View view) {
        if (TextUtils.isEmpty(et_new_phone.getText().toString())) {
            showToast("请输入手机号");
            return;
        }
        if (et_new_phone.getText().toString().length() != 11) {
            showToast("请输入正确的手机号");
            return;
        }
        mvpPresenter.sendCode(et_new_phone.getText().toString());
    }

    @Override
    public void onUploadSuccess(DownloadUrlEntity downloadUrlEntity, String uploadType) {
        if(mIsTypeLoad == 1){
            mImgServiceUrl = downloadUrlEntity.getRelative_url();
            GlideUtil.loadImageView(getMContext(), downloadUrlEntity.getUrl(), img_service_load);
        }else{
            mImgLawUrl = downloadUrlEntity.getRelative_url();
            GlideUtil.loadImageView(getMContext(), downloadUrlEntity.getUrl(), img_load);
        }
    }

    @Override
    public void onDestroy() {
        if (mCodeCountDownTimer != null) {
            mCodeCountDownTimer.release();
        }
        PickerViewUtil.getPickerViewUtil().endPickerView();
        super.onDestroy();
    }

    @Override
    public void onGetAreasSuccess(String data) {
        if (!PickerViewUtil.getPickerViewUtil().isCityLoad()) {
            if (!TextUtils.isEmpty(data)) {
                PickerViewUtil.getPickerViewUtil().loadingCityData(data);
                PickerViewUtil.getPickerViewUtil().setPickerViewCityListener(new PickerViewUtil.PickerViewCityListener() {
                    @Override
                    public void onFail() {
                        hide();
                    }

                    @Override
                    public void onLoading() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess() {
                        hide();
                    }
                });
            }
        }

    }
    @Override
    public void onPause() {
        PickerViewUtil.getPickerViewUtil().endPickerView();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!PickerViewUtil.getPickerViewUtil().isCityLoad()) {
            Map<String, RequestBody> body = HttpUtils.getAreas("1");
            mvpPresenter.getAreas(body);
        }
    }

    @Override
    public void onGetDetailInfoSuccess(BaseModel<UserMessageEntity> baseModel) {
        tv_address_name.setText(baseModel.getData().getProvince_name() + " "
                + baseModel.getData().getCity_name() + " "
                + baseModel.getData().getDistrict_name());
    }

    /**
     * Static nested listener that keeps a direct reference to the fragment so the picker callback
     * can write the region fields and label.
     */
    static final class AddressPickerClickListener extends NoDoubleClickListener {
        final ChangeServiceFragment fragment;

        public AddressPickerClickListener(ChangeServiceFragment fragment) {
            super();
            this.fragment = fragment;
        }

        /**
         * Stores the three names, then formats the label. If the combined length exceeds 12, it
         * shows the first 7 and last 5 characters of the en-space version. Example: a province of
         * 6 characters, a city of 5 and an area of 3 give a combined length of 14, and a
         * 15-character spaced string. The label is then the province plus the en space, "...", and
         * the last five characters. Shorter names are shown in full, separated by en spaces.
         */
        void onCityChosen(String province, String city, String area, String provinceCode, String cityCode, String areaCode) {
            this.fragment.mProvince = province;
            this.fragment.mCity = city;
            this.fragment.mArea = area;
            String joined = province + city + area;
            String spaced = province + "\u2002" + city + area;
            // long addresses are shortened to their head and tail
            if (joined.length() > 12) {
                this.fragment.tv_et_address_name.setText(spaced.substring(0, 7) + "..." + spaced.substring(spaced.length() - 5));
                return;
            }
            this.fragment.tv_et_address_name.setText(province + "\u2002" + city + "\u2002" + area);
        }

        @Override
        public void onNoDoubleClick(final View view) {
            if (!PickerViewUtil.getPickerViewUtil().isCityLoad()) {
                return;
            }
            final ThreeCityPopup threeCityPopup = new ThreeCityPopup(this.fragment.getMyActivity(), TextUtils.isEmpty(this.fragment.mProvince) ? "" : this.fragment.mProvince, TextUtils.isEmpty(this.fragment.mCity) ? "" : this.fragment.mCity, TextUtils.isEmpty(this.fragment.mArea) ? "" : this.fragment.mArea);
            threeCityPopup.setThreeCityListener(this::onCityChosen);
            threeCityPopup.showPopupWindow();
        }
    }

}
