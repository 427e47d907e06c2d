package com.alivc.auicommon.core.assist;

/**
 * 配置服务接口
 */
public interface ConfigService {
}
