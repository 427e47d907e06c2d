// Stand-in for Android-PickerView (com.bigkoo.pickerview) OptionsPickerView: up to three linked option wheels (the
// second and third follow the choice above them), reporting the chosen indexes.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final WheelView mWheel1;
    private final WheelView mWheel2;
    private final WheelView mWheel3;
    private List<T> mItems1;
    private List<List<T>> mItems2;
    private List<List<List<T>>> mItems3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        mWheel1 = wheel(R.id.options1);
        mWheel2 = wheel(R.id.options2);
        mWheel3 = wheel(R.id.options3);
        mWheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSecond(0);
            }
        });
        mWheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillThird(0);
            }
        });
    }

    @Override
    protected int wheelsId() {
        return R.id.optionspicker;
    }

    /** Sets the items: the first wheel's list, then per first item the second's, then per pair the third's (null: no wheel). */
    public void h(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mItems1 = options1Items;
        mItems2 = options2Items;
        mItems3 = options3Items;
        mWheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        mWheel3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        f();
    }

    /** Puts the wheels at the selection the options hold (f, option2, option3). */
    public void f() {
        mWheel1.setItems(mItems1, null);
        mWheel1.setCurrentItem(e.f);
        fillSecond(e.option2);
        mWheel3.setCurrentItem(e.option3);
    }

    private void fillSecond(int position) {
        if (mItems2 == null) {
            return;
        }
        int first = mWheel1.getCurrentItem();
        mWheel2.setItems(first < mItems2.size() ? mItems2.get(first) : null, null);
        mWheel2.setCurrentItem(position);
        fillThird(0);
    }

    private void fillThird(int position) {
        if (mItems3 == null) {
            return;
        }
        int first = mWheel1.getCurrentItem();
        int second = mWheel2.getCurrentItem();
        List<T> items = null;
        if (first < mItems3.size() && mItems3.get(first) != null && second < mItems3.get(first).size()) {
            items = mItems3.get(first).get(second);
        }
        mWheel3.setItems(items, null);
        mWheel3.setCurrentItem(position);
    }

    /** Confirms: tells the listener the selected indexes. */
    public void g() {
        returnSelection();
    }

    @Override
    protected void returnSelection() {
        if (e.a != null) {
            e.a.onOptionsSelect(mWheel1.getCurrentItem(), mItems2 == null ? 0 : mWheel2.getCurrentItem(),
                    mItems3 == null ? 0 : mWheel3.getCurrentItem(), null);
        }
    }
}
