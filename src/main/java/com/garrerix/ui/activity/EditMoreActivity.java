/*
 * Hosts a one-field editor whose layout, hint, length cap, prefill and upload key all depend on an
 * integer state taken from the launch extras. beforeSetView copies the extras into fields.
 * initView inflates one of three layouts into fl_layout and sets up the shared ret_content field.
 * setTitleBar registers a save listener that checks the text and passes a request map to the
 * presenter's singleInfoEdit. The states 0 to 6 are switched on the same way in initView,
 * setTitleBar and the save listener, so a new state needs a case in all three.
 */
package com.garrerix.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.aries.ui.view.radius.RadiusEditText;
import com.garrerix.R;
import com.garrerix.event.UpdateMoreMsgEvent;
import com.garrerix.mvp.EditMoreCovenant;
import com.garrerix.mvp.EditMorePresenter;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.listener.NoDoubleClickListener;

import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class EditMoreActivity extends BaseMvpActivity<EditMorePresenter> implements EditMoreCovenant.MvpView {
    private FrameLayout fl_layout;
    private RadiusEditText ret_content;
    private TextView tv_text;
    /**
     * Prefill sources are mCreditCode for state 0, mSignature for state 2, addressDetail for state
     * 6, and mLawyerData for states 1, 3, 4 and 5, so the caller must put the value for the chosen
     * state under the lawyerData key.
     */
    private String  mCreditCode;
    private String  mSignature;
    private String  mLawyerData;
    /**
     * Selects which field is edited. It stays 0 when the intent has no extras, so the screen then
     * acts as the state-0 editor.
     */
    private int     mState;
    /**
     * Starts empty, but getString yields null when the key is absent. The TextUtils.isEmpty check
     * in state 6 turns that null back into an empty field.
     */
    private String  addressDetail = "";
    /**
     * Written only by states 2 and 6, as a one-element length-filter array.
     */
    InputFilter[] filters;

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        // initView and setTitleBar both switch on mState, so these fields must be filled before
        // either of them runs.
        if(getIntent().getExtras() != null) {
            mState = getIntent().getExtras().getInt("state");
            mCreditCode = getIntent().getExtras().getString("creditCode");
            mSignature = getIntent().getExtras().getString("signature");
            mLawyerData = getIntent().getExtras().getString("lawyerData");
            addressDetail = getIntent().getExtras().getString("addressDetail");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_edit_more;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        fl_layout = findViewById(R.id.fl_layout);
        View view = null;
        // Each case inflates its layout and binds ret_content from it. Caps are 30 characters for
        // states 0 and 1, 15 for state 2, 17 digits for state 3, 200 for states 4 and 5, and 50
        // for state 6.
        switch (mState) {
            case 0:
                view = View.inflate(EditMoreActivity.this, R.layout.layout_edit_code, null);
                ret_content = view.findViewById(R.id.ret_content);
                ret_content.setHint("请输入工商注册号");
                ret_content.setText(!TextUtils.isEmpty(mCreditCode) ? mCreditCode : "");
                ret_content.setFilters(new InputFilter[] {new InputFilter.LengthFilter(30)});
                break;
            case 1:
                view = View.inflate(EditMoreActivity.this, R.layout.layout_edit_code, null);
                ret_content = view.findViewById(R.id.ret_content);
                ret_content.setHint("请输入所在律所");
                ret_content.setText(!TextUtils.isEmpty(mLawyerData) ? mLawyerData : "");
                ret_content.setFilters(new InputFilter[] {new InputFilter.LengthFilter(30)});
                break;
            case 2:
                view = View.inflate(EditMoreActivity.this, R.layout.layout_edit_countdown, null);
                ret_content =  view.findViewById(R.id.ret_content);
                // tv_text exists only in the countdown layout, so it is bound only in this state,
                // where it shows a live character count.
                tv_text =  view.findViewById(R.id.tv_text);
                filters = new InputFilter[1];
                filters[0] = new InputFilter.LengthFilter(15);
                ret_content.setFilters(filters);
                ret_content.setHint("请输入个性签名");
                // The watcher is attached before the prefill below, so that setText already
                // triggers afterTextChanged. A stored 5-character signature shows "5" at once
                // instead of an empty counter.
                ret_content.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Counts the whole current text rather than the changed range, so typing,
                        // deleting and pasting all give the correct total.
                        tv_text.setText(String.valueOf(ret_content.getText().length()));
                    }
                });
                ret_content.setText(!TextUtils.isEmpty(mSignature) ? mSignature : "");
                break;
            case 3:
                view = View.inflate(EditMoreActivity.this, R.layout.layout_edit_code, null);
                ret_content = view.findViewById(R.id.ret_content);
                ret_content.setHint("请输入执业编号");
                ret_content.setText(!TextUtils.isEmpty(mLawyerData) ? mLawyerData : "");
                // Limits the keyboard to digits. Together with the 17-character cap and the length
                // check on save, only exactly 17 digits can be saved.
                ret_content.setInputType(InputType.TYPE_CLASS_NUMBER);
                ret_content.setFilters(new InputFilter[] {new InputFilter.LengthFilter(17)});
                break;
            case 4:
                view = View.inflate(EditMoreActivity.this, R.layout.layout_edit_more, null);
                ret_content = view.findViewById(R.id.ret_content);
                ret_content.setHint("请输入个人介绍");
                ret_content.setText(!TextUtils.isEmpty(mLawyerData) ? mLawyerData : "");
                ret_content.setFilters(new InputFilter[] {new InputFilter.LengthFilter(200)});
                break;
            case 5:
                view = View.inflate(EditMoreActivity.this, R.layout.layout_edit_more, null);
                ret_content = view.findViewById(R.id.ret_content);
                ret_content.setHint("请输入案例介绍");
                ret_content.setText(!TextUtils.isEmpty(mLawyerData) ? mLawyerData : "");
                ret_content.setFilters(new InputFilter[] {new InputFilter.LengthFilter(200)});
                break;
            case 6:
                view = View.inflate(EditMoreActivity.this, R.layout.layout_edit_more, null);
                ret_content = view.findViewById(R.id.ret_content);
                filters = new InputFilter[1];
                filters[0] = new InputFilter.LengthFilter(50);
                ret_content.setFilters(filters);
                ret_content.setHint("请输入详细地址");
                ret_content.setText(!TextUtils.isEmpty(addressDetail) ? addressDetail : "");
                break;
            default:
                break;
        }
        // Adds whatever view the chosen case inflated to the container on screen.
        fl_layout.addView(view);
    }

    @Override
    public void onSingleInfoEditSuc(BaseModel<Object> response) {
        // This is the view contract's success callback for the edit request.
        showToast(getString(com.garrerix.iresource.R.string.update_success));
        // State 2 reports back to the launching activity through RESULT_OK. Every other state
        // posts UpdateMoreMsgEvent to EventBus subscribers instead, and the screen closes in both
        // cases.
        if(mState != 2)
            EventBus.getDefault().post(new UpdateMoreMsgEvent());
        else
            setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void setTitleBar() {
        // Uses the same state numbers as initView, so the two switches must stay aligned when
        // states are added or renumbered.
        switch (mState) {
            case 0:
                titleBar.y("工商注册号");
                break;
            case 1:
                titleBar.y("所在律所");
                break;
            case 2:
                titleBar.y("个性签名");
                break;
            case 3:
                titleBar.y("执业编号");
                break;
            case 4:
                titleBar.y("个人介绍");
                break;
            case 5:
                titleBar.y("案例介绍");
                break;
            case 6:
                titleBar.y("修改地址");
                break;
            default:
                break;
        }
        titleBar.r("保存");
        titleBar.k.setTextColor(ContextCompat.getColor(getMContext(), com.dalrivia.module.ibase.R.color.c_006EDC));
        titleBar.v(16.0F);
        // The save handler reads ret_content, which initView assigned, so it relies on initView
        // having run for the same mState. For a state outside 0 to 6, no branch matches and
        // nothing is sent.
        titleBar.p(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Every state rejects empty text with its own toast before building a request.
                // State 0 builds its map through getCreditCodeRequestBody, and the others pass a
                // key and the text to getGeneralDataRequestBody.
                if (mState == 0) {
                    if (TextUtils.isEmpty(ret_content.getText().toString())) {
                        showToast("请输入工商注册号");
                        return;
                    }
                    Map<String, RequestBody> map = HttpUtils.getCreditCodeRequestBody(ret_content.getText().toString());
                    mvpPresenter.singleInfoEdit(map);
                } else if (mState == 1) {
                    if (TextUtils.isEmpty(ret_content.getText().toString())) {
                        showToast("请输入所在律所");
                        return;
                    }
                    // Each key string (law_firm, enterprise_circle_autograph, practice_number,
                    // person_introduce, case_introduce, address) goes into the map handed to
                    // singleInfoEdit, so editing one changes which field the request names.
                    Map<String, RequestBody> map = HttpUtils.getGeneralDataRequestBody("law_firm", ret_content.getText().toString());
                    mvpPresenter.singleInfoEdit(map);
                } else if (mState == 2) {
                    if (TextUtils.isEmpty(ret_content.getText().toString())) {
                        showToast("请输入个性签名");
                        return;
                    }
                    Map<String, RequestBody> map = HttpUtils.getGeneralDataRequestBody("enterprise_circle_autograph", ret_content.getText().toString());
                    mvpPresenter.singleInfoEdit(map);
                } else if (mState == 3) {
                    if (TextUtils.isEmpty(ret_content.getText().toString())) {
                        showToast("请输入执业编号");
                        return;
                    }
                    // The cap set in initView stops input at 17 characters, so this check accepts
                    // only exactly 17. For example, 16 digits are refused with a toast, while 17
                    // digits are sent as practice_number.
                    if (TextUtils.isEmpty(ret_content.getText().toString()) || ret_content.getText().toString().length() < 17) {
                        showToast("请输入正确的执业编号");
                        return;
                    }
                    Map<String, RequestBody> map = HttpUtils.getGeneralDataRequestBody("practice_number", ret_content.getText().toString());
                    mvpPresenter.singleInfoEdit(map);
                } else if (mState == 4) {
                    if (TextUtils.isEmpty(ret_content.getText().toString())) {
                        showToast("请输入个人介绍");
                        return;
                    }
                    Map<String, RequestBody> map = HttpUtils.getGeneralDataRequestBody("person_introduce", ret_content.getText().toString());
                    mvpPresenter.singleInfoEdit(map);
                } else if (mState == 5) {
                    if (TextUtils.isEmpty(ret_content.getText().toString())) {
                        showToast("请输入案例介绍");
                        return;
                    }
                    Map<String, RequestBody> map = HttpUtils.getGeneralDataRequestBody("case_introduce", ret_content.getText().toString());
                    mvpPresenter.singleInfoEdit(map);
                } else if (mState == 6) {
                    if (TextUtils.isEmpty(ret_content.getText().toString())) {
                        showToast("请输入详细地址");
                        return;
                    }
                    Map<String, RequestBody> map = HttpUtils.getGeneralDataRequestBody("address", ret_content.getText().toString());
                    mvpPresenter.singleInfoEdit(map);
                }
            }
        });
    }

    @Override
    public EditMorePresenter createPresenter() {
        // Builds the presenter with this activity as its view, the object whose
        // onSingleInfoEditSuc gets the success callback.
        return new EditMorePresenter(this);
    }
}
