/*
 * Runs the two-step flow for creating a new signing task inside the fl_layout container. The first
 * step is NewSignFragment, given the injected realName. A NewSignNextEvent from EventBus switches
 * to BusinessUserSignFragment with the chosen file's details and sets mType to 1. The title bar's
 * click listener uses mType to go back a step or to close. The getters and setters keep the file,
 * size, style name, chosen file entity and work order so the hosted fragments can read and write
 * them through the activity.
 */
package com.garrerix.signature.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garrerix.entity.DownLoadSignEntity;
import com.garrerix.entity.SelectSigFileEntity;
import com.garrerix.entity.config.ConfigEntity;
import com.garrerix.entity.config.SignCreditBean;
import com.garrerix.entity.work_order.SelectWorkOrderBean;
import com.garrerix.signature.R;
import com.garrerix.signature.contract.NewSignCovenant;
import com.garrerix.signature.event.NewSignNextEvent;
import com.garrerix.signature.presenter.NewSignPresenter;
import com.garrerix.signature.ui.fragment.BusinessUserSignFragment;
import com.garrerix.signature.ui.fragment.NewSignFragment;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.SignatureVerifyBean;
import com.therouter.router.Autowired;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class NewSignActivity extends BaseMvpActivity<NewSignPresenter> implements NewSignCovenant.MvpView {
    //1 显示企业用户签署界面
    private int mType;
    private TextView mTvSignLabel;
    private SelectSigFileEntity mSigFileEntity;
    private String mFileSize;
    private File mFileText;
    private String mStyleName;
    private int mState;
    @Autowired
    String chatId;
    @Autowired
    String realName;

    /**
     * Returns "" instead of null when no size has been set; getStyleName follows the same rule.
     */
    public String getFileSize() {
        return TextUtils.isEmpty(mFileSize) ? "" : mFileSize;
    }

    public void setFileSize(String fileSize) {
        mFileSize = fileSize;
    }

    public File getFileText() {
        return mFileText;
    }

    public void setFileText(File fileText) {
        this.mFileText = fileText;
    }

    public String getStyleName() {
        return TextUtils.isEmpty(mStyleName) ? "" : mStyleName;
    }

    public void setStyleName( String styleName) {
        this.mStyleName = styleName;
    }

    public SelectSigFileEntity getSigFileEntity() {
        return mSigFileEntity;
    }

    public void setSigFileEntity(SelectSigFileEntity sigFileEntity) {
        mSigFileEntity = sigFileEntity;
    }

    public String getChatId() {
        return TextUtils.isEmpty(chatId) ? "" : chatId;
    }

    @Autowired
    int state;

    public int getState() {
        return state;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_new_sign;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The label must be bound before a step is chosen, because both step methods change its
        // visibility.
        mTvSignLabel = findViewById(R.id.tvSignLabel);
        // An mState of 0 opens the first step; any other value opens the business step with empty
        // file details and a total of 0.
        if (mState == 0) {
            NewSignUI();
        } else {
            BusinessUserSignUI("", "", "", "", "", 0);
        }
    }

    /**
     * Only request 1001 with RESULT_OK closes this screen and passes OK back to the caller; a
     * cancelled result leaves the user here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void setTitleBar() {
        titleBar.y("新建签署");
        // On click, when mType is 1 the listener resets it and puts NewSignFragment back in place;
        // in any other case it finishes the activity.
        titleBar.o(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType==1) {
                    mType = 0;
                    NewSignUI();
                } else {
                    finish();
                }
            }
        });
        // The prompt text is requested once here and comes back through
        // onGetTextUsageGuideSuccess.
        if (mvpPresenter != null) {
            //获取提示语
            mvpPresenter.getTextUsageGuide();
        }
    }

    /**
     * The label keeps its layout text unless the config, its signing prompt and a non-empty value
     * are all present.
     */
    @Override
    public void onGetTextUsageGuideSuccess(ConfigEntity config) {
        if (config != null && config.getSigning_prompt() != null) {
            SignCreditBean credit = config.getSigning_prompt();
            if (!TextUtils.isEmpty(credit.getValue())) {
                if (mTvSignLabel != null) {
                    mTvSignLabel.setText(credit.getValue());
                }
            }
        }
    }

    @Override
    public void beforeSetView() {

    }

    @Override
    public NewSignPresenter createPresenter() {
        return new NewSignPresenter(this);
    }

    @Override
    public void setSignatureInfo(List<SignatureVerifyBean> signatureVerifyBeans) {

    }

    @Override
    public void onUploadFileSuccess(BaseModel<Uri> baseModel, String path,
                                    String keyPrefix) {

    }

    @Override
    public void onUploadSuccess(DownLoadSignEntity downLoadSignEntity) {

    }

    @Override
    public void onUpLoadFailure(BaseModel<Object> baseModel) {

    }

    @Override
    public void onCreateTaskFailure(BaseModel<Object> baseModel) {

    }

    @Override
    public void onUploadFileFailure(BaseModel<Object> baseModel) {

    }

    @Override
    public void onCreateTaskSuccess(BaseModel<Object> baseModel) {

    }

    /**
     * Returning true registers this activity with EventBus, which setNewSignNext needs in order to
     * receive events.
     */
    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Moves to the business step and passes along the style, name, URL, file name, size and total
     * carried by the event.
     */
    @Subscribe
    public void setNewSignNext(NewSignNextEvent event) {
        mType=1;
        BusinessUserSignUI(event.getStyle(), event.getName(), event.getUrl(), event.getFileName(),
                event.getFileSize(), event.getTotal());
    }

    /**
     * Shows the prompt label and replaces the container content with the business fragment;
     * verifyBean is null unless the route supplied it.
     */
    private void BusinessUserSignUI(String style, String name, String url, String fileName, String fileSize,
                                    int total) {
        mTvSignLabel.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replace is not added to the back stack, so the system back key closes the activity
        // instead of returning to the first step.
        transaction.replace(R.id.fl_layout,
                BusinessUserSignFragment.getInstance(name, style, "", url, fileName, fileSize, "", verifyBean, total));
        transaction.commit();
    }

    private void NewSignUI() {
        // The prompt label is hidden on the first step and shown only on the business step.
        mTvSignLabel.setVisibility(View.GONE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_layout, NewSignFragment.getInstance(realName));
        transaction.commit();
    }

    @Autowired
    SelectWorkOrderBean newWorkOrder;
    @Autowired
    SignatureVerifyBean verifyBean;

    public SelectWorkOrderBean getNewWorkOrder() {
        return newWorkOrder;
    }

    public void setNewWorkOrder(SelectWorkOrderBean newWorkOrder) {
        this.newWorkOrder = newWorkOrder;
    }
}
