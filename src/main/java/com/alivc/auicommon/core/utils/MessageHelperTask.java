/*
 * Runnable generic over message type M; running it throws NullPointerException.
 */
package com.alivc.auicommon.core.utils;

/**
 * 作为Task，handler推送消息任务
 * @param <M> 泛型的消息类型
 */
class MessageHelperTask<M> implements Runnable{

    @Override
    public final void run() {
        throw new NullPointerException();
    }
}
