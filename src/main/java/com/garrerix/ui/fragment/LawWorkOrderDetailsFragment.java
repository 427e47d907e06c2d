/*
 * Lists the files attached to a work order and opens each one in a viewer that suits its type.
 * getInstance packs state, the file list and the last-handler list into the arguments.
 * beforeSetView unpacks them, and initView builds the list and loads the files into it once. When
 * state is 1, the last row also shows the first handler's remark. The open button sends
 * document-type files to a preview page, URLs containing png or jpg to a photo viewer, and
 * everything else to a download page.
 */
package com.garrerix.ui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.dalrivia.module.ibase.event.util.FileTypeUtil;
import com.garrerix.R;
import com.garrerix.app.AppApplication;
import com.garrerix.entity.work_order.LasthandlerBean;
import com.garrerix.entity.work_order.WorkOrderFilesBean;
import com.garrerix.ui.activity.OfficeRedActivity;
import com.garrerix.ui.activity.ShowPhotoViewActivity;
import com.garrerix.ui.activity.WorkOrderDownActivity;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseFragment;
import com.belratro.common.contract.Constants;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;

import java.util.ArrayList;
import java.util.List;

public class LawWorkOrderDetailsFragment extends BaseFragment {
    RecyclerView rv_list;

    private RecyclerCommonAdapter<WorkOrderFilesBean> mAdapter;

    private int mState;
    private List<WorkOrderFilesBean> mFilesBeanList;
    private List<LasthandlerBean> mLasthandler;

    /**
     * The keys "state", "fileList" and "lastHandler" must match the ones beforeSetView reads back.
     */
    public static LawWorkOrderDetailsFragment getInstance(int state, List<WorkOrderFilesBean> filesList, List<LasthandlerBean> lastHandler) {
        LawWorkOrderDetailsFragment fragment = new LawWorkOrderDetailsFragment();
        fragment.setArguments(new BundleBuilder().putInt("state", state)
                .putSerializableList("fileList", filesList)
                .putSerializableList("lastHandler", lastHandler)
                .create());
        return fragment;
    }

    @Override
    public void beforeSetView(Bundle savedInstanceState) {
        super.beforeSetView(savedInstanceState);
        // With no arguments the fields keep their defaults: state 0 and null lists.
        if (getArguments() != null) {
            mState = getArguments().getInt("state");
            mFilesBeanList = (List<WorkOrderFilesBean>) getArguments().getSerializable("fileList");
            mLasthandler = (List<LasthandlerBean>) getArguments().getSerializable("lastHandler");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_law_work_order_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        rv_list = mView.findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(getMContext()));
        rv_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
                super.getItemOffsets(outRect, itemPosition, parent);
                // Adds 20dp of side padding to each row and no vertical spacing.
                outRect.set(SizeUtils.dp2px(20.0F), 0, SizeUtils.dp2px(20.0F), 0);
            }
        });

        rv_list.setAdapter(mAdapter = new RecyclerCommonAdapter<WorkOrderFilesBean>(getMContext(), R.layout.item_law_work_file, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, WorkOrderFilesBean item, int position) {
                holder.setText(R.id.tv_name, item.getFileName());
                // The divider is hidden only under the last row.
                holder.setVisible(R.id.view_line, getDatas().size() - 1 != position);
                holder.setVisible(R.id.tv_content, mState == 1);
                // Both branches override the visibility set above. The remark appears only in
                // state 1, on the last row, with at least one handler present, and only if that
                // remark is not empty. For example, with three files in state 1, rows 0 and 1 hide
                // it and row 2 shows the remark after its label. In state 1 with files,
                // mLasthandler must be non-null.
                if (mState == 1 && getDatas().size() - 1 == position && mLasthandler.size() > 0) {
                    holder.setVisible(R.id.tv_content, !TextUtils.isEmpty(mLasthandler.get(0).getRemark()));
                    holder.setText(R.id.tv_content, "处理意见：" + mLasthandler.get(0).getRemark());
                } else {
                    holder.setVisible(R.id.tv_content, false);
                }
                holder.setOnClickListener(R.id.rtv_open, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if (FileTypeUtil.getFileType(item.getUrl()) == FileTypeUtil.FILE_TYPE_DOC) {
                            // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK,
                            // because there is no activity task to join.
                            Intent intent = new Intent(AppApplication.getInstances(), OfficeRedActivity.class);
                            // The viewer gets an absolute URL made by putting the work base URL in
                            // front of the file's relative url.
                            intent.putExtra("url", Constants.getWorkBaseUrl() + item.getUrl());
                            intent.putExtra("title", "文件预览");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            AppApplication.getInstances().startActivity(intent);
                        } else {
                            // This is a substring test anywhere in the URL, not only at the
                            // extension.
                            if (item.getUrl().contains("png") || item.getUrl().contains("jpg")) {
                                startActivity(ShowPhotoViewActivity.class, new BundleBuilder().putString("url", Constants.getWorkBaseUrl() + item.getUrl()).create());
                            } else {
                                Intent intent1 = new Intent(AppApplication.getInstances(), WorkOrderDownActivity.class);
                                Bundle bundle = new Bundle();
                                // The whole file bean, which must be Serializable, goes to the
                                // download page together with its name.
                                bundle.putSerializable("workBean", item);
                                bundle.putString("fileName", item.getFileName());
                                intent1.putExtras(bundle);
                                startActivity(intent1);
                            }
                        }

                    }
                });
            }
        });
        // Fills the list once from the arguments. mFilesBeanList must be non-null, because addAll
        // cannot take null.
        mAdapter.getDatas().clear();
        mAdapter.getDatas().addAll(mFilesBeanList);
        mAdapter.notifyDataSetChanged();

    }


}
