/*
 * Shows the user's saved drafts in a vertical list and lets each draft be reopened for editing.
 * When the view is built, it installs an adapter with an empty list and then asks the presenter
 * for drafts, sending the stored appid. The presenter reports back through onGetDraftSuccess,
 * which refills that same adapter. Tapping a row's edit button opens SendBusinessCircleActivity
 * preloaded with that draft's text and media.
 */
package com.garrerix.ui.activity.trends;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.auikits.aiagent.CommonCalls;
import com.garrerix.R;
import com.garrerix.adapter.ImgsAdapter;
import com.garrerix.mvp.TemporaryBoxCovenant;
import com.garrerix.mvp.TemporaryBoxPresenter;
import com.garrerix.ui.activity.SendBusinessCircleActivity;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePage;
import com.belratro.common.entity.TemporaryBoxEntity;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.widget.NonSlidingGridView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TemporaryBoxActivity extends BaseMvpActivity<TemporaryBoxPresenter> implements TemporaryBoxCovenant.MvpView {

    RecyclerView rv_list;
    private RecyclerCommonAdapter<TemporaryBoxEntity> mListAdapter;
    private ImgsAdapter mImgsAdapter;

    private void setGridViewAdapter(NonSlidingGridView recyclerView, List<String> list) {//九宫格适配
        mImgsAdapter = new ImgsAdapter(this);
        mImgsAdapter.getData(list);
        recyclerView.setAdapter(mImgsAdapter);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_temporary_box;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        CommonCalls.setVerticalLayout(rv_list = findViewById(R.id.recycler));
        // The adapter starts with an empty ArrayList. The list stays blank until the draft request
        // succeeds and fills the same list instance.
        rv_list.setAdapter(mListAdapter = new RecyclerCommonAdapter<TemporaryBoxEntity>(this, R.layout.item_trends_box, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, TemporaryBoxEntity item, int position) {
                holder.setText(R.id.tv_name, item.getUser().getName());

                holder.setText(R.id.tv_content, item.getText_content());
                // Both the image grid and the video icon follow one rule: a media string of length
                // zero hides both, and any other length shows both.
                if (item.getMedia_content().length() == 0) {//媒体内容为空表示没有图片地址
                    holder.setVisible(R.id.nsgv_imgs, false);
                    holder.setVisible(R.id.iv_video, false);//隐藏视频的图标
                } else {
                    holder.setVisible(R.id.nsgv_imgs, true);
                    holder.setVisible(R.id.iv_video, true);
                }
                holder.setOnClickListener(R.id.rtv_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The draft is passed on as two string extras, "textContent" and
                        // "mediaContent". The opened screen must read those exact keys.
                        startActivity(SendBusinessCircleActivity.class, new BundleBuilder()
                                .putString("textContent",item.getText_content())
                                .putString("mediaContent",item.getMedia_content()).create());
                    }
                });
            }
        });

        // The appid from the saved auth info is wrapped as a multipart/form-data body, which is
        // the form the presenter's getDraft call takes.
        RequestBody appidRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"),SerializableSpTools.getAuthInfo().getAppid());
        mvpPresenter.getDraft(appidRequestBody);
    }

    @Override
    public void onGetDraftSuccess(BaseModel<BasePage<TemporaryBoxEntity>> response) {
        // A response with null data leaves the current list untouched. Otherwise the old rows are
        // cleared before the new page is added, so a repeated load replaces the list rather than
        // adding duplicate rows.
        if (response.getData() != null) {
            mListAdapter.getDatas().clear();
            mListAdapter.getDatas().addAll(response.getData().getData());
            mListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setTitleBar() {
        titleBar.y("草稿箱");
        titleBar.A(true);
        titleBar.C(18);

    }

    @Override
    public TemporaryBoxPresenter createPresenter() {
        return new TemporaryBoxPresenter(this);
    }
}
