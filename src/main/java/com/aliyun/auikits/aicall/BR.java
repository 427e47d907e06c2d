/*
 * Empty class that declares no members.
 */
package com.aliyun.auikits.aicall;

public class BR {
}
