package com.aries.ui.view.collapsing;

public final class BuildConfig {
}
