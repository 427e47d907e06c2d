/*
 * Builds one equally wide text option for each SelectBean of a QuestionBean and writes the user's
 * choice back into the beans, so the caller reads answers from the beans themselves.
 * setDatasAdapter rebuilds the row. Each click, like the first bind, ends in showSelection, which
 * colours the children by the bean's pos.
 */
package com.belratro.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalrivia.module.ibase.R;
import com.garrerix.entity.select_question.QuestionBean;
import com.garrerix.entity.select_question.SelectBean;

import java.util.List;

/**
 * The options of one consult question as a row of choices. Tapping one marks it as the question's
 * answer: the question's pos becomes its index and the question counts as answered.
 */
public class SelectQuestionView extends LinearLayout {

    public SelectQuestionView(Context context) {
        this(context, (AttributeSet) null);
    }

    public SelectQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public SelectQuestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /**
     * The row is cleared first, so binding again replaces the old options. A null option list
     * leaves the row empty.
     */
    public void setDatasAdapter(final QuestionBean bean) {
        removeAllViews();
        final List<SelectBean> options = bean.getSelect();
        if (options == null) {
            return;
        }
        for (int i = 0; i < options.size(); i++) {
            final int index = i;
            TextView option = new TextView(getContext());
            option.setText(options.get(i).getTitle());
            option.setGravity(Gravity.CENTER);
            // 8 dp of padding: at density 3 that is 24 px at the sides and 12 px above and below.
            int pad = (int) (8 * getResources().getDisplayMetrics().density);
            option.setPadding(pad, pad / 2, pad, pad / 2);
            option.setOnClickListener(v -> {
                // Only the tapped option keeps its select flag, so the beans hold at most one
                // choice.
                for (int j = 0; j < options.size(); j++) {
                    options.get(j).setSelect(j == index);
                }
                bean.setPos(index);
                bean.setSelect(true);
                showSelection(bean);
            });
            // Zero width with weight 1 splits the row evenly among the options.
            addView(option, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        showSelection(bean);
    }

    private void showSelection(QuestionBean bean) {
        for (int i = 0; i < getChildCount(); i++) {
            // A child's index equals its option's index because children are added in list order.
            // An unanswered question shows every option in the plain colour.
            boolean chosen = bean.isSelect() && bean.getPos() == i;
            ((TextView) getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(),
                    chosen ? R.color.c_379DFF : R.color.c_666666));
        }
    }
}
