/*
 * Empty holder for the @BindingBuildInfo annotation used in data-binding processing.
 */
package com.garrerix;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
