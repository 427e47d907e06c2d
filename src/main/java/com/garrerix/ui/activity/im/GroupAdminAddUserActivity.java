/*
 * Lets a group admin find a user by phone number and add them to the group, either directly or
 * after a risk notice and a name and phone form. initView builds the list, the search and refresh
 * handlers, and the risk popup. A search runs when the keyboard's search action fires or the list
 * is pulled to refresh; the presenter then returns matches through onSearchFriendSuccess. Tapping
 * a row sends a join request chosen by sendRoleType, and a successful invite closes the screen
 * with RESULT_OK.
 */
package com.garrerix.ui.activity.im;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.garrerix.iresource.R;
import com.garrerix.mvp.AddFriendsCovenant;
import com.garrerix.mvp.AddFriendsPresenter;
import com.garrerix.popup.InviteMemberInputPopup;
import com.garrerix.popup.InviteMemberRiskPopup;
import com.garrerix.utils.http.IMHttpUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.MemberCanInvite;
import com.belratro.common.entity.SearchJoinerEntity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.picture.GlideUtil;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.qcloud.tim.uikit.component.CustomLinearLayoutManager;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

public class GroupAdminAddUserActivity extends BaseMvpActivity<AddFriendsPresenter>
        implements View.OnClickListener, AddFriendsCovenant.MvpView {
    private static final String TAG = "GroupAdminAddUserActivity";
    private RecyclerCommonAdapter<SearchJoinerEntity> mListAdapter;
    RecyclerView mRlvFriend;
    EditText mETInput;
    MySmartRefreshLayout refreshLayout;
    private String groupId;
    /**
     * Decides what a row tap does: 1 or 2 sends a direct join request, 3 first opens a form asking
     * for a name and phone, and any other value makes the tap do nothing. It is also passed with
     * every search request.
     */
    private int sendRoleType = 1;
    private boolean isAddKF = false; // 是否为添加客服,不为客服就是成员


    /**
     * Built once in initView before anything else, so the startup check, the result handler and
     * onConfirmPopAgree can all reuse the same popup instance.
     */
    private InviteMemberRiskPopup inviteMemberRiskPopup;

    @Override
    public int getLayout() {
        return com.garrerix.R.layout.activity_group_admin_invite;
    }

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        // The launching intent must carry extras with "groupId". "isKf" is an int, 1 for adding
        // customer service, and sendRoleType falls back to 1 when absent.
        groupId = getIntent().getExtras().getString("groupId");
        isAddKF = getIntent().getExtras().getInt("isKf") == 1;
        sendRoleType = getIntent().getExtras().getInt("sendRoleType", 1);
    }

    @SuppressLint("NewApi")
    @Override
    public void initView(Bundle savedInstanceState) {
        //invite member risk popup
        initInviteRiskPop();

        mRlvFriend = findViewById(com.garrerix.R.id.rv_list);
        mETInput = findViewById(com.garrerix.R.id.et_input);
        refreshLayout = findViewById(com.garrerix.R.id.refreshLayout);
        findViewById(com.garrerix.R.id.rl_search).setOnClickListener(this);


        // disable item blink when setDataNotify for SimpleItemAnimator.
        mRlvFriend.setItemAnimator(null);
        if (mRlvFriend.getItemAnimator() instanceof SimpleItemAnimator) {
            //取消局部刷新呈现的动画
            SimpleItemAnimator animator = (SimpleItemAnimator) mRlvFriend.getItemAnimator();
            animator.setSupportsChangeAnimations(false);
        }
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this);
        mRlvFriend.setLayoutManager(linearLayoutManager);
        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(mRlvFriend);

        // Sets every row offset to zero, so rows touch with no gap between them.
        mRlvFriend.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, 0, 0);
            }
        });

        // Starts with an empty list; rows only appear once onSearchFriendSuccess adds search
        // results.
        mListAdapter = new RecyclerCommonAdapter<SearchJoinerEntity>(GroupAdminAddUserActivity.this, com.garrerix.R.layout.item_group_admin_add, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder viewHolder, SearchJoinerEntity item, int pos) {
                //头像
                String subString = "";
                // A missing avatar stays an empty string, and both drawable arguments are the
                // logo. A value already starting with "http" is used as is; any other value, such
                // as "a.png", gets the fixed upload prefix put in front of it.
                if (!TextUtils.isEmpty(item.getAvatar())) {
                    subString = item.getAvatar();
                    if (!subString.startsWith("http")) {
                        subString = "https://files.example/uploads/" + item.getAvatar();
                    }
                }
                GlideUtil.loadImageViewCrop(GroupAdminAddUserActivity.this, subString, (ImageView) viewHolder.getView(com.garrerix.R.id.riv_img), R.drawable.logo, R.drawable.logo);
                ((TextView) viewHolder.getView(com.garrerix.R.id.tv_name)).setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
                ((TextView) viewHolder.getView(com.garrerix.R.id.tv_phone)).setText(!TextUtils.isEmpty(item.getPhone()) ? item.getPhone() : "");
                viewHolder.getView(com.garrerix.R.id.radiusTextView).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The row item is captured here, so the request is built from the user in
                        // this row even after rows are rebound.
                        if (sendRoleType ==1 || sendRoleType == 2){
                            onGroupMainOrKFJoinMember(item);
                        }else if (sendRoleType == 3){
                            inviteMemberInputPopup(item);
                        }
                    }
                });
            }
        };
        mRlvFriend.setAdapter(mListAdapter);

        initInputListener();

        initRefresh();

        //代表是否同意风险告知书,第一次需要同意，所以默认不同意，保存记录，以后就不用了
        boolean isAgreeRisk  = SPUtils.getInstance("").getBoolean("signature_invite_member_risk", false);
        // The notice appears only in mode 3 and only until the user has agreed once, because
        // onInviteRiskResult stores the flag that this line reads.
        if (sendRoleType == 3 && inviteMemberRiskPopup != null && !isAgreeRisk){
            inviteMemberRiskPopup.setContent("","");
            inviteMemberRiskPopup.showPopupWindow();
        }
    }

    @Override
    public void setTitleBar() {
        titleBar.y("添加成员");
        titleBar.q(SizeUtils.dp2px(20));
    }

    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        // Load more is turned off, so onLoadMore never does anything; a pull to refresh is the
        // only way to search again from the list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(true);
        // Blocks taps on the list while a request is running, so a row can't be tapped while the
        // list is being replaced.
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                String searchPhone = mETInput.getText().toString();
                if (!TextUtils.isEmpty(searchPhone)) {
                    searchFriend(searchPhone, true);
                }else{
                    ToastUtil.toastShortMessage(getString(R.string.im_group_invite_phone_empty));
                    // With an empty field no request is sent, so both animations are ended here;
                    // without this the refresh spinner would stay visible.
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    private void initInviteRiskPop(){
        inviteMemberRiskPopup = new InviteMemberRiskPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inviteMemberRiskPopup.setOutSideTouchable(false);
        inviteMemberRiskPopup.setOutSideDismiss(false);
        inviteMemberRiskPopup.setPopupGravity(Gravity.CENTER);
        inviteMemberRiskPopup.setListener(res -> onInviteRiskResult(res));
    }

    private void inviteMemberInputPopup(SearchJoinerEntity searchJoinerEntity){
        InviteMemberInputPopup inviteMemberInputPopup = new InviteMemberInputPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inviteMemberInputPopup.setOutSideTouchable(false);
        inviteMemberInputPopup.setOutSideDismiss(false);
        inviteMemberInputPopup.setPopupGravity(Gravity.CENTER);
        // The lambda captures both the chosen row and this popup, so the confirm handler can send
        // the request and then dismiss the same popup.
        inviteMemberInputPopup.setListener((inputName, inputPhone) -> onInviteMemberInputConfirm(searchJoinerEntity, inviteMemberInputPopup, inputName, inputPhone));
        inviteMemberInputPopup.showPopupWindow();
    }

    private void initInputListener() {
        mETInput.setOnEditorActionListener((v, actionId, event) -> onInputEditorAction(v, actionId, event));
    }

    @Override
    public void createGroupResult(boolean isSuccess, String groupId, String groupName) {

    }

    @Override
    public void addResult(boolean isSuccess) {

    }

    @Override
    public void inviteResult(boolean isSuccess) {
        // A failed invite leaves the screen open so the user can try again; only success returns
        // RESULT_OK to the caller.
        if (isSuccess){
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    public void groupMainJoin(List<MemberCanInvite> list, boolean isSuccess, boolean isReload) {

    }

    @Override
    public void onKickOut(boolean isReload) {

    }

    @Override
    public void setMemberRoleResult(boolean isSuccess) {

    }

    @Override
    public void onSearchFriendSuccess(List<SearchJoinerEntity> SearchJoinerEntity, boolean paging) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // Both callers pass true, so each search replaces the list. For example, with 5 old rows
        // and 3 results, rows 0 to 4 are removed, the start index read after clearing is 0, and
        // rows 0 to 2 are inserted.
        if (paging) {
            int removedSize = mListAdapter.getDatas().size();
            mListAdapter.getDatas().clear();
            mListAdapter.notifyItemRangeRemoved(0, removedSize);
        }
        int oidSize = mListAdapter.getData().size();
        mListAdapter.getDatas().addAll(SearchJoinerEntity);
        mListAdapter.notifyItemRangeInserted(oidSize, SearchJoinerEntity.size());
        // The empty-result toast comes after the refresh has already been finished, so the spinner
        // stops even when no match is found.
        if (SearchJoinerEntity.size()==0){
            ToastUtil.toastShortMessage(getString(com.garrerix.R.string.search_member_empry));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    /**
     * 同意风险后操作
     */
    private void onInviteRiskResult(boolean res){
        // The stored flag makes the startup check in initView skip the notice on later visits. If
        // the user declines, nothing is stored, so the notice will come back.
        if (res){
            //保存同意风险信息
            SPUtils.getInstance("").put("signature_invite_member_risk",true);
        }else{
            //询问用户是否同意风险，不同意返回上一个
            confirmPop();
        }
        //最终关闭风险订金告知书弹窗
        inviteMemberRiskPopup.dismiss();
    }

    /**
     * 输入成员契约
     */
    void onInviteMemberInputConfirm(SearchJoinerEntity searchJoinerEntity,InviteMemberInputPopup inviteMemberInputPopup,String inputName,String inputPhone){
        //成员邀请
        onBindUserJoinMember(searchJoinerEntity,inputName,inputPhone);
        // The keyboard is hidden using the popup's window token before dismiss is called, while
        // that window still exists.
        showInput(inviteMemberInputPopup.getContentView());
        inviteMemberInputPopup.dismiss();
    }

    /**
     * 群管理员添加成员
     */
    private void onBindUserJoinMember(SearchJoinerEntity searchJoinerEntity,String inputName,String inputPhone){
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        // Uses the signed-in user's fw_id when it is present and falls back to the plain id.
        // onGroupMainOrKFJoinMember picks the inviter the same way.
        String id = TextUtils.isEmpty(authInfo.getFw_id()) ? authInfo.getId() : authInfo.getFw_id();
        // The target user is the row's kfId when that is non-empty, otherwise the row's id,
        // together with the name and phone typed into the form.
        Map<String, RequestBody> map = IMHttpUtils.onBindUserJoinMember(TextUtils.isEmpty(searchJoinerEntity.getKfId()) ? searchJoinerEntity.getId() : searchJoinerEntity.getKfId(), groupId, id,inputName,inputPhone);
        if (mvpPresenter != null) {
            mvpPresenter.onBindUserJoinMember(map);
        }
    }

    private void onGroupMainOrKFJoinMember(SearchJoinerEntity searchJoinerEntity){
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        String id = TextUtils.isEmpty(authInfo.getFw_id()) ? authInfo.getId() : authInfo.getFw_id();
        // Same id rules as onBindUserJoinMember, but no name or phone is sent. If no presenter is
        // attached, the tap does nothing.
        Map<String, RequestBody> map = IMHttpUtils.onGroupMainOrKFJoinMember(TextUtils.isEmpty(searchJoinerEntity.getKfId()) ? searchJoinerEntity.getId() : searchJoinerEntity.getKfId(), groupId, id);
        if (mvpPresenter != null) {
            mvpPresenter.onGroupMainOrKFJoinMember(map);
        }
    }

    private void confirmPop(){
        CustomMessagePopup customMessagePopup = new CustomMessagePopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, "操作提示",
                "您必须同意《风险内容》，我们才能继续为您提供服务");
        customMessagePopup.setPopupGravity(Gravity.CENTER);
        customMessagePopup.setCustomMessageClick(popupView -> onConfirmPopAgree(customMessagePopup, popupView));
        customMessagePopup.setCustomMessageCancelClick(() -> onConfirmPopCancel(customMessagePopup));
        customMessagePopup.showPopupWindow();
    }

    /**
     * Agreeing reopens the risk notice instead of recording consent, so the flag is still saved
     * only through onInviteRiskResult.
     */
    void onConfirmPopAgree(CustomMessagePopup customMessagePopup,View popupView) {
        if (inviteMemberRiskPopup != null){
            customMessagePopup.dismiss();
            inviteMemberRiskPopup.showPopupWindow();
        }
    }

    /**
     * Declining a second time closes the whole screen, so mode 3 can't be used without agreeing to
     * the notice.
     */
    void onConfirmPopCancel(CustomMessagePopup customMessagePopup) {
        customMessagePopup.dismiss();
        finish();
    }


    @Override
    public AddFriendsPresenter createPresenter() {
        return new AddFriendsPresenter(this);
    }

    private void searchFriend(String phone, boolean paging) {
        //pb search friend
        Map<String, RequestBody> map = IMHttpUtils.searchFriend(phone);
        // Sends the phone number together with sendRoleType, the paging flag and isAddKF, so the
        // same phone can give different results in each mode.
        mvpPresenter.searchFriend(map,sendRoleType, paging,isAddKF);
    }

    @Override
    public void onDestroy() {
        // Any exception from hide() is printed and ignored, so super.onDestroy always runs.
        try {
            hide();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back always returns RESULT_OK, even when nobody was invited, so the caller gets the same
        // result whether the user invited someone or just left.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    public boolean onInputEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String s = mETInput.getText().toString();
            //pb start to search friend
            if (TextUtils.isEmpty(s)) {
                ToastUtil.toastShortMessage(getString(R.string.im_group_invite_phone_empty));
            } else {
                showInput(mETInput);
                searchFriend(s, true);
            }

        }
        // Returning false leaves the action unconsumed, so the editor still runs its own default
        // handling after the search starts.
        return false;
    }

    private void showInput(View view) {
        //hide keyboard
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            //input hide
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * A static entry point that sends an outside agree or decline result into the same handling as
     * the risk popup's own listener.
     */
    public static void dispatchRead(GroupAdminAddUserActivity activity, boolean isRead) {
        activity.onInviteRiskResult(isRead);
    }

}
