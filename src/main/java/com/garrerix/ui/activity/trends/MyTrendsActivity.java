/*
 * Shows a two-entry menu for publishing content and for messages, with an unread-count badge on
 * the messages entry. On each resume a logged-in user's info is requested; the success callback
 * stores the unread count and rebuilds both entries, which rebinds the rows. Click handling
 * depends on position, so the order in which entries are added decides which screen opens. If the
 * user is not logged in, nothing fills the list.
 */
package com.garrerix.ui.activity.trends;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.auikits.aiagent.CommonCalls;
import com.blankj.utilcode.util.SizeUtils;
import com.garrerix.R;
import com.garrerix.entity.MineEntity;
import com.garrerix.mvp.MyTrendsCovenant;
import com.garrerix.mvp.MyTrendsPresenter;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.utils.SerializableSpTools;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

/**
 * 我的动态
 */
public class MyTrendsActivity extends BaseMvpActivity<MyTrendsPresenter> implements MyTrendsCovenant.MvpView {

    RecyclerView rv_list;

    /**
     * Holds entry titles only, and a row's position determines both its badge and its click
     * target.
     */
    private RecyclerCommonAdapter<String> mListAdapter;
    //记录用户未读消息
    private int mNuRead;

    @Override
    public int getLayout() {
        return R.layout.activity_my_trends;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        rv_list.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Insets every row by 20dp on the left and right, with no vertical gap.
                outRect.set(SizeUtils.dp2px(20), 0, SizeUtils.dp2px(20), 0);

            }
        });
        CommonCalls.setVerticalLayout(rv_list);
        rv_list.setAdapter(mListAdapter = new RecyclerCommonAdapter<String>(this, R.layout.item_trends_list, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder viewHolder, String item, int position) {
                viewHolder.setText(R.id.tv_title, item);
                // Only position 1 carries the badge, which is hidden when the count is zero or
                // negative; the count text is set either way.
                if (position == 1) {
                    if (mNuRead > 0) {
                        viewHolder.setVisible(R.id.uct_remind,true);
                    } else {
                        viewHolder.setVisible(R.id.uct_remind,false);
                    }
                    viewHolder.setText(R.id.uct_remind, String.valueOf(mNuRead));
                }

            }
        });

        // Position 0 opens SendContentActivity and position 1 opens MyMessageActivity, matching
        // the add order in onGetUserInfoSuccess.
        mListAdapter.setOnItemClickListener(new RecyclerCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (position == 0) {
                    startActivity(SendContentActivity.class);
                } else if (position == 1) {
                    startActivity(MyMessageActivity.class);
                }
            }
        });
    }

    @Override
    public void beforeSetView() {

    }

    @Override
    public void onGetUserInfoSuccess(BaseModel<MineEntity> baseModel) {
        // The count is stored before the notify so the rebind reads the new value; clearing first
        // keeps exactly two entries across repeated resumes.
        mNuRead = baseModel.getData().getEnterprise_message();
        mListAdapter.getDatas().clear();
        mListAdapter.getDatas().add("我发布的内容");
        mListAdapter.getDatas().add("我的消息");
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request is sent only for a logged-in user, so otherwise the list stays empty.
        if (SerializableSpTools.isLogin()) {
            Map<String, RequestBody> param = HttpUtils.getCurrencyUserRequestBody();
            mvpPresenter.getUserInfo(param);
        }
    }

    @Override
    public void setTitleBar() {
        titleBar.y("我的动态");
        titleBar.C(18);
        titleBar.A(true);
    }

    @Override
    public MyTrendsPresenter createPresenter() {
        return new MyTrendsPresenter(this);
    }
}
