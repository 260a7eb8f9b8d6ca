/*
 * Maps kotlin-reflect's internal Variance one-to-one onto TypeVariance through an exhaustive when
 * over its three constants.
 */
package typesystem

import kotlin.reflect.jvm.internal.impl.types.Variance

fun Variance.toTypeVariance(): TypeVariance =
    when (this) {
        Variance.INVARIANT -> TypeVariance.INV
        Variance.IN_VARIANCE -> TypeVariance.IN
        Variance.OUT_VARIANCE -> TypeVariance.OUT
    }
