/*
 * Shows up to three daily articles as a fixed, non-scrolling list on the home screen. getInstance
 * packs an article list and a basic-mode flag into the fragment arguments. beforeSetView unpacks
 * them before initView builds the adapter and fills it from that list. An UpdateHomeEveryEvent
 * later replaces the three shown items. Tapping an item either sends a basic-mode user to
 * WelcomeActivity or opens the article in a web page through the host MainActivity.
 */
package com.garrerix.ui.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.garrerix.MainActivity;
import com.garrerix.R;
import com.garrerix.event.UpdateHomeEveryEvent;
import com.garrerix.mvp.HomeLearningCovenant;
import com.garrerix.mvp.HomeLearningPresenter;
import com.garrerix.ui.activity.WelcomeActivity;
import com.belratro.common.utils.NoDoubleClickUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpFragment;
import com.belratro.common.contract.Constants;
import com.belratro.common.entity.EveryDayTitleEntity;
import com.belratro.common.entity.EverydayHotBean;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.SizeUtil;
import com.belratro.common.utils.TimeChangeUtils;
import com.belratro.common.utils.picture.GlideUtil;
import com.belratro.common.widget.NonScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

public class HomeLearningFragment extends BaseMvpFragment<HomeLearningPresenter> implements HomeLearningCovenant.MvpView {
    /**
     * Article list read from the arguments in beforeSetView; initView reads its size, so it must
     * be set before initView runs.
     */
    private List<EverydayHotBean> everydayHotBeanList;


    FrameLayout fl_layout;

    NonScrollRecyclerView nsgv_list;
    private RecyclerCommonAdapter<EverydayHotBean> mBusinessMessageListAdapter;

    /**
     * Id of the most recently tapped article, written just before its detail URL is built.
     */
    private int mId;
    /**
     * Chooses the click behaviour: true sends the user to WelcomeActivity, false opens the article
     * detail page.
     */
    private boolean mIsBasic;
    /**
     * The list is stored as a Serializable under "everydayList", so its elements must be
     * serializable for the arguments to be saved and restored.
     */
    public static HomeLearningFragment getInstance(List<EverydayHotBean> everydayHotBeans,boolean isBasic) {
        HomeLearningFragment homeLearningFragment = new HomeLearningFragment();
        Bundle bundle = new BundleBuilder()
                .putSerializableList("everydayList", everydayHotBeans)
                .putBoolean("isBasic", isBasic)
                .create();
        homeLearningFragment.setArguments(bundle);
        return homeLearningFragment;
    }

    @Override
    public void beforeSetView(Bundle savesInstanceState) {
        if (null != getArguments()) {
            // Unchecked cast back to the list type stored by getInstance; with no arguments both
            // fields keep their defaults.
            everydayHotBeanList = (List<EverydayHotBean>) getArguments().getSerializable("everydayList");
            mIsBasic= getArguments().getBoolean("isBasic");
        }
    }


    @Override
    public void onGetEveryDayTitleSuccess(BaseModel<EveryDayTitleEntity> baseModel) {

    }




    @Override
    public HomeLearningPresenter createPresenter() {
        return new HomeLearningPresenter(this);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }


    @Override
    public int getLayout() {
        return R.layout.fragment_home_learning;
    }

    private void initAnim(){
        Animation animation = AnimationUtils.loadAnimation(getContext(),  com.belratro.common.R.anim.anim_scale);
        LayoutAnimationController lac = new LayoutAnimationController(animation);
        lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
        //设置动画显示时间 （注意并不是动画持续时间为0.2）
        lac.setDelay(0.2f);
        nsgv_list.setLayoutAnimation(lac);
    }

    @Override
    public void initView(Bundle savesInstanceState) {
        nsgv_list = mView.findViewById(R.id.nsgv_list);
        nsgv_list.setNestedScrollingEnabled(false);
        // Vertical layout for the list; nested scrolling is off so the outer screen does the
        // scrolling.
        com.aliyun.auikits.aiagent.CommonCalls.setNonScrollingVerticalLayout(nsgv_list);


        nsgv_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item, including the first, gets a 13dp top gap and no side or bottom
                // offset.
                outRect.set(0, SizeUtils.dp2px(13),0,0);
            }
        });



        // The adapter starts empty and is filled only after at least three articles are available.
        mBusinessMessageListAdapter = new RecyclerCommonAdapter<EverydayHotBean>(mContext, R.layout.item_business_message_list, new ArrayList<EverydayHotBean>()) {
            @Override
            public void convert(RecyclerViewHolder holder, final EverydayHotBean item, int position) {


                holder.setText(R.id.tv_content, item.getTitle().trim());
                // create_time is passed to TimeChangeUtils.changeYmdTime to get the displayed date
                // string.
                holder.setText(R.id.tv_time, TimeChangeUtils.changeYmdTime(item.getCreate_time()));
                holder.setText(R.id.tv_read, item.getViews() + "　" + "阅读");
                // ic_empty serves as both the placeholder and the error image, so a missing
                // picture still shows something.
                GlideUtil.loadImageViewCrop(mContext, "https://files.example/uploads/" + item.getTitle_picture(), (ImageView) holder.getView(R.id.riv_img), com.garrerix.iresource.R.mipmap.ic_empty, com.garrerix.iresource.R.mipmap.ic_empty);



                View view_line = holder.getView(R.id.view_line);
                // A fresh light-grey drawable is made on each bind, so recycled rows all get the
                // same divider look.
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(ContextCompat.getColor(HomeLearningFragment.this.getMContext(), com.dalrivia.module.ibase.R.color.c_F2F2F2));
                view_line.setBackground(gradientDrawable);
                // This cast assumes the divider's parent in the item layout is a RelativeLayout;
                // any other parent throws ClassCastException.
                RelativeLayout.LayoutParams viewLine = (RelativeLayout.LayoutParams) view_line.getLayoutParams();
                view_line.setVisibility(View.VISIBLE);
                // The 112dp left margin starts the divider to the right of the image column.
                viewLine.leftMargin = SizeUtil.dp2px(112);
                view_line.setLayoutParams(viewLine);



                holder.setOnClickListener(R.id.sl_layout, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if (mIsBasic) {

                            // A second double-click check on top of NoDoubleClickListener, so one
                            // fast repeat can't start WelcomeActivity twice.
                            if (NoDoubleClickUtils.isDoubleClick()) {
                                return;
                            }
                            // With no network, a toast is shown and the user stays on this screen.
                            if (!NetworkUtils.isConnected()) {
                                showToast("无法连接网络");
                                return;
                            }
                            startActivity(WelcomeActivity.class);
                            // The host activity is finished after WelcomeActivity starts, so Back
                            // does not return to it.
                            getMyActivity().finish();
                        } else {
                            // For id 42 the URL ends in "id=42&inapp=1". Casting mContext requires
                            // the host to be MainActivity.
                            mId = item.getId();
                            ((MainActivity) mContext).startWebActivity(Constants.EVERY_DAY_LAW_URL + "id=" + mId + "&inapp=1", getString(com.garrerix.iresource.R.string.article_details), item.getTitle(), item.getAbstracts(), "", "https://files.example/uploads/"+item.getTitle_picture(), false, 1, false);
                        }

                    }
                });








            }
        };
        mBusinessMessageListAdapter.setOnItemClickListener(new RecyclerCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
            }
        });

        nsgv_list.setAdapter(mBusinessMessageListAdapter);




        // Exactly the first three articles are shown: with five, indices 0 to 2 are copied; with
        // fewer than three, the list stays empty.
        if (everydayHotBeanList.size() >= 3) {
            mBusinessMessageListAdapter.getDatas().clear();

            for (int i = 0; i < 3; i++) {
                mBusinessMessageListAdapter.getDatas().add(everydayHotBeanList.get(i));
            }
            mBusinessMessageListAdapter.notifyDataSetChanged();


        }
    }


    @Subscribe
    public void updateData(UpdateHomeEveryEvent updateHomeEveryEvent) {
        List<EverydayHotBean> everydayHotBeans = updateHomeEveryEvent.getToutiaos();
        // The same three-item rule as initView applies, but with fewer than three new items the
        // old rows stay on screen.
        if (everydayHotBeans.size() >= 3) {

            mBusinessMessageListAdapter.getDatas().clear();

            for (int i = 0; i < 3; i++) {
                mBusinessMessageListAdapter.getDatas().add(everydayHotBeans.get(i));
            }

            mBusinessMessageListAdapter.notifyDataSetChanged();
        }
    }
}
