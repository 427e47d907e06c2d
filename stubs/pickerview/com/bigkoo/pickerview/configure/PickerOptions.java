// Stand-in for Android-PickerView (com.bigkoo.pickerview) PickerOptions: everything a picker is built from.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class PickerOptions {

    public static final int TYPE_PICKER_OPTIONS = 1;
    public static final int TYPE_PICKER_TIME = 2;

    /** Told the chosen options (options picker). */
    public OnOptionsSelectListener a;
    /** Told the chosen date (time picker). */
    public OnTimeSelectListener b;
    /** Called when the cancel button is pressed. */
    public View.OnClickListener c;
    /** Told the date while the wheels move (time picker). */
    public OnTimeSelectChangeListener d;
    /** Gets the custom layout (s) once inflated. */
    public CustomListener e;
    /** Selected index of the first options wheel. */
    public int f;
    /** Which time wheels show: year, month, day, hour, minute, second. */
    public boolean[] g = new boolean[]{true, true, true, false, false, false};
    /** Selected date (time picker). */
    public Calendar h;
    /** Layout resource of a custom picker layout, 0 for the built-in one. */
    public int s;
    /** The view the picker is shown in when it is not a dialog; null: the Activity's content view. */
    public ViewGroup t;
    /** Title text. */
    public String v = "";
    /** Background colour of the wheels. */
    public int w = Color.WHITE;
    /** Wheel text size, sp. */
    public int x = 18;
    /** Colour of the items off the centre. */
    public int y = 0xFFA8A8A8;
    /** Colour of the centre item. */
    public int z = 0xFF2A2A2A;
    /** Colour of the divider lines. */
    public int A = 0xFFD5D5D5;
    /** Title colour. */
    public int B = Color.BLACK;
    /** Colour over the screen behind the picker. */
    public int C = 0x60000000;
    /** Line spacing of the wheel items. */
    public float D = 1.6f;
    /** Shown as a dialog. */
    public boolean E;
    /** A tap outside the picker closes it. */
    public boolean F = true;
    /** Number of visible wheel items. */
    public int I = 9;
    /** Labels only beside the centre item. */
    public boolean J = true;

    public final int type;
    public final Context context;
    public int option2;
    public int option3;
    public Calendar startDate;
    public Calendar endDate;
    public String[] labels = new String[]{"年", "月", "日", "时", "分", "秒"};
    public String textContentConfirm = "确定";
    public String textContentCancel = "取消";
    public int textColorConfirm = 0xFF057DFF;
    public int textColorCancel = 0xFF057DFF;
    public int bgColorTitle = 0xFFF5F5F5;
    public boolean cyclic;
    public WheelView.DividerType dividerType = WheelView.DividerType.FILL;

    public PickerOptions(int type, Context context) {
        this.type = type;
        this.context = context;
    }
}
