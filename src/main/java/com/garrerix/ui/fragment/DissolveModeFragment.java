/*
 * Shows the dispute-resolution content for one of four modes: getInstance stores an int state,
 * beforeSetView turns it into the mType label, and initView builds two non-scrolling lists and
 * immediately asks the presenter for data filtered by that label. The presenter answers through
 * onGetResolveListSuccess, which refills both lists, or onGetResolveListFailure, which only shows
 * a toast. The step list keeps one row expanded, tracked by mPosition. Tapping a question opens
 * LawDetailsActivity with the question id and the same mType.
 */
package com.garrerix.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.auikits.aiagent.AiAgentUtils;
import com.garrerix.R;
import com.garrerix.mvp.DissolveModeCovenant;
import com.garrerix.mvp.DissolveModePresenter;
import com.garrerix.ui.activity.ai.LawDetailsActivity;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpLazyLoadFragment;
import com.belratro.common.entity.DissolveEntity;
import com.belratro.common.entity.DissolveListEntity;
import com.belratro.common.entity.DissolveQuestionListEntity;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.widget.NonScrollRecyclerView;
import com.tencent.qcloud.tim.uikit.utils.SizeUtils;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

public class DissolveModeFragment extends BaseMvpLazyLoadFragment<DissolveModePresenter> implements DissolveModeCovenant.MvpView {

    /**
     * Raw mode index read from the arguments; mType is the label derived from it and is sent both
     * in the list request and to the detail screen.
     */
    private int mState;
    private String mType;

    /**
     * Builds a fragment whose only argument is the mode index under "state", so the value survives
     * fragment re-creation through setArguments.
     */
    public static DissolveModeFragment getInstance(int state) {
        DissolveModeFragment mFragment = new DissolveModeFragment();
        Bundle bundle = new BundleBuilder()
                .putInt("state", state)
                .create();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public void beforeSetView(Bundle savedInstanceState) {
        // Without arguments both fields keep their defaults: mState is 0 but mType stays null.
        if (getArguments() != null) {
            mState = getArguments().getInt("state");
            // Only 0, 1 and 2 get their own label; every other value, such as 3, 7 or -1, falls
            // through to the fourth label.
            if (mState == 0) {
                mType = "协商";
            } else if (mState == 1) {
                mType = "调解";
            } else if (mState == 2) {
                mType = "仲裁";
            } else {
                mType = "诉讼";
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_dissolve_mode;
    }

    /**
     * Both lists are looked up in initView and are only usable after it has run.
     */
    NonScrollRecyclerView nsrv_progress, nsrv_list;

    /**
     * Index of the step row whose content is shown; starting at 0 means the first step is open
     * after the first load.
     */
    private int mPosition = 0;

    @Override
    public void initView(Bundle savedInstanceState) {
        nsrv_progress = mView.findViewById(R.id.nsrv_progress);
        nsrv_list = mView.findViewById(R.id.nsrv_list);
        nsrv_progress.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Replaces the whole rect, so each step row gets only a 16dp left inset and no
                // spacing on the other sides.
                outRect.set(SizeUtils.dp2px(16), 0, 0, 0);
            }
        });
        AiAgentUtils.setNonScrollLinearLayoutManager(nsrv_progress);
        nsrv_progress.setAdapter(mListAdapter = new RecyclerCommonAdapter<DissolveListEntity>(mContext, R.layout.item_dissolve_process, new ArrayList<DissolveListEntity>()) {
            @Override
            public void convert(RecyclerViewHolder holder, DissolveListEntity item, int position) {
                holder.setText(R.id.tv_title, item.getStep());
                holder.setText(R.id.rtv_content, item.getContent());
                // Only the row matching mPosition shows its content and the selected icon; every
                // other row hides its content, so at most one step is open at a time.
                if (mPosition == position) {
                    holder.setVisible(R.id.rtv_content, true);
                    holder.setImageResource(R.id.iv_img, R.mipmap.seledted_process);
                } else {
                    holder.setVisible(R.id.rtv_content, false);
                    holder.setImageResource(R.id.iv_img, R.mipmap.no_select_process);
                }
            }
        });
        mListAdapter.setOnItemClickListener(new RecyclerCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A full rebind is needed rather than updating one row, because the previously
                // open row must also collapse.
                mPosition = position;
                mListAdapter.notifyDataSetChanged();
            }
        });

        nsrv_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // RecyclerView adds up the offsets from all decorations, so together with the next
                // one each question row ends up with 16dp left, 8dp top and 18dp right insets.
                outRect.set(SizeUtils.dp2px(16), 0, SizeUtils.dp2px(18), 0);
            }
        });
        nsrv_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, SizeUtils.dp2px(8), 0, 0);
            }
        });
        AiAgentUtils.setNonScrollLinearLayoutManager(nsrv_list);
        nsrv_list.setAdapter(mListQuestionAdapter = new RecyclerCommonAdapter<DissolveQuestionListEntity>(mContext, R.layout.item_dissolve_question, new ArrayList<DissolveQuestionListEntity>()) {
            @Override
            public void convert(RecyclerViewHolder holder, DissolveQuestionListEntity item, int position) {
                holder.setText(R.id.tv_content, item.getTitle());
                // Hides the divider on the last row only: with 3 questions, rows 0 and 1 show it
                // and row 2 does not.
                holder.setVisible(R.id.view_line, mListQuestionAdapter.getDatas().size() - 1 != position);
            }
        });
        mListQuestionAdapter.setOnItemClickListener(new RecyclerCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                String str_id = mListQuestionAdapter.getDatas().get(position).getId();
                // Reads the id from the adapter's current data at the clicked position and passes
                // it with mType, so the detail screen gets the same mode label that filtered this
                // list.
                startActivity(LawDetailsActivity.class, AiAgentUtils.bundleWithInt(2, "state").putString("id", str_id).putString("type", mType).create());
            }
        });
        // The request is sent at the end of initView, after both adapters are assigned, because
        // the success callback writes straight into both of them.
        Map<String, RequestBody> map = HttpUtils.getResolveList(mType);
        mvpPresenter.getResolveList(map);
    }

    /**
     * Assigned inside initView when the adapters are created; the click listeners and callbacks
     * read them through these fields.
     */
    private RecyclerCommonAdapter<DissolveListEntity> mListAdapter;
    private RecyclerCommonAdapter<DissolveQuestionListEntity> mListQuestionAdapter;

    /**
     * Left empty because loading already happens in initView, so the data is requested when the
     * view is built rather than when the fragment becomes visible.
     */
    @Override
    public void lazyLoad() {
    }

    @Override
    public DissolveModePresenter createPresenter() {
        return new DissolveModePresenter(this);
    }

    @Override
    public void onGetResolveListFailure(BaseModel<Object> o) {
        // On failure the lists keep whatever they showed before; only the report text is shown.
        showToast(o.getReportInfo());
    }

    @Override
    public void onGetResolveListSuccess(DissolveEntity result) {
        // Clears and refills the adapter's own list in place, so both the step list and the
        // question list show exactly the latest response.
        mListAdapter.getDatas().clear();
        mListAdapter.getDatas().addAll(result.getDatalist());
        mListAdapter.notifyDataSetChanged();

        mListQuestionAdapter.getDatas().clear();
        mListQuestionAdapter.getDatas().addAll(result.getQuestionlist());
        mListQuestionAdapter.notifyDataSetChanged();
    }
}
