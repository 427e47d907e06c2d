package com.aliyun.auikits.aiagent.engine.impl;

public final class BuildConfig {
}
