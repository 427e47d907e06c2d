/*
 * Routes callbacks from many listener interfaces to code that belongs to a single target object,
 * so one class can serve as the listener for popups, pickers, dialogs, activities and OkHttp
 * factories. The constructor stores the target and an integer kind. Only onItemClick,
 * onOptionPicked and onCustomMessageClick switch on kind to choose both the cast type and the
 * static method to call. Every other callback casts target to one fixed type and ignores kind. The
 * target's runtime type must therefore match the cast of whichever branch runs, or the cast throws
 * ClassCastException.
 */
package com.garrerix.signature.view;

import android.app.Activity;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.garrerix.entity.DialogScaleBean;
import com.garrerix.popup.InviteMemberRiskPopup;
import com.garrerix.popup.ThreeCityPopup;
import com.garrerix.ui.activity.ai.LawsuitActivity;
import com.garrerix.ui.activity.im.GroupAdminAddUserActivity;
import com.garrerix.ui.dialog.CouponFilterPopup;
import com.garrerix.ui.dialog.JoinerGroupStatusPopup;
import com.garrerix.ui.fragment.user.RegisterSetPasswordFragment;
import com.garrerix.utils.SelectorViewUtil;
import com.garrerix.widget.ThreeCityLayoutUI;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.mv.BaseVMActivity;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.permission.PermissionUtils;
import com.belratro.common.widget.BottomItemPopup;
import com.belratro.common.widget.DropAllSelectPopupWindow;
import com.belratro.common.widget.DropDownAllSelectPopupWindow;
import com.belratro.common.widget.PublicTypePopup;
import com.belratro.common.widget.VideoSpeedPopup;
import com.tencent.qcloud.tim.tuikit.live.modules.liveroom.ui.widget.ExitConfirmDialog;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.Util;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;
import okhttp3.sse.EventSources;

/**
 * Forwards listener callbacks to the target object, chosen by kind.
 */
public final class DispatchingListener implements RecyclerCommonAdapter.OnItemClickListener, SelectorViewUtil.CustomSelectorViewListener, ExitConfirmDialog.NegativeClickListener, InviteMemberRiskPopup.ReadListener, ThreeCityPopup.ThreeCityListener, OnOptionPickedListener, OnDatePickedListener, CustomMessagePopup.CustomMessageClick, OnApplyWindowInsetsListener, EventListener.Factory, EventSource.Factory {
    /**
     * Object that receives the forwarded callback. For example, kind 1 in onItemClick needs a
     * VerifyListPopup here.
     */
    public final Object target;
    /**
     * Branch selector that only the three switching callbacks read. Any value they don't list
     * falls through to their default branch.
     */
    public final int kind;

    public DispatchingListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onItemClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {
        // Each listed kind casts target to a specific popup or layout class. Every unlisted kind,
        // such as 2, reaches the default and is treated as a VideoSpeedPopup.
        switch (kind) {
            case 0: {
                SignatureSignPopup.forwardItemClick((SignatureSignPopup) target, itemView, viewHolder, position);
            }
            break;
            case 1: {
                // Kind 1 ends in VerifyListPopup's private notifyItemClick, the same handler that
                // popup registers on its own adapter.
                VerifyListPopup.dispatchItemClick((VerifyListPopup) target, itemView, viewHolder, position);
            }
            break;
            case 5: {
                CouponFilterPopup.dispatchItemClick((CouponFilterPopup) target, itemView, viewHolder, position);
            }
            break;
            case 6: {
                JoinerGroupStatusPopup.dispatchItemClick((JoinerGroupStatusPopup) target, itemView, viewHolder, position);
            }
            break;
            case 11: {
                ThreeCityLayoutUI.onItemClick((ThreeCityLayoutUI) target, itemView, viewHolder, position);
            }
            break;
            case 15: {
                BottomItemPopup.dispatchItemClick((BottomItemPopup) target, itemView, viewHolder, position);
            }
            break;
            case 16: {
                DropAllSelectPopupWindow.onItemClick((DropAllSelectPopupWindow) target, itemView, viewHolder, position);
            }
            break;
            case 17: {
                DropDownAllSelectPopupWindow.onItemClick((DropDownAllSelectPopupWindow) target, itemView, viewHolder, position);
            }
            break;
            case 18: {
                PublicTypePopup.dispatchItemClick((PublicTypePopup) target, itemView, viewHolder, position);
            }
            break;
            default: {
                VideoSpeedPopup.dispatchItemClick((VideoSpeedPopup) target, itemView, viewHolder, position);
            }
        }
    }

    @Override
    public void onOptionPicked(int selectedPosition, Object item) {
        // Kind 8 treats target as a custom selector listener. Any other kind treats it as a sex
        // selector listener and receives the same position and item.
        switch (kind) {
            case 8: {
                SelectorViewUtil.dispatchCustomSelection((SelectorViewUtil.CustomSelectorViewListener) target, selectedPosition, item);
            }
            break;
            default: {
                SelectorViewUtil.dispatchSexSelection((SelectorViewUtil.SexSelectorViewListener) target, selectedPosition, item);
            }
        }
    }

    @Override
    public void onClick() {
        ((ExitConfirmDialog) target).dismiss();
    }

    @Override
    public void onRead(boolean isRead) {
        GroupAdminAddUserActivity.dispatchRead((GroupAdminAddUserActivity) target, isRead);
    }

    @Override
    public void onDefine(String yearTv, String monthTv, String dayTv, String hourTv, String minuteTv, String secondTv) {
        RegisterSetPasswordFragment.onCitySelected((RegisterSetPasswordFragment) target, yearTv, monthTv, dayTv, hourTv, minuteTv, secondTv);
    }

    @Override
    public void onDatePicked(int year, int month, int day) {
        SelectorViewUtil.dispatchTimeSelection((SelectorViewUtil.TimeSelectorViewListener) target, year, month, day);
    }

    @Override
    public void onCustomMessageClick(View view) {
        // Kind 12 hands the view to the activity's confirm-popup handler. Every other kind only
        // needs target to be an Activity and opens its settings through PermissionUtils.
        switch (kind) {
            case 12: {
                BaseMvpActivity.dispatchConfirmPopClick((BaseMvpActivity) target, view);
            }
            break;
            default: {
                PermissionUtils.INSTANCE.jumpToSettings((Activity) target);
            }
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Returns exactly what applyInsets returns, so whether the insets are consumed is decided
        // there.
        return BaseVMActivity.applyInsets((BaseVMActivity) target, view, insets);
    }

    @Override
    public void onSelectorView(DialogScaleBean dialogScaleBean) {
        LawsuitActivity.handleTypeSelected((LawsuitActivity) target, dialogScaleBean);
    }

    @Override
    public EventListener create(Call call) {
        // Wraps the single target EventListener in a factory and asks it for the listener for this
        // call.
        return Util.asFactory((EventListener) target).create(call);
    }

    @Override
    public EventSource newEventSource(Request request, EventSourceListener listener) {
        // Builds a new SSE factory from the target client on every call instead of keeping one,
        // then opens the event source with the given request and listener.
        return EventSources.createFactory((OkHttpClient) target).newEventSource(request, listener);
    }
}
