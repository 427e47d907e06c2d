package com.jalriren.company;

/**
 * A generated class to hold constant values for layouts and binding expressions.
 */
public class BR {
}
