package com.aliyun.auikits.aicall;

public final class BuildConfig {
  /**
   * (该类是根据构建类型自动生成的版本)
   */
  public BuildConfig() {
  }
}
