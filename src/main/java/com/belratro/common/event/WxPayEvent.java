package com.belratro.common.event;

/**
 * WeChat Pay finished; the paying screen checks the order.
 */
public class WxPayEvent {
}
