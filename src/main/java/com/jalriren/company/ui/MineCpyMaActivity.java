/*
 * Shows the user's company identities in a pull-to-refresh list where they can switch the active
 * identity, exit or delete one, and open the apply-list or join screens. The presenter is attached
 * in createPresenter and answers through showUserIdentityList and showDeleteResult.
 * selectedPosition tracks the highlighted row across these callbacks. The changed flag is set by
 * switches, deletions and refresh events, and onDestroy reads it to broadcast a CpyRefreshEvent.
 * The nested listener classes hold a reference to the activity and call its static helpers, which
 * take the activity as an argument.
 */
package com.jalriren.company.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.radius.RadiusTextView;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.jalriren.company.R;
import com.jalriren.company.convenant.MineCpyMaCovenant;
import com.jalriren.company.presenter.MineCpyPresenter;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.LawUserIdentity;
import com.belratro.common.event.CpyRefreshEvent;
import com.belratro.common.event.RefreshCopyMaEvent;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.SizeUtil;
import com.belratro.common.widget.LoadingLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineCpyMaActivity
        extends BaseMvpActivity
        implements MineCpyMaCovenant.MvpView {

    /**
     * Row that gets selected when no identity in a fresh list reports isSelect().
     */
    public static final int DEFAULT_INDEX = 0;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public LoadingLayout loadingLayout;
    public RecyclerCommonAdapter adapter;
    /**
     * Holds the last successful list; the adapter keeps its own list, which is refilled from this
     * one.
     */
    public final ArrayList<LawUserIdentity> identities = new ArrayList<>();
    /**
     * Index into the adapter's data of the highlighted identity. After deletions it can point past
     * the end, so readers check it against the data size first.
     */
    public int selectedPosition = DEFAULT_INDEX;
    public RadiusTextView notifyUnreadView;
    /**
     * Set whenever the list or the active identity may have changed; read only in onDestroy.
     */
    public boolean changed = false;

    /**
     * When non-null, showUserIdentityList keeps the row whose id matches this one selected,
     * instead of the row the server flags with isSelect().
     */
    public LawUserIdentity currentIdentity;

    @NonNull
    @Override
    public final BasePresenter createPresenter() {
        // The view is attached before the presenter is returned, so its callbacks can reach this
        // activity from the first request on.
        BasePresenter<MineCpyMaCovenant.MvpView, MineCpyMaCovenant.MvpStores> presenter = new MineCpyPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public final int getLayout() {
        return R.layout.activity_mine_cpy_ma;
    }

    @Override
    public final void initView(@Nullable Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.recycler);
        refreshLayout = findViewById(R.id.refreshLayout);
        loadingLayout = findViewById(R.id.loadingLayout);
        notifyUnreadView = findViewById(R.id.rtvNotifyUnread);

        recyclerView.setLayoutManager(new LinearLayoutManager(getMContext()));
        recyclerView.addItemDecoration(new IdentitySpacingDecoration());
        // The adapter starts with an empty list and gets its rows only when showUserIdentityList
        // succeeds.
        recyclerView.setAdapter(adapter = new IdentityAdapter(this, getMContext(),
                R.layout.item_mine_ma_identity, new ArrayList<>()));
        adapter.setOnItemClickListener(new ClickDispatchListener(this, 5));
        initBaRefresh(refreshLayout);
        // Only pull-to-refresh is used, and it reloads the whole list, so load-more stays off.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshLoadMoreListener(new IdentityRefreshListener(this));

        // The loading state shows until the first result switches it to SUCCESS or EMPTY.
        loadingLayout.setStatus(LoadingLayout.LOADING);
        findViewById(R.id.btnApplyList).setOnClickListener(new ApplyListClickListener(this));
        findViewById(R.id.btnApplyJoin).setOnClickListener(new ApplyJoinClickListener());
        loadIdentities();
    }

    /**
     * Asks the presenter for the identities of the origin id in the stored auth info; the answer
     * arrives in showUserIdentityList. It does nothing while the presenter is null.
     */
    public final void loadIdentities() {
        if (null != mvpPresenter) {
            ((MineCpyPresenter) mvpPresenter).getUserIdentityList(SerializableSpTools.getAuthInfo().getOriginId());
        }
    }

    @Override
    public final void onDestroy() {
        // Other subscribers are told to reload only when something on this screen actually
        // changed.
        if (changed) {
            EventBus.getDefault().post(new CpyRefreshEvent());
        }
        super.onDestroy();
    }

    @Subscribe
    public void refreshIdentity(CpyRefreshEvent event) {
        changed = true;
        loadIdentities();
    }

    @Subscribe
    public void refreshCompany(CpyRefreshEvent event) {

    }


    @Subscribe
    public void onRefreshData(RefreshCopyMaEvent refreshEvent) {
        changed = true;
        loadIdentities();
    }

    @Override
    public final boolean isRegisterEventBus() {
        return true;
    }


    /**
     * The tapped position must be a valid index, because row data is read before any range check.
     * For an unverified identity (isReal != 1) it only shows a prompt to verify and changes
     * nothing. Tapping the row that is already selected is ignored. Example: row 0 is selected and
     * the user taps verified row 2: row 0 is cleared, the switch for row 2's id is requested, row
     * 2 is marked, and the badge shows row 2's applyCount, for example 3 and visible, or hidden at
     * 0.
     */
    public static void selectIdentity(MineCpyMaActivity activity, int position) {
        if (1 != ((LawUserIdentity) activity.adapter.getData().get(position)).getIsReal()) {
            LawUserIdentity identity = ((LawUserIdentity) activity.adapter.getData().get(position));
            CustomMessagePopup indentityPop = new CustomMessagePopup(activity, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, "操作提示", "当前还未认证，请前往认证");
            indentityPop.setPopupGravity(Gravity.CENTER);
            indentityPop.setContentFontSize(14);
            indentityPop.setContentTextStyle(Typeface.NORMAL);
            indentityPop.setCancelContent("稍后认证");
            indentityPop.setConfirmContent("前往认证");
            indentityPop.setCustomMessageClick(new DialogClickListener(activity, identity, 1));
            indentityPop.showPopupWindow();

            return;
        }
        if (position == activity.selectedPosition) {
            return;
        }
        // The old index can point past the end after a delete. It is cleared only if still in
        // range, and the switch request is sent either way.
        if (activity.selectedPosition < activity.adapter.getData().size()) {
            ((LawUserIdentity) activity.adapter.getData().get(activity.selectedPosition)).setSelected(false);
            activity.adapter.notifyItemChanged(activity.selectedPosition);
        }
        // The switch request goes out before the local update, and the list is marked without
        // waiting for its result.
        if (null != activity.mvpPresenter) {
            ((MineCpyPresenter) activity.mvpPresenter).identitySwitch(
                    ((LawUserIdentity) activity.adapter.getData().get(position)).getId());
        }
        if (position < activity.adapter.getData().size()) {
            ((LawUserIdentity) activity.adapter.getData().get(position)).setSelected(true);
            activity.adapter.notifyItemChanged(position);
            activity.notifyUnreadView.setText(String.valueOf(((LawUserIdentity) activity.adapter.getData().get(position)).getApplyCount()));
            activity.notifyUnreadView.setVisibility(((LawUserIdentity) activity.adapter.getData().get(position)).getApplyCount() > 0 ? View.VISIBLE : View.GONE);
        }
        activity.selectedPosition = position;
        // Marks the screen so onDestroy broadcasts the switch.
        activity.changed = true;
    }


    /**
     * Both refresh indicators are finished first so the spinner stops on success and on failure. A
     * successful non-null list replaces identities, and the selection comes from currentIdentity
     * when it is set, or else from the first row with isSelect(). Example: three rows with row 1
     * flagged give selectedPosition 1, and with no flag it falls back to 0.
     */
    @Override
    public final void showUserIdentityList(List<LawUserIdentity> identityList, boolean isSuccess) {
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(true);

        if (isSuccess && null != identityList) {
            identities.clear();
            identities.addAll(identityList);
            if (null == currentIdentity) {
                if (identities.size() > 0) {
                    int count = identities.size();
                    selectedPosition = DEFAULT_INDEX;
                    for (int i = 0; i < count; i++) {
                        if (identities.get(i).isSelect()) {
                            selectedPosition = i;
                            break;
                        }
                    }
                    // The chosen row is marked before the copy into the adapter so the selection
                    // tick shows on the first bind.
                    identities.get(selectedPosition).setSelected(true);
                    notifyUnreadView.setText(String.valueOf(identities.get(selectedPosition).getApplyCount()));
                    notifyUnreadView.setVisibility(identities.get(selectedPosition).getApplyCount() > 0 ? View.VISIBLE : View.GONE);
                    loadingLayout.setStatus(LoadingLayout.SUCCESS);
                    adapter.getDatas().clear();
                    adapter.getDatas().addAll(identities);
                    adapter.notifyDataSetChanged();
                } else {
                    loadingLayout.setStatus(LoadingLayout.EMPTY);
                    loadingLayout.setEmptyText("暂无数据");
                }

            } else {
                // The loop stops at the first id match, but only moves the selection when that
                // identity is verified. Otherwise, or when nothing matches, selectedPosition keeps
                // its previous value.
                for (int i = 0; i < identityList.size(); i++) {
                    if (identityList.get(i).getId().equals(currentIdentity.getId())) {
                        if (identityList.get(i).getIsReal() == 1) {
                            selectedPosition = i;
                        }
                        break;
                    }
                }
                // This branch has no size check, so it relies on the list being non-empty and
                // selectedPosition being in range.
                identities.get(selectedPosition).setSelected(true);
                notifyUnreadView.setText(String.valueOf(identities.get(selectedPosition).getApplyCount()));
                notifyUnreadView.setVisibility(identities.get(selectedPosition).getApplyCount() > 0 ? View.VISIBLE : View.GONE);
                loadingLayout.setStatus(LoadingLayout.SUCCESS);
                adapter.getDatas().clear();
                adapter.getDatas().addAll(identities);
                adapter.notifyDataSetChanged();
            }

        } else {
            //界面不刷新
            if (adapter.getData().size() == 0) {
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText("暂无数据");
            }
        }

    }

    @Override
    public final void showDeleteResult(int pos, boolean success) {
        if (success) {
            changed = true;
            if (pos < adapter.getData().size()) {
                adapter.getData().remove(pos);
                adapter.notifyItemRemoved(pos);
                if (pos < selectedPosition) {
                    selectedPosition--;
                }
            }
            if (adapter.getData().size() == 0) {
                // With no identities left the screen closes, and onDestroy still broadcasts
                // because changed is already set.
                finish();
            }
        }
    }

    @Override
    public final void setTitleBar() {
        titleBar.y("管理我的企业");
        titleBar.z(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_333333));
    }


    /**
     * A type of 1 builds the exit wording and any other value the delete wording. The confirmation
     * is handed to CpyMessageClick with the same type, position and item.
     */
    public static void showExitOrDeleteDialog(int position, int type, MineCpyMaActivity activity, LawUserIdentity item) {
        CustomMessagePopup identityPop = new CustomMessagePopup(activity, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, "操作提示", type == 1 ? "确认退出 " + item.getCompanyName() + " ?" : "确认删除 " + item.getCompanyName() + " ?");

        identityPop.setPopupGravity(Gravity.CENTER);
        identityPop.setContentFontSize(14);
        identityPop.setCancelContent("取消");
        identityPop.setConfirmContent(type == 1 ? "确定退出" : "确定删除");
        identityPop.setContentStyle(Typeface.DEFAULT);
        identityPop.setCustomMessageClick(new CpyMessageClick(type, position, activity, item));
        identityPop.showPopupWindow();
    }


    /**
     * A type of 1 calls deleteEmployee and any other value calls deleteCompany; both pass the row
     * position with the identity id. Nothing is sent while the presenter is null.
     */
    public static void dispatchIdentityAction(final int type, final int position, MineCpyMaActivity activity, LawUserIdentity item) {
        if (null != activity.mvpPresenter) {
            if (type == 1) {
                //退出企业
                ((MineCpyPresenter) activity.mvpPresenter).deleteEmployee(position, item.getId());
            } else {
                ((MineCpyPresenter) activity.mvpPresenter).deleteCompany(position, item.getId());
            }
        }

    }

    //间隔
    private static final class IdentitySpacingDecoration extends RecyclerView.ItemDecoration {
        public IdentitySpacingDecoration() {
        }

        @Override
        public final void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
            super.getItemOffsets(rect, view, recyclerView, state);
            // Each row gets 16dp on the left, top and right and none below, so the rows are spaced
            // by their top offsets alone.
            rect.set(SizeUtil.dp2px(16.0f), SizeUtil.dp2px(16.0f), SizeUtil.dp2px(16.0f), 0);
        }
    }

    private static final class IdentityAdapter extends RecyclerCommonAdapter<LawUserIdentity> {

        public final MineCpyMaActivity activity;

        public IdentityAdapter(MineCpyMaActivity mineCpyMaActivity, Context context, int layoutId, ArrayList arrayList) {
            super(context, layoutId, arrayList);
            this.activity = mineCpyMaActivity;
        }

        @Override
        public final void convert(@NonNull RecyclerViewHolder holder, @NonNull LawUserIdentity item, int position) {
            // The row's controls depend on two fields. The employee name is hidden when source is
            // "1". The role text shows only for verified identities. The exit button is always
            // hidden. The delete button shows only for an unverified identity whose source is "1".
            holder.setImageResource(R.id.ivRole, item.getIsCompany() ? R.mipmap.ic_identity_cpy : R.mipmap.ic_identity_emp);
            holder.setText(R.id.tv_company_name, TextUtils.isEmpty(item.getCompanyName()) ? "" : item.getCompanyName());
            holder.setText(R.id.tvEmpName, TextUtils.isEmpty(item.getName()) ? "" : item.getName());
            holder.setVisible(R.id.tvEmpName, !"1".equals(item.getSource()));
            holder.setImageResource(R.id.iv_verify_status, item.getIsReal() == 1 ? R.mipmap.ic_has_verify : R.mipmap.ic_no_verify);
            holder.setText(R.id.tvRole, !TextUtils.isEmpty(item.getRoleName()) ? item.getRoleName() : "");
            holder.setVisible(R.id.tvRole, item.getIsReal() == 1);
            LoggerUtil.d("dddd", " 选中  sel = " + item.isCompany());
            holder.setVisible(R.id.ivSel, item.isSelected());
            holder.setVisible(R.id.btnExit, false);
            holder.setVisible(R.id.btnDel, item.getIsReal() != 1 && "1".equals(item.getSource()));
            // The listeners keep the holder, not the position, and read getAdapterPosition at
            // click time, so the index reflects any rows removed since the bind.
            holder.setOnClickListener(R.id.btnExit, new ExitClickListener(this, item, holder));
            holder.setOnClickListener(R.id.btnDel, new DeleteClickListener(this, item, holder));
        }

        private static final class ExitClickListener extends NoDoubleClickListener {

            public final IdentityAdapter adapter;

            public final LawUserIdentity identity;

            public final RecyclerViewHolder holder;

            public ExitClickListener(IdentityAdapter adapter, LawUserIdentity lawUserIdentity, RecyclerViewHolder recyclerViewHolder) {
                this.adapter = adapter;
                this.identity = lawUserIdentity;
                this.holder = recyclerViewHolder;
            }

            @Override
            public final void onNoDoubleClick(View view) {
                MineCpyMaActivity mineCpyMaActivity = this.adapter.activity;
                // Type 1 selects the exit wording and the deleteEmployee request.
                MineCpyMaActivity.showExitOrDeleteDialog(this.holder.getAdapterPosition(), 1, mineCpyMaActivity, this.identity);
            }
        }

        private static final class DeleteClickListener extends NoDoubleClickListener {

            public final IdentityAdapter adapter;

            public final LawUserIdentity identity;

            public final RecyclerViewHolder holder;

            public DeleteClickListener(IdentityAdapter adapter, LawUserIdentity lawUserIdentity, RecyclerViewHolder recyclerViewHolder) {
                this.adapter = adapter;
                this.identity = lawUserIdentity;
                this.holder = recyclerViewHolder;
            }

            @Override
            public final void onNoDoubleClick(View view) {
                MineCpyMaActivity mineCpyMaActivity = this.adapter.activity;
                // Type 2 takes the non-exit branch in both static helpers, which means the delete
                // wording and deleteCompany.
                MineCpyMaActivity.showExitOrDeleteDialog(this.holder.getAdapterPosition(), 2, mineCpyMaActivity, this.identity);
            }
        }
    }

    //刷新
    private static final class IdentityRefreshListener implements OnRefreshLoadMoreListener {

        public final MineCpyMaActivity activity;

        public IdentityRefreshListener(MineCpyMaActivity mineCpyMaActivity) {
            this.activity = mineCpyMaActivity;
        }

        @Override
        public final void onRefresh(@NonNull RefreshLayout refreshLayout) {
            int i = MineCpyMaActivity.DEFAULT_INDEX;
            // Pull-to-refresh reloads the complete identity list.
            this.activity.loadIdentities();
        }

        @Override
        public final void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        }
    }

    private static final class ApplyListClickListener extends NoDoubleClickListener {

        public final MineCpyMaActivity activity;

        public ApplyListClickListener(MineCpyMaActivity mineCpyMaActivity) {
            this.activity = mineCpyMaActivity;
        }

        @Override
        public final void onNoDoubleClick(View view) {
            // selectedPosition can be stale after deletions, so the jump happens only when it is
            // still in range. It passes the selected identity's id as userId.
            if (activity.selectedPosition < activity.adapter.getData().size()) {
                JumpUtil.Companion.jumpTo("/module_company/applyJoinCpyList", new BundleBuilder().putString("userId", ((LawUserIdentity) activity.adapter.getData().get(activity.selectedPosition)).getId()).create());
            }
        }
    }

    //申请加入公司
    private static final class ApplyJoinClickListener extends NoDoubleClickListener {
        public ApplyJoinClickListener() {
        }

        @Override
        public final void onNoDoubleClick(View view) {
            // Opens the join-company route with no extras.
            JumpUtil.Companion.jumpTo("/module_company/joinCompany");
        }
    }

}
