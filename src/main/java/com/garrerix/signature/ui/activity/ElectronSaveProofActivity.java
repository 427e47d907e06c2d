/*
 * Shows the electronic evidence screen: a list of capture tiles, an evidence library entry, and
 * the remaining count of evidence saves, with a purchase flow when that count is zero. On start,
 * getData sends the stored app id to the presenter for verification. setSignatureInfo then keeps
 * the first certified "person" entry and asks for the balance, and that result sets mCount. Each
 * capture tile checks mCount: above zero it opens the matching screen with a type code and the
 * verify bean, otherwise countAuth fetches a price, initBuy shows the payment popup, and the order
 * callback hands the order to PayUtil. A reported PayUtil success, a WxPayEvent, an
 * EElectronDataEvent or a 1001 activity result each rerun getData to refresh the balance.
 */
package com.garrerix.signature.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.garrerix.entity.ElectronSaveProofEntity;
import com.garrerix.entity.SaveProofPriceEntity;
import com.garrerix.entity.buy.WxBuy;
import com.garrerix.iresource.R;
import com.garrerix.signature.ProofUtils;
import com.garrerix.signature.SignatureHttpUtils;
import com.garrerix.signature.contract.ElectronSaveProofCovenant;
import com.garrerix.signature.event.EElectronDataEvent;
import com.garrerix.signature.presenter.ElectronSaveProofPresenter;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.dialog.PayListOnclick;
import com.belratro.common.dialog.PayListPopup;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.PayListEntity;
import com.belratro.common.entity.SignatureVerifyBean;
import com.belratro.common.entity.SignatureVerifyResult;
import com.belratro.common.event.WxPayEvent;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.PayUtil;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.SizeUtil;
import com.belratro.common.utils.permission.PermissionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the MVP view callbacks that the presenter calls with network results, and
 * OnClickListener for the purchase row that setSignatureInfo wires up.
 */
public class ElectronSaveProofActivity extends BaseMvpActivity<ElectronSaveProofPresenter>
        implements ElectronSaveProofCovenant.MvpView, View.OnClickListener {
    private RecyclerView rv_list;

    /**
     * Backs the three fixed rows added in initView; each item's type decides which bind branch
     * runs.
     */
    private RecyclerCommonAdapter<ElectronSaveProofEntity> mAdapter;
    private TextView tv_auth,tv_is_auth;
    /**
     * Remaining evidence saves from the last successful balance response; 0 until that arrives,
     * and it gates every capture tile.
     */
    private int mCount;
    private ImageView iv_img;
    /**
     * Replaced by initZhifubao each time the payment popup opens; both order callbacks depend on
     * it.
     */
    private PayUtil mPayUtil;
    /**
     * Only ever assigned true, in setSignatureInfo, when a certified person entry is found.
     */
    boolean mIsAuth;
    /**
     * Latest verification response, replaced on every setSignatureInfo call.
     */
    private SignatureVerifyResult mSignatureVerifyResult;
    /**
     * First entry with isCertifica 1 and type "person". It keeps its previous value (null at
     * first) when no entry matches, and it is forwarded as "verifyBean" to the capture and inform
     * screens.
     */
    private SignatureVerifyBean mSignatureVerifyBean;

    @Override
    public int getLayout() {
        return com.garrerix.signature.R.layout.activity_electron_save_proof;
    }

    @Override
    public void onClick(View v) {
        // Only the purchase row is handled, and its listener is attached in setSignatureInfo.
        if (v.getId() == com.garrerix.signature.R.id.layoutIsAuto) {
            countAuth();
        }
    }

    /**
     * Starts the refresh chain: verification result, then setSignatureInfo, then getBalance, then
     * getBalanceResult. It returns quietly when no AuthInfo is stored or there is no presenter,
     * leaving mCount at its last value.
     */
    private void getData(){
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        if (mvpPresenter == null || authInfo == null) return;
        Map<String, RequestBody> map = SignatureHttpUtils.getAppidRequestBody(authInfo.getAppid());
        mvpPresenter.commitVerify(map);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rv_list=findViewById(com.garrerix.signature.R.id.rv_list);
        tv_auth=findViewById(com.garrerix.signature.R.id.tv_auth);
        tv_is_auth=findViewById(com.garrerix.signature.R.id.tv_is_auth);
        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(rv_list);
        // Gives every row 20dp side margins and a 25dp bottom gap, with no top offset.
        rv_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
                super.getItemOffsets(outRect, itemPosition, parent);
                outRect.set(SizeUtils.dp2px(20), 0, SizeUtils.dp2px(20), SizeUtils.dp2px(25));
            }
        });
        rv_list.setAdapter(mAdapter = new RecyclerCommonAdapter<ElectronSaveProofEntity>(this,
                com.garrerix.signature.R.layout.item_save_proof,new ArrayList<>()){
            @Override
            public void convert(RecyclerViewHolder holder, final ElectronSaveProofEntity item, int position) {
                if(item.getType() == 0) {
                    LinearLayout ll_proof = (LinearLayout) holder.getView(com.garrerix.signature.R.id.ll_proof);
                    LinearLayout ll_proof2 = (LinearLayout) holder.getView(com.garrerix.signature.R.id.ll_proof2);
                    ImageView iv_img = (ImageView) holder.getView(com.garrerix.signature.R.id.iv_img);
                    ImageView iv_img2 = (ImageView) holder.getView(com.garrerix.signature.R.id.iv_img2);
                    // Row 0 holds the photo and video tiles, which go through startTake for the
                    // camera permission with takeType 1 and 3.
                    if (position == 0) {
                        // Icon padding differs per row: 6dp and 2dp here, 20dp and 9dp for the
                        // other two-tile row.
                        iv_img.setPadding(SizeUtils.dp2px(6), 0, 0, 0);
                        iv_img2.setPadding(SizeUtils.dp2px(2), 0, 0, 0);
                        ll_proof.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                startTake(1, item.getStartRoute());
                            }
                        });
                        ll_proof2.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                startTake(3, item.getStartRoute());
                            }
                        });
                    } else {
                        iv_img.setPadding(SizeUtils.dp2px(20), 0, 0, 0);
                        iv_img2.setPadding(SizeUtils.dp2px(9), 0, 0, 0);
                        ll_proof.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                // With no saves left, the tap starts the purchase flow instead of
                                // navigating.
                                if (mCount > 0) {
                                    JumpUtil.Companion.jumpTo(ElectronSaveProofActivity.this, "/module_signature/proveInformActivity",
                                            com.aliyun.auikits.aiagent.CommonCalls.bundleWithInt(2,"proveType").
                                                    putSerializable("verifyBean", mSignatureVerifyBean).create());
                                } else {
                                    countAuth();
                                }

                            }
                        });
                        ll_proof2.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                if (mCount > 0) {
                                    JumpUtil.Companion.jumpTo(ElectronSaveProofActivity.this, "/module_signature/proveInformActivity",
                                            com.aliyun.auikits.aiagent.CommonCalls.bundleWithInt(4,"proveType").
                                                    putSerializable("verifyBean", mSignatureVerifyBean).create());
                                } else {
                                    countAuth();
                                }
                            }
                        });
                    }
                    // Drawables are resolved from the entity's resource ids, so bg2 and img2 must
                    // be real ids for every type-0 item.
                    ll_proof.setBackground(ContextCompat.getDrawable(ElectronSaveProofActivity.this,  item.getBg()));
                    ll_proof2.setBackground(ContextCompat.getDrawable(ElectronSaveProofActivity.this,  item.getBg2()));
                    holder.setText(com.garrerix.signature.R.id.tv_title, item.getTitle());
                    holder.setText(com.garrerix.signature.R.id.tv_title2, item.getTitle2());
                    iv_img.setImageDrawable(ContextCompat.getDrawable(ElectronSaveProofActivity.this, item.getImg()));
                    iv_img2.setImageDrawable(ContextCompat.getDrawable(ElectronSaveProofActivity.this, item.getImg2()));
                }else{
                    // Single-tile library row. It reads only the first title, image and
                    // background, so the 0 ids passed for the second slot are never resolved.
                    FrameLayout fl_proof = (FrameLayout) holder.getView(com.garrerix.signature.R.id.fl_proof);
                    fl_proof.setBackground(ContextCompat.getDrawable(ElectronSaveProofActivity.this,  item.getBg()));
                    holder.setText(com.garrerix.signature.R.id.tv_title, item.getTitle());
                    holder.setImageDrawable(com.garrerix.signature.R.id.iv_img, ContextCompat.getDrawable(ElectronSaveProofActivity.this,  item.getImg()));
                    fl_proof.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                             // Opens the item's route directly, with no balance check.
                             JumpUtil.Companion.jumpTo(ElectronSaveProofActivity.this, item.getStartRoute());
                        }
                    });
                }
            }
            // View type 1 falls through to the adapter's default inflation; any other type
            // inflates item_save_proof2.
            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                //不同的viewtype绑定不同的子布局
                switch (viewType) {
                    case 1:
                        return super.onCreateViewHolder(parent,  viewType);
                    default:
                        return setLayoutId(parent,  viewType, com.garrerix.signature.R.layout.item_save_proof2);
                }
            }
            @Override
            public int getItemViewType(int position) {
                // Positions 0 and 1 map to type 1 and every later position to type 2; for example,
                // position 2, the library row, gets item_save_proof2.
                if(position<=1){
                    return 1;
                }else{
                    return 2;
                }
            }
        });
        // Arguments are type, two titles, two icons, two backgrounds and a route. Row 0's route
        // goes to startTake and the library row's route is opened directly.
        mAdapter.getDatas().add(new ElectronSaveProofEntity(0,"拍照取证","录像取证",R.mipmap.proof_photo,R.mipmap.proof_video
                ,com.garrerix.signature.R.drawable.gradient_proof_photo,com.garrerix.signature.R.drawable.gradient_proof_video, "/module_signature/takeProof"));
        mAdapter.getDatas().add(new ElectronSaveProofEntity(0,"录音取证","录屏取证",R.mipmap.proof_sound,R.mipmap.proof_record
                ,com.garrerix.signature.R.drawable.gradient_proof_sound,com.garrerix.signature.R.drawable.gradient_proof_record,""));
        mAdapter.getDatas().add(new ElectronSaveProofEntity(1,"我的证据库","",R.mipmap.proof_library,0
                ,com.garrerix.signature.R.drawable.gradient_proof_library,0, "/module_signature/proofList"));
        // One refresh after seeding all three rows.
        mAdapter.notifyDataSetChanged();
        findViewById(com.garrerix.signature.R.id.layoutInstruction).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                JumpUtil.Companion.jumpTo("/module_signature/proveInstructionActivity");
            }
        });
        // The balance loads asynchronously, so until getBalanceResult arrives mCount is 0 and a
        // tile tap goes to countAuth.
        getData();
    }

    /**
     * Requests only the camera permission, for both photo (1) and video (3). The balance is read
     * when the permission is granted, not at tap time; it then either passes takeType as "type"
     * with the verify bean, or falls back to purchase.
     */
    private void startTake(int takeType,String startRoute) {
        PermissionUtils.request(ElectronSaveProofActivity.this, new IPermission[]{PermissionLists.getCameraPermission()},
                "为了正常使用拍照和录像功能，需要获取您的相机权限", new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(@NonNull List<? extends IPermission> permissions) {
                          if (mCount > 0) {
                                JumpUtil.Companion.jumpTo(ElectronSaveProofActivity.this, startRoute,
                                        new BundleBuilder().putInt("type", takeType).
                                                putSerializable("verifyBean", mSignatureVerifyBean).create());
                          } else {
                                countAuth();
                          }

                    }

                });
    }
    /**
     * Asks the presenter for the evidence price, and saveProofPriceResult receives the answer and
     * opens the payment popup. This is reached from the purchase row and from any tile tapped with
     * no saves left.
     */
    public void countAuth(){
        Map<String, RequestBody> bodyMap = ProofUtils.getappid();
        mvpPresenter.saveProofPrice(bodyMap);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1001 reruns the verification and balance refresh; other results only reach
        // the base class.
        if (requestCode == 1001) {
            getData();
        }
    }

    /**
     * The list order fixes the popup positions: WeChat is 0 and Alipay is 1.
     */
    private void initBuy(SaveProofPriceEntity data) {
        PayListPopup payListPopup=new PayListPopup(getMContext(),ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,"支付订单");
        payListPopup.setType(1);
        payListPopup.setPrice(data.getPrice());
        payListPopup.setPopupGravity(Gravity.BOTTOM);
        ArrayList<PayListEntity> list = new ArrayList<>();
        list.add(new PayListEntity(2,"微信支付",R.mipmap.iv_wx));
        list.add(new PayListEntity(2,"支付宝支付",R.mipmap.iv_zfb));
        payListPopup.updateAdapter(list);
        payListPopup.setPayListOnclick(new PayListOnclick() {
            @Override
            public void onCloseClick(View v) {
                payListPopup.dismiss();
            }

            @Override
            public void onCommitClick(View v,int pos) {
                payListPopup.dismiss();
                // pos 1 places an Alipay order, answered in onUrgentOrderSuccess. Any other pos
                // places a WeChat order, answered in onUrgentWxOrderSuccess. Both send the price
                // as its toString text.
                if(pos==1){
                    Map<String, RequestBody> map = ProofUtils.electronBugOrder(data.getPrice().toString(), "alipay");
                    mvpPresenter.electronBugOrder(map);
                } else {
                    Map<String, RequestBody> map = ProofUtils.electronBugOrder(data.getPrice().toString(), "wxpay");
                    mvpPresenter.electronWxBugOrder(map);
                }

            }
        });
        payListPopup.showPopupWindow();
        // Runs right after the popup is shown and before any order can be placed, so mPayUtil
        // exists by the time the order callbacks use it.
        initZhifubao();
    }

    /**
     * Each call swaps in a new PayUtil bound to this activity. A reported success reruns getData
     * so the bought count appears, and a failure leaves the screen unchanged.
     */
    private void initZhifubao() {
        mPayUtil = new PayUtil(ElectronSaveProofActivity.this);
        mPayUtil.setPayClassResult(new PayUtil.PayClassResult() {
            @Override
            public void onSuccess(String msg) {
                getData();
            }

            @Override
            public void onFail(String msg) {

            }

        });
    }

    @Override
    public boolean isRegisterEventBus() {
        // Opting in lets the two @Subscribe handlers below receive WeChat payment and data-change
        // events.
        return true;
    }

    @Subscribe
    public void bugWxSuc(WxPayEvent pay){
        getData();
    }

    @Subscribe
    public void updateData(EElectronDataEvent data){
        getData();
    }

    @Override
    public void setTitleBar() {
        titleBar.y("电子存证");
        titleBar.z(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.colorWhite));
        titleBar.l(com.belratro.common.R.drawable.ic_svg_back_white);
        titleBar.H = SizeUtils.dp2px(13);
        titleBar.m(titleBar.E);
        titleBar.I = SizeUtils.dp2px(15);
        titleBar.m(titleBar.E);
        titleBar.setBackground(null);
        // The header image height comes from the screen height: on a 2000 px screen, 2000 ×
        // 0.30734… ≈ 614.69, which the int cast truncates to 614 px.
        iv_img = findViewById(com.garrerix.signature.R.id.iv_img);
        ViewGroup.LayoutParams layoutParams = iv_img.getLayoutParams();
        layoutParams.height = (int) (SizeUtil.getScreenHeight() * 0.3073463268365817);
        iv_img.setLayoutParams(layoutParams);
    }

    @Override
    public ElectronSaveProofPresenter createPresenter() {
        return new ElectronSaveProofPresenter(this);
    }

    @Override
    public void saveProofPriceResult(SaveProofPriceEntity data) {
        // Each price response builds and shows a new popup.
        initBuy(data);
    }

    @Override
    public void getBalanceResult(boolean isSucc, int count) {
        // On failure, mCount and the label keep their previous values. On success with count 3,
        // for example, the label shows 可存证次数：3次 and tile taps navigate instead of buying.
        if (isSucc) {
            mCount = count;
            tv_auth.setText("可存证次数："+count+"次");
        }
    }

    @Override
    public void setSignatureInfo(SignatureVerifyResult data) {
        mSignatureVerifyResult = data;
        // With a null or empty info list nothing else runs: no balance request and no purchase-row
        // listener, so mCount stays as it was.
        if (data.getInfos() != null && data.getInfos().size() > 0) {
            // Stops at the first certified person entry, and certified entries of other types are
            // skipped.
            for (SignatureVerifyBean entity : data.getInfos()) {
                if (entity.getIsCertifica()==1 && "person".equals(entity.getType())) {
                    mIsAuth = true;
                    mSignatureVerifyBean = entity;
                    break;
                }
            }
            // The label, the balance request and the listener are set whether or not a certified
            // entry was found.
            tv_is_auth.setText( "购买");
            Map<String, RequestBody> map = SignatureHttpUtils.getAddid();
            mvpPresenter.getBalance(map);
            // The purchase row only responds after verification returns entries; each later
            // refresh reassigns the same listener.
            findViewById(com.garrerix.signature.R.id.layoutIsAuto).setOnClickListener(this);
        }
    }

    @Override
    public void onUrgentOrderSuccess(boolean isSuc, BaseModel<Object> baseModel) {
        if(isSuc){
            // Relies on the mPayUtil created in initBuy, and the payment result returns through
            // the PayClassResult set in initZhifubao. Nothing happens when isSuc is false.
            mPayUtil.payV2(String.valueOf(baseModel.getData()));
        }
    }

    @Override
    public void onUrgentWxOrderSuccess(boolean isSuc, BaseModel<WxBuy> baseModel) {
        if(isSuc){
            // Passes each signing field of the WxBuy order to payWX; this screen also refreshes
            // through bugWxSuc when a WxPayEvent is posted.
            mPayUtil.payWX(baseModel.getData().getAppid(), baseModel.getData().getPartnerid(),
                    baseModel.getData().getPrepayid(), baseModel.getData().getPackage(),
                    baseModel.getData().getNoncestr(), baseModel.getData().getTimestamp(),
                    baseModel.getData().getSign());
        }
    }


    @Override
    public void certificateCreateOrderResult(Object order) {

    }
}
