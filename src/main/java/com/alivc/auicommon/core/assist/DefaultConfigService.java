/*
 * Converts the string defaultValue of a method's @Property annotation into the method's return
 * type. AssistInvocationHandler returns that value as the result of the proxied call.
 */
package com.alivc.auicommon.core.assist;

import java.lang.reflect.Method;

public class DefaultConfigService implements ConfigService {
    /**
     * 解析默认值
     *
     * @param method 属性方法
     * @return 解析得到的默认值
     */
    public final Object resolveDefault(Method method) throws ReflectiveOperationException {
        Object defaultValue = null;
        Property property = method.getAnnotation(Property.class);
        if (property != null) {
            // The text is parsed according to the return type below. For an int method, "30"
            // yields Integer 30, while "abc" throws NumberFormatException out of this method.
            String value = property.defaultValue();
            Class<?> returnType = method.getReturnType();
            // Each branch accepts both the primitive and its wrapper class, so boolean and Boolean
            // get the same result.
            if (returnType == String.class) {
                // 返回类型为字符串
                defaultValue = value;
            } else if (returnType == boolean.class || returnType == Boolean.class) {
                // 返回类型为布尔值
                defaultValue = Boolean.parseBoolean(value);
            } else if (returnType == int.class || returnType == Integer.class) {
                // 返回类型为整数
                defaultValue = Integer.parseInt(value);
            } else if (returnType == double.class || returnType == Double.class) {
                // 返回类型为浮点数
                defaultValue = Double.parseDouble(value);
            } else if (returnType == long.class || returnType == Long.class) {
                // 返回类型为长整数
                defaultValue = Long.parseLong(value);
            } else if (Enum.class.isAssignableFrom(returnType)) {
                // 返回类型为枚举
                Method valueOfMethod = returnType.getMethod("valueOf", String.class);
                // The static valueOf is invoked reflectively, so the text must match a constant
                // name exactly. A mismatch surfaces as an InvocationTargetException wrapping the
                // IllegalArgumentException.
                defaultValue = valueOfMethod.invoke(null, value);
            } else {
                // Return types other than String, the four numeric or boolean kinds and enums are
                // rejected.
                throw new RuntimeException("The target type [" + returnType.getName() + "] is not supported");
            }
        } else {
            // A method without @Property has no default to resolve.
            throw new NullPointerException();
        }
        return defaultValue;
    }
}
