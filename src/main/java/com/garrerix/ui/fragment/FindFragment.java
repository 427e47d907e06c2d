package com.garrerix.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.auikits.aiagent.CommonCalls;
import com.aries.ui.view.title.TitleBarView;
import com.blankj.utilcode.util.NetworkUtils;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.garrerix.R;
import com.garrerix.entity.find.FindChildBean;
import com.garrerix.entity.find.FindEntity;
import com.garrerix.im.helper.TIMPushHelper;
import com.garrerix.mvp.FindCovenant;
import com.garrerix.mvp.FindPresenter;
import com.garrerix.popup.SetMealVideoPopup;
import com.garrerix.ui.activity.LoginActivity;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpLazyLoadFragment;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.SetMealEntity;
import com.belratro.common.utils.NoDoubleClickUtils;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.SizeUtil;
import com.belratro.common.utils.TitleBarViewUtils;
import com.belratro.common.utils.picture.GlideUtil;
import com.belratro.common.widget.NonScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class FindFragment extends BaseMvpLazyLoadFragment<FindPresenter> implements FindCovenant.MvpView {

    RecyclerView rv_list;
    TitleBarView titleBar;
    private SetMealVideoPopup mSetMealVideoPopup;

    private RecyclerCommonAdapter<FindEntity> mListAdapter;
    private int mUnreadMessage = 0;
    private AuthInfo mAuthInfo;
    private boolean mIsData;

    @Override
    public FindPresenter createPresenter() {
        return new FindPresenter(this);
    }

    @Override
    public void setTitleBar(Bundle savedInstanceState) {
        titleBar = mView.findViewById(R.id.titleBar);
        // The title is drawn with an 18 size and the final true flag, using the shared title-bar
        // helper.
        TitleBarViewUtils.basicTitleBar(titleBar, getString(com.garrerix.iresource.R.string.find_title), ContextCompat.getColor(mContext, com.dalrivia.module.ibase.R.color.c_000000), 18, true);
    }

    private void initPopup() {
        mSetMealVideoPopup = new SetMealVideoPopup(mContext, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mSetMealVideoPopup.setPopupGravity(Gravity.CENTER);
    }

    private void initRv() {
        initPopup();
        CommonCalls.setVerticalLayout(rv_list);
        mListAdapter = new RecyclerCommonAdapter<FindEntity>(mContext, R.layout.item_find, new ArrayList<FindEntity>()) {
            @Override
            public void convert(RecyclerViewHolder holder, final FindEntity bean, int position) {
                holder.setText(R.id.tv_name, bean.getName());
                // Both branches set padding because holders are recycled. A row reused from the
                // last position would otherwise keep its 86dp bottom padding.
                if ((getDatas().size() - 1) == position) {
                    holder.getView(R.id.ll_layout).setPadding(0, SizeUtil.dp2px(16f), 0, SizeUtil.dp2px(86f));
                } else {
                    holder.getView(R.id.ll_layout).setPadding(0, SizeUtil.dp2px(16f), 0, 0);
                }
                // Each outer row builds a new grid adapter for its child menu on every bind.
                setItem(bean.getChild(), (NonScrollRecyclerView) holder.getView(R.id.nsgv_find));
            }
        };
        rv_list.setAdapter(mListAdapter);
        // The auth info is read once here. Later changes to the login state do not update the
        // new-flag keys built in setItem.
        mAuthInfo = SerializableSpTools.getAuthInfo();
    }

    private void setItem(final List<FindChildBean> callBoxEntityList, final NonScrollRecyclerView recyclerView) {

        // The child menu is laid out four items per row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(manager);

        RecyclerCommonAdapter<FindChildBean> adapter = new RecyclerCommonAdapter<FindChildBean>(mContext, R.layout.item_find_menu, callBoxEntityList) {
            @Override
            public void convert(RecyclerViewHolder holder, final FindChildBean bean, int position) {
                holder.setText(R.id.tv_title, bean.getName());
                GlideUtil.loadImageViewCrop(mContext, "https://files.example/uploads/" + bean.getIcon(), (ImageView) holder.getView(R.id.iv_img), R.drawable.shape_square, R.drawable.shape_square);
                if (bean.getIs_new() == 1) {
                    // The stored flag key is the user id string followed by the child id. For
                    // example, user 12 and child 5 give "125". With no auth info, only the child
                    // id is used.
                    if (SerializableSpTools.getIsNewFind((mAuthInfo == null ? "" : String.valueOf(mAuthInfo.getId())) + bean.getId())) {
                        // This clears the flag on the bean itself. Later binds of the same object
                        // therefore take the else branch.
                        bean.setIs_new(0);
                        holder.setVisible(R.id.uctv_unred, bean.getMessage() > 0);
                        // Counts of 99 and above show "99+", so 98 shows "98" and 99 shows "99+".
                        holder.setText(R.id.uctv_unred, bean.getMessage() < 99 ? String.valueOf(bean.getMessage()) : "99+");
                    }
                    holder.setVisible(R.id.iv_new, bean.getIs_new() == 1);
                } else {
                    holder.setVisible(R.id.iv_new, bean.getIs_new() == 1);
                    holder.setVisible(R.id.uctv_unred, bean.getMessage() > 0);
                    holder.setText(R.id.uctv_unred, bean.getMessage() < 99 ? String.valueOf(bean.getMessage()) : "99+");
                }
                // The running total grows on every bind, and nothing in this class resets it.
                mUnreadMessage += bean.getMessage();
            }
        };
        recyclerView.setAdapter(adapter);
        // The click goes through the static dispatcher, which calls back into this fragment.
        adapter.setOnItemClickListener((itemView, holder, position) -> dispatchMenuItemClick(FindFragment.this, adapter, itemView, holder, position));
    }

    private void onMenuItemClick(final RecyclerCommonAdapter adapter, View view, RecyclerView.ViewHolder holder, int position) {
        // The checks run in order: repeated taps, then network, then login. The presenter is
        // reached only when all three pass.
        if (NoDoubleClickUtils.isDoubleClick()) return;
        if (!NetworkUtils.isConnected()) {
            showToast("无法连接网络");
            return;
        }
        if (!SerializableSpTools.isLogin()) {
            startActivity(LoginActivity.class);
            return;
        }
        mvpPresenter.startUI(mSetMealVideoPopup, position, adapter, getMContext());
    }

    public static void dispatchMenuItemClick(FindFragment fragment, RecyclerCommonAdapter adapter, View view, RecyclerView.ViewHolder holder, int position) {
        fragment.onMenuItemClick(adapter, view, holder, position);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_find;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        rv_list = mView.findViewById(R.id.rv_list);

        initRv();
    }

    @Override
    public void lazyLoad() {
        if(!SerializableSpTools.isLogin()) return;
        // mIsData becomes true only after a list arrives, so lazyLoad asks for the list at most
        // once. onResume, visibility changes and face updates still fetch it again.
        if (mIsData) return;
        Map<String, RequestBody> map = HttpUtils.getCurrencyUserRequestBody();
        if (mvpPresenter != null) {
            mvpPresenter.getFindList(map);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onGetFindList(BaseModel<List<FindEntity>> model, boolean isSuccess) {
        // Each response replaces the whole list. The success flag is not looked at here.
        mListAdapter.getDatas().clear();
        mListAdapter.getDatas().addAll(model.getData());
        mListAdapter.notifyDataSetChanged();
        mIsData = true;
    }

    @Override
    public void onGetVipInfo(BaseModel<SetMealEntity> model, boolean dataFlag, String url, boolean transactionFlag) {
        mvpPresenter.vipType(model.getData(), dataFlag, mSetMealVideoPopup, url);
    }

    @Override
    public void onResume() {
        super.onResume();

        if(SerializableSpTools.isLogin()) {
            Map<String, RequestBody> map = HttpUtils.getCurrencyUserRequestBody();
            if (mvpPresenter != null) {
                mvpPresenter.getFindList(map);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The observer is tied to the fragment, not its view. Unlike onResume, it fetches without
        // checking login.
        TIMPushHelper.INSTANCE.getFaceUpdate().observe(FindFragment.this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                Map<String, RequestBody> map = HttpUtils.getCurrencyUserRequestBody();
                if (mvpPresenter != null) {
                    mvpPresenter.getFindList(map);
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LoggerUtil.i("app", " isVisibleToUser == " + isVisibleToUser);
        // A fetch is sent every time the fragment becomes visible, whatever mIsData holds.
        if (isVisibleToUser) {
            Map<String, RequestBody> map = HttpUtils.getCurrencyUserRequestBody();
            if (mvpPresenter != null) {
                mvpPresenter.getFindList(map);
            }
        }
    }
}
