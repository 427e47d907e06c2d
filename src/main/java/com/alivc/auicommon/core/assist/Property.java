package com.alivc.auicommon.core.assist;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 属性注解服务
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Property {
    /**
     * 设置默认属性值
     *
     * @return 默认属性对应的字符串值
     */
    String defaultValue() default "";
}
