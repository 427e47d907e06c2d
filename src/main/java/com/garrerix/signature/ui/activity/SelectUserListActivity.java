/*
 * Shows the user's certified signers as a single-choice list and forwards the chosen name to the
 * new-sign screen. On start, the work order passed in the extras is kept, the adapter is built
 * over an empty list, and getUserData asks the presenter to verify the stored app id. The
 * setSignatureInfo view callback then replaces the adapter data with the certified entries. Row
 * clicks leave exactly one entry flagged, and the next button reads that flag to build the jump. A
 * FinishSelectEvent closes the screen.
 */
package com.garrerix.signature.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.aliyun.auikits.aiagent.AiAgentUtils;
import com.garrerix.entity.SelectUserListEntity;
import com.garrerix.entity.work_order.SelectWorkOrderBean;
import com.garrerix.signature.R;
import com.garrerix.signature.SignatureHttpUtils;
import com.garrerix.signature.contract.SelectUserListCovenant;
import com.garrerix.signature.presenter.SelectUserListPresenter;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.SignatureVerifyBean;
import com.belratro.common.event.FinishSelectEvent;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.widget.NonScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

public class SelectUserListActivity extends BaseMvpActivity<SelectUserListPresenter> implements SelectUserListCovenant.MvpView {
    private NonScrollRecyclerView rv_list;
    private RecyclerCommonAdapter<SelectUserListEntity> mAdapter;
    /**
     * Work order read from the "newWorkOrder" extra. It stays null when no extras arrive, and is
     * passed on unchanged to the new-sign route.
     */
    private SelectWorkOrderBean mNewWorkOrder;

    /**
     * Nothing is sent when there is no stored auth info or no presenter yet. The list then stays
     * empty and the next button only shows the no-user toast.
     */
    private void getUserData() {
       AuthInfo userInfo = SerializableSpTools.getAuthInfo();
       if(mvpPresenter!= null && userInfo!=null){
           Map<String, RequestBody> param = SignatureHttpUtils.getAppidRequestBody(userInfo.getAppid());
           mvpPresenter.commitVerify(param);
       }
    }

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        if(getIntent().getExtras() != null){
            mNewWorkOrder = (SelectWorkOrderBean) getIntent().getExtras().getSerializable("newWorkOrder");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_select_user;
    }

    /**
     * 结束传递过来的选择发起方的activity
     */
    @Override
    public boolean isRegisterEventBus() {
        return true;
    }
    /**
     * Any posted FinishSelectEvent closes this screen, so a later step of the flow can dismiss it.
     */
    @Subscribe
    public void endActivity(FinishSelectEvent event) {
        finish();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rv_list = (NonScrollRecyclerView) findViewById(R.id.rv_list);
        AiAgentUtils.setNonScrollLinearLayoutManager(rv_list);
        mAdapter = new RecyclerCommonAdapter<SelectUserListEntity>(SelectUserListActivity.this, R.layout.item_select_user, new ArrayList<SelectUserListEntity>()) {
            @Override
            public void convert(RecyclerViewHolder holder, final SelectUserListEntity entity, final int position) {
                // The divider is hidden only on the last row. With 3 items, position 2 gives 3 - 1
                // == 2, so that row's line is hidden.
                holder.setVisible(R.id.view_line, mAdapter.getDatas().size() - 1 != position);
                holder.setText(R.id.tv_text,entity.getName());
                if(entity.isSelect()){
                    holder.setImageDrawable(R.id.iv_select, ContextCompat.getDrawable(SelectUserListActivity.this, com.garrerix.iresource.R.drawable.select_file));
                } else{
                    holder.setImageDrawable(R.id.iv_select, ContextCompat.getDrawable(SelectUserListActivity.this,com.garrerix.iresource.R.drawable.no_select_file));
                }

                holder.getView(R.id.ll_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Rewrites every entry's flag so exactly one row is selected; position is
                        // the bind position captured for this row.
                        for(int i = 0 ; i < getDatas().size();i++){
                            if(i == position){
                                getDatas().get(i).setSelect(true);
                            } else{
                                getDatas().get(i).setSelect(false);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        rv_list.setAdapter(mAdapter);

        findViewById(R.id.rtv_next).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mAdapter.getDatas().size() <= 0) {
                    SelectUserListActivity.this.showToast("没有认证用户或企业" );
                    return;
                }
                // If several entries were flagged, the last one wins. If none is flagged, info
                // stays null and the click does nothing.
                SelectUserListEntity info = null;
                for(SelectUserListEntity per : mAdapter.getDatas()){
                    if(per.isSelect()){
                        info = new SelectUserListEntity(per.getName(),per.getId(), per.getUserId());
                    }
                }
                if (info != null) {
                    // Only the selected entry's name is forwarded, together with state 1 and the
                    // original work order.
                    JumpUtil.Companion.jumpTo("/module_signature/newSign", new BundleBuilder().putSerializable("newWorkOrder", mNewWorkOrder).putInt("state", 1).putString("realName", info.getName()).create());
                }
            }
        });
        getUserData();
    }

    @Override
    public void setTitleBar() {
        titleBar.y("发起人");
    }
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void setSignatureInfo(List<SignatureVerifyBean> signatureInfo) {
        // Null or empty input leaves the current list as it was. A non-empty list with no
        // certified entries clears it.
        if(signatureInfo != null && signatureInfo.size() > 0){
            List<SelectUserListEntity> selectUserList = new ArrayList<>();
            for(SignatureVerifyBean bean:signatureInfo){
                // Only entries whose isCertifica equals 1 are offered as signers.
                if(bean.getIsCertifica() == 1){
                    selectUserList.add(new SelectUserListEntity(bean.getName(),bean.getId(), bean.getUserId()));
                }
            }
            // The adapter's own backing list is cleared and refilled in place, not replaced.
            mAdapter.getDatas().clear();
            mAdapter.getDatas().addAll(selectUserList);
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public SelectUserListPresenter createPresenter() {
        return new SelectUserListPresenter(this);
    }
}
