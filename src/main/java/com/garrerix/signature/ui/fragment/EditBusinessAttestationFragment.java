/*
 * Lets the user check or edit a company's verification details (company name, registration or
 * credit code, legal representative) and an entity type picked from three rows, then submit them.
 * The factory's arguments supply an id, a type code and an optional license entity that prefills
 * the fields. A non-empty source on that entity locks the code field and hides the OCR entry. The
 * selected row index lives in mPosition, and the adapter's bind step turns it into the type code
 * in mType. Submitting validates the form, hands a request map to the presenter, and a success
 * result comes back through onCompanyAuthUsc, which posts the edited data over EventBus.
 */
package com.garrerix.signature.ui.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.auikits.aiagent.AiAgentUtils;
import com.garrerix.entity.business.BusinessLicenseEntity;
import com.garrerix.iresource.R;
import com.garrerix.signature.SignatureHttpUtils;
import com.garrerix.signature.contract.EditBusinessAttestationCovenant;
import com.garrerix.signature.event.BusinessAttestationUIEvent;
import com.garrerix.signature.event.StartBusinessAttestationUIEvent;
import com.garrerix.signature.presenter.EditBusinessAttestationPresenter;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpFragment;
import com.belratro.common.contract.Constants;
import com.belratro.common.utils.NoDoubleClickUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑企业实名认证
 */
public class EditBusinessAttestationFragment extends BaseMvpFragment<EditBusinessAttestationPresenter>
        implements EditBusinessAttestationCovenant.MvpView, View.OnClickListener {
    /**
     * Prefill data; may be null. Its source and companyId are carried into both the request and
     * the success event.
     */
    private BusinessLicenseEntity mBusinessLicense;
    /**
     * Passed through unchanged as the first argument of the request map.
     */
    private String mId;
    private EditText et_business, et_business_card, et_name;
    private RecyclerView rv_list;
    private RecyclerCommonAdapter<String> mListAdapter;
    /**
     * Stays 0 when the type argument is empty or unrecognised, so the first row starts selected.
     */
    private int mPosition;//0企业，1个体工商户，2其他
    /**
     * Rewritten whenever the selected row is bound, so after the first bind it follows mPosition
     * rather than the argument.
     */
    private String mType;//列表位置0、1、2依次对应ET_PE、ET_SE、ET_OU
    /**
     * Must be checked before submit will proceed; tapping the whole agreement row also toggles it.
     */
    private CheckBox mCheckBox;

    /**
     * Stores the three values as fragment arguments so they survive recreation; beforeSetView
     * reads them back under the same keys.
     */
    public static EditBusinessAttestationFragment getInstance(String id, BusinessLicenseEntity businessLicense, String type) {
        EditBusinessAttestationFragment fragment = new EditBusinessAttestationFragment();
        fragment.setArguments(AiAgentUtils.bundleOf("id", id, "type", type)
                .putSerializable("businessLicense", businessLicense)
                .create());
        return fragment;
    }

    @Override
    public void beforeSetView(Bundle saveInstanceState) {
        super.beforeSetView(saveInstanceState);
        // Without arguments all three fields stay null, the type maps to row 0 and the form starts
        // empty.
        if (getArguments() != null) {
            mId = getArguments().getString("id");
            mBusinessLicense = (BusinessLicenseEntity) getArguments().getSerializable("businessLicense");
            mType = getArguments().getString("type");
        }
    }

    @Override
    public int getLayout() {
        return com.garrerix.signature.R.layout.fragment_edit_business_attestation;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        rv_list = mView.findViewById(com.garrerix.signature.R.id.rv_list);
        et_business = mView.findViewById(com.garrerix.signature.R.id.et_business);
        et_business_card = mView.findViewById(com.garrerix.signature.R.id.et_business_card);
        et_name = mView.findViewById(com.garrerix.signature.R.id.et_name);
        mCheckBox = mView.findViewById(com.garrerix.signature.R.id.cb_check);
        LinearLayoutManager managerType = new LinearLayoutManager(getMContext());
        managerType.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_list.setLayoutManager(managerType);
        // For example "ET_SE" gives mPosition 1, so the second row starts selected.
        if (!TextUtils.isEmpty(mType)) {
            if (mType.equals("ET_PE")) {
                mPosition = 0;
            }
            if (mType.equals("ET_SE")) {
                mPosition = 1;
            }
            if (mType.equals("ET_OU")) {
                mPosition = 2;
            }
        }
        // Row order must match the index-to-code switch in the bind step: index 0, 1 and 2 map to
        // ET_PE, ET_SE and ET_OU.
        List<String> list = new ArrayList<>();
        list.add("企业");
        list.add("个体工商户");
        list.add("其他");
        rv_list.setAdapter(mListAdapter = new RecyclerCommonAdapter<String>(getMContext(), com.garrerix.signature.R.layout.item_select_attestation, list) {
            @Override
            public void convert(RecyclerViewHolder holder, String s, int position) {
                // The bound selected row writes mType, so the code sent on submit is the one
                // derived at the last rebind. For example, tapping index 2 sets mPosition to 2,
                // the rebind reaches this branch and mType becomes "ET_OU".
                if (mPosition == position) {
                    ((ImageView) holder.getView(com.garrerix.signature.R.id.iv_img)).setImageDrawable(ContextCompat.getDrawable(getMContext(), com.belratro.common.R.mipmap.select_forward));
                    switch (mPosition) {
                        case 0:
                            mType = "ET_PE";
                            break;
                        case 1:
                            mType = "ET_SE";
                            break;
                        case 2:
                            mType = "ET_OU";
                            break;
                        default:
                            break;
                    }
                    holder.setTextColor(com.garrerix.signature.R.id.tv_text, ContextCompat.getColor(getMContext(), com.dalrivia.module.ibase.R.color.c_333333));
                } else {
                    ((ImageView) holder.getView(com.garrerix.signature.R.id.iv_img)).setImageDrawable(ContextCompat.getDrawable(getMContext(), com.belratro.common.R.mipmap.no_select_forward));
                    holder.setTextColor(com.garrerix.signature.R.id.tv_text, ContextCompat.getColor(getMContext(), com.dalrivia.module.ibase.R.color.c_999999));
                }
                holder.setText(com.garrerix.signature.R.id.tv_text, s);
            }
        });
        // With no source, a toast reports whether name, legal person and register number are all
        // present, and the code stays editable. With a source, the code field is disabled and
        // greyed out. Either way the three fields are prefilled.
        if (mBusinessLicense != null) {
            if (TextUtils.isEmpty(mBusinessLicense.getSource())) {
                if (!TextUtils.isEmpty(mBusinessLicense.getName())
                        && !TextUtils.isEmpty(mBusinessLicense.getLegalPerson())
                        && !TextUtils.isEmpty(mBusinessLicense.getRegisterNumber())) {
                    showToast("识别成功");
                } else {
                    showToast("识别信息不完整");
                }
                et_business_card.setEnabled(true);
            } else {//有来源时不能编辑
                et_business_card.setEnabled(false);
                et_business_card.setBackgroundColor(ContextCompat.getColor(mContext, com.dalrivia.module.ibase.R.color.c_F2F2F2));
            }
            et_business.setText(mBusinessLicense.getName());
            et_name.setText(mBusinessLicense.getLegalPerson());
            et_business_card.setText(mBusinessLicense.getRegisterNumber());
        }
        mListAdapter.setOnItemClickListener(this::selectPosition);
        mView.findViewById(com.garrerix.signature.R.id.ll_ocr).setOnClickListener(this);
        // Shown only when there is no license or its source is empty; INVISIBLE keeps the view's
        // layout space.
        mView.findViewById(com.garrerix.signature.R.id.ll_ocr).setVisibility(mBusinessLicense == null || TextUtils.isEmpty(mBusinessLicense.getSource()) ? View.VISIBLE : View.INVISIBLE);
        mView.findViewById(com.garrerix.signature.R.id.rtv_commit).setOnClickListener(this);
        mView.findViewById(com.garrerix.signature.R.id.layoutAgreement).setOnClickListener(this);
        TextView textView = mView.findViewById(com.garrerix.signature.R.id.rv_agreement);
        initSpannerBuilder(textView);
    }

    /**
     * Joins four string resources into one line: the first in plain grey, the other three as
     * clickable spans. LinkMovementMethod is what makes the span clicks fire.
     */
    private void initSpannerBuilder(TextView textView) {
        SpannableStringBuilder spannableString0 = new SpannableStringBuilder(getString(R.string.verify_body_label_1));
        // Each span covers its whole string, from index 0 to its length.
        spannableString0.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), com.dalrivia.module.ibase.R.color.c_4D4D4D)), 0, getString(R.string.verify_body_label_1).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(getString(R.string.verify_body_agree));
        spannableString.setSpan(new NoLineClick01Span(), 0, getString(R.string.verify_body_agree).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder spannableString2 = new SpannableStringBuilder(getString(R.string.verify_body_privy));
        spannableString2.setSpan(new NoLineClick02Span(), 0, getString(R.string.verify_body_privy).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder spannableString3 = new SpannableStringBuilder(getString(R.string.verify_body_digital_authentication));
        spannableString3.setSpan(new NoLineClick03Span(), 0, getString(R.string.verify_body_digital_authentication).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(spannableString0);
        textView.append(spannableString);
        textView.append(spannableString2);
        textView.append(spannableString3);
        textView.setMovementMethod(LinkMovementMethod.getInstance());//设置可响应点击事件
    }

    @Override
    public void onClick(View v) {
        // Posts a start event for subscribers to handle, then falls through; the later id checks
        // cannot match this view.
        if (v.getId() == com.garrerix.signature.R.id.ll_ocr) {
            EventBus.getDefault().post(new StartBusinessAttestationUIEvent(1));
        }
        // Returns early so a tap on the agreement row only toggles the checkbox.
        if (v.getId() == com.garrerix.signature.R.id.layoutAgreement) {
            mCheckBox.setChecked(!mCheckBox.isChecked());
            return;
        }
        if (v.getId() == com.garrerix.signature.R.id.rtv_commit) {//提交
            // Checks run in order and stop at the first failure with its own toast: company name,
            // code, legal representative, then the agreement checkbox.
            if (AiAgentUtils.isTextEmpty(et_business)) {
                showToast("请输入企业名称");
                return;
            }
            if (AiAgentUtils.isTextEmpty(et_business_card)) {
                showToast("输入统一社会信用代码或营业执照注册号");
                return;
            }
            if (AiAgentUtils.isTextEmpty(et_name)) {
                showToast("请输入法定代表人姓名");
                return;
            }
            if (!mCheckBox.isChecked()) {
                showToast(getString(R.string.verify_body_label_3_alert));
                return;
            }
            // Arguments go in this order: id, company name, type code, code, legal representative,
            // source. Source falls back to an empty string when there is no prefill entity.
            Map<String, RequestBody> map = SignatureHttpUtils.companyAuthUsc(
                    mId,
                    et_business.getText().toString(),//企业名称
                    mType,
                    et_business_card.getText().toString(),//统一社会信用代码或者营业执照注册号
                    et_name.getText().toString(),//法定代表人姓名
                    mBusinessLicense != null ? mBusinessLicense.getSource() : "");
            mvpPresenter.companyAuth(map);
        }
    }

    /**
     * Does nothing when the call fails. On success it builds a fresh entity from the current field
     * text instead of reusing the prefill, copies companyId and source when a prefill exists, and
     * posts it together with mType.
     */
    @Override
    public void onCompanyAuthUsc(boolean isSuc) {
        if (isSuc) {
            BusinessLicenseEntity businessLicense = new BusinessLicenseEntity();
            businessLicense.setLegalPerson(et_name.getText().toString());//法定代表人姓名
            businessLicense.setRegisterNumber(et_business_card.getText().toString());//统一社会信用代码或者营业执照注册号
            businessLicense.setName(et_business.getText().toString());//企业名称
            if (mBusinessLicense != null) {
                businessLicense.setCompanyId(mBusinessLicense.getCompanyId());
                businessLicense.setSource(mBusinessLicense.getSource());
            }
            BusinessAttestationUIEvent businessAttestationUIEvent = new BusinessAttestationUIEvent();
            businessAttestationUIEvent.setBusinessLicense(businessLicense);
            businessAttestationUIEvent.setType(mType);
            EventBus.getDefault().post(businessAttestationUIEvent);
            showToast("校验成功");
        }
    }

    @Override
    public EditBusinessAttestationPresenter createPresenter() {
        return new EditBusinessAttestationPresenter(this);
    }

    /**
     * Only records the index and rebinds all rows; mType is updated during that rebind, not here.
     */
    private void selectPosition(View view, RecyclerView.ViewHolder holder, int position) {
        mPosition = position;
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * The three span classes differ only in the suffix appended to the agreement URL and the title
     * string.
     */
    public class NoLineClick01Span extends ClickableSpan {
        /**
         * 去掉点击背景色
         *
         * @param widget View
         */
        private void avoidHintColor(View widget) {
            if (widget instanceof TextView)
                ((TextView) widget).setHighlightColor(getMContext().getResources().getColor(com.dalrivia.module.ibase.R.color.colorTransparent));
        }

        /**
         * The double-click guard runs first, so a rapid second tap neither clears the highlight
         * nor opens a page.
         */
        @Override
        public void onClick(@NonNull View widget) {
            //快速双击屏蔽
            if (NoDoubleClickUtils.isDoubleClick())
                return;
            // Removes the tap highlight on the host TextView before the page opens.
            avoidHintColor(widget);
            // Suffix "1" is appended to the shared agreement URL, with the agree label as the page
            // title.
            getMyActivity().startWebActivity(Constants.PUBLIC_USER_AGREEMENT_URL + "1",
                    getString(R.string.verify_body_agree), "", "", "", "", false, 0, true);
        }

        /**
         * Runs on every draw, so the link colour and the removed underline persist.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Link colour shared by all three spans.
            ds.setColor(ContextCompat.getColor(getMContext(), com.dalrivia.module.ibase.R.color.c_006EDC));
            ds.setUnderlineText(false); //去掉下划线
        }
    }

    /**
     * Same behaviour as the first span, with suffix "2" and the privacy title.
     */
    public class NoLineClick02Span extends ClickableSpan {
        /**
         * 去掉点击背景色
         *
         * @param widget View
         */
        private void avoidHintColor(View widget) {
            if (widget instanceof TextView)
                ((TextView) widget).setHighlightColor(getMContext().getResources().getColor(com.dalrivia.module.ibase.R.color.colorTransparent));
        }

        @Override
        public void onClick(@NonNull View widget) {
            //快速双击屏蔽
            if (NoDoubleClickUtils.isDoubleClick())
                return;
            // Removes the tap highlight on the host TextView before the page opens.
            avoidHintColor(widget);
            // Note the title comes from verify_body_user_privy, not verify_body_privy, the string
            // used for the span's own text.
            getMyActivity().startWebActivity(Constants.PUBLIC_USER_AGREEMENT_URL + "2",
                    getString(R.string.verify_body_user_privy), "", "", "", "", false, 0, true);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(ContextCompat.getColor(getMContext(), com.dalrivia.module.ibase.R.color.c_006EDC));
            ds.setUnderlineText(false); //去掉下划线
        }
    }

    /**
     * Same behaviour as the first span, with suffix "7" and the user-notice title.
     */
    public class NoLineClick03Span extends ClickableSpan {
        /**
         * 去掉点击背景色
         *
         * @param widget View
         */
        private void avoidHintColor(View widget) {
            if (widget instanceof TextView)
                ((TextView) widget).setHighlightColor(getMContext().getResources().getColor(com.dalrivia.module.ibase.R.color.colorTransparent));
        }

        @Override
        public void onClick(@NonNull View widget) {
            //快速双击屏蔽
            if (NoDoubleClickUtils.isDoubleClick())
                return;
            // Removes the tap highlight on the host TextView before the page opens.
            avoidHintColor(widget);
            // The title again comes from a different string resource than the span text,
            // verify_body_digital_authentication.
            getMyActivity().startWebActivity(Constants.PUBLIC_USER_AGREEMENT_URL + "7",
                    getString(R.string.verify_body_user_know), "", "", "", "", false, 0, true);
        }

        /**
         * Applies the same link colour and removes the underline on every draw.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(ContextCompat.getColor(getMContext(), com.dalrivia.module.ibase.R.color.c_006EDC));
            ds.setUnderlineText(false); //去掉下划线
        }
    }
}
