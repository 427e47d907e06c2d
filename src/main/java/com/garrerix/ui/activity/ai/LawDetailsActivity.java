/*
 * Shows one detail record chosen by intent extras: state 0 loads a law, 1 a case and 2 a question,
 * each through its own presenter call with the same request map built from the id. Each success
 * callback fills the title and the HTML body, then rebuilds the tag row from that record's fields.
 * Both initView and setTitleBar read mState, so the extras must already have been read in
 * beforeSetView when those run.
 */
package com.garrerix.ui.activity.ai;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jet.flowtaglayout.FlowTagLayout;
import com.garrerix.R;
import com.garrerix.mvp.LawDetailsCovenant;
import com.garrerix.mvp.LawDetailsPresenter;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.CaseDetailsEntity;
import com.belratro.common.entity.LawDetailsEntity;
import com.belratro.common.entity.QuestionEntity;
import com.tencent.qcloud.tim.uikit.utils.SizeUtils;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

public class LawDetailsActivity extends BaseMvpActivity<LawDetailsPresenter> implements LawDetailsCovenant.MvpView {
    TextView tv_title;
    TextView tv_content;
    FlowTagLayout fl_hot_tag;
    private String mId;
    /**
     * Stays 0 when no extras arrive, so a start without extras takes the law branch with mId still
     * null.
     */
    private int mState;
    private String mType;

    @Override
    public LawDetailsPresenter createPresenter() {
        return new LawDetailsPresenter(this);
    }

    @Override
    public void beforeSetView() {
        if (getIntent().getExtras() != null) {
            this.mId = getIntent().getExtras().getString("id");
            this.mState = getIntent().getExtras().getInt("state");
            this.mType = getIntent().getExtras().getString("type");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_law_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        this.tv_title = (TextView) findViewById(R.id.tv_title);
        this.tv_content = (TextView) findViewById(R.id.tv_content);
        this.fl_hot_tag = (FlowTagLayout) findViewById(R.id.fl_hot_tag);
        // One request map serves all three detail kinds; only the presenter method differs.
        Map<String, RequestBody> map = HttpUtils.getLawDetail(this.mId);
        int i = this.mState;
        // A state other than 0, 1 or 2 sends no request, leaving the views empty.
        if (i == 0) {
            this.mvpPresenter.getLawDetail(map);
        } else if (i == 1) {
            this.mvpPresenter.getCaseDetail(map);
        } else if (i == 2) {
            this.mvpPresenter.getQuestionDetail(map);
        }
    }

    @Override // com.garrerix.mvp.LawDetailsCovenant.MvpView
    public void onGetLawDetailSuccess(LawDetailsEntity obj) {
        this.tv_title.setText(obj.getTitle());
        // The content is parsed as HTML into styled text rather than shown raw.
        this.tv_content.setText(Html.fromHtml(obj.getContent()));
        // Old tags are cleared first, so a repeat callback does not stack a second set of tags.
        this.fl_hot_tag.removeAllViews();
        // Four law fields become tags, in this order: type, issue date, issued number and issuing
        // authority.
        ArrayList list = new ArrayList<>();
        list.add(obj.getLawType());
        list.add(obj.getIssueDate());
        list.add(obj.getIssuedNumber());
        list.add(obj.getIssuingAuthority());
        this.fl_hot_tag.a(list);
    }

    @Override // com.garrerix.mvp.LawDetailsCovenant.MvpView
    public void onGetCaseDetailSuccess(CaseDetailsEntity obj) {
        this.tv_title.setText(obj.getTitle());
        this.tv_content.setText(Html.fromHtml(obj.getContent()));
        this.fl_hot_tag.removeAllViews();
        // Case tags take five fields: type, public date, trial procedure, case number and court.
        ArrayList list = new ArrayList<>();
        list.add(obj.getCaseType());
        list.add(obj.getPublicDate());
        list.add(obj.getTrailProcedure());
        list.add(obj.getCaseNumber());
        list.add(obj.getTrailCourt());
        this.fl_hot_tag.a(list);
    }

    @Override // com.garrerix.mvp.LawDetailsCovenant.MvpView
    public void onGetQuestionDetailSuccess(QuestionEntity obj) {
        this.tv_title.setText(obj.getTitle());
        // Questions show their answer as the body, not a content field.
        this.tv_content.setText(Html.fromHtml(obj.getAnswer()));
        this.fl_hot_tag.removeAllViews();
        ArrayList list = new ArrayList<>();
        // The only tag is the type string passed in through the intent, not a field of the
        // returned entity.
        list.add(this.mType);
        this.fl_hot_tag.a(list);
    }

    @Override // com.garrerix.mvp.LawDetailsCovenant.MvpView
    public void onGetQuestionDetailFailure(BaseModel<Object> obj) {
        // The question request is the only one with a failure callback here. It shows the model's
        // report info as a toast.
        showToast(obj.getReportInfo());
    }

    @Override
    public void setTitleBar() {
        this.titleBar.setBackgroundColor(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_1980E8));
        int i = this.mState;
        // The title text follows the same state codes as initView; any other state leaves it
        // unset.
        if (i == 0) {
            this.titleBar.y("法规");
        } else if (i == 1) {
            this.titleBar.y("案件");
        } else if (i == 2) {
            this.titleBar.y("解纷方式");
        }
        this.titleBar.z(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.colorWhite));
        this.titleBar.k(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.colorWhite));
        this.titleBar.n(18.0f);
        this.titleBar.m(ContextCompat.getDrawable(this, com.tencent.qcloud.tim.tuikit.live.R.drawable.white_back));
        this.titleBar.C(18.0f);
        this.titleBar.q(SizeUtils.dp2px(16.0f));
    }
}
