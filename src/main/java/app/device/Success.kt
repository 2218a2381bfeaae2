/*
 * Two Success values are equal when their values are, so Success(null) equals Success(null), and
 * hashCode gives 0 for a null value to match.
 */
package app.device

/**
 * The successful outcome; equality follows the wrapped value, like Failure's.
 */
class Success(@JvmField val value: Any?) : Result2() {

    override fun equals(other: Any?): Boolean =
        this === other || other is Success && value == other.value

    override fun hashCode(): Int = value?.hashCode() ?: 0

    override fun toString(): String = "Ok($value)"
}
