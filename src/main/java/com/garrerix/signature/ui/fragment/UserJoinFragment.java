/*
 * A form fragment for adding or editing one personal signer: a name, an 11-character phone and two
 * seal options that can each be switched on or off. Its arguments set the mode, a contact to
 * prefill, a verify bean that turns on the self-contact list and tabs, and the signers already
 * added. On submit it validates the form and encodes the seal choice into mSeal. In mode 1 the
 * presenter checks the phone and the fragment then posts an AddUserSignEvent; in any other mode it
 * updates the contract and finishes the host activity on success. The name and phone fields are
 * also filled by EventBus events, presenter callbacks and list clicks.
 */
package com.garrerix.signature.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.tab.SlidingTabLayout;
import com.garrerix.signature.R;
import com.garrerix.signature.contract.UserJoinCovenant;
import com.garrerix.signature.event.AddUserJoinEvent;
import com.garrerix.signature.event.AddUserSignEvent;
import com.garrerix.signature.presenter.UserJoinPresenter;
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

/**
 * Acts as the MVP view for UserJoinPresenter; the presenter's results come back through the
 * overridden contract callbacks below.
 */
public class UserJoinFragment extends BaseMvpFragment<UserJoinPresenter> implements UserJoinCovenant.MvpView {

    private EditText et_name, et_phone;
    private ImageView iv_seal;
    private ImageView iv_no_seal;
    private NonScrollRecyclerView rv_add_user;
    private String[] titles;
    private SignatureVerifyBean mVerifyBean;
    private TextView tv_add_title;
    private RecyclerCommonAdapter<SignContactsBean> mListAdapter;
    private SlidingTabLayout stl_tab;
    private ViewPager vp_pager;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Both flags are set to true in initView. Submit turns the pair into mSeal, and neither being
     * set blocks submission.
     */
    private boolean mDrawnSeal/*手绘印章*/, mModelSeal/*模板印章*/;
    private SignContactsBean mBean;
    /**
     * A value of 1 routes submit through the phone check and the event; any other value updates
     * the contract instead.
     */
    private int mFrom;
    /**
     * These are the signers already added. They are used only for duplicate checks on a list
     * click, and the list may be null.
     */
    private List<AddUserSignEvent> mBeans;
    /**
     * Written at submit and read later in onCheckUserPhone, so the posted event carries the choice
     * made at that submit.
     */
    private String mSeal;

    /**
     * Builds the fragment with its arguments. "contract" is always stored, even when null, so
     * beforeSetView reads it and the "beans" key, the signers already added.
     */
    public static UserJoinFragment getInstance(int from, SignContactsBean signContactsBean, SignatureVerifyBean signatureVerify, List<AddUserSignEvent> beans) {
        final UserJoinFragment userJoinFragment = new UserJoinFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        bundle.putSerializable("contract", signContactsBean);
        bundle.putSerializable("verifyBean", signatureVerify);
        bundle.putSerializable("beans", (Serializable) beans);
        userJoinFragment.setArguments(bundle);
        return userJoinFragment;
    }

    @Override
    public void beforeSetView(Bundle savedInstanceState) {
        super.beforeSetView(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Falls back to 1 only when the key is absent, which does not happen for arguments
            // built by getInstance.
            mFrom = arguments.getInt("from", 1);
            mVerifyBean = (SignatureVerifyBean) arguments.getSerializable("verifyBean");
            if (arguments.containsKey("contract")) {
                mBean = (SignContactsBean) arguments.getSerializable("contract");
                mBeans = (List<AddUserSignEvent>) arguments.getSerializable("beans");
            }
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_user_join;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // With both options on, a submit without any toggling sends seal code "3".
        mDrawnSeal = true;
        mModelSeal = true;
        et_name = mView.findViewById(R.id.et_name);
        et_phone = mView.findViewById(R.id.et_phone);
        iv_seal = mView.findViewById(R.id.iv_seal);
        iv_no_seal = mView.findViewById(R.id.iv_no_seal);
        rv_add_user = mView.findViewById(R.id.rv_add_user);
        stl_tab = mView.findViewById(R.id.stl_tab);
        vp_pager = mView.findViewById(R.id.vp_pager);
        tv_add_title = mView.findViewById(R.id.tv_add_title);

        rv_add_user.setLayoutManager(new LinearLayoutManager(getMContext()));
        // The adapter starts empty and only getOneSelf fills it, always with a single entry.
        rv_add_user.setAdapter(mListAdapter = new RecyclerCommonAdapter<SignContactsBean>(getMContext(), R.layout.item_attestation_user, new ArrayList<SignContactsBean>()) {
            @Override
            public void convert(RecyclerViewHolder holder, SignContactsBean item, int position) {
                holder.setVisible(R.id.rvt_me, true);
                TextView tv_name = holder.getView(R.id.tv_name);
                TextView tv_phone = holder.getView(R.id.tv_phone);
                tv_name.setPadding(0, SizeUtil.dp2px(14), 0, 0);
                tv_phone.setPadding(0, SizeUtil.dp2px(15), 0, 0);
                holder.setVisible(R.id.tv_business, false);
                tv_name.setText(item.getJoinName());
                tv_phone.setText(item.getJoinPhone());
            }
        });
        mListAdapter.setOnItemClickListener(this::onContactItemClick);

        // The two titles pair with the two ContactListFragment pages created in initTab, which
        // reads this array, so it must be set before initTab runs.
        titles = new String[]{"联系人", "历史联系人"};
        if (mVerifyBean != null) initTab();

        if (mBean != null) {
            et_name.setText(mBean.getJoinName());
            et_phone.setText(mBean.getJoinPhone());
        }

        // The list, its title and the tabs are shown only when both a presenter and a verify bean
        // exist. The third argument is true only when the verify type equals "business".
        if (mvpPresenter != null && mVerifyBean != null) {
            rv_add_user.setVisibility(View.VISIBLE);
            tv_add_title.setVisibility(View.VISIBLE);
            stl_tab.setVisibility(View.VISIBLE);
            vp_pager.setVisibility(View.VISIBLE);
            mvpPresenter.getOneSelf("1", mVerifyBean.getId(), mVerifyBean.getType().equals("business"));
        } else {
            rv_add_user.setVisibility(View.GONE);
            tv_add_title.setVisibility(View.GONE);
            stl_tab.setVisibility(View.GONE);
            vp_pager.setVisibility(View.GONE);
        }

        initOnClick();
    }

    private void initTab() {
        fragmentList.add(ContactListFragment.getInstance(1, false));
        fragmentList.add(ContactListFragment.getInstance(1, true));
        vp_pager.setAdapter(new FragmentViewPagerAdapter(getChildFragmentManager(), fragmentList, titles));
        stl_tab.setViewPager(vp_pager);
        // The limit equals the title count, so with two titles both pages stay alive when
        // switching tabs.
        vp_pager.setOffscreenPageLimit(titles.length);//设置viewpager缓存
        stl_tab.setCurrentTab(0);//切换到第一个条目
    }

    @Override
    public UserJoinPresenter createPresenter() {
        return new UserJoinPresenter(this);
    }

    /**
     * This is received because isRegisterEventBus returns true. It overwrites whatever the user
     * has typed.
     */
    @Subscribe
    public void addUserMessage(AddUserJoinEvent joinEvent) {
        et_name.setText(joinEvent.getName());
        et_phone.setText(joinEvent.getPhone());
    }

    private void initOnClick() {
        // These views are looked up in the host activity through mContext, not in mView. Each tap
        // flips the flag and swaps the icon to match.
        mContext.findViewById(R.id.ll_seal).setOnClickListener(v -> {
            if (mDrawnSeal) {
                mDrawnSeal = false;
                iv_seal.setImageDrawable(ContextCompat.getDrawable(mContext, com.belratro.common.R.mipmap.no_select_forward));
            } else {
                mDrawnSeal = true;
                iv_seal.setImageDrawable(ContextCompat.getDrawable(mContext, com.belratro.common.R.mipmap.select_forward));
            }
        });
        mContext.findViewById(R.id.ll_no_seal).setOnClickListener(v -> {
            if (mModelSeal) {
                mModelSeal = false;
                iv_no_seal.setImageDrawable(ContextCompat.getDrawable(mContext, com.belratro.common.R.mipmap.no_select_forward));
            } else {
                mModelSeal = true;
                iv_no_seal.setImageDrawable(ContextCompat.getDrawable(mContext, com.belratro.common.R.mipmap.select_forward));
            }
        });
        mContext.findViewById(R.id.rtv_commit).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Checks run in a fixed order (name, phone, phone length, seal choice) and stop at
                // the first failure, so only one toast shows per tap.
                if (TextUtils.isEmpty(et_name.getText().toString())) {
                    showToast("请输入真实身份");
                    return;
                }
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    showToast("请输入手机号");
                    return;
                }
                // This checks only the character count. For example, a 10-digit entry is rejected,
                // but any 11 characters pass.
                if (et_phone.getText().toString().length() != 11) {
                    showToast("请输入正确的手机格式");
                    return;
                }
                // Drawn and model together give "3", drawn alone gives "2", model alone gives "1",
                // and neither gives a toast with no request.
                if (mDrawnSeal && mModelSeal) mSeal = "3";
                else if (mDrawnSeal) mSeal = "2";
                else if (mModelSeal) mSeal = "1";
                else {
                    showToast("请选择签署方式");
                    return;
                }
                // In mode 1 the result arrives in onCheckUserPhone. Otherwise an empty id is sent
                // when there is no prefilled contact.
                if (mFrom == 1) mvpPresenter.checkUserPhone(et_name.getText().toString(), et_phone.getText().toString());
                else
                    mvpPresenter.updateContract(mBean == null ? "" : mBean.getId(),
                            "1", "个人", et_name.getText().toString(), et_phone.getText().toString(), mSeal);
            }
        });
    }

    /**
     * Replaces the list contents with the one returned contact rather than appending, so repeated
     * calls never grow the list.
     */
    @Override
    public void getOneSelf(SignContactsBean signContactsBean) {
        mListAdapter.getData().clear();
        mListAdapter.getData().add(signContactsBean);
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClickAuth(SignContactsBean signContactsBean) {
        et_name.setText(signContactsBean.getJoinName());
        et_phone.setText(signContactsBean.getJoinPhone());
    }

    /**
     * A state of 1 becomes true in the event. The name and phone are read again at callback time,
     * so edits made after submit are what get posted.
     */
    @Override
    public void onCheckUserPhone(int state) {
        EventBus.getDefault().post(new AddUserSignEvent(0, et_name.getText().toString(), "", et_phone.getText().toString(), state == 1, 1, mSeal));
    }

    @Override
    public void onUpdateContractResult(boolean isSuccess) {
        // A failed update leaves the form open with no message from here.
        if (isSuccess) {
            mContext.setResult(Activity.RESULT_OK);
            mContext.finish();
        }
    }

    /**
     * 个人实名认证联系人列表点击
     */
    private void onContactItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
        // Without a presenter the list is hidden anyway, so clicks are ignored.
        if (mvpPresenter == null) return;
        SignContactsBean item = mListAdapter.getData().get(i);
        // A contact with joinType 1 conflicts with an added signer of state 0 that has the same
        // phone. A contact with joinType 2 conflicts with a signer of state 1 whose business name
        // equals its main name. The first conflict shows a toast and aborts.
        if (mBeans != null && mBeans.size() > 0) {
            for (AddUserSignEvent bean : mBeans) {
                if (item.getJoinType() == 1 && bean.getState() == 0 && item.getJoinPhone().equals(bean.getPhone())) {
                    Toasty.normal(getMContext(), "签署人手机号重复", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (item.getJoinType() == 2 && 1 == bean.getState() && item.getMainName().equals(bean.getBusinessName())) {
                    Toasty.normal(getMContext(), "签署人手机号重复", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        // Reached only when no added signer conflicts, or when there are none. It fills the form
        // without submitting.
        et_name.setText(item.getJoinName());
        et_phone.setText(item.getJoinPhone());
    }
}
