/*
 * Handles the keyboard action of the search fields on six screens by casting the stored
 * BaseMvpActivity to the screen that type implies. Types 1, 3 and 4 delegate to each screen's
 * onSearchAction. Types 0, 2 and the default act only on IME_ACTION_SEARCH: they hide the keyboard
 * and return true, and for other actions they return false, leaving the action unconsumed. Type 2
 * and the default post the entered text on the default EventBus as a PersonnelListEvent or a
 * SigningCenterListEvent, while type 0 opens the knowledge search route.
 */
package com.jalriren.company.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.jalriren.company.event.PersonnelListEvent;
import com.jalriren.company.event.SigningCenterListEvent;
import com.garrerix.iresource.R;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;

import org.greenrobot.eventbus.EventBus;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final BaseMvpActivity activity;
    public final int type;

    public SearchEditorActionListener(BaseMvpActivity baseMvpActivity, int i) {
        this.type = i;
        this.activity = baseMvpActivity;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        switch (this.type) {
            case 0:
                ComplianceKnowLibraryActivity libraryActivity = (ComplianceKnowLibraryActivity) this.activity;
                // An empty field shows a toast and opens nothing. Otherwise the search screen
                // opens with the text as searchStr and the activity's userId. Either way the
                // keyboard is hidden first and the action counts as handled.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(libraryActivity.searchEdit);
                    if (com.aliyun.auikits.aiagent.CommonCalls.isTextEmpty(libraryActivity.searchEdit)) {
                        libraryActivity.showToast(libraryActivity.getString(R.string.search_key_no_data));
                    } else {
                        JumpUtil.Companion.jumpTo("/module_company/complianceKnowSearch", new BundleBuilder().putString("searchStr", libraryActivity.searchEdit.getText().toString()).putString("userId", libraryActivity.userId).create());
                    }
                    return true;
                }
                return false;
            case 1:
                return ComplianceKnowSearchActivity.onSearchAction((ComplianceKnowSearchActivity) this.activity, i);
            case 2:
                PersonnelManageActivity personnelManageActivity = (PersonnelManageActivity) this.activity;
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(personnelManageActivity.searchEdit);
                    // The text is posted as entered, even when empty, with no emptiness check as
                    // in type 0.
                    EventBus.getDefault().post(new PersonnelListEvent(personnelManageActivity.searchEdit.getText().toString()));
                    return true;
                }
                return false;
            case 3:
                return RolePersonnelActivity.onSearchAction((RolePersonnelActivity) this.activity, i);
            case 4:
                return SelectPersonnelActivity.onSearchAction((SelectPersonnelActivity) this.activity, i);
            default:
                SigningCenterActivity signingCenterActivity = (SigningCenterActivity) this.activity;
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(signingCenterActivity.searchEditText);
                    EventBus.getDefault().post(new SigningCenterListEvent(signingCenterActivity.searchEditText.getText().toString()));
                    return true;
                }
                return false;
        }
    }
}
