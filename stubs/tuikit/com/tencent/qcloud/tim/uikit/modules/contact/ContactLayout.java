// Stand-in for com.tencent.qcloud.tim.uikit.modules.contact.ContactLayout (TUIKit): a titled contact screen part holding a ContactListView.
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

public class ContactLayout extends LinearLayout {
    private final TextView titleBar;
    private final ContactListView contactListView;

    public ContactLayout(Context context) {
        this(context, null);
    }

    public ContactLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The title is a plain centred TextView in this stub, where TUIKit uses its
        // TitleBarLayout, with buttons on both sides.
        titleBar = new TextView(context);
        titleBar.setText("通讯录");
        titleBar.setGravity(Gravity.CENTER);
        addView(titleBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getPxByDp(48)));
        contactListView = new ContactListView(context);
        addView(contactListView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Loads the list of this kind (ContactListView.FRIEND_LIST). */
    public void initDefault(int dataSource) {
        contactListView.loadDataSource(dataSource);
    }

    public View getTitleBar() {
        return titleBar;
    }

    public ContactListView getContactListView() {
        return contactListView;
    }
}
