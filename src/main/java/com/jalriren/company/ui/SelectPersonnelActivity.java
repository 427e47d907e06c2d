/*
 * Shows a paged, searchable list of personnel and lets the user pick one or several people. What
 * happens with the pick depends on an integer mode passed in the launching intent. The presenter
 * fetches pages and calls back into showPersonnelList. That callback rebuilds or extends the
 * adapter's data, always keeping a blank placeholder entity at index 0 that renders as the column
 * header. A selection is confirmed either through the tips popup or through the bottom add bar.
 * Depending on the mode, it is returned to the caller as an activity result, forwarded to the
 * new-sign screen, or sent to the presenter as a comma-joined id string for role assignment.
 */
package com.jalriren.company.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.radius.RadiusTextView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.jalriren.company.R;
import com.jalriren.company.event.UpdateDataRoleEvent;
import com.jalriren.company.event.UpdatePersonnelListEvent;
import com.jalriren.company.mvp.SelectPersonnelCovenant;
import com.jalriren.company.mvp.SelectPersonnelPresenter;
import com.jalriren.company.view.TipsPopup;
import com.garrerix.entity.company.IsInitContractEntity;
import com.garrerix.entity.company.PersonnelListEntity;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.NoDoubleClickUtils;
import com.belratro.common.utils.SizeUtil;
import com.belratro.common.widget.LoadingLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Plays the view role for SelectPersonnelPresenter. It also handles clicks on the search button
 * and the bottom add text.
 */
public class SelectPersonnelActivity extends BaseMvpActivity implements SelectPersonnelCovenant.MvpView, View.OnClickListener {

    /**
     * Owner id passed with every page request, with the role assignment, and on to the new-sign
     * screen.
     */
    public String userId;
    public IsInitContractEntity businessData;
    /**
     * Mode from the intent extras. The code branches on 0 (batch role assignment, sign label
     * shown), 1 (pick one, then open the new-sign screen), 2 (pick one and return it) and 3 (pick
     * several and return them). A missing extra leaves it at 0.
     */
    public int state;

    /**
     * When true, rows show a selection mark instead of the per-row operate button. It is set in
     * setTitleBar and read on every bind, so changing it needs a notifyDataSetChanged to take
     * effect.
     */
    public boolean multiSelect;
    public EditText etSearch;
    public RadiusTextView searchButton;
    public TextView addText;
    public LinearLayout addLayout;
    public RecyclerView recyclerView;
    public RecyclerCommonAdapter adapter;
    public LoadingLayout loadingLayout;
    public SmartRefreshLayout refreshLayout;

    public TipsPopup tipsPopup;
    /**
     * Tells onDefine whether to act on every checked row (true) or only on selectedPersonnel
     * (false). The add bar sets it to true and a row's operate button sets it to false.
     */
    public boolean batchMode;

    /**
     * One-based page index. onLoadMore increments it before requesting, and a failed load-more
     * decrements it back.
     */
    public int pageNum;
    public String keyword;
    /**
     * Adapter index of the single chosen row in modes 1 and 2. Index 0 is the header placeholder,
     * so 0 means nothing has been chosen yet. It is reset to 0 whenever the list is rebuilt.
     */
    public int selectedPosition;
    public PersonnelListEntity selectedPersonnel;

    /**
     * The most recent page delivered by the presenter. It is not the whole adapter content.
     * onLoadMore uses its size to decide whether to ask for another page.
     */
    public List personnelList;
    /**
     * Filter string passed unchanged with every page request.
     */
    public String stateFilter;

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        // Extras are read before the view is built, because initView and setTitleBar branch on
        // state. businessData is only read in mode 1, the only mode that forwards it.
        if (getIntent() != null && getIntent().getExtras() != null) {
            userId = getIntent().getExtras().getString("userId");
            state = getIntent().getExtras().getInt("state");
            if (state == 1) {
                businessData = (IsInitContractEntity) getIntent().getExtras().getSerializable("businessData");
            }
        }
        stateFilter = "1,3";
    }

    @Override
    public BasePresenter createPresenter() {
        SelectPersonnelPresenter selectPersonnelPresenter = new SelectPersonnelPresenter();
        // The view is attached here, so presenter callbacks can reach this activity as soon as
        // initView triggers the first load.
        selectPersonnelPresenter.attachView(this);
        return selectPersonnelPresenter;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_select_personnel;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        etSearch = (EditText) findViewById(R.id.et_search);
        searchButton = (RadiusTextView) findViewById(R.id.rtv_search);
        addText = (TextView) findViewById(R.id.tv_add);
        addLayout = (LinearLayout) findViewById(R.id.ll_add);

        TextView tvSignLabel = (TextView) findViewById(R.id.tvSignLabel);
        // The sign label is only shown in mode 0.
        tvSignLabel.setVisibility(state == 0 ? View.VISIBLE : View.GONE);

        // Mode 1 always shows the add bar, relabelled as the confirm-selection action. Modes 2 and
        // 3 start with it hidden. Mode 0 keeps the layout default until the title bar toggle
        // changes it.
        if (state == 1) {
            addLayout.setVisibility(View.VISIBLE);
            addText.setText("确定选择");
        } else if (state == 2 || state == 3) {
            addLayout.setVisibility(View.GONE);
        }
        etSearch.setOnEditorActionListener(new SearchEditorActionListener(this, 4));
        searchButton.setOnClickListener(this);
        String defineTips = "";
        // The popup text depends on the mode: the add-employee question for the returning modes 2
        // and 3, and the grant-permission question for mode 0.
        if (state == 3 || state == 2) {
            defineTips = "确定是否添加员工吗？";
        } else {
            defineTips = "确定为选择的员工添加权限吗?";
        }
        tipsPopup = new TipsPopup(this, defineTips, "取消", "确认");
        tipsPopup.defineListener = new TipsPopup.OnPopItemClickListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onDefine() {
                // Mode 3 returns the selection with result code 501. In batch mode that is every
                // row flagged isSelect. Otherwise it is only the person whose operate button was
                // tapped. The header placeholder is never flagged, so it is never included.
                if (state == 3) {
                    Intent data = new Intent();
                    List<PersonnelListEntity> personnelDataList = new ArrayList<>();
                    if (batchMode) {
                        List<PersonnelListEntity> selectPersonnel = adapter.getDatas();
                        for (PersonnelListEntity personnelListEntity : selectPersonnel) {
                            if (personnelListEntity.isSelect()) {
                                personnelDataList.add(personnelListEntity);
                            }
                        }
                    } else {
                        personnelDataList.add(selectedPersonnel);
                    }
                    data.putExtras(new BundleBuilder()
                            .putInt("state", state)
                            .putSerializableList("personnelDataList", personnelDataList)
                            .create());
                    setResult(501, data);
                    finish();
                    return;
                }
                // Mode 2 returns the entity at selectedPosition. The operate listener sets that
                // index before showing the popup. The list must be non-empty, or the popup is
                // dismissed without finishing.
                if (state == 2) {
                    if (adapter.getDatas() != null && adapter.getDatas().size() > 0) {
                        Intent data = new Intent();
                        data.putExtras(new BundleBuilder()
                                .putInt("state", state)
                                .putSerializable("personnelData", (Serializable) adapter.getDatas().get(selectedPosition))
                                .create());
                        setResult(501, data);
                        finish();
                    }
                    return;
                }
                // Reaching this point means mode 0 or 1. The ids are joined with commas for
                // batchSetRole. For example, if the rows with ids 5 and 9 are checked, the builder
                // holds "5,9," and the trailing comma is removed, giving "5,9". If no row is
                // checked, an empty string is sent.
                StringBuilder sb = new StringBuilder();
                if (batchMode) {
                    List<PersonnelListEntity> selectPersonnel = adapter.getDatas();
                    for (PersonnelListEntity personnelListEntity : selectPersonnel) {
                        if (personnelListEntity.isSelect()) {
                            sb.append(personnelListEntity.getId());
                            sb.append(",");
                        }
                    }
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                } else {
                    // Single-person path. selectedPersonnel was set by the row's operate button.
                    sb.append(selectedPersonnel.getId());
                }

                ((SelectPersonnelPresenter) mvpPresenter).batchSetRole(userId, sb.toString());
            }

        };
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        loadingLayout = (LoadingLayout) findViewById(R.id.loadingLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getMContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every data row gets a 16dp inset on both sides. The header at position 0 gets no
                // inset; convert pads the inner layout of the header instead, so both line up.
                int itemPos = parent.getChildLayoutPosition(view);
                if (itemPos > 0) {
                    outRect.set(SizeUtil.dp2px(16), 0, SizeUtil.dp2px(16), 0);
                }
            }
        });
        // The adapter starts empty. The first successful load inserts the header placeholder at
        // index 0.
        recyclerView.setAdapter(adapter = new RecyclerCommonAdapter<PersonnelListEntity>(getMContext(), R.layout.item_select_personnel_list, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, PersonnelListEntity entity, int position) {
                TextView tvOperate = (TextView) holder.getView(R.id.tv_operate);
                ImageView image = (ImageView) holder.getView(R.id.iv_select);
                LinearLayout llSelect = (LinearLayout) holder.getView(R.id.ll_select);
                TextView tvName = (TextView) holder.getView(R.id.tv_name);
                TextView tvPhone = (TextView) holder.getView(R.id.tv_phone);
                TextView tvReal = (TextView) holder.getView(R.id.tv_real);

                // In multi-select mode the four column weights are 0.1 + 0.15 + 0.40 + 0.35, which
                // sum to 1.0. In single mode they are 0.20 + 0.36 + 0.26 + 0.18, also 1.0. The
                // weights are reassigned on every bind because recycled holders may carry the
                // other mode's values.
                if (multiSelect) {
                    llSelect.setVisibility(View.VISIBLE);
                    tvOperate.setVisibility(View.GONE);
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) llSelect.getLayoutParams();
                    linearParams.weight = 0.1f;
                    llSelect.setLayoutParams(linearParams);
                    LinearLayout.LayoutParams nameParams = (LinearLayout.LayoutParams) tvName.getLayoutParams();
                    nameParams.weight = 0.15f;
                    tvName.setLayoutParams(nameParams);
                    LinearLayout.LayoutParams phoneParams = (LinearLayout.LayoutParams) tvPhone.getLayoutParams();
                    phoneParams.weight = 0.40f;
                    tvPhone.setLayoutParams(phoneParams);
                    LinearLayout.LayoutParams realParams = (LinearLayout.LayoutParams) tvReal.getLayoutParams();
                    realParams.weight = 0.35f;
                    tvReal.setLayoutParams(realParams);
                    // Modes 0 and 3 work like checkboxes. The mark mirrors each entity's own
                    // isSelect flag, which onItemClick toggles.
                    if (state == 0 || state == 3) {
                        if (entity.isSelect()) {
                            image.setImageDrawable(ContextCompat.getDrawable(SelectPersonnelActivity.this, com.garrerix.iresource.R.drawable.select_personnel_icon));
                        } else {
                            image.setImageDrawable(ContextCompat.getDrawable(SelectPersonnelActivity.this, com.garrerix.iresource.R.drawable.no_select_personnel_icon));
                        }
                    } else {
                        // Modes 1 and 2 work like radio buttons. isSelect is rewritten from
                        // selectedPosition on every bind, so exactly one row, or none when
                        // selectedPosition is 0, ends up flagged.
                        if (position == 0) {
                            llSelect.setVisibility(View.INVISIBLE);
                            tvOperate.setVisibility(View.GONE);
                        } else {
                            if (selectedPosition == position) {
                                entity.setSelect(true);
                                image.setImageDrawable(ContextCompat.getDrawable(SelectPersonnelActivity.this, com.garrerix.iresource.R.drawable.select_personnel_icon));
                            } else {
                                entity.setSelect(false);
                                image.setImageDrawable(ContextCompat.getDrawable(SelectPersonnelActivity.this, com.garrerix.iresource.R.drawable.no_select_personnel_icon));
                            }
                        }
                    }
                } else {
                    llSelect.setVisibility(View.GONE);
                    tvOperate.setVisibility(View.VISIBLE);
                    // Only data rows get the operate button listener. The operate button records
                    // the person, switches to single mode, and asks for confirmation in the popup.
                    // selectedPosition only matters for mode 2's onDefine branch, so it is only
                    // set there.
                    if (position > 0) {
                        tvOperate.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                if (state == 2) {
                                    selectedPosition = position;
                                }
                                selectedPersonnel = entity;
                                batchMode = false;
                                tipsPopup.showPopupWindow();
                            }
                        });
                    }
                    LinearLayout.LayoutParams nameParams = (LinearLayout.LayoutParams) tvName.getLayoutParams();
                    nameParams.weight = 0.20f;
                    tvName.setLayoutParams(nameParams);
                    LinearLayout.LayoutParams phoneParams = (LinearLayout.LayoutParams) tvPhone.getLayoutParams();
                    phoneParams.weight = 0.36f;
                    tvPhone.setLayoutParams(phoneParams);
                    LinearLayout.LayoutParams realParams = (LinearLayout.LayoutParams) tvReal.getLayoutParams();
                    realParams.weight = 0.26f;
                    tvReal.setLayoutParams(realParams);
                    LinearLayout.LayoutParams operateParams = (LinearLayout.LayoutParams) tvOperate.getLayoutParams();
                    operateParams.weight = 0.18f;
                    tvOperate.setLayoutParams(operateParams);
                }

                // Data rows are filled from the entity. isReal equal to 1 shows the verified
                // label, and any other value shows the unverified label. The header placeholder
                // keeps the title layout's own texts and only gets padding.
                if (position > 0) {
                    holder.setText(R.id.tv_name, entity.getName());
                    holder.setText(R.id.tv_phone, entity.getMobile());
                    holder.setText(R.id.tv_real, entity.getIsReal() == 1 ? "已实名" : "未实名");
                    holder.setText(R.id.tv_operate, "选择");
                } else {
                    LinearLayout llLayout = (LinearLayout) holder.getView(R.id.ll_layout);
                    llLayout.setPadding(SizeUtil.dp2px(16), 0, SizeUtil.dp2px(16), 0);
                }
            }

            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // View type 1, which is only position 0, inflates the title layout. Every other
                // row uses the adapter's item layout.
                if (viewType == 1) {
                    return setLayoutId(parent, viewType, R.layout.item_select_personnel_title);
                } else {
                    return super.onCreateViewHolder(parent, viewType);
                }
            }

            // The first row is the column header
            @Override
            public int getItemViewType(int position) {
                if (position == 0) {
                    return 1;
                }
                return 2;
            }
        });
        adapter.setOnItemClickListener(new RecyclerCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // In multi-select mode a tap toggles the row; the header row is skipped
                if (!multiSelect || position == 0) {
                    return;
                }
                // Checkbox modes flip the tapped entity's flag. Radio modes only record the index,
                // and convert then recomputes every flag. A full rebind is needed either way,
                // because in radio mode the previously chosen row must be redrawn as unselected.
                if (state == 0 || state == 3) {
                    PersonnelListEntity entity = (PersonnelListEntity) adapter.getDatas().get(position);
                    entity.setSelect(!entity.isSelect());
                } else {
                    selectedPosition = position;
                }
                adapter.notifyDataSetChanged();
            }

            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        initBaRefresh(refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // More pages are only requested while the last page had entries. After an empty
                // page, load-more ends immediately with no more data, without calling the
                // presenter.
                if (personnelList != null && personnelList.size() > 0) {
                    ((SelectPersonnelPresenter) mvpPresenter).loadPersonnelPage(++pageNum, userId, keyword, stateFilter);
                } else {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts from page 1 with the current keyword. showPersonnelList
                // then sees the Refreshing state and replaces the list.
                pageNum = 1;
                ((SelectPersonnelPresenter) mvpPresenter).loadPersonnelPage(pageNum, userId, keyword, stateFilter);
            }
        });
        findViewById(R.id.tv_add).setOnClickListener(this);
        // Initial load. The refresh layout is neither refreshing nor loading at this point, so the
        // result goes through the final else branch of showPersonnelList.
        pageNum = 1;
        ((SelectPersonnelPresenter) mvpPresenter).loadPersonnelPage(pageNum, userId, keyword, stateFilter);
    }

    /**
     * Handles a search key from the soft keyboard. It takes the activity as an explicit argument
     * instead of using an instance. Any other action id returns false, leaving the event
     * unconsumed. It clears the no-more-data flag so that paging can resume on the new result set.
     */
    public static boolean onSearchAction(SelectPersonnelActivity activity, int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideSoftInput(activity.etSearch);
            activity.keyword = activity.etSearch.getText().toString();
            activity.pageNum = 1;
            activity.refreshLayout.setNoMoreData(false);
            ((SelectPersonnelPresenter) activity.mvpPresenter).loadPersonnelPage(activity.pageNum, activity.userId, activity.keyword, activity.stateFilter);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps on the search button or add text are ignored.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.rtv_search) {
            // The search button only issues a request while the adapter holds rows. The keyboard
            // search action has no such check.
            if (adapter.getDatas() != null && adapter.getDatas().size() > 0) {
                keyword = etSearch.getText().toString();
                pageNum = 1;
                refreshLayout.setNoMoreData(false);
                ((SelectPersonnelPresenter) mvpPresenter).loadPersonnelPage(pageNum, userId, keyword, stateFilter);
            }
        } else if (v.getId() == R.id.tv_add) {
            if (adapter.getDatas() != null && adapter.getDatas().size() > 0) {
                // Mode 0 confirms the whole checked set through the popup, and onDefine then
                // builds the id string.
                if (state == 0) {
                    batchMode = true;
                    tipsPopup.showPopupWindow();
                } else if (state == 1) {
                    // Mode 1 requires a chosen row first. Index 0 is the header, so 0 means none
                    // was chosen.
                    if (selectedPosition == 0) {
                        showToast(getString(com.garrerix.iresource.R.string.please_select_personnel));
                        return;
                    }
                    JumpUtil.Companion.jumpTo(
                            "/module_company/newSign",
                            new BundleBuilder()
                                    .putSerializable("businessData", businessData)
                                    .putSerializable("personnelData", (Serializable) adapter.getDatas().get(selectedPosition))
                                    .putString("userId", userId)
                                    .create());
                } else if (state == 3) {
                    if (adapter.getDatas() != null && adapter.getDatas().size() > 0) {
                        Intent data = new Intent();
                        List<PersonnelListEntity> personnelList = new ArrayList<>();
                        List<PersonnelListEntity> selectPersonnel = adapter.getDatas();
                        for (PersonnelListEntity personnelListEntity : selectPersonnel) {
                            if (personnelListEntity.isSelect()) {
                                personnelList.add(personnelListEntity);
                            }
                        }

                        Bundle bundles = new BundleBuilder()
                                .putInt("state", state)
                                .putSerializableList("personnelDataList", personnelList)
                                .create();
                        data.putExtras(bundles);
                        setResult(501, data);
                        finish();
                    }
                }
            }
        }
    }

    @Override
    public void showPersonnelList(List entityList, boolean isSuccess, BaseModel o) {
        if (isSuccess) {
            // On success, the page is stored first so that onLoadMore can later test its size.
            personnelList = entityList;
            if (loadingLayout.getStatus() == LoadingLayout.LOADING) {
                loadingLayout.setStatus(LoadingLayout.SUCCESS);
            }
            // A refresh or the first load (the final else) rebuilds the list as the header
            // placeholder followed by the page, and resets the chosen index. A load-more appends
            // the page without a new header.
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                loadingLayout.setStatus(LoadingLayout.SUCCESS);
                refreshLayout.finishRefresh(true);
                selectedPosition = 0;
                adapter.getDatas().clear();
                adapter.getDatas().add(new PersonnelListEntity());
                adapter.getDatas().addAll(personnelList);
                adapter.notifyDataSetChanged();
            } else if (refreshLayout.getState() == RefreshState.Loading) {
                adapter.getDatas().addAll(personnelList);
                adapter.notifyDataSetChanged();
                // An empty appended page marks the end of paging.
                if (personnelList.size() > 0) {
                    refreshLayout.finishLoadMore(true);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                loadingLayout.setStatus(LoadingLayout.SUCCESS);
                selectedPosition = 0;
                refreshLayout.finishRefresh(true);
                adapter.getDatas().clear();
                adapter.getDatas().add(new PersonnelListEntity());
                adapter.getDatas().addAll(personnelList);
                adapter.notifyDataSetChanged();
            }
        } else {
            // An empty-page code is handled separately from other failures. During a refresh, the
            // old rows, including the header, are cleared and the empty view shows the server
            // message. During a load-more, paging is ended instead.
            if (BaseConstants.PAGE_DATA_EMPTY == o.getCode()) {
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(true);
                    if (adapter.getDatas().size() > 0) {
                        adapter.getDatas().clear();
                        adapter.notifyDataSetChanged();
                    }
                    loadingLayout.setStatus(LoadingLayout.EMPTY);
                    loadingLayout.setEmptyText(o.getMsg());
                } else if (refreshLayout.getState() == RefreshState.Loading) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    loadingLayout.setStatus(LoadingLayout.EMPTY);
                    loadingLayout.setEmptyText(o.getMsg());
                }
            } else {
                // For any other failure, the message is shown and a pending refresh or load-more
                // is closed as failed. pageNum is rolled back, so a failed request for page 3
                // leaves pageNum at 2 and the next load-more asks for page 3 again. The error view
                // only replaces the list when there is nothing to show.
                showToast(o.getMsg());
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(false);
                }
                if (refreshLayout.getState() == RefreshState.Loading) {
                    refreshLayout.finishLoadMore(false);
                    pageNum--;
                }
                if (adapter.getDatas().size() <= 0) {
                    loadingLayout.setStatus(LoadingLayout.ERROR);
                    loadingLayout.setErrorText(o.getMsg());
                }
            }
        }
    }

    @Override
    public void onRoleSetSuccess() {
        // After role assignment, the two update events are posted so that other screens reload.
        // The success-tips screen is then opened and this screen is closed.
        EventBus.getDefault().post(new UpdatePersonnelListEvent());
        EventBus.getDefault().post(new UpdateDataRoleEvent());
        Bundle bundle = new BundleBuilder()
                .putInt("state", 0)
                .putInt("imgRes", com.garrerix.iresource.R.drawable.add_personnel_icon)
                .putString("title", "添加成功")
                .putString("content", "添加成功")
                .putString("commitTitle", "返回员工列表")
                .create();
        JumpUtil.Companion.jumpTo("/module_company/addSucTips", bundle);
        finish();
    }

    @Override
    public void setTitleBar() {
        titleBar.y("选择员工");
        titleBar.A(false);
        titleBar.z(ContextCompat.getColor(SelectPersonnelActivity.this, com.dalrivia.module.ibase.R.color.c_333333));
        // Only modes 0 and 3 get the batch-select toggle. Each tap flips multiSelect, rebinds
        // every row so the selection column appears or disappears, and shows or hides the add bar
        // to match. Mode 2 is fixed to single mode with operate buttons, and mode 1 (the else) is
        // fixed to multi-select with radio-style marks.
        if (state == 0 || state == 3) {
            titleBar.r("批量选择");
            titleBar.v(16f);
            titleBar.k.setTextColor(ContextCompat.getColor(SelectPersonnelActivity.this, com.garrerix.iresource.R.color.theme_3392FF));
            titleBar.p(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (!multiSelect) {
                        multiSelect = true;
                        adapter.notifyDataSetChanged();
                        titleBar.r("取消多选");
                        addLayout.setVisibility(View.VISIBLE);
                    } else {
                        multiSelect = false;
                        adapter.notifyDataSetChanged();
                        titleBar.r("批量选择");
                        addLayout.setVisibility(View.GONE);
                    }
                }
            });
        } else if (state == 2) {
            multiSelect = false;
        } else {
            multiSelect = true;
        }
    }
}
