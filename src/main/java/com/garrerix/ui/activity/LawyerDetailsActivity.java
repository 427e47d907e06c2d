/*
 * Shows one lawyer's profile. beforeSetView reads the "id" extra before initView builds the
 * request from it, so that order must hold. The presenter fetches the details and
 * onGetLawyerDetailSuccess fills the views. Text fields have their line feeds removed. Keywords
 * are split on commas into tags with empty pieces dropped. The case section appears only when
 * case_info has text.
 */
package com.garrerix.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.jet.flowtaglayout.FlowTagLayout;
import com.garrerix.R;
import com.garrerix.mvp.LawyerDetailsCovenant;
import com.garrerix.mvp.LawyerDetailsPresenter;
import com.garrerix.utils.http.HttpUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.LawyerDetailsBean;
import com.belratro.common.utils.picture.GlideUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * desc   :律师详情
 */

public class LawyerDetailsActivity extends BaseMvpActivity<LawyerDetailsPresenter> implements LawyerDetailsCovenant.MvpView {


    private String mId;
    FlowTagLayout fl_hot_tag;
    RoundedImageView riv_img;
    TextView tv_name;
    TextView tv_city;
    TextView tv_place;
    TextView tv_id;
    TextView tv_content;
    private LinearLayout layoutCase;

    private TextView tv_intro;


    @Override
    public void beforeSetView() {
        // Without extras mId stays null, and initView still sends the request with that value.
        if (getIntent().getExtras() == null) {
            return;
        }
        mId = getIntent().getExtras().getString("id");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_lawyer_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        fl_hot_tag = findViewById(R.id.fl_hot_tag);
        riv_img = findViewById(R.id.riv_img);
        tv_name = findViewById(R.id.tv_name);
        tv_city = findViewById(R.id.tv_city);
        tv_content = findViewById(R.id.tv_content);
        tv_id = findViewById(R.id.tv_id);
        tv_place = findViewById(R.id.tv_place);
        layoutCase = findViewById(R.id.layoutCase);
        tv_intro = findViewById(R.id.tv_intro);

        // The request is sent as soon as the views are bound; the views are filled only when the
        // success callback arrives.
        Map<String, RequestBody> body = HttpUtils.getLawyerDetails(mId);
        mvpPresenter.getLawyerDetail(body);

    }

    @Override
    public void onGetLawyerDetailSuccess(BaseModel<LawyerDetailsBean> emptyBaseModel) {
        if (emptyBaseModel.getData() != null) {
            // Each value has "\n" characters stripped so it renders as one continuous line.
            tv_name.setText(emptyBaseModel.getData().getName().replace("\n", ""));
            tv_city.setText(emptyBaseModel.getData().getArea().replace("\n", ""));
            tv_place.setText("所在律所：" + emptyBaseModel.getData().getAbstracts().replace("\n", ""));
            tv_id.setText("执业证号：" + emptyBaseModel.getData().getLicense_no().replace("\n", ""));
            tv_content.setText(emptyBaseModel.getData().getUser_info().replace("\n", ""));
            // The avatar value is appended to a fixed uploads base address to form the image URL.
            String url = "https://files.example/uploads/" + emptyBaseModel.getData().getAvatar();

            // The same default user image is passed for both fallback image arguments.
            GlideUtil.loadImageViewCrop(this, url, riv_img, com.garrerix.iresource.R.mipmap.defalut_user, com.garrerix.iresource.R.mipmap.defalut_user);

            String limit = emptyBaseModel.getData().getKeywords();
            // For example, "civil,,labor," splits into "civil", "" and "labor", because Java's
            // split drops trailing empty strings. The empty piece is then skipped, leaving two
            // tags.
            String[] limits = limit.split(",");
            List<String> mList = new ArrayList<>();
            for (String s : limits
            ) {
                if (s.length() != 0) {
                    mList.add(s);
                }
            }

            // TextUtils.isEmpty is true for both null and "", so either hides the case layout.
            if (!TextUtils.isEmpty(emptyBaseModel.getData().getCase_info())) {
                layoutCase.setVisibility(View.VISIBLE);
                tv_intro.setText(emptyBaseModel.getData().getCase_info());
            } else {
                layoutCase.setVisibility(View.GONE);
            }


            // Existing tag views are removed first so a repeated success does not leave the old
            // tags in place.
            fl_hot_tag.removeAllViews();
            fl_hot_tag.a(mList);
            fl_hot_tag.setTagClickListener((flowTagLayout, adapter, position) -> {

            });

        }
    }

    @Override
    public void setTitleBar() {
        // Clears the title bar background.
        titleBar.setBackground(null);
        titleBar.m(ContextCompat.getDrawable(this, com.belratro.common.R.drawable.ic_svg_back_white));
        titleBar.q(SizeUtils.dp2px(20f));

    }

    @Override
    public LawyerDetailsPresenter createPresenter() {
        return new LawyerDetailsPresenter(this);
    }
}
