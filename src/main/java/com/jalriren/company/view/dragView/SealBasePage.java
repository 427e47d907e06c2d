/*
 * Shows a document as stacked page images in a NestedScrollView and manages the seal, signature,
 * date and gap views placed over it. setPageData adds one image frame per page; each
 * PageImageTarget records its page height in pageHeights, and the last one to finish restores
 * saved seals through setSealAreData. Positions are kept as rate strings, unitPrice for x over
 * screen width and totalPrice for y over page height, plus a 1-based page number in index.
 * addSeal, autoSignAll and onSealClick turn these into translations using scrollY, currentPage and
 * pageHeights, which ScrollStateListener keeps current. commitSeals converts them back and reports
 * through canvasListener.
 */
package com.jalriren.company.view.dragView;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.aries.ui.view.radius.RadiusFrameLayout;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.dalrivia.module.ibase.BaseApplication;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.jalriren.company.R;
import com.jalriren.company.view.SealHelper;
import com.jalriren.company.view.dragView.scrollview.NestedScrollView;
import com.jalriren.company.view.dragView.scrollview.SealCanvasListener;
import com.belratro.common.base.ygdoc.DocPageBean;
import com.belratro.common.listener.LoadingListener;
import com.belratro.common.update.view.CustomMessagePopup;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.TreeSet;

import top.zibin.luban.Luban;

/**
 * Implements DragViewListener: each SealBaseView made here registers this page, so delete requests
 * arrive at onSealDelete and onSealClick recomputes the view's page and rates.
 */
public class SealBasePage extends LinearLayout implements DragViewListener {

    /**
     * Zero also marks docParentHeight as not yet measured, and it is the page
     * getFirstVisibleItemPosition returns when scrollY lies outside every page.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * When true and needSignList is empty, commitSeals accepts whatever is drawn as long as one
     * entry is a signature or seal type. It also sends restored gap views to placeFrame and gates
     * the open-panel button.
     */
    public boolean freeSign; //是否为印章页
    /**
     * In preview, PageImageTarget neither restores saved seals nor shows the open-panel button.
     */
    public boolean preView;
    public SealCanvasListener canvasListener;
    /**
     * The constructor overwrites all seven size fields from SealHelper. onSealClick sizes moved
     * seals with them, gapWidth puts areGap at the right edge, and marginX clamps x so a seal's
     * right edge stays on screen.
     */
    public int emptyHeight = DEFAULT_VALUE; //空的间隔
    public int signHeight = DEFAULT_VALUE; //签字的高
    public int marginX = DEFAULT_VALUE; //签字的宽
    public int dateWidth = DEFAULT_VALUE; //日期的宽
    public int dateHeight = DEFAULT_VALUE; //日期的高
    public int gapWidth = DEFAULT_VALUE; //骑缝章的宽
    public int gapHeight = DEFAULT_VALUE; //骑缝章的高
    /**
     * Total page count from setPageData, compared with pageHeights.size() to switch load-more.
     */
    public int initialPageCount = 0;
    public final Random random = new Random();
    /**
     * Vertical scroll offset in px, set by ScrollStateListener; all placement code derives the
     * hidden part of currentPage from it.
     */
    public int scrollY = DEFAULT_VALUE;  //y轴的滚动
    /**
     * 0-based page containing scrollY, refreshed only when the scroll state reports 0. Placement
     * code indexes pageHeights with it, so it must stay below pageHeights.size().
     */
    public int currentPage = 0;      //第几页
    /**
     * Only the keys matter. setSealAreData skips every page already present, and every gap
     * placement marks all pages, so saved seals are not drawn there again.
     */
    public final HashMap<Integer, Boolean> loadedPages = new HashMap<>();
    /**
     * Placeholders to fill. placed marks one as used, index is its 1-based page, and its sealName
     * becomes the remark of the seal that fills it.
     */
    public final ArrayList<SealInfo> needSignList = new ArrayList<>();//需要签字的集合
    /**
     * Every seal view on pageLayout or placeFrame, including one view per page for each gap seal;
     * those copies share sealName, which onSealClick and getDrawnSeals group by.
     */
    public final ArrayList<SealBaseView> sealViews = new ArrayList<>(); //全部印章views的集合
    /**
     * Height in px of each sized page image, appended as its bitmap arrives; the sum of the
     * heights before page i is that page's top in scroll coordinates.
     */
    public final ArrayList<Integer> pageHeights = new ArrayList<>();
    /**
     * pageLayout's measured height, filled in by LayoutHeightListener; 0 until the first layout
     * pass.
     */
    public int docParentHeight = 0;//文档父类的高度
    /**
     * Pages from every setPageData call, appended in order; PageImageTarget compares its size with
     * pageHeights to detect that all images are in.
     */
    public final ArrayList<DocPageBean> docPages = new ArrayList<>();
    public final Context context;
    public final FrameLayout pageLayout;//文档根布局
    public final NestedScrollView scrollView; //自定义的滑动
    public final LinearLayout sealDataLayout; //文档内容Layout
    public final RadiusFrameLayout openPlaceLayout; //展开印章和签字栏目的按钮
    public final LinearLayout placeLayout; //展示印章和签字的栏目
    public final FrameLayout placeFrame; //一键落章的印章放置的布局
    public final FrameLayout placeOverFrame; //隐藏展示印章和签字的栏目
    /**
     * Both come from the system display metrics, so they describe the whole display rather than
     * this view; x rates are fractions of this width.
     */
    public final int screenWidth; //屏幕宽度
    public final int screenHeight; //屏幕高度

    public SealBasePage(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(context, R.layout.view_cpy_seal_page, this);
        pageLayout = findViewById(R.id.fl_layout);
        scrollView = findViewById(R.id.slLayout);
        sealDataLayout = findViewById(R.id.sealDataLayout);
        openPlaceLayout = findViewById(R.id.flOpenPlace);
        placeLayout = findViewById(R.id.layoutPlace);
        placeFrame = findViewById(R.id.flPlace);
        placeOverFrame = findViewById(R.id.flPlaceOver);
        screenWidth = getScreenWidth();
        screenHeight = getScreenHeight();
        emptyHeight = SealHelper.getInstance(context).marginPx;
        marginX = SealHelper.getInstance(context).sealWidth;
        signHeight = SealHelper.getInstance(context).radiusPx;
        dateWidth = SealHelper.getInstance(context).sealTopOffset;
        dateHeight = SealHelper.getInstance(context).sealHeight;
        gapWidth = SealHelper.getInstance(context).bannerWidth;
        gapHeight = SealHelper.getInstance(context).bannerHeight;

        // The scroll, hide-panel and show-panel handlers all hold this page and change its fields
        // directly.
        scrollView.setNestedScrollState(new ScrollStateListener(this));
        placeOverFrame.setOnClickListener(new HidePlaceClickListener(this));
        openPlaceLayout.setOnClickListener(new ShowPlaceClickListener(this));

        if (docParentHeight == DEFAULT_VALUE) {
            // docParentHeight is still 0 here, so the listener is always added; it fills the value
            // in once pageLayout is measured.
            pageLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutHeightListener(this));
        }
    }

    /**
     * Static bridges such as this one and firstVisibleIndex let the helper classes reach private
     * methods of this page.
     */
    public static void applyCanLoadMore(SealBasePage page, boolean canLoadMore) {
        page.setCanLoadMore(canLoadMore);
    }

    /**
     * Compresses the page image with Luban into the app's external Pictures folder under
     * /Luban/image/, creating the folder if missing; CompressCallback then shows the url with
     * Glide. If setting up or launching throws, the url is shown with Glide at once, unless the
     * Activity is finishing.
     */
    public static void compressAndLoad(SealBasePage page, String imageUrl, ImageView imageView) {
        try {
            Luban.Builder builder = Luban.with(page.context);
            builder.load(imageUrl);

            String outPath = page.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/Luban/image/";
            File file = new File(outPath);
            if (!file.exists()) {
                //noinspection ResultOfMethodCallIgnored
                file.mkdirs();
            }
            builder.mTargetDir = outPath;
            builder.mCompressListener = new CompressCallback(page, imageUrl, imageView);
            builder.launch();
        } catch (Exception e) {
            try {
                // Fallback path: the cast needs an Activity context, and any failure here is only
                // printed.
                if (!((Activity) page.context).isFinishing()) {
                    Glide.with(page.context).load(imageUrl).into(imageView);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static int firstVisibleIndex(SealBasePage page) {
        return page.getFirstVisibleItemPosition();
    }

    /**
     * Divides cX by mScWidth to 4 decimals with HALF_DOWN and returns the float's text with at
     * most 4 decimals: (120, 1080) gives "0.1111" and (540, 1080) gives "0.5". Any exception, such
     * as mScWidth 0, returns "0.0", the value set before the division.
     */
    public static String formatRate(final float cX, final float mScWidth) {
        float value = 0;
        try {
            BigDecimal bigDecimal1 = new BigDecimal(cX);
            BigDecimal bigDecimal2 = new BigDecimal(mScWidth);
            value = bigDecimal1.divide(bigDecimal2, 4, RoundingMode.HALF_DOWN).floatValue();
            String floatStr = String.valueOf(value);
            String floatStrAs = "";
            if (floatStr.contains(".")) {
                floatStrAs = floatStr.substring(floatStr.indexOf(".") + 1);
            }
            if (floatStr.contains(".")) {
                //小数最多保留4位
                floatStr = floatStr.substring(0, floatStr.indexOf(".") + Math.min(floatStrAs.length(), 4) + 1);
            }
            return TextUtils.isEmpty(floatStr) ? value + "" : floatStr + "";
        } catch (Exception e) {
            return value + "";
        }
    }

    /**
     * Keeps, in input order, the entries of the four gap types (areGap, areSignGap, sealGapTemp,
     * sealGapHand); the input list is left as is.
     */
    public static ArrayList<SealInfo> filterGapSeals(List<SealInfo> drawnSeals) {
        ArrayList<SealInfo> gapSeals = new ArrayList<>();
        for (SealInfo sealInfo : drawnSeals) {
            // 检查当前印章是否是骑缝章或骑缝签
            if (sealInfo.type == SealType.areGap
                    || sealInfo.type == SealType.areSignGap
                    || sealInfo.type == SealType.sealGapTemp
                    || sealInfo.type == SealType.sealGapHand
            ) {
                gapSeals.add(sealInfo);
            }
        }
        return gapSeals;
    }

    /**
     * 得到第一个可见的页
     */
    private int getFirstVisibleItemPosition() {
        // Walks the pages, adding up heights, and returns the first page whose range [top, top +
        // height) holds scrollY: heights 1500, 1500 with scrollY 1600 give 1. An empty list or a
        // scrollY past the end gives 0.
        int size = pageHeights.size();
        int cumulativeHeight = 0;
        for (int i = 0; i < size; i++) {
            if (scrollY >= cumulativeHeight && scrollY < pageHeights.get(i) + cumulativeHeight) {
                return i;
            }
            cumulativeHeight += pageHeights.get(i);
        }
        return DEFAULT_VALUE;
    }

    /**
     * sealName links a seal with its per-page gap copies; onSealClick, getDrawnSeals and
     * commitSeals group views by it.
     */
    private String getRandom() {
        // 生成一个0到9999998之间的随机整数并转换为字符串
        return String.valueOf(random.nextInt(9999999));
    }

    private void setCanLoadMore(boolean canLoadMore) {
        if (scrollView != null) {
            scrollView.setCanLoadMore(canLoadMore);
        }
    }

    //删除印章前的确认弹窗
    @Override
    public final void onSealDelete(SealBaseView view) {
        // Only asks for confirmation. Both buttons get a SealDeleteListener holding this page, the
        // view and the popup, and any removal happens there.
        CustomMessagePopup popup = new CustomMessagePopup(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                context.getString(com.garrerix.iresource.R.string.common_remind),
                context.getString(com.garrerix.iresource.R.string.seal_del_confirm));
        popup.setPopupGravity(Gravity.CENTER);
        popup.setCancelContent(context.getString(com.garrerix.iresource.R.string.cancel));
        popup.setCancelColor(com.dalrivia.module.ibase.R.color.c_666666);
        popup.setConfirmColor(com.garrerix.iresource.R.color.theme_006EDC);
        popup.setConfirmContent(context.getString(com.garrerix.iresource.R.string.common_del));
        popup.setOutSideDismiss(true);
        popup.setCustomMessageClick(new SealDeleteListener(this, view, popup));
        popup.setCustomMessageCancelClick(new SealDeleteListener(this, view, popup));
        popup.showPopupWindow();
    }

    //拖动结束后重新计算印章所在的页和比例
    @Override
    public final void onSealClick(SealBaseView source) {
        // Recomputes where source lies in the document after it moves: the page it sits on (index,
        // 1-based), its y rate in totalPrice and its x rate in unitPrice. Nothing happens if
        // currentPage has no height yet. Gap types are then removed everywhere and redrawn once
        // per page.
        if (currentPage < pageHeights.size()) {
            int size = pageHeights.size(); //总页数
            int curPageH = pageHeights.get(currentPage); //当前一页的高度
            int beforePageH = 0; //当前页之前的总高度
            float surplusHeight = 0.0F; //当前页在屏幕上剩余的高度
            float curOffsetY = 0.0F; //当前页已经划出的高度
            int drawPage = 0;
            for (int j = 0; j < size; j++) {
                if (j < currentPage) {
                    beforePageH += pageHeights.get(j);
                }
                if (j != currentPage) {
                    continue;
                }
                drawPage = currentPage;
                // surplusHeight is how much of the current page shows below the viewport top, and
                // curOffsetY is how much is scrolled above it. Heights 1500, 1500, 1500 with
                // scrollY 1600 and currentPage 1 give surplusHeight 1400 and curOffsetY 100.
                surplusHeight = beforePageH + curPageH - scrollY;
                curOffsetY = curPageH - surplusHeight;
                if (surplusHeight < screenHeight) { //如果当前页还没绘制完
                    float visibleHeight = surplusHeight;
                    int lastPage = currentPage;
                    // The loop stops at the last index, so drawPage ends as size - 1 whenever the
                    // current page's remainder is shorter than the screen; otherwise it stays
                    // currentPage.
                    for (drawPage = j + 1; drawPage < size; drawPage++) {
                        if (drawPage == size - 1) {
                            break; //已经是最后一页了
                        }
                        if (pageHeights.get(drawPage) + visibleHeight < screenHeight) {
                            visibleHeight += pageHeights.get(drawPage);
                        } else {
                            lastPage = drawPage;
                        }
                    }
                    if (drawPage >= size) {
                        drawPage = lastPage;
                    }
                }
                break;
            }

            SealInfo sealInfo = source.getSealInfo(); //当前印章自带的信息
            // Translations are in the frame that ScrollStateListener shifts on scroll, so
            // curOffsetY + tY is the seal's y inside the current page.
            float tY = source.getTranslationY(); //移动y
            SealType type = sealInfo.type;
            int[] wh = new int[2]; //印章宽高
            // Seal size for the fit test, chosen by type; sealGapHand and areSignGap match no
            // branch and keep 0 × 0.
            if (type == SealType.sealDate || type == SealType.areDate) {
                wh[0] = dateWidth;
                wh[1] = dateHeight;
            } else if (type == SealType.areGap) {
                wh[0] = gapWidth;
                wh[1] = gapHeight;
            } else if (type == SealType.areName
                    || type == SealType.sealTemp
                    || type == SealType.sealHand
                    || type == SealType.sealGapTemp) {
                wh[0] = marginX;
                wh[1] = signHeight;
            }
            //全国地址对应的签字不计入空白间隔
            int empH = sealInfo.fixedPosition ? 0 : emptyHeight;
            String targetYRate;
            // Fit case: with curOffsetY 100, tY 400, empH 20 and a 1500 px page, the rate is 520 /
            // 1500 → "0.3467" on the current page.
            if (wh[1] + empH + tY <= surplusHeight) {
                //落点在当前页并且当前页剩余高度足够
                targetYRate = formatRate(Math.abs(curOffsetY + tY + empH), curPageH);
                LoggerUtil.i("SealBasePage", "updateLocationView 移动后的信息：emptyH = " + empH
                        + ",curOffsetY = " + curOffsetY + ",tY = " + tY + ",emptyH = " + empH
                        + ",targetYRate = " + targetYRate + ",page = " + currentPage);
                sealInfo.index = currentPage + 1;
            } else {
                int pageDif = drawPage - currentPage;
                // Does not fit: sealH is the date or signature height, plus emptyHeight outside
                // free signing, and the loop walks page bottoms from the viewport top until the
                // seal's bottom lies within one.
                int sealH = (type == SealType.areDate || type == SealType.sealDate) ? dateHeight : signHeight;
                if (!freeSign) {
                    sealH += emptyHeight;
                }
                float beforeDrawPageH = surplusHeight;
                int targetPage = 0;
                int drawHeight = 0;
                for (int i = 0; i < pageDif; i++) {
                    LoggerUtil.i("SealBasePage", "updateLocationView 移动后的信息边界前：empH = " + empH
                            + ",OffsetY = " + curOffsetY + ",tY = " + tY
                            + ",targetYRate = 0.0,page = 0,beforeDrawPageH = " + beforeDrawPageH
                            + ",curSealHeight = " + sealH + ",signBeforeH = " + beforeDrawPageH
                            + ",mDocParentHeight = " + docParentHeight);
                    float sealHeight = sealH;
                    float sealBottom = tY + sealHeight;
                    // beforeDrawPageH is the bottom of page currentPage + i measured from the
                    // viewport top; it grows by one page height per round.
                    if (beforeDrawPageH >= sealBottom) {
                        targetPage = currentPage + i;
                        drawHeight = pageHeights.get(targetPage);
                        break;
                    }
                    float sealDif = sealBottom - beforeDrawPageH;
                    LoggerUtil.i("SealBasePage", "updateLocationView 移动 边界：tY = " + tY
                            + ",curSealHeight = " + sealH + ",sealDif = " + sealDif + ",pageDif = " + pageDif
                            + ",i = " + i + ",beforeDrawPageH = " + beforeDrawPageH);
                    float halfSeal = 1.0F * sealHeight / 2.0F;
                    // The overhang past that bottom decides the page. With bottom 1400 and sealH
                    // 200, tY 1300 overhangs by 100 (exactly half) and moves up to 1200 on this
                    // page. tY 1350 overhangs by 150 and moves to 1400, the top of the next page.
                    if (sealDif <= halfSeal) {
                        //超出不到一半，整个印章落在当前页
                        tY -= sealDif;
                        targetPage = currentPage + i;
                        drawHeight = pageHeights.get(targetPage);
                        source.setTranslationY(tY);
                        break;
                    }
                    if (sealDif > halfSeal && sealDif < sealHeight) {
                        //超出一半以上，落到下一页
                        tY = sealBottom - sealDif;
                        targetPage = currentPage + i + 1;
                        drawHeight = pageHeights.get(targetPage);
                        source.setTranslationY(tY);
                        break;
                    }
                    beforeDrawPageH += pageHeights.get(currentPage + i + 1); //使用下一页的高
                }
                // pageY, the seal's y inside its target page, is chosen case by case. It is pinned
                // to the page bottom when the seal reaches past docParentHeight. It is taken from
                // the current page when the seal ends above or at surplusHeight. Otherwise it is
                // measured from the target page's top.
                float sealBottom = sealH + tY;
                float pageY;
                if (sealBottom >= docParentHeight) {
                    drawHeight = pageHeights.get(drawPage);
                    float parentHeight = docParentHeight;
                    if (beforeDrawPageH > parentHeight) {
                        pageY = drawHeight - (beforeDrawPageH - parentHeight) - (parentHeight - tY);
                    } else {
                        pageY = drawHeight - sealH;
                    }
                } else if (sealBottom < surplusHeight) {
                    // Ends above the current page's visible bottom: pageY equals curOffsetY + tY,
                    // and drawPage becomes the loop's target, which is 0 if the loop never set
                    // one.
                    pageY = pageHeights.get(currentPage) - surplusHeight + tY;
                    drawPage = targetPage;
                } else if (sealBottom == surplusHeight) {
                    pageY = pageHeights.get(currentPage) - sealH;
                    drawPage = targetPage;
                } else if (drawHeight == 0) {
                    drawHeight = pageHeights.get(drawPage);
                    // On the same page, a seal that would pass the page bottom gets pageY =
                    // drawHeight - sealH, and that value is also set as its translationY.
                    if (drawPage == currentPage) {
                        if (sealBottom > drawHeight) {
                            pageY = drawHeight - sealH;
                            source.setTranslationY(pageY);
                        } else {
                            pageY = tY;
                        }
                    } else {
                        float parentHeight = docParentHeight;
                        pageY = drawHeight - (beforeDrawPageH - parentHeight) - (parentHeight - tY);
                    }
                } else {
                    // With a target page set by the loop, pageY = |tY - (beforeDrawPageH -
                    // drawHeight)|, the distance from that page's top. It is 0 when the seal was
                    // moved onto the next page's top. E.g. bottom 1400, height 1500 and tY 1200
                    // give 1300.
                    float pageHeight = drawHeight;
                    pageY = Math.abs(pageHeight - (beforeDrawPageH == tY ? pageHeight : beforeDrawPageH - tY));
                    drawPage = targetPage;
                }
                // The spacing empH is added to pageY before dividing by the target page's height.
                targetYRate = formatRate(Math.abs(pageY + empH), drawHeight);
                LoggerUtil.i("SealBasePage", "updateLocationView 移动后的信息：emptyH = " + empH
                        + ",OffsetY = " + curOffsetY + ",tY = " + tY + ",targetYRate = " + targetYRate
                        + ",page = " + drawPage + ",beforeDrawPageH = " + beforeDrawPageH
                        + ",surplusHeight = " + surplusHeight + ",drawHeight = " + drawHeight);
                sealInfo.index = drawPage + 1;
            }
            sealInfo.totalPrice = targetYRate;
            // The x rate is the left edge over screen width: translationX 540 on a 1080 screen
            // gives "0.5".
            sealInfo.unitPrice = formatRate(source.getTranslationX(), screenWidth);
            LoggerUtil.i("SealBasePage", "updateLocationView 移动最最后的信息：emptyH = " + empH
                    + ",OffsetY = " + curOffsetY + ",tY = " + tY + ",targetYRate = " + targetYRate
                    + ",xy = " + sealInfo.getUnitPrice() + ",surplusHeight = " + surplusHeight);
            // Only areGap, sealGapTemp and sealGapHand go on to the redraw below; every other type
            // keeps its single view and the rates just set.
            if (sealInfo.type != SealType.areGap
                    && sealInfo.type != SealType.sealGapTemp
                    && sealInfo.type != SealType.sealGapHand) {
                return;
            }
            //骑缝章：先删除旧的，再在每一页重新绘制
            sealInfo.unitPrice = "0.00";
            // All views sharing the sealName, source included, leave sealViews and both
            // containers. removeView does nothing on a container that does not hold the view, so
            // calling both covers either parent.
            Iterator<SealBaseView> iterator = sealViews.iterator();
            while (iterator.hasNext()) {
                SealBaseView gap = iterator.next();
                LoggerUtil.i("SealBasePage", "updateLocationView 删除骑缝章：tag = "
                        + gap.getSealInfo().getSealName() + ",type = " + sealInfo.type);
                if (gap.getSealInfo().getSealName().equals(sealInfo.getSealName())) {
                    iterator.remove();
                    pageLayout.removeView(gap);
                    placeFrame.removeView(gap);
                }
            }
            float pageHeight = pageHeights.get(currentPage);
            // sealY is the seal's y in the current page, taken from the rate just computed;
            // sealTop removes the spacing again.
            float sealY = Math.abs(Float.parseFloat(targetYRate)) * pageHeight;
            float emptyH = empH;
            float sealTop = sealY - emptyH;
            // areGap sits on the right edge, e.g. 1080 - 120 = 960 for a 120 px gap width; the
            // other two gap types sit at x 0.
            float gapX = sealInfo.type == SealType.areGap ? screenWidth - gapWidth : 0.0F;
            float ty;
            // Same current-page test as addSeal: a top still within the visible remainder is
            // offset by curOffsetY; otherwise the rate position is used without the spacing.
            if (surplusHeight - sealTop > 0.0F) {
                //落章在当前页
                ty = sealTop - curOffsetY;
            } else {
                float curHeight = pageHeights.get(currentPage);
                ty = 0.0F - (curOffsetY - Math.abs(Float.parseFloat(targetYRate)) * curHeight);
            }
            LoggerUtil.i("SealBasePage", "updateLocationView 当前页骑缝章onSignSeal： ty = " + ty
                    + " ,sealSignType = " + sealInfo.type + ", page = " + currentPage);
            // source is re-added after the removal above took it out, to placeFrame for preset
            // seals and to pageLayout otherwise.
            sealViews.add(source);
            source.setTranslationY(ty);
            source.setTranslationX(gapX);
            if (sealInfo.preset) {
                placeFrame.addView(source);
            } else {
                pageLayout.addView(source);
            }
            // Every page ends up marked, so a later setSealAreData skips them all.
            loadedPages.put(currentPage, true);
            float heightBefore = 0.0F; //之前页的总高度
            for (int i = currentPage - 1; i >= 0; i--) {
                loadedPages.put(i, true);
                SealBaseView gap = new SealBaseView(context, sealInfo);
                gap.setDragViewListener(this);
                gap.setParentHeight(docParentHeight);
                float height = pageHeights.get(i);
                // Copies above: page i's bottom lies at -curOffsetY - heightBefore, so the copy
                // sits at rate × height below that page's top. E.g. curOffsetY 100, page height
                // 1500 and rate 0.4 give -1000, minus the spacing.
                float gapY = 0.0F - curOffsetY - heightBefore
                        - (height - Math.abs(Float.parseFloat(targetYRate)) * height) - emptyH;
                heightBefore += pageHeights.get(i);
                if (sealInfo.preset) {
                    placeFrame.addView(gap);
                } else {
                    pageLayout.addView(gap);
                }
                sealViews.add(gap);
                gap.setTranslationY(gapY);
                gap.setTranslationX(gapX);
                LoggerUtil.i("SealBasePage", "updateLocationView 当前页之前骑缝章onSignSeal： ty = " + gapY
                        + " ,sealSignType = " + sealInfo.type + ", page = " + i);
            }
            float heightAfter = 0.0F; //之后页的总高度
            for (int i = currentPage + 1; i < size; i++) {
                loadedPages.put(i, true);
                SealBaseView gap = new SealBaseView(context, sealInfo);
                gap.setDragViewListener(this);
                gap.setParentHeight(docParentHeight);
                float height = pageHeights.get(i);
                // Copies below: page i starts at surplusHeight plus the heights of the pages
                // between. Rate 0.4 on the first page below, height 1500, with surplusHeight 1400
                // gives 2000, minus the spacing.
                float gapY = Math.abs(Float.parseFloat(targetYRate)) * height + (surplusHeight + heightAfter) - emptyH;
                LoggerUtil.i("SealBasePage", "updateLocationView 当前页之后骑缝章onSignSeal： ty = " + gapY
                        + " ,surplusHeight = " + surplusHeight + ", beforePageHeight = " + heightAfter
                        + ",page = " + i + ",emptyH = " + empH + ",targetYRate = " + targetYRate
                        + ",pageH = " + pageHeights.get(i));
                heightAfter += pageHeights.get(i);
                if (sealInfo.preset) {
                    placeFrame.addView(gap);
                } else {
                    pageLayout.addView(gap);
                }
                sealViews.add(gap);
                gap.setTranslationY(gapY);
                gap.setTranslationX(gapX);
            }
        }
    }

    public List<DocPageBean> getDocPageData() {
        // Returns the live list held by this page, not a copy.
        return docPages;
    }

    public int getScreenHeight() {
        // Full display height from system resources, not this view's height.
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public SealCanvasListener getSealCanvasListener() {
        return canvasListener;
    }

    /**
     * Recolours the tvSignAre text in every view whose sealName is target: c_999999 when isSign,
     * c_00000000 otherwise. Callers pass a placeholder's sealName, which placement stores in
     * remark, so the matching views are those built from the placeholder itself.
     */
    public final void updateSignTextColor(String target, boolean isSign) {
        final int size = sealViews.size();
        for (int i = 0; i < size; i++) {
            if (sealViews.get(i).getSealInfo().getSealName().equals(target)) {
                TextView textView = sealViews.get(i).findViewById(R.id.tvSignAre);
                if (textView != null) {
                    textView.setTextColor(getResources().getColor(isSign
                            ? com.dalrivia.module.ibase.R.color.c_999999 : com.dalrivia.module.ibase.R.color.c_00000000));
                }
            }
        }
    }

    //加入印章：占位符印章按位置落章，其他印章放到屏幕中间
    public final void addSeal(SealInfo info) {
        // Two paths. A preset seal without fixedPosition is snapped to a placeholder: for gap
        // types with the panel open, to the first unplaced gap placeholder; with the panel closed,
        // to the first matching one from currentPage through drawPage. That path needs pageHeights
        // to hold currentPage, and an empty list throws here. Any other seal starts at a default
        // screen spot, and onSealClick turns that spot into rates.
        if (info.preset && !info.fixedPosition) {
            // A fresh random sealName is set before the view is built, replacing any name info
            // carried.
            info.sealName = getRandom();
            if (placeLayout.getVisibility() == View.VISIBLE) {
                //转换为骑缝类型
                if (info.type == SealType.sealTemp) {
                    info.type = SealType.sealGapTemp;
                } else if (info.type == SealType.sealHand) {
                    info.type = SealType.sealGapHand;
                }
            }
            SealBaseView seal = new SealBaseView(context, info);
            seal.setDragViewListener(this);
            seal.setParentHeight(docParentHeight);
            int size = pageHeights.size(); //总页数
            // Same surplusHeight, curOffsetY and drawPage computation as in onSealClick.
            int curPageH = pageHeights.get(currentPage); //当前一页的高度
            int beforePageH = 0; //当前页之前的总高度
            float surplusHeight = 0.0F; //当前页在屏幕上剩余的高度
            float curOffsetY = 0.0F; //当前页已经划出的高度
            int drawPage = 0;
            for (int j = 0; j < size; j++) {
                if (j < currentPage) {
                    beforePageH += pageHeights.get(j);
                }
                if (j != currentPage) {
                    continue;
                }
                drawPage = currentPage;
                surplusHeight = beforePageH + curPageH - scrollY;
                curOffsetY = curPageH - surplusHeight;
                if (surplusHeight < screenHeight) { //如果当前页还没绘制完
                    float visibleHeight = surplusHeight;
                    int lastPage = currentPage;
                    for (drawPage = j + 1; drawPage < size; drawPage++) {
                        if (drawPage == size - 1) {
                            break; //已经是最后一页了
                        }
                        if (pageHeights.get(drawPage) + visibleHeight < screenHeight) {
                            visibleHeight += pageHeights.get(drawPage);
                        } else {
                            lastPage = drawPage;
                        }
                    }
                    if (drawPage >= size) {
                        drawPage = lastPage;
                    }
                }
                break;
            }
            SealInfo sealInfo = seal.getSealInfo();
            // With the panel open, only sealGapTemp and sealGapHand are placed here; other types
            // fall through to the final return without a view being added.
            if (placeLayout.getVisibility() == View.VISIBLE) {
                if (sealInfo.type == SealType.sealGapTemp || sealInfo.type == SealType.sealGapHand) { //处理骑缝章
                    SealInfo lastGap = null;
                    int index = 0;
                    // Takes the first unplaced areSignGap in list order, whatever its page; when
                    // none is left, the user sees seal_gap_over and nothing is added.
                    for (int i = 0; i < needSignList.size(); i++) {
                        if (!needSignList.get(i).placed && needSignList.get(i).type == SealType.areSignGap) {
                            lastGap = needSignList.get(i);
                            index = i;
                            break; //拿到第一个需要绘制的骑缝章
                        }
                    }
                    if (lastGap == null) {
                        ToastUtils.showShort(context.getString(com.garrerix.iresource.R.string.seal_gap_over));
                        return;
                    }
                    Float.parseFloat(lastGap.getUnitPrice());
                    float yRate = Math.abs(Float.parseFloat(lastGap.getTotalPrice()));
                    sealInfo.unitPrice = "0.00"; //防止签字之后颠倒的显示
                    sealInfo.setWidth(lastGap.getWidth());
                    sealInfo.setHeight(lastGap.getHeight());
                    sealInfo.totalPrice = lastGap.getTotalPrice();
                    sealInfo.index = lastGap.index;
                    sealInfo.remark = lastGap.getSealName(); //需要签字的印章标签
                    // The placeholder's y rate is applied to the current page height, and x is
                    // fixed at 0: rate 0.3 on a 1500 px page with curOffsetY 100 gives ty 350.
                    float oy = pageHeights.get(currentPage) * yRate; //该对应位置的高度实际距离
                    float ty;
                    if (surplusHeight - oy > 0.0F) {
                        //落章在当前页
                        ty = oy - curOffsetY;
                    } else {
                        ty = 0.0F - (curOffsetY - pageHeights.get(currentPage) * yRate);
                    }
                    LoggerUtil.i("SealBasePage", "当前页骑缝章onSignSeal： ty = " + ty
                            + ",sealNeedType = " + lastGap.type
                            + " ,sealSignType = " + sealInfo.type
                            + ", page = " + currentPage);
                    // Marked placed so later calls and autoSignAll skip this placeholder; set()
                    // puts the same object back.
                    lastGap.placed = true;
                    needSignList.set(index, lastGap);
                    sealViews.add(seal);
                    seal.setTranslationY(ty);
                    seal.setTranslationX(0.0F);
                    placeFrame.addView(seal);

                    loadedPages.put(currentPage, true);
                    float heightBefore = 0.0F; //之前页的总高度
                    // Same per-page copy layout as the gap redraw in onSealClick, but with no
                    // spacing. Every copy goes into placeFrame at x 0.
                    for (int i = currentPage - 1; i >= 0; i--) {
                        loadedPages.put(i, true);
                        SealBaseView gap = new SealBaseView(context, sealInfo);
                        gap.setDragViewListener(this);
                        gap.setParentHeight(docParentHeight);
                        float gapY = 0.0F - curOffsetY - heightBefore
                                - (pageHeights.get(i) - pageHeights.get(i) * yRate);
                        heightBefore += pageHeights.get(i);
                        placeFrame.addView(gap);
                        sealViews.add(gap);
                        gap.setTranslationY(gapY);
                        gap.setTranslationX(0.0F);
                        LoggerUtil.i("SealBasePage", "当前页之前骑缝章onSignSeal： ty = " + gapY
                                + ",sealNeedType = " + lastGap.type
                                + " ,sealSignType = " + sealInfo.type
                                + ", page = " + i);
                    }
                    float heightAfter = 0.0F; //之后页的总高度
                    for (int i = currentPage + 1; i < size; i++) {
                        loadedPages.put(i, true);
                        SealBaseView gap = new SealBaseView(context, sealInfo);
                        gap.setDragViewListener(this);
                        gap.setParentHeight(docParentHeight);
                        float gapY = pageHeights.get(i) * yRate + (surplusHeight + heightAfter);
                        heightAfter += pageHeights.get(i);
                        placeFrame.addView(gap);
                        sealViews.add(gap);
                        gap.setTranslationY(gapY);
                        gap.setTranslationX(0.0F);
                        LoggerUtil.i("SealBasePage", "当前页之后骑缝章onSignSeal： ty = " + gapY
                                + ",sealNeedType = " + lastGap.type
                                + " ,sealSignType = " + sealInfo.type
                                + ", page = " + i);
                    }
                    updateSignTextColor(sealInfo.getRemark(), false); //骑缝章的签字高亮
                    return;
                }
            } else {
                int dif = 0; //当前页之后已经跳过的页的高度
                // Searches pages currentPage through drawPage. dif holds the heights of the pages
                // strictly between currentPage and the page being searched, so a later page's top
                // is surplusHeight + dif.
                for (int page = currentPage; page <= drawPage; page++) {
                    SealInfo needSeal = null;
                    int index = 0;
                    for (int j = 0; j < needSignList.size(); j++) {
                        SealInfo need = needSignList.get(j);
                        // Kinds pair up: sealDate fills areDate, and sealHand or sealTemp fill
                        // areName. The placeholder must also be unplaced and on this page, since
                        // index is 1-based.
                        boolean isSignDate = need.type == SealType.areDate && sealInfo.type == SealType.sealDate;
                        boolean isSignName = (sealInfo.type == SealType.sealHand
                                || sealInfo.type == SealType.sealTemp) && need.type == SealType.areName;
                        if (!need.placed && page + 1 == need.index && (isSignDate || isSignName)) {
                            needSeal = needSignList.get(j);
                            index = j;
                            break;
                        }
                    }
                    if (needSeal != null) {
                        //说明在某一页找到了对应需要绘制的印章
                        float needX = Math.abs(Float.parseFloat(needSeal.getUnitPrice()));
                        float needY = Math.abs(Float.parseFloat(needSeal.getTotalPrice()));
                        sealInfo.unitPrice = needSeal.getUnitPrice();
                        sealInfo.setWidth(needSeal.getWidth());
                        sealInfo.setHeight(needSeal.getHeight());
                        sealInfo.totalPrice = needSeal.getTotalPrice();
                        sealInfo.index = needSeal.index;
                        sealInfo.remark = needSeal.getSealName(); //需要签字的印章标签
                        float oy = pageHeights.get(page) * needY;
                        // x comes from the placeholder rate and is pulled left so the right edge
                        // stays on screen: rate 0.9 on 1080 gives 972, and with marginX 200 it
                        // becomes 880.
                        float ox = needX * screenWidth;
                        if (ox + marginX > screenWidth) {
                            //印章贴右边界
                            ox = screenWidth - marginX;
                        }
                        if (page == currentPage) {
                            needSeal.placed = true;
                            needSignList.set(index, needSeal);
                            sealViews.add(seal);
                            seal.setTranslationY(oy - curOffsetY);
                            seal.setTranslationX(ox);
                            pageLayout.addView(seal);
                            LoggerUtil.i("SealBasePage", "签署： 当前页  needOx = " + needSeal.getUnitPrice()
                                    + ",needOy = " + needSeal.getTotalPrice()
                                    + ",oy = " + oy
                                    + ",curPageH = " + pageHeights.get(page)
                                    + ",surplusHeight = " + surplusHeight
                                    + " ,signPage = " + page
                                    + ",mCurShowPosition = " + (currentPage + 1)
                                    + ",needSealPos = " + needSeal.index);
                        } else {
                            needSeal.placed = true;
                            needSignList.set(index, needSeal);
                            sealViews.add(seal);
                            // Later page: surplusHeight 1400, dif 0 for the next page and oy 300
                            // give a translation of 1700.
                            seal.setTranslationY(surplusHeight + dif + oy);
                            seal.setTranslationX(ox);
                            pageLayout.addView(seal);
                            LoggerUtil.i("SealBasePage", "签署： 往后前页  needOx = " + needSeal.getUnitPrice()
                                    + ",needOy = " + needSeal.getTotalPrice()
                                    + ",oy = " + oy
                                    + ",curPageH = " + pageHeights.get(page)
                                    + ",surplusHeight = " + surplusHeight
                                    + " ,signPage = " + page
                                    + ",mCurShowPosition = " + (currentPage + 1)
                                    + ",needSealPos = " + needSeal.index
                                    + ",dif=" + dif);
                        }
                        // Only the first match is placed; the method returns right after it.
                        updateSignTextColor(sealInfo.getRemark(), false); //盖章高亮
                        return;
                    }
                    // dif grows only after a later page has been searched, so it holds just the
                    // pages before the next one.
                    if (page > currentPage) {
                        dif = pageHeights.get(page) + dif;
                    }
                }
            }
            // Reached when no matching placeholder was found in the searched pages, or when the
            // panel is open and the type is not a gap type; either way the new view is not added.
            return;
        }
        // Free placement path, used for seals that are not preset or that have fixedPosition; gap
        // conversion here needs fixedPosition as well as the open panel.
        info.sealName = getRandom();
        if (placeLayout.getVisibility() == View.VISIBLE && info.fixedPosition) {
            //转换为骑缝类型
            if (info.type == SealType.sealTemp) {
                info.type = SealType.sealGapTemp;
            } else if (info.type == SealType.sealHand) {
                info.type = SealType.sealGapHand;
            }
        }
        SealBaseView seal = new SealBaseView(context, info);
        seal.setDragViewListener(this);
        seal.setParentHeight(docParentHeight);
        // Start position: areGap at the right edge, x 0 while the panel is open, and otherwise x
        // at half the screen width, which is the view's left edge, not its centre. y is half the
        // screen height, e.g. 1170 on a 2340 px screen.
        seal.setTranslationX(info.type == SealType.areGap ? screenWidth - gapWidth
                : placeLayout.getVisibility() == View.VISIBLE ? 0.0F : screenWidth * 1.0F / 2.0F);
        seal.setTranslationY(screenHeight * 1.0F / 2.0F);
        // With the panel shown, the view is not added here. For gap types, onSealClick adds it.
        if (placeLayout.getVisibility() == View.GONE) {
            //添加view到对应的位置
            sealViews.add(seal);
            pageLayout.addView(seal);
        }
        // onSealClick treats this start position like a drop and computes page and rates from it.
        onSealClick(seal);
    }

    //提交数据
    public final void commitSeals() {
        // Builds the list for canvasListener.checkCommit(list, ok); with no listener nothing
        // happens. Nothing drawn and nothing needed reports an empty list with false. With no
        // placeholders, the drawn seals are committed, in free signing only if one is a signature
        // or seal. Otherwise each placeholder must be filled, and the first unfilled one is
        // reported alone with false.
        if (canvasListener == null) {
            return;
        }
        if (needSignList.size() == 0 && sealViews.size() == 0) {
            canvasListener.checkCommit(new ArrayList<>(), false);
            return;
        }
        if (needSignList.size() == 0) {
            //自由签章 无需检查是否印章全部签完
            if (freeSign) {
                // Free signing: one clone per distinct sealName, with the first view winning, so
                // per-page gap copies count once.
                ArrayList<SealInfo> infoList = new ArrayList<>();
                for (SealBaseView seal : sealViews) {
                    boolean isExit = false;
                    for (SealInfo info : infoList) {
                        if (info.getSealName().equals(seal.getSealInfo().getSealName())) {
                            isExit = true;
                        }
                    }
                    if (isExit) {
                        continue;
                    }
                    SealInfo sealInfo;
                    try {
                        sealInfo = (SealInfo) seal.getSealInfo().clone();
                    } catch (CloneNotSupportedException e) {
                        throw new RuntimeException(e);
                    }
                    int[] wh = seal.getWH(); //印章宽高
                    // index is 1-based; an index of 0 or past the loaded pages throws
                    // IndexOutOfBoundsException here.
                    float basePageH = pageHeights.get(sealInfo.index - 1);
                    // Rates are rewritten on a copy, so the view's own rates stay. X becomes the
                    // left edge of a sealW-wide box centred on the view; Y becomes the centre plus
                    // half of sealH. E.g. a 200×100 view at x 100 with sealW 160: centre 200, left
                    // edge 120, rate 120/1080 = 0.1111.
                    if (sealInfo.type == SealType.sealTemp || sealInfo.type == SealType.sealHand) {
                        int sealW = sealInfo.getWidth();
                        int sealH = sealInfo.getHeight();
                        float signY = Math.abs(Float.parseFloat(sealInfo.getTotalPrice())) * basePageH; //位移在当前页的实际位置
                        float signX = Math.abs(Float.parseFloat(sealInfo.getUnitPrice())) * screenWidth; // 位移在当前页的实际位置
                        //印章的实际坐标是android 左.上的位置
                        float signCenterX = wh[0] * 1.0F / 2.0F + signX;
                        float signCenterY = wh[1] * 1.0F / 2.0F + signY;
                        String newRateX = formatRate(signCenterX - sealW * 1.0F / 2.0F, screenWidth);
                        sealInfo.totalPrice = formatRate(sealH * 1.0F / 2.0F + signCenterY, basePageH);
                        sealInfo.unitPrice = newRateX;
                    } else if (sealInfo.type == SealType.sealDate || sealInfo.type == SealType.areDate) {
                        // Dates are stored by their view centre: a 160×60 view at x rate 0.5 on
                        // 1080 gives (80 + 540) / 1080 → "0.5741", and y gets the same half-height
                        // shift.
                        float cY = Math.abs(Float.parseFloat(sealInfo.getTotalPrice()))
                                * pageHeights.get(sealInfo.index - 1);
                        float xRate = Math.abs(Float.parseFloat(sealInfo.getUnitPrice()));
                        double signCenterY = wh[1] * 1.0 / 2.0 + cY;
                        String targetXRate = formatRate((float) (wh[0] * 1.0 / 2.0 + xRate * 1.0 * screenWidth), screenWidth);
                        sealInfo.totalPrice = formatRate((float) signCenterY, basePageH);
                        sealInfo.unitPrice = targetXRate;
                    }
                    infoList.add(sealInfo);
                }
                //检查是否包含手写签名或印章
                for (SealInfo seal : infoList) {
                    if (seal.type == SealType.sealHand
                            || seal.type == SealType.sealTemp
                            || seal.type == SealType.sealGapTemp
                            || seal.type == SealType.sealGapHand) {
                        // The check stops at the first such type and commits the whole converted
                        // list with true.
                        canvasListener.checkCommit(infoList, true);
                        return;
                    }
                }
                ToastUtils.showShort(context.getString(com.garrerix.iresource.R.string.seal_free_error));
            } else {
                // Not free signing and no placeholders: the drawn seals go out deduplicated and
                // unconverted.
                ArrayList<SealInfo> infoList = getDrawnSeals(false);
                canvasListener.checkCommit(infoList, true);
            }
            return;
        }

        //印章页
        ArrayList<SealInfo> seals = new ArrayList<>();
        // Placeholder mode: for each need, in list order, the first view whose remark equals the
        // need's sealName is cloned and converted. addSeal and autoSignAll set remark to that name
        // when they fill a placeholder.
        for (SealInfo need : needSignList) {
            boolean isExit = false;
            for (SealBaseView view : sealViews) {
                if (!view.getSealInfo().getRemark().equals(need.getSealName())) {
                    continue;
                }
                SealInfo sealInfo;
                try {
                    sealInfo = (SealInfo) view.getSealInfo().clone();
                } catch (CloneNotSupportedException e) {
                    throw new RuntimeException(e);
                }
                if (sealInfo == null) {
                    ToastUtils.showShort("签章异常，请退出重试");
                    return;
                }
                isExit = true;
                // Gap types keep the rates they were placed with; signatures and seals get the
                // same centre-based conversion as in free signing.
                if (sealInfo.type != SealType.sealGapTemp
                        && sealInfo.type != SealType.sealGapHand
                        && sealInfo.type != SealType.areSignGap
                        && sealInfo.type != SealType.areGap) {
                    //骑缝章和骑缝签不需要处理
                    int[] wh = view.getWH(); //印章宽高
                    float basePageH = pageHeights.get(sealInfo.index - 1);
                    if (sealInfo.type == SealType.sealTemp || sealInfo.type == SealType.sealHand) {
                        int sealW = sealInfo.getWidth();
                        int sealH = sealInfo.getHeight();
                        float signY = Math.abs(Float.parseFloat(sealInfo.getTotalPrice())) * basePageH; //位移在当前页的实际位置
                        float signX = screenWidth * Math.abs(Float.parseFloat(sealInfo.getUnitPrice())); // 位移在当前页的实际位置
                        float signCenterX = wh[0] * 1.0F / 2.0F + signX;
                        float signCenterY = wh[1] * 1.0F / 2.0F + signY;
                        float targetX = signCenterX - sealW * 1.0F / 2.0F;
                        float targetY = sealH * 1.0F / 2.0F + signCenterY;
                        String newRateX = formatRate(targetX, screenWidth);
                        String newRateY = formatRate(targetY, basePageH);
                        LoggerUtil.i("SealBasePage", "Abscissa_x = " + sealInfo.getUnitPrice()
                                + " , Ordinate_y = " + sealInfo.getTotalPrice()
                                + " ,sealW = " + sealW + ", sealH = " + sealH
                                + ",signX = " + signX + " ,signY = " + signY
                                + " ,mScWidth = " + screenWidth
                                + " , pageHeight = " + basePageH);
                        sealInfo.totalPrice = newRateY;
                        sealInfo.unitPrice = newRateX;
                        LoggerUtil.i("SealBasePage", " ,signCenterX = "
                                + signCenterX + " , signCenterY = " + signCenterY
                                + "targetX = " + targetX + ",targetY =  " + targetY
                                + " ,newRateX = " + newRateX + " ,newRateY = " + newRateY);
                    } else if (sealInfo.type == SealType.sealDate || sealInfo.type == SealType.areDate) {
                        // Date entries start from the placeholder's rates, not the view's, and are
                        // then shifted to the view's centre.
                        float cY = Math.abs(Float.parseFloat(need.getTotalPrice()))
                                * pageHeights.get(sealInfo.index - 1);
                        float curRate = Math.abs(Float.parseFloat(need.getUnitPrice()));
                        String targetXRate = formatRate((float) (wh[0] * 1.0 / 2.0 + screenWidth * (curRate * 1.0)), screenWidth);
                        sealInfo.totalPrice = formatRate((float) (wh[1] * 1.0 / 2.0 + cY), basePageH);
                        sealInfo.unitPrice = targetXRate;
                    }
                }
                seals.add(sealInfo);
                break;
            }
            // The first need with no filled view is sent alone with false, and the commit stops
            // there.
            if (!isExit) {
                ArrayList<SealInfo> infoList = new ArrayList<>();
                infoList.add(need);
                canvasListener.checkCommit(infoList, false);
                return;
            }
        }
        LoggerUtil.i("SealBasePage", "提交 需要签署的个数：needSize = " + needSignList.size()
                + ", hasSignSize = " + seals.size());
        canvasListener.checkCommit(seals, true);
    }

    //一键落章
    public final void autoSignAll(ArrayList<SealInfo> chooseSeals, LoadingListener listener) {
        // Fills placeholders with the chosen seals. On the first unplaced need it meets, it runs
        // the whole placement for every chosen seal, calls listener.onComplete and returns. If
        // every need is already placed, only seal_gap_all_over is shown and onComplete is not
        // called.
        for (SealInfo need : needSignList) {
            if (need.placed) {
                continue;
            }

            //如果没有自动签完印章
            try {
                for (int i = 0; i < chooseSeals.size(); i++) {
                    SealInfo sealInfo = chooseSeals.get(i);
                    int size = pageHeights.size();
                    int curPageH = pageHeights.get(currentPage);
                    float surplusHeight = 0.0F; //当前页在屏幕上剩余的高度
                    float curOffsetY = 0.0F; //当前页已经划出的高度
                    int beforePageH = 0; //当前页之前的总高度
                    // Only surplusHeight and curOffsetY are needed here, with the same values as
                    // in onSealClick; they come out the same for every chosen seal.
                    for (int j = 0; j < size; j++) {
                        if (j < currentPage) {
                            beforePageH += pageHeights.get(j);
                        }
                        if (currentPage == j) {
                            surplusHeight = beforePageH + curPageH - scrollY;
                            curOffsetY = curPageH - surplusHeight;
                            break;
                        }
                    }

                    if (sealInfo.type != SealType.sealGapTemp && sealInfo.type != SealType.sealGapHand) {
                        //不是骑缝章：按页查找对应的占位符
                        for (int page = 0; page <= size - 1; page++) {
                            int needSize = needSignList.size();
                            for (int j = 0; j < needSize; j++) {
                                SealInfo clone = (SealInfo) sealInfo.clone();
                                SealInfo nsi = needSignList.get(j);
                                boolean isSignDate = nsi.type == SealType.areDate && clone.type == SealType.sealDate;
                                boolean isSignName = (clone.type == SealType.sealHand
                                        || clone.type == SealType.sealTemp) && nsi.type == SealType.areName;
                                // A placeholder is skipped when it is already placed, lies on a
                                // page other than the one searched, or is of a kind this seal does
                                // not fill.
                                if (nsi.placed || page + 1 != nsi.index || !(isSignDate || isSignName)) {
                                    continue;
                                }
                                float xRate = Math.abs(Float.parseFloat(nsi.getUnitPrice()));
                                float yRate = Math.abs(Float.parseFloat(nsi.getTotalPrice()));
                                clone.unitPrice = nsi.getUnitPrice();
                                clone.setWidth(nsi.getWidth());
                                clone.setHeight(nsi.getHeight());
                                clone.totalPrice = nsi.getTotalPrice();
                                clone.index = nsi.index;
                                clone.sealName = getRandom();
                                clone.remark = nsi.getSealName(); //需要签字的印章标签
                                LoggerUtil.i("SealBasePage", "一键落章次数：：nsiType = " + nsi.type
                                        + ",nsiX =  " + nsi.getUnitPrice()
                                        + ",nsiY = " + nsi.getTotalPrice()
                                        + " ,nsiTag = " + nsi.getSealName()
                                        + ",cloneTag = " + clone.getSealName()
                                        + " ,linkTag = " + clone.getRemark());
                                float oy = pageHeights.get(page) * yRate;
                                float ox = screenWidth * xRate;
                                // ty is used only when the placeholder is on currentPage; other
                                // pages get their own offsets below.
                                float ty = surplusHeight - oy > 0.0F ? oy - curOffsetY
                                        : 0.0F - (curOffsetY - pageHeights.get(currentPage) * yRate);
                                SealBaseView view = new SealBaseView(context, clone);
                                // For another page, the view made above is dropped and a new one
                                // is built at that page's offset, above or below the current page.
                                if (page != currentPage) {
                                    //不在当前页：在占位符所在的页补上印章
                                    int before = currentPage - 1;
                                    float heightBefore = 0.0F;
                                    // Walks up from the page above currentPage, adding each
                                    // skipped page's height, until the placeholder's page is
                                    // found; the offset uses the same formula as gap copies above
                                    // the current page.
                                    while (before >= 0) {
                                        if (before + 1 != nsi.index) {
                                            heightBefore += pageHeights.get(before);
                                            before--;
                                            continue;
                                        }
                                        SealBaseView sign = new SealBaseView(context, clone);
                                        sign.setDragViewListener(this);
                                        sign.setParentHeight(docParentHeight);
                                        float signY = 0.0F - curOffsetY - heightBefore
                                                - (pageHeights.get(before) - pageHeights.get(before) * yRate);
                                        nsi.placed = true;
                                        needSignList.set(j, nsi);
                                        sealViews.add(sign);
                                        sign.setTranslationY(signY);
                                        sign.setTranslationX(ox);
                                        pageLayout.addView(sign);
                                        updateSignTextColor(clone.getRemark(), false);
                                        break;
                                    }
                                    float heightAfter = 0.0F;
                                    // Walks down from the next page; heightAfter holds the pages
                                    // in between, so the placeholder page's top is surplusHeight +
                                    // heightAfter.
                                    for (int after = currentPage + 1; after < size; after++) {
                                        if (after + 1 == nsi.index) {
                                            SealBaseView sign = new SealBaseView(context, clone);
                                            sign.setDragViewListener(this);
                                            sign.setParentHeight(docParentHeight);
                                            float signY = pageHeights.get(after) * yRate + (surplusHeight + heightAfter);
                                            nsi.placed = true;
                                            needSignList.set(j, nsi);
                                            sealViews.add(sign);
                                            sign.setTranslationY(signY);
                                            sign.setTranslationX(ox);
                                            pageLayout.addView(sign);
                                            updateSignTextColor(clone.getRemark(), false);
                                            break;
                                        }
                                        heightAfter += pageHeights.get(after);
                                    }
                                    continue;
                                }
                                //当前页的印章可以直接放置
                                nsi.placed = true;
                                needSignList.set(j, nsi);
                                sealViews.add(view);
                                view.setTranslationY(ty);
                                view.setTranslationX(ox);
                                view.setDragViewListener(this);
                                pageLayout.addView(view);
                                updateSignTextColor(clone.getRemark(), false); //盖章高亮
                            }
                            LoggerUtil.i("SealBasePage", "一键落章次数：：nsiType = " + sealViews.size());
                        }
                    } else {
                        //处理骑缝章
                        int needSize = needSignList.size();
                        // Gap path: every unplaced need of type areSignGap or sealGapHand gets
                        // this chosen seal, drawn once on currentPage and once on each other page,
                        // all at x 0 in placeFrame.
                        for (int j = 0; j < needSize; j++) {
                            SealInfo clone = (SealInfo) sealInfo.clone();
                            SealType needType = needSignList.get(j).type;
                            if (needSignList.get(j).placed
                                    || needType != SealType.areSignGap && needType != SealType.sealGapHand) {
                                continue;
                            }
                            SealInfo needSeal = needSignList.get(j);
                            if (needSeal == null) {
                                ToastUtils.showShort(context.getString(com.garrerix.iresource.R.string.seal_gap_over));
                                return;
                            }
                            Float.parseFloat(needSeal.getUnitPrice());
                            float yRate = Math.abs(Float.parseFloat(needSeal.getTotalPrice()));
                            clone.unitPrice = "0.00"; //防止签字之后颠倒的显示
                            clone.setWidth(needSeal.getWidth());
                            clone.setHeight(needSeal.getHeight());
                            clone.totalPrice = needSeal.getTotalPrice();
                            clone.index = needSeal.index;
                            // No new sealName is set on this clone, so every per-page view made
                            // for this placeholder shares the chosen seal's name.
                            clone.remark = needSeal.getSealName(); //需要签字的印章标签
                            float oy = pageHeights.get(currentPage) * yRate;
                            float ty = surplusHeight - oy > 0.0F ? oy - curOffsetY
                                    : 0.0F - (curOffsetY - pageHeights.get(currentPage) * yRate);
                            SealBaseView gap = new SealBaseView(context, clone);
                            needSeal.placed = true;
                            needSignList.set(j, needSeal);
                            sealViews.add(gap);
                            gap.setTranslationY(ty);
                            gap.setTranslationX(0.0F);
                            gap.setDragViewListener(this);
                            placeFrame.addView(gap);
                            updateSignTextColor(clone.getRemark(), false);
                            // As in onSealClick, every page ends up marked loaded.
                            loadedPages.put(currentPage, true);
                            float heightBefore = 0.0F; //之前页的总高度
                            for (int before = currentPage - 1; before >= 0; before--) {
                                loadedPages.put(before, true);
                                SealBaseView view = new SealBaseView(context, clone);
                                view.setDragViewListener(this);
                                view.setParentHeight(docParentHeight);
                                float gapY = 0.0F - curOffsetY - heightBefore
                                        - (pageHeights.get(before) - pageHeights.get(before) * yRate);
                                heightBefore += pageHeights.get(before);
                                placeFrame.addView(view);
                                updateSignTextColor(clone.getRemark(), false);
                                sealViews.add(view);
                                view.setTranslationY(gapY);
                                view.setTranslationX(0.0F);
                            }
                            float heightAfter = 0.0F; //之后页的总高度
                            for (int after = currentPage + 1; after < size; after++) {
                                loadedPages.put(after, true);
                                SealBaseView view = new SealBaseView(context, clone);
                                view.setDragViewListener(this);
                                view.setParentHeight(docParentHeight);
                                float gapY = pageHeights.get(after) * yRate + (surplusHeight + heightAfter);
                                heightAfter += pageHeights.get(after);
                                placeFrame.addView(view);
                                updateSignTextColor(clone.getRemark(), false); //骑缝章的签字高亮
                                sealViews.add(view);
                                view.setTranslationY(gapY);
                                view.setTranslationX(0.0F);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            listener.onComplete();
            return;
        }
        ToastUtils.showShort(context.getString(com.garrerix.iresource.R.string.seal_gap_all_over));
    }

    /**
     * 获取已经添加的印章（去重）
     *
     * @param isGap 是否只要骑缝章和骑缝签
     */
    public final ArrayList<SealInfo> getDrawnSeals(final boolean isGap) {
        // Deduplicated through SealViewComparator, which treats two views as equal only when
        // sealName and type both match. The list keeps the views in the order they were added.
        ArrayList<SealBaseView> sealList = new ArrayList<>();
        // TreeSet.add returns false for a view equal to one already kept, so only the first-added
        // view of each sealName and type pair reaches sealList.
        TreeSet<SealBaseView> result = new TreeSet<>(new SealViewComparator());
        for (SealBaseView view : sealViews) {
            if (result.add(view)) sealList.add(view);
        }

        ArrayList<SealInfo> infoList = new ArrayList<>();
        for (SealBaseView view : sealList) {
            // isGap keeps only the four gap types.
            if (isGap) {
                if (view.getSealInfo().type == SealType.areGap
                        || view.getSealInfo().type == SealType.areSignGap
                        || view.getSealInfo().type == SealType.sealGapTemp
                        || view.getSealInfo().type == SealType.sealGapHand) {
                    //找到骑缝章和签
                    infoList.add(view.getSealInfo());
                }
            } else {
                infoList.add(view.getSealInfo());
            }
        }
        LoggerUtil.i("SealBasePage", "绘制的骑缝章个数：" + infoList.size());
        return infoList;
    }

    public final void setPageData(
            boolean isFreeSign,
            List<DocPageBean> drawPages,
            ArrayList<SealInfo> chooseSeals,
            int totalPageCount
    ) {
        // freeSign and initialPageCount are stored even when drawPages is null or empty, which
        // returns before any page is added.
        this.freeSign = isFreeSign;
        this.initialPageCount = totalPageCount;
        if (drawPages == null || drawPages.size() <= 0) {
            return;
        }
        // Pages accumulate across calls, so a later call appends more page frames after those
        // already shown.
        docPages.addAll(drawPages);
        boolean isAddSign = needSignList.size() == 0;
        if (!isFreeSign) {
            //非印章页
            ArrayList<SealInfo> hasDrawnSeals = getDrawnSeals(true); //得到已经绘制的骑缝章集合
            if (hasDrawnSeals.size() > 0) {
                for (SealInfo draw : hasDrawnSeals) {
                    if (isAddSign) {
                        chooseSeals.add(draw); //添加已经绘制的集合
                        continue;
                    }
                    for (SealInfo need : needSignList) {
                        if (!draw.getSealName().equals(need.getSealName()) && draw.type != need.type) {
                            chooseSeals.add(draw);
                        }
                    }
                }
            }
        } else {
            //印章页
            ArrayList<SealInfo> drawnSeals = getDrawnSeals(true); //得到已经绘制的骑缝章集合
            ArrayList<SealInfo> gapSeals = new ArrayList<>();
            for (SealInfo seal : drawnSeals) {
                if (seal.type == SealType.areGap || seal.type == SealType.areSignGap
                        || seal.type == SealType.sealGapHand || seal.type == SealType.sealGapTemp) {
                    gapSeals.add(seal);
                }
            }

            // needSignList takes chooseSeals before the drawn gap seals are appended, so those gap
            // seals reach chooseSeals only.
            if (freeSign) {
                needSignList.addAll(chooseSeals);
            }
            chooseSeals.addAll(gapSeals);
        }

        int lineColor = ContextCompat.getColor(context, com.dalrivia.module.ibase.R.color.c_999999);

        // Each page gets a FrameLayout holding an ImageView and a 2 px full-width line at its
        // top-left, drawn over the image; PageImageTarget later resizes the frame and the image.
        for (int index = 0; index < drawPages.size(); index++) {

            //FrameLayout 用于放置图片，并在图片上添加一条分割线
            FrameLayout imageLayout = new FrameLayout(context);
            // FIT_XY stretches the bitmap to whatever size PageImageTarget gives the view, and
            // that size keeps the bitmap's aspect ratio.
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            View line = new View(context);
            FrameLayout.LayoutParams lineLayout = new FrameLayout.LayoutParams(screenWidth, 2);
            line.setBackgroundColor(lineColor);
            line.setLayoutParams(lineLayout);

            imageLayout.addView(imageView); //图片添加到当前的布局中
            imageLayout.addView(line); //添加分割线
            sealDataLayout.addView(imageLayout);

            String url = drawPages.get(index).getUrl(); //图片地址
            // The load uses the application-level Glide request manager, so it is not tied to an
            // Activity lifecycle. The same chooseSeals list goes to every target, and the last
            // page to finish restores it unless in preview.
            Glide.with(BaseApplication.getInstances()).asBitmap().load(url)
                    .into(new PageImageTarget(this, imageLayout, imageView, chooseSeals, url));
        }
    }

    public void setIsPreView(boolean isPreView) {
        preView = isPreView;
    }

    /**
     * 文档上再次打开时绘制已有的骑缝章和单页印章
     */
    public void setSealAreData(List<SealInfo> dataList) {
        // Draws saved seals from dataList on every page not yet in loadedPages. Gap types are
        // drawn once on each such page at that page's offset; other types go on the page named by
        // their 1-based index. Needs pageHeights to hold currentPage.
        int size = pageHeights.size(); //总页数
        int curPageH = pageHeights.get(currentPage); //当前一页的高度
        int beforePageH = 0; //当前页之前的总高度
        float surplusHeight = 0;//当前页在屏幕上剩余的高度
        for (int j = 0; j < size; j++) {
            if (j < currentPage) {
                beforePageH += pageHeights.get(j);
            }
            if (currentPage == j) {
                // surplusHeight is the part of the current page below the viewport top, as in
                // onSealClick.
                surplusHeight = beforePageH + curPageH - scrollY;
                break;
            }
        }
        ArrayList<SealInfo> gaps = filterGapSeals(dataList); //所有骑缝章的集合
        for (int page = 0; page < size; page++) {
            if (loadedPages.containsKey(page)) {
                //如果已经加载过，不再加载
                continue;
            }
            loadedPages.put(page, true);

            // heightBefore sums the pages strictly between currentPage and page, so it is 0 for
            // currentPage, the next page and every page above.
            int heightBefore = 0; //当前页之后到该页之前的总高度
            for (int i = currentPage + 1; i < page; i++) {
                heightBefore += pageHeights.get(i);
            }

            if (gaps.size() > 0) {
                ArrayList<SealBaseView> sealLabels = new ArrayList<>();
                // Each gap seal gets a new view on every page handled here, and all those views
                // share the same SealInfo.
                for (int i = 0; i < gaps.size(); i++) {
                    SealInfo sealInfo = gaps.get(i);
                    SealBaseView sealGap = new SealBaseView(context, sealInfo);
                    sealGap.setDragViewListener(this);
                    sealGap.setParentHeight(docParentHeight);

                    if (freeSign) {
                        //印章页
                        placeFrame.addView(sealGap);
                    } else {
                        pageLayout.addView(sealGap);
                    }

                    // areGap goes to the right edge and the other gap types to x 0, as in
                    // onSealClick.
                    int x = sealInfo.type == SealType.areGap ? screenWidth - gapWidth : 0;
                    float pageH = pageHeights.get(page);
                    float top = Math.abs(Float.parseFloat(sealInfo.getTotalPrice()) * pageH);
                    int ty;
                    // Pages below start at surplusHeight plus heightBefore; pages at or above
                    // currentPage use the rate offset alone. E.g. currentPage 0, scrollY 0,
                    // heights 1500, 1600, 1400 and rate 0.25 on page 2 give 1600 + 1500 + 350 =
                    // 3450.
                    if (page > currentPage) {
                        //绘制印章在当前显示的页的后面
                        ty = (int) (heightBefore + surplusHeight + top);
                    } else {
                        //绘制印章在当前显示的页前面
                        ty = (int) (heightBefore + top);
                    }
                    sealGap.setTranslationX(x);
                    sealGap.setTranslationY(ty);
                    sealViews.add(sealGap);
                }

                for (SealBaseView gap : sealLabels) {
                    if (freeSign) {
                        placeFrame.addView(gap);
                    } else {
                        pageLayout.addView(gap);
                    }
                }
            }
            int drawPage = page + 1;
            ArrayList<SealInfo> seals = new ArrayList<>();
            for (SealInfo seal : dataList) {
                boolean isSignGap = seal.type == SealType.areGap
                        || seal.type == SealType.areSignGap
                        || seal.type == SealType.sealGapTemp
                        || seal.type == SealType.sealGapHand;
                // Non-gap seals whose 1-based index names this page; they always go into
                // pageLayout, even in free signing.
                if (seal.index == drawPage && !isSignGap) {
                    //当前页需要绘制的印章
                    seals.add(seal);
                }
            }
            int sealSize = seals.size();
            if (sealSize > 0) {
                for (int i = 0; i < sealSize; i++) {
                    SealInfo sealInfo = seals.get(i);
                    SealBaseView seal = new SealBaseView(context, sealInfo);
                    seal.setDragViewListener(this);
                    seal.setParentHeight(docParentHeight);

                    pageLayout.addView(seal);

                    // x comes from the rate, truncated to int, then pulled left so that x +
                    // marginX stays within the screen width.
                    int tx = (int) Math.abs(Float.parseFloat(sealInfo.getUnitPrice()) * screenWidth); //x轴实际距离
                    float height = pageHeights.get(page);
                    float top = Math.abs(Float.parseFloat(sealInfo.getTotalPrice()) * height);
                    int ty;
                    if (page > currentPage) {
                        //绘制印章在当前显示的页的后面
                        ty = (int) (heightBefore + surplusHeight + top);
                    } else {
                        //绘制印章在当前显示的页前面
                        ty = (int) (heightBefore + top);
                    }
                    if (tx + marginX > screenWidth) {
                        //印章贴右边界
                        tx = screenWidth - marginX;
                    }

                    seal.setTranslationX(tx);
                    seal.setTranslationY(ty);

                    sealViews.add(seal);
                }
            }
        }
    }

    public void setSealCanvasListener(SealCanvasListener listener) {
        // Without a listener, commitSeals does nothing and scroll load-more requests are dropped.
        canvasListener = listener;
    }
}
