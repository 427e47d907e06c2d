/*
 * Two constants, person and business; name() returns them lowercase, exactly as written.
 */
package com.belratro.common.entity;

public enum JoinerType {
    person,
    business;
}
