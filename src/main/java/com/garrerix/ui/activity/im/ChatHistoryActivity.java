/*
 * Acts as a hub for one conversation's history: it passes the chatInfo, the two user ids and the
 * conversation id it was started with to three screens, for images and videos, files, and message
 * search. beforeSetView reads the extras before the layout is set, and onClick builds a new bundle
 * or intent for the tapped entry. There is no presenter.
 */
package com.garrerix.ui.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garrerix.R;
import com.garrerix.ui.activity.VideoImgHistoryActivity;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.search.SearchMoreMsgListActivity;

public class ChatHistoryActivity extends BaseMvpActivity implements View.OnClickListener {

    /**
     * Empty-string defaults remain when the extras or these keys are absent.
     */
    private String fromUid = "";
    private String toUid = "";
    private ChatInfo mChatInfo;
    /**
     * Null unless passed in; forwarded only to the message search.
     */
    private String mConversationId;

    @Override
    public void beforeSetView() {
        // Without extras, every field keeps its default and mChatInfo stays null, yet it is still
        // forwarded on click.
        if (getIntent().getExtras() != null) {
            mChatInfo = (ChatInfo) getIntent().getExtras().getSerializable("chatInfo");
            fromUid = getIntent().getExtras().getString("fromUid", "");
            toUid = getIntent().getExtras().getString("toUid", "");
            mConversationId = getIntent().getExtras().getString("search_conversation_id");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_chat_history;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.iv_img).setOnClickListener(this);
        findViewById(R.id.iv_file).setOnClickListener(this);
        findViewById(R.id.tv_img).setOnClickListener(this);
        findViewById(R.id.tv_file).setOnClickListener(this);
        findViewById(R.id.search_group_his).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The icon and the label of each entry share one branch, so either one opens the same
        // screen.
        if (v.getId() == R.id.iv_img || v.getId() == R.id.tv_img) {
            startActivity(VideoImgHistoryActivity.class, new com.belratro.common.utils.BundleBuilder()
                    .putSerializable("chatInfo", mChatInfo)
                    .putString("fromUid", fromUid)
                    .putString("toUid", toUid)
                    .create());
        } else if (v.getId() == R.id.iv_file || v.getId() == R.id.tv_file) {
            // Same extras as the image screen, plus a type value of "TIMFileElem" for the file
            // history screen.
            startActivity(FileOrLinkChatHistoryActivity.class, new com.belratro.common.utils.BundleBuilder()
                    .putSerializable("chatInfo", mChatInfo)
                    .putString("fromUid", fromUid)
                    .putString("toUid", toUid)
                    .putString("type", "TIMFileElem")
                    .create());
        } else if (v.getId() == R.id.search_group_his) {
            // The search screen is started with a plain Intent on the application context, and it
            // is the only target that receives the conversation id.
            Intent intent = new Intent(getApplicationContext(), SearchMoreMsgListActivity.class);
            intent.putExtra("chatInfo", mChatInfo);
            intent.putExtra("search_conversation_id", mConversationId);
            startActivity(intent);
        }
    }

    @Override
    public void setTitleBar() {
        titleBar.y("聊天记录");
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is created for this screen.
        return null;
    }
}
