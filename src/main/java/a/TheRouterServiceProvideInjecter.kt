/*
 * Holds one mutable public flag, asm, exposed as a plain JVM field.
 */
package a

import androidx.annotation.Keep

import kotlin.jvm.JvmField

object TheRouterServiceProvideInjecter
{
    @JvmField
    @Keep
    @Suppress("RedundantVisibilityModifier")
    public var asm: Boolean = false
}
