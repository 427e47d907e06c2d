package com.jalriren.company.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalriren.company.event.SelectDepartmentEvent;
import com.garrerix.entity.company.DeptInfoTitleEntity;
import com.belratro.common.adapter.RecyclerCommonAdapter;

import java.util.ArrayList;
import java.util.Collection;

import org.greenrobot.eventbus.EventBus;

/**
 * kind picks which list this listener serves: 0 for the title path, any other value for the
 * department rows.
 */
public final class DepartmentItemClickListener implements RecyclerCommonAdapter.OnItemClickListener {
    public final int kind;
    public final SelectDepartmentActivity activity;

    public DepartmentItemClickListener(SelectDepartmentActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override // com.belratro.common.adapter.RecyclerCommonAdapter.OnItemClickListener
    public final void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
        int i2 = this.kind;
        if (i2 == 0) {
            // Title path click: go back to the chosen level and cut the title path after it
            // Do nothing until both the root department list and the title path hold entries.
            if (activity.departmentList.size() <= 0 || activity.titleAdapter.getDatas().size() <= 0) {
                return;
            }
            // The target list is copied before the adapter's list is cleared, so clearing cannot
            // empty the source if both are the same instance.
            ArrayList arrayList = new ArrayList();
            // Position 0 resets the stack to hold only the root list; any deeper position reads
            // navigationStack at the same index, so title positions and stack indexes must stay in
            // step.
            if (i == 0) {
                activity.navigationStack.clear();
                arrayList.addAll(activity.departmentList);
                activity.navigationStack.add(activity.departmentList);
            } else {
                arrayList.addAll((Collection) activity.navigationStack.get(i));
            }
            activity.departmentAdapter.getDatas().clear();
            activity.departmentAdapter.getDatas().addAll(arrayList);
            activity.departmentAdapter.notifyDataSetChanged();
            // Titles 0..i are kept: clicking position 1 of four titles keeps two.
            int i3 = i + 1;
            // The snapshot is taken before clearing because the loop below reads from it.
            ArrayList arrayList2 = new ArrayList();
            arrayList2.addAll(activity.titleAdapter.getData());
            activity.titleAdapter.getDatas().clear();
            for (int i4 = 0; i4 < i3; i4++) {
                activity.titleAdapter.getDatas().add((DeptInfoTitleEntity) arrayList2.get(i4));
            }
            activity.titleAdapter.notifyDataSetChanged();
        } else {
            // Department click: report the selection and close
            // Clicks on an empty list are ignored. Only states 0 and 1 post the selected name and
            // id; every state closes the screen.
            if (activity.departmentAdapter.getDatas().size() > 0) {
                if (activity.state == 0 || activity.state == 1) {
                    EventBus bus = EventBus.getDefault();
                    SelectDepartmentEvent event = new SelectDepartmentEvent();
                    event.departmentName = activity.departmentAdapter.getDatas().get(i).getName();
                    event.departmentId = activity.departmentAdapter.getDatas().get(i).getId();
                    bus.post(event);
                }
                activity.finish();
            }
        }
    }
}
