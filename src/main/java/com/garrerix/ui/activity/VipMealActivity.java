/*
 * Shows the membership plans returned by the presenter in a swipeable gallery, prices the one-,
 * two- and three-year options of the selected plan with any coupon, and starts a WeChat Pay or
 * Alipay order for the chosen option. Data goes from loadVipInfo, which runs on every onResume and
 * after a successful payment, to onGetVipInfoSuccess, which fills setMealBeanList and calls
 * switchVipInfo. That sets curSetMealBean, writes the prices, selects the one-year option through
 * setYearSelected and loads the plan's benefit images. setYearSelected leaves buyYear,
 * curSelectedPrice and couponAmount behind, and initPopup and its commit callback read them to
 * show the charged amount and build the order. Scrolling fades in the title bar and a second pay
 * button once the coupon row has scrolled out of view.
 */
package com.garrerix.ui.activity;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.radius.RadiusTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalrivia.module.ibase.BaseApplication;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.garrerix.R;
import com.garrerix.entity.buy.WxBuy;
import com.garrerix.mvp.VipMealCovenant;
import com.garrerix.mvp.VipMealPresenter;
import com.garrerix.utils.http.HttpUtils;
import com.garrerix.widget.VipGalleryAdapter;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.contract.Constants;
import com.belratro.common.dialog.PayListOnclick;
import com.belratro.common.dialog.PayListPopup;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.CouponInfoBean;
import com.belratro.common.entity.PayListEntity;
import com.belratro.common.entity.SetMealBean;
import com.belratro.common.entity.SetMealEntity;
import com.belratro.common.event.WxPayEvent;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.PayUtil;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.widget.AnimImageView;
import com.belratro.common.widget.gallery.GalleryPageTransFormer;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.xuexiang.xutil.XUtil;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 会员套餐 界面
 */
public class VipMealActivity extends BaseMvpActivity<VipMealPresenter> implements VipMealCovenant.MvpView , View.OnClickListener {

    private final static String TAG = "VipMealActivity";
    // 是否展开
    private boolean mOpenStatus = false;

    private TextView tvLabelOne, tvLabelTwo, tvLabelThree,tvAdvert;
    private TextView tvRMBOne, tvRMBTwo, tvRMBThree;
    private TextView tvDiscountOne, tvDiscountTwo, tvDiscountThree;
    private TextView tvFormula;
    private LinearLayout layoutOpenLabel,layoutYearSelected;
    private NestedScrollView nsvView;
    private ImageView ivSelectedAgree;
    private TextView tv_user,tv_privacy;
    private RadiusTextView btnPay;
    /**
     * Second pay button, enabled and faded in by the scroll listener once the coupon row has
     * scrolled past. Its text is kept equal to btnPay's by setYearSelected, and the same holds for
     * the other Copy views below.
     */
    private RadiusTextView btnPayCopy;
    private TextView tvCoupon,tvCouponCopy;
    private TextView btnPayCoupon,btnPayCouponCopy;
    private ConstraintLayout layoutCoupon,layoutCouponCopy;
    private RadiusTextView tvPrompt;


    private LinearLayout layoutFunMore;
    private ImageView ivFunMore;
    private TextView tvFunMore;
    private AnimImageView ivBaseFunMore;
    private ImageView ivBaseFun, ivPrivilegeFunMore;

    /**
     * Pixel height of the extra benefit image, set in initImgViewWH when the AnimImageView's
     * bitmap arrives. It is the full travel of the expand and collapse animations and stays 0
     * until then.
     */
    private int ivFunMoreHeight;

    private FrameLayout title;
    private FrameLayout layoutTitle;
    private LinearLayout layoutOnYear, layoutTwoYear, layoutThreeYear,layoutBottom;
    private ViewPager vpGallery;

    /**
     * Measured from the coupon row on each scroll; payBtnLocationY is relative to the scroll
     * content.
     */
    private int payBtnLocationY = 0, payBtnHeight = 0;
    /**
     * Plans from the last successful load. onGetVipInfoSuccess clears and refills it, and
     * switchVipInfo indexes into it by pager position.
     */
    private List<SetMealBean> setMealBeanList = new ArrayList<>();
    private VipGalleryAdapter vipGalleryAdapter;
    /**
     * Plan shown on the current gallery page; null until the first switchVipInfo. setYearSelected
     * and the popup's commit callback check for that.
     */
    private SetMealBean curSetMealBean = null;
    /**
     * Price of the selected year option in the unit the API returns, which the code divides by 100
     * for display. initPopup recomputes the charged amount from it.
     */
    private BigDecimal curSelectedPrice = BigDecimal.valueOf(0.0);
    /**
     * Coupon from the latest load; may be null, in which case setYearSelected applies no discount.
     */
    private CouponInfoBean couponInfoBean;

    /**
     * Extra 12dp gap added to the bottom block's negative top margin while the extra benefit image
     * is collapsed.
     */
    private int dif = ScreenUtil.dip2px(12f);
    /**
     * Scroll distance over which the title bar fades to full opacity in setTitleAlpha.
     */
    private int titleH = ScreenUtil.dip2px(72f);
    /**
     * The bottom block's own layout params, read once in initFindView and mutated in place for
     * every margin change.
     */
    private RelativeLayout.LayoutParams layoutBottomLp;

    @Override
    public VipMealPresenter createPresenter() {
        return new VipMealPresenter(this);
    }

    /**
     * Expands the extra benefit image over 200 ms by animating from 0 to its height;
     * animatorUpdateListener turns each value into a top margin for layoutBottom.
     */
    private void animScaleBig() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, ivFunMoreHeight);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(animatorUpdateListener);
        valueAnimator.start();
    }

    /**
     * Collapses the image by animating the same range in reverse, from its height back to 0.
     */
    private void animScaleSmall() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(ivFunMoreHeight, 0);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(animatorUpdateListener);
        valueAnimator.start();
    }


    /****
     * 图片加载到本地
     * @param url url
     */
    private void loadVipImg(final String url, final ImageView targetView) {
        try {
            Luban.with(this)
                    .load(url)
                    .setTargetDir(getPath())
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            LoggerUtil.i("img", "开始压缩");
                        }

                        @Override
                        public void onSuccess(File file) {
                            hide();
                            file.getPath();
                            if (!isFinishing()) {
                                Glide.with(VipMealActivity.this)
                                        .load(url)
                                        .into(targetView);
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                if (!isFinishing()) {
                                    Glide.with(VipMealActivity.this)
                                            .load(url)
                                            .into(targetView);
                                }

                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }).launch();
        } catch (Exception e) {
            // A synchronous failure is handled by posting the Glide load to the UI thread, where
            // Glide's into must run.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!isFinishing()) {
                            Glide.with(VipMealActivity.this)
                                    .load(url)
                                    .into(targetView);
                        }

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Builds the app-specific external pictures directory plus "/Luban/image/" and creates it if
     * it is missing. The same path string is returned whether it existed, was created, or creation
     * failed.
     */
    private String getPath() {
        String path = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/Luban/image/";
        File file = new File(path);
        if (file.exists()) {
            return path;
        } else if (file.mkdirs()) {
            Log.e(TAG, "文件创建成功");
            return path;
        } else {
            Log.e(TAG, "文件创建失败");
        }
        return path;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Runs for each WxPayEvent. It opens PayCompleteActivity with title and content set to the
     * payment-succeeded text and type 1, the same bundle the Alipay success path builds, then
     * reloads plan info so the prices and buttons reflect the new membership state.
     */
    @Subscribe
    public void wxPaySuccess(WxPayEvent beanEntity) {
        Bundle bundle = com.aliyun.auikits.aiagent.CommonCalls.bundleWithTwoStrings("content", "支付成功", "title", "支付成功")
                .putInt("type", 1)
                .create();

        startActivity(PayCompleteActivity.class, bundle);
        loadVipInfo();
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // Only binds views and listeners. Plan data first arrives through onResume calling
        // loadVipInfo.
        initFindView();
    }

    /**
     * Null until initZhifubao runs, which happens only from loadVipFunImg; each plan switch
     * replaces it with a fresh instance. onPayResult relies on a plan having been shown first.
     */
    private PayUtil mPayUtil;

    /**
     * Creates the payment helper bound to this activity and registers its result callbacks.
     * Success opens the completion screen and reloads plan info; failure only shows a toast.
     */
    private void initZhifubao() {
        mPayUtil = new PayUtil(this);
        mPayUtil.setPayClassResult(new PayUtil.PayClassResult() {
            @Override
            public void onSuccess(String s) {
                String content = "支付成功";
                String title = "支付成功";
                Bundle bundle = com.aliyun.auikits.aiagent.CommonCalls.bundleWithTwoStrings("content", content, "title", title)
                        .putInt("type", 1)
                        .create();

                startActivity(PayCompleteActivity.class, bundle);
                loadVipInfo();
            }

            @Override
            public void onFail(String s) {
                showToast("支付失败");

            }

        });

    }

    /**
     * 初始化 支付及其他相关回调
     */
    private void initPayCallback() {
        initZhifubao();
    }

    /**
     * Requests the selected plan's three benefit images by prefixing each stored image name with
     * the upload base URL. It then re-creates the payment helper and resets the "more" toggle to
     * its collapsed label and icon. The collapsed margin itself is restored once the
     * AnimImageView's bitmap arrives in initImgViewWH.
     */
    private void loadVipFunImg() {
        if (curSetMealBean == null) {
            return;
        }
        initImgViewWH("https://cdn.example/uploads/" + curSetMealBean.getBasic_equity_image1(), ivBaseFun);
        initImgViewWH("https://cdn.example/uploads/" + curSetMealBean.getBasic_equity_image2(), ivBaseFunMore);
        initImgViewWH("https://cdn.example/uploads/" + curSetMealBean.getSpecial_equity_image(), ivPrivilegeFunMore);

        initPayCallback();

        mOpenStatus = false;
        ivFunMore.setImageResource(com.garrerix.iresource.R.mipmap.vip_fun_more);
        tvFunMore.setText(getString(com.garrerix.iresource.R.string.vip_label_fun_more));
    }

    /**
     * Positions past the end are clamped to the last plan: with 3 plans, position 5 picks index 2.
     * Callers pass a pager position, or 0 after the list has been checked non-empty. Every switch
     * re-selects the one-year option.
     */
    private void switchVipInfo(int position) {
        if (position >= setMealBeanList.size()) {
            curSetMealBean = setMealBeanList.get(setMealBeanList.size() - 1);
        } else {
            curSetMealBean = setMealBeanList.get(position);
        }
        if (curSetMealBean != null) {
            setYearFree(curSetMealBean.getNew_price(), curSetMealBean.getRenew_price(), curSetMealBean.getThree_price());
            setYearSelected(1);
            loadVipFunImg();
        }
    }

    /**
     * Must run before initViewListener, which attaches listeners to these fields, and before any
     * image load, because initImgViewWH and the animator mutate layoutBottomLp captured here.
     */
    private void initFindView() {

        vpGallery = findViewById(R.id.vpGallery);
        layoutTitle = findViewById(R.id.layoutTitle);
        title = findViewById(R.id.title);
        nsvView = findViewById(R.id.nsvView);

        tvLabelOne = findViewById(R.id.tvLabelOne);
        tvLabelTwo = findViewById(R.id.tvLabelTwo);
        tvLabelThree = findViewById(R.id.tvLabelThree);
        tvAdvert =findViewById(R.id.tv_advert);

        tvRMBOne = findViewById(R.id.tvRMBOne);
        tvRMBTwo = findViewById(R.id.tvRMBTwo);
        tvRMBThree = findViewById(R.id.tvRMBThree);

        tvDiscountOne = findViewById(R.id.tvDiscountOne);
        tvDiscountTwo = findViewById(R.id.tvDiscountTwo);
        tvDiscountThree = findViewById(R.id.tvDiscountThree);

        tvFormula = findViewById(R.id.tvFormula);
        layoutOpenLabel = findViewById(R.id.layoutOpenLabel);
        layoutYearSelected = findViewById(R.id.layoutYearSelected);
        ivSelectedAgree =   findViewById(R.id.ivSelectedAgree);
        tv_user =   findViewById(R.id.tv_user);
        tv_privacy =   findViewById(R.id.tv_privacy);
        tvPrompt = findViewById(R.id.tvPrompt);
        btnPay =    findViewById(R.id.btnPay);
        btnPayCopy = findViewById(R.id.btnPayCopy);
        layoutCoupon = findViewById(R.id.layoutCoupon);
        layoutCouponCopy = findViewById(R.id.layoutCouponCopy);
        tvCoupon = findViewById(R.id.tvCoupon);
        tvCouponCopy = findViewById(R.id.tvCouponCopy);
        btnPayCoupon = findViewById(R.id.btnPayCoupon);
        btnPayCouponCopy = findViewById(R.id.btnPayCouponCopy);

        // Strike-through marks these labels as the pre-coupon original price.
        btnPayCoupon.setPaintFlags(btnPayCoupon.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 添加删除线
        btnPayCouponCopy.setPaintFlags(btnPayCoupon.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 添加删除线


        ivBaseFun =   findViewById(R.id.ivBaseFun);
        ivBaseFunMore = findViewById(R.id.ivBaseFunMore);
        ivPrivilegeFunMore = findViewById(R.id.ivPrivilegeFunMore);

        layoutFunMore = findViewById(R.id.layoutFunMore);
        ivFunMore = findViewById(R.id.ivFunMore);
        tvFunMore = findViewById(R.id.tvFunMore);




        layoutOnYear = findViewById(R.id.layoutOnYear);
        layoutTwoYear = findViewById(R.id.layoutTwoYear);
        layoutThreeYear = findViewById(R.id.layoutThreeYear);
        viewSpace = findViewById(R.id.viewSpace);
        layoutBottom = findViewById(R.id.layoutBottom);
        layoutBottomLp = (RelativeLayout.LayoutParams) layoutBottom.getLayoutParams();





        // The overlay title starts fully transparent, so only the title frame shows until
        // setTitleAlpha raises it on scroll.
        layoutTitle.setAlpha(0f);
        initViewListener();

    }

    /**
     * Loads the bitmap through the application-scoped Glide and sizes targetView to the screen
     * width minus 32dp, keeping the bitmap's aspect ratio. Example: a 1080px screen at density 3
     * gives 1080 - 96 = 984px; a 750x1500 bitmap (ratio 0.5) gives height 1968. Then loadVipImg
     * loads the same url into the view.
     */
    private void initImgViewWH(String finalUrl, ImageView targetView) {

        // Skips starting a load for a screen that is already closing.
        if (isFinishing()) {
            return;
        }
        Glide.with(BaseApplication.getInstances())
                .asBitmap()
                .load(finalUrl)
                .into(new CustomTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(@NonNull Bitmap res, @Nullable Transition<? super Bitmap> transition) {
                        try {

                            float aspectRatio = res.getWidth() * 1.0f / res.getHeight() * 1.0f;

                            int targetWidth = ScreenUtil.getScreenWidth(VipMealActivity.this) - ScreenUtil.dip2px(32);
                            int targetHeight = (int) (targetWidth / aspectRatio);
                            ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
                            layoutParams.width = targetWidth;
                            layoutParams.height = targetHeight;
                            targetView.setLayoutParams(layoutParams);


                            // Only the extra benefit image is an AnimImageView. Its height is
                            // recorded, and layoutBottom is pulled up by that height plus dif, so
                            // the bottom block covers the image until it is expanded.
                            if (targetView instanceof AnimImageView) {
                                ivFunMoreHeight = targetHeight;
                                ((AnimImageView) targetView).setCusHeight(ivFunMoreHeight);
                                layoutBottomLp.setMargins(0 , -ivFunMoreHeight-dif , 0, 0);
                                layoutBottom.setLayoutParams(layoutBottomLp);
                            }

                            loadVipImg(finalUrl, targetView);



                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * Maps each animated value v to a top margin of -height + v, minus dif while mOpenStatus is
     * true. Example with height 600 and dif 36: expanding from closed runs -600 to 0; collapsing
     * from open runs -36 to -636, which is the collapsed margin initImgViewWH sets. The flag flips
     * only on the exact end values, so it changes after the last frame, along with the toggle's
     * icon and text.
     */
    private ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int floatValue = (int) Math.abs((float) animation.getAnimatedValue());
            int margin = -ivFunMoreHeight + floatValue + (mOpenStatus ? -dif : 0);
            layoutBottomLp.setMargins(0 , margin ,0 , 0);
            layoutBottom.setLayoutParams(layoutBottomLp);
            if (floatValue == ivFunMoreHeight) {
                mOpenStatus = true;
                ivFunMore.setImageResource(com.garrerix.iresource.R.mipmap.vip_fun_dis);
                tvFunMore.setText(getString(com.garrerix.iresource.R.string.vip_label_fun_dis));
            } else if (floatValue == 0) {
                mOpenStatus = false;
                ivFunMore.setImageResource(com.garrerix.iresource.R.mipmap.vip_fun_more);
                tvFunMore.setText(getString(com.garrerix.iresource.R.string.vip_label_fun_more));
            }

        }
    };


    /**
     * Null data stops the purchase with a toast asking the user to exit and retry. Type 2 matches
     * the 2 the popup's commit passes to vipBuyPay for Alipay, and the data is used as an order
     * string.
     */
    @Override
    public void onPayResult(BaseModel<Object> objectBaseModel, int type) {
        if (objectBaseModel.getData() == null) {
            ToastUtil.toastLongMessage("购买异常，请退出重试");
            return;
        }
        if (type == 2) {
            //支付宝
            mPayUtil.payV2(String.valueOf(objectBaseModel.getData()));
        } else {
            // For WeChat the payload arrives as Gson's generic map, so it is re-serialised to JSON
            // and parsed as WxBuy to read the typed fields payWX needs.
            LinkedTreeMap treeMap = (LinkedTreeMap) objectBaseModel.getData();
            Gson gson = new Gson();
            String json = gson.toJson(treeMap);
            Gson gson2 = new Gson();
            WxBuy wxBuy = gson2.fromJson(json, WxBuy.class);


            mPayUtil.payWX(wxBuy.getAppid(), wxBuy.getPartnerid(), wxBuy.getPrepayid(), wxBuy.getPackage(), wxBuy.getNoncestr(), wxBuy.getTimestamp(), wxBuy.getSign());

        }
    }

    /**
     * 设置一二三年
     */
    private void setYearFree(BigDecimal onePrice, BigDecimal twoPrice, BigDecimal threePrice) {
        // Prices are divided by 100 and rounded half-up to whole units: 19800 becomes 198. The
        // first character of the string gets 12sp and the rest 18sp, so the currency sign shows
        // smaller than the amount.
        SpannableString spanStringOne = new SpannableString(getString(com.garrerix.iresource.R.string.RMB) + onePrice.divide(new BigDecimal(100), 0, BigDecimal.ROUND_HALF_UP));
        spanStringOne.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStringOne.setSpan(new AbsoluteSizeSpan(18, true), 1, spanStringOne.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString spanStringTwo = new SpannableString(getString(com.garrerix.iresource.R.string.RMB) + twoPrice.divide(new BigDecimal(100), 0, BigDecimal.ROUND_HALF_UP));
        spanStringTwo.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStringTwo.setSpan(new AbsoluteSizeSpan(18, true), 1, spanStringTwo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString spanStringThree = new SpannableString(getString(com.garrerix.iresource.R.string.RMB) + threePrice.divide(new BigDecimal(100), 0, BigDecimal.ROUND_HALF_UP));
        spanStringThree.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStringThree.setSpan(new AbsoluteSizeSpan(18, true), 1, spanStringThree.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvRMBOne.setText(spanStringOne);
        tvRMBTwo.setText(spanStringTwo);
        tvRMBThree.setText(spanStringThree);

        // 单日折扣金额
        BigDecimal oneDayPrice = onePrice.divide(BigDecimal.valueOf(365), 1, BigDecimal.ROUND_DOWN)
                .divide(new BigDecimal(100), 1, BigDecimal.ROUND_DOWN);

        BigDecimal twoDayPrice = twoPrice.divide(BigDecimal.valueOf(730), 1, BigDecimal.ROUND_DOWN)
                .divide(new BigDecimal(100), 1, BigDecimal.ROUND_DOWN);
        BigDecimal threeDayPrice = threePrice.divide(BigDecimal.valueOf(1095), 1, BigDecimal.ROUND_DOWN)
                .divide(new BigDecimal(100), 1, BigDecimal.ROUND_DOWN);


        tvDiscountOne.setText(getString(com.garrerix.iresource.R.string.vip_discount_price, String.valueOf(oneDayPrice)));
        tvDiscountTwo.setText(getString(com.garrerix.iresource.R.string.vip_discount_price, String.valueOf(twoDayPrice)));
        tvDiscountThree.setText(getString(com.garrerix.iresource.R.string.vip_discount_price, String.valueOf(threeDayPrice)));
    }


    /**
     * Records type (1 to 3) as buyYear for the order request and marks only the matching option's
     * views as selected. With a plan loaded, it recomputes couponAmount, the discounted price and
     * both button label pairs from the plan's button_type.
     */
    private void setYearSelected(int type) {
        buyYear = type;

        layoutOnYear.setSelected(type == 1);
        layoutTwoYear.setSelected(type == 2);
        layoutThreeYear.setSelected(type == 3);

        tvLabelOne.setSelected(type == 1);
        tvLabelTwo.setSelected(type == 2);
        tvLabelThree.setSelected(type == 3);

        tvRMBOne.setSelected(type == 1);
        tvRMBTwo.setSelected(type == 2);
        tvRMBThree.setSelected(type == 3);


        tvDiscountOne.setSelected(type == 1);
        tvDiscountTwo.setSelected(type == 2);
        tvDiscountThree.setSelected(type == 3);

        if (curSetMealBean != null) {
            // An empty or null formula is shown as an empty string.
            tvFormula.setText(TextUtils.isEmpty(curSetMealBean.getFormula()) ? "" : curSetMealBean.getFormula());

            btnPay.setEnabled(true);
            btnPayCopy.setEnabled(true);

            // Type 1 reads new_price, type 2 renew_price, and any other value three_price.
            BigDecimal curPrice = type == 1 ? curSetMealBean.getNew_price() : (type == 2 ? curSetMealBean.getRenew_price() : curSetMealBean.getThree_price());

            // 当前购买 价格
            curSelectedPrice = curPrice;

            // 接口返回价格  分
            BigDecimal curPayPrice = curPrice.divide(new BigDecimal(100), 0, BigDecimal.ROUND_HALF_UP);


            // 按钮文案状态   1 ：立即开通   2：立即续费
            int  button_type = curSetMealBean.getButton_type();

            // 优惠券情况  price   人民币  type 1 ： 满减劵   2：减免劵
            couponAmount = "0";
            // couponAmount was reset to "0" just above, so a missing coupon means no discount.
            // Type 2 coupons always apply. A type 1 coupon applies only when the rounded price
            // reaches its threshold: with threshold 10000 (100) and price 19800 (198), a coupon
            // price of 3000 applies. Any other button_type cancels the coupon.
            if (couponInfoBean!=null) {
                if (button_type == 1 || button_type == 2) {
                    if (couponInfoBean.getType() == 2) {
                        couponAmount = couponInfoBean.getPrice();
                    } else if (couponInfoBean.getType() == 1) {
                        BigDecimal threshold_price = new BigDecimal(couponInfoBean.getThreshold_price());
                        BigDecimal threshold_yuan_price = threshold_price.divide(new BigDecimal(100), 0, BigDecimal.ROUND_HALF_UP);
                        if (curPayPrice.compareTo(threshold_yuan_price) >= 0) {
                            couponAmount = couponInfoBean.getPrice();
                        } else {
                            couponAmount = "0";
                        }

                    }
                } else {
                    couponAmount = "0";
                }
            }
            BigDecimal couponPrice = new BigDecimal(couponAmount).divide(new BigDecimal(100), 0, BigDecimal.ROUND_HALF_UP);
            tvCoupon.setText(getString(com.garrerix.iresource.R.string.vip_coupon_free, couponPrice + ""));
            tvCouponCopy.setText(getString(com.garrerix.iresource.R.string.vip_coupon_free, couponPrice + ""));

            // Example: 198 - 30 = 168. When the coupon reaches or exceeds the price, the payable
            // amount is 0.01 rather than zero or negative.
            BigDecimal disPrice = curPayPrice.compareTo(couponPrice) > 0 ? curPayPrice.subtract(couponPrice) : new BigDecimal("0.01");
            if (button_type == 1) {


                btnPay.setText(getString(com.garrerix.iresource.R.string.vip_pay_price, disPrice + ""));
                btnPayCopy.setText(getString(com.garrerix.iresource.R.string.vip_pay_price, disPrice + ""));

                btnPayCoupon.setText(getString(com.garrerix.iresource.R.string.vip_origin_price, curPayPrice + ""));
                btnPayCouponCopy.setText(getString(com.garrerix.iresource.R.string.vip_origin_price, curPayPrice + ""));

            } else if(button_type == 2) {
                // 续费
                btnPay.setText(getString(com.garrerix.iresource.R.string.vip_pay_price_pay, disPrice + ""));
                btnPayCopy.setText(getString(com.garrerix.iresource.R.string.vip_pay_price_pay, disPrice + ""));

                btnPayCoupon.setText(getString(com.garrerix.iresource.R.string.vip_origin_price, curPayPrice + ""));
                btnPayCouponCopy.setText(getString(com.garrerix.iresource.R.string.vip_origin_price, curPayPrice + ""));
            } else if(button_type==3){

                // For button_type 3 the one-year price is used whichever option is selected.
                // curSelectedPrice is overwritten too, so the popup charges the same figure, while
                // the coupon found above is kept.
                curPrice = curSetMealBean.getNew_price();
                curSelectedPrice = curPrice;
                curPayPrice = curPrice.divide(new BigDecimal(100), 0, BigDecimal.ROUND_HALF_UP);
                disPrice = curPayPrice.compareTo(couponPrice) > 0 ? curPayPrice.subtract(couponPrice) : new BigDecimal("0.01");

                btnPay.setText(getString(com.garrerix.iresource.R.string.vip_pay_price_up, disPrice + ""));
                btnPayCopy.setText(getString(com.garrerix.iresource.R.string.vip_pay_price_up, disPrice + ""));

                btnPayCoupon.setText(getString(com.garrerix.iresource.R.string.vip_origin_price, curPayPrice + ""));
                btnPayCouponCopy.setText(getString(com.garrerix.iresource.R.string.vip_origin_price, curPayPrice + ""));
            }else {
                // Any other button_type disables both pay buttons and shows the fallback label.
                btnPay.setEnabled(false);
                btnPayCopy.setEnabled(false);

                btnPay.setText(getString(com.garrerix.iresource.R.string.vip_pay_price_other));
                btnPayCopy.setText(getString(com.garrerix.iresource.R.string.vip_pay_price_other));
            }

        }


    }

    /**
     * Agreement checkbox state, starting false. The pay listener refuses to open the popup until
     * it is true, and reloading plans does not reset it.
     */
    private boolean isSelectedPrivacy;
    private PayListPopup mPayListPopup;
    /**
     * Year option last passed to setYearSelected, sent as a string in the order request.
     */
    private int buyYear;

    /**
     * Reloads plans on every resume, so returning from a web page or the completion screen
     * refreshes prices. Each reload re-selects the default plan and the one-year option.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadVipInfo();
    }

    /**
     * Coupon value, as a string in the API's unit, from the last setYearSelected call; initPopup
     * reuses it for the charged amount.
     */
    String couponAmount  = "0";
    /**
     * Year options return immediately after re-pricing. The "more" toggle shows viewSpace before
     * expanding and hides it before collapsing, choosing the direction from mOpenStatus. The two
     * agreement links open web pages with fixed query suffixes.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.layoutOnYear) {
            setYearSelected(1);
            return;
        } else if (id == R.id.layoutTwoYear) {
            setYearSelected(2);
            return;

        }else if (id == R.id.layoutThreeYear) {
            setYearSelected(3);
            return;

        } else if (id == R.id.ivSelectedAgree) {
            isSelectedPrivacy = !isSelectedPrivacy;
            ivSelectedAgree.setImageResource(isSelectedPrivacy ? R.mipmap.ic_vip_selected : R.mipmap.ic_vip_normal);
        } else if (id == R.id.tv_privacy) {
            startWebActivity(Constants.PUBLIC_USER_AGREEMENT_URL + "2&code="+SerializableSpTools.getAppPrivacy(),"隐私政策","","","","",false,0,true);
        } else if (id == R.id.tv_user) {
            startWebActivity(Constants.PUBLIC_USER_AGREEMENT_URL + "8","安律会员服务协议","","","","",false,0,true);
        } else if (id == R.id.layoutFunMore) {
            if (mOpenStatus) {
                viewSpace.setVisibility(View.GONE);
                animScaleSmall();
            } else {
                viewSpace.setVisibility(View.VISIBLE);
                animScaleBig();
            }
        } if (id == R.id.tv_advert) {
            JumpUtil.Companion.jumpTo("/app/vipAdvert");
        }

    }


    /**
     * Handles the four pay entry points, both pay buttons and both coupon rows, through a
     * no-double-click listener so that one tap opens one popup. Missing auth info counts as role
     * 1. Role 3 and an unticked agreement are turned away with a toast before initPopup.
     */
    private NoDoubleClickListener doubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            int id = view.getId();
            if (id == R.id.btnPay || id == R.id.btnPayCopy || id==R.id.layoutCoupon || id==R.id.layoutCouponCopy){
                AuthInfo authInfo  = SerializableSpTools.getAuthInfo();
                int role = authInfo==null?1:authInfo.getRole();
                if(role == 3){
                    ToastUtil.toastLongMessage("当前身份无法购买套餐");
                    return;
                }

                if (!isSelectedPrivacy) {
                    ToastUtil.toastLongMessage("请先阅读并同意《安律会员服务协议》及《隐私协议》");
                    return;
                }
                initPopup();
            } else if (id == R.id.iv_close || id == R.id.iv_close_alpha) {
                onBackPressed();
            }

        }
    };



    private View viewSpace;
    /**
     * Builds a new bottom popup on every call. The commit callback maps button_type 1 to "", 2 to
     * "2" and anything else to "1". It maps the popup's index 0 to "wxpay" and presenter type 1,
     * and any other index to "alipay" and type 2.
     */
    private void initPopup() {
        String title = "套餐支付";
        mPayListPopup = new PayListPopup(VipMealActivity.this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, title);
        mPayListPopup.setPopupGravity(Gravity.BOTTOM);
        mPayListPopup.setPayListOnclick(new PayListOnclick() {
            @Override
            public void onCloseClick(View view) {
                mPayListPopup.dismiss();
            }

            @Override
            public void onCommitClick(View view, int type) {

                if (mPayListPopup != null) {
                    mPayListPopup.dismiss();
                }
                // The popup can be opened before any plan has loaded; in that case no order is
                // sent.
                if (curSetMealBean==null) {
                    return;
                }
                String button_type;
                if(curSetMealBean.getButton_type()==1){
                    button_type="";
                }else if(curSetMealBean.getButton_type()==2){
                    button_type="2";
                }else{
                    button_type="1";
                }

                // 0为微信支付，1为支付宝支付
                String payChannel = type == 0 ? "wxpay" : "alipay";
                Map<String, RequestBody> map = HttpUtils.payMeal(payChannel, String.valueOf(curSetMealBean.getId()), String.valueOf(buyYear), button_type,"");
                mvpPresenter.vipBuyPay(map, type == 0 ? 1 : 2);
            }
        });
        ArrayList<PayListEntity> payLists = new ArrayList<>();
        payLists.add(new PayListEntity(2, "微信支付", com.garrerix.iresource.R.mipmap.iv_wx));
        payLists.add(new PayListEntity(2, "支付宝支付", com.garrerix.iresource.R.mipmap.iv_zfb));

        // Repeats setYearSelected's discount arithmetic on the stored price and coupon, so the
        // popup's amount matches the button: 19800 and "3000" give 198 - 30 = 168.
        BigDecimal curPayPrice = curSelectedPrice.divide(new BigDecimal(100), 0, BigDecimal.ROUND_HALF_UP);
        BigDecimal couponPrice = new BigDecimal(couponAmount).divide(new BigDecimal(100), 0, BigDecimal.ROUND_HALF_UP);
        BigDecimal disPrice = curPayPrice.compareTo(couponPrice) > 0 ? curPayPrice.subtract(couponPrice) : new BigDecimal("0.01");

        mPayListPopup.setPrice(disPrice);
        mPayListPopup.updateAdapter(payLists);
        mPayListPopup.showPopupWindow();
    }

    /**
     * Year options, the toggle, the checkbox and the links go to onClick; pay and close views go
     * to the double-click-guarded listener. The global layout listener takes the coupon row's
     * first measurement.
     */
    private void initViewListener() {

        layoutOnYear.setOnClickListener(this);
        layoutTwoYear.setOnClickListener(this);
        layoutThreeYear.setOnClickListener(this);
        layoutFunMore.setOnClickListener(this);
        ivSelectedAgree.setOnClickListener(this);
        tv_user.setOnClickListener(this);
        tv_privacy.setOnClickListener(this);
        tvAdvert.setOnClickListener(this);
        btnPay.setOnClickListener(doubleClickListener);
        layoutCoupon.setOnClickListener(doubleClickListener);
        btnPayCopy.setOnClickListener(doubleClickListener);
        layoutCouponCopy.setOnClickListener(doubleClickListener);
        findViewById(R.id.iv_close).setOnClickListener(doubleClickListener);
        findViewById(R.id.iv_close_alpha).setOnClickListener(doubleClickListener);
        vpGallery.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LoggerUtil.d(TAG, "选择套餐：： pos == " + position);
                // Swiping to a page makes that plan current and re-prices it with the one-year
                // option selected.
                switchVipInfo(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // The coupon row is re-measured on every scroll. While its top is still below scrollY, the
        // copy button is disabled; over the row nothing changes. Past its bottom, the copy fades
        // in over 200px and is enabled only when fully opaque. Example with the row at 900 and 100
        // high: scrollY 1100 gives alpha 0.5 and disabled. At 1300 it is fully enabled and returns
        // before setTitleAlpha, so the title alpha is not updated in that zone.
        nsvView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                LoggerUtil.d(TAG, "scrollY == " + scrollY + " ,oldY = " + oldScrollY);
                measurePayBtn();
                if (scrollY < payBtnLocationY) {
                    btnPayCopy.setEnabled(false);
                } else if (scrollY > payBtnLocationY + payBtnHeight) {
                    int scrollHigh = scrollY - payBtnLocationY - payBtnHeight;
                    if (scrollHigh >= 200) {
                        btnPayCopy.setAlpha(1);
                        btnPayCopy.setEnabled(true);
                        return;
                    } else if(scrollHigh>=0){
                        btnPayCopy.setEnabled(false);
                        btnPayCopy.setAlpha(1.0f*scrollHigh / 200);
                    }
                }
                setTitleAlpha(scrollY);
            }
        });


        layoutCoupon.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * Converts the row's screen position into scroll-content coordinates, so it can be compared
     * with scrollY. Example: row at 500 on screen, scroll view at 200 on screen, already scrolled
     * 300, gives 500 - 200 + 300 = 600.
     */
    private void measurePayBtn() {
        int[] location = new int[2];
        int[] scrollLocation = new int[2];
        layoutCoupon.getLocationOnScreen(location);
        nsvView.getLocationOnScreen(scrollLocation);
        payBtnHeight = layoutCoupon.getHeight();
        payBtnLocationY = location[1] - scrollLocation[1] + nsvView.getScrollY();
    }

    /**
     * Takes a first measurement once layout completes and then unregisters itself. The stored Y
     * here is the raw screen position, which measurePayBtn overwrites with the content-relative
     * value before the scroll listener compares it.
     */
    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // 获取控件在屏幕中的位置
            int[] location = new int[2];
            layoutCoupon.getLocationOnScreen(location);
            payBtnHeight = layoutCoupon.getHeight();
            payBtnLocationY = location[1];
            LoggerUtil.d(TAG, "按钮的位置 ：： payBtnLocationY = " + payBtnLocationY + " ,payBtnHeight = " + payBtnHeight);
            layoutCoupon.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
    };

    @Override
    public void onDestroy() {
        // Removing again covers the case where the first layout pass never happened and the
        // listener is still attached.
        layoutCoupon.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        super.onDestroy();
    }

    /**
     * Alpha is scrollY / titleH and is not clamped. For example, a titleH of 216px (72dp at
     * density 3) gives 0.5 at scrollY 108. The ImageView and TextView children and the container
     * each get it. Within 10px of the top, the overlay is forced transparent and the plain title
     * frame shown; beyond that the frame is hidden.
     */
    private void setTitleAlpha(int scrollY) {

        float alpha = 1.0f * scrollY / titleH;
        LoggerUtil.d(TAG, "透明度 ：： alpha = " + alpha + " ,scrollY = " + scrollY);
        int childCount = layoutTitle.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = layoutTitle.getChildAt(i);
            if (childView instanceof ImageView) {
                childView.setAlpha(alpha);
            }
            if (childView instanceof TextView) {
                childView.setAlpha(alpha);
            }
            layoutTitle.setAlpha(alpha);

        }

        if (scrollY < 10) {
            layoutTitle.setAlpha(0f);
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.INVISIBLE);

        }
    }

    @Override
    public void onGetVipInfoSuccess(BaseModel<SetMealEntity> data) {
        // A null payload keeps the previous list and pager as they were.
        if (data.getData() == null) {
            return;
        }
        setMealBeanList.clear();
        vpGallery.removeAllViews();

        SetMealEntity setMealEntity = data.getData();
        if(setMealEntity!=null){
            // The coupon is taken before the empty-plan check, so it is replaced even when no
            // plans come back.
            couponInfoBean = setMealEntity.getCoupon_info();
        }
        if (setMealEntity.getVip_info() == null || setMealEntity.getVip_info().size() <= 0) {
            showToast("暂无套餐信息");
            return;
        }
        setMealBeanList.addAll(setMealEntity.getVip_info());


        GalleryPageTransFormer transFormer = new GalleryPageTransFormer();
        transFormer.setType(true, true);
        vpGallery.setPageTransformer(true, transFormer);
        // -4dp converted to pixels with +0.5 rounding, so neighbouring pages overlap slightly: at
        // density 3, -12 + 0.5 = -11.5, which the int cast truncates to -11.
        vpGallery.setPageMargin((int) (-4 * XUtil.getContext().getResources().getDisplayMetrics().density + 0.5f)); // convert negative margin to px value
        // Keeps every plan page alive, so switching plans never rebuilds a page.
        vpGallery.setOffscreenPageLimit(setMealBeanList.size());
        vipGalleryAdapter = new VipGalleryAdapter(this, setMealBeanList);
        vpGallery.setAdapter(vipGalleryAdapter);


        // The default page is the first plan whose button_type is 2, else the first plan.
        int selectPosition = -1;
        for (int i = 0; i < setMealBeanList.size(); i++) {
            if(setMealBeanList.get(i).getButton_type()==2){
                selectPosition=i;
                break;
            }
        }

        if (setMealBeanList.size() <= 1) {
            switchVipInfo(0);
        } else {
            if (selectPosition != -1) {
                vpGallery.setCurrentItem(selectPosition);
                // setCurrentItem triggers onPageSelected only when the index changes, so
                // switchVipInfo is called directly as well; when it does change, the plan is
                // switched twice with the same result.
                switchVipInfo(selectPosition);
            } else {
                switchVipInfo(0);
                vpGallery.setCurrentItem(0);
            }
        }


    }


    /**
     * Sends the common user request body. The answer comes back through onGetVipInfoSuccess or
     * onGetVipInfoFailure.
     */
    private void loadVipInfo(){
        Map<String, RequestBody> currencyUserRequestBody = HttpUtils.getCurrencyUserRequestBody();
        mvpPresenter.getVipInfo(currencyUserRequestBody);
    }

    @Override
    public void onGetVipInfoFailure(BaseModel<Object> data) {
        // Shows the server message and leaves the screen, since prices cannot be shown without
        // plan data.
        showToast(data.getMsg());
        onBackPressed();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_vip_meal;
    }

    @Override
    public void setTitleBar() {

    }

}
