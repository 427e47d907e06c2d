package com.jalriren.company.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.radius.RadiusTextView;
import com.jalriren.company.R;
import com.jalriren.company.convenant.MineCpyMaCovenant;
import com.jalriren.company.presenter.MineCpyPresenter;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.LawUserIdentity;
import com.belratro.common.event.CpyRefreshEvent;
import com.belratro.common.event.RefreshCopyMaEvent;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.widget.LoadingLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Screen listing the user's company identities. The selected identity sets the unread-apply badge
 * and the target of the apply-list button.
 */
public class MineCpyMaActivity
        extends BaseMvpActivity
        implements MineCpyMaCovenant.MvpView {

    /**
     * Index used when no loaded identity is flagged as selected.
     */
    public static final int DEFAULT_INDEX = 0;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public LoadingLayout loadingLayout;
    public RecyclerCommonAdapter adapter;
    public final ArrayList<LawUserIdentity> identities = new ArrayList<>();
    /**
     * Index into the adapter data. It is checked against the list size before use, because deletes
     * can shrink the list.
     */
    public int selectedPosition = DEFAULT_INDEX;
    public RadiusTextView notifyUnreadView;
    /**
     * Set whenever the list or selection changes, so that closing the screen posts a
     * CpyRefreshEvent.
     */
    public boolean changed = false;

    public LawUserIdentity currentIdentity;

    @NonNull
    @Override
    public final BasePresenter createPresenter() {
        // The view is attached before the presenter is returned, so results can reach this screen.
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
        recyclerView.addItemDecoration(new MineCpyMaActivity$1());
        recyclerView.setAdapter(adapter = new MineCpyMaActivity$2(this, getMContext(),
                R.layout.item_mine_ma_identity, new ArrayList<>()));
        adapter.setOnItemClickListener(new ClickDispatchListener(this, 5));
        initBaRefresh(refreshLayout);
        // Only pull-to-refresh is used, because the whole list comes back in one request.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshLoadMoreListener(new MineCpyMaActivity$3(this));

        loadingLayout.setStatus(4);
        findViewById(R.id.btnApplyList).setOnClickListener(new MineCpyMaActivity$4(this));
        findViewById(R.id.btnApplyJoin).setOnClickListener(new MineCpyMaActivity$5());
        // First load. Later loads come from pull-to-refresh and the event subscribers.
        loadIdentities();
    }

    public final void loadIdentities() {
        if (null != mvpPresenter) {
            ((MineCpyPresenter) mvpPresenter).getUserIdentityList(SerializableSpTools.getAuthInfo().getOriginId());
        }
    }

    @Override
    public final void onDestroy() {
        // Posted only when something changed, so a visit with no action triggers no reload
        // elsewhere.
        if (changed) {
            EventBus.getDefault().post(new CpyRefreshEvent());
        }
        super.onDestroy();
    }

    @Subscribe
    public void refreshIdentity(CpyRefreshEvent event) {
        // A reload counts as a change, so the refresh is passed on when this screen closes.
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
     * An identity with isReal other than 1 cannot be selected. Instead a popup offers to go and
     * verify it, and the current selection stays as it is.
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
        // Tapping the row that is already selected does nothing, so no duplicate switch request is
        // sent.
        if (position == activity.selectedPosition) {
            return;
        }
        // The old index can point past the end after a delete. It is cleared only if still in
        // range, and the switch request is sent either way.
        if (activity.selectedPosition < activity.adapter.getData().size()) {
            ((LawUserIdentity) activity.adapter.getData().get(activity.selectedPosition)).setSelected(false);
            activity.adapter.notifyItemChanged(activity.selectedPosition);
        }
        if (null != activity.mvpPresenter) {
            ((MineCpyPresenter) activity.mvpPresenter).identitySwitch(
                    ((LawUserIdentity) activity.adapter.getData().get(position)).getId());
        }
        if (position < activity.adapter.getData().size()) {
            ((LawUserIdentity) activity.adapter.getData().get(position)).setSelected(true);
            activity.adapter.notifyItemChanged(position);
            // The badge shows the new identity's apply count and is hidden when the count is zero.
            activity.notifyUnreadView.setText(String.valueOf(((LawUserIdentity) activity.adapter.getData().get(position)).getApplyCount()));
            activity.notifyUnreadView.setVisibility(((LawUserIdentity) activity.adapter.getData().get(position)).getApplyCount() > 0 ? View.VISIBLE : View.GONE);
        }
        // Stored even when the position was out of range. Every reader checks the bound first.
        activity.selectedPosition = position;
        activity.changed = true;
    }


    @Override
    public final void showUserIdentityList(List<LawUserIdentity> identityList, boolean isSuccess) {
        // Both are finished on every response, success or failure, so the refresh header stops
        // spinning.
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(true);

        if (isSuccess && null != identityList) {
            // identities holds its own copy of the result. The adapter data is refilled from it
            // below.
            identities.clear();
            identities.addAll(identityList);
            if (null == currentIdentity) {
                if (identities.size() > 0) {
                    int count = identities.size();
                    selectedPosition = DEFAULT_INDEX;
                    // The first identity flagged by the server wins. If none is flagged, index 0
                    // is used; for example, flags [false, true, true] give 1.
                    for (int i = 0; i < count; i++) {
                        if (identities.get(i).isSelect()) {
                            selectedPosition = i;
                            break;
                        }
                    }
                    identities.get(selectedPosition).setSelected(true);
                    notifyUnreadView.setText(String.valueOf(identities.get(selectedPosition).getApplyCount()));
                    notifyUnreadView.setVisibility(identities.get(selectedPosition).getApplyCount() > 0 ? View.VISIBLE : View.GONE);
                    loadingLayout.setStatus(0);
                    adapter.getDatas().clear();
                    adapter.getDatas().addAll(identities);
                    adapter.notifyDataSetChanged();
                } else {
                    loadingLayout.setStatus(1);
                    loadingLayout.setEmptyText("暂无数据");
                }

            } else {
                // The index moves only if the matching identity is verified. The search stops at
                // the first id match either way.
                for (int i = 0; i < identityList.size(); i++) {
                    if (identityList.get(i).getId().equals(currentIdentity.getId())) {
                        if (identityList.get(i).getIsReal() == 1) {
                            selectedPosition = i;
                        }
                        break;
                    }
                }
                identities.get(selectedPosition).setSelected(true);
                notifyUnreadView.setText(String.valueOf(identities.get(selectedPosition).getApplyCount()));
                notifyUnreadView.setVisibility(identities.get(selectedPosition).getApplyCount() > 0 ? View.VISIBLE : View.GONE);
                loadingLayout.setStatus(0);
                adapter.getDatas().clear();
                adapter.getDatas().addAll(identities);
                adapter.notifyDataSetChanged();
            }

        } else {
            //界面不刷新
            if (adapter.getData().size() == 0) {
                // Reached on failure or a null list. Rows already shown stay, and the empty state
                // appears only when there are none.
                loadingLayout.setStatus(1);
                loadingLayout.setEmptyText("暂无数据");
            }
        }

    }

    @Override
    public final void showDeleteResult(int pos, boolean success) {
        if (success) {
            changed = true;
            // pos was read when the button was clicked. The bound check skips a row that is
            // already gone.
            if (pos < adapter.getData().size()) {
                adapter.getData().remove(pos);
                adapter.notifyItemRemoved(pos);
                if (pos < selectedPosition) {
                    selectedPosition--;
                }
            }
            // Removing the last identity closes the screen. changed is already set, so onDestroy
            // posts the refresh.
            if (adapter.getData().size() == 0) {
                finish();
            }
        }
    }

    @Override
    public final void setTitleBar() {
        titleBar.y("管理我的企业");
        titleBar.z(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_333333));
    }


    public static void showExitOrDeleteDialog(int position, int type, MineCpyMaActivity activity, LawUserIdentity item) {
        // A type of 1 asks to exit the company; any other value asks to delete. The company name
        // goes into the message.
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
     * Uses the same type code as the dialog: 1 exits, anything else deletes. position is passed on
     * so the result can remove that row.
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

}
