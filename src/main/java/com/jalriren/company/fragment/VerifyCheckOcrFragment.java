/*
 * Shows a horizontal list of entity kinds and opens the picture selector for one photo when the
 * image is tapped. The chosen file is uploaded through VerifyCpyOcrPresenter, and the returned url
 * is sent for licence OCR. The OCR result, or null for manual entry, is then posted as
 * VerifyOcrUIEvent state 2 with the type code of the selected kind. The callbacks run in order:
 * onActivityResult, onUploadSuc, onBusinessLicenseSuc, then toCheckStep, with imgUrl carried
 * between them.
 */
package com.jalriren.company.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalriren.company.R;
import com.jalriren.company.convenant.VerifyCpyOcrCovenant;
import com.jalriren.company.presenter.VerifyCpyOcrPresenter;
import com.garrerix.entity.business.BusinessLicenseEntity;
import com.garrerix.signature.SignatureHttpUtils;
import com.garrerix.signature.view.OCREgPopup;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpFragment;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.DownloadUrlEntity;
import com.belratro.common.entity.company.VerifyOcrUIEvent;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.PictureSelectorUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * First step of company verification: pick the kind of entity and upload a photo of the business
 * licence. The licence is read by OCR and VerifyOcrUIEvent (state 2) takes the host to the check
 * step with the recognised data; "manual" goes there without it.
 */
public class VerifyCheckOcrFragment extends BaseMvpFragment implements VerifyCpyOcrCovenant.MvpView {

    /** Entity kinds in list order, and the type codes sent on for them. */
    private static final List<String> TYPE_NAMES = Arrays.asList("企业", "个体工商户", "其他");
    /**
     * Parallel to TYPE_NAMES: the list position chosen in the adapter indexes this array directly,
     * so both must keep the same length and order.
     */
    private static final String[] TYPE_CODES = {"ET_PE", "ET_SE", "ET_OU"};

    public String companyId;
    /**
     * Starts at 0, so the first kind is selected and sent if the user never taps the list.
     */
    public int typePosition;
    /**
     * Path of the uploaded photo, kept from the upload callback until the OCR result arrives so it
     * can be attached to the licence.
     */
    public String imgUrl;
    public RecyclerCommonAdapter<String> typeAdapter;
    public OCREgPopup egPopup;

    @Override
    public void beforeSetView(Bundle savedInstanceState) {
        super.beforeSetView(savedInstanceState);
        if (getArguments() != null) {
            companyId = getArguments().getString("id");
        }
    }

    @Override
    public BasePresenter createPresenter() {
        VerifyCpyOcrPresenter presenter = new VerifyCpyOcrPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_verify_cpy_ocr;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        egPopup = new OCREgPopup(getMContext());
        RecyclerView typeList = mView.findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getMContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        typeList.setLayoutManager(layoutManager);
        // Each row shows the selected icon only when its position equals typePosition.
        typeAdapter = new RecyclerCommonAdapter<String>(getMContext(), R.layout.item_cpy_type, new ArrayList<>(TYPE_NAMES)) {
            @Override
            public void convert(RecyclerViewHolder holder, String name, int position) {
                ImageView selectView = holder.getView(R.id.iv_select);
                selectView.setImageDrawable(ContextCompat.getDrawable(getMContext(), position == typePosition
                        ? com.belratro.common.R.mipmap.select_forward : com.belratro.common.R.mipmap.no_select_forward));
                holder.setText(R.id.tv_text, name);
            }
        };
        typeList.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener((view, holder, position) -> {
            typePosition = position;
            // Rebinding every row clears the old selection's icon and shows the new one.
            typeAdapter.notifyDataSetChanged();
        });
        mView.findViewById(R.id.iv_img).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The chosen picture comes back through onActivityResult below.
                PictureSelectorUtils.getInstance().startSelectorPicture(VerifyCheckOcrFragment.this, 1, 1, false, false, true, false, 90);
            }
        });
        mView.findViewById(R.id.tv_eg).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                egPopup.showPopupWindow();
            }
        });
        mView.findViewById(R.id.tv_manual).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                toCheckStep(null);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the picture selector's request code.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            ArrayList<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
            // A cancelled selection, or one with no file, skips the upload.
            if (selectList != null) {
                File file = PictureSelectorUtils.getInstance().getResultFile(getMContext(), selectList);
                if (file != null) {
                    ((VerifyCpyOcrPresenter) mvpPresenter).uploads(PartMapHttpUtils.multipartSingleBody(file));
                }
            }
        }
    }

    @Override
    public void onUploadSuc(DownloadUrlEntity entity) {
        // A null entity leaves the user on this step to pick the photo again.
        if (entity == null) {
            showToast("上传失败，请重试");
            return;
        }
        // The relative path is stored for the licence, while the full url is what the OCR request
        // reads.
        imgUrl = entity.getRelative_url();
        ((VerifyCpyOcrPresenter) mvpPresenter).businessLicense(SignatureHttpUtils.businessLicense(entity.getUrl()));
    }

    @Override
    public void onBusinessLicenseSuc(BaseModel baseModel) {
        // A null OCR result still moves on to the check step with no data, as the manual path
        // does.
        BusinessLicenseEntity license = (BusinessLicenseEntity) baseModel.getData();
        if (license != null) {
            license.setImgUrl(imgUrl);
        }
        toCheckStep(license);
    }

    private void toCheckStep(BusinessLicenseEntity license) {
        VerifyOcrUIEvent event = new VerifyOcrUIEvent();
        event.setState(2);
        event.setBusinessLicense(license);
        // The code comes from the selected position, e.g. position 1 sends "ET_SE".
        event.setType(TYPE_CODES[typePosition]);
        EventBus.getDefault().post(event);
    }
}
