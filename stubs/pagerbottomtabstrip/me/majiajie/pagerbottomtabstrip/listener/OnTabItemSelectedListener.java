// Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip) OnTabItemSelectedListener: told of bottom tab changes.
package me.majiajie.pagerbottomtabstrip.listener;

public interface OnTabItemSelectedListener {

    /** index became the selected tab; old was selected before (-1 at first). */
    void onSelected(int index, int old);

    /** The selected tab was tapped again. */
    void onRepeat(int index);
}
