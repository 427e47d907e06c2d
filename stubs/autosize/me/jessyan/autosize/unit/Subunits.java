// Stand-in for AndroidAutoSize (me.jessyan.autosize) Subunits: the physical unit layouts may be written in instead of dp.
package me.jessyan.autosize.unit;

public enum Subunits {
    NONE,
    PT,
    IN,
    MM
}
