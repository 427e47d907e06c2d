/*
 * Shows a department picker made of a horizontal breadcrumb of DeptInfoTitleEntity rows above a
 * list of DeptInfoEntity rows. beforeSetView reads the department list and a state int from the
 * intent extras, and initView then fills both the list adapter and navigationStack from
 * departmentList. Tapping a row's ll_next area does three things: it pushes that row's children
 * onto navigationStack, adds a breadcrumb title and puts the children in the list. Item clicks on
 * both lists go to DepartmentItemClickListener, with 0 passed for the breadcrumb and 1 for the
 * department list. navigationStack and the two adapters' data lists are the state that all of
 * these steps share.
 */
package com.jalriren.company.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalriren.company.R;
import com.garrerix.entity.company.DeptInfoEntity;
import com.garrerix.entity.company.DeptInfoTitleEntity;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseActivity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.SizeUtil;
import com.belratro.common.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class SelectDepartmentActivity extends BaseActivity {

    public RecyclerView titleRecyclerView;
    public RecyclerView departmentRecyclerView;

    public RecyclerCommonAdapter<DeptInfoEntity> departmentAdapter;
    public RecyclerCommonAdapter<DeptInfoTitleEntity> titleAdapter;
    /**
     * Holds one list per opened level: index 0 is the initial departmentList and each drill-down
     * adds the opened department's children, so in the shown code its size grows in step with the
     * breadcrumb entries.
     */
    public ArrayList<List<DeptInfoEntity>> navigationStack;


    public List<DeptInfoEntity> departmentList;
    /**
     * Stays 0 when there are no extras or no "state" key, because Bundle.getInt defaults to 0.
     */
    public int state=0;
    @Override
    public final void beforeSetView() {
        super.beforeSetView();
        if (getIntent() != null && getIntent().getExtras() != null) {
            // This is an unchecked cast, so the extra must hold a serializable List whose elements
            // are DeptInfoEntity.
            departmentList = (List<DeptInfoEntity>) getIntent().getExtras().getSerializable("departmentList");
            state = getIntent().getExtras().getInt("state");

        }
    }


    @Override
    public final int getLayout() {
        return R.layout.activity_select_department;
    }

    @Override
    public final void setTitleBar() {
        titleBar.y("选择部门");
        titleBar.A(false);
        titleBar.z(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_333333));
    }


    @Override
    public final void initView(Bundle savedInstanceState) {
        titleRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        departmentRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        LoadingLayout loadingLayout = (LoadingLayout) findViewById(R.id.loadingLayout);
        navigationStack = new ArrayList<>();
        // A span count of 1 with HORIZONTAL orientation puts all titles in one row that scrolls
        // sideways.
        titleRecyclerView.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
        titleRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every title except the last gets a 7dp gap on its right; with 3 titles,
                // positions 0 and 1 get the gap and position 2 gets none.
                if (parent.getChildLayoutPosition(view) != titleAdapter.getDatas().size() - 1) {
                    outRect.set(0, 0, SizeUtil.dp2px(7), 0);
                }
            }
        });
        titleAdapter = new RecyclerCommonAdapter<DeptInfoTitleEntity>(this,R.layout.item_department_title,new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, final DeptInfoTitleEntity deptInfoTitleEntity, final int i) {
                // The icon is hidden only at position 0, the root entry, and is shown on every
                // later entry.
                holder.setVisible(R.id.iv_img, i == 0 ? false : true);
                holder.setText(R.id.tv_title, deptInfoTitleEntity.getTitle());

                // Earlier breadcrumb entries are highlighted, the current one is plain
                if (titleAdapter.getDatas().size() <= 0) {
                    holder.setTextColor(R.id.tv_title, ContextCompat.getColor(SelectDepartmentActivity.this, com.dalrivia.module.ibase.R.color.c_666666));
                } else if (i < titleAdapter.getData().size() - 1) {
                    holder.setTextColor(R.id.tv_title, ContextCompat.getColor(SelectDepartmentActivity.this, com.garrerix.iresource.R.color.theme_3392FF));
                } else {
                    holder.setTextColor(R.id.tv_title, ContextCompat.getColor(SelectDepartmentActivity.this, com.dalrivia.module.ibase.R.color.c_666666));
                }
            }
        };

        titleRecyclerView.setAdapter(titleAdapter);
        titleAdapter.setOnItemClickListener(new DepartmentItemClickListener(this,0));
        titleAdapter.getDatas().clear();
        // Seeds the breadcrumb with a root entry that has an empty id, matching index 0 of
        // navigationStack, which is pushed at the end of initView.
        titleAdapter.getDatas().add(new DeptInfoTitleEntity("", "部门架构"));
        titleAdapter.notifyDataSetChanged();
        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(departmentRecyclerView);
        departmentAdapter = new RecyclerCommonAdapter<DeptInfoEntity>(this,R.layout.item_department_list,new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, DeptInfoEntity o, int i) {
                holder.setText(R.id.tv_title, o.getName());
                // ll_next is shown only for departments that have children, so drilling down is
                // offered only where there is a level below.
                if (o.getChildrenDepts().size() <= 0) {
                    holder.setVisible(R.id.ll_next, false);
                } else {
                    holder.setVisible(R.id.ll_next, true);
                }
                // Opens the sub-departments of the clicked entry and extends the breadcrumb
                holder.setOnClickListener(R.id.ll_next, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The i used here is the position captured when the row was bound, and the
                        // children check repeats the one made when binding.
                        if (departmentAdapter.getDatas().get(i) != null && departmentAdapter.getDatas().get(i).getChildrenDepts().size() > 0) {
                            navigationStack.add(departmentAdapter.getDatas().get(i).getChildrenDepts());
                            titleAdapter.getDatas().add(new DeptInfoTitleEntity(departmentAdapter.getDatas().get(i).getId(), departmentAdapter.getDatas().get(i).getName()));
                            ArrayList<DeptInfoEntity> childList = new ArrayList<>();
                            childList.addAll(departmentAdapter.getDatas().get(i).getChildrenDepts());
                            titleAdapter.notifyDataSetChanged();
                            // The children are copied out before clear(), because after clear()
                            // getDatas().get(i) no longer finds the tapped entity.
                            List<DeptInfoEntity> department = new ArrayList<>();
                            department.addAll(departmentAdapter.getDatas().get(i).getChildrenDepts());
                            departmentAdapter.getDatas().clear();
                            departmentAdapter.getDatas().addAll(department);
                            departmentAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        departmentRecyclerView.setAdapter(departmentAdapter);


        departmentRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each row is inset by 16dp on both the left and right sides.
                outRect.set(SizeUtil.dp2px(16), 0, SizeUtil.dp2px(16), 0);
            }
        });
        departmentAdapter.setOnItemClickListener(new DepartmentItemClickListener(this,1));
        // The root level is pushed before any drill-down, so its index 0 lines up with the root
        // breadcrumb entry.
        navigationStack.add(departmentList);
        departmentAdapter.getDatas().clear();
        // The entries are copied into the adapter's own ArrayList, so the clear() in a later
        // drill-down leaves departmentList, which is still referenced from navigationStack,
        // unchanged.
        departmentAdapter.getDatas().addAll(departmentList);
        departmentAdapter.notifyDataSetChanged();
    }
}
