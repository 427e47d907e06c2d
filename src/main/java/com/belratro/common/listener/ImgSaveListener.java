/*
 * Two methods: suc receives a path string, error a message.
 */
package com.belratro.common.listener;

public interface ImgSaveListener {
    void suc(String path);
    void error(String msg);
}
