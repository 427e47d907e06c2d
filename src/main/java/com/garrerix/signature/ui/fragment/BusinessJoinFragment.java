/*
 * Collects the enterprise name, contact name and phone for a business signer. The values are typed
 * by hand or filled from a contact list, the caller's preset, an EventBus event or a presenter
 * result. Arguments are read in beforeSetView, then initView binds the views, wires the lists and
 * installs the commit handler. On commit, the three fields are validated and, depending on mFrom,
 * the presenter either checks the user and business, whose success posts an AddUserSignEvent, or
 * updates the contract and closes the host activity on success. Typing in the enterprise field
 * starts a company search whose results appear in a popup, and the mIsShowSearch flag keeps
 * programmatic text changes from starting that search.
 */
package com.garrerix.signature.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.tab.SlidingTabLayout;
import com.garrerix.entity.CheckUserBusinessEntity;
import com.garrerix.entity.CompanySearchEntity;
import com.garrerix.signature.R;
import com.garrerix.signature.contract.BusinessJoinCovenant;
import com.garrerix.signature.event.AddBusinessJoinEvent;
import com.garrerix.signature.event.AddUserSignEvent;
import com.garrerix.signature.event.UpdateBusinessTextEvent;
import com.garrerix.signature.presenter.BusinessJoinPresenter;
import com.garrerix.signature.view.SearchKsyPopupWind;
import com.belratro.common.adapter.FragmentViewPagerAdapter;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpFragment;
import com.belratro.common.entity.SignContactsBean;
import com.belratro.common.entity.SignatureVerifyBean;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.SizeUtil;
import com.belratro.common.widget.NonScrollRecyclerView;

import es.dmoral.toasty.Toasty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BusinessJoinFragment extends BaseMvpFragment<BusinessJoinPresenter> implements BusinessJoinCovenant.MvpView {
    private EditText et_business;
    private EditText et_name;
    private EditText et_phone;
    private ImageView iv_seal;
    private ImageView iv_no_seal;
    private String mSeal;

    private SlidingTabLayout stl_tab;
    private ViewPager vp_pager;
    private String titles[];
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private SignatureVerifyBean mVerifyBean;
    private View view_business;
    private int mFrom;
    /**
     * This is a one-shot guard for the enterprise-name watcher. Code sets it to true just before
     * writing to et_business, and the watcher resets it to false on the next change it sees, so
     * only user typing starts a company search.
     */
    private boolean mIsShowSearch;
    private SearchKsyPopupWind mSearchKsyPopupWind;
    private SignContactsBean mBean;
    private RecyclerCommonAdapter<SignContactsBean> mListAdapter;
    private NonScrollRecyclerView rv_add_business;
    private TextView tv_add_title;
    private List<AddUserSignEvent> mBeans;

    /**
     * "beans" holds the signers already added, for the duplicate check in handleItemClick.
     */
    public static BusinessJoinFragment getInstance(int from, SignContactsBean bean, SignatureVerifyBean verifyBean, List<AddUserSignEvent> beans) {
        BusinessJoinFragment fragment = new BusinessJoinFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        bundle.putSerializable("contract", bean);
        bundle.putSerializable("verifyBean", verifyBean);
        bundle.putSerializable("beans", (Serializable) beans);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initOnClick() {
        // The commit button is looked up in the host activity's view hierarchy rather than in
        // mView. This runs after initView has bound the edit texts that the listener reads.
        mContext.findViewById(R.id.rtv_commit).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (TextUtils.isEmpty(et_name.getText().toString())) {
                    showToast("请输入真实身份");
                    return;
                }
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    showToast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(et_business.getText().toString())) {
                    showToast("请输入企业名");
                    return;
                }
                // The checks run in order: empty name, empty phone, empty enterprise, then phone
                // length, and the first failure shows its toast and stops. Only the length is
                // checked, so any 11-character phone passes, while 10 or 12 characters are
                // rejected.
                if (et_phone.getText().toString().length() != 11) {
                    showToast("请输入正确的手机格式");
                    return;
                }
                // An mFrom of 1, which is also the default when the argument is missing, only
                // checks the user and business. Any other value updates the contract with the
                // passed-in contact's id (or an empty id if none was given), type "2" and the
                // current seal value.
                if (mFrom == 1) {
                    mvpPresenter.checkUserBusiness(et_business.getText().toString(), et_phone.getText().toString(), et_name.getText().toString());
                    return;
                }
                mvpPresenter.updateContract(mBean == null ? "" : mBean.getId(), "2", et_business.getText().toString(), et_name.getText().toString(), et_phone.getText().toString(), mSeal);
            }
        });
    }

    private void initTab() {
        // Both pages use the contact list fragment with mode 2, and the boolean distinguishes the
        // second tab, which is titled as the history list.
        fragmentList.add(ContactListFragment.getInstance(2, false));
        fragmentList.add(ContactListFragment.getInstance(2, true));
        vp_pager.setAdapter(new FragmentViewPagerAdapter(getChildFragmentManager(), fragmentList, titles));
        stl_tab.setViewPager(vp_pager);
        // titles.length is 2 here, so both pages stay attached. titles must be assigned before
        // this method runs, which initView does.
        vp_pager.setOffscreenPageLimit(titles.length);
        stl_tab.setCurrentTab(0);
    }

    private void handleItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
        if (mvpPresenter == null) return;
        // i indexes the adapter's current data, which getOneSelf fills with a single entry.
        SignContactsBean signContactsBean = mListAdapter.getData().get(i);
        if (mBeans != null && mBeans.size() > 0) {
            for (AddUserSignEvent addUserSignEvent : mBeans) {
                // A person entry (join type 1) clashes with an added entry of state 0 that has the
                // same phone. A business entry (join type 2) clashes with an added entry of state
                // 1 that has the same enterprise name. For example, a type 2 contact for
                // enterprise X is rejected if mBeans holds a state 1 entry for X, even when the
                // phones differ.
                if ((signContactsBean.getJoinType() == 1 && addUserSignEvent.getState() == 0 && signContactsBean.getJoinPhone().equals(addUserSignEvent.getPhone()))
                        || (signContactsBean.getJoinType() == 2 && 1 == addUserSignEvent.getState() && signContactsBean.getMainName().equals(addUserSignEvent.getBusinessName()))) {
                    Toasty.normal(getMContext(), "签署人手机号重复", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        mIsShowSearch = true;
        et_business.setText(signContactsBean.getMainName());
        et_name.setText(signContactsBean.getJoinName());
        et_phone.setText(signContactsBean.getJoinPhone());
    }

    @Subscribe
    public void addBusinessMessage(AddBusinessJoinEvent addBusinessJoinEvent) {
        mIsShowSearch = true;
        et_business.setText(addBusinessJoinEvent.getBusiness());
        et_name.setText(addBusinessJoinEvent.getName());
        et_phone.setText(addBusinessJoinEvent.getPhone());
    }

    @Override
    public BusinessJoinPresenter createPresenter() {
        return new BusinessJoinPresenter(this);
    }

    @Override
    public void beforeSetView(Bundle savedInstanceState) {
        super.beforeSetView(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // This defaults to 1 when the key is absent, which selects the check-user path on
            // commit.
            mFrom = bundle.getInt("from", 1);
            mVerifyBean = (SignatureVerifyBean) bundle.getSerializable("verifyBean");
            // getInstance always stores the "contract" key, even with a null bean, so for
            // fragments built there mBean may still be null and mBeans is read as well.
            if (bundle.containsKey("contract")) {
                mBean = (SignContactsBean) bundle.getSerializable("contract");
                mBeans = (List<AddUserSignEvent>) bundle.getSerializable("beans");
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_business_join;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The seal value is fixed to "2" here and sent unchanged by both commit paths.
        mSeal = "2";
        et_business = mView.findViewById(R.id.et_business);
        et_name = mView.findViewById(R.id.et_name);
        et_phone = mView.findViewById(R.id.et_phone);
        iv_seal = mView.findViewById(R.id.iv_seal);
        iv_no_seal = mView.findViewById(R.id.iv_no_seal);
        rv_add_business = mView.findViewById(R.id.rv_add_business);
        stl_tab = mView.findViewById(R.id.stl_tab);
        vp_pager = mView.findViewById(R.id.vp_pager);
        view_business = mView.findViewById(R.id.view_business);
        tv_add_title = mView.findViewById(R.id.tv_add_title);
        mSearchKsyPopupWind = new SearchKsyPopupWind(getMContext());
        et_business.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A search starts only when the trimmed text is longer than two characters (for
                // example "abc") and no programmatic write is pending, and the untrimmed text is
                // what gets sent. Any other change, including the guarded one, clears the flag, so
                // the user's next keystroke searches again.
                if (!TextUtils.isEmpty(s.toString().trim()) && s.toString().trim().length() > 2 && !mIsShowSearch) {
                    mvpPresenter.companySearch(s.toString());
                    return;
                }
                mIsShowSearch = false;
            }
        });
        rv_add_business.setLayoutManager(new LinearLayoutManager(getMContext()));
        rv_add_business.setAdapter(mListAdapter = new RecyclerCommonAdapter<SignContactsBean>(getMContext(), R.layout.item_attestation_user, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, SignContactsBean bean, int i) {
                // Each row shows the enterprise name plus the contact's name and phone, with top
                // padding given in dp and converted to pixels.
                holder.setVisible(R.id.rvt_me, true);
                TextView tv_name = holder.getView(R.id.tv_name);
                TextView tv_phone = holder.getView(R.id.tv_phone);
                holder.setVisible(R.id.tv_business, true);
                holder.setText(R.id.tv_business, bean.getMainName());
                tv_name.setPadding(0, SizeUtil.dp2px(8), 0, 0);
                tv_phone.setPadding(0, SizeUtil.dp2px(9), 0, 0);
                tv_name.setText(bean.getJoinName());
                tv_phone.setText(bean.getJoinPhone());
            }
        });
        mListAdapter.setOnItemClickListener((view, holder, position) -> handleItemClick(view, holder, position));
        titles = new String[]{"联系人", "历史联系人"};
        // The contact tabs are built only when a verify bean was passed.
        if (mVerifyBean != null) {
            initTab();
        }
        // The watcher is already attached at this point. This prefill raises mIsShowSearch
        // first, so it does not start a search.
        if (mBean != null) {
            mIsShowSearch = true;
            et_business.setText(mBean.getMainName());
            et_name.setText(mBean.getJoinName());
            et_phone.setText(mBean.getJoinPhone());
        }
        if (mVerifyBean != null) {
            // Only a verify bean of type "business" shows the add section and asks the presenter
            // for the user's own entry, which getOneSelf then puts in the list.
            tv_add_title.setVisibility(mVerifyBean.getType().equals("business") ? View.VISIBLE : View.GONE);
            rv_add_business.setVisibility(mVerifyBean.getType().equals("business") ? View.VISIBLE : View.GONE);
            stl_tab.setVisibility(View.VISIBLE);
            vp_pager.setVisibility(View.VISIBLE);
            if (mvpPresenter != null && mVerifyBean.getType().equals("business")) {
                mvpPresenter.getOneSelf("2", mVerifyBean.getId(), mVerifyBean.getType().equals("business"));
            }
        } else {
            tv_add_title.setVisibility(View.GONE);
            rv_add_business.setVisibility(View.GONE);
            stl_tab.setVisibility(View.GONE);
            vp_pager.setVisibility(View.GONE);
        }
        initOnClick();

    }

    @Override
    public void onCompanySearchSuc(List<CompanySearchEntity> list, String content) {
        // While the popup is open, later search results are dropped rather than refreshing it. The
        // popup closes when updateBusinessText applies a chosen company.
        if (!mSearchKsyPopupWind.isShowing()) {
            mSearchKsyPopupWind.showContrastText(et_business, list, content);
        }
    }

    @Override
    public void onUpdateContractResult(boolean b) {
        // On failure nothing happens here, and the form stays open.
        if (b) {
            mContext.setResult(Activity.RESULT_OK);
            mContext.finish();
        }
    }

    @Override
    public void onClickAuthSuc(SignContactsBean signContactsBean) {
        // mIsShowSearch is raised before these setText calls, so they do not start a search.
        mIsShowSearch = true;
        et_business.setText(signContactsBean.getMainName());
        et_name.setText(signContactsBean.getJoinName());
        et_phone.setText(signContactsBean.getJoinPhone());
    }

    @Override
    public void getOneSelf(SignContactsBean signContactsBean) {
        // This replaces the list contents instead of appending, so repeated calls leave a single
        // row.
        mListAdapter.getData().clear();
        mListAdapter.getData().add(signContactsBean);
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCheckUserBusinessSuc(CheckUserBusinessEntity checkUserBusinessEntity) {
        // The event is built from the fields' current values rather than the values sent to the
        // check, plus the business flag and person from the result, and the seal. This path does
        // not close the activity.
        EventBus.getDefault().post(new AddUserSignEvent(1, et_name.getText().toString(), et_business.getText().toString(),
                et_phone.getText().toString(), checkUserBusinessEntity.isBusiness(), checkUserBusinessEntity.getPerson(), mSeal));
    }

    @Subscribe
    public void updateBusinessText(UpdateBusinessTextEvent updateBusinessTextEvent) {
        // The flag is raised first so that writing the chosen company name does not start a new
        // search, and the popup is then closed if it is still open.
        mIsShowSearch = true;
        et_business.setText(updateBusinessTextEvent.getCompanySearch().getCertifica_name());
        if (mSearchKsyPopupWind.isShowing()) {
            mSearchKsyPopupWind.dismiss();
        }
    }
}
