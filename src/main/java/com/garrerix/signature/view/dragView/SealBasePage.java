/*
 * Shows a document's pages as a vertical stack of scaled images inside a scrolling view, with seal
 * views laid over them on separate overlay layers and positioned by translation rather than inside
 * the scroll content. setPageData appends pages, records each display height in mPageHeights and
 * hands the seal data to setSealAreData, which places area seals and cross-page (gap) seals for
 * pages not drawn yet. The scroll listener shifts each seal in hasDrawList by every scroll delta
 * and keeps mOffsetY and mCurShowPosition current. onSignSeal, onAddSeal and updateLocationView
 * use those two values with the page heights to turn page ratios into overlay positions and back.
 * onCommit then matches placed seals against the required areas and reports the result to the
 * SealCanvasListener.
 */
package com.garrerix.signature.view.dragView;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.aries.ui.view.radius.RadiusFrameLayout;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.dalrivia.module.ibase.utils.ScreenUtils;
import com.garrerix.iresource.R;
import com.garrerix.signature.view.dragView.scrollview.NestedScrollState;
import com.garrerix.signature.view.dragView.scrollview.NestedScrollingView;
import com.garrerix.signature.view.dragView.scrollview.SealCanvasListener;
import com.belratro.common.entity.ContractPageBean;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.update.view.CustomMessagePopup;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

/**
 * Implements DragViewListener so each SealBaseView it creates reports moves through
 * updateLocationView and delete requests through onDealView.
 */
public class SealBasePage extends LinearLayout implements DragViewListener{

    private static final String TAG = "SealBasePage";

    //    名称区域的高度
    private int mAreNameHeight=0;
    //    签章内容区域的高度
    private int mAreContentHeight=0;
    //    签章内容区域的宽度
    private int mAreContentWidth=0;

    //    时间盖区域的宽度
    private int mAreTimeWidth=0;
    //    时间盖区域的高度
    private int mAreTimeHeight=0;

    //   骑缝章的宽度
    private int mAreGapWidth=0;
    //   骑缝章的高度
    private int mAreGapHeight=0;

    /**
     * Full display size in pixels from the system metrics, read once in initView; seals added
     * without an area start at half of the height.
     */
    private int mScHeight;
    private int mScWidth;
    protected NestedScrollingView mNestedScrollView;
    protected LinearLayout mPageDataLayout;

    /**
     * Main overlay layer for area seals and for gap seals placed while not signing; its measured
     * height is kept in mDocParentHeight.
     */
    protected FrameLayout mSealContentLayout;
    private SealCanvasListener mSealCanvasListener;
    /**
     * Every page bean passed to setPageData, appended in order across load-more calls.
     */
    private List<ContractPageBean> docPageData=new ArrayList<>();
    protected Context mContext;
    /**
     * When set, setSealAreData replaces needDrawList with the incoming seal infos and gap seals go
     * on the gap layer; when clear, gap seals go on the main layer.
     */
    private boolean mIsSign;
    /**
     * Only read when choosing whether the open-gap button shows.
     */
    private boolean mIsSignAre;
    //    文件的总页数
    private int fileTotalPage = 0;

    private Random mRandom=new Random();

    /**
     * Latest vertical scroll position of the page list in pixels, updated on every scroll
     * callback.
     */
    private int mOffsetY=0;
    /**
     * Zero-based index of the page at the top of the viewport, refreshed only when the scroll
     * callback reports state 0.
     */
    private int mCurShowPosition=0;

    /**
     * Page indexes whose seals have been placed; setSealAreData skips them, so a call after
     * loading more pages draws only the new ones.
     */
    private HashMap<Integer,Boolean> mAreDrawPageMap=new HashMap();
    //指定需要绘制的数据签章
    private List<SealInfo> needDrawList=new ArrayList<>();
    /**
     * Every seal view placed on either overlay, including the per-page copies of a gap seal, which
     * share one sign tag.
     */
    private List<SealBaseView> hasDrawList=new ArrayList<>();
    /**
     * Display height of each page by zero-based index, in the same order as the children of
     * mPageDataLayout; all vertical position math is built from sums of these.
     */
    private List<Integer> mPageHeights=new ArrayList<>();
    /**
     * Measured height of mSealContentLayout, filled in by the global layout listener and handed to
     * each seal view.
     */
    private int mDocParentHeight=0;
    //骑缝章
    protected FrameLayout mGapCloseLayout;
    /**
     * Gap panel: while it is visible, new seals are turned into gap types and signing goes through
     * the gap branch of onSignSeal.
     */
    protected LinearLayout mGapShowLayout;
    protected FrameLayout mGapContentLayout;
    /**
     * Button that reopens the gap panel; the panel's close control and this button swap visibility
     * with each other.
     */
    protected RadiusFrameLayout mOpenGapLayout;

    public SealBasePage(Context context) {
        super(context);
        initView(context);
    }

    public SealBasePage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SealBasePage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout, binds the layers, reads the display size and converts the fixed seal
     * box sizes from dp to pixels; both listeners are attached here, so every constructor must go
     * through this method.
     */
    private void initView(Context context) {
        mContext=context;
        View.inflate(context, com.garrerix.signature.R.layout.view_seal_page,this);
        mSealContentLayout = (FrameLayout) findViewById(com.garrerix.signature.R.id.fl_layout);
        mNestedScrollView = (NestedScrollingView) findViewById(com.garrerix.signature.R.id.scrollLayout);
        mPageDataLayout = (LinearLayout) findViewById(com.garrerix.signature.R.id.sealDataLayout);

        mOpenGapLayout = (RadiusFrameLayout) findViewById(com.garrerix.signature.R.id.flOpenPlace);

        mGapShowLayout = (LinearLayout) findViewById(com.garrerix.signature.R.id.layoutPlace);
        mGapContentLayout = (FrameLayout) findViewById(com.garrerix.signature.R.id.flPlace);
        mGapCloseLayout= (FrameLayout) findViewById(com.garrerix.signature.R.id.flPlaceOver);
        mScWidth=getScreenWidth();
        mScHeight=getScreenHeight();

        // Fixed seal box sizes in pixels; getSealHeight and updateLocationView use them to tell
        // how far a seal reaches below its top edge.
        mAreNameHeight= ScreenUtils.instance(mContext).dip2px(20);
        mAreContentWidth= ScreenUtils.instance(mContext).dip2px(75);
        mAreContentHeight= ScreenUtils.instance(mContext).dip2px(70);

        mAreTimeWidth= ScreenUtils.instance(mContext).dip2px(90);
        mAreTimeHeight= ScreenUtils.instance(mContext).dip2px(35);

        mAreGapWidth= ScreenUtils.instance(mContext).dip2px(40);
        mAreGapHeight= ScreenUtils.instance(mContext).dip2px(80);
        initScrollListener();
        initClickListener();
        // The listener is never removed, so it runs on every layout pass and keeps
        // mDocParentHeight and each placed seal in step with the overlay's current height.
        if (mDocParentHeight == 0) {
            mSealContentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mDocParentHeight = mSealContentLayout.getMeasuredHeight();
                    LoggerUtil.i(TAG,"MotionEvent.ACTION_UP == mDocParentHeight = " + mDocParentHeight);
                    Iterator<SealBaseView> it = hasDrawList.iterator();
                    while (it.hasNext()) {
                        SealBaseView sealBaseView = it.next();
                        sealBaseView.setParentHeight(mDocParentHeight);
                    }
                }
            });
        }
    }

    /**
     * Decodes a Base64 image at half width and half height (inSampleSize 2) in RGB_565 to cut
     * memory; any exception while decoding yields null instead of propagating.
     */
    private Bitmap base64ToBitmap(String base64) {
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inSampleSize = 2;
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Each click hides one of the gap panel and the open button and shows the other;
     * NoDoubleClickListener filters repeated taps.
     */
    private void initClickListener() {
        mGapCloseLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mGapShowLayout.setVisibility(GONE);
                mOpenGapLayout.setVisibility(VISIBLE);
            }
        });

        mOpenGapLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mGapShowLayout.setVisibility(VISIBLE);
                mOpenGapLayout.setVisibility(GONE);
            }
        });
    }

    private void initScrollListener() {
        mNestedScrollView.setNestedScrollState(new NestedScrollState() {
            @Override
            public void loadMoreData() {
                if (mSealCanvasListener!=null) {
                    mSealCanvasListener.loadMoreData();
                }
            }

            @Override
            public void onCusScrollChange(NestedScrollView v, int scrollState, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Seals live on overlays outside the scroll content, so each one moves by the
                // opposite of the scroll delta to stay over its page: scrolling from 100 to 160
                // gives a delta of 60, and a seal at 500 moves to 440.
                mOffsetY = scrollY;
                int dif=scrollY-oldScrollY;
                Iterator<SealBaseView> it = hasDrawList.iterator();
                while (it.hasNext()){
                    SealBaseView tview=it.next();
                    float view_y=tview.getTranslationY();
                    // Both branches amount to subtracting the delta from the current translation.
                    view_y=dif>0?view_y-dif:view_y+Math.abs(dif);
                    tview.setTranslationY(view_y);

                }
                // The first visible page is recomputed only when the state is 0, so
                // mCurShowPosition can lag behind mOffsetY while a scroll is under way.
                if (scrollState == 0) {
                    mCurShowPosition=getFirstVisibleItemPosition();
                }
            }
        });
    }

    /**
     * Appends a batch of pages and their seals. paging is the total page count and decides whether
     * more can load. sealInfoList may grow, because gap seals already on screen are appended to it
     * when not signing.
     */
    public void setPageData(boolean isSign,boolean isSignAre,List<ContractPageBean> contractPageBeanList, List<SealInfo> sealInfoList, int paging) {
        mIsSign=isSign;
        mIsSignAre=isSignAre;
//       为了加载更多数据使用
        fileTotalPage = paging;
        // A null or empty page list skips drawing but still updates the load-more flag and the
        // open-gap button below.
        if (contractPageBeanList!=null && contractPageBeanList.size()>0){
            docPageData.addAll(contractPageBeanList);
            // onDrawStar is sent only when pages arrive, while onDrawStop is sent by
            // setSealAreData on every call.
            if (mSealCanvasListener != null){
                mSealCanvasListener.onDrawStar();
            }
            int color= ContextCompat.getColor(mContext, com.dalrivia.module.ibase.R.color.c_999999);
            for (ContractPageBean mPage:contractPageBeanList) {
                FrameLayout fl_layout=new FrameLayout(mContext);
                ImageView model_img=new ImageView(mContext);
                View view=new View(mContext);
                int imageWidth= mPage.getWidth();
                int imageHeight= mPage.getHeight();
                // Both branches work out to imageHeight * screenWidth / imageWidth, so each page
                // fills the screen width and keeps its aspect ratio: a 2000 x 2800 image on a 1000
                // px screen and a 500 x 700 image both get 1400.
                int tHeight;
                double tScacle;
//                  宽度充满和拉升
                if (mScWidth < imageWidth) {
                    tScacle = (mScWidth * 1.0 / imageWidth);
                    tHeight = (int) (imageHeight * 1.0 * tScacle);
                } else {
                    tScacle = (imageWidth * 1.0 / mScWidth);
                    tHeight = (int) (imageHeight * 1.0 / tScacle);
                }
//                   使用FrameLayout布局
                FrameLayout.LayoutParams viewPageSeal=new FrameLayout.LayoutParams(mScWidth, tHeight);
                // A 2-pixel grey strip at the top of each page frame marks the boundary between
                // pages; it lies over the image and adds nothing to the page height.
                FrameLayout.LayoutParams fl_params=new FrameLayout.LayoutParams(mScWidth, 2);
                FrameLayout.LayoutParams img_params=new FrameLayout.LayoutParams(mScWidth, tHeight);
                fl_layout.setLayoutParams(viewPageSeal);
                view.setBackgroundColor(color);
                img_params.gravity = Gravity.CENTER;
                model_img.setLayoutParams(img_params);
                model_img.setScaleType(ImageView.ScaleType.FIT_XY);
                // Glide loads the image asynchronously; the frame already has its computed height,
                // so the layout and the seal positions don't wait for the image.
                Glide.with(getContext()).load(mPage.getUrl()).into(model_img);
                fl_layout.addView(model_img);
                view.setLayoutParams(fl_params);
                fl_layout.addView(view);
                // Heights are stored in the same order as the frames, so index i here is page i +
                // 1 in the seal data.
                mPageHeights.add(tHeight);
                mPageDataLayout.addView(fl_layout);
            }
            //先绘制骑缝章
            if (!isSign){
                // When not signing, gap seals already on screen (areGap and areSignGap, one per
                // tag and type) are passed back in so setSealAreData can extend them over the new
                // pages; pages already drawn are skipped there.
                List<SealInfo> param=queryGapUnique(true);
                if (param.size()>0){
                    sealInfoList.addAll(param);
                }
            }
            setSealAreData(sealInfoList);
        }

        // Loading stays enabled while fewer pages are held than the total, for example 5 of 10.
        setCanLoadMore(mPageHeights.size()!= fileTotalPage);
        
        // The open-gap button needs more than one page and signing mode; with mIsSignAre set, at
        // least one gap seal must also be among the required areas.
        if (mPageHeights.size()>1 && mIsSign){
            List<SealInfo> curAreGapSeals = getPageSealInfoGap(needDrawList);
            mOpenGapLayout.setVisibility(mIsSignAre ? (curAreGapSeals.size() == 0 ? GONE : VISIBLE) : VISIBLE);
        } else {
            mOpenGapLayout.setVisibility(GONE);
        }
    }


    /**
     * Places seals for every page not yet in mAreDrawPageMap. An overlay y is the visible
     * remainder of the current page, plus the heights of pages between it and the target page,
     * plus the seal's ordinate ratio times the target page height.
     */
    public void setSealAreData(List<SealInfo> mSealInfoList){
        if (mSealInfoList != null && mSealInfoList.size()>0){
            // Only signing mode replaces the required-area list; otherwise needDrawList keeps what
            // it had.
            if (mIsSign){
                needDrawList.clear();
                needDrawList.addAll(mSealInfoList);
            }
            int pageS=mPageHeights.size();
            // mCurShowPosition must be a valid index into the page heights here, or get throws.
            int curPageHeight=mPageHeights.get(mCurShowPosition);
            int beforeDrawPageH=0;
            float surplusHeight=0;
            // surplusHeight is the part of the current page below the top of the viewport: with
            // heights [1000, 1200], current page 1 and offset 1300 it is 1200 + 1000 - 1300 = 900.
            for (int i = 0; i < pageS; i++) {
                if (i < mCurShowPosition){
//                    计算前一面所有的高度
                    beforeDrawPageH+=mPageHeights.get(i);
                }
                if(mCurShowPosition == i){
//                    计算当前页剩余的高度
                    surplusHeight=curPageHeight+beforeDrawPageH-mOffsetY;
                    break;
                }
            }
//            获取骑缝章
            List<SealInfo> curAreGapSeals = getPageSealInfoGap(mSealInfoList);
            LoggerUtil.i(TAG,"当前页面需要绘制骑缝章个数 curAreGapSeals.size = " + curAreGapSeals.size());
//            绘制骑缝章
            for (int i = 0; i < pageS; i++) {
                // The page is marked before drawing, so each page index is processed only once
                // across all calls.
                if (!mAreDrawPageMap.containsKey(i)) {
                    mAreDrawPageMap.put(i, true);
//                    计算骑缝图所在页面的前一面的高度
                    int beforePageHeight = 0;
                    // Sums only the pages strictly between the current page and i; for i at or
                    // before the current page the loop body doesn't run and the sum stays 0.
                    for (int j = mCurShowPosition + 1; j < i; j++) {
                        beforePageHeight += mPageHeights.get(j);
                    }
//                    添加当前页的骑
                    if (curAreGapSeals.size()>0){
                        ArrayList<SealBaseView> hasADDList=new ArrayList<>();
                        for (int b = 0; b < curAreGapSeals.size(); b++) {
                            SealInfo sealInfo = curAreGapSeals.get(b);
                            SealBaseView mBaseView = new SealBaseView(mContext, sealInfo);
                            mBaseView.setDragViewListener(this);
                            mBaseView.setParentHeight(mDocParentHeight);
                            if (mIsSign){
                                mGapContentLayout.addView(mBaseView);
                            } else {
                                //操作的骑缝章放到签章层
                                mSealContentLayout.addView(mBaseView);
                            }
                            // areGap seals sit against the right edge, inset by their own width;
                            // other gap seals start at x 0.
                            int obx = sealInfo.getType() == SealType.areGap ? (mScWidth - mAreGapWidth) : 0;
                            float ph = mPageHeights.get(i);
                            // Ordinates are ratios of the page height stored as strings; a
                            // non-numeric value makes parseFloat throw.
                            float oy = Math.abs(Float.parseFloat(sealInfo.getOrdinate_y()) * ph);
                            // Pages after the current one start below its visible remainder, while
                            // pages at or before it use only the ordinate offset. Example:
                            // remainder 900, one 1000 px page in between and ordinate 0.25 of a
                            // 1200 px page give 900 + 1000 + 300 = 2200.
                            float tsurplusHeight = i > mCurShowPosition ? surplusHeight : 0;
                            float t_x = obx;
                            int t_y = (int) (tsurplusHeight + beforePageHeight + oy);
                            mBaseView.setTranslationX(t_x);
                            mBaseView.setTranslationY(t_y);
                            hasDrawList.add(mBaseView);
                            //同时向hasAddList中加入一个只有本地的骑
                            if (!mIsSign){
                                // Not signing: matches the first placed view with the same sign
                                // tag, which can be the view added just above.
                                Iterator<SealBaseView> it = hasDrawList.iterator();
                                while (it.hasNext()){
                                    SealBaseView next = it.next();
                                    if(next.getSealInfo().getSignTag().equals(sealInfo.getSignTag())){
                                        SealBaseView ttBaseView=new SealBaseView(mContext,next.getSealInfo());
                                        ttBaseView.setDragViewListener(this);
                                        ttBaseView.setParentHeight(mDocParentHeight);
                                        hasDrawList.add(ttBaseView);
                                        ttBaseView.setTranslationX(t_x);
                                        ttBaseView.setTranslationY(t_y);
                                        hasADDList.add(ttBaseView);
                                        break;
                                    }
                                }
                            } else {
                                // Signing: matches the first placed signed view whose link tag is
                                // this gap area's tag, so the signature drawn in the area is
                                // repeated on this page.
                                for (SealBaseView t1:hasDrawList) {
                                    if(t1.getSealInfo().isSign() && t1.getSealInfo().getLinkSignTag().equals(sealInfo.getSignTag())){
                                        SealBaseView ttBaseView=new SealBaseView(mContext,t1.getSealInfo());
                                        ttBaseView.setDragViewListener(this);
                                        ttBaseView.setParentHeight(mDocParentHeight);
                                        hasDrawList.add(ttBaseView);
                                        ttBaseView.setTranslationX(t_x);
                                        ttBaseView.setTranslationY(t_y);
                                        hasADDList.add(ttBaseView);
                                        break;
                                    }
                                }
                            }
                        }

                        // Copies are attached only after the loop, using the same layer rule as
                        // the originals.
                        for (SealBaseView t:hasADDList){
                            if (mIsSign) {
                                mGapContentLayout.addView(t);
                            } else {
                                //操作的骑缝章放到签章层
                                mSealContentLayout.addView(t);
                            }
                        }
                    }
                    // Non-gap seals whose 1-based page equals i + 1.
                    List<SealInfo> curAreSeals = getPageSealInfoByIndex(mSealInfoList, (i + 1));
                    int curAreSealSize=curAreSeals.size();
                    LoggerUtil.i(TAG,"当前页需要指定签署区域： size = " + curAreSealSize + ",page = " + (i + 1));
                    if(curAreSeals !=null && curAreSealSize>0 ){
                        for (int j = 0; j < curAreSealSize; j++) {
                            SealInfo sealInfo = curAreSeals.get(j);
                            SealBaseView mBaseView = new SealBaseView(mContext, sealInfo);
                            mBaseView.setDragViewListener(this);
                            mBaseView.setParentHeight(mDocParentHeight);
                            mSealContentLayout.addView(mBaseView);
                            int pw = mScWidth;
                            // The abscissa ratio times the screen width gives x. If a
                            // content-width box would run past the right edge, it is pulled back
                            // so its right side meets the edge: ratio 0.95 on 1080 px with a 225
                            // px box gives 1026, clamped to 855.
                            int obx = (int) Math.abs(Float.parseFloat(sealInfo.getAbscissa_x()) * pw);
                            float ph = mPageHeights.get(i);
                            float oy = Math.abs(Float.parseFloat(sealInfo.getOrdinate_y()) * ph);
                            float surH = i > mCurShowPosition ? surplusHeight : 0;
                            int oby = (int) (beforePageHeight + surH + oy);
                            int OffsetObx=mAreContentWidth;
                            if ((obx + OffsetObx) > mScWidth){
                                mBaseView.setTranslationX(mScWidth-OffsetObx);
                            } else {
                                mBaseView.setTranslationX(obx);
                            }
                            mBaseView.setTranslationY(oby);
                            LoggerUtil.i(TAG,"当前页需要指定签署区域： obx = " + obx + ",oy = " + oy + ",surH = " + surH
                                    +",beforeH = "+beforeDrawPageH+",oby = "+oby +",curPos = " + mCurShowPosition);
                            hasDrawList.add(mBaseView);
                        }
                    }
                }
            }
        }
        // Sent on every call, even when no seal info was given.
        if (mSealCanvasListener != null){
            mSealCanvasListener.onDrawStop();
        }
    }



    /**
     * 添加签章
     * @param mInfo
     */
    public void onAddSeal(SealInfo mInfo) {
        // Seals that must sign and are not free go onto a matching area through onSignSeal; all
        // others start at a default spot and get their page and ratios from updateLocationView.
        // Each seal gets a fresh random sign tag, which links its copies and is what delete and
        // commit match on.
        if(mInfo.isSign() && !mInfo.isFreedom()){
//               签署 已指定+ 批量提交
            mInfo.setSignTag(getRandom());
//            是否骑缝章
            if (mGapShowLayout.getVisibility()==View.VISIBLE){
                if (mInfo.getType() == SealType.sealTemp){
                    mInfo.setType(SealType.sealGapTemp);
                } else if(mInfo.getType() == SealType.sealHand) {
                    mInfo.setType(SealType.sealGapHand);
                }
            }
            SealBaseView mBaseView = new SealBaseView(mContext, mInfo);
            mBaseView.setDragViewListener(this);
            mBaseView.setParentHeight(mDocParentHeight);
            onSignSeal(mBaseView);
        } else {
//            不需要签署 自由签署 自主添加
            mInfo.setSignTag(getRandom());

            //            是否骑缝章
            if (mGapShowLayout.getVisibility()==View.VISIBLE && mInfo.isFreedom()){
                if (mInfo.getType() == SealType.sealTemp){
                    mInfo.setType(SealType.sealGapTemp);
                } else if(mInfo.getType() == SealType.sealHand) {
                    mInfo.setType(SealType.sealGapHand);
                }
            }
            SealBaseView mBaseView = new SealBaseView(mContext, mInfo);
            mBaseView.setDragViewListener(this);
            mBaseView.setParentHeight(mDocParentHeight);
            // areGap starts at the right edge; any other type starts at x 0 with the gap panel
            // open, or mid-screen otherwise. y is half the display height.
            float obx = mInfo.getType() == SealType.areGap ? mScWidth - mAreGapWidth
                    : (mGapShowLayout.getVisibility() == View.VISIBLE ? 0 : mScWidth * 1.0f / 2);
            mBaseView.setTranslationX(obx);
            float oby = mScHeight * 1.0f / 2;
            mBaseView.setTranslationY(oby);
            // updateLocationView attaches gap-type seals itself after clearing their old copies,
            // so only a seal added with the panel closed is attached directly here.
            if (mGapShowLayout.getVisibility()==View.GONE) {
                hasDrawList.add(mBaseView);
                mSealContentLayout.addView(mBaseView);
            }
            updateLocationView(mBaseView);
        }
    }

    /**
     * Collects the seal infos of placed views, keeping the order in which they were placed; the
     * copies of a gap seal on each page share tag and type, so they collapse to one entry.
     * setPageData uses it with first set to carry gap seals onto new pages, and onCommit with
     * first clear to send each placed seal once.
     */
    private List<SealInfo> queryGapUnique(boolean first){
        List<SealBaseView> hasADDList=new ArrayList<>(hasDrawList);
        // Entries compare equal only when sign tag and type both match. The set only finds the
        // repeats; the list keeps the views in the order they were added. With first set, only
        // areGap and areSignGap infos are returned.
        Set<SealBaseView> hasSet=new TreeSet<>(new Comparator<SealBaseView>() {
            @Override
            public int compare(SealBaseView o1, SealBaseView o2) {
                int tag = o1.getSealInfo().getSignTag().compareTo(o2.getSealInfo().getSignTag());
                int type = o1.getSealInfo().getType().compareTo(o2.getSealInfo().getType());
                return tag != 0 ? tag : type;
            }
        });
        ArrayList<SealBaseView> tempList = new ArrayList<SealBaseView>();
        for (SealBaseView sealBaseView:hasADDList) {
            if (hasSet.add(sealBaseView)) tempList.add(sealBaseView);
        }
        ArrayList<SealInfo> list=new ArrayList<>();
        for (SealBaseView sealBaseView:tempList) {
                if (first){
                    if(sealBaseView.getSealInfo().getType() == SealType.areGap || sealBaseView.getSealInfo().getType() == SealType.areSignGap){
                        list.add(sealBaseView.getSealInfo());
                    }
                } else {
                    list.add(sealBaseView.getSealInfo());
                }
        };
        LoggerUtil.i(TAG,"绘制的骑缝章个数：" + list.size());
        return list;
    }

    /**
     * 进行签署签透操作
     */
    public void onSignSeal(SealBaseView t){
        // Places a seal that must sign. A gap seal goes onto the first unsigned areSignGap and is
        // copied to every page; any other seal goes onto the first unsigned matching area from the
        // current page onward. The seal takes the area's ratios, its page and, as link tag, its
        // sign tag, and the area is marked signed. If nothing matches, the view is never attached.
        int pageS = mPageHeights.size();
        int sh = mPageHeights.get(mCurShowPosition);
        int beforeH=0;
        int signTypeFirst=-1;
        float oY=0;
        float surplusHeight=0;
        for (int i = 0; i < pageS; i++) {
            if (i < mCurShowPosition){
                beforeH+=mPageHeights.get(i);
            }
            if (mCurShowPosition == i){
                signTypeFirst=i;
                // oY is how far the current page is scrolled above the viewport top: 1200 - 900 =
                // 300 for the sums above.
                surplusHeight=sh+beforeH-mOffsetY;
                oY=sh-surplusHeight;
                break;
            }
        }
//                  判断下一页能否完整展示出来
        if(!(surplusHeight >= mScHeight)){
            int surplusPage=signTypeFirst;
            float surplusHeight2=surplusHeight;
            int nextPage = signTypeFirst + 1;
            for (; nextPage < pageS; nextPage++) {
                if (nextPage == (pageS - 1)) {
                    break;
                }
                if (mPageHeights.get(nextPage) + surplusHeight2 < mScHeight) {
                    surplusHeight2 += mPageHeights.get(nextPage);
                } else {
                    surplusPage = nextPage;
                }
            }
            // 后面还有页时取最后一页，否则取记录的页
            signTypeFirst = nextPage < pageS ? nextPage : surplusPage;
        }

//        计算区域签署的点位置

//        计算骑缝章的位置
        int t_sign_page=mCurShowPosition;
        float needOx = 0;
        float needOy = 0;
        SealType needType;
        int needSealPos=0;
        boolean findOut=false;
        SealInfo findOutSealInfo=null;
        SealInfo sealInfo = t.getSealInfo();
        int i;
//       首先调用的骑缝章
        if (mGapShowLayout.getVisibility()==View.VISIBLE){
           // Only the two gap seal types are placed while the panel is open; any other type
           // returns here without being attached.
           if (sealInfo.getType() == SealType.sealGapTemp || sealInfo.getType() == SealType.sealGapHand){
               int sizeZQ = needDrawList.size();
               int indexRect = 0;
               for (i = 0; i < sizeZQ; i++) {
                   if (!needDrawList.get(i).isHasSign() && needDrawList.get(i).getType() == SealType.areSignGap) {
                       findOutSealInfo = needDrawList.get(i);
                       indexRect = i;
                       findOut = true;
                       break;
                   }
               }
               // No unsigned areSignGap is left: a toast is shown and the view stays unattached.
               if (!findOut) {
                   ToastUtils.showShort(mContext.getString(R.string.seal_gap_over));
                   return;
               }
               needOx = Float.parseFloat(findOutSealInfo.getAbscissa_x());
               needOy = Math.abs(Float.parseFloat(findOutSealInfo.getOrdinate_y()));
               needType = findOutSealInfo.getType();
               // Gap seals store x as 0.00 and take the area's ordinate and page, with the area's
               // tag as their link.
               sealInfo.setAbscissa_x("0.00");
               sealInfo.setOrdinate_y(findOutSealInfo.getOrdinate_y());
               sealInfo.setPage(findOutSealInfo.getPage());
               sealInfo.setLinkSignTag(findOutSealInfo.getSignTag());
               float oh = mPageHeights.get(mCurShowPosition);

               float tY;
               // Either branch gives oh * needOy - oY: a 1200 px page, ordinate 0.5 and 300 px
               // scrolled give 300.
               float ty2 = oh * needOy;

               if (!(surplusHeight - ty2 > 0)) {
                   tY = 0 - (oY - oh * needOy);
               } else {
                   tY = ty2 - oY;
               }

               LoggerUtil.i(TAG, "当前页骑缝章onSignSeal： ty = " + tY + ",sealNeedType = " + needType + " ,sealSignType = " + sealInfo.getType() +
                       ", page = " + mCurShowPosition);

               findOutSealInfo.setHasSign(true);
               needDrawList.set(indexRect, findOutSealInfo);
               hasDrawList.add(t);
               t.setTranslationY(tY);
               t.setTranslationX(0);
               mGapContentLayout.addView(t);

               // Every page index gets marked, so setSealAreData won't draw gap seals on these
               // pages again.
               mAreDrawPageMap.put(mCurShowPosition, true);

               int i1 = mCurShowPosition - 1;
               float beforePageH = 0;
               // One copy per earlier page, stacked upward. Each copy sits above the current
               // page's top by the scrolled part, the pages between, and the part of its own page
               // below the ordinate: oY 300, a 1000 px page and ordinate 0.5 place it at -800.
               while (i1 >= 0) {
                   mAreDrawPageMap.put(i1, true);
                   try {
                       SealBaseView mBaseView = new SealBaseView(mContext, sealInfo);
                       mBaseView.setDragViewListener(this);
                       mBaseView.setParentHeight(mDocParentHeight);
                       float ty = 0 - oY - beforePageH - (mPageHeights.get(i1) - (mPageHeights.get(i1) * needOy));
                       beforePageH += mPageHeights.get(i1);
                       mGapContentLayout.addView(mBaseView);
                       mBaseView.setTranslationY(ty);
                       mBaseView.setTranslationX(0);
                       hasDrawList.add(mBaseView);
                       LoggerUtil.i(TAG, "当前页之前骑缝章onSignSeal： ty = " + ty + ",sealNeedType = " + needType +
                               " ,sealSignType = " + sealInfo.getType() +
                               ", page = " + i1);
                   } finally {
                       i1--;
                   }
               }

               beforePageH = 0;
               i1 = mCurShowPosition + 1;
               // Later pages start below the visible remainder: remainder 900, a 1000 px next page
               // and ordinate 0.5 give 1400, and each further page also adds the height of the one
               // before it.
               while (i1 < pageS) {
                   mAreDrawPageMap.put(i1, true);
                   try {
                       SealBaseView mBaseView = new SealBaseView(mContext, sealInfo);
                       mBaseView.setDragViewListener(this);
                       mBaseView.setParentHeight(mDocParentHeight);
                       float ty = surplusHeight + beforePageH + (mPageHeights.get(i1) * needOy);
                       beforePageH += mPageHeights.get(i1);
                       mGapContentLayout.addView(mBaseView);
                       mBaseView.setTranslationY(ty);
                       mBaseView.setTranslationX(0);
                       hasDrawList.add(mBaseView);
                       LoggerUtil.i(TAG, "当前页之后骑缝章onSignSeal： ty = " + ty + ",sealNeedType = " + needType + " ,sealSignType = " + sealInfo.getType() +
                               ", page = " + i1);
                   } finally {
                       i1++;
                   }
               }
               return;
           }
           return;
       }

       // oy accumulates the heights of the pages passed after the current one during the search,
       // so a match further down lands below them.
       int oy = 0;
       for (i = mCurShowPosition; i <= signTypeFirst; i++) {
            boolean cxFind=false;
            SealInfo needInfo=null;
            for (int q = 0, size = needDrawList.size(); q < size; q++) {
                t_sign_page = i;
                // A date seal matches an unsigned areDate, and a hand or template seal matches an
                // unsigned areName, in either case on 1-based page i + 1; the first such entry in
                // needDrawList wins.
                if (needDrawList.get(q).getType() == SealType.areDate && sealInfo.getType() == SealType.sealDate || ((sealInfo.getType() == SealType.sealHand || sealInfo.getType() == SealType.sealTemp) && needDrawList.get(q).getType() == SealType.areName)) {
                    if (!needDrawList.get(q).isHasSign() && (t_sign_page + 1 == needDrawList.get(q).getPage())) {
                        cxFind=true;
                        needInfo = needDrawList.get(q);
                        needSealPos = q;
                        break;
                    }
                }
            }
            if (cxFind && needInfo!=null) {
                needOx=Math.abs(Float.parseFloat(needInfo.getAbscissa_x()));
                needOy=Math.abs(Float.parseFloat(needInfo.getOrdinate_y()));
                int needSealInfoPage=needInfo.getPage();
                sealInfo.setAbscissa_x(needInfo.getAbscissa_x());
                sealInfo.setOrdinate_y(needInfo.getOrdinate_y());
//                       当前的页面 （第几页要签章）
//                        计算上一页的高度
                sealInfo.setPage(needSealInfoPage);
                sealInfo.setLinkSignTag(needInfo.getSignTag());
                float oh = mPageHeights.get(t_sign_page);
                float oby = oh * needOy;
                float obx = mScWidth*needOx;
                // On the current page, y is the ordinate offset minus the scrolled part; on later
                // pages it is the visible remainder plus the pages passed plus the ordinate
                // offset. Example: current page 1 with remainder 900, no match on page 2 of 1000
                // px and a match 400 px down page 3 give 900 + 1000 + 400 = 2300.
                if (t_sign_page == mCurShowPosition) {
                    needInfo.setHasSign(true);
                    needDrawList.set(needSealPos, needInfo);
                    hasDrawList.add(t);
                    t.setTranslationY(oby - oY);
                    t.setTranslationX(obx);
                    mSealContentLayout.addView(t);
                    LoggerUtil.i(TAG,"签署： 当前页  needOx = " + needInfo.getAbscissa_x() +
                            ",needOy = " + needInfo.getOrdinate_y() + ",oy = " + oby + ",curPageH = " + mPageHeights.get(t_sign_page) +
                            ",surplusHeight = " + surplusHeight + " ,signPage = " + t_sign_page +",mCurShowPosition = " + (mCurShowPosition+1) +",needSealPos = " + needSealInfoPage);
                    break;
                }
                needInfo.setHasSign(true);
                needDrawList.set(needSealPos, needInfo);
                hasDrawList.add(t);
                t.setTranslationY(oy + surplusHeight + oby);
                t.setTranslationX(obx);
                mSealContentLayout.addView(t);
                LoggerUtil.i(TAG,"签署： 往后前页  needOx = " + needInfo.getAbscissa_x() +
                        ",needOy = " + needInfo.getOrdinate_y() + ",oy = " + oby + ",curPageH = " + mPageHeights.get(t_sign_page) +
                        ",surplusHeight = " + surplusHeight + " ,signPage = " + t_sign_page +",mCurShowPosition = " + (mCurShowPosition+1) +",needSealPos = " + needSealInfoPage + ",dif=" + oy);
                break;
            }
            // Only pages after the current one add to oy.
            if (t_sign_page > mCurShowPosition) {
                oy = oy + mPageHeights.get(t_sign_page);
            }
        }
    }

    /**
     * Returns a value from 0 to 9999998 as text; every sign tag set in this class comes from here.
     */
    private String getRandom() {
        return String.valueOf(mRandom.nextInt(9999999)+"");
    }

    /**
     * 提交区域
     */
    public void onCommit() {
        // Without a listener nothing is checked or sent.
        if (mSealCanvasListener == null) {
            return;
        }
//        页签 ==> 提交指定的页签
        if(needDrawList.size() ==0 && hasDrawList.size() ==0 ){
            mSealCanvasListener.checkCommit(new ArrayList<>(),false);
        } else {
//          全文 ==> 提交的是需要签署的页签

            int needSize = needDrawList.size();
            // No required areas. Signing mode sends each placed seal once per sign tag, but only
            // if at least one of them is a free-placed type (hand, template or their gap forms);
            // otherwise a toast is shown and nothing is sent.
            if (needSize == 0) {
//               全文签署 ： 设备签署印章
                if (mIsSign){
//                    获取所有已签署的印章，区分出骑缝章
                    List<SealInfo> finalpageSealInfo1 = new ArrayList<SealInfo>();
                    for (SealBaseView t:hasDrawList){
                        boolean contains=false;
                        for (SealInfo tt:finalpageSealInfo1){
                            if(tt.getSignTag().equals(t.getSealInfo().getSignTag())){
                                contains=true;
                                break;
                            }
                        }
                        if (!contains){
                            finalpageSealInfo1.add(t.getSealInfo());
                        }
                    }
//                   检测是否有自主签章 ，这里包括骑缝
                    boolean isFree=false;
                    for (SealInfo t:finalpageSealInfo1){
                        if(t.getType() == SealType.sealHand || t.getType() == SealType.sealTemp
                                || t.getType() == SealType.sealGapTemp || t.getType() == SealType.sealGapHand) {
                            isFree = true;
                            break;
                        }
                    }
                    if(isFree){
                        mSealCanvasListener.checkCommit(finalpageSealInfo1,true);
                        return;
                    }
//                  没有自主签章 拦截提示用户
                    ToastUtils.showShort(mContext.getString(R.string.seal_free_error));
                } else {
                    // Not signing: every placed seal is sent once per tag and type.
                    List<SealInfo> finalpageSealInfo = queryGapUnique(false);
                    mSealCanvasListener.checkCommit(finalpageSealInfo,true);
                }
            } else {
//                签名区签署印章
                List<SealInfo> hasSignList = new ArrayList<>();
                Iterator<SealInfo> it = needDrawList.iterator();
                needdrawwhile:
                while (it.hasNext()) {
                    SealInfo info = it.next();
                    Iterator<SealBaseView> it1 = hasDrawList.iterator();
                    boolean findhasSign=false;
                    while (it1.hasNext()) {
                        SealBaseView signInfo = it1.next();

                        if ((signInfo.getSealInfo().getLinkSignTag()).equals(info.getSignTag())) {
                            findhasSign = true;
//                            设备签署  但是有自主签章 要进行相对坐标变化
                            if (info.getJoin_type() == 1 && (signInfo.getSealInfo().getType() == SealType.sealTemp || signInfo.getSealInfo().getType() == SealType.sealHand)) {
                                float ph = mPageHeights.get(signInfo.getSealInfo().getPage() - 1);
                                float beforeRate = Math.abs(Float.parseFloat(info.getOrdinate_y()));
                                float oy = ph * beforeRate + mAreContentHeight * 1.0f / 3;
                                String coverTemp = div(oy,ph);
                                signInfo.getSealInfo().setOrdinate_y(coverTemp);
                                LoggerUtil.i(TAG,"提交内容需要变  beforeRate = " + info.getOrdinate_y() + ",after = " + signInfo.getSealInfo().getOrdinate_y());
                            }
                            hasSignList.add(signInfo.getSealInfo());
                            break;
                        }
                    }
                    if (!findhasSign) {
                        List<SealInfo> sealInfo=new ArrayList<>();
                        sealInfo.add(info);
                        mSealCanvasListener.checkCommit(sealInfo,false);
                        return;
                    }
                }
                LoggerUtil.i(TAG,"提交 需要签署的个数：needSize = " + needDrawList.size() + ", hasSignSize = " + hasSignList.size());
                mSealCanvasListener.checkCommit(hasSignList,true);
            }
        }
    }

    /**
     * Divides to four decimals with HALF_DOWN and returns the float's text cut to at most four
     * digits after the point: 570 / 1000 gives 0.57 and 560 / 1200 gives 0.4667. Any exception,
     * such as a zero divisor or a NaN or infinite input, returns 0.0.
     */
    private String div(float v1,float v2){
        float result=0;
        try {
            BigDecimal b1 = new BigDecimal(v1);
            BigDecimal b2 = new BigDecimal(v2);
            result=b1.divide(b2,4,RoundingMode.HALF_DOWN).floatValue();
            String str=String.valueOf(result);
            String ttt="";
            if (str.contains(".")){
                ttt=str.substring(str.indexOf(".")+1);
            }
            if (str.contains(".")){
                int cc=Math.min(ttt.length(),4);
                str=str.substring(0,str.indexOf(".")+cc+1);
            }
            if (TextUtils.isEmpty(str)){
                str=result+"";
                return str;
            }
            return str;
        } catch (Exception e){
            return result+"";
        }
    }

    /**
     * 更改当前操作的印章的位置
     */
    @Override
    public void updateLocationView(SealBaseView t) {
        // Turns a seal's overlay position back into a page number, a y ratio and an x ratio; for
        // gap types it also redraws the seal and its copies on every page. A current index outside
        // the page list leaves everything unchanged.
        if (mCurShowPosition < mPageHeights.size()) {
            int pageS = mPageHeights.size();
            int sh = mPageHeights.get(mCurShowPosition);
            int beforeH = 0;
            int signTypeFirst = -1;
            float oY = 0;
            float surplusHeight = 0;
            for (int i = 0; i < pageS; i++) {
                if (i < mCurShowPosition) {
                    beforeH += mPageHeights.get(i);
                }
                if (mCurShowPosition == i) {
                    signTypeFirst = i;
                    surplusHeight = sh + beforeH - mOffsetY;
                    oY = sh - surplusHeight;
                    break;
                }
            }
//                  判断下一页能否完整展示出来
            if (!(surplusHeight >= mScHeight)) {
                int surplusPage = signTypeFirst;
                float surplusHeight2 = surplusHeight;
                int nextPage = signTypeFirst + 1;
                for (; nextPage < pageS; nextPage++) {
                    if (nextPage == (pageS - 1)) {
                        break;
                    }
                    if (mPageHeights.get(nextPage) + surplusHeight2 < mScHeight) {
                        surplusHeight2 += mPageHeights.get(nextPage);
                    } else {
                        surplusPage = nextPage;
                    }
                }
                // 后面还有页时取最后一页，否则取记录的页
                signTypeFirst = nextPage < pageS ? nextPage : surplusPage;
            }

//            重新计算的位置
            SealInfo sealInfo = t.getSealInfo();
            // emptyH is the name strip above the seal box; it counts unless the seal is free.
            float tY = t.getTranslationY();
            int[] sealHeight = getSealHeight(sealInfo.getType());
            int emptyH = sealInfo.isFreedom() ? 0 : mAreNameHeight;
//                              存在下一页盖章的可能性
            float nextPageJudgeHeight = sealHeight[1] + emptyH + tY;
            String targetYRate;
//                             当前印章在当前所页盖章
            if (nextPageJudgeHeight <= surplusHeight) {
                targetYRate = div(Math.abs(oY + tY + emptyH),sh);
                LoggerUtil.i(TAG, "updateLocationView 移动后的信息：emptyH = " + emptyH + ",curOffsetY = " + oY + ",tY = " + tY +
                        ",emptyH = " + emptyH + ",targetYRate = " + targetYRate + ",page = " + mCurShowPosition);
                sealInfo.setPage(mCurShowPosition + 1);
            } else {
//                  当前印章在下一页盖章
                int page = 0;
                // Otherwise the loop walks down from the current page, with pageDrawHeight as the
                // overlay y of the bottom of the page being checked.
                int beforePageIndx = signTypeFirst - mCurShowPosition;
//                  签署区域的高度
                float pageDrawHeight = surplusHeight;
                int drawHeight = 0;
                int curSealHeight;
                if (sealInfo.getType() == SealType.areDate || sealInfo.getType() == SealType.sealDate) {
                    // The box height adds the name strip only when not signing.
                    curSealHeight = mAreTimeHeight + ((mIsSign) ? 0 : mAreNameHeight);
                } else {
                    curSealHeight = mAreContentHeight + ((mIsSign) ? 0 : mAreNameHeight);
                }
                for (int i = 0; i < beforePageIndx; i++) {
                    LoggerUtil.i(TAG, "updateLocationView 移动后的信息边界前："
                            + "empH = " + emptyH + ",OffsetY = " + oY + ",tY = " + tY + ",targetYRate = 0.0,page = " + page + ",beforeDrawPageH = " + pageDrawHeight
                            + ",curSealHeight = " + curSealHeight + ",signBeforeH = " + pageDrawHeight + ",mDocParentHeight = " + mDocParentHeight);

//                    下一页是不是区域
                    float t_sign_height = tY + curSealHeight;
                    // The box ends on this page, so this page becomes the target.
                    if (pageDrawHeight >= t_sign_height) {
                        //进行下面的计算当前印章的位置 当前面
                        page = (mCurShowPosition + i);
                        drawHeight = mPageHeights.get(page == 0 ? mCurShowPosition : page);
                        break;
                    }

                    float t_next_height = t_sign_height - pageDrawHeight;
                    LoggerUtil.i(TAG, "updateLocationView 移动 边界：tY = " + tY + ",curSealHeight = " + curSealHeight + ",sealDif = " + t_next_height + ",pageDif = " + beforePageIndx
                            + ",i = " + i + ",beforeDrawPageH = " + pageDrawHeight);
                    // The box crosses the page bottom. If at most half of it spills over, it is
                    // pushed up to end at the boundary; if more than half but not all of it
                    // spills, it moves down to start at the boundary on the next page; otherwise
                    // the next page's height is added and the walk goes on. With the bottom at 900
                    // and a 210 px box, a top at 780 spills 90 and moves to 690, while a top at
                    // 800 spills 110 and moves to 900.
                    if (t_next_height <= 1.0f * curSealHeight / 2) {
                        page = (mCurShowPosition + i);
                        drawHeight = mPageHeights.get(page);
                        tY = tY - t_next_height;
                        t.setTranslationY(tY);
                        break;
                    } else if (t_next_height > 1.0f * curSealHeight / 2 && t_next_height < curSealHeight) {
                        page = (mCurShowPosition + i + 1);
                        drawHeight = mPageHeights.get(page);
                        tY = t_sign_height - t_next_height;
                        t.setTranslationY(tY);
                        break;
                    } else {
//                        当前区域大于一张图片的高度
                        pageDrawHeight += mPageHeights.get(mCurShowPosition + i + 1);
                    }
                }
//                   盖章高度处理
                if (tY + curSealHeight >= mDocParentHeight) {
                    page = signTypeFirst;
                    drawHeight = mPageHeights.get(signTypeFirst);
                    float dy = 0;
//                   当前签署的区域已经大于所有能签署的区域
                    if (pageDrawHeight > mDocParentHeight) {
                        float dif = pageDrawHeight - mDocParentHeight;
                        dy = (drawHeight - dif) - (mDocParentHeight - tY);
                    } else {
                        dy = drawHeight - curSealHeight;
                    }
                    targetYRate = div(Math.abs(dy + emptyH),drawHeight);
                    LoggerUtil.i(TAG, "updateLocationView 移动后的信息：emptyH = " + emptyH + ",OffsetY = " + oY + ",tY = " + tY +
                            ",targetYRate = " + targetYRate + ",page = " + page + ",beforeDrawPageH = " + pageDrawHeight + ",surplusHeight = " + surplusHeight
                            + ",drawHeight = " + drawHeight);
                    sealInfo.setPage((page+1));
//                       当前签署区域不在满屏的幅度内
                } else if (tY + curSealHeight < surplusHeight) {
                    float dy = mPageHeights.get(mCurShowPosition) - surplusHeight + tY;
                    targetYRate = div(Math.abs(dy + emptyH),drawHeight);
                    LoggerUtil.i(TAG, "updateLocationView 移动后的信息：emptyH = " + emptyH + ",OffsetY = " + oY + ",tY = " + tY +
                            ",targetYRate = " + targetYRate + ",page = " + page + ",beforeDrawPageH = " + pageDrawHeight + ",surplusHeight = " + surplusHeight
                            + ",drawHeight = " + drawHeight);
                    sealInfo.setPage((page+1));
                } else if (tY + curSealHeight == surplusHeight) {
                    float dy = mPageHeights.get(mCurShowPosition) - curSealHeight;
                    targetYRate = div(Math.abs(dy + emptyH),drawHeight);
                    LoggerUtil.i(TAG, "updateLocationView 移动后的信息：emptyH = " + emptyH + ",OffsetY = " + oY + ",tY = " + tY +
                            ",targetYRate = " + targetYRate + ",page = " + page + ",beforeDrawPageH = " + pageDrawHeight + ",surplusHeight = " + surplusHeight
                            + ",drawHeight = " + drawHeight);
                    sealInfo.setPage((page+1));
                } else if (drawHeight == 0) {
                    page = signTypeFirst;
                    drawHeight = mPageHeights.get(page);
                    float dy = 0;
                    if (page == mCurShowPosition) {
                        if ((tY + curSealHeight) > drawHeight) {
                            dy = (drawHeight - curSealHeight);
                            t.setTranslationY(dy);
                        } else {
                            dy = tY;
                        }
                    } else {
                        float dif = pageDrawHeight - mDocParentHeight;
                        dy = (drawHeight - dif) - (mDocParentHeight - tY);
                    }
                    targetYRate = div(Math.abs(dy + emptyH),drawHeight);
                    LoggerUtil.i(TAG, "updateLocationView 移动后的信息：emptyH = " + emptyH + ",OffsetY = " + oY + ",tY = " + tY +
                            ",targetYRate = " + targetYRate + ",page = " + page + ",beforeDrawPageH = " + pageDrawHeight + ",surplusHeight = " + surplusHeight
                            + ",drawHeight = " + drawHeight);
                    sealInfo.setPage((page+1));
                } else {
//                    当前盖章所需要页签的高度
                    float dy = 0;
                    float surplusY = Math.abs(drawHeight - ((pageDrawHeight == tY ? drawHeight : pageDrawHeight) - tY));
                    dy = Math.abs(surplusY + emptyH);
                    targetYRate = div(dy,drawHeight);
                    LoggerUtil.i(TAG, "updateLocationView 移动后的信息：emptyH = " + emptyH + ",OffsetY = " + oY + ",tY = " + tY
                            + ",targetYRate = " + targetYRate + ",page = " + page + ",beforeDrawPageH = " + pageDrawHeight + ",surplusHeight = " + surplusHeight
                            + ",drawHeight = " + drawHeight);
                    sealInfo.setPage((page+1));
                }
            }

            // The x ratio is translationX over the screen width, for example 540 on 1080 px gives
            // 0.5.
            sealInfo.setOrdinate_y(targetYRate);
            String ss = div(t.getTranslationX(),mScWidth);
            sealInfo.setAbscissa_x(ss);
            LoggerUtil.i(TAG, "updateLocationView 移动最最后的信息：emptyH = " + emptyH + ",OffsetY = " + oY + ",tY = " + tY
                    + ",targetYRate = " + targetYRate + ",xy = " + sealInfo.getAbscissa_x() + ",surplusHeight = " + surplusHeight);

//            update 骑缝章部分
            if(sealInfo.getType() == SealType.areGap || sealInfo.getType() == SealType.sealGapTemp || sealInfo.getType() == SealType.sealGapHand){
//                清理
                sealInfo.setAbscissa_x("0.00");
                Iterator<SealBaseView> it = hasDrawList.iterator();
                while (it.hasNext()) {
                    SealBaseView lt = it.next();
                    LoggerUtil.i(TAG, "updateLocationView 删除骑缝章：tag = " + lt.getSealInfo().getSignTag()
                            + ",type = " + sealInfo.getType());
                    if (lt.getSealInfo().getSignTag().equals(sealInfo.getSignTag())) {
                        it.remove();
                        mSealContentLayout.removeView(lt);
                        mGapContentLayout.removeView(lt);
                    }
                }

                float oh = mPageHeights.get(mCurShowPosition);
                float oby = Math.abs(Float.parseFloat(targetYRate)) * oh;
                float h = oby - emptyH;
                int obx = sealInfo.getType() == SealType.areGap ? (mScWidth - mAreGapWidth) : 0;

                // The first branch subtracts the name strip and the second doesn't: ratio 0.5, a
                // 1200 px page, oY 300 and a 60 px strip give 240 and 300.
                float ty = surplusHeight - h > 0 ? (h - oY) : (0 - (oY - Math.abs(Float.parseFloat(targetYRate)) * mPageHeights.get(mCurShowPosition)));
                LoggerUtil.i(TAG, "updateLocationView 当前页骑缝章onSignSeal： ty = " + ty +
                        " ,sealSignType = " + sealInfo.getType() + ", page = " + mCurShowPosition);
                hasDrawList.add(t);
                t.setTranslationY(ty);
                t.setTranslationX(obx);

                // Signed seals go on the gap layer and others on the main layer, for t and for
                // every copy.
                if (sealInfo.isSign()) {
                    mGapContentLayout.addView(t);
                } else {
                    //操作的骑缝章放到签章层
                    mSealContentLayout.addView(t);
                }

                mAreDrawPageMap.put(mCurShowPosition, true);

                int i1 = mCurShowPosition - 1;
                float beforePageH=0;
                // Earlier pages repeat onSignSeal's upward stacking, with each copy also shifted
                // up by the name strip.
                while (i1 >= 0) {
                    mAreDrawPageMap.put(i1, true);
                    SealBaseView mBaseView = new SealBaseView(mContext, sealInfo);
                    mBaseView.setDragViewListener(this);
                    mBaseView.setParentHeight(mDocParentHeight);
                    float t_y = 0 - oY - beforePageH - (mPageHeights.get(i1) - (Math.abs(Float.parseFloat(targetYRate)) * mPageHeights.get(i1))) - emptyH;
                    beforePageH+=mPageHeights.get(i1);
                    if (sealInfo.isSign()) {
                        mGapContentLayout.addView(mBaseView);
                    } else {
                        //操作的骑缝章放到签章层
                        mSealContentLayout.addView(mBaseView);
                    }
                    hasDrawList.add(mBaseView);
                    mBaseView.setTranslationY(t_y);
                    mBaseView.setTranslationX(obx);
                    LoggerUtil.i(TAG, "updateLocationView 当前页之前骑缝章onSignSeal： ty = " + t_y +
                            " ,sealSignType = " + sealInfo.getType() + ", page = " + i1);
                    i1--;
                }

                i1 = mCurShowPosition + 1;
                beforePageH=0;
                // Later pages start below the visible remainder, with each copy also shifted up by
                // the name strip.
                while (i1 < pageS) {
                    mAreDrawPageMap.put(i1, true);
                    SealBaseView mBaseView = new SealBaseView(mContext, sealInfo);
                    mBaseView.setDragViewListener(this);
                    mBaseView.setParentHeight(mDocParentHeight);
                    float t_y = surplusHeight + beforePageH + (Math.abs(Float.parseFloat(targetYRate)) * mPageHeights.get(i1));
                    t_y-=emptyH;
                    LoggerUtil.i(TAG, "updateLocationView 当前页之后骑缝章onSignSeal： ty = " + t_y +
                            " ,surplusHeight = " + surplusHeight + ", beforePageHeight = "
                            + beforePageH + ",page = " + i1 + ",emptyH = " + emptyH + ",targetYRate = " + targetYRate + ",pageH = " + mPageHeights.get(i1));
                    beforePageH+=mPageHeights.get(i1);
                    if (sealInfo.isSign()) {
                        mGapContentLayout.addView(mBaseView);
                    } else {
                        //操作的骑缝章放到签章层
                        mSealContentLayout.addView(mBaseView);
                    }
                    hasDrawList.add(mBaseView);
                    mBaseView.setTranslationY(t_y);
                    mBaseView.setTranslationX(obx);
                    i1++;
                }
            }
        }
    }

    @Override
    public void onDealView(SealBaseView t) {
        // Delete requests from a seal view always go through a confirmation popup first.
        confirmDeleteDrag(t);
    }

    /**
     * 取消删除，恢复骑缝章的显示状态
     * @param t
     * @param customMessagePopup
     */
    void cancelDelete(SealBaseView t, CustomMessagePopup customMessagePopup) {
        // For an areGap seal, every view sharing its tag is asked to restore its display state
        // before the popup closes.
        if(t.getSealInfo().getType() == SealType.areGap){
            String tag=t.getSealInfo().getSignTag();
            for (SealBaseView view:hasDrawList) {
                if(view.getSealInfo().getSignTag().equals(tag)){
                    view.repeatShowStatus();
                }
            }
        }
        customMessagePopup.dismiss();
    }

    /**
     * Removes every placed view sharing the seal's tag, so all page copies of a gap seal go
     * together. If the seal was signing, the required area it linked to is unmarked, which makes
     * that area available to onSignSeal again.
     */
    private void delSealBaseView(SealBaseView t){
        Iterator<SealBaseView> iterator = hasDrawList.iterator();
        SealInfo sealInfo=null;
        while (iterator.hasNext()){
            SealBaseView next = iterator.next();
            if ((t.getSealInfo().getSignTag()).equals(next.getSealInfo().getSignTag())) {
                iterator.remove();
                mGapContentLayout.removeView(next);
                // Each matching view is removed from both layers, because a seal may sit on either
                // one.
                mSealContentLayout.removeView(next);
                sealInfo=next.getSealInfo();
            }
        }
        //需要删除的是否骑缝章 + 是否需要签署 还原刚才修改的状态
        if(sealInfo !=null && t.mSealInfo.isSign()){
            for (SealInfo info:needDrawList) {
                if(info.getSignTag().equals(sealInfo.getLinkSignTag())){
                    info.setHasSign(false);
                    break;
                }
            }
        }
    }

    /**
     * Confirm runs confirmDelete and cancel runs cancelDelete; tapping outside also closes the
     * popup.
     */
    private void confirmDeleteDrag(SealBaseView t){
        CustomMessagePopup customMessagePopup = new CustomMessagePopup(mContext, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                , mContext.getString(R.string.common_remind), mContext.getString(R.string.seal_del_confirm));
        customMessagePopup.setPopupGravity(Gravity.CENTER);
        customMessagePopup.setCancelContent(mContext.getString(R.string.cancel));
        customMessagePopup.setCancelColor(com.dalrivia.module.ibase.R.color.c_666666);
        customMessagePopup.setConfirmColor(com.dalrivia.module.ibase.R.color.c_006EDC);
        customMessagePopup.setConfirmContent(mContext.getString(R.string.common_del));
        customMessagePopup.setOutSideDismiss(true);
        customMessagePopup.setCustomMessageClick(v -> confirmDelete(t, customMessagePopup, v));
        customMessagePopup.setCustomMessageCancelClick(() -> cancelDelete(t, customMessagePopup));
        customMessagePopup.showPopupWindow();
    }


    void confirmDelete(SealBaseView t, CustomMessagePopup customMessagePopup, View view) {
        delSealBaseView(t);
        customMessagePopup.dismiss();
    }

    /**
     * Finds the page whose span [start, start + height) holds mOffsetY by keeping a running sum:
     * heights [1000, 1200] and offset 1300 give 1. An offset past every page, or an empty page
     * list, gives 0.
     */
    private int getFirstVisibleItemPosition() {
        int pageHeightTotal = 0;
        int i = 0;
        int pageTotal = mPageHeights.size();
        for (i = 0; i < pageTotal; i++) {
            if (mOffsetY >= pageHeightTotal && mOffsetY < (mPageHeights.get(i) + pageHeightTotal)) {
                return i;
            }
            pageHeightTotal += mPageHeights.get(i);
        }
        return 0;
    }

    public List<ContractPageBean> getDocPageData() {
        return docPageData;
    }

    public void setSealCanvasListener(SealCanvasListener sealCanvasListener) {
        this.mSealCanvasListener = sealCanvasListener;
    }

    public SealCanvasListener getSealCanvasListener() {
        return mSealCanvasListener;
    }

    /**
     * Uses the system display metrics, so both values describe the whole display, not this view.
     */
    public int getScreenHeight(){
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
    /**
     * 是否可以加载更多
     *
     * @param b
     */
    private void setCanLoadMore(boolean b) {
        if (null != mNestedScrollView) {
            mNestedScrollView.setCanLoadMore(b);
        }
    }

    /**
     * Number of pages loaded so far, not the total passed as paging.
     */
    public int pageCount(){
        return mPageHeights.size();
    }


    /**
     * Returns {width, height} in pixels for the seal type; types not listed, such as sealGapHand
     * and areSignGap, get {0, 0}.
     */
    private int[] getSealHeight(SealType type) {
        int seaH[] = new int[2];
        if (type == SealType.sealDate || type == SealType.areDate) {
            seaH[0] = mAreTimeWidth;
            seaH[1] = mAreTimeHeight;
        } else if (type == SealType.areGap) {
            seaH[0] = mAreGapWidth;
            seaH[1] = mAreGapHeight;
        } else if (type == SealType.areName || type == SealType.sealTemp || type == SealType.sealHand || type == SealType.sealGapTemp) {
            seaH[0] = mAreContentWidth;
            seaH[1] = mAreContentHeight;
        }
        return seaH;
    }

    /**
     * Non-gap seals on one 1-based page, in input order.
     */
    private List<SealInfo> getPageSealInfoByIndex(List<SealInfo> pageSealInfo, int index) {
        List<SealInfo> curAreSeals = new ArrayList<SealInfo>();
        for (int i = 0, infoSize = pageSealInfo.size(); i < infoSize; i++) {
            SealInfo sealInfo = pageSealInfo.get(i);
            boolean  isGap = sealInfo.getType() == SealType.areGap || sealInfo.getType() == SealType.areSignGap
                    || sealInfo.getType() == SealType.sealGapTemp || sealInfo.getType() == SealType.sealGapHand;
            if (sealInfo.getPage() == index && !isGap) {
                curAreSeals.add(sealInfo);
            }
        }
        return curAreSeals;
    }

    /**
     * All gap-type seals, whatever their page, in input order.
     */
    private List<SealInfo> getPageSealInfoGap(List<SealInfo> pageSealInfo) {
        List<SealInfo> curAreGap = new ArrayList<SealInfo>();
        for (int i = 0, infoSize = pageSealInfo.size(); i < infoSize; i++) {
            SealInfo sealInfo = pageSealInfo.get(i);
            boolean  isGap = sealInfo.getType() == SealType.areGap || sealInfo.getType() == SealType.areSignGap
                    || sealInfo.getType() == SealType.sealGapTemp || sealInfo.getType() == SealType.sealGapHand;
            if (isGap) {
                curAreGap.add(sealInfo);
            }
        }
        return curAreGap;
    }

    /**
     * True while the gap panel is visible, which is the state in which onAddSeal and onSignSeal
     * switch to gap handling.
     */
    public boolean isShowGpaLayout(){
        return (mGapShowLayout.getVisibility()== View.VISIBLE);
    }
}
