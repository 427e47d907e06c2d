/*
 * Shows a lawyer's profile: avatar and name from the intent's lawyer info, an overall percentage,
 * three rating bars, a list of written evaluations and optional introduction lines. initView wires
 * the three lists, then asks the presenter for evaluations and, only when group detail came with
 * the intent, for the introduction. The presenter answers through the onGet callbacks, which fill
 * the adapters and move the loading layout and refresh header to their end states. Pull-to-refresh
 * sends the evaluation request again, and load-more is turned off. Both the comment action and the
 * complaint action refuse users whose stored role is 3.
 */
package com.garrerix.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.auikits.aiagent.CommonCalls;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.garrerix.R;
import com.garrerix.entity.group.GroupDetailEntity;
import com.garrerix.entity.lawyer.GetEvalutionBean;
import com.garrerix.entity.lawyer.LawyerIntroduceBean;
import com.garrerix.entity.lawyer.NumDegreeBean;
import com.garrerix.mvp.LawyerMessageCovenant;
import com.garrerix.mvp.LawyerMessagePresenter;
import com.garrerix.utils.http.HttpUtils;
import com.garrerix.utils.http.IMHttpUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.ImBaseModel;
import com.belratro.common.entity.LawyerInfoBean;
import com.belratro.common.entity.MineMenuEntity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.picture.GlideUtil;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.NonScrollRecyclerView;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

public class LawyerMessageActivity extends BaseMvpActivity<LawyerMessagePresenter> implements LawyerMessageCovenant.MvpView, View.OnClickListener {
    /**
     * Optional; when null, the introduction request is skipped and the intro list stays empty.
     */
    private GroupDetailEntity mDetailData;
    /**
     * Read from the intent extras; supplies the id, name and image used by every request and
     * navigation below.
     */
    private LawyerInfoBean mLawyerInfo;
    private String mGroupId;
    private String mGroupLeader;
    private RecyclerCommonAdapter<GetEvalutionBean> mListAdapter;
    private RecyclerCommonAdapter<NumDegreeBean> mDegreeListAdapter;
    private RecyclerCommonAdapter<MineMenuEntity> mMessageAdapter;
    /**
     * The three rating rows, rebuilt on each evaluation result and then copied into the degree
     * adapter.
     */
    private List<NumDegreeBean> mCommentNum = new ArrayList<>();
    NonScrollRecyclerView nsrv_degree;
    RecyclerView nsrv_list;
    LoadingLayout loadingLayout;
    MySmartRefreshLayout refreshLayout;
    /**
     * Last evaluation response; its rows and total drive the review list.
     */
    private ImBaseModel<GetEvalutionBean> page;
    TextView tv_name;
    TextView tv_progress;
    TextView rtv_tag;
    RoundedImageView riv_img;
    NonScrollRecyclerView nsrv_message;
    TextView tv_party;
    /**
     * A value of 1 means the screen was opened in order to forward straight to another screen (see
     * the delayed post at the end of initView).
     */
    private int mFromType = 0;

    /**
     * With fromType 1, this picks the target: 1 opens the comment screen and any other value the
     * complaint screen. It becomes 1 when the extra is absent, even though the field starts at 0.
     */
    private int mTargetType = 0;
    private List<V2TIMGroupMemberFullInfo> v2TIMGroupMemberFullInfos;

    @Override
    public void beforeSetView() {
        // Extras are read before the layout is set, so initView can use them; with no extras,
        // every field keeps its initial value.
        if (getIntent().getExtras() != null) {
            mDetailData = (GroupDetailEntity) getIntent().getExtras().getSerializable("detail");
            mLawyerInfo = (LawyerInfoBean) getIntent().getExtras().getSerializable("lawyerInfo");
            mGroupId = getIntent().getExtras().getString("groupId");
            mFromType = getIntent().getExtras().getInt("fromType", 0);
            mTargetType = getIntent().getExtras().getInt("targetType", 1);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_lawyer_message;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        nsrv_list = findViewById(R.id.nsrv_list);
        nsrv_degree = findViewById(R.id.nsrv_degree);
        loadingLayout = findViewById(R.id.loadingLayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        tv_name = findViewById(R.id.tv_name);
        riv_img = findViewById(R.id.riv_img);
        tv_progress = findViewById(R.id.tv_progress);
        nsrv_message = findViewById(R.id.nsrv_message);
        rtv_tag = findViewById(R.id.rtv_tag);
        tv_party = findViewById(R.id.tv_party);
        CommonCalls.setNonScrollingVerticalLayout(nsrv_message);
        // Each intro row shows one MineMenuEntity's title and icon resource; the entities are
        // built in onGetLawIntroduceSuccess.
        nsrv_message.setAdapter(mMessageAdapter = new RecyclerCommonAdapter<MineMenuEntity>(this, R.layout.layout_law_message, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, MineMenuEntity entity, int position) {
                holder.setText(R.id.tv_title, entity.getTitle());
                holder.setImageResource(R.id.tv_img, entity.getResImg());
            }
        });
        findViewById(R.id.tv_comment).setOnClickListener(this);
        initRefresh();
        nsrv_degree.addItemDecoration(new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
               // Leaves a 4dp gap above every rating row.
               outRect.set(0, SizeUtils.dp2px(4), 0, 0);
            }
        });
        CommonCalls.setNonScrollingVerticalLayout(nsrv_degree);
        nsrv_degree.setAdapter(mDegreeListAdapter = new RecyclerCommonAdapter<NumDegreeBean>(this, R.layout.item_degree_list, new ArrayList<NumDegreeBean>()) {
            @Override
            public void convert(RecyclerViewHolder holder, NumDegreeBean entity, int position) {
                // Each rating row shows its title, its number as a percent label, and the same
                // number as the progress value; for example, num 85 shows "85%" and sets the bar's
                // progress to 85.
                holder.setText(R.id.tv_name, entity.getTitle());
                holder.setText(R.id.tv_progress, entity.getNum() + "%");
                ProgressBar progressBar = holder.getView(R.id.rtv_progress);
                progressBar.setProgress(entity.getNum());
            }
        });

        CommonCalls.setVerticalLayout(nsrv_list);
        nsrv_list.addItemDecoration(new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The top offset is 0dp, so this decoration adds no spacing.
                outRect.set(0, SizeUtils.dp2px(0), 0, 0);
            }
        });
        nsrv_list.setAdapter(mListAdapter = new RecyclerCommonAdapter<GetEvalutionBean>(this, R.layout.item_comment_lawyer, new ArrayList<GetEvalutionBean>()) {
            @Override
            public void convert(RecyclerViewHolder holder, GetEvalutionBean entity, int position) {
                // The review content is bound to tv_name, and tv_content gets the reviewer's name
                // inside a fixed phrase.
                holder.setText(R.id.tv_name, entity.getContent());
                holder.setText(R.id.tv_content, "来自" + entity.getName() + "的评价");
                holder.setText(R.id.tv_time, entity.getCreatetime());
            }
        });
        // The avatar uses the same default image as both its placeholder and its error image.
        GlideUtil.loadImageViewCrop(this, mLawyerInfo.getImg(), riv_img, com.garrerix.iresource.R.mipmap.defalut_user, com.garrerix.iresource.R.mipmap.defalut_user);
        tv_name.setText(mLawyerInfo.getName());
        // loading
        loadingLayout.setStatus(LoadingLayout.LOADING);

        // Requests evaluation page "1" for this lawyer, with the loading view set to LOADING just
        // above; the callbacks later move that view to SUCCESS, EMPTY or ERROR.
        Map<String, RequestBody> requestBody = IMHttpUtils.getEvaluation( "1", mLawyerInfo.getId(), mLawyerInfo.getName());
        mvpPresenter.getEvaluation(requestBody);

        // The introduction request needs the group's owner id and bound user id, so it is only
        // sent when group detail was passed in.
        if(mDetailData != null) {
            Map<String, RequestBody> request = HttpUtils.getLawIntroduce(mLawyerInfo.getId(), mDetailData.getOwner_id(),  mDetailData.getBind_user_id());
            mvpPresenter.getLawIntroduce(request);
        }
        // Debounced, so rapid taps open the photo viewer once; with no image URL, a tap does
        // nothing.
        riv_img.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {

                if(!TextUtils.isEmpty(mLawyerInfo.getImg())) {
                    ArrayList<String> list = new ArrayList<>();
                            list.add(mLawyerInfo.getImg());
                    // Opens the viewer on a one-item list at index 0.
                    startActivity(MorePhotoActivity.class, new BundleBuilder().putSerializableList("listData", list).putInt("position", 0).create());
                }

            }
        });
        // When opened with fromType 1, forwards to the comment or complaint screen after 500 ms,
        // which gives this screen's own requests a head start.
        if(mFromType == 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(mTargetType == 1) {
                        startActivity(CommentLawyerActivity.class, new BundleBuilder().putSerializable("lawyerInfo", mLawyerInfo).putString("groupId", mGroupId).create());
                    } else {
                        startActivity(ChatLawyerComplaintActivity.class, new BundleBuilder().putSerializable("lawyerInfo", mLawyerInfo).putString("groupId", mGroupId).create());
                    }
                }
            }, 500);

        }
    }

    @Override
    public void onClick(View v) {
        // Users whose stored auth role is 3 get a toast instead of the comment screen; the title
        // bar's complaint action applies the same check.
        if(v.getId() ==  R.id.tv_comment) {
            if(SerializableSpTools.getAuthInfo().getRole() == 3) {
                showToast("您无法评价法务");
                return;
            }
            startActivity(CommentLawyerActivity.class, new BundleBuilder().putSerializable("lawyerInfo", mLawyerInfo).putString("groupId", mGroupId).create());
        }
    }

    private void initRefresh() {
        // Only pull-down refresh is enabled, and content is blocked while a refresh or load is
        // running.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull @NotNull RefreshLayout refreshLayout) {
                // A refresh asks for page 1 again; because the header is then in the Refreshing
                // state, onGetEvaluationSuccess replaces the list rather than appending.
                Map<String, RequestBody> requestBody = IMHttpUtils.getEvaluation( String.valueOf(1), mLawyerInfo.getId(), mLawyerInfo.getName());
                mvpPresenter.getEvaluation(requestBody);
            }

            @Override
            public void onLoadMore(@NonNull @NotNull RefreshLayout refreshLayout) {


            }
        });
    }

    @Override
    public void onGetEvaluationSuccess(ImBaseModel<GetEvalutionBean> imBaseModelImBaseModel) {
        // A null result is ignored, which leaves the loading view and refresh header as they were.
        if(imBaseModelImBaseModel != null) {
            // Shows the overall percentage, then rebuilds the three sub-score rows so that
            // repeated results replace the old rows instead of stacking.
            tv_progress.setText(imBaseModelImBaseModel.getEvalution().getSynthesis() + "%");
            mCommentNum.clear();
            mCommentNum.add(new NumDegreeBean(imBaseModelImBaseModel.getEvalution().getServernum(), "服务态度："));
            mCommentNum.add(new NumDegreeBean(imBaseModelImBaseModel.getEvalution().getMajornum(), "专业程度："));
            mCommentNum.add(new NumDegreeBean(imBaseModelImBaseModel.getEvalution().getResponsenum(), "响应速度："));
            mDegreeListAdapter.getDatas().clear();
            mDegreeListAdapter.getDatas().addAll(mCommentNum);
            mDegreeListAdapter.notifyDataSetChanged();

            page = imBaseModelImBaseModel;
            // loading -> success
            if (loadingLayout.getStatus() != LoadingLayout.SUCCESS) {
                loadingLayout.setStatus(LoadingLayout.SUCCESS);
            }
            // Chooses by header state: Refreshing replaces the list. Loading appends and ends
            // load-more with no more data once total <= rows held (for example, total 12 with 12
            // rows held).
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
                mListAdapter.getDatas().clear();
                mListAdapter.getDatas().addAll(page.getRows());
                mListAdapter.notifyDataSetChanged();
            } else if (refreshLayout.getState() == RefreshState.Loading) {
                mListAdapter.getDatas().addAll(page.getRows());
                mListAdapter.notifyDataSetChanged();
                if (page.getTotal() <= mListAdapter.getDatas().size()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore(true);
                }
            } else {
                // The first load from initView also replaces the list, just as a refresh does.
                refreshLayout.finishRefresh(true);
                mListAdapter.getDatas().clear();
                mListAdapter.getDatas().addAll(page.getRows());
                mListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onGetEvaluationFailure(BaseModel<Object> baseModelBaseModel) {
        // PAGE_DATA_EMPTY is treated as having no data rather than as an error.
        if (BaseConstants.PAGE_DATA_EMPTY == baseModelBaseModel.getCode()) {
            //数据为空
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                // A refresh that finds nothing clears any old rows and shows the empty view with
                // the server message.
                refreshLayout.finishRefresh(true);
                if (mListAdapter.getDatas().size() > 0) {
                    mListAdapter.getDatas().clear();
                    mListAdapter.notifyDataSetChanged();
                }
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(baseModelBaseModel.getMsg());
            } else if (refreshLayout.getState() == RefreshState.Loading) {
                // During load-more, an empty page just marks the list as complete.
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(baseModelBaseModel.getMsg());
            }
        } else {
            // Other failures show a toast and end any running refresh or load as failed. The error
            // view appears only when no rows are shown, so existing rows stay visible.
            showToast(baseModelBaseModel.getMsg());
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(false);
            }
            if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMore(false);
            }
            if (mListAdapter.getDatas().size() <= 0) {
                // error
                loadingLayout.setStatus(LoadingLayout.ERROR);
                loadingLayout.setErrorText(baseModelBaseModel.getMsg());
            }
        }
    }

    @Override
    public void onGetLawIntroduceSuccess(BaseModel<LawyerIntroduceBean> lawyerIntroduceBeanBaseModel) {
        // Rebuilds the intro list on each result. Each line is added only when its text is
        // non-empty (for the star count, when it is above zero), so the list can end up empty.
        mMessageAdapter.getDatas().clear();
        if(!TextUtils.isEmpty(lawyerIntroduceBeanBaseModel.getData().getIndustry_name())) {
            mMessageAdapter.getDatas().add(new MineMenuEntity(com.garrerix.iresource.R.mipmap.law_industry, "擅长行业：" + lawyerIntroduceBeanBaseModel.getData().getIndustry_name()));
        }
        if(!TextUtils.isEmpty(lawyerIntroduceBeanBaseModel.getData().getGraduation())) {
            mMessageAdapter.getDatas().add(new MineMenuEntity(com.garrerix.iresource.R.mipmap.law_school, "毕业院校：" + lawyerIntroduceBeanBaseModel.getData().getGraduation()));
        }
        if(lawyerIntroduceBeanBaseModel.getData().getService_star() > 0) {
            mMessageAdapter.getDatas().add(new MineMenuEntity(com.garrerix.iresource.R.mipmap.law_service, "服务之星：荣获" + lawyerIntroduceBeanBaseModel.getData().getService_star() + "次服务之星"));
        }
        if(!TextUtils.isEmpty(lawyerIntroduceBeanBaseModel.getData().getPersonality_autograph())) {
            mMessageAdapter.getDatas().add(new MineMenuEntity(com.garrerix.iresource.R.mipmap.law_sign, "个性签名：" + lawyerIntroduceBeanBaseModel.getData().getPersonality_autograph()));
        }
        mMessageAdapter.notifyDataSetChanged();

        // The party label text is always set; it is made visible only when party_status is 1, and
        // otherwise keeps the visibility from the layout.
        tv_party.setText("共产党员");
        if(lawyerIntroduceBeanBaseModel.getData().getParty_status() == 1) {
            tv_party.setVisibility(lawyerIntroduceBeanBaseModel.getData().getParty_status() == 1 ? View.VISIBLE : View.INVISIBLE);
        }

        // rtv_tag is shown, with the service quantity as its text, only when that string is
        // non-empty.
        if(!TextUtils.isEmpty(lawyerIntroduceBeanBaseModel.getData().getService_quantity())) {
            rtv_tag.setVisibility(View.VISIBLE);
            rtv_tag.setText(lawyerIntroduceBeanBaseModel.getData().getService_quantity());
        }
    }

    @Override
    public void setTitleBar() {
        titleBar.y(getString(com.garrerix.iresource.R.string.law_message));
        titleBar.C(18);
        titleBar.A(true);
        titleBar.v(16);
        titleBar.s(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_1A1A1A));
        titleBar.r(getString(com.garrerix.iresource.R.string.complain));
        // This listener opens the complaint screen and is blocked for role 3, just like onClick.
        titleBar.p(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if(SerializableSpTools.getAuthInfo().getRole() == 3) {
                    showToast("您无法评价法务");
                    return;
                }
                startActivity(ChatLawyerComplaintActivity.class, new BundleBuilder().putSerializable("lawyerInfo", mLawyerInfo).putString("groupId", mGroupId).create());
            }
        });
    }

    @Override
    public LawyerMessagePresenter createPresenter() {
        // The presenter gets this activity as its view and reports back through the onGet
        // callbacks.
        return new LawyerMessagePresenter(this);
    }
}
