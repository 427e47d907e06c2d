/*
 * Shows one lawyer's picture, name and overall rating, and collects a written comment with three
 * five-star scores that it sends to the presenter. beforeSetView reads the intent extras. initView
 * then builds three identical star rows, each with its own selected index and count, and requests
 * the lawyer's evaluation. A star tap goes through CommentLawyerItemClickListener to the static
 * forwarders, which set that row's index and rebind the row; the adapter's convert then recounts
 * the selected stars. The commit button sends all three counts only when none is zero, and the
 * presenter replies through the MvpView callbacks.
 */
package com.garrerix.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.garrerix.R;
import com.garrerix.entity.lawyer.GetEvalutionBean;
import com.garrerix.mvp.CommentLawyerCovenant;
import com.garrerix.mvp.CommentLawyerPresenter;
import com.garrerix.utils.http.IMHttpUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.ImBaseModel;
import com.belratro.common.entity.LawyerInfoBean;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.picture.GlideUtil;
import com.belratro.common.widget.NonScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

public class CommentLawyerActivity extends BaseMvpActivity<CommentLawyerPresenter> implements CommentLawyerCovenant.MvpView {

    NonScrollRecyclerView nsrv_manner;
    NonScrollRecyclerView nsrv_speed;
    NonScrollRecyclerView nsrv_major;
    EditText et_content;
    private RecyclerCommonAdapter<String> mMannerListAdapter, mSpeedListAdapter, mMajorListAdapter;

    /**
     * Group id from the extras, sent unchanged with the comment; stays null if no extras were
     * passed.
     */
    private String mGroupId;

    /**
     * Index of the last tapped manner star; -1 means none, so every star in the row binds as
     * unselected until a tap.
     */
    private int mPosition = -1;
    private int mSpeedPosition = -1;
    private int mMajorPosition = -1;

    /**
     * Counts of stars bound as selected in each row, rebuilt by convert after each tap and sent as
     * the three scores; a zero blocks the commit.
     */
    private int mMannerCount;
    private int mSpeedCount;
    private int mMajorCount;
    RoundedImageView riv_img;
    TextView tv_name, tv_num;
    /**
     * Lawyer whose id, name and picture drive both requests and the header; initView reads it
     * directly, so the caller must supply the lawyerInfo extra.
     */
    private LawyerInfoBean mLawyerInfo;

    @Override
    public void beforeSetView() {
        if (getIntent().getExtras() != null) {
            mGroupId = getIntent().getExtras().getString("groupId");
            mLawyerInfo = (LawyerInfoBean) getIntent().getExtras().getSerializable("lawyerInfo");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_comment_lawyer;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        nsrv_manner = findViewById(R.id.nsrv_manner);
        nsrv_speed = findViewById(R.id.nsrv_speed);
        nsrv_major = findViewById(R.id.nsrv_major);
        et_content = findViewById(R.id.et_content);
        riv_img = findViewById(R.id.riv_img);
        tv_name = findViewById(R.id.tv_name);
        tv_num = findViewById(R.id.tv_num);
        findViewById(R.id.tv_commit).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // A row at zero was never tapped, because a tap on any star selects at least index
                // 0 and gives a count of 1 or more.
                if (mMannerCount == 0 || mMajorCount == 0 || mSpeedCount == 0) {
                    showToast("请选择评价");
                    return;
                }
                // The counts go as decimal strings, and the free text is sent as typed, so it may
                // be empty.
                Map<String, RequestBody> map = IMHttpUtils.setLawCommentBody(et_content.getText().toString(),
                        mLawyerInfo.getId(),mLawyerInfo.getName(), mGroupId, String.valueOf(mMannerCount), String.valueOf(mSpeedCount), String.valueOf(mMajorCount));
                mvpPresenter.commentLawyer(map);
            }
        });
        nsrv_manner.setLayoutManager(new GridLayoutManager(CommentLawyerActivity.this, 5));
        // Adds a 12 dp gap to the right of every star, the same in all three rows.
        nsrv_manner.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, SizeUtils.dp2px(12), 0);
            }
        });
        // Items are empty placeholders; only the position decides whether a star is drawn
        // selected.
        nsrv_manner.setAdapter(mMannerListAdapter = new RecyclerCommonAdapter<String>(this, R.layout.item_stats_lawyer, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, String item, int position) {
                // Every star bound as selected adds to the rating
                if (mPosition >= position) {
                    // Example: after a tap on the third star mPosition is 2, so positions 0, 1 and
                    // 2 show select_stars and, starting from zero, mMannerCount ends at 3.
                    holder.setImageResource(R.id.iv_img, R.mipmap.select_stars);
                    mMannerCount++;
                } else {
                    holder.setImageResource(R.id.iv_img, R.mipmap.stars);
                }
            }
        });
        mMannerListAdapter.setOnItemClickListener(new CommentLawyerItemClickListener(this, 0));
        // The five entries give five stars, and the notify makes the row bind with mPosition at
        // -1, so no star is selected at first.
        getDatas(mMannerListAdapter.getDatas());
        mMannerListAdapter.notifyDataSetChanged();

        nsrv_speed.setLayoutManager(new GridLayoutManager(CommentLawyerActivity.this, 5));
        nsrv_speed.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, SizeUtils.dp2px(12), 0);
            }
        });
        nsrv_speed.setAdapter(mSpeedListAdapter = new RecyclerCommonAdapter<String>(this, R.layout.item_stats_lawyer, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, String item, int position) {
                // Same rule as the manner row, checked against mSpeedPosition and counted in
                // mSpeedCount.
                if (mSpeedPosition >= position) {
                    holder.setImageResource(R.id.iv_img, R.mipmap.select_stars);
                    mSpeedCount++;
                } else {
                    holder.setImageResource(R.id.iv_img, R.mipmap.stars);
                }
            }
        });
        mSpeedListAdapter.setOnItemClickListener(new CommentLawyerItemClickListener(this, 1));
        getDatas(mSpeedListAdapter.getDatas());
        mSpeedListAdapter.notifyDataSetChanged();

        nsrv_major.setLayoutManager(new GridLayoutManager(CommentLawyerActivity.this, 5));
        nsrv_major.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, SizeUtils.dp2px(12), 0);
            }
        });
        nsrv_major.setAdapter(mMajorListAdapter = new RecyclerCommonAdapter<String>(this, R.layout.item_stats_lawyer, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, String item, int position) {
                if (mMajorPosition >= position) {
                    holder.setImageResource(R.id.iv_img, R.mipmap.select_stars);
                    mMajorCount++;
                } else {
                    holder.setImageResource(R.id.iv_img, R.mipmap.stars);
                }
            }
        });
        mMajorListAdapter.setOnItemClickListener(new CommentLawyerItemClickListener(this, 2));
        getDatas(mMajorListAdapter.getDatas());
        mMajorListAdapter.notifyDataSetChanged();
        tv_name.setText(mLawyerInfo.getName());
        String URL_IMG = mLawyerInfo.getImg();
        GlideUtil.loadImageViewCrop(this, URL_IMG, riv_img, R.mipmap.mine_logo, R.mipmap.mine_logo);
        // Asks for the lawyer's evaluation with a fixed first argument of 1; the reply fills
        // tv_num in onGetEvaluationSuccess.
        Map<String, RequestBody> body = IMHttpUtils.getEvaluation(String.valueOf(1), mLawyerInfo.getId(), mLawyerInfo.getName());
        mvpPresenter.getEvaluation(body);
    }

    /**
     * Public static entry points used by CommentLawyerItemClickListener, which cannot reach the
     * private setters; each one only forwards to the matching row.
     */
    public static void onMannerItemClick(CommentLawyerActivity activity, View view, RecyclerView.ViewHolder holder, int position) {
        activity.setMannerPosition(view, holder, position);
    }

    public static void onSpeedItemClick(CommentLawyerActivity activity, View view, RecyclerView.ViewHolder holder, int position) {
        activity.setSpeedPosition(view, holder, position);
    }

    public static void onMajorItemClick(CommentLawyerActivity activity, View view, RecyclerView.ViewHolder holder, int position) {
        activity.setMajorPosition(view, holder, position);
    }

    /**
     * Appends five empty strings to the given list in place and returns that same list; calling it
     * twice on one row would give ten stars.
     */
    private List<String> getDatas(List<String> list) {
        for (int i = 0; i < 5; i++) {
            list.add("");
        }
        return list;
    }

    /**
     * The count is zeroed after notifyDataSetChanged because that call only schedules the rebind;
     * convert runs in a later layout pass and counts the selected stars up from zero.
     */
    private void setMannerPosition(View view, RecyclerView.ViewHolder holder, int position) {
        mPosition = position;
        mMannerListAdapter.notifyDataSetChanged();
        mMannerCount = 0;
    }

    /**
     * Same steps as setMannerPosition, for the speed row.
     */
    private void setSpeedPosition(View view, RecyclerView.ViewHolder holder, int position) {
        mSpeedPosition = position;
        mSpeedListAdapter.notifyDataSetChanged();
        mSpeedCount = 0;
    }

    private void setMajorPosition(View view, RecyclerView.ViewHolder holder, int position) {
        mMajorPosition = position;
        mMajorListAdapter.notifyDataSetChanged();
        mMajorCount = 0;
    }

    @Override
    public void onCommentLawyerSuccess(BaseModel<Object> baseModel) {
        showToast("评价成功");
        onBackPressed();
    }

    @Override
    public void onGetEvaluationSuccess(ImBaseModel<GetEvalutionBean> baseModel) {
        // Example: a synthesis of 95 shows the label followed by 95%; the %d needs an integral
        // value.
        tv_num.setText(String.format("综合好评  %d%%", baseModel.getEvalution().getSynthesis()));
    }

    @Override
    public void onGetEvaluationFailure(BaseModel<Object> baseModel) {

    }

    @Override
    public void setTitleBar() {
        titleBar.y(getString(com.garrerix.iresource.R.string.title_evaluation_fk));
        titleBar.C(18.0F);
        titleBar.A(true);
    }

    @Override
    public CommentLawyerPresenter createPresenter() {
        // The presenter gets this activity as its view, and that is how the success callbacks
        // above are reached.
        return new CommentLawyerPresenter(this);
    }

}
