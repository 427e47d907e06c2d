/*
 * Shows a lazily loaded list of contacts, either plain users or business contacts depending on the
 * state argument, and turns a tap on a contact into an EventBus event carrying its name and phone,
 * plus the business name for state 2. initView sets the loading status, builds the adapter and
 * item spacing, marks the fragment prepared and calls lazyLoad. lazyLoad asks the presenter for
 * contacts only when the fragment is visible, prepared and not yet loaded. The presenter's
 * contactPerson callback fills the adapter. When three or more contacts arrive, it appends an
 * empty bean that the adapter renders as a "more" row opening the full contact list.
 */
package com.garrerix.signature.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrerix.signature.R;
import com.garrerix.signature.contract.ContactListCovenant;
import com.garrerix.signature.event.AddBusinessJoinEvent;
import com.garrerix.signature.event.AddUserJoinEvent;
import com.garrerix.signature.presenter.ContactListPresenter;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpLazyLoadFragment;
import com.belratro.common.entity.SignContactsBean;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.SizeUtil;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.NonScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe: 联系人列表
 */
public class ContactListFragment extends BaseMvpLazyLoadFragment<ContactListPresenter> implements ContactListCovenant.MvpView {

    private LoadingLayout loadingLayout;
    private LinearLayout cl_layout;
    /**
     * A value of 1 selects the user row layout and request type "1"; any other value shows the
     * business name and requests "2", while only 2 posts AddBusinessJoinEvent on tap.
     */
    private int mState;
    /**
     * Forwarded to the presenter and to the "more" screen; true means history contacts, as marked
     * in getInstance.
     */
    private boolean mIsHistoryPerson;
    private RecyclerCommonAdapter<SignContactsBean> mListAdapter;
    private NonScrollRecyclerView recycler;

    public static ContactListFragment getInstance(int state, boolean isHistoryPerson) {
        ContactListFragment fragment = new ContactListFragment();
        Bundle bundle = new BundleBuilder()
                .putInt("state", state)
                .putBoolean("isHistoryPerson", isHistoryPerson)//true-历史联系人
                .create();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void beforeSetView(Bundle savedInstanceState) {
        super.beforeSetView(savedInstanceState);
        if (getArguments() != null) {
            mState = getArguments().getInt("state");
            mIsHistoryPerson = getArguments().getBoolean("isHistoryPerson");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_contract_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        recycler = mView.findViewById(R.id.recycler);
        loadingLayout = mView.findViewById(R.id.loadingLayout);
        cl_layout = mView.findViewById(R.id.cl_layout);
        loadingLayout.setStatus(LoadingLayout.LOADING);
        loadingLayout.setEmptyImage(com.garrerix.iresource.R.mipmap.empty_contact);
        loadingLayout.setEmptyText("暂无联系人");
        recycler.setLayoutManager(new LinearLayoutManager(getMContext()));
        recycler.setAdapter(mListAdapter = new RecyclerCommonAdapter<SignContactsBean>(getMContext(), R.layout.item_attestation_user, new ArrayList<>()) {
            @Override
            public int getItemViewType(int position) {
                //两种状态，一种是最后一项，另一种是正常状态
                if (position == getDatas().size() - 1 && getDatas().size() > 3) {
                    // Example: 3 contacts plus the appended placeholder give 4 entries, so
                    // position 3 is type 1; a list of 3 or fewer entries never has a footer type.
                    return 1;
                }
                return super.getItemViewType(position);
            }

            @Override
            public void convert(RecyclerViewHolder holder, SignContactsBean item, int position) {
                // The footer row only binds tv_more, which opens the full list route with the same
                // state and history flag; it reads no bean fields because the placeholder is
                // empty.
                if (getItemViewType(position) == 1) {
                    holder.setOnClickListener(R.id.tv_more, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JumpUtil.Companion.jumpTo("/module_signature/signature/user", new BundleBuilder().putInt("state", mState).putBoolean("isHistoryPerson", mIsHistoryPerson).create());
                        }
                    });
                    return;
                }
                holder.setVisible(R.id.rvt_me, false);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                TextView tv_phone = (TextView) holder.getView(R.id.tv_phone);
                // State 1 hides the business name and uses larger top padding (14 and 15 dp) on
                // name and phone; other states show item.getMainName() with 8 and 9 dp.
                if (mState == 1) {
                    tv_name.setPadding(0, SizeUtil.dp2px(14), 0, 0);
                    tv_phone.setPadding(0, SizeUtil.dp2px(15), 0, 0);
                    holder.setVisible(R.id.tv_business, false);
                } else {
                    holder.setVisible(R.id.tv_business, true);
                    holder.setText(R.id.tv_business, item.getMainName());
                    tv_name.setPadding(0, SizeUtil.dp2px(8), 0, 0);
                    tv_phone.setPadding(0, SizeUtil.dp2px(9), 0, 0);
                }
                tv_name.setText(item.getJoinName());
                tv_phone.setText(item.getJoinPhone());
            }

            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Footer rows inflate their own layout; the size test matches getItemViewType, so
                // normal rows keep the adapter's item_attestation_user layout.
                if (viewType == 1 && getDatas().size() > 3) {
                    return setLayoutId(parent, viewType, R.layout.item_more_signature_user);
                }
                return super.onCreateViewHolder(parent, viewType);
            }
        });
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() { //设置item间隔
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Replaces the default offsets with a 12 dp top gap on every row, the first and
                // the footer included.
                outRect.set(0, SizeUtil.dp2px(12), 0, 0);
            }
        });
        mListAdapter.setOnItemClickListener((view, viewHolder, position) -> {
            // Footer taps are ignored and nothing is posted before the presenter exists; the bean
            // at the tapped position supplies the event fields.
            if (mvpPresenter != null && mListAdapter.getItemViewType(position) != 1) {
                if (mState == 2) {
                    EventBus.getDefault().post(new AddBusinessJoinEvent(mListAdapter.getDatas().get(position).getMainName(), mListAdapter.getDatas().get(position).getJoinName(), mListAdapter.getDatas().get(position).getJoinPhone()));
                } else {
                    EventBus.getDefault().post(new AddUserJoinEvent(mListAdapter.getDatas().get(position).getJoinName(), mListAdapter.getDatas().get(position).getJoinPhone()));
                }
            }
        });

        // Set before calling lazyLoad so that the first load can start right away if the fragment
        // is already visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void lazyLoad() {
        if (mvpPresenter != null && !mHasLoadedOnce && isVisible && isPrepared) {
            // The request type is derived from mState: "1" for state 1, "2" for every other state.
            mvpPresenter.contactPerson(true, mState == 1 ? "1" : "2", mIsHistoryPerson);
        }
    }

    @Override
    public void contactPerson(boolean isRefresh, boolean more, List<SignContactsBean> data) {
        // A result with isRefresh false is shown as the error state.
        if (isRefresh) {
            if (data != null && data.size() > 0) {
                loadingLayout.setStatus(LoadingLayout.SUCCESS);
                cl_layout.setPadding(0, 0, 0, 0);
                // Clears before adding, so a repeated refresh replaces the rows instead of
                // duplicating them.
                mListAdapter.getDatas().clear();
                mListAdapter.getDatas().addAll(data);
                if (data.size() >= 3) {
                    // This empty placeholder becomes the "more" footer; at exactly 3 contacts the
                    // list reaches 4 entries, which meets the > 3 test in getItemViewType.
                    mListAdapter.getDatas().add(new SignContactsBean());
                }
                mListAdapter.notifyDataSetChanged();
            } else {
                // Empty and error states both push the content down 50 dp, and success resets that
                // padding to zero.
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                cl_layout.setPadding(0, SizeUtil.dp2px(50), 0, 0);
            }
        } else {
            loadingLayout.setStatus(LoadingLayout.ERROR);
            cl_layout.setPadding(0, SizeUtil.dp2px(50), 0, 0);
        }

    }

    @Override
    public void onClickAuthSuc(SignContactsBean item) {
        // Uses the same event choice as the item click listener, for a contact handed back by the
        // presenter.
        if (mState == 2) {
            EventBus.getDefault().post(new AddBusinessJoinEvent(item.getMainName(), item.getJoinName(), item.getJoinPhone()));
        } else {
            EventBus.getDefault().post(new AddUserJoinEvent(item.getJoinName(), item.getJoinPhone()));
        }
    }


    @Override
    public ContactListPresenter createPresenter() {
        return new ContactListPresenter(this);
    }
}
