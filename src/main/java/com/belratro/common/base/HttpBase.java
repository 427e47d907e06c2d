/*
 * Shared string constants, placed in an interface so they are read without an instance.
 */
package com.belratro.common.base;

public interface HttpBase {
    String FCW = "fcw";

    String APP = "app";

    String IM = "im";

    String AI = "ai";

    String SIGNATURE = "signature";
}
