/*
 * Shows a horizontally scrolling two-row grid of lawyer cards and fills it from the first page of
 * a lawyer list fetched through the presenter. The request is sent once in initView and again each
 * time an UpdateHomeGoodLawyerEvent arrives on the event bus. Results come back through
 * onGetLawyerListSuccess, which replaces the adapter's list. The isBasic flag passed to
 * getInstance decides what tapping a card does: go to the welcome screen, or open login or lawyer
 * details.
 */
package com.garrerix.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.garrerix.R;
import com.garrerix.event.UpdateHomeGoodLawyerEvent;
import com.garrerix.mvp.GoodLawyerCovenant;
import com.garrerix.mvp.GoodLawyerPresenter;
import com.garrerix.ui.activity.LawyerDetailsActivity;
import com.garrerix.ui.activity.LoginActivity;
import com.garrerix.ui.activity.WelcomeActivity;
import com.belratro.common.utils.NoDoubleClickUtils;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpLazyLoadFragment;
import com.belratro.common.base.BasePage;
import com.belratro.common.entity.LawyerListBean;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.TimeChangeUtils;
import com.belratro.common.utils.picture.GlideUtil;
import com.belratro.common.widget.NonScrollRecyclerView;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

public class GoodLawyerFragment extends BaseMvpLazyLoadFragment<GoodLawyerPresenter> implements GoodLawyerCovenant.MvpView {

    NonScrollRecyclerView recycler;

    /**
     * Starts with an empty list; onGetLawyerListSuccess swaps its contents in place rather than
     * replacing the adapter.
     */
    private RecyclerCommonAdapter<LawyerListBean> mGoodLawyerAdapter;

    /**
     * Read from the arguments in beforeSetView, so it stays false when no arguments were set.
     */
    private boolean mIsBasic;
    /**
     * Holds the last page whose data list was non-null, even when that list was empty.
     */
    private BasePage<LawyerListBean> page;

    @Override
    public GoodLawyerPresenter createPresenter() {
        return new GoodLawyerPresenter(this);
    }

    public static GoodLawyerFragment getInstance(boolean isBasic) {
        GoodLawyerFragment sf = new GoodLawyerFragment();
        // The flag is kept in the arguments bundle so it comes back when the system recreates the
        // fragment.
        Bundle bundle = new BundleBuilder().putBoolean("isBasic", isBasic).create();
        sf.setArguments(bundle);
        return sf;
    }

    @Override
    public void beforeSetView(Bundle savedInstanceState) {
        super.beforeSetView(savedInstanceState);
        if (getArguments() != null) {
            mIsBasic = getArguments().getBoolean("isBasic");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_good_lawyer;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        recycler = mView.findViewById(R.id.recycler);
        // The grid does no nested scrolling of its own inside the host layout.
        recycler.setNestedScrollingEnabled(false);
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every card gets 20dp on its left and 12dp below, which spaces both the columns
                // and the two rows.
                outRect.set(SizeUtils.dp2px(20.0F), 0, 0, SizeUtils.dp2px(12.0F));
            }
        });
        // With span count 2 and horizontal orientation, items fill two rows and the grid scrolls
        // sideways.
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.HORIZONTAL, false));
        mGoodLawyerAdapter = new RecyclerCommonAdapter<LawyerListBean>(mContext, R.layout.item_good_lawyer, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, final LawyerListBean item, int position) {
                GlideUtil.loadImageViewCrop(mContext, "https://files.example/uploads/" + item.getAvatar(), (ImageView) holder.getView(R.id.riv_img), com.garrerix.iresource.R.mipmap.defalut_user, com.garrerix.iresource.R.mipmap.defalut_user);
                holder.setText(R.id.tv_name, item.getName());
                // Years of practice are the current year minus work_year, so a current year of Y
                // and a work_year of Y-5 shows 5.
                holder.setText(R.id.tv_content, "执业" + (TimeChangeUtils.getYear() - item.getWork_year()) + "年");
                holder.setText(R.id.tv_type, item.getKeywords());

                holder.setOnClickListener(R.id.cl_layout, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        if (mIsBasic) {
                            // A second double-click check on top of the listener's own guard,
                            // applied only before leaving the screen.
                            if (NoDoubleClickUtils.isDoubleClick()) return;
                            if (!NetworkUtils.isConnected()) {
                                showToast("无法连接网络");
                                return;
                            }
                            startActivity(WelcomeActivity.class);
                            // Finishes the host activity so that going back does not return to
                            // this screen.
                            getMyActivity().finish();
                        } else {
                            if (!SerializableSpTools.isLogin()) {
                                startActivity(LoginActivity.class);
                            } else {
                                // The id goes into the bundle as a string, not a number.
                                Bundle bundle = new BundleBuilder().putString("id", String.valueOf(item.getId())).create();
                                startActivity(LawyerDetailsActivity.class, bundle);
                            }
                        }
                    }
                });
            }
        };
        recycler.setAdapter(mGoodLawyerAdapter);

        // Always asks for page 1, so the grid only ever holds the first page.
        Map<String, RequestBody> map = HttpUtils.getGoodLawyerList(1);
        mvpPresenter.getLawyerList(map);
    }

    @Override
    public void onGetLawyerListSuccess(BaseModel<BasePage<LawyerListBean>> model) {
        // A null list leaves both page and the shown cards unchanged.
        if (model.getData().getData() == null) return;
        page = model.getData();
        // An empty list keeps the old cards on screen instead of clearing them.
        if (page.getData().size() > 0) {
            mGoodLawyerAdapter.getDatas().clear();
            mGoodLawyerAdapter.getDatas().addAll(page.getData());
            mGoodLawyerAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void updateData(UpdateHomeGoodLawyerEvent updateHomeGoodLawyerEvent) {
        Map<String, RequestBody> map = HttpUtils.getGoodLawyerList(1);
        mvpPresenter.getLawyerList(map);
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public boolean isRegisterEventBus() {
        // Must stay true, or updateData never receives the refresh event.
        return true;
    }
}
