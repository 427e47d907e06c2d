/*
 * Shows the user's downloaded contracts as a paged list with pull-to-refresh and load-more, and
 * opens each row's contract file or comments file in a photo viewer or a document viewer,
 * depending on the file type. initView wires the views and the adapter, then requests page 1. The
 * presenter reports back through onGetMineListSuccess or onGetMineListFailure, which read the
 * refresh layout's current state to decide whether to replace or append rows. The page field keeps
 * the last response's paging data and decides whether load-more asks for another page, while the
 * LoadingLayout switches between loading, content, empty and error screens.
 */
package com.garrerix.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.dalrivia.module.ibase.event.util.FileTypeUtil;
import com.garrerix.R;
import com.garrerix.mvp.DownloadContractCovenant;
import com.garrerix.mvp.DownloadContractPresenter;
import com.garrerix.utils.http.ContractHttpUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePage;
import com.belratro.common.entity.DownloadContractBean;
import com.belratro.common.helper.MobclickAgentHelper;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.picture.GlideUtil;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

/**
 * 我的下载合同
 */
public class DownloadContractActivity extends BaseMvpActivity<DownloadContractPresenter> implements DownloadContractCovenant.MvpView {

  RecyclerView recycler;
  LoadingLayout loadingLayout;
  MySmartRefreshLayout refreshLayout;

  /**
   * Paging data from the last successful response; it stays null until then, and while null,
   * load-more ends at once with no more data.
   */
  private BasePage<DownloadContractBean> page;

  /**
   * Its backing list is the one the success and failure handlers clear, fill and count, so its
   * size is how many rows have loaded so far.
   */
  private RecyclerCommonAdapter<DownloadContractBean> mListAdapter;

  /**
   * 初始化上啦刷新、下拉刷新
   */
  private void initRefresh() {
    // The listener must be set before any request, because both response handlers read the refresh
    // state it produces to tell refresh from load-more.
    initBaseRefresh(refreshLayout);
    refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      /**
       * 上啦加载
       */
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Fetches the next page only while fewer rows are shown than the total, e.g. total 25 with
        // 20 shown on current_page 2 requests page 3.
        if (null != page && page.getTotal() > mListAdapter.getDatas().size()) {
          Map<String, RequestBody> map = ContractHttpUtils.getMineList(String.valueOf(page.getCurrent_page() + 1));
          mvpPresenter.getMineList(map);
        } else {
          refreshLayout.finishLoadMoreWithNoMoreData();
        }
      }

      /**
       * 下拉刷新
       */
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull-down always restarts from page 1, and the success handler then replaces the whole
        // list.
        Map<String, RequestBody> map = ContractHttpUtils.getMineList(String.valueOf(1));
        mvpPresenter.getMineList(map);
      }
    });
  }

  @Override
  public int getLayout() {
    return R.layout.activity_download_contract;
  }

  @Override
  public void initView(Bundle bundle) {
    recycler = findViewById(R.id.recycler);
    loadingLayout = findViewById(R.id.loadingLayout);
    refreshLayout = findViewById(R.id.refreshLayout);
    // Status 4 is set before the first request. onGetMineListSuccess moves the layout to 0 from
    // it or from an empty or error state set by an earlier failure.
    loadingLayout.setStatus(LoadingLayout.LOADING);
    // Retry from the empty or error screen goes through the static bridge, which shows loading
    // again and refetches page 1.
    loadingLayout.setOnReloadListener(v -> reloadMineList(this, v));
    initRefresh();
    recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Each row gets 20dp on the left and right and 16dp on top but nothing below, so the 16dp
        // top inset is also the gap between rows.
        outRect.set(SizeUtils.dp2px(20.0F), SizeUtils.dp2px(16.0F), SizeUtils.dp2px(20.0F), 0);
      }
    });
    com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(recycler);
    // Starts with an empty list that the response handlers fill; convert binds a row's text,
    // thumbnail and two file buttons.
    mListAdapter = new RecyclerCommonAdapter<DownloadContractBean>(this, R.layout.item_contract_list, new ArrayList<DownloadContractBean>()) {
      @Override
      public void convert(RecyclerViewHolder holder, DownloadContractBean item, int position) {
        holder.setText(R.id.tv_type, item.getType_name());
        holder.setText(R.id.tv_key, item.getKeywords());
        holder.setText(R.id.tv_industry, item.getIndustry_name());
        holder.setText(R.id.tv_time, item.getBuy_time());
        // The picture field is a relative path appended to a fixed upload base; the file paths
        // below are resolved the same way.
        String img = "https://files.example/uploads/" + item.getPicture();
        GlideUtil.loadImageViewCrop(DownloadContractActivity.this,img, (ImageView) holder.getView(R.id.iv_img), com.garrerix.iresource.R.mipmap.ic_empty, com.garrerix.iresource.R.mipmap.ic_empty);

        //查看合同报告
        holder.setVisible(R.id.rtv_open, !TextUtils.isEmpty(item.getFile_path()));
        // The button is hidden when the file path is empty, so this handler runs only when a path
        // exists.
        holder.setOnClickListener(R.id.rtv_open, new NoDoubleClickListener() {
          @Override
          public void onNoDoubleClick(View clickedView) {
            MobclickAgentHelper.getInstance().onMobclickAgentEvent("mine_contrast_down_detail");

            // Image paths open the full URL in the photo viewer. Documents open in the office
            // viewer, named after the keywords plus the path's extension from its last dot, e.g.
            // keywords "lease" and "a/b.docx" give "lease.docx".
            int fileType = FileTypeUtil.getFileType(item.getFile_path());
            // Only the image, document and unsupported types are handled; any other type makes the
            // click do nothing.
            switch (fileType) {
              case FileTypeUtil.FILE_TYPE_IMAGE:
                  DownloadContractActivity.this.startActivity(ShowPhotoViewActivity.class, new BundleBuilder()
                          .putString("url", "https://files.example/uploads/" + item.getFile_path())
                          .create());
                break;
              case FileTypeUtil.FILE_TYPE_DOC:
                //打开doc
                String suffix_doc = item.getFile_path().substring(item.getFile_path().lastIndexOf("."));
                DownloadContractActivity.this.startActivity(OfficeRedActivity.class, new BundleBuilder()
                        .putString("url", "https://files.example/uploads/" + item.getFile_path())
                        .putString("title", "文件预览")
                        .putString("fileName", item.getKeywords() + suffix_doc)
                        .create());
                break;
              case FileTypeUtil.FILE_TYPE_NONE:
                ToastUtil.toastShortMessage("不能识别的文件格式");
                break;
            }
          }
        });

        //查看点评报告
        holder.setVisible(R.id.rtv_comments, !TextUtils.isEmpty(item.getComments_path()));
        holder.setOnClickListener(R.id.rtv_comments, new NoDoubleClickListener() {
          @Override
          public void onNoDoubleClick(View clickedView) {

            // The same type dispatch as the contract button, applied to the comments path; any
            // type other than image, document or unsupported does nothing.
            int fileType = FileTypeUtil.getFileType(item.getComments_path());
            switch (fileType) {
              case FileTypeUtil.FILE_TYPE_IMAGE:
                DownloadContractActivity.this.startActivity(ShowPhotoViewActivity.class, new BundleBuilder()
                        .putString("url", "https://files.example/uploads/" + item.getComments_path())
                        .create());
                break;
              case FileTypeUtil.FILE_TYPE_DOC:
                //打开doc
                String suffix_doc = item.getComments_path().substring(item.getComments_path().lastIndexOf("."));
                DownloadContractActivity.this.startActivity(OfficeRedActivity.class, new BundleBuilder()
                        .putString("url", "https://files.example/uploads/" + item.getComments_path())
                        .putString("title", "文件预览")
                        .putString("fileName", item.getKeywords() + suffix_doc)
                        .create());
                break;
              case FileTypeUtil.FILE_TYPE_NONE:
                ToastUtil.toastShortMessage("不能识别的文件格式");
                break;
            }

          }
        });

      }
    };
    recycler.setAdapter(mListAdapter);

    //获取我的下载列表
    Map<String, RequestBody> map = ContractHttpUtils.getMineList(String.valueOf(1));
    // First load; the refresh layout is idle here, so the success handler takes its final branch
    // and replaces the list.
    mvpPresenter.getMineList(map);

  }

  /**
   * Static entry point used by the reload listener; it forwards to the instance method on the
   * activity it is given.
   */
  public static void reloadMineList(DownloadContractActivity downloadContractActivity, View v) {
    downloadContractActivity.reloadMineListFromView(v);
  }

  private void reloadMineListFromView(View v) {
    //获取我的下载列表
    loadingLayout.setStatus(LoadingLayout.LOADING);
    // Like the first load, this request runs with the refresh layout idle, so a success replaces
    // the list.
    Map<String, RequestBody> map = ContractHttpUtils.getMineList(String.valueOf(1));
    mvpPresenter.getMineList(map);
  }

  @Override
  public void onGetMineListSuccess(BaseModel<BasePage<DownloadContractBean>> data) {
    // Only a response that carries data updates the page field, the screen status and the rows.
    if (null != data.getData()) {
      page = data.getData();
      // Leaves the loading, empty or error screen for the content screen, whichever of them was
      // showing.
      if (loadingLayout.getStatus() != LoadingLayout.SUCCESS) {
        loadingLayout.setStatus(LoadingLayout.SUCCESS);
      }
      // A pull-to-refresh result replaces every row with page 1's data.
      if (refreshLayout.getState() == RefreshState.Refreshing) {
        refreshLayout.finishRefresh(true);
        mListAdapter.getDatas().clear();
        mListAdapter.getDatas().addAll(page.getData());
        mListAdapter.notifyDataSetChanged();
      } else if (refreshLayout.getState() == RefreshState.Loading) {
        // A load-more result is appended. If the new row count reaches the total, e.g. 20 shown
        // plus 5 appended against a total of 25, load-more is closed for good; otherwise it is
        // reset for another pull.
        mListAdapter.getDatas().addAll(page.getData());
        mListAdapter.notifyDataSetChanged();
        if (page.getTotal() <= mListAdapter.getDatas().size()) {
          refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
          refreshLayout.finishLoadMore(true);
        }
      } else {
        // The first load or a reload, when no gesture is active, also replaces all rows;
        // finishRefresh is called even though no refresh is running.
        refreshLayout.finishRefresh(true);
        mListAdapter.getDatas().clear();
        mListAdapter.getDatas().addAll(page.getData());
        mListAdapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public void onGetMineListFailure(BaseModel<Object> data) {
    // The empty-page code means the request succeeded with no rows; any other code is handled
    // below as an error.
    if (BaseConstants.PAGE_DATA_EMPTY == data.getCode()) {
      if (refreshLayout.getState() == RefreshState.Refreshing) {
        refreshLayout.finishRefresh(true);
        // Rows from before the refresh are cleared so they are not left behind the empty screen.
        if (mListAdapter.getDatas().size() > 0) {
          mListAdapter.getDatas().clear();
          mListAdapter.notifyDataSetChanged();
        }
        loadingLayout.setStatus(LoadingLayout.EMPTY);
        loadingLayout.setEmptyText(data.getMsg());
      } else if (refreshLayout.getState() == RefreshState.Loading) {
        // An empty page during load-more means the end has been reached, so the existing rows stay
        // and load-more is closed.
        refreshLayout.finishLoadMoreWithNoMoreData();
      } else {
        // The first load or a reload with nothing found shows the empty screen with the server's
        // message.
        loadingLayout.setStatus(LoadingLayout.EMPTY);
        loadingLayout.setEmptyText(data.getMsg());
      }
    } else {
      // The two checks are separate ifs, so whichever gesture is active is ended as failed.
      if (refreshLayout.getState() == RefreshState.Refreshing) {
        refreshLayout.finishRefresh(false);
      }
      if (refreshLayout.getState() == RefreshState.Loading) {
        refreshLayout.finishLoadMore(false);
      }
      // The error screen replaces the list only when no rows are loaded; if rows are already
      // shown, they stay and the message appears as a toast.
      if (mListAdapter.getDatas().size() <= 0) {
        loadingLayout.setStatus(LoadingLayout.ERROR);
        loadingLayout.setErrorText(data.getMsg());
      } else {
        showToast(data.getMsg());
      }
    }

  }

  @Override
  public void setTitleBar() {
    titleBar.y(getString(com.garrerix.iresource.R.string.download_contract));
  }

  @Override
  public DownloadContractPresenter createPresenter() {
    // The presenter gets this activity as its view, which is how the two list callbacks above are
    // reached.
    return new DownloadContractPresenter(this);
  }

}
