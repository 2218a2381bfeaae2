/*
 * Error case of Result2, compared and hashed by its error value; a null error hashes to 0.
 */
package app.device

internal class Failure(val error: Any?) : Result2() {

    override fun equals(other: Any?): Boolean {
        return this === other || other is Failure && error == other.error
    }

    override fun hashCode(): Int = error?.hashCode() ?: 0

    override fun toString(): String = "Err($error)"
}
