/*
 * Lists a group's letters of authorization in two tabs and lets a user whose role is 2 invite the
 * group to fill one in. initView reads the stored AuthInfo and asks the presenter for the letter
 * list, but the tabs and their fragments are built only when setMyLetter is called back. The
 * invite path runs from showDialogPop to createLetter on confirm, then to the presenter, then to
 * setCreateSuc, which sends a custom IM message to the group and closes the screen once the send
 * succeeds. mGroupId, read from the launching intent, keys every request and is the message
 * target, and LetterNumEvent keeps the draft tab title current.
 */
package com.garrerix.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.tab.SlidingTabLayout;
import com.dalrivia.module.ibase.R;
import com.google.gson.Gson;
import com.garrerix.entity.CreateLetter;
import com.garrerix.entity.LetterEntity;
import com.garrerix.mvp.MyLetterCovenant;
import com.garrerix.mvp.MyLetterPresenter;
import com.garrerix.ui.fragment.MyLetterFragment;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.adapter.FragmentViewPagerAdapter;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.contract.PushConfig;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.event.LetterNumEvent;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.SerializableSpTools;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageContainerBean;
import com.tencent.qcloud.tim.uikit.modules.message.CustomHelloMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

public class MyLetterActivity extends BaseMvpActivity<MyLetterPresenter> implements MyLetterCovenant.MvpView {
    /**
     * Both views are looked up in initView and then used by setMyLetter and updateUnread, so those
     * callbacks must not run before initView.
     */
    SlidingTabLayout stl_tab;
    ViewPager vp_pager;
    private String[] titles;
    /**
     * Holds the tab pages in tab order; setMyLetter appends to it and hands this same list to the
     * pager adapter.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    String mGroupId;
    AuthInfo authInfo;
    /**
     * Created in showDialogPop; createLetter dismisses it, so createLetter is only reached through
     * this popup's confirm click.
     */
    CustomMessagePopup customMessagePopup;

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        // mGroupId stays null when the intent carries no extras, while extras without a groupId
        // key give an empty string.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mGroupId = getIntent().getExtras().getString("groupId", "");
        }
    }

    @Override
    public int getLayout() {
        return com.garrerix.R.layout.activity_my_letter;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        stl_tab = (SlidingTabLayout) findViewById(com.garrerix.R.id.stl_tab);
        vp_pager = (ViewPager) findViewById(com.garrerix.R.id.vp_pager);
        authInfo = SerializableSpTools.getAuthInfo();
        // The invite entry is shown only for role 2 and is removed from layout (GONE) for every
        // other role.
        findViewById(com.garrerix.R.id.layoutInvite).setVisibility(authInfo.getRole() == 2 ? View.VISIBLE : View.GONE);
        findViewById(com.garrerix.R.id.layoutInvite).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(final View v) {
                showDialogPop();
            }
        });
        // The request is skipped when there is no presenter, and then the tabs are never built,
        // because setMyLetter is the only place that sets the pager adapter.
        if (mvpPresenter != null) {
            Map<String, RequestBody> option = HttpUtils.getMyLetter(String.valueOf(1), mGroupId, String.valueOf(1));
            mvpPresenter.getMyLetter(option,true);
        }
    }

    /**
     * 创建委托书
     */
    void createLetter(View view) {
        // The popup is closed before the create request, which carries the user's IM id, the group
        // and the user's name; setCreateSuc continues the flow with the returned attorney id.
        customMessagePopup.dismiss();
        Map<String, RequestBody> map = HttpUtils.onCreateLetter(authInfo.getIm_id(), mGroupId, authInfo.getName());
        mvpPresenter.onLetterCreate(map);
    }

    /**
     * Sends the "onlineEntrust" invite to group mGroupId and finishes the activity on success. A
     * failure is logged and shown as a toast, and the screen stays open.
     */
    private void sendMessageToGroup(String attorneyId) {
        Gson gson =new Gson();
        // The payload is serialized to JSON and becomes the body of a custom TIM message, with
        // type onlineEntrust plus the entrust id, the fw_id and the group id carried inside it.
        CustomHelloMessage customMeals = new CustomHelloMessage();
        customMeals.businessID = "";
        customMeals.type = "onlineEntrust";
        customMeals.setEntrustid(attorneyId);
        customMeals.setTitle("法务邀请您填写委托书");
        customMeals.setContent("请按实际情况填写您的律师函委托书内容");
        customMeals.setKfid(authInfo.getFw_id());
        customMeals.setGroupid(mGroupId);
        MessageInfo info = MessageInfoUtil.buildCustomMessage(gson.toJson(customMeals));
        // The offline push extension wraps the message's extra text with the sender and the
        // current user's nickname and avatar from the TUIKit general config, and it is serialized
        // to JSON bytes for the push.
        OfflineMessageContainerBean containerBean = new OfflineMessageContainerBean();
        OfflineMessageBean entity = new OfflineMessageBean();
        entity.content = info.getExtra().toString();
        entity.sender = info.getFromUser();
        entity.nickname = TUIKitConfigs.getConfigs().getGeneralConfig().getUserNickname();
        entity.faceUrl = TUIKitConfigs.getConfigs().getGeneralConfig().getUserFaceUrl();
        containerBean.entity = entity;

        V2TIMOfflinePushInfo v2TIMOfflinePushInfo = new V2TIMOfflinePushInfo();
        v2TIMOfflinePushInfo.setExt(new Gson().toJson(containerBean).getBytes());
        v2TIMOfflinePushInfo.setAndroidOPPOChannelID("300345988");
        v2TIMOfflinePushInfo.setAndroidSound("call_video");
        v2TIMOfflinePushInfo.setIOSSound("ios.wav");
        // The push description is derived by PushConfig from the same extra text, so it follows
        // the message content.
        String content = PushConfig.getNewPushContent(info.getExtra().toString());
        v2TIMOfflinePushInfo.setDesc(content);
        // Huawei gets the VOIP category only when the built message is a video message; any other
        // type is sent as IM.
        v2TIMOfflinePushInfo.setAndroidHuaWeiCategory(info.getMsgType() == MessageInfo.MSG_TYPE_VIDEO ? "VOIP" : "IM");
        v2TIMOfflinePushInfo.setAndroidVIVOCategory("IM");
        v2TIMOfflinePushInfo.setAndroidMeizuNotifyType(1);
        V2TIMMessage message = info.getTimMessage();
        // An empty receiver with mGroupId as the group id sends to the group, and onlineUserOnly
        // is false, so offline members can still get the push.
        V2TIMManager.getMessageManager().sendMessage(message, "", mGroupId, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false,
                v2TIMOfflinePushInfo, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        GroupChatManagerKit.getInstance().onReceiveMessage(v2TIMMessage);
                        ToastUtil.toastShortMessage("发送成功");
                        // The check avoids calling finish again when the activity is already
                        // closing by the time the send completes.
                        if (isFinishing())
                            return;
                        finish();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        TUIKitLog.v("AbsChatLayout", "sendMessage fail:" + code + "=" + desc);
                        ToastUtil.toastShortMessage("发送失败:" + code + "=" + desc);
                    }
                });
    }

    private void showDialogPop() {
        // Outside touches neither cancel nor dismiss the popup, so the user must choose confirm or
        // cancel; confirm routes to createLetter.
        customMessagePopup = new CustomMessagePopup(this, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, "提示", "是否邀请客户填写委托书内容？", R.color.c_4B4B4B, R.color.c_006EDC);
        customMessagePopup.setPopupGravity(Gravity.CENTER);
        customMessagePopup.setEnableCancel(true);
        customMessagePopup.setTitleEnable(true);
        customMessagePopup.setContentColor(R.color.c_4B4B4B);
        customMessagePopup.setContentFontSize(16);
        customMessagePopup.setContentStyle(Typeface.DEFAULT);
        customMessagePopup.setConfirmContent("确认邀请");
        customMessagePopup.setCancelContent("取消");
        customMessagePopup.setCustomMessageClick(view -> createLetter(view));
        customMessagePopup.setOutSideTouchable(false);
        customMessagePopup.setOutSideDismiss(false);
        customMessagePopup.showPopupWindow();
    }

    @Override
    public void setTitleBar() {
        // The title depends only on whether the stored fw_id is empty: one text for an empty id,
        // the other for any non-empty id.
        titleBar.y(SerializableSpTools.getAuthInfo().getFw_id().length() == 0 ?"我的委托书" : "客户委托书");
        titleBar.C(18);
    }

    @Override
    public MyLetterPresenter createPresenter() {
        return new MyLetterPresenter(this);
    }

    @Override
    public void setMyLetter(List<LetterEntity> entity, boolean N, int pages) {
        // The draft tab shows the count when pages is positive, so pages 3 gives 草稿(3) and 0 gives
        // plain 草稿; updateUnread uses the same format.
        titles = new String[]{"已生成委托书", pages > 0 ? "草稿(" + pages + ")" : "草稿"};
        // Fragment order must match titles: index 0 is created with 2 and index 1 with 1, and
        // updateUnread relies on the draft tab being index 1.
        fragmentList.add(MyLetterFragment.getInstance(2,mGroupId));
        fragmentList.add(MyLetterFragment.getInstance(1,mGroupId));
        vp_pager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList, titles));
        stl_tab.setViewPager(vp_pager);
        // The offscreen limit equals the tab count, 2, so neither page is destroyed when the user
        // switches tabs.
        vp_pager.setOffscreenPageLimit(titles.length);
        stl_tab.setCurrentTab(0);
    }

    @Override
    public void setLetterDetail(LetterEntity letterEntity, int tag) {

    }

    @Override
    public void letterDownSuc(String Xurl, String fileName) {

    }

    @Override
    public void setCreateSuc(CreateLetter entity) {
        // The attorney id returned by the create request becomes the entrust id in the group
        // invite.
        sendMessageToGroup(entity.getAttorneyId());
    }

    @Subscribe
    public void updateUnread(LetterNumEvent event){
        // The draft title is rewritten from the event count with the same rule as setMyLetter, so
        // a count of 0 drops the parentheses.
        stl_tab.getTitleView(1).setText(event.getNum() > 0 ?
                "草稿(" + event.getNum() + ")" : "草稿");
    }

    /**
     * Returning true opts this activity into EventBus delivery, which updateUnread needs in order
     * to receive LetterNumEvent.
     */
    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

}
