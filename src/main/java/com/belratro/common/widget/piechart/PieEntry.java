/*
 * One pie-chart slice: its share as a percentage, its name and its count, all fixed at
 * construction.
 */
package com.belratro.common.widget.piechart;

/**
 * 饼图的一项：占比（百分数）、名称、数量
 */
public class PieEntry {

    private final float percent;
    private final String label;
    private final int number;

    public PieEntry(float percent, String label, int number) {
        this.percent = percent;
        this.label = label;
        this.number = number;
    }
}
