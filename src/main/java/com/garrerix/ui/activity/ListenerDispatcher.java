package com.garrerix.ui.activity;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.garrerix.entity.DialogScaleBean;
import com.garrerix.popup.ThreeCityPopup;
import com.garrerix.utils.SelectorViewUtil;
import com.garrerix.widget.im.CommentInputLayout;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.StateSwitchButton;

// Routes listener callbacks to the screen selected by index.
public final class ListenerDispatcher implements
        CustomMessagePopup.CustomMessageClick,
        ThreeCityPopup.ThreeCityListener,
        RecyclerCommonAdapter.OnItemClickListener,
        CommentInputLayout.SendContentListener,
        LoadingLayout.OnReloadListener,
        StateSwitchButton.OnStateChangeListener,
        SelectorViewUtil.CustomSelectorViewListener,
        NestedScrollView.OnScrollChangeListener {

    /**
     * Selects the branch in the switch-based callbacks. It must match the concrete type of target,
     * or the cast in that branch throws ClassCastException.
     */
    public final int index;
    public final Object target;

    public ListenerDispatcher(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void onCustomMessageClick(View v) {
        // Index 0 expects an OfficeRedActivity.PopupCallback, 8 a FaceBackActivity and 14 a
        // MyLetterActivity. Every other index is treated as a SystemSettingActivity.
        switch (index) {
            case 0: OfficeRedActivity.PopupCallback.handleMessageClick((OfficeRedActivity.PopupCallback) target, v); break;
            case 8: FaceBackActivity.handleMessageClick((FaceBackActivity) target, v); break;
            case 14: MyLetterActivity.handleMessageClick((MyLetterActivity) target, v); break;
            default: SystemSettingActivity.handleMessageClick((SystemSettingActivity) target, v); break;
        }
    }

    /**
     * Ignores index, so any dispatcher given this callback must hold a BindPhoneActivity.
     */
    @Override
    public void onDefine(String province, String proCode, String city, String cityCode,
                         String area, String areaCode) {
        BindPhoneActivity.handleCitySelected((BindPhoneActivity) target, province, proCode, city, cityCode, area, areaCode);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Indices 2, 4, 9, 10, 16 and 17 are named. Any other index casts target to
        // VideoMessageActivity.
        switch (index) {
            case 2: BusinessCircleActivity.handleItemClick((BusinessCircleActivity) target, view, holder, position); break;
            case 4: CaseLawListActivity.handleItemClick((CaseLawListActivity) target, view, holder, position); break;
            case 9: ForwardSelectFriendActivity.handleItemClick((ForwardSelectFriendActivity) target, view, holder, position); break;
            case 10: LawGroupActivity.handleItemClick((LawGroupActivity) target, view, holder, position); break;
            case 16: StartPayActivity.handleItemClick((StartPayActivity) target, view, holder, position); break;
            case 17: SystemPermissionActivity.handleItemClick((SystemPermissionActivity) target, view, holder, position); break;
            default: VideoMessageActivity.handleItemClick((VideoMessageActivity) target, view, holder, position); break;
        }
    }

    /**
     * Ignores index, so target must be a BindPhoneActivity's sibling type,
     * BusinessCircleDetailsActivity, here.
     */
    @Override
    public void onClick(View v, String types) {
        BusinessCircleDetailsActivity.handleSendContent((BusinessCircleDetailsActivity) target, v, types);
    }

    @Override
    public void onReload(View view) {
        // Indices 5, 6, 7 and 11 are named. All others fall through to SelectAddressActivity.
        switch (index) {
            case 5: ChangeListActivity.handleReload((ChangeListActivity) target, view); break;
            case 6: CustomerDemandActivity.handleReload((CustomerDemandActivity) target, view); break;
            case 7: DownloadContractActivity.handleReload((DownloadContractActivity) target, view); break;
            case 11: LawWorkOrderListActivity.handleReload((LawWorkOrderListActivity) target, view); break;
            default: SelectAddressActivity.handleReload((SelectAddressActivity) target, view); break;
        }
    }

    /**
     * Ignores index, so target must be a LawyerFaceInfoActivity.
     */
    @Override
    public void onStateChanged(boolean isChecked) {
        LawyerFaceInfoActivity.handleStateChanged((LawyerFaceInfoActivity) target, isChecked);
    }

    /**
     * Ignores index, so target must be a TextMakeActivity.
     */
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        TextMakeActivity.handleScrollChange((TextMakeActivity) target, v, scrollX, scrollY, oldScrollX, oldScrollY);
    }

    /**
     * Ignores index, so target must be a LiquidatedDamagesActivity.
     */
    @Override
    public void onSelectorView(DialogScaleBean bean) {
        LiquidatedDamagesActivity.handleSelectorView((LiquidatedDamagesActivity) target, bean);
    }
}
