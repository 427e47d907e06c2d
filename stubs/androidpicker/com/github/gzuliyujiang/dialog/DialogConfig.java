// Stand-in for AndroidPicker (com.github.gzuliyujiang.dialog) DialogConfig: settings every picker dialog built afterwards uses.
package com.github.gzuliyujiang.dialog;

public final class DialogConfig {

    /** Dialog style number; styles above 0 round the dialog's top corners. */
    public static int a;
    /** Dialog colours. */
    public static DialogColor b = new DialogColor();

    private DialogConfig() {
    }
}
