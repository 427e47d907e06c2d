/*
 * Declares an empty public class with no fields or methods.
 */
package com.garrerix.signature;

public class Test {
}
