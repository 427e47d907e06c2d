/*
 * Shows a prompt before verification. After the views are bound it asks the presenter for the
 * prompt data, then fills an icon, a text and a single-row product grid from the result. Next
 * forwards the phone, email, type and fromType extras to VerificationBodyActivity. Only
 * onGetReplacePromptSuc does anything; the other view callbacks are empty.
 */
package com.garrerix.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrerix.R;
import com.garrerix.entity.ProductBean;
import com.garrerix.entity.SetDataEntity;
import com.garrerix.mvp.EmailSetCovenant;
import com.garrerix.mvp.EmailSetPresenter;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.picture.GlideUtil;

public class SafeVerifyRemindActivity extends BaseMvpActivity<EmailSetPresenter> implements  EmailSetCovenant.MvpView {
    private int fromType;
    private String phone;
    private String email;
    private int type;
    private ImageView iv_img;
    private TextView tv_content;
    private RecyclerView rv_list;
    @Override
    public EmailSetPresenter createPresenter() {
        return new EmailSetPresenter(this);
    }

    @Override
    public void beforeSetView() {
        if (getIntent() != null) {
            phone = getIntent().getStringExtra("phone");
            email = getIntent().getStringExtra("email");
            // getInt returns 0 for a missing key, so absent fromType or type become 0.
            fromType = getIntent().getExtras().getInt("fromType");
            type = getIntent().getExtras().getInt("type");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_safe_remind;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iv_img = findViewById(R.id.iv_img);
        tv_content = findViewById(R.id.tv_content);
        rv_list = findViewById(R.id.rv_list);

        findViewById(R.id.rtvNext).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // All four extras are passed on unchanged, and this screen finishes, so back from
                // verification does not return here.
                startActivity(VerificationBodyActivity.class, new BundleBuilder().putInt("type", type).putString("phone", phone)
                        .putString("email", email).putInt("fromType", fromType).create());
                finish();
            }
        });
        // The request is sent only after the views are bound, because the success callback writes
        // to them.
        mvpPresenter.getReplacePrompt();
    }

    @Override
    public void updateEmailResult(boolean isOkResult, String desc) {

    }

    @Override
    public void onSingleInfoEditSuc(BaseModel<Object> userInfoBaseModel) {

    }

    @Override
    public void onGetReplacePromptSuc(BaseModel<SetDataEntity> data) {
        // A null model or null data leaves the screen without image, text or list.
        if(data!=null&&data.getData()!=null){
            // The icon name from the result is appended to a fixed upload base path.
            GlideUtil.loadImageView(this,"https://files.example/uploads/"+data.getData().getIcon(),iv_img);
            tv_content.setText(data.getData().getContent());

            // 列数至少为1，空列表时避免崩溃
            rv_list.setLayoutManager(new GridLayoutManager(this, Math.max(1, data.getData().getProduct().size())));

            rv_list.setAdapter(new RecyclerCommonAdapter<ProductBean>(this, R.layout.item_safe_remind,data.getData().getProduct()) {
                @Override
                public void convert(RecyclerViewHolder holder, ProductBean bean, int position) {
                    // Each cell shows its product's icon, loaded the same way as the header image,
                    // and its name.
                    GlideUtil.loadImageView(SafeVerifyRemindActivity.this,"https://files.example/uploads/"+bean.getIcon(),(ImageView) holder.getView(R.id.iv_img));
                    holder.setText(R.id.tv_title,bean.getName());
                }
            });
        }

    }

    @Override
    public void setTitleBar() {
        titleBar.y("更换提示");
        // The title bar's back action goes through onBackPressed like system back.
        titleBar.o(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onBackPressed();
            }
        });
    }
}
