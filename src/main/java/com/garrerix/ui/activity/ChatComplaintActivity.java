/*
 * Collects a complaint text and sends it through ChatComplaintPresenter. The intent's from value
 * picks between two request shapes: from 3 sends only the content to the AI complaint call, and
 * every other value sends the content with the chat's type, id and name. Either success callback
 * shows a toast and closes the screen.
 */
package com.garrerix.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.garrerix.R;
import com.garrerix.mvp.ChatComplaintCovenant;
import com.garrerix.mvp.ChatComplaintPresenter;
import com.garrerix.utils.http.IMHttpUtils;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;

import java.util.Map;

import okhttp3.RequestBody;

public class ChatComplaintActivity extends BaseMvpActivity<ChatComplaintPresenter> implements ChatComplaintCovenant.MvpView, View.OnClickListener {

    private String mChatName, mChatId;
    private int mType;
    private int mFrom;

   EditText et_content;

    @Override
    public void beforeSetView() {
        if (getIntent().getExtras() != null) {
            mChatName = getIntent().getExtras().getString("chatName");
            mChatId = getIntent().getExtras().getString("chatId");
            mType = getIntent().getExtras().getInt("type");
           // Defaults to 0 when the extra is missing, which sends the regular chat complaint.
           mFrom= getIntent().getExtras().getInt("from",0);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_chat_complaint;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        et_content = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.tv_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_commit) {
            String content = et_content.getText().toString();
            // Whitespace-only input is rejected with a toast, but the untrimmed text is what gets
            // sent.
            if (content.trim().length() == 0) {
                showToast("请输入投诉内容");
                return;
            }
            // Only from value 3 uses the AI complaint body. The chat fields read in beforeSetView
            // are not sent on that path.
            if (mFrom==3) {
                Map<String, RequestBody> map = IMHttpUtils.setComplaintRequestBodyAI(content);
                mvpPresenter.addComplaintAI(map);
            } else {
                Map<String, RequestBody> map = IMHttpUtils.setComplaintRequestBody(content, mType, mChatId, mChatName);
                mvpPresenter.addComplaint(map);
            }
        }
    }


    @Override
    public ChatComplaintPresenter createPresenter() {
        return new ChatComplaintPresenter(this);
    }

    @Override
    public void setTitleBar() {
        titleBar.setTitle(getString(com.garrerix.iresource.R.string.complain));

        titleBar.setTitleSize(18.0F);
        titleBar.setTitleBold(true);


    }

    @Override
    public void onAddComplaintSuccess(BaseModel<Object> entity) {
        showToast("投诉已提交");
        onBackPressed();
    }

    @Override
    public void addComplaintAI(BaseModel entity) {
        showToast("投诉已提交");
        onBackPressed();
    }
}
