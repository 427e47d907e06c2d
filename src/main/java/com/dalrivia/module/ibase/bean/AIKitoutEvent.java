/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package com.dalrivia.module.ibase.bean;

public class AIKitoutEvent {
}
