/*
 * Callback that receives one result of type E through execute.
 */
package com.belratro.common.utils;

public interface Task<E> {
    void execute(E result);
}
