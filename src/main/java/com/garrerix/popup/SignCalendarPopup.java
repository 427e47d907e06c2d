/*
 * Popup showing the current month's sign-in calendar: a seven-column header of weekday labels
 * starting on Sunday, above a seven-column grid of day cells filled by setData. setContentView in
 * the constructor runs onViewCreated, which builds both adapters and the year-month title, so
 * setData must be called after construction. setData pads the grid with -1 entries for the blank
 * cells before day 1 and then appends one value per day. convert hides negative cells and numbers
 * the others by incrementing the shared counter mDate; positive values show the signed image and
 * zero shows the unsigned one.
 */
package com.garrerix.popup;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.R;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.utils.TimeChangeUtils;
import com.belratro.common.widget.NonScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.BaseAnimationConfig;
import razerdp.util.animation.ScaleConfig;

public class SignCalendarPopup extends BasePopupWindow {

    /**
     * Count of blank cells before day 1, taken as getFirstDayInWeek() minus one.
     */
    private int mWeek;
    /**
     * Current month as recorded by setData.
     */
    private int mMonth;
    /**
     * Today's day of the month as of the last setData call; it is 0 before the first call.
     */
    private int mNowDate;
    /**
     * Running day number: setData resets it to 0, and each bind of a non-negative cell increments
     * it.
     */
    private int mDate;

    NonScrollRecyclerView nsrv_calendar;
    NonScrollRecyclerView nsrv_list;
    private RecyclerCommonAdapter<String> mListCalendarAdapter;
    private RecyclerCommonAdapter<Integer> mListAdapter;

    private TextView tv_date;

    public SignCalendarPopup(Context context, int width, int height) {
        super(context, width, height);
        setContentView(R.layout.popup_sign_calendar);
    }

    @Override
    public Animation onCreateShowAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        ScaleConfig scaleConfig = ScaleConfig.CENTER;
        scaleConfig.interpolator(new OvershootInterpolator(1.5f));
        builder.withScale(scaleConfig);

        return builder.toShow(null);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        ScaleConfig scaleConfig = ScaleConfig.CENTER;
        scaleConfig.interpolator(new OvershootInterpolator(-5.5f));
        builder.withScale(scaleConfig);

        return builder.toDismiss(null);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        nsrv_calendar = findViewById(R.id.nsrv_calendar);
        nsrv_list = findViewById(R.id.nsrv_list);
        tv_date = findViewById(R.id.tv_date);

        setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstances(), com.dalrivia.module.ibase.R.color.c_20000000));

        //calendar
        nsrv_calendar.setLayoutManager(new GridLayoutManager(contentView.getContext(), 7));
        nsrv_calendar.setAdapter(mListCalendarAdapter = new RecyclerCommonAdapter<String>(
                contentView.getContext(),
                R.layout.item_calendar,
                new ArrayList<>()
        ) {
            @Override
            public void convert(RecyclerViewHolder holder, String title, int position) {
                holder.setText(R.id.tv_title, title);
            }
        });

        ArrayList<String> list = new ArrayList<>();
        // Weekday labels from Sunday to Saturday, one for each of the seven grid columns.
        list.add("日");
        list.add("一");
        list.add("二");
        list.add("三");
        list.add("四");
        list.add("五");
        list.add("六");
        mListCalendarAdapter.getDatas().clear();
        mListCalendarAdapter.getDatas().addAll(list);
        mListCalendarAdapter.notifyDataSetChanged();

        nsrv_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each day cell gets 6 dp on its left and right and 12 dp below.
                outRect.set(SizeUtils.dp2px(6), 0, SizeUtils.dp2px(6), SizeUtils.dp2px(12));
            }
        });
        nsrv_list.setLayoutManager(new GridLayoutManager(contentView.getContext(), 7));
        nsrv_list.setAdapter(mListAdapter = new RecyclerCommonAdapter<Integer>(
                contentView.getContext(),
                R.layout.item_calendar_list,
                new ArrayList<>()
        ) {
            @Override
            public void convert(RecyclerViewHolder mHolder, Integer mitem, int position) {

                // Negative entries are padding cells, hidden and not counted; zero or positive
                // entries are real days.
                if (mitem >= 0) {
                    mHolder.setVisible(R.id.ll_layout, true);
                    if (mitem > 0) {
                        mHolder.setImageDrawable(R.id.iv_img, ContextCompat.getDrawable(mContext, R.mipmap.select_sign));
                    } else {
                        mHolder.setImageDrawable(R.id.iv_img, ContextCompat.getDrawable(mContext, R.mipmap.no_sign));
                    }
                    // Incremented before display so the first real day shows 1. The numbers are
                    // right only when cells bind once each, in order, after setData resets the
                    // counter; another bind pass would continue from the last number.
                    mDate++;
                    mHolder.setText(R.id.tv_title, mDate  + "");
                } else {
                    mHolder.setVisible(R.id.ll_layout, false);
                }
            }
        });

       String date ;
       // Zero-pads the month to two digits: 3 becomes 03 and 11 stays 11; en spaces set off the 年
       // and 月 markers.
       if (TimeChangeUtils.getMonth() <= 9) {
             date = String.format("0%d", TimeChangeUtils.getMonth());
        } else {
             date = String.valueOf(TimeChangeUtils.getMonth());
        }
        tv_date.setText(TimeChangeUtils.getYear() + "\u2002年" + date + "\u2002月");


        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Rebuilds the grid for the current month from one entry per day, in day order, through the
     * adapter created in onViewCreated.
     */
    public void setData(List<Integer> data) {
        mMonth = TimeChangeUtils.getMonth();
        mNowDate = TimeChangeUtils.getDate();
        mWeek = TimeChangeUtils.getFirstDayInWeek() - 1;
        mDate = 0;
        mListAdapter.getDatas().clear();
        // mWeek from 1 to 6 adds that many -1 cells, and 0 or any other value adds none. Example:
        // mWeek 3 puts three blanks first, so day 1 lands under the fourth label, 三.
        if (mWeek == 1) {
            mListAdapter.getDatas().add(-1);
        } else if (mWeek == 2) {
            mListAdapter.getDatas().add(-1);
            mListAdapter.getDatas().add(-1);
        } else if (mWeek == 3) {
            mListAdapter.getDatas().add(-1);
            mListAdapter.getDatas().add(-1);
            mListAdapter.getDatas().add(-1);
        } else if (mWeek == 4) {
            mListAdapter.getDatas().add(-1);
            mListAdapter.getDatas().add(-1);
            mListAdapter.getDatas().add(-1);
            mListAdapter.getDatas().add(-1);
        } else if (mWeek == 5) {
            mListAdapter.getDatas().add(-1);
            mListAdapter.getDatas().add(-1);
            mListAdapter.getDatas().add(-1);
            mListAdapter.getDatas().add(-1);
            mListAdapter.getDatas().add(-1);
        } else if (mWeek == 6) {
            mListAdapter.getDatas().add(-1);
            mListAdapter.getDatas().add(-1);
            mListAdapter.getDatas().add(-1);
            mListAdapter.getDatas().add(-1);
            mListAdapter.getDatas().add(-1);
            mListAdapter.getDatas().add(-1);
        }
        // For each appended value, above 0 shows the signed image, 0 shows the unsigned one, and
        // below 0 gives a hidden, uncounted cell.
        mListAdapter.getDatas().addAll(data);
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * The adapter's list includes the leading -1 padding, so callers that index it by day must
     * offset by getmWeek().
     */
    public RecyclerCommonAdapter<Integer> getmListAdapter() {
        return mListAdapter;
    }

    public int getmNowDate() {
        return mNowDate;
    }

    public int getmWeek() {
        return mWeek;
    }
}
