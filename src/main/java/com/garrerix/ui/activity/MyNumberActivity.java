/*
 * Shows the user's point balance and a list of items that can be exchanged for points, and runs
 * the exchange. loadData, called from initView and again from every onResume, builds an appid
 * request map and asks the presenter for the balance and the list, and the MvpView callbacks fill
 * tv_credit and the adapter. Tapping an item's exchange button stores its id in mId and either
 * exchanges at once or first asks for agreement in a popup. After a successful exchange the user
 * info is fetched again, its remaining-exchange and coupon values are saved to the stored
 * AuthInfo, and the balance and the list are reloaded.
 */
package com.garrerix.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.garrerix.R;
import com.garrerix.entity.MineEntity;
import com.garrerix.entity.NumberListBean;
import com.garrerix.entity.NumberListEntity;
import com.garrerix.mvp.MyNumberCovenant;
import com.garrerix.mvp.MyNumberPresenter;
import com.garrerix.popup.ExchangeAgreementPopup;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.contract.Constants;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.MyNumberEntity;
import com.belratro.common.helper.MobclickAgentHelper;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.picture.GlideUtil;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

public class MyNumberActivity extends BaseMvpActivity<MyNumberPresenter> implements MyNumberCovenant.MvpView {
    RecyclerView rv_list;
    TextView tv_credit;

    /**
     * Its data list is replaced as a whole in onNumberListSuccess; convert binds each row and that
     * row's exchange button.
     */
    private RecyclerCommonAdapter<NumberListBean> mListAdapter;
    private ExchangeAgreementPopup mExchangeAgreementPopup;
    /**
     * Id of the item tapped last. The click handler sets it and the agreement popup's onDefine
     * reads it, so it must be written before the popup is shown.
     */
    private int mId;
    /**
     * Built by loadData and reused by onGetUserInfoSuccess for the list request, so that callback
     * relies on loadData having run first.
     */
    private Map<String, String> mRequestDataMap;


    @Override
    public void setTitleBar() {
        titleBar.l(com.tencent.qcloud.tim.tuikit.live.R.drawable.white_back);
        titleBar.setBackground(null);
        titleBar.y(getString(com.garrerix.iresource.R.string.my_number));
        titleBar.z(ContextCompat.getColor(MyNumberActivity.this, com.dalrivia.module.ibase.R.color.colorWhite));
        titleBar.C(18);
        titleBar.r("积分记录");
        titleBar.v(14);
        titleBar.s(ContextCompat.getColor(MyNumberActivity.this, com.dalrivia.module.ibase.R.color.colorWhite));
        // The listener passed to p logs an analytics event and then routes to the integral record
        // page.
        titleBar.p(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                MobclickAgentHelper.getInstance().onMobclickAgentEvent("mine_integral_record");
                JumpUtil.Companion.jumpTo("/app/integral/record");
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_number;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        tv_credit = (TextView) findViewById(R.id.tv_credit);
        rv_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view,
                                       @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each row gets 20dp insets on the left and right and 16dp below it, with no top
                // inset.
                outRect.set(SizeUtils.dp2px(20), 0, SizeUtils.dp2px(20), SizeUtils.dp2px(16));
            }
        });
        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(rv_list);
        rv_list.setAdapter(mListAdapter = new RecyclerCommonAdapter<NumberListBean>
                (this, R.layout.item_num_exchange, new ArrayList<NumberListBean>()) {
            @Override
            public void convert(RecyclerViewHolder holder, NumberListBean item, int position) {
                holder.setText(R.id.tv_content, "可兑换次数：" + item.getSurplus_quantity() + "次");
                holder.setText(R.id.tv_num, item.getIntegral() + "积分");
                holder.setText(R.id.tv_name, item.getName());
                // The icon name is appended to a fixed files prefix, and ic_empty is passed as
                // both the placeholder and the error image.
                GlideUtil.loadImageViewCrop(mContext, "https://files.example/uploads/" + item.getIcon(), (ImageView) holder.getView(R.id.riv_img), com.garrerix.iresource.R.mipmap.ic_empty, com.garrerix.iresource.R.mipmap.ic_empty);
                holder.setOnClickListener(R.id.rtv_convert, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        MobclickAgentHelper.getInstance().onMobclickAgentEvent("mine_integral_exchange", item.getName());
                        mId = item.getId();
                        // Item id 1 is exchanged straight away. Any other id goes through the
                        // agreement popup, whose onDefine sends the same request with mId. If the
                        // popup is null, the tap does nothing beyond the analytics event.
                        if (item.getId() == 1) {
                            mvpPresenter.integralExchange(String.valueOf(mId));
                        } else {
                            if (mExchangeAgreementPopup != null) {
                                mExchangeAgreementPopup.showPopupWindow();
                            }
                        }
                    }
                });
            }
        });
        findViewById(R.id.rll_get_number).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                MobclickAgentHelper.getInstance().onMobclickAgentEvent("mine_integral_get");
                startActivity(UserSignActivity.class);
            }
        });
        // initPopup runs before loadData and before any row can be tapped, so the popup exists by
        // the first click.
        initPopup();
        loadData();
    }

    @Override
    public void onGetUserInfoSuccess(BaseModel<MineEntity> entity) {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        // Only the remaining-exchange count and the coupon amount are copied into the stored
        // AuthInfo, and the object is written back so later reads, such as in
        // onNumberConvertSuccess, see the new values.
        authInfo.setConvert_remains(entity.getData().getConvert_remains());
        authInfo.setCoupon_amount(entity.getData().getCoupon_amount());
        SerializableSpTools.putAuthInfo(authInfo);

        // Here the balance is requested with a body from HttpUtils, while the list request reuses
        // mRequestDataMap from loadData.
        Map<String, RequestBody> option = HttpUtils.getCurrencyUserRequestBody();
        mvpPresenter.myNumber(option);
        mvpPresenter.numberList(PartMapHttpUtils.generateRequestBody(mRequestDataMap));
    }

    @Override
    public void onMyNumberSuccess(BaseModel<MyNumberEntity> entity) {
        // A null payload leaves the balance shown before in place.
        if (entity.getData() != null) {
            tv_credit.setText(String.valueOf(entity.getData().getCredit()));
        }

    }

    @Override
    public void onNumberConvertSuccess(BaseModel<Object> entity) {
        showToast("兑换成功");
        // User info is fetched again only while the stored remaining count is above 0, and that is
        // the value last saved by onGetUserInfoSuccess, not a fresh one.
        if (SerializableSpTools.getAuthInfo().getConvert_remains()>0) {
            mvpPresenter.getUserInfo();
        }
    }

    @Override
    public void setExchangeResult(boolean success, String message) {
        // The server message is shown in both cases, and only success starts the getUserInfo
        // refresh chain.
        Toasty.normal(this, message, Toast.LENGTH_SHORT).show();
        if (success) {
            mvpPresenter.getUserInfo();
        }
    }

    @Override
    public void onNumberListSuccess(BaseModel<NumberListEntity> entity) {
        // Clearing and refilling the same list keeps the adapter's reference, so
        // notifyDataSetChanged redraws all rows from the new data.
        mListAdapter.getDatas().clear();
        mListAdapter.getDatas().addAll(entity.getData().getData());
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public MyNumberPresenter createPresenter() {
        return new MyNumberPresenter(this);
    }

    private void initPopup() {
        mExchangeAgreementPopup = new ExchangeAgreementPopup(MyNumberActivity.this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                "“法保通”体验卡使用协议", Constants.PUBLIC_USER_AGREEMENT_URL + "4");
        mExchangeAgreementPopup.setExchangeAgreementListener(new ExchangeAgreementPopup.ExchangeAgreementListener() {
            @Override
            public void onDefine() {
                // The popup is dismissed before the exchange request for the item whose id the row
                // click stored in mId.
                mExchangeAgreementPopup.dismiss();
                mvpPresenter.integralExchange(String.valueOf(mId));
            }
        });
    }

    private void loadData() {
        // A new map is built on every call, holding only the appid from the stored AuthInfo, and
        // each of the two requests gets its own body generated from it.
        mRequestDataMap = new HashMap<>();
        mRequestDataMap.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        mvpPresenter.myNumber(PartMapHttpUtils.generateRequestBody(mRequestDataMap));
        mvpPresenter.numberList(PartMapHttpUtils.generateRequestBody(mRequestDataMap));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here refreshes the balance and the list whenever the screen comes back, for
        // example after returning from UserSignActivity opened by rll_get_number.
        loadData();
    }
}
