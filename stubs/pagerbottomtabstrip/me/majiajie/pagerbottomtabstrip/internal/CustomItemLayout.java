// Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip) CustomItemLayout: the row of bottom tab items,
// equally wide, one selected at a time.
package me.majiajie.pagerbottomtabstrip.internal;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

public class CustomItemLayout extends LinearLayout {

    /** The items, in order. */
    public final ArrayList<BaseTabItem> a = new ArrayList<>();
    /** Listeners told of selection changes. */
    public final List<OnTabItemSelectedListener> c = new ArrayList<>();
    /** The selected index: the first item once the items are in, -1 before. */
    public int d = -1;

    public CustomItemLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** Puts the items in, each taking an equal share of the width. */
    public void initialize(List<BaseTabItem> items) {
        removeAllViews();
        a.clear();
        a.addAll(items);
        for (int index = 0; index < a.size(); index++) {
            final int position = index;
            BaseTabItem item = a.get(index);
            item.setChecked(false);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelect(position);
                }
            });
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // The strip starts on its first item, without telling the listeners.
        d = a.isEmpty() ? -1 : 0;
        if (d == 0) {
            a.get(0).setChecked(true);
        }
    }

    public int getItemCount() {
        return a.size();
    }

    /** Selects the item at index and tells the listeners (onRepeat when it was already selected). */
    public void setSelect(int index) {
        if (index < 0 || index >= a.size()) {
            return;
        }
        if (index == d) {
            for (OnTabItemSelectedListener listener : new ArrayList<>(c)) {
                listener.onRepeat(index);
            }
            return;
        }
        int old = d;
        d = index;
        if (old >= 0 && old < a.size()) {
            a.get(old).setChecked(false);
        }
        a.get(index).setChecked(true);
        for (OnTabItemSelectedListener listener : new ArrayList<>(c)) {
            listener.onSelected(index, old);
        }
    }

    public void setHasMessage(int index, boolean hasMessage) {
        if (index >= 0 && index < a.size()) {
            a.get(index).setHasMessage(hasMessage);
        }
    }
}
