/*
 * Shows the body of one tab in a service work-order detail screen as a vertical list of
 * label/value rows. initView reads the child-detail entity from ServiceChildCacheUtil, and
 * buildBodyData fills bodyItemBeans according to that entity's type id: 3 for a text template, 2
 * for a consultation, 4 for special data. The adapter then binds those rows. For type 4 at a tab
 * position other than 0 the rows arrive later: the presenter's follow-record request ends in
 * setWorkFlowData, which swaps in flow entries. After each layout pass the list's height is posted
 * on EventBus as a RefPagerHeightEvent keyed by the tab position.
 */
package com.garrerix.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalrivia.module.ibase.event.util.FileTypeUtil;
import com.garrerix.R;
import com.garrerix.app.AppApplication;
import com.garrerix.entity.work_order.ServiceWorkChildDetailsEntity;
import com.garrerix.entity.work_order.ServiceWorkDetailsEntity;
import com.garrerix.entity.work_order.ServiceWorkFlowEntity;
import com.garrerix.mvp.ServiceWorkerDetailsCovenant;
import com.garrerix.mvp.ServiceWorkerDetailsPresenter;
import com.garrerix.ui.activity.ShowPhotoViewActivity;
import com.garrerix.ui.activity.WorkOrderDownActivity;
import com.garrerix.utils.ServiceChildCacheUtil;
import com.garrerix.utils.http.WorkOrderHttpUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpFragment;
import com.belratro.common.entity.ServiceBodyItemBean;
import com.belratro.common.event.RefPagerHeightEvent;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.widget.AutoHeightRecyclerView;
import com.belratro.common.widget.NonScrollRecyclerView;
import com.xuexiang.xaop.cache.XDiskCache;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class ServiceBodyFragment extends BaseMvpFragment<ServiceWorkerDetailsPresenter> implements ServiceWorkerDetailsCovenant.MvpView {

    private AutoHeightRecyclerView recyclerView;
    /**
     * Tab index read from the "pos" argument, default 0. It picks which consultation content entry
     * is shown and, for type 4, whether special data (0) or follow records (anything else) are
     * loaded.
     */
    private int mPos;
    private String mId;
    /**
     * Read from the "typeId" argument, default 3, and used only by getItemViewType. buildBodyData
     * branches on the cached entity's own type id instead.
     */
    private int mTypeId;
    private RecyclerCommonAdapter<Object> mListAdapter;
    /**
     * Backing list shared with mListAdapter, holding either ServiceBodyItemBean rows or
     * ServiceWorkFlowEntity rows. Every build method and setWorkFlowData clear and refill it in
     * place, because the adapter keeps this same list reference.
     */
    private List<Object> bodyItemBeans = new ArrayList<>();
    private ServiceWorkChildDetailsEntity mServiceChildDetailBean;
    /**
     * Attachments of a type 3 text template, shown in a nested list inside the last row.
     */
    List<ServiceWorkChildDetailsEntity.FileEntity> fileEntityList = new ArrayList<>();
    /**
     * VIEW_TYPE_INTRO rows use the adapter's default item_service_child_people layout.
     * VIEW_TYPE_SERVICE_CONTENT rows use item_service_content_child_body.
     */
    private int VIEW_TYPE_INTRO = 0;
    private int VIEW_TYPE_SERVICE_CONTENT = 2;

    @Override
    public ServiceWorkerDetailsPresenter createPresenter() {
        return new ServiceWorkerDetailsPresenter(this);
    }

    @Override
    public void beforeSetView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mPos = getArguments().getInt("pos", 0);
            mId = getArguments().getString("id", "");
            mTypeId = getArguments().getInt("typeId", 3);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fg_service_child_main_body;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // If the cache holds no entity, buildBodyData adds nothing and no adapter is created, but
        // the height listener below is still registered.
        mServiceChildDetailBean = ServiceChildCacheUtil.getInstance().getDetailsEntity();
        // Building before the adapter is created means types 2, 3 and type 4 at position 0 have
        // their rows ready for the first bind.
        buildBodyData();

        recyclerView = mView.findViewById(R.id.rlv_content);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        if (mServiceChildDetailBean != null && bodyItemBeans != null) {
            mListAdapter = new RecyclerCommonAdapter<Object>(
                    mContext, R.layout.item_service_child_people, bodyItemBeans) {

                @Override
                public int getItemViewType(int position) {
                    // The view type comes from the fragment arguments, not from the item's class.
                    // When mTypeId is 4 and mPos is 1, every row is service content; otherwise
                    // every row is intro. convert casts each item on that basis, so the list must
                    // hold ServiceWorkFlowEntity objects exactly in the 4/1 case.
                    if (mTypeId == 4) {
                        if (mPos == 1) {
                            return VIEW_TYPE_SERVICE_CONTENT;
                        }
                    }
                    return VIEW_TYPE_INTRO;
                }

                @Override
                public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    if (viewType == VIEW_TYPE_INTRO) {
                        return super.onCreateViewHolder(parent, viewType);
                    } else {
                        // Any non-intro view type is inflated from the service-content row layout
                        // rather than the adapter's default layout.
                        return setLayoutId(parent, viewType, R.layout.item_service_content_child_body);
                    }
                }

                @Override
                public void convert(RecyclerViewHolder holder, Object baseModel, int position) {
                    // Re-evaluating the view type for this position keeps the cast below in step
                    // with the layout chosen in onCreateViewHolder.
                    if (getItemViewType(position) == VIEW_TYPE_SERVICE_CONTENT) {
                        ServiceWorkFlowEntity bodyItemBean = (ServiceWorkFlowEntity) baseModel;
                        holder.setText(R.id.tvTime, bodyItemBean.getUpdateTime());
                        holder.setText(R.id.tvProgressDes, bodyItemBean.getStatusDes());
                        holder.setText(R.id.tvContent, bodyItemBean.getContent());
                    } else {
                        ServiceBodyItemBean bodyItemBean = (ServiceBodyItemBean) baseModel;
                        // In a type 3 template the last row is the template label. Its value text
                        // is hidden and the attachment list is shown in its place.
                        // buildTextModelData adds exactly one row, so position 0 equals size - 1
                        // and that single row takes this path.
                        if (mServiceChildDetailBean.getTypeId() == 3 && position == bodyItemBeans.size() - 1) {

                            holder.setVisible(R.id.tvName, false);
                        } else {
                            holder.setVisible(R.id.tvName, true);
                        }
                        holder.setVisible(R.id.rlvBaseAttach, mServiceChildDetailBean.getTypeId() == 3
                                && position == bodyItemBeans.size() - 1);

                        holder.setText(R.id.labelName, bodyItemBean.getKey());
                        holder.setText(R.id.tvName, bodyItemBean.getValue());

                        if (mServiceChildDetailBean.getTypeId() == 3
                                && position == bodyItemBeans.size() - 1) {
                            // The nested attachment list gets a fresh layout manager and adapter
                            // on every bind of that row.
                            NonScrollRecyclerView nonScrollRecyclerView = holder.getView(R.id.rlvBaseAttach);
                            showAttach(nonScrollRecyclerView, fileEntityList);
                        }
                    }
                }
            };
            recyclerView.setAdapter(mListAdapter);
        }
        // This fires on every global layout, not only once, posting the list's current height each
        // time. The listener is kept in mLayoutListener.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = recyclerView.getHeight();
                EventBus.getDefault().post(new RefPagerHeightEvent(mPos, height));
            }
        });
    }

    /**
     * Builds a nested list with one row per attachment, showing its name. Tapping the row's open
     * button routes by URL to one of three destinations: a document viewer or download route, a
     * photo viewer, or WorkOrderDownActivity.
     */
    private void showAttach(NonScrollRecyclerView nonScrollRecyclerView, List<ServiceWorkChildDetailsEntity.FileEntity> fileEntityList) {
        nonScrollRecyclerView.setNestedScrollingEnabled(false);
        nonScrollRecyclerView.setLayoutManager(new LinearLayoutManager(getMyActivity()));
        nonScrollRecyclerView.setAdapter(new RecyclerCommonAdapter<ServiceWorkChildDetailsEntity.FileEntity>(
                getMyActivity(), R.layout.item_case_detail_attach_child, fileEntityList) {
            @Override
            public void convert(RecyclerViewHolder holder,
                                ServiceWorkChildDetailsEntity.FileEntity item,
                                int position) {
                TextView tvAttachName = holder.getView(R.id.tvAttachName);
                tvAttachName.setText(item.getName());
                holder.setOnClickListener(R.id.rtvOpen, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        //预览
                        String url = item.getUrl();
                        // The document-type check comes first, so a document URL that also
                        // contains "png" still takes the document path.
                        if (FileTypeUtil.getFileType(url) == FileTypeUtil.FILE_TYPE_DOC) {
                            // The disk cache is keyed by the URL. A non-empty cached entry opens
                            // the "/app/office" route directly with url, title and file name;
                            // otherwise the "/app/workOrderDown" route is opened.
                            CharSequence cached = (CharSequence) XDiskCache.getInstance().load(url);
                            if (!TextUtils.isEmpty(cached)) {
                                JumpUtil.Companion.jumpTo(
                                        "/app/office",
                                        com.aliyun.auikits.aiagent.CommonCalls.bundleWithTwoStrings(
                                                "url", url, "title", "文件预览")
                                                .putString("fileName", item.getName())
                                                .create());
                            } else {
                                JumpUtil.Companion.jumpTo(
                                        "/app/workOrderDown",
                                        new BundleBuilder().putString("fileName", item.getName())
                                                .putString("url", url)
                                                .create());
                            }
                        } else if (url.contains("png") || url.contains("jpg")) {
                            // This is a plain substring test anywhere in the URL, so "a.jpg?x=1"
                            // also counts as an image.
                            startActivity(ShowPhotoViewActivity.class,
                                    new BundleBuilder().putString("url", url).create());
                        } else {
                            // The intent is built from the application context, and orderId is
                            // passed as an empty string.
                            Intent intent = new Intent(AppApplication.getInstances(), WorkOrderDownActivity.class);
                            //通过Bundle的方式将新数据传到下一个页面
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", "");
                            bundle.putString("fileName", item.getName());
                            bundle.putString("url", url);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                });
            }
        });
    }

    /**
     * Picks the row builder by the cached entity's type id. Any type id other than 2, 3 or 4
     * leaves the list unchanged, so it stays empty on first build.
     */
    private void buildBodyData() {
        if (mServiceChildDetailBean != null) {
            if (mServiceChildDetailBean.getTypeId() == 3) {
                buildTextModelData();
            } else if (mServiceChildDetailBean.getTypeId() == 2) {
                buildConsultData();
            } else if (mServiceChildDetailBean.getTypeId() == 4) {
                if (mPos == 0) {
                    buildSpecialData();
                } else {
                    // For type 4 at a non-zero tab the list stays empty until the presenter's
                    // result reaches setWorkFlowData.
                    RequestBody requestBody = WorkOrderHttpUtils.getSpecialWorkOrderFollowRecord(mId);
                    mvpPresenter.getSpecialWorkOrderFollowRecord(requestBody);
                }
            }
        }
    }

    /**
     * Uses the content entry at index mPos, guarded so the index is in range. With 2 entries and
     * mPos 2, no rows are added. Each non-empty field adds one row in a fixed order: description,
     * legal analysis, risk tip, practice advice, legal basis, precedents. The result is therefore
     * 0 to 6 rows.
     */
    private List<Object> buildConsultData() {
        bodyItemBeans.clear();
        if (mServiceChildDetailBean.getConsultData() != null
                && !mServiceChildDetailBean.getConsultData().getContent().isEmpty()
                && mPos < mServiceChildDetailBean.getConsultData().getContent().size()) {
            ServiceWorkChildDetailsEntity.ConsultData.ContentDimen contentDimen = mServiceChildDetailBean.getConsultData().getContent().get(mPos);
            if (!TextUtils.isEmpty(contentDimen.getDesc())) {
                ServiceBodyItemBean bodyItemBean = new ServiceBodyItemBean();
                bodyItemBean.setKey("需求描述：");
                bodyItemBean.setValue(contentDimen.getDesc());
                bodyItemBeans.add(bodyItemBean);
            }
            if (!TextUtils.isEmpty(contentDimen.getLawAnalysis())) {
                ServiceBodyItemBean bodyItemBean = new ServiceBodyItemBean();
                bodyItemBean.setKey("法律分析：");
                bodyItemBean.setValue(contentDimen.getLawAnalysis());
                bodyItemBeans.add(bodyItemBean);
            }
            if (!TextUtils.isEmpty(contentDimen.getRiskTip())) {
                ServiceBodyItemBean bodyItemBean = new ServiceBodyItemBean();
                bodyItemBean.setKey("风险点提示：");
                bodyItemBean.setValue(contentDimen.getRiskTip());
                bodyItemBeans.add(bodyItemBean);
            }
            if (!TextUtils.isEmpty(contentDimen.getPracticeProposal())) {
                ServiceBodyItemBean bodyItemBean = new ServiceBodyItemBean();
                bodyItemBean.setKey("实务建议：");
                bodyItemBean.setValue(contentDimen.getPracticeProposal());
                bodyItemBeans.add(bodyItemBean);
            }
            if (!TextUtils.isEmpty(contentDimen.getLawBasis())) {
                ServiceBodyItemBean bodyItemBean = new ServiceBodyItemBean();
                bodyItemBean.setKey("法律依据：");
                bodyItemBean.setValue(contentDimen.getLawBasis());
                bodyItemBeans.add(bodyItemBean);
            }
            if (!TextUtils.isEmpty(contentDimen.getRelPrefPrecedent())) {
                ServiceBodyItemBean bodyItemBean = new ServiceBodyItemBean();
                bodyItemBean.setKey("相关倾向性判例：");
                bodyItemBean.setValue(contentDimen.getRelPrefPrecedent());
                bodyItemBeans.add(bodyItemBean);
            }

        }
        return bodyItemBeans;
    }


    /**
     * Adds up to four rows for customer name, phone, area and description, each only when
     * non-empty. mPos is not consulted here.
     */
    private List<Object> buildSpecialData() {
        bodyItemBeans.clear();
        ServiceWorkChildDetailsEntity.SpecialData specialData = mServiceChildDetailBean.getSpecialData();
        if (specialData != null) {
            if (!TextUtils.isEmpty(specialData.getCustomerName())) {
                ServiceBodyItemBean bodyItemBean = new ServiceBodyItemBean();
                bodyItemBean.setKey("客户姓名：");
                bodyItemBean.setValue(specialData.getCustomerName());
                bodyItemBeans.add(bodyItemBean);
            }
            if (!TextUtils.isEmpty(specialData.getPhone())) {
                ServiceBodyItemBean bodyItemBean = new ServiceBodyItemBean();
                bodyItemBean.setKey("联系电话：");
                bodyItemBean.setValue(specialData.getPhone());
                bodyItemBeans.add(bodyItemBean);
            }
            if (!TextUtils.isEmpty(specialData.getArea())) {
                ServiceBodyItemBean bodyItemBean = new ServiceBodyItemBean();
                bodyItemBean.setKey("管辖地/客户要求律师地区：");
                bodyItemBean.setValue(specialData.getArea());
                bodyItemBeans.add(bodyItemBean);
            }
            if (!TextUtils.isEmpty(specialData.getDesc())) {
                ServiceBodyItemBean bodyItemBean = new ServiceBodyItemBean();
                bodyItemBean.setKey("需求描述：");
                bodyItemBean.setValue(specialData.getDesc());
                bodyItemBeans.add(bodyItemBean);
            }

        }
        return bodyItemBeans;
    }


    /**
     * When template data exists, one label row with no value is added. Attachments are copied into
     * fileEntityList only when the content list is non-empty; otherwise the previous attachments
     * are left as they were.
     */
    private List<Object> buildTextModelData() {
        bodyItemBeans.clear();
        if (mServiceChildDetailBean.getTextModelData() != null) {
            ServiceWorkChildDetailsEntity.TextModelData textModelData = mServiceChildDetailBean.getTextModelData();
            ServiceBodyItemBean bodyItemBean = new ServiceBodyItemBean();
            bodyItemBean = new ServiceBodyItemBean();
            bodyItemBean.setKey("模板内容：");
            bodyItemBeans.add(bodyItemBean);
            if (!textModelData.getContent().isEmpty()) {
                fileEntityList.clear();
                fileEntityList.addAll(textModelData.getContent());
            }
        }
        return bodyItemBeans;
    }

    /**
     * Packs the arguments that beforeSetView reads back. The typeId passed here is what
     * getItemViewType tests, so it should match the cached entity's type for rows to be cast
     * correctly.
     */
    public static ServiceBodyFragment getInstance(int position, int typeId, String id) {
        ServiceBodyFragment serviceBodyFragment = new ServiceBodyFragment();
        BundleBuilder bundleBuilder = new BundleBuilder()
                .putInt("pos", position)
                .putString("id", id)
                .putInt("typeId", typeId);
        serviceBodyFragment.setArguments(bundleBuilder.create());
        return serviceBodyFragment;
    }

    /**
     * Detail-result callbacks of the shared contract are not used by this fragment.
     */
    @Override
    public void onWorkerDetailResult(ServiceWorkDetailsEntity serviceWorkDetailsEntity) {

    }

    @Override
    public void onWorkerDetailResultChild(ServiceWorkChildDetailsEntity serviceWorkChildDetailsEntity) {


    }

    @Override
    public void onSetCaseDetailDataFail(String message) {

    }

    /**
     * Replaces all rows with the follow records and refreshes the list. It depends on
     * mListAdapter, which initView creates only when the cached entity is present.
     */
    @Override
    public void setWorkFlowData(List<ServiceWorkFlowEntity> serviceWorkFlowDetailsEntity) {
        bodyItemBeans.clear();
        bodyItemBeans.addAll(serviceWorkFlowDetailsEntity);
        mListAdapter.notifyDataSetChanged();
    }
}
