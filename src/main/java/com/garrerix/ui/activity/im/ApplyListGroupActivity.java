/*
 * Shows a paged list of group-join applications that the signed-in user can filter by status,
 * search by text, and approve or refuse. initView sets up the list adapter, the status filter
 * popup, the search box and pull-to-refresh, then loads page 1. Every query goes through
 * buildSearchRequestParams, which reads the shared mCurPage, mCurContent and mCurGroupApply and
 * hands a request map to the presenter. Results come back through the view callbacks
 * setGroupApplyJoins, which replaces or appends rows, and onMemberHandle, which updates one row
 * and, after an approval, sends a second request that adds the member to the group. Refusing goes
 * through a reason-input popup and approving through a confirm dialog; both end in
 * buildAutoParams.
 */
package com.garrerix.ui.activity.im;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.aliyun.auikits.aiagent.CommonCalls;
import com.aries.ui.view.radius.RadiusEditText;
import com.aries.ui.view.radius.RadiusTextView;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrivia.module.ibase.utils.ScreenUtils;
import com.garrerix.entity.ViolationUnreadNumEntity;
import com.garrerix.iresource.R;
import com.garrerix.mvp.ApplyListGroupCovenant;
import com.garrerix.mvp.ApplyListGroupPresenter;
import com.garrerix.popup.RefuseMemberInputPopup;
import com.garrerix.signature.view.DispatchingListener;
import com.garrerix.ui.dialog.JoinerGroupStatusPopup;
import com.garrerix.utils.http.IMHttpUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.GroupApply;
import com.belratro.common.entity.GroupApplyMember;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.qcloud.tim.tuikit.live.modules.liveroom.ui.widget.ExitConfirmDialog;
import com.tencent.qcloud.tim.uikit.component.CustomLinearLayoutManager;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

public class ApplyListGroupActivity extends BaseMvpActivity<ApplyListGroupPresenter> implements ApplyListGroupCovenant.MvpView {

    /**
     * One row per application, bound to mListAdapter in initView.
     */
    RecyclerView mRlvApply;
    MySmartRefreshLayout refreshLayout;
    LoadingLayout loadingLayout;
    /**
     * 1-based page of the latest request; refresh, search and a filter change reset it to 1, and
     * load-more increments it.
     */
    private int mCurPage = 1;
    private RadiusEditText mInputContent;
    private TextView mCurStatus;

    private JoinerGroupStatusPopup mGroupStatusPopup;
    /**
     * Search text is captured only when the keyboard search action fires, so typing alone does not
     * change the query; it stays null until the first search.
     */
    private String mCurContent;
    /**
     * Selected status filter; both null and status -1 mean no status is sent with the query.
     */
    private GroupApply mCurGroupApply;
    private RecyclerCommonAdapter<GroupApplyMember> mListAdapter;
    /**
     * Read once in initView; convert uses its Fw_id to decide whether pending rows can be
     * approved.
     */
    private AuthInfo authInfo;


    @Override
    public int getLayout() {
        return com.garrerix.R.layout.activity_apply_list_group;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        mInputContent = findViewById(com.garrerix.R.id.rl_search);
        mCurStatus = findViewById(com.garrerix.R.id.tvCurName);
        mRlvApply = findViewById(com.garrerix.R.id.rlv_group_apply);
        refreshLayout = findViewById(com.garrerix.R.id.refreshLayout);
        loadingLayout = findViewById(com.garrerix.R.id.loadingLayout);
        authInfo = SerializableSpTools.getAuthInfo();

        // With the animator cleared, the notifyItemChanged call in onMemberHandle redraws a row in
        // place with no change animation.
        mRlvApply.setItemAnimator(null);
        if (mRlvApply.getItemAnimator() instanceof SimpleItemAnimator) {
            SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) mRlvApply.getItemAnimator();
            simpleItemAnimator.setSupportsChangeAnimations(false);
        }
        //创建默认的线性LayoutManager
        CustomLinearLayoutManager mLayoutManager = new CustomLinearLayoutManager(this);
        mRlvApply.setLayoutManager(mLayoutManager);
        CommonCalls.setVerticalLayout(mRlvApply);
        // Forces zero offsets for every row, so items sit flush with no extra spacing.
        mRlvApply.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, 0, 0);
            }
        });

        // Tapping the status selector opens the filter popup, anchored under layoutTop by
        // showPopup.
        findViewById(com.garrerix.R.id.rflJoiner).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showPopup();
            }
        });

        // The adapter starts empty; rows are added only in setGroupApplyJoins.
        mListAdapter = new RecyclerCommonAdapter<GroupApplyMember>(this, com.garrerix.R.layout.item_group_apply, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, GroupApplyMember item, int position) {
                // Each text field falls back to "" when the nested user or group object or its
                // value is missing, so a recycled row never keeps text from a previous item.
                holder.setText(com.garrerix.R.id.tv_apply_user, (item.getToUser() == null || TextUtils.isEmpty(item.getToUser().getName())) ? "" : item.getToUser().getName());
                holder.setText(com.garrerix.R.id.tv_apply_phone, (item.getToUser() == null || TextUtils.isEmpty(item.getToUser().getPhone())) ? "" : item.getToUser().getPhone());
                holder.setText(com.garrerix.R.id.tv_apply_group, (item.getGroups() == null || TextUtils.isEmpty(item.getGroups().getChatGroupName())) ? "" : item.getGroups().getChatGroupName());
                holder.setText(com.garrerix.R.id.tv_apply_inviter, (item.getFromUser() == null || TextUtils.isEmpty(item.getFromUser().getName())) ? "" : item.getFromUser().getName());
                holder.setText(com.garrerix.R.id.tv_apply_role, TextUtils.isEmpty(item.getRole()) ? "" : item.getRole());
                holder.setText(com.garrerix.R.id.tv_apply_reason, TextUtils.isEmpty(item.getGroup_entry_reason()) ? "" : item.getGroup_entry_reason());
                holder.setText(com.garrerix.R.id.tv_apply_inviter_time, TextUtils.isEmpty(item.getCreateTime()) ? "" : item.getCreateTime());
                holder.setText(com.garrerix.R.id.tv_refuse_reason, !TextUtils.isEmpty(item.getReason()) ? item.getReason() : "");
                // The refuse-reason block is shown only for refused rows (status 2).
                holder.setVisible(com.garrerix.R.id.layoutRefuse, item.getStatus() == 2);

                final int status = item.getStatus();//0=申请中，1=已同意，2=已拒绝
                // The refuse button is visible only for pending rows (status 0); in every other
                // case the agree button below serves as the status display.
                holder.getView(com.garrerix.R.id.rtv_refuse).setVisibility(status == 0 ? View.VISIBLE : View.GONE);
                // Agreed and refused rows turn the agree button into a disabled label with a
                // transparent background and the outcome text.
                if (status == 1) {
                    ((RadiusTextView) holder.getView(com.garrerix.R.id.rtv_agree)).getDelegate().i = getResources().getColor(com.dalrivia.module.ibase.R.color.colorTransparent);
                    ((RadiusTextView) holder.getView(com.garrerix.R.id.rtv_agree)).getDelegate().P = getResources().getColor(com.dalrivia.module.ibase.R.color.c_666666);
                    ((RadiusTextView) holder.getView(com.garrerix.R.id.rtv_agree)).setText(getString(R.string.im_group_apply_agreed));
                    ((RadiusTextView) holder.getView(com.garrerix.R.id.rtv_agree)).setEnabled(false);
                } else if (status == 2) {
                    ((RadiusTextView) holder.getView(com.garrerix.R.id.rtv_agree)).getDelegate().i = getResources().getColor(com.dalrivia.module.ibase.R.color.colorTransparent);
                    ((RadiusTextView) holder.getView(com.garrerix.R.id.rtv_agree)).getDelegate().P = getResources().getColor(com.dalrivia.module.ibase.R.color.c_E62819);
                    ((RadiusTextView) holder.getView(com.garrerix.R.id.rtv_agree)).setText(getString(R.string.im_group_apply_refused));
                    ((RadiusTextView) holder.getView(com.garrerix.R.id.rtv_agree)).setEnabled(false);
                } else {
                    // Any status other than 1 or 2 lands here. For example, a status of 3 gets
                    // this agree-button styling, but its refuse button stays hidden because the
                    // check above shows it only for 0. Without a Fw_id, approval is not offered.
                    if (TextUtils.isEmpty(authInfo.getFw_id())) {
                        //隐藏拒绝按钮，变为 实名"审核" ，置灰
                        holder.getView(com.garrerix.R.id.rtv_refuse).setVisibility(View.GONE);
                        ((RadiusTextView) holder.getView(com.garrerix.R.id.rtv_agree)).getDelegate().i = getResources().getColor(com.dalrivia.module.ibase.R.color.colorTransparent);
                        ((RadiusTextView) holder.getView(com.garrerix.R.id.rtv_agree)).getDelegate().P = getResources().getColor(com.dalrivia.module.ibase.R.color.c_666666);
                        ((RadiusTextView) holder.getView(com.garrerix.R.id.rtv_agree)).setText(getString(R.string.im_group_apply_sh));
                        ((RadiusTextView) holder.getView(com.garrerix.R.id.rtv_agree)).setEnabled(false);
                    } else {
                        ((RadiusTextView) holder.getView(com.garrerix.R.id.rtv_agree)).getDelegate().i = getResources().getColor(com.dalrivia.module.ibase.R.color.c_006EDC);
                        ((RadiusTextView) holder.getView(com.garrerix.R.id.rtv_agree)).getDelegate().P = getResources().getColor(com.garrerix.R.color.white);
                        ((RadiusTextView) holder.getView(com.garrerix.R.id.rtv_agree)).setText(getString(R.string.im_group_apply_agree));
                        ((RadiusTextView) holder.getView(com.garrerix.R.id.rtv_agree)).setEnabled(true);
                    }
                }

                // Listeners are set again on every bind, so the captured item and position match
                // the row now shown; onMemberHandle later uses that position to index the adapter
                // list.
                holder.getView(com.garrerix.R.id.rtv_refuse).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        //拒绝
                        String name = item.getToUser() != null && !TextUtils.isEmpty(item.getToUser().getName()) ? item.getToUser().getName() : "";
                        // Refusing asks for a reason first, and status 2 travels with it to the
                        // handle request.
                        inviteMemberInputPopup(position, "" + item.getId(), getString(R.string.im_group_refuse_info, name, item.getGroups() == null ? "" : item.getGroups().getChatGroupName()), 2);
                    }
                });
                holder.getView(com.garrerix.R.id.rtv_agree).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        //同意
                        String name = item.getToUser() != null && !TextUtils.isEmpty(item.getToUser().getName()) ? item.getToUser().getName() : "";
                        // Approving needs only a confirmation, so the reason is empty; status 1
                        // later makes onMemberHandle request the group join.
                        showConfirmDialog(position, "" + item.getId(), getString(R.string.im_group_agree_info, name, item.getGroups() == null ? "" : item.getGroups().getChatGroupName()), 1, "");
                    }
                });
            }
        };
        mRlvApply.setAdapter(mListAdapter);
        initSpinnerUser();
        initInputListener();
        initRefresh();
        // Initial load; since the list is still empty, buildSearchRequestParams shows the loading
        // state.
        buildSearchRequestParams(1);
    }

    /**
     * Height = root height − layoutTop's window y − 45dp. For example, with a root of 1920px,
     * layoutTop at y 200 and density 3 (45dp = 135px), the result is 1585px. The views must
     * already be laid out, because an unmeasured view reports a height of 0.
     */
    private int getPopHeight() {
        int strHeight = findViewById(com.garrerix.R.id.applyRoot).getHeight();

        // Only index 1, the y coordinate, is used.
        final int topToToolbar[] = new int[2];//窗口中左上角的x,y 坐标
        findViewById(com.garrerix.R.id.layoutTop).getLocationInWindow(topToToolbar);
        int status = strHeight - topToToolbar[1] - ScreenUtils.instance(this).dip2px(45);
        return status;
    }


    //设置下拉刷新,下拉加载
    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setDisableContentWhenLoading(true);// 是否在加载的时候禁止列表的操作
        refreshLayout.setDisableContentWhenRefresh(true); // 是否在刷新的时候禁止列表的操作
        // Load-more stays off while the rows do not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull @NotNull RefreshLayout refreshLayout) {
                // The next page is requested with the current search text and status filter
                // unchanged.
                mCurPage++;
                buildSearchRequestParams(mCurPage);
            }

            @Override
            public void onRefresh(@NonNull @NotNull RefreshLayout refreshLayout) {
                mCurPage = 1;
                // Shown explicitly because buildSearchRequestParams shows loading only when the
                // list is empty, and on refresh it usually is not.
                loadingLayout.setStatus(LoadingLayout.LOADING);
                buildSearchRequestParams(mCurPage);
            }
        });
    }


    private void initInputListener() {
        mInputContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action triggers a query; returning true consumes it, and
                // other actions return false so default handling proceeds.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mCurContent = mInputContent.getText().toString();
                    mCurPage = 1;
                    buildSearchRequestParams(mCurPage);
                    return true;
                }
                return false;
            }
        });
    }


    private void initSpinnerUser() {
        // The ids are the status codes sent with the query; -1 ("全部") becomes an empty status in
        // buildSearchRequestParams, so every status is listed.
        ArrayList<GroupApply> groupApplies = new ArrayList<>();
        groupApplies.add(new GroupApply(-1, "全部"));
        groupApplies.add(new GroupApply(0, "申请中"));
        groupApplies.add(new GroupApply(1, "已同意"));
        groupApplies.add(new GroupApply(2, "已拒绝"));

        mGroupStatusPopup = new JoinerGroupStatusPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mGroupStatusPopup.setBackgroundColor(getResources().getColor(com.dalrivia.module.ibase.R.color.colorTransparent));
        mGroupStatusPopup.setOutSideTouchable(true);
        mGroupStatusPopup.setOutSideDismiss(true);
        mGroupStatusPopup.setJoinerItemCLick(new JoinerGroupStatusPopup.JoinerItemCLick() {
            @Override
            public void itemClick(GroupApply item, int position) {
                // Choosing a filter keeps the current search text, restarts at page 1 and closes
                // the popup.
                mCurGroupApply = item;
                mCurStatus.setText(item.getDesc());
                mCurPage = 1;
                buildSearchRequestParams(mCurPage);
                mGroupStatusPopup.dismiss();
            }

            @Override
            public void dismiss() {

            }
        });
        mGroupStatusPopup.setData(groupApplies, true);
    }


    public void showPopup() {
        if (mGroupStatusPopup != null) {
            // The height is computed on the first show and cached, because views are not yet
            // measured during initView; later size changes do not update it.
            popupHeight = popupHeight == 0 ? getPopHeight() : popupHeight;
            mGroupStatusPopup.setHeight(popupHeight);
            mGroupStatusPopup.showPopupWindow(findViewById(com.garrerix.R.id.layoutTop));
        }
    }

    /**
     * 0 means the popup height has not been computed yet.
     */
    private int popupHeight = 0;


    @Override
    public ApplyListGroupPresenter createPresenter() {
        return new ApplyListGroupPresenter(this);
    }

    @Override
    public void setTitleBar() {
        titleBar.q(SizeUtils.dp2px(20));
        titleBar.y(getString(R.string.im_group_apply));
        titleBar.C(18);
    }


    /**
     * Sends an approve or refuse decision. The handler id is the Fw_id when present, otherwise the
     * user id. Position, status and reason go to the presenter together, matching onMemberHandle's
     * parameters. Without auth info, only a login-error toast is shown.
     */
    private void buildAutoParams(int position, String applyId, int status, String reason) {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        if (authInfo != null) {
            Map<String, RequestBody> onGroupMemberHandle = IMHttpUtils.getOnGroupMemberHandle(status, applyId, TextUtils.isEmpty(authInfo.getFw_id()) ? authInfo.getId() : authInfo.getFw_id(), reason);
            if (mvpPresenter != null) {
                mvpPresenter.onGroupCheck(onGroupMemberHandle, position, status, reason);
            }
        } else {
            ToastUtil.toastShortMessage(getString(R.string.im_group_invite_login_error));
        }
    }

    //审核通过后，将成员直接加入群
    private void buildGroupJoinParams(GroupApplyMember applyMember) {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        if (authInfo != null) {
            // The join request is built from the application's own user id, group id and user type
            // (as a string), not from the current user.
            Map<String, RequestBody> onGroupMemberHandle = IMHttpUtils.getOnGroupManJoinMember(applyMember.getUserId(), applyMember.getChatGroupId(), String.valueOf(applyMember.getUserType()));
            if (mvpPresenter != null) {
                mvpPresenter.onGroupManJoinMember(onGroupMemberHandle);
            }
        } else {
            ToastUtil.toastShortMessage(getString(R.string.im_group_invite_login_error));
        }
    }

    private void buildSearchRequestParams(int page) {
        // Loading covers the screen only for a first page with no rows shown, so rows already on
        // screen stay visible during a refresh, search or filter change.
        if (page == 1 && mListAdapter.getDatas().size() == 0) {
            //第一页再显示loading
            showLoading();
        }
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        if (authInfo != null) {
            // Status parameter: "" when no filter is chosen or the filter is -1, otherwise the
            // code as text. For example, choosing "已拒绝" sends "2". Both Fw_id and id are always
            // passed.
            Map<String, RequestBody> getApplyGroup = IMHttpUtils.getQueryGroupApplyJoinsAdd(authInfo.getFw_id(), authInfo.getId(), String.valueOf(page), mCurContent, mCurGroupApply == null ? "" : mCurGroupApply.getStatus() == -1 ? "" : "" + mCurGroupApply.getStatus());
            if (mvpPresenter != null) {
                // The page == 1 flag comes back as isFirst in setGroupApplyJoins, which then
                // replaces the list instead of appending.
                mvpPresenter.queryGroupApplyJoins(getApplyGroup, page == 1);
            }
        } else {
            ToastUtil.toastShortMessage(getString(R.string.im_group_invite_login_error));
        }
    }

    /**
     * A centered popup that cannot be dismissed by an outside touch. On submit it hides the
     * keyboard, sends the decision with the entered reason, then closes.
     */
    private void inviteMemberInputPopup(int position, String applyId, String txt, int status) {
        RefuseMemberInputPopup inputPopup = new RefuseMemberInputPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inputPopup.setOutSideTouchable(false);
        inputPopup.setOutSideDismiss(false);
        inputPopup.setPopupGravity(Gravity.CENTER);
        inputPopup.setListener(reason -> {
            // The keyboard is hidden while the popup's view is still attached, so its window token
            // is valid.
            showInput(inputPopup.getContentView());
            buildAutoParams(position, applyId, status, reason);
            inputPopup.dismiss();
        });
        inputPopup.showPopupWindow();
    }

    /**
     * Hides the soft keyboard bound to the given view's window; nothing happens if the input
     * service is unavailable.
     */
    private void showInput(View contentView) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
        }
    }

    @Override
    public void getUnreadNumSuc(ViolationUnreadNumEntity data) {

    }

    @Override
    public void setGroupApplyJoins(List<GroupApplyMember> lists, boolean isFirst, boolean isHaveMore) {
        // Both finish calls run whichever gesture started the load, so no spinner is left running.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();

        // Load-more stays enabled only while the response reports more pages.
        refreshLayout.setEnableLoadMore(isHaveMore);
        if (isFirst) {
            // A first page clears the old rows, so a refresh, search or filter change replaces the
            // list rather than extending it.
            mListAdapter.getDatas().clear();
            mListAdapter.notifyDataSetChanged();
            //初始化
            if (lists.size() > 0) {
                loadingLayout.setStatus(LoadingLayout.SUCCESS);
            } else {
                loadingLayout.setEmptyText(getString(R.string.no_data));
                loadingLayout.setStatus(LoadingLayout.EMPTY);
            }
        }
        // New rows are appended after the existing ones. For example, with 20 rows and 10 new,
        // positions 20 to 29 are inserted.
        int curSize = mListAdapter.getData().size();
        mListAdapter.getDatas().addAll(lists);
        mListAdapter.notifyItemRangeInserted(curSize, lists.size());
    }


    @Override
    public void onMemberHandle(int position, int status, String reason) {
        // Updates the row at the bound position in place and rebinds it, so the agree button shows
        // the new state.
        mListAdapter.getDatas().get(position).setStatus(status);
        mListAdapter.getDatas().get(position).setReason(reason);
        mListAdapter.notifyItemChanged(position);
        // Only an approval leads to the follow-up join request; refusals stop here.
        if (status == 1) {
            //同意后直接加入群
            buildGroupJoinParams(mListAdapter.getData().get(position));
        }
    }


    /**
     * A non-cancelable confirmation; the positive button sends the decision and closes the dialog.
     */
    public void showConfirmDialog(int position, String id, String txt, int status, String reason) {
        ExitConfirmDialog dialog = new ExitConfirmDialog();
        dialog.setCancelable(false);
        dialog.setMessage(txt);
        if (dialog.isAdded()) {
            dialog.dismiss();
            return;
        }
        dialog.setPositiveClickListener(() -> {
            buildAutoParams(position, id, status, reason);
            dialog.dismiss();
        });
        dialog.setNegativeClickListener(new DispatchingListener(dialog, 3));
        dialog.show(getSupportFragmentManager(), "ExitConfirmDialog");
    }
}
