/*
 * Shows a paged, searchable list of signing contacts and returns the chosen one to the caller
 * through EventBus events. The mode comes from the launching extras: a "beans" list of signers
 * already picked, or a "state" (0 all contacts, 1 persons, 2 companies) together with a history
 * flag. Search, first load, pull-to-refresh and load-more all call the presenter's contactPerson,
 * and its results come back through the contactPerson callback. Tapping a row or its add icon
 * calls clickAuth, and onClickAuthReal then posts the matching event and closes the screen. In
 * state 0 contacts can also be added, edited or deleted; edit and add open a form screen, and the
 * list is reloaded when that form returns.
 */
package com.garrerix.signature.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.util.ResourceUtil;
import com.aries.ui.widget.alert.UIAlertDialog;
import com.blankj.utilcode.util.SizeUtils;
import com.garrerix.signature.R;
import com.garrerix.signature.contract.SignatureUserContract;
import com.garrerix.signature.event.AddBusinessJoinEvent;
import com.garrerix.signature.event.AddUserJoinEvent;
import com.garrerix.signature.event.AddUserSignEvent;
import com.garrerix.signature.presenter.SignatureUserPresenter;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.SignContactsBean;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.KeyBoardUtils;
import com.belratro.common.utils.SizeUtil;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SignatureUserActivity extends BaseMvpActivity<SignatureUserPresenter> implements SignatureUserContract.MvpView {


    /**
     * List mode: 0 shows all contacts with add, edit and delete controls; 1 and 2 are sent to the
     * presenter as the type filters "1" and "2" and show a per-row add icon instead.
     */
    private int mState;
    private MySmartRefreshLayout mySmartRefreshLayout;
    private EditText et_search;
    private RecyclerCommonAdapter<SignContactsBean> mListAdapter;
    private RecyclerView mRecycler;

    private LinearLayout mEmptyView;
    /**
     * Passed unchanged to every contactPerson query.
     */
    private boolean mIsHistoryPerson;
    /**
     * Signers already chosen by the caller, used in onItemClick to refuse a duplicate pick; null
     * unless the "beans" extra was given.
     */
    private List<AddUserSignEvent> mBeans;
    /**
     * Records which tap started clickAuth (true for the add icon, false for a row tap) so
     * onClickAuthReal knows which event to post.
     */
    private boolean mIsAddContact;
    private LinearLayout ll_add;

    @Override
    public void beforeSetView() {
        // The "beans" extra and the state extras exclude each other, so when "beans" is present
        // mState stays 0 and mIsHistoryPerson stays false.
        Bundle bundle = getIntent() == null ? null : getIntent().getExtras();
        if (bundle == null) return;
        if (bundle.containsKey("beans")) {
            mBeans = (List<AddUserSignEvent>) bundle.getSerializable("beans");
        } else {
            mState = bundle.getInt("state");
            mIsHistoryPerson = bundle.getBoolean("isHistoryPerson");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_signature_user;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mEmptyView = findViewById(R.id.layout_empty);
        mySmartRefreshLayout = findViewById(R.id.refreshLayout);
        mRecycler = findViewById(R.id.rlv_contract);
        et_search = findViewById(R.id.et_search);
        ll_add = findViewById(R.id.ll_add);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A keyboard search reloads from the first page, using the same state-to-type
                // mapping as every other query: 0 gives "", 1 gives "1", 2 gives "2".
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (mState == 0) {
                        mvpPresenter.contactPerson(true, "", mIsHistoryPerson, et_search.getText().toString());
                    } else {
                        mvpPresenter.contactPerson(true, (mState == 1) ? "1" : "2", mIsHistoryPerson, et_search.getText().toString());
                    }
                    KeyBoardUtils.closeKeybord(et_search, SignatureUserActivity.this);
                }
                // Returns true for every editor action, not only search, so the action is always
                // consumed.
                return true;
            }
        });

        initRefresh();
        initList();
        // The first load runs here, after initList, because the results go into mListAdapter; the
        // add row is only shown in state 0.
        if (mvpPresenter != null) {
            if (mState == 0) {
                ll_add.setVisibility(View.VISIBLE);
                mvpPresenter.contactPerson(true, "", mIsHistoryPerson, et_search.getText().toString());
            } else {
                ll_add.setVisibility(View.GONE);
                mvpPresenter.contactPerson(true, (mState == 1) ? "1" : "2", mIsHistoryPerson, et_search.getText().toString());
            }

        }
        findViewById(R.id.rtv_company).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onAddCompany();
            }
        });
        findViewById(R.id.rtv_person).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onAddContract();
            }
        });
    }

    private void initRefresh() {
        mySmartRefreshLayout.setEnableRefresh(true);
        mySmartRefreshLayout.setEnableLoadMore(true);
        mySmartRefreshLayout.setEnableOverScrollDrag(true);
        // While a refresh or load-more is running, the content does not take touches.
        mySmartRefreshLayout.setDisableContentWhenLoading(true);
        mySmartRefreshLayout.setDisableContentWhenRefresh(true);
        // Load-more is not offered until the list fills the screen; contactPerson then turns it on
        // or off after each page.
        mySmartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        // Refresh asks for the first page with true, load-more asks for the next page with false,
        // and both use the current search text.
        mySmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (mvpPresenter != null) {
                    if (mState == 0) {
                        mvpPresenter.contactPerson(false, "", mIsHistoryPerson, et_search.getText().toString());
                    } else {
                        mvpPresenter.contactPerson(false, (mState == 1) ? "1" : "2", mIsHistoryPerson, et_search.getText().toString());
                    }

                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (mvpPresenter != null) {
                    if (mState == 0) {
                        mvpPresenter.contactPerson(true, "", mIsHistoryPerson, et_search.getText().toString());
                    } else {
                        mvpPresenter.contactPerson(true, (mState == 1) ? "1" : "2", mIsHistoryPerson, et_search.getText().toString());
                    }

                }
            }
        });
    }

    private void initList() {
        mRecycler.setAdapter(mListAdapter = new RecyclerCommonAdapter<SignContactsBean>(this, R.layout.item_signature_user, new ArrayList<SignContactsBean>()) {
            @Override
            public void convert(RecyclerViewHolder holder, SignContactsBean item, int position) {

                // The divider is set again on each bind, so recycled rows always show the same 1dp
                // line.
                View viewItem = holder.getView(R.id.view_line);
                ViewGroup.LayoutParams params = viewItem.getLayoutParams();
                params.height = SizeUtil.dp2px(1);
                viewItem.setLayoutParams(params);
                viewItem.setBackgroundColor(ContextCompat.getColor(SignatureUserActivity.this.getMContext(), com.dalrivia.module.ibase.R.color.c_10000000));

                SignContactsBean bean = mDatas.get(position);
                holder.setBackgroundColor(R.id.cl_layout, ContextCompat.getColor(SignatureUserActivity.this.getMContext(), com.dalrivia.module.ibase.R.color.colorWhite));
                holder.setImageDrawable(R.id.iv_edit, ContextCompat.getDrawable(SignatureUserActivity.this.getMContext(), com.garrerix.iresource.R.mipmap.contacts_signature_edit));
                holder.setImageDrawable(R.id.iv_del, ContextCompat.getDrawable(SignatureUserActivity.this.getMContext(), com.garrerix.iresource.R.mipmap.contacts_del_sign_user));
                // Join type 1 is a person row; any other type is shown as a company, with the
                // company name as the title and the joiner's name and phone beneath it.
                if (bean.getJoinType() == 1) {
                    holder.setVisible(R.id.tv_content, false);
                    // When the join name is empty the title is blank, and the phone is not shown
                    // either.
                    holder.setText(R.id.tv_name, TextUtils.isEmpty(bean.getJoinName()) ? "" : bean.getJoinName() + bean.getJoinPhone());
                    // Seal 1 is labelled as a hand-drawn personal seal, 2 as a template personal
                    // seal, and any other value shows both labels.
                    if (bean.getSeal() == 1) {
                        holder.setText(R.id.tv_model, "个人手绘章");
                    } else if (bean.getSeal() == 2) {
                        holder.setText(R.id.tv_model, "个人模板章");
                    } else {
                        holder.setText(R.id.tv_model, "个人模板章\u2002个人手绘章");
                    }
                } else {
                    holder.setVisible(R.id.tv_content, true);
                    holder.setText(R.id.tv_content, bean.getJoinName() + bean.getJoinPhone());
                    holder.setText(R.id.tv_name, bean.getMainName());
                    holder.setText(R.id.tv_model, "企业模板章");
                }
                // In states 1 and 2 rows are picked with the add icon, and edit and delete are
                // hidden; in state 0 edit and delete are hidden only on the user's own contact.
                if (mState > 0) {
                    holder.setVisible(R.id.iv_add, true);
                    holder.setOnClickListener(R.id.iv_add, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mIsAddContact = true;
                            mvpPresenter.clickAuth(item, item.getJoinType() == 2);

                        }
                    });
                    holder.setVisible(R.id.iv_edit, false);
                    holder.setVisible(R.id.iv_del, false);
                } else {
                    holder.setVisible(R.id.iv_edit, !bean.isIsown());
                    holder.setVisible(R.id.iv_del, !bean.isIsown());
                }
                holder.setOnClickListener(R.id.iv_edit, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The edit form gets state 0 for a person and 1 for a company, the same
                        // values onAddContract and onAddCompany send.
                        updateContract((bean.getJoinType() == 1) ? 0 : 1, bean);
                    }
                });
                holder.setOnClickListener(R.id.iv_del, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The bound position is passed on so that dleResult can remove that row
                        // after the server confirms.
                        delContract(position, bean.getId());
                    }
                });
            }
        });
        mListAdapter.setOnItemClickListener((view, holder, position) -> onItemClick(view, holder, position));
    }

    /**
     * Row taps act only in state 0; states 1 and 2 are picked through the add icon.
     */
    private void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        if (mvpPresenter != null) {
            if (mState <= 0) {
                SignContactsBean bean = mListAdapter.getData().get(position);
                if (mBeans != null && mBeans.size() > 0) {
                    for (AddUserSignEvent event : mBeans) {
                        // A person row is a duplicate when a state-0 event has the same phone, and
                        // a company row is a duplicate when a state-1 event has the same business
                        // name; both cases show the same toast and return without calling the
                        // presenter.
                        if (((bean.getJoinType() == 1) && (event.getState() == 0) && (bean.getJoinPhone().equals(event.getPhone())))
                                || ((bean.getJoinType() == 2) && (1 == event.getState()) && (bean.getMainName().equals(event.getBusinessName())))) {
                            Toasty.normal(SignatureUserActivity.this, "签署人手机号重复", 0).show();
                            return;
                        }
                    }
                }
                // Reset here because an earlier add-icon tap may have left it true.
                mIsAddContact = false;
                mvpPresenter.clickAuth(bean, bean.getJoinType() == 2);
            }
        }

    }

    /**
     * Ends both refresh and load-more, because either one may have started the request.
     */
    @Override
    public void contactPerson(boolean canLoadMore, boolean isRefresh, List<SignContactsBean> beans) {
        mySmartRefreshLayout.finishRefresh();
        mySmartRefreshLayout.finishLoadMore();
        mySmartRefreshLayout.setEnableLoadMore(canLoadMore);
        // A refresh replaces the rows; a next page is appended. For example, with 20 rows and 10
        // new ones, positions 20 to 29 are reported as inserted.
        if (isRefresh) {
            mListAdapter.getData().clear();
            mListAdapter.getData().addAll(beans);
            mListAdapter.notifyDataSetChanged();
        } else {
            int length = mListAdapter.getData().size();
            mListAdapter.getData().addAll(beans);
            mListAdapter.notifyItemRangeInserted(length, beans.size());
        }
        // The empty view is checked after each page, so a search with no results shows it.
        mEmptyView.setVisibility(mListAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void dleResult(int index, boolean isSuccess) {
        if (isSuccess) {
            mListAdapter.getData().remove(index);
            mListAdapter.notifyItemRemoved(index);
            // The rows below are rebound, so their delete buttons capture their new positions.
            mListAdapter.notifyItemRangeChanged(index, mListAdapter.getData().size() - index);
        }
    }

    /**
     * Asks for confirmation; only the confirm button sends the delete request, and the result
     * comes back through dleResult.
     */
    private void delContract(int index, String id) {
        UIAlertDialog.DividerIOSBuilder builder = new UIAlertDialog.DividerIOSBuilder(this);
        builder.n("提示");
        builder.o(com.aries.ui.widget.alert.R.color.colorAlertTitle);
        builder.f("确定要删除？");
        builder.g(com.aries.ui.widget.alert.R.color.colorAlertMessage);
        builder.i("取消", (dialog, which) -> dialog.dismiss());
        builder.j(com.aries.ui.widget.alert.R.color.colorAlertButton);
        builder.k("确定", (dialog, which) -> {
            dialog.dismiss();
            if (mvpPresenter != null) {
                mvpPresenter.delContract(index, id);
            }
        });
        builder.i = SizeUtils.dp2px(120);
        UIAlertDialog alertDialog = builder.p();
        alertDialog.b();
        alertDialog.show();
    }

    /**
     * Opens the add form in company mode (state 1); request code 10001 is handled in
     * onActivityResult.
     */
    private void onAddCompany() {
        JumpUtil.Companion.jumpTo(this, "/module_signature/addUserSign", new BundleBuilder()
                .putInt("state", 1)
                .putInt("from", 2)
                .create(), 10001);
    }

    private void onAddContract() {
        JumpUtil.Companion.jumpTo(this, "/module_signature/addUserSign", new BundleBuilder()
                .putInt("state", 0)
                .putInt("from", 2)
                .create(), 10001);
    }

    /**
     * Editing uses the same form, request code and "from" value as adding, and also sends the
     * contact to prefill the form.
     */
    private void updateContract(int state, SignContactsBean bean) {
        JumpUtil.Companion.jumpTo(this, "/module_signature/addUserSign", new BundleBuilder()
                .putInt("state", state)
                .putInt("from", 2)
                .putSerializable("contract", bean)
                .create(), 10001);

    }

    /**
     * After the form reports success, only state 0 reloads from the first page, with the current
     * search text.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001) {
            if (resultCode == this.RESULT_OK) {
                if (mvpPresenter != null) {
                    if (mState == 0) {
                        mvpPresenter.contactPerson(true, "", mIsHistoryPerson, et_search.getText().toString());
                    }
                }
            }
        }
    }

    /**
     * If the string lookup throws, the title stays null and is still passed to the title bar.
     */
    @Override
    public void setTitleBar() {
        ResourceUtil resourceUtil = titleBar.l0;
        CharSequence title = null;
        try {
            title = resourceUtil.a.getText(com.garrerix.iresource.R.string.signature_user_title);
        } catch (Exception e) {
            // title stays empty when the text cannot be resolved
        }
        titleBar.y(title);
    }

    /**
     * Add-icon taps post AddBusinessJoinEvent in state 2 and AddUserJoinEvent otherwise. Row taps
     * post AddUserSignEvent, whose first and sixth arguments are 1 for a company and 0 for a
     * person, with the seal sent as a string.
     */
    @Override
    public void onClickAuthReal(@NonNull SignContactsBean bean, boolean isAddOrCompanySign) {
        if (mIsAddContact) {
            if (mState == 2) {
                EventBus.getDefault().post(new AddBusinessJoinEvent(bean.getMainName(), bean.getJoinName(), bean.getJoinPhone()));
            } else {
                EventBus.getDefault().post(new AddUserJoinEvent(bean.getJoinName(), bean.getJoinPhone()));
            }
            showToast("添加成功");
        } else {
            if (isAddOrCompanySign) {
                EventBus.getDefault().post(new AddUserSignEvent(1, bean.getJoinName(), bean.getMainName(), bean.getJoinPhone(), true, 1, "" + bean.getSeal()));
            } else {
                EventBus.getDefault().post(new AddUserSignEvent(0, bean.getJoinName(), "", bean.getJoinPhone(), true, 0, "" + bean.getSeal()));
            }
        }
        // Every path closes the screen after posting, so only one pick is made per visit.
        finish();
    }

    @Override
    public SignatureUserPresenter createPresenter() {
        return new SignatureUserPresenter(this);
    }

}
