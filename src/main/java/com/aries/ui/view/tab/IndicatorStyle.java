/*
 * Declares an empty public class with no fields or methods.
 */
package com.aries.ui.view.tab;

public class IndicatorStyle {
}
