/*
 * Shows a contract's pages as a vertical list of full-width images, fetched from the presenter in
 * batches of five. Each batch is requested by a page-range string such as "1-5". initView reads
 * contractId, companyType and realName from the intent extras, sets up the list and the load-more
 * layout, and then requests the first range and the contract details. setSignFile receives each
 * batch: the "1-5" batch replaces the list and later batches are appended. Load-more stays enabled
 * until the list size equals the total the presenter reports. The title bar icon opens the task
 * details route with the same three values.
 */
package com.garrerix.signature.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalrivia.module.ibase.utils.ScreenUtils;
import com.garrerix.entity.TaskDetailsEntity;
import com.garrerix.signature.R;
import com.garrerix.signature.contract.SignatureDocContract;
import com.garrerix.signature.presenter.SignatureDocPresenter;
import com.garrerix.signature.view.DragImageView;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.ContractPageBean;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class SignatureDocActivity extends BaseMvpActivity<SignatureDocPresenter> implements SignatureDocContract.MvpView, DragImageView.MoveListener {
    private static final String TAG = "SignatureDocActivity";
    private LoadingLayout mLoadingLayout;
    private FrameLayout mFrameLayout;
    private RecyclerView mRlvContract;
    private RecyclerCommonAdapter<ContractPageBean> mListAdapter;

    private String contractId;
    private String mFilePage;
    private int mScreenWidth;
    /**
     * Gets one entry per convert call, so rebinding a recycled row adds another height for the
     * same page.
     */
    private List<Integer> mHeightMap = new ArrayList<>();
    private MySmartRefreshLayout refreshLayout;
    /**
     * Starts true so the first load-more can fire, and is recomputed from the item count and total
     * in setSignFile.
     */
    private boolean isLoadMore = true;
    private String type;
    private String name;

    @Override
    public int getLayout() {
        return R.layout.activity_signature_pre;
    }

    @Override
    @RequiresApi
    public void initView(Bundle savedInstanceState) {
        if (getIntent() != null && getIntent().getExtras() != null) {
            contractId = getIntent().getExtras().getString("contractId", "");
            type = getIntent().getExtras().getString("companyType", "");
            name = getIntent().getExtras().getString("realName", "");
        }
        refreshLayout = findViewById(R.id.refreshLayout);

        mScreenWidth = ScreenUtils.instance(this).getScreenWidth();
        mLoadingLayout = findViewById(R.id.loadingLayout);
        mLoadingLayout.setStatus(LoadingLayout.LOADING);
        mFrameLayout = findViewById(R.id.fl_layout);
        mRlvContract = findViewById(R.id.rv_contract_img);
        initRefresh();
        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(mRlvContract);
        mListAdapter = new RecyclerCommonAdapter<ContractPageBean>(this, R.layout.item_contact_img, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, ContractPageBean item, int position) {
                ImageView imageView = holder.getView(R.id.iv_contra_page);
                int width = item.getWidth();
                int height = item.getHeight();
                // Either branch stretches the page to screen width and scales its height by
                // screenWidth/width. With a 1080 screen and a 2160x3000 page, the ratio is 0.5 and
                // the height is 1500. With a 540x800 page, the ratio is 0.5 and the height is
                // 800/0.5 = 1600.
                double ratio = mScreenWidth < width ? mScreenWidth * 1.0 / width : width * 1.0 / mScreenWidth;
                int mHeight = mScreenWidth < width ? (int) (height * 1.0 * ratio) : (int) (height * 1.0 / ratio);
                FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(mScreenWidth, mHeight);
                imageView.setLayoutParams(linearParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                mHeightMap.add(mHeight);
                Glide.with(holder.getConvertView().getContext()).load(item.getUrl()).into(imageView);
                // Runs on every bind, so each bound row schedules another delayed hide of the
                // loading indicator.
                closeLoading();
            }
        };

        mRlvContract.setAdapter(mListAdapter);
        // With an empty contractId nothing is requested, and the loading layout stays in its
        // LOADING state.
        if (mvpPresenter != null && !TextUtils.isEmpty(contractId)) {
            // Ranges are "first-last" strings. setSignFile and onLoadMore both compare against
            // this exact "1-5" value to tell the first batch from appended ones.
            mFilePage = "1-5";
            showLoading();
            mvpPresenter.getSignFile(contractId, mFilePage);
            mvpPresenter.getContractDetail(contractId, type, name);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onLongClick(View view) {
    }

    @Override
    public void onPress(View view) {
    }

    @Override
    public void onUp(View view, boolean isInBitmap) {
    }

    @Override
    public void setLocation(View view, DragImageView.MoveAction dx, DragImageView.MoveAction dy, float locationX, float locationY) {
    }

    @Override
    public void setSignFile(List<ContractPageBean> fileList, int total) {
        // Only the first batch switches the loading layout to success; appended batches leave it
        // as is.
        if ("1-5".equals(mFilePage)) {
            mLoadingLayout.setStatus(LoadingLayout.SUCCESS);
        }
        // Both finish calls run even when the batch is null or empty, so the load-more footer
        // always stops spinning.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (fileList != null && fileList.size() > 0 && mRlvContract != null) {
            if ("1-5".equals(mFilePage)) {
                showLoading();
                // The first batch replaces whatever the adapter held and redraws the whole list.
                mListAdapter.getData().clear();
                mListAdapter.getData().addAll(fileList);
                mListAdapter.notifyDataSetChanged();
            } else {
                // Appends only the new rows. With 5 items already shown and 5 arriving, this
                // notifies an insert at positions 5 to 9.
                int start = mListAdapter.getData().size();
                mListAdapter.getData().addAll(fileList);
                mListAdapter.notifyItemRangeInserted(start, fileList.size());
            }
            // Load-more turns off once the shown count equals total. For a total of 12, batches of
            // 5, 5 and 2 give sizes 5, 10 and 12, and only the last disables it.
            isLoadMore = mListAdapter.getData().size() != total;
            refreshLayout.setEnableLoadMore(isLoadMore);
        }
    }

    private void closeLoading() {
        // The no-argument Handler posts to the current thread's looper. The hide runs one second
        // later through runOnUiThread and is skipped when isFinish() reports true.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //关闭Loading
                        if (!isFinish()) {
                            hide();
                        }
                    }
                });
            }
        }, 1000);
    }

    @Override
    public void signDetail(TaskDetailsEntity details, boolean isMySignature) {
    }


    @Override
    public void setTitleBar() {
        titleBar.y(getString(com.garrerix.iresource.R.string.signature_doc_title));
        titleBar.t(com.garrerix.iresource.R.mipmap.signature_info);
        // Passes the values on under the keys "type" and "name", not the "companyType" and
        // "realName" keys they were read from.
        titleBar.p(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(@Nullable View v) {
                Bundle bundle = new Bundle();
                bundle.putString("contractId", contractId);
                bundle.putString("type", type);
                bundle.putString("name", name);
                JumpUtil.Companion.jumpTo("/module_signature/taskDetails", bundle);
            }
        });
    }

    @Override
    public void signContractResult(boolean isSuccess, String msg) {
        // On success the activity returns RESULT_OK with an empty intent and closes. On failure it
        // only shows the message and stays open.
        if (isSuccess) {
            Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public SignatureDocPresenter createPresenter() {
        return new SignatureDocPresenter(this);
    }

    NoDoubleClickListener listener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(@Nullable View v) {
            clickView(v);
        }
    };

    private void clickView(View v) {
    }

    private void initRefresh() {
        // Pull-to-refresh is off, so onRefresh is never reached. Only load-more drives paging.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(isLoadMore);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setDisableContentWhenRefresh(true);
        // Load-more cannot fire while the pages do not fill the screen, so a short first batch
        // gets no follow-up request.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                int size = mListAdapter.getData().size();
                // Builds the next five-page range from the current count. For example, 5 items
                // give "6-10" and 10 items give "11-15".
                mFilePage = (size + 1) + "-" + (size + 5);
                mvpPresenter.getSignFile(contractId, mFilePage);
            }
        });
    }
}
