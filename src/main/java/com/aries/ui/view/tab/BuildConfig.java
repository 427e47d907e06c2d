package com.aries.ui.view.tab;

public final class BuildConfig {
}
