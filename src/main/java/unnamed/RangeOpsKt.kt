package unnamed

import kotlin.ranges.ClosedFloatingPointRange
import kotlin.ranges.ClosedRange
import kotlin.ranges.OpenEndRange
import kotlin.ranges.a
import kotlin.ranges.b

/**
 * Backs the `..` operator for any Comparable type; both ends are included.
 */
operator fun <T : Comparable<T>> T.rangeTo(that: T): ClosedRange<T> =
    b(this, that)

/**
 * Creates a range from this [Comparable] value up to, but not including, the specified [that] value.
 * This value needs to be smaller than [that] value, otherwise the returned range will be empty.
 */
@SinceKotlin("1.9")
operator fun <T : Comparable<T>> T.rangeUntil(that: T): OpenEndRange<T> =
    a(this, that)
/**
 * Creates a range from this [Double] value to the specified [that] value.
 */
@SinceKotlin("1.1")
operator fun Double.rangeTo(that: Double): ClosedFloatingPointRange<Double> = DoubleClosedRange(this, that)

/**
 * Backs the `..<` operator; the end value is excluded from the range.
 */
@SinceKotlin("1.9")
operator fun Double.rangeUntil(that: Double): OpenEndRange<Double> = DoubleOpenEndRange(this, that)

/**
 * Creates a range from this [Float] value to the specified [that] value.
 */
@SinceKotlin("1.1")
operator fun Float.rangeTo(that: Float): ClosedFloatingPointRange<Float> = FloatClosedRange(this, that)

@SinceKotlin("1.9")
operator fun Float.rangeUntil(that: Float): OpenEndRange<Float> = FloatOpenEndRange(this, that)
/**
 * Throws an [IllegalArgumentException] naming [step] when [isPositive] is `false`.
 */
fun checkStepIsPositive(isPositive: Boolean, step: Number) {
    // The message lambda runs only when the check fails.
    require(isPositive) { "Step must be positive, was: $step." }
}
