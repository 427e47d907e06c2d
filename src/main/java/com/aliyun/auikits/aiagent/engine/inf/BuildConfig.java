package com.aliyun.auikits.aiagent.engine.inf;

public final class BuildConfig {
}
