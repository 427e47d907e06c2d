// Stand-in for AndroidPicker (com.github.gzuliyujiang.dialog) DialogColor: the colours of the picker dialogs.
package com.github.gzuliyujiang.dialog;

import android.graphics.Color;

public class DialogColor {

    /** Colour of the confirm button and of the line under the dialog header. */
    public int a = 0xFF0081FF;
    /** Colour of the cancel button. */
    public int cancelTextColor = 0xFF666666;
    /** Background of the dialog. */
    public int contentBackgroundColor = Color.WHITE;
}
