/*
 * Immutable event carrying one position. As a data class, it is equal by that position.
 */
package com.belratro.common.event

data class VideoIndexEvent(val position:Int)
