/*
 * Field-less marker class whose type alone is the signal. @Keep preserves it.
 */
package com.belratro.common.event

import androidx.annotation.Keep

@Keep
class ImLoginOutEvent
