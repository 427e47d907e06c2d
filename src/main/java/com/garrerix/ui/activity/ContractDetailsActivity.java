/*
 * Shows one contract's details, sells it by download coupon, WeChat Pay or Alipay, and then
 * downloads and opens the contract or its comments file. onResume asks the presenter for the
 * details, and onGetDownloadDetailSuccess fills the views and picks the bottom bar. To pay, a row
 * in the pay popup becomes an order request; the order callbacks pass the result to PayUtil.
 * PayUtil's result, or a WxPayEvent from EventBus, switches the bar to open. To open a file, a
 * permission grant leads to checkOwnerUrl, then the folder check, a second grant and the presenter
 * download, ending in onUploadFileSuccess. mId and mOpenContractType are shared across these
 * steps: the first is set once from the intent, the second just before the chain starts.
 */
package com.garrerix.ui.activity;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.aries.ui.view.radius.RadiusTextView;
import com.dalrivia.module.ibase.event.util.FileTypeUtil;
import com.hjq.permissions.permission.base.IPermission;
import com.garrerix.R;
import com.garrerix.entity.buy.WxBuy;
import com.garrerix.event.UpdateDownloadContractListEvent;
import com.garrerix.mvp.ContractDetailsCovenant;
import com.garrerix.mvp.ContractDetailsPresenter;
import com.garrerix.utils.http.ContractHttpUtils;
import com.garrerix.utils.http.HttpUtils;
import com.lihang.ShadowLayout;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.dialog.PayListOnclick;
import com.belratro.common.dialog.PayListPopup;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.ContractDetailsEntity;
import com.belratro.common.entity.OfficeFileEntity;
import com.belratro.common.entity.PayListEntity;
import com.belratro.common.event.WxPayEvent;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.PayUtil;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.SizeUtil;
import com.belratro.common.utils.permission.PermissionExt;
import com.belratro.common.utils.permission.PermissionUtils;
import com.belratro.common.utils.picture.GlideUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The presenter reports each request through the matching on...Success method here, so every
 * request in this class finishes in one of those callbacks.
 */
public class ContractDetailsActivity extends BaseMvpActivity<ContractDetailsPresenter> implements ContractDetailsCovenant.MvpView, View.OnClickListener {

    /**
     * Read from the "id" extra and sent with every request; it stays null when the intent has no
     * extras.
     */
    private String mId;
    /**
     * Set by onClick before the permission chain and read only at its end in uploadFile.
     */
    private int mOpenContractType;
    /**
     * Built in initZhifubao; both the Alipay and WeChat order callbacks go through it.
     */
    private PayUtil mPayUtil;

    ImageView iv_img;
    TextView tv_type;
    TextView tv_industry;
    TextView tv_price;
    TextView tv_pay_price;
    TextView tv_pay_title;
    TextView rtv_pay;
    TextView tv_num;
    LinearLayout ll_all_layout;
    TextView tv_vip;
    TextView rtv_vip;
    ShadowLayout sl_commit;
    ShadowLayout sl_open;
    ShadowLayout sl_vip;
    TextView tv_key;
    RadiusTextView rtv_comments;

    @Override
    public void beforeSetView() {
        if (getIntent().getExtras() != null) {
            mId = getIntent().getExtras().getString("id");
        }
    }

    /**
     * Its row order decides which pay type a tapped position means, so initPopup and onCommitClick
     * must agree on that order.
     */
    private PayListPopup mPayListPopup;

    @Override
    public int getLayout() {
        return R.layout.activity_contract_details;
    }

    @Override
    public void setTitleBar() {
        titleBar.y(getString(com.garrerix.iresource.R.string.contract_details));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iv_img = findViewById(R.id.iv_img);
        tv_type = findViewById(R.id.tv_type);
        tv_industry = findViewById(R.id.tv_industry);
        tv_price = findViewById(R.id.tv_price);
        tv_pay_price = findViewById(R.id.tv_pay_price);
        tv_pay_title = findViewById(R.id.tv_pay_title);
        tv_num = findViewById(R.id.tv_num);
        ll_all_layout = findViewById(R.id.ll_all_layout);
        tv_vip = findViewById(R.id.tv_vip);
        rtv_vip = findViewById(R.id.rtv_vip);
        rtv_pay = findViewById(R.id.rtv_pay);
        sl_commit = findViewById(R.id.sl_commit);
        // Posting defers the padding until after layout, when sl_commit has a measured height;
        // called directly, getHeight() would still be 0.
        ll_all_layout.post(() -> applyLayoutPadding());
        sl_open = findViewById(R.id.sl_open);
        sl_vip = findViewById(R.id.sl_vip);
        tv_key = findViewById(R.id.tv_key);
        rtv_comments = findViewById(R.id.rtv_comments);
        rtv_pay.setOnClickListener(this);
        rtv_comments.setOnClickListener(this);
        findViewById(R.id.rtv_open).setOnClickListener(this);
        findViewById(R.id.rtv_download).setOnClickListener(this);
        rtv_vip.setOnClickListener(this);
        // The coupon row is decided here, once, from the stored coupon count; later only its title
        // is updated.
        initPopup();
        initZhifubao();
    }

    @Override
    public boolean isRegisterEventBus() {
        // Opts the activity into EventBus, which wxPaySuccess needs to hear about finished WeChat
        // payments.
        return true;
    }

    /**
     * 文件保存路径
     */
    private String getSavePath() {
        String savePath;
        // Above Android Q it uses the app's own Downloads folder, whose path has no trailing
        // slash; on Q and below it uses the root of external storage with a trailing slash.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            savePath = this.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        } else {
            savePath = android.os.Environment.getExternalStorageDirectory() + "/";
        }
        return savePath;
    }


    /**
     * 初始化支付选择弹窗
     */
    private void initPopup() {
        mPayListPopup = new PayListPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, "合同下载");
        mPayListPopup.setPopupGravity(Gravity.BOTTOM);
        mPayListPopup.setPayListOnclick(new PayListOnclick() {
            @Override
            public void onCloseClick(View v) {
                mPayListPopup.dismiss();
            }

            @Override
            public void onCommitClick(View v, int position) {
                mPayListPopup.dismiss();
                // Three rows means the coupon row sits first and pushes WeChat and Alipay down by
                // one. With 2 coupons, position 1 is WeChat; with none, position 1 is Alipay.
                // Positions outside these cases send nothing.
                if (mPayListPopup.getAdapter().getDatas().size() == 3) {
                    if (position == 0) {//下载券
                        Map<String, RequestBody> bodyMap = ContractHttpUtils.payContract("coupon", mId);
                        mvpPresenter.createCouponOrder(bodyMap);
                    } else if (position == 1) {//微信支付
                        Map<String, RequestBody> bodyMap = ContractHttpUtils.payContract("wxpay", mId);
                        mvpPresenter.createWxOrder(bodyMap);
                    } else if (position == 2) {//支付宝支付
                        Map<String, RequestBody> bodyMap = ContractHttpUtils.payContract("alipay", mId);
                        mvpPresenter.createOrder(bodyMap);
                    }
                } else {
                    if (position == 0) {//微信支付
                        Map<String, RequestBody> bodyMap = ContractHttpUtils.payContract("wxpay", mId);
                        mvpPresenter.createWxOrder(bodyMap);
                    } else if (position == 1) {//支付宝支付
                        Map<String, RequestBody> bodyMap = ContractHttpUtils.payContract("alipay", mId);
                        mvpPresenter.createOrder(bodyMap);
                    }
                }
            }
        });
        List<PayListEntity> payListEntities = new ArrayList<>();
        // The coupon row appears only when at least one coupon is left; with 2 left its title
        // reads "下载券(剩余2张)".
        if (SerializableSpTools.getAuthInfo().getCoupon_amount() > 0) {
            payListEntities.add(new PayListEntity(2, "下载券(剩余" + SerializableSpTools.getAuthInfo().getCoupon_amount() + "张)", R.mipmap.iv_convert_number));
        }
        payListEntities.add(new PayListEntity(2, "微信支付", com.garrerix.iresource.R.mipmap.iv_wx));
        payListEntities.add(new PayListEntity(2, "支付宝支付", com.garrerix.iresource.R.mipmap.iv_zfb));
        mPayListPopup.updateAdapter(payListEntities);
    }


    /**
     * 初始化支付宝
     */
    private void initZhifubao() {
        mPayUtil = new PayUtil(this);
        mPayUtil.setPayClassResult(new PayUtil.PayClassResult() {
            @Override
            public void onSuccess(String msg) {
                showToast("支付成功");
                setBottomUI(1);
                startActivity(SuccessTipsActivity.class, new BundleBuilder().putInt("state", 3).putString("title", "支付成功").create());
            }

            @Override
            public void onFail(String msg) {
                showToast("支付失败");
            }
        });
    }

    /**
     * 设置底部UI
     *
     * @param status 1:显示sl_open  2:显示sl_commit  其他:显示sl_vip
     */
    private void setBottomUI(int status) {
        // Exactly one of the three bars is visible after any call; sl_vip is the fallback for
        // every status other than 1 and 2.
        if (status == 1) {
            sl_open.setVisibility(View.VISIBLE);
            sl_commit.setVisibility(View.GONE);
            sl_vip.setVisibility(View.GONE);
        } else if (status == 2) {
            sl_open.setVisibility(View.GONE);
            sl_commit.setVisibility(View.VISIBLE);
            sl_vip.setVisibility(View.GONE);
        } else {
            sl_open.setVisibility(View.GONE);
            sl_commit.setVisibility(View.GONE);
            sl_vip.setVisibility(View.VISIBLE);
        }
    }

    void applyLayoutPadding() {
        // Keeps 20dp on each side and leaves bottom room equal to the pay bar's height.
        ll_all_layout.setPadding(SizeUtil.dp2px(20.0F), 0, SizeUtil.dp2px(20.0F), sl_commit.getHeight());
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rtv_pay) {
            // The popup keeps the rows from initPopup, with the price set by the latest detail
            // response.
            mPayListPopup.showPopupWindow();
        } else if (v.getId() == R.id.rtv_open) {
            // mOpenContractType picks which file uploadFile fetches: 1 is the comments file,
            // anything else is the contract file. rtv_download also sets it to 0, so it always
            // fetches the contract file.
            mOpenContractType = 0;
            applyPermission();
        } else if (v.getId() == R.id.rtv_comments) {
            mOpenContractType = 1;
            applyPermission();
        } else if (v.getId() == R.id.rtv_vip) {
            startActivity(VipMealActivity.class);
        } else if (v.getId() == R.id.rtv_download) {
            //下载
            mOpenContractType = 0;
            applyPermission();
        }
    }

    /**
     * 申请内存卡读写权限
     */
    private void applyPermission() {
        // Only the granted path is handled; if permission is refused, nothing further happens
        // here.
        PermissionUtils.request(this, new IPermission[]{PermissionExt.getExtPermission()}, "为了正常使用存储文件功能，需要获取您的存储权限", new PermissionUtils.PermissionCallback() {
            @Override
            public void onPermissionsGranted(@NonNull List<? extends IPermission> permissions) {
                // The ownership check returns the file paths that onCheckOwnerUrlSuccess hands on
                // to uploadFile.
                Map<String, RequestBody> bodyMap = HttpUtils.checkOwnerUrl(mId);
                mvpPresenter.checkOwnerUrl(bodyMap);
            }
        });
    }


    @Override
    public void onCreateCouponOrderSuccess(BaseModel<Object> model) {
        // The local coupon count is cut by one and saved, so the next initPopup sees it; e.g. 2
        // becomes 1 and row 0 reads "下载券(剩余1张)".
        showToast("下载券使用成功");
        AuthInfo info = SerializableSpTools.getAuthInfo();
        info.setCoupon_amount(info.getCoupon_amount() - 1);
        SerializableSpTools.putAuthInfo(info);
        // Row 0 is the coupon row because a coupon order comes only from position 0 of the
        // three-row list.
        mPayListPopup.getAdapter().getDatas().get(0).setTitle("下载券(剩余" + SerializableSpTools.getAuthInfo().getCoupon_amount() + "张)");
        mPayListPopup.getAdapter().notifyDataSetChanged();
        setBottomUI(1);
    }


    @Override
    public void onCreateWxOrderSuccess(BaseModel<WxBuy> model) {
        // With no order data, nothing is paid and no message is shown.
        if (model.getData() != null) {
            mPayUtil.payWX(model.getData().getAppid(), model.getData().getPartnerid(), model.getData().getPrepayid(), model.getData().getPackage(), model.getData().getNoncestr(), model.getData().getTimestamp(), model.getData().getSign());
        }
    }

    @Override
    public void onCreateOrderSuccess(BaseModel<Object> model) {
        // The response data is passed as a string to PayUtil's Alipay call, which reports back
        // through the result set in initZhifubao.
        mPayUtil.payV2(String.valueOf(model.getData()));
    }

    @Override
    public void onResume() {
        // Runs on each return to this screen, so coming back from paying or from the VIP screen
        // refreshes ownership, price and the bottom bar.
        super.onResume();
        //下载详情
        Map<String, RequestBody> bodyMap = ContractHttpUtils.getDownloadDetail(mId);
        mvpPresenter.getDownloadDetail(bodyMap);
    }

    @Override
    public void onGetDownloadDetailSuccess(BaseModel<ContractDetailsEntity> model) {
        if (model.getData() != null) {
            // The cover image path is appended to a fixed base address; ic_empty is shown while
            // loading and on error.
            String url = "https://files.example/uploads/" + model.getData().getPicture();
            GlideUtil.loadImageViewCrop(this, url, iv_img, com.garrerix.iresource.R.mipmap.ic_empty, com.garrerix.iresource.R.mipmap.ic_empty);
            tv_type.setText(model.getData().getType_name());
            tv_industry.setText(model.getData().getIndustry_name());
            tv_key.setText(model.getData().getKeywords());
            tv_num.setText("已下载\u2002" + model.getData().getDownloads());
            // Both price labels and the popup get the same price from this response.
            tv_price.setText("￥" + model.getData().getPrice().toString());
            tv_pay_price.setText("￥" + model.getData().getPrice().toString());
            mPayListPopup.setPrice(model.getData().getPrice());
            // Owned contracts get the open bar, and the comments button shows only when
            // comments_status is 1; others get the pay bar. The VIP bar is never chosen here.
            if (model.getData().getIs_owned()) {
                setBottomUI(1);
                rtv_comments.setVisibility(model.getData().getComments_status() == 1 ? View.VISIBLE : View.GONE);
            } else {
                setBottomUI(2);
            }
        }
    }

    @Override
    public void onCheckOwnerUrlSuccess(BaseModel<OfficeFileEntity> model) {
        // Posted before the folder check, so download lists refresh even when the folder can't be
        // made.
        EventBus.getDefault().post(new UpdateDownloadContractListEvent());
        // mkdir makes only the last folder level; if that fails, the method returns and nothing is
        // downloaded. The file itself is saved under getSavePath(), not in this folder.
        File dir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/offices");
        if (!dir.exists()) {
            if (dir.mkdir()) {
                showToast("创建成功");
            } else {
                showToast("创建失败");
                return;
            }
        }
        // Permission is asked for a second time inside uploadFile before the download starts.
        ContractDetailsActivity.this.uploadFile(model.getData());
    }

    @Override
    public ContractDetailsPresenter createPresenter() {
        return new ContractDetailsPresenter(this);
    }

    /**
     * 下载文件
     */
    private void uploadFile(final OfficeFileEntity data) {
        //获取读写权限
        PermissionUtils.request(this, new IPermission[]{PermissionExt.getExtPermission()}, "为了正常使用文件访问功能，需要获取您的存储权限", new PermissionUtils.PermissionCallback() {
            @Override
            public void onPermissionsGranted(@NonNull List<? extends IPermission> permissions) {
                // A response without data ends the chain here, with no message.
                if (data != null) {
                    // 1 means the comments file (rtv_comments); 0 means the contract file
                    // (rtv_open and rtv_download).
                    if (mOpenContractType == 1) {
                        mvpPresenter.uploadFile(ContractDetailsActivity.this, "https://files.example/uploads/" + data.getComments_path(), getSavePath());
                    } else {
                        mvpPresenter.uploadFile(ContractDetailsActivity.this, "https://files.example/uploads/" + data.getFile_path(), getSavePath());
                    }
                }
            }
        });
    }

    @Override
    public void onUploadFileSuccess(BaseModel<Uri> response, String savefile, String fileUrl) {//文件下载成功后打开文件
        // A finished download proves ownership, so the open bar is shown before the file type is
        // checked.
        setBottomUI(1);
        // An image opens the photo viewer, a document opens the document viewer, and an unsupported
        // type shows a toast. Any other value does nothing, though the bottom bar has already
        // switched to open.
        int fileType = FileTypeUtil.getFileType(fileUrl);
        switch (fileType) {
            case FileTypeUtil.FILE_TYPE_IMAGE:
                startActivity(ShowPhotoViewActivity.class, new BundleBuilder().putString("url", fileUrl).create());
                break;
            case FileTypeUtil.FILE_TYPE_DOC:
                // The extension keeps its dot: "x/a.docx" gives ".docx".
                String ext = fileUrl.substring(fileUrl.lastIndexOf("."));
                // The viewer gets an empty path and the file URL.
                BundleBuilder builder = new BundleBuilder().putString("path", "").putString("url", fileUrl);
                String fileName = "";
                // The file name is the keyword text plus the extension, e.g. "合同" and ".docx" give
                // "合同.docx"; with no keywords it stays empty.
                if (!TextUtils.isEmpty(tv_key.getText().toString())) {
                    fileName = tv_key.getText().toString() + ext;
                }
                startActivity(OfficeRedActivity.class, builder.putString("fileName", fileName).create());
                break;
            case FileTypeUtil.FILE_TYPE_NONE:
                ToastUtil.toastShortMessage("不能识别的文件格式");
                break;
        }
    }

    @Subscribe
    public void wxPaySuccess(WxPayEvent event) {
        setBottomUI(1);
        startActivity(SuccessTipsActivity.class, new BundleBuilder().putInt("state", 3).putString("title", "支付成功").create());
    }
}
