/*
 * Lets the user pick one of three business subject types from a horizontal list and then supply a
 * business-license image, either from the gallery or from a camera screen. A gallery image is
 * uploaded through the presenter. The upload callback keeps the relative URL and asks the
 * presenter to recognise the license from the full URL. The recognised entity then gets the
 * relative URL attached. Both the recognition result and the camera screen's result end in one
 * EventBus event that carries the license and the type code. The type code comes from the selected
 * row being bound in the list, and the image URL must be stored before recognition returns.
 */
package com.garrerix.signature.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.garrerix.entity.business.BusinessLicenseEntity;
import com.garrerix.signature.R;
import com.garrerix.signature.SignatureHttpUtils;
import com.garrerix.signature.contract.OCRBusinessAttestationCovenant;
import com.garrerix.signature.event.StartBusinessAttestationUIEvent;
import com.garrerix.signature.presenter.OCRBusinessAttestationPresenter;
import com.garrerix.signature.view.OCREgPopup;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.belratro.common.UploadImgPopup;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpFragment;
import com.belratro.common.entity.DownloadUrlEntity;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.PictureSelectorUtils;
import com.belratro.common.utils.permission.PermissionExt;
import com.belratro.common.utils.permission.PermissionUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class OCRBusinessAttestationFragment extends BaseMvpFragment<OCRBusinessAttestationPresenter> implements OCRBusinessAttestationCovenant.MvpView, View.OnClickListener {

    /**
     * Filled in beforeSetView from the "id" argument that getInstance writes.
     */
    private String mId;
    private RecyclerView rv_list;
    private ImageView iv_img;
    private OCREgPopup mPopup;
    /**
     * Index of the selected type row; starts at 0, so the first row is selected until the user
     * taps another one.
     */
    private int mPosition;
    private RecyclerCommonAdapter<String> mListAdapter;
    /**
     * Type code sent with the event; written only while the selected row is bound, so it stays
     * null until the list has bound that row.
     */
    private String mType;
    private UploadImgPopup mUploadImgPopup;
    private BusinessLicenseEntity mBusinessLicense;
    /**
     * Relative URL of the last uploaded image, set in onUploadSuc and copied onto the recognised
     * license in onBusinessLicenseSuc.
     */
    private String mUrlImg;
    /**
     * 生命周期（初始化数据之前)
     *
     * @param savedInstanceState
     */
    @Override
    public void beforeSetView(Bundle savedInstanceState) {
        super.beforeSetView(savedInstanceState);
        // Arguments are null when the fragment is built without getInstance; mId then stays null.
        if (null != getArguments()) {
            mId = getArguments().getString("id");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_orc_business_attestation;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mPopup = new OCREgPopup(getMContext());

        rv_list = mView.findViewById(R.id.rv_list);
        iv_img = mView.findViewById(R.id.iv_img);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getMContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_list.setLayoutManager(layoutManager);

        // The order of these labels must match the cases 0, 1 and 2 in convert; reordering them
        // changes which type code goes with which label.
        List<String> myTopicList = new ArrayList<>();
        myTopicList.add("企业");
        myTopicList.add("个体工商户");
        myTopicList.add("其他");

        mListAdapter = new RecyclerCommonAdapter<String>(getMContext(), R.layout.item_select_attestation, myTopicList) {

            @Override
            public void convert(RecyclerViewHolder holder, String itemBean, int position) {
                // The selected row gets the forward icon and dark text, every other row the
                // unselected icon and light text. For example, tapping the second row sets
                // mPosition to 1, the rebind reaches case 1 and mType becomes "ET_SE".
                if (mPosition == position){
                    ImageView imageView = (ImageView) holder.getView(R.id.iv_img);
                    Drawable drawable = ContextCompat.getDrawable(getMContext(), com.belratro.common.R.mipmap.select_forward);
                    imageView.setImageDrawable(drawable);
                    switch (mPosition){
                        case 0:
                            mType = "ET_PE";
                            break;
                        case 1:
                            mType = "ET_SE";
                            break;
                        case 2:
                            mType = "ET_OU";
                            break;
                    }
                    holder.setTextColor(R.id.tv_text, ContextCompat.getColor(getMContext(),
                            com.dalrivia.module.ibase.R.color.c_333333));
                }else {
                    ImageView imageView = (ImageView) holder.getView(R.id.iv_img);
                    Drawable drawable = ContextCompat.getDrawable(getMContext(), com.belratro.common.R.mipmap.no_select_forward);
                    imageView.setImageDrawable(drawable);
                    holder.setTextColor(R.id.tv_text, ContextCompat.getColor(getMContext(),
                            com.dalrivia.module.ibase.R.color.c_999999));
                }
                // The label is set after either style branch, so every row shows its text.
                holder.setText(R.id.tv_text, itemBean);
            }
        };
        rv_list.setAdapter(mListAdapter);
        mListAdapter.setOnItemClickListener(this::onItemClick);

        mUploadImgPopup =  new UploadImgPopup(getMContext(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mUploadImgPopup.setUploadListener(new UploadImgPopup.UploadListener() {
            @Override
            public void onChooseClick() {
                // The popup is dismissed before the storage permission request starts the gallery
                // chain.
                mUploadImgPopup.dismiss();
                getExtPermission();
            }

            @Override
            public void onTakePhotoClick() {
                mUploadImgPopup.dismiss();
                // The camera screen opens only after camera permission is granted; on denial
                // nothing further happens here.
                PermissionUtils.request(getMyActivity(), new IPermission[]{PermissionLists.getCameraPermission()},"为了正常使用拍照功能，需要获取您的相机权限",new PermissionUtils.PermissionCallback(){
                    @Override
                    public void onPermissionsGranted(@NonNull List<? extends IPermission> list) {
                        choosePhotoGraph();
                    }
                });
            }
        });

        mUploadImgPopup.setPopupGravity(Gravity.BOTTOM);

        // All three views go to onClick, which tells them apart by id.
        mView.findViewById(R.id.tv_manual).setOnClickListener(this);
        mView.findViewById(R.id.tv_eg).setOnClickListener(this);
        mView.findViewById(R.id.iv_img).setOnClickListener(this);
    }

    /**
     * 点击事件
     *
     * @param view    view
     * @param holder  holder
     * @param i       点击Item 索引
     */
    private void onItemClick(View view, RecyclerView.ViewHolder holder, int i) {
        mPosition = i;
        // A full rebind is needed so the old row is restyled as unselected and the new row
        // rewrites mType.
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests 100 and 200 are handled only on RESULT_OK; the camera screen's request 102 sits
        // in the else branch, so it is read only when resultCode is not RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100://选择图片
                    ArrayList<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                    if (null != selectList) {
                        // The utility turns the picker result into one file; a null file means no
                        // upload is made.
                        File file = PictureSelectorUtils.getInstance().getResultFile(getMContext(), selectList);
                        if (null != file) {
                            try {
                                // The file name is URL-encoded as UTF-8 for the multipart body;
                                // any failure while building the body shows a toast instead of
                                // uploading.
                                RequestBody requestBody = PartMapHttpUtils.multipartSingleBody(file, URLEncoder.encode(file.getName(),"UTF-8"));
                                mvpPresenter.upload(requestBody);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                showToast("该文件不支持");
                            }catch (Exception e) {
                                e.printStackTrace();
                                showToast("该文件不支持");
                            }
                        }
                    }
                    break;
                case 200:
                    if (null != data) {
                        // The "name" extra is only logged when it is non-empty; nothing else uses
                        // it.
                        String ossKey = data.getStringExtra("name");
                        if (!StringUtils.isEmpty(ossKey)) {
                            Log.e("Upload", "" + ossKey);
                        }
                    }
                    break;
            }
        }else if (requestCode == 102){//照相
            if (null != data){
                if (null != data.getExtras()){
                    // The license comes ready-made from the "businessEntity" extra and is posted
                    // as is, without the image URL that onBusinessLicenseSuc attaches.
                    BusinessLicenseEntity entity = (BusinessLicenseEntity) data.getExtras().getSerializable("businessEntity");
                    startCarmaOCR(entity);
                }
            }
        }
    }

    /**
     * 申请存储权限后选择相册
     */
    private void getExtPermission() {
        // Storage permission comes first; the picker opens only from the granted callback.
        PermissionUtils.request(getMyActivity(), new IPermission[]{PermissionExt.getExtPermission()},"为了正常使用访问文件功能，需要获取您的存储权限",new PermissionUtils.PermissionCallback(){
            @Override
            public void onPermissionsGranted(@NonNull List<? extends IPermission> list) {
                choosePhotoPermission();
            }
        });
    }

    /**
     * 选择相册
     */
    private void choosePhotoPermission() {
        choosePhoto();
    }

    /**
     * 选择相册
     */
    private void choosePhoto() {
        PictureSelectorUtils.getInstance().startSelectorPicture(this, 1, 1, false, false, true, false, 90);
    }

    private void choosePhotoGraph(){
        // The camera route gets an empty bundle and is started from the host activity with request
        // code 102.
        JumpUtil.Companion.navigateForResult("/app/im/editCamera",
                new BundleBuilder().create()).navigation(getActivity(), 102);
    }

    /**
     * Stores the id under "id", the key that beforeSetView reads back.
     */
    public static OCRBusinessAttestationFragment getInstance(String id) {
        OCRBusinessAttestationFragment fragment = new OCRBusinessAttestationFragment();
        fragment.setArguments(
                new BundleBuilder()
                        .putString("id", id)
                        .create()
        );
        return fragment;
    }

    @Override
    public void onBusinessLicenseSuc(BaseModel<BusinessLicenseEntity> model) {
        // The recognised entity keeps the relative image URL from the earlier upload. The same
        // object is then posted with the current type code.
        mBusinessLicense = model.getData();
        mBusinessLicense.setImgUrl(mUrlImg);
        startCarmaOCR(model.getData());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_manual){
            // Posts the same event type that startCarmaOCR posts, but without a license or type
            // code.
            EventBus.getDefault().post(new StartBusinessAttestationUIEvent(2));
        }
        if (view.getId() == R.id.tv_eg){
            mPopup.showPopupWindow();
        }
        if (view.getId() == R.id.iv_img) {
            mUploadImgPopup.showPopupWindow();
        }
    }

    /**
     * 上传图片成功
     */
    @Override
    public void onUploadSuc(DownloadUrlEntity entity) {
        // The relative URL is kept for the license entity, while the full URL is what goes into
        // the recognition request.
        if (null != entity) {
            mUrlImg = entity.getRelative_url();
            Map<String, RequestBody> map = SignatureHttpUtils.businessLicense(entity.getUrl());
            mvpPresenter.businessLicense(map);
        }
    }

    /**
     * 创建presenter
     */
    @Override
    public OCRBusinessAttestationPresenter createPresenter() {
        return new OCRBusinessAttestationPresenter(this);
    }

    private void startCarmaOCR(BusinessLicenseEntity data){
        // The event carries the given license and whatever mType the list last derived, so the
        // type code reflects the row selected when the license arrives.
        StartBusinessAttestationUIEvent event = new StartBusinessAttestationUIEvent(2);
        event.setBusinessLicense(data);
        event.setType(mType);
        EventBus.getDefault().post(event);
    }
}
