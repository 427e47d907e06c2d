/*
 * Shows a paged list of proof records for one state value taken from the fragment arguments,
 * fetching pages through the presenter with ProofUtils.getProofList(state, page) and receiving
 * them in onGetProofListSuccess or onGetProofListFailure. Those callbacks share the adapter's data
 * list and the last page object, and they read the refresh layout's current state to decide
 * whether a result replaces or extends the list. The first fetch runs from lazyLoad once the views
 * exist. The reload button, pull-to-refresh and a successful deletion each fetch page 1 again,
 * while load-more asks for the page after the last one received.
 */
package com.garrerix.signature.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.auikits.aiagent.CommonCalls;
import com.blankj.utilcode.util.SizeUtils;
import com.garrerix.entity.ProofListEntity;
import com.garrerix.signature.ProofUtils;
import com.garrerix.signature.R;
import com.garrerix.signature.contract.ProofListCovenant;
import com.garrerix.signature.presenter.ProofListPresenter;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpLazyLoadFragment;
import com.belratro.common.base.BasePage;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.widget.LoadingLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

public class ProofListFragment extends BaseMvpLazyLoadFragment<ProofListPresenter> implements ProofListCovenant.MvpView{

    RecyclerView recycler;
    LoadingLayout loadingLayout;
    SmartRefreshLayout refreshLayout;
   /**
    * Read from the "state" argument and passed as the first argument of every list request; it
    * stays 0 when the fragment has no arguments.
    */
   private int mState;

    private RecyclerCommonAdapter<ProofListEntity> mListAdapter;
    /**
     * Last page object from a successful response; null until the first one arrives, which makes
     * onLoadMore stop instead of computing a next page.
     */
    private BasePage<ProofListEntity> page;

    /**
     * Stores the type under the "state" key that beforeSetView reads back, so a fragment recreated
     * from its arguments keeps the same filter.
     */
    public static ProofListFragment getInstance(int type){
        ProofListFragment proofListFragment=new ProofListFragment();
        proofListFragment.setArguments(new BundleBuilder().putInt("state",type).create());
        return proofListFragment;
    }
    @Override
    public void beforeSetView(Bundle savedInstanceState) {
        if(getArguments()!=null){
            mState=getArguments().getInt("state");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_proof_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        recycler = mView.findViewById(R.id.recycler);
        loadingLayout = mView.findViewById(R.id.loadingLayout);
        refreshLayout = mView.findViewById(R.id.refreshLayout);
        loadingLayout.setOnReloadListener(v -> {
            //状态 4：加载中
            loadingLayout.setStatus(LoadingLayout.LOADING);
            // A reload always starts over at page 1, so the result goes through the replace branch
            // of onGetProofListSuccess.
            Map<String, RequestBody> proofList = ProofUtils.getProofList(mState, 1);
            mvpPresenter.getProofList(proofList);
        });
        CommonCalls.setVerticalLayout(recycler);
        // The adapter starts with an empty list that the callbacks below change in place and then
        // notify.
        recycler.setAdapter(mListAdapter=new RecyclerCommonAdapter<ProofListEntity>(mContext,R.layout.item_proof,new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, ProofListEntity data, int position) {
                holder.setText(R.id.tv_time,data.getCreate_time());
                holder.setText(R.id.tv_name,data.getFile_name());
                holder.setText(R.id.tv_id,"文件标签："+data.getLabel());
                ImageView imageView=holder.getView(R.id.iv_img);
                // Types 1 to 4 each pick their own icon; for any other type the image view is left
                // as it was, which on a recycled row is the icon of the item bound to it before.
                if(data.getType()==1){
                    imageView.setImageDrawable(ContextCompat.getDrawable(getMContext(), com.garrerix.iresource.R.mipmap.proof_list1));
                }
                if(data.getType()==2){
                    imageView.setImageDrawable(ContextCompat.getDrawable(getMContext(), com.garrerix.iresource.R.mipmap.proof_list2));
                }
                if(data.getType()==3){
                    imageView.setImageDrawable(ContextCompat.getDrawable(getMContext(), com.garrerix.iresource.R.mipmap.proof_list3));
                }
                if(data.getType()==4){
                    imageView.setImageDrawable(ContextCompat.getDrawable(getMContext(), com.garrerix.iresource.R.mipmap.proof_list4));
                }
            }
        });
        mListAdapter.setOnItemClickListener(new RecyclerCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                // Passes the clicked entity together with its source_url as "path" and its type,
                // all read from the adapter list at the clicked position.
                JumpUtil.Companion.jumpTo(getMContext(), "/module_signature/saveProofDetails", new BundleBuilder().putSerializable("proofList",mListAdapter.getDatas().get(position)).putString("path",mListAdapter.getDatas().get(position).getSource_url()).putInt("type",mListAdapter.getDatas().get(position).getType()).create());
            }
        });
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
                super.getItemOffsets(outRect, itemPosition, parent);
                // Adds 10dp of top spacing to every item, the first one included.
                outRect.set(0, SizeUtils.dp2px(10.0F) , 0,0);
            }
        });
        initRefresh();
        // isPrepared is set only once the views above exist, because lazyLoad uses loadingLayout;
        // calling lazyLoad here covers a fragment that became visible before its views were built.
        isPrepared=true;
        lazyLoad();
    }
    @Override
    public void lazyLoad() {
        // Loads only when the fragment has not loaded yet, is visible and has its views prepared;
        // otherwise nothing is requested.
        if(mHasLoadedOnce||!isVisible||!isPrepared)
            return;
        loadingLayout.setStatus(LoadingLayout.LOADING);
        Map<String, RequestBody> proofList = ProofUtils.getProofList(mState, 1);
        mvpPresenter.getProofList(proofList);
    }
    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        refreshLayout.setEnableOverScrollDrag(true);//是否启用越界拖动（仿苹果效果）
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);//内容不满一页时是否可以上拉加载更多
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //加载更多
                if(page!=null&&page.getTotal()>mListAdapter.getDatas().size()){
                    Map<String, RequestBody> proofList = ProofUtils.getProofList(mState, page.getCurrent_page() + 1);
                    mvpPresenter.getProofList(proofList);
                }else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //下来刷新
                Map<String, RequestBody> proofList = ProofUtils.getProofList(mState, 1);
                mvpPresenter.getProofList(proofList);

            }

        });

    }

    @Override
    public ProofListPresenter createPresenter() {
        return new ProofListPresenter(this);
    }

    @Override
    public void onGetProofListSuccess(BaseModel<BasePage<ProofListEntity>> proofList) {
        // A response without data changes nothing, so any running refresh or load-more indicator
        // is not finished here.
        if(proofList.getData()!=null){
            page=proofList.getData();
            // Status 4 from the request paths that set it, or an empty/error status left by a
            // failure, is cleared here.
            if(loadingLayout.getStatus()!=LoadingLayout.SUCCESS){
                loadingLayout.setStatus(LoadingLayout.SUCCESS);
            }
            // The refresh layout's state chooses the path: Refreshing replaces the list, Loading
            // appends to it, and any other state, reached by lazyLoad, reload or a deletion, also
            // replaces it.
            if(refreshLayout.getState()==RefreshState.Refreshing){
                //刷新
                refreshLayout.finishRefresh(true);
                mListAdapter.getDatas().clear();
                mListAdapter.getDatas().addAll(page.getData());
                mListAdapter.notifyDataSetChanged();
            }else if(refreshLayout.getState()==RefreshState.Loading){
                //加载更多
                mListAdapter.getDatas().addAll(page.getData());
                mListAdapter.notifyDataSetChanged();
                // With total 25 and 25 rows now shown, further load-more is switched off; with
                // total 25 and 20 rows it only ends the current load.
                if (page.getTotal() <= mListAdapter.getDatas().size()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                } else {
                    refreshLayout.finishLoadMore(true);
                }
            }else {
                // Reached when no gesture is running, so the list is simply replaced with page 1.
                refreshLayout.finishRefresh(true);
                mListAdapter.getDatas().clear();
                mListAdapter.getDatas().addAll(page.getData());
                mListAdapter.notifyDataSetChanged();

            }

        }
    }

    @Override
    public void onGetProofListFailure(BaseModel<Object> error) {
        //-800 数据为空
        if (BaseConstants.PAGE_DATA_EMPTY == error.getCode()) {
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                //刷新
                refreshLayout.finishRefresh(true);
                if (mListAdapter.getDatas().size() > 0) {
                    mListAdapter.getDatas().clear();
                    mListAdapter.notifyDataSetChanged();
                }
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(error.getMsg());
            } else if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(error.getMsg());
            }
        } else {
            // Any other error shows a toast, fails whichever indicator is running and switches to
            // the error view only when no rows are shown, so rows already loaded stay visible.
            showToast(error.getMsg());
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(false);
            }
            if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMore(false);
            }
            if (mListAdapter.getDatas().size() <= 0) {
                loadingLayout.setStatus(LoadingLayout.ERROR);
                loadingLayout.setErrorText(error.getMsg());
            }
        }
    }

    @Override
    public void onProofDelSuc(boolean isSuc) {
        // After a successful deletion the list is fetched from page 1 again, and since no gesture
        // is running the result replaces the list.
        if(isSuc){
            loadingLayout.setStatus(LoadingLayout.LOADING);
            Map<String, RequestBody> proofList = ProofUtils.getProofList(mState, 1);
            mvpPresenter.getProofList(proofList);
        }
    }
}
