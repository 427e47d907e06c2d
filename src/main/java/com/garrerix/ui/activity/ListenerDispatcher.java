/*
 * Lets one object serve as any of eight listener types for many screens: the constructor stores a
 * target screen and an index, and each callback casts the target to the class it expects and calls
 * its handler. Callbacks with several possible receivers pick the class by index and send every
 * unlisted index to the default branch, while the rest ignore the index entirely. Because each
 * callback has its own set of indexes, an index is only meaningful for the callbacks whose switch
 * names that screen. A mismatched pair fails with ClassCastException when the callback fires, not
 * at construction.
 */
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
     * Chooses the branch in onCustomMessageClick, onItemClick and onReload; the other callbacks do
     * not read it.
     */
    public final int index;
    /**
     * Screen that receives the call; its runtime class must be the one the index selects in the
     * callback being used.
     */
    public final Object target;

    public ListenerDispatcher(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void onCustomMessageClick(View v) {
        // Index 0 expects an OfficeRedActivity, 8 a FaceBackActivity and 14 a
        // MyLetterActivity. Every other index is treated as a SystemSettingActivity.
        switch (index) {
            case 0: ((OfficeRedActivity) target).confirmFile(v); break;
            case 8: ((FaceBackActivity) target).closeAfterNotice(v); break;
            case 14: ((MyLetterActivity) target).createLetter(v); break;
            default: SystemSettingActivity.handleMessageClick((SystemSettingActivity) target, v); break;
        }
    }

    @Override
    public void onDefine(String province, String proCode, String city, String cityCode,
                         String area, String areaCode) {
        ((BindPhoneActivity) target).applyPickerCity(province, proCode, city, cityCode, area, areaCode);
    }

    /**
     * Indices 2, 4, 9, 10, 16 and 17 go to their named screens, and any other index, including 0,
     * goes to VideoMessageActivity. For example, index 16 with position 3 calls
     * toggleItemSelection on a StartPayActivity target with position 3.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        switch (index) {
            case 2: BusinessCircleActivity.openDetailsFromItemClick((BusinessCircleActivity) target, view, holder, position); break;
            case 4: ((CaseLawListActivity) target).openCaseLawDetail(position); break;
            case 9: ((ForwardSelectFriendActivity) target).handleItemClick(view, holder, position); break;
            case 10: LawGroupActivity.onGroupItemClicked((LawGroupActivity) target, view, holder, position); break;
            case 16: ((StartPayActivity) target).toggleItemSelection(view, holder, position); break;
            case 17: ((SystemPermissionActivity) target).onPermissionItemClick(view, holder, position); break;
            default: ((VideoMessageActivity) target).openVideoPlayList(view, holder, position); break;
        }
    }

    @Override
    public void onClick(View v, String types) {
        ((BusinessCircleDetailsActivity) target).sendComment(v, types);
    }

    /**
     * Indices 5, 6, 7 and 11 reload their named list screens; every other index reaches
     * SelectAddressActivity.reloadSearch.
     */
    @Override
    public void onReload(View view) {
        switch (index) {
            case 5: ((ChangeListActivity) target).requestFirstPage(view); break;
            case 6: ((CustomerDemandActivity) target).onReloadClick(view); break;
            case 7: DownloadContractActivity.reloadMineList((DownloadContractActivity) target, view); break;
            case 11: ((LawWorkOrderListActivity) target).resetAndLoad(view); break;
            default: ((SelectAddressActivity) target).reloadSearch(view); break;
        }
    }

    /**
     * The isChecked value is not forwarded; switchOnLineStatus is called on every state change.
     */
    @Override
    public void onStateChanged(boolean isChecked) {
        ((LawyerFaceInfoActivity) target).switchOnLineStatus();
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        TextMakeActivity.handleScrollChange((TextMakeActivity) target, v, scrollX, scrollY, oldScrollX, oldScrollY);
    }

    @Override
    public void onSelectorView(DialogScaleBean bean) {
        LiquidatedDamagesActivity.applyRateChoice((LiquidatedDamagesActivity) target, bean);
    }
}
