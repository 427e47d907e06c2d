package com.jalriren.company;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
