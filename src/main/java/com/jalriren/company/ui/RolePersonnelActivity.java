/*
 * Shows a searchable, paged list of personnel, each with a role and a delete action, and an entry
 * point to add personnel. initView wires the widgets and requests page 1 through the presenter's
 * loadPersonnelList(pageIndex, userId, searchKeyword, status). The presenter answers through
 * showPersonnelList, which replaces or appends adapter data depending on the refresh layout's
 * state. Each full replace puts a blank entity at adapter position 0, which is drawn as a title
 * row. The search button, the keyboard search action and the update event all reset to page 1
 * before reloading; showMessage drops the row at deletePosition.
 */
package com.jalriren.company.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.radius.RadiusTextView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.jalriren.company.R;
import com.jalriren.company.event.UpdateDataRoleEvent;
import com.jalriren.company.mvp.RolePersonnelCovenant;
import com.jalriren.company.mvp.RolePersonnelPresenter;
import com.jalriren.company.view.TipsPopup;
import com.garrerix.entity.company.PersonnelListEntity;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.SizeUtil;
import com.belratro.common.widget.LoadingLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the presenter's view and as the click handler for the search button and the add
 * button.
 */
public class RolePersonnelActivity extends BaseMvpActivity<RolePersonnelPresenter> implements RolePersonnelCovenant.MvpView, View.OnClickListener {

    /**
     * 初始值
     */
    public static final int INITIAL_VALUE = 0x0;

    /**
     * 刷新
     */
    private SmartRefreshLayout refreshLayout;
    /**
     * 数据列表
     */
    private RecyclerView recyclerView;

    /**
     * 搜索框
     */
    private EditText searchInput;
    /**
     * 搜索按钮
     */
    private RadiusTextView searchButton;

    /**
     * loading
     */
    private LoadingLayout loadingLayout;

    /**
     * 页码
     */
    private int pageIndex;

    /**
     * 适配器
     */
    private RecyclerCommonAdapter adapter;

    /**
     * 搜索关键字
     */
    private String searchKeyword;

    /**
     * 数据
     */
    private List personnelList;

    /**
     * Read from the launch extras under "userId". It is sent with every list request and passed on
     * to the personnel selection screen.
     */
    private String userId;

    /**
     * Read from the launch extras under "status" and only forwarded to list requests.
     */
    private String status;

    /**
     * Adapter index of the row that showMessage removes. It counts the title row at 0, so the
     * first person is at 1, and it must be set before showMessage runs.
     */
    public int deletePosition;

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        // Without extras, userId and status stay null and are sent as null to every load.
        if (getIntent() != null && getIntent().getExtras() != null) {
            userId = getIntent().getExtras().getString("userId");
            status = getIntent().getExtras().getString("status");
        }
    }

    @Override
    public RolePersonnelPresenter createPresenter() {
        RolePersonnelPresenter presenter = new RolePersonnelPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_role_personnel;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        searchInput = findViewById(R.id.et_search);
        searchButton = findViewById(R.id.rtv_search);

        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this, 3));
        searchButton.setOnClickListener(this);

        recyclerView = findViewById(R.id.recycler);
        refreshLayout = findViewById(R.id.refreshLayout);
        loadingLayout = findViewById(R.id.loadingLayout);

        //列表
        recyclerView.setLayoutManager(new LinearLayoutManager(getMContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Data rows (position greater than 0) get 16dp side insets here. The title row at
                // 0 instead pads its own inner layout in convert.
                int position = parent.getChildLayoutPosition(view);
                if (position > 0) {
                    outRect.set(SizeUtil.dp2px(16), 0, SizeUtil.dp2px(16), 0);
                }
            }
        });
        // The adapter starts empty and holds raw Objects. convert casts each one to
        // PersonnelListEntity.
        recyclerView.setAdapter(adapter = new RecyclerCommonAdapter(getMContext(), R.layout.item_role_personnel_list, new ArrayList()) {
            @Override
            public void convert(RecyclerViewHolder helper, Object item, int position) {
                PersonnelListEntity model = (PersonnelListEntity) item;
                // Position 0 is the blank placeholder entity, so none of its fields are bound.
                // Only its layout padding is set.
                if (position > 0) {
                    ImageView ivSelect = helper.getView(R.id.iv_select);
                    helper.setText(R.id.tv_name, model.getName());
                    helper.setText(R.id.tv_phone, model.getMobile());
                    helper.setText(R.id.tv_role, model.getRoleName());
                    helper.setText(R.id.tv_del, "删除权限");
                    helper.setOnClickListener(R.id.tv_del, new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            TipsPopup tipsPopup = new TipsPopup(RolePersonnelActivity.this, "是否删除权限", "取消", "确定");
                            // The confirm listener receives this row's position and model, so that
                            // position must stay current; showMessage rebinds the later rows for
                            // this reason.
                            tipsPopup.setDefineListener(new RolePersonnelClickListener(RolePersonnelActivity.this, position, model));
                            tipsPopup.showPopupWindow();
                        }
                    });
                    // The icon follows the entity's isSelect flag and is reset on every bind,
                    // because recycled holders keep their last drawable.
                    if (model.isSelect()) {
                        ivSelect.setImageDrawable(ContextCompat.getDrawable(RolePersonnelActivity.this, com.garrerix.iresource.R.drawable.select_personnel_icon));
                    } else {
                        ivSelect.setImageDrawable(ContextCompat.getDrawable(RolePersonnelActivity.this, com.garrerix.iresource.R.drawable.no_select_personnel_icon));
                    }

                } else {
                    LinearLayout layout = helper.getView(R.id.ll_layout);
                    layout.setPadding(SizeUtil.dp2px(16), 0, SizeUtil.dp2px(16), 0);
                }
            }

            //多布局适配
            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // View type 0x01 is produced only for position 0 by getItemViewType below. Every
                // other type falls back to the base layout, item_role_personnel_list.
                if (viewType == 0x01) {
                    return setLayoutId(parent, viewType, R.layout.item_role_personnel_title);
                }
                return super.onCreateViewHolder(parent, viewType);
            }

            //根据type跟新布局
            @Override
            public int getItemViewType(int position) {
                if (position == 0) {
                    return 0x01;
                }
                return 0x02;
            }
        });
        // Tapping a row does nothing; only the delete text inside the row reacts.
        adapter.setOnItemClickListener(((view, holder, position) -> {

        }));
        //刷新上拉加载配置
        initBaRefresh(refreshLayout);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The next page is asked for only if the last delivered page had items. pageIndex
                // is raised before the request and lowered again in showPersonnelList if it fails;
                // for example, with page 3 shown, a failed request for page 4 leaves pageIndex at
                // 3.
                if (personnelList != null && personnelList.size() > 0) {
                    pageIndex++;
                    mvpPresenter.loadPersonnelList(pageIndex, userId, searchKeyword, status);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull to refresh restarts at page 1 and keeps the current keyword.
                pageIndex = 1;
                mvpPresenter.loadPersonnelList(pageIndex, userId, searchKeyword, status);
            }
        });

        findViewById(R.id.tv_add).setOnClickListener(this);
        //默认启动加载数据
        pageIndex = 1;
        // First load. searchKeyword is still null here, not an empty string.
        mvpPresenter.loadPersonnelList(1, userId, searchKeyword, status);
    }

    //点击事件
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rtv_search) {
            // The keyword is fixed at click time, and an empty input gives "". Paging restarts at
            // 1.
            searchKeyword = searchInput.getText().toString();
            pageIndex = 1;
            mvpPresenter.loadPersonnelList(1, userId, searchKeyword, status);
        } else if (v.getId() == R.id.tv_add) {
            Bundle bundle = new BundleBuilder().putString("userId", userId).create();
            // Only userId is passed to the selection route.
            JumpUtil.Companion.jumpTo("/module_company/selectPersonnel", bundle);
        }
    }

    @Override
    public void setTitleBar() {
        this.titleBar.y("员工角色");
        this.titleBar.z(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_333333));
    }

    /**
     * With success and refreshing, the data is replaced by a placeholder plus the page; for
     * example, 10 entities give 11 adapter items. With success and loading more, the page is
     * appended with no placeholder, so 10 more give 21. Failures are split by the PAGE_DATA_EMPTY
     * code.
     */
    @Override
    public void showPersonnelList(List list, boolean isSuccess, BaseModel baseModel) {
        if (isSuccess) {
            this.personnelList = list;
            // Leaves the loading indicator shown before the first result arrives.
            if (loadingLayout.getStatus() == LoadingLayout.LOADING) {
                loadingLayout.setStatus(LoadingLayout.SUCCESS);
            }
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                loadingLayout.setStatus(LoadingLayout.SUCCESS);
                refreshLayout.finishRefresh(true);
                adapter.getDatas().clear();
                adapter.getDatas().add(new PersonnelListEntity());
                adapter.getDatas().addAll(this.personnelList);
                adapter.notifyDataSetChanged();

            } else if (refreshLayout.getState() == RefreshState.Loading) {

                adapter.getDatas().addAll(this.personnelList);
                adapter.notifyDataSetChanged();
                // An empty appended page ends load more, so it is not triggered again.
                if (this.personnelList.size() <= 0) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore(true);
                }
            } else {
                // Neither refreshing nor loading covers the first load, a search and the event
                // reload. These replace the data and also clear the no-more-data flag, so paging
                // works again after a new search.
                loadingLayout.setStatus(LoadingLayout.SUCCESS);
                refreshLayout.finishRefresh(true);
                refreshLayout.setNoMoreData(false);
                adapter.getDatas().clear();
                adapter.getDatas().add(new PersonnelListEntity());
                adapter.getDatas().addAll(this.personnelList);
                adapter.notifyDataSetChanged();
            }
        } else {
            // An empty-data code is not an error. A refresh clears the rows and shows the empty
            // view with the server message, load more is marked finished, and other loads show the
            // empty view.
            if (BaseConstants.PAGE_DATA_EMPTY == baseModel.getCode()) {
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(true);
                    if (adapter.getDatas().size() > 0) {
                        adapter.getDatas().clear();
                        adapter.notifyDataSetChanged();
                    }
                    loadingLayout.setStatus(LoadingLayout.EMPTY);
                    loadingLayout.setEmptyText(baseModel.getMsg());
                } else if (refreshLayout.getState() == RefreshState.Loading) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    loadingLayout.setStatus(LoadingLayout.EMPTY);
                    loadingLayout.setEmptyText(baseModel.getMsg());
                }
            } else {
                // Other failures show a toast. A failed load more rolls pageIndex back so a retry
                // asks for the same page. The error view appears only when the adapter has nothing
                // to show.
                showToast(baseModel.getMsg());
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(false);
                }
                if (refreshLayout.getState() == RefreshState.Loading) {
                    pageIndex--;
                    refreshLayout.finishLoadMore(false);
                }
                if (adapter.getDatas().size() <= 0) {
                    loadingLayout.setStatus(LoadingLayout.ERROR);
                    loadingLayout.setErrorText(baseModel.getMsg());
                }
            }
        }

    }

    /**
     * Only IME_ACTION_SEARCH is handled. It hides the keyboard and reloads like the search button,
     * and returns true to consume the action. Any other action returns false and is left to
     * default handling.
     */
    public static boolean onSearchAction(RolePersonnelActivity activity, int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideSoftInput(activity.searchInput);
            activity.searchKeyword = activity.searchInput.getText().toString();
            activity.pageIndex = 1;
            activity.mvpPresenter.loadPersonnelList(1, activity.userId, activity.searchKeyword, activity.status);
            return true;
        }
        return false;
    }

    @Override
    public boolean isRegisterEventBus() {
        // Opting in here is what lets updateData receive UpdateDataRoleEvent.
        return true;
    }

    @Subscribe
    public void updateData(UpdateDataRoleEvent model) {
        // Clearing the input makes the keyword "", so the reload ignores any earlier search.
        searchInput.setText("");
        searchKeyword = searchInput.getText().toString();
        pageIndex = 1;
        mvpPresenter.loadPersonnelList(1, userId, searchKeyword, status);
    }

    @Override
    public void showMessage(String msg) {
        // After the toast, the row at deletePosition is removed. The rows from there to the end
        // are then rebound so their captured positions shift down; for example, with 6 items and
        // deletePosition 2, the size becomes 5 and 3 rows from index 2 are rebound.
        showToast(msg);
        adapter.getDatas().remove(deletePosition);
        adapter.notifyItemRemoved(deletePosition);
        adapter.notifyItemRangeChanged(deletePosition, adapter.getDatas().size() - deletePosition);
    }


}
