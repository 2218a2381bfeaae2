/*
 * Turns a database name and a selector into a one-argument action whose effect depends on kind.
 * Kind 0 expects a Throwable and never returns normally: it throws an IllegalStateException that
 * names the database and wraps the given error. Every other kind expects a FunctionBuilder and
 * records parameter and return entries on it, each built from name and one or more qualifier
 * lists, then returns Unit. The object keeps no state beyond its two fields, so one instance can
 * be invoked any number of times. The argument must match the kind, or the cast fails before
 * anything is recorded.
 */
package app.database

import app.signatures.FunctionBuilder
import app.signatures.Qualifiers
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType

/**
 * Function whose [kind] selects either the database-open failure for [name]
 * or one of several signature descriptions built for [name].
 */
class ColumnSpecAction(
    @JvmField val name: String,
    @JvmField val kind: Int,
) : Function1<Any?, Any> {
    /**
     * The result is decided entirely by kind. A wrong argument type, including null, fails its
     * cast and throws before the builder is touched, so a half-built description is never left
     * behind by a bad cast.
     */
    override fun invoke(argument: Any?): Any {
        return when (kind) {
            0 -> {
                // The Throwable becomes the cause of the new exception, so its stack trace stays
                // attached to the failure that callers see.
                val error = argument as Throwable
                throw IllegalStateException(
                    "Unable to open database '" +
                        name +
                        "'. Was a proper path / name used in Room's database builder?",
                    error,
                )
            }

            1 -> {
                val builder = argument as FunctionBuilder
                // The number of qualifier lists passed in one call varies by kind: two here, three
                // for kind 12 and four for kind 16, each still yielding a single parameter entry.
                builder.parameter(name, Qualifiers.standard, Qualifiers.standard)
                Unit
            }

            2 -> {
                val builder = argument as FunctionBuilder
                // Kinds 2, 3, 6, 7 and 26 all record exactly this one parameter, so any of those
                // kind values gives the builder the same result.
                builder.parameter(name, Qualifiers.standard)
                Unit
            }

            3 -> {
                val builder = argument as FunctionBuilder
                builder.parameter(name, Qualifiers.standard)
                Unit
            }

            4 -> {
                val builder = argument as FunctionBuilder
                // Kinds 4, 5, 8, 9, 10 and 11 all record only this return entry with the standard
                // qualifiers.
                builder.returns(name, Qualifiers.standard)
                Unit
            }

            5 -> {
                val builder = argument as FunctionBuilder
                builder.returns(name, Qualifiers.standard)
                Unit
            }

            6 -> {
                val builder = argument as FunctionBuilder
                builder.parameter(name, Qualifiers.standard)
                Unit
            }

            7 -> {
                val builder = argument as FunctionBuilder
                builder.parameter(name, Qualifiers.standard)
                Unit
            }

            8 -> {
                val builder = argument as FunctionBuilder
                builder.returns(name, Qualifiers.standard)
                Unit
            }

            9 -> {
                val builder = argument as FunctionBuilder
                builder.returns(name, Qualifiers.standard)
                Unit
            }

            10 -> {
                val builder = argument as FunctionBuilder
                builder.returns(name, Qualifiers.standard)
                Unit
            }

            11 -> {
                val builder = argument as FunctionBuilder
                builder.returns(name, Qualifiers.standard)
                Unit
            }

            12 -> {
                val builder = argument as FunctionBuilder
                builder.parameter(name, Qualifiers.standard, Qualifiers.standard, Qualifiers.standard)
                Unit
            }

            13 -> {
                val builder = argument as FunctionBuilder
                builder.parameter(name, Qualifiers.standard)
                builder.parameter(name, Qualifiers.standard)
                // Kinds 13, 14, 17 and 19 are the same sequence: two parameters, then a return
                // that uses Qualifiers.forReturn rather than Qualifiers.standard.
                builder.returns(name, Qualifiers.forReturn)
                Unit
            }

            14 -> {
                val builder = argument as FunctionBuilder
                builder.parameter(name, Qualifiers.standard)
                builder.parameter(name, Qualifiers.standard)
                builder.returns(name, Qualifiers.forReturn)
                Unit
            }

            15 -> {
                val builder = argument as FunctionBuilder
                builder.parameter(name, Qualifiers.standard)
                builder.parameter(name, Qualifiers.standard)
                builder.parameter(name, Qualifiers.standard)
                // Here the return comes from the BOOLEAN primitive and not from name. Kinds 15,
                // 18, 24 and 25 end this way, after three, one, one and two parameter calls
                // respectively.
                builder.returnsPrimitive(JvmPrimitiveType.BOOLEAN)
                Unit
            }

            16 -> {
                val builder = argument as FunctionBuilder
                builder.parameter(
                    name,
                    Qualifiers.standard,
                    Qualifiers.standard,
                    Qualifiers.standard,
                    Qualifiers.standard,
                )
                Unit
            }

            17 -> {
                val builder = argument as FunctionBuilder
                builder.parameter(name, Qualifiers.standard)
                builder.parameter(name, Qualifiers.standard)
                builder.returns(name, Qualifiers.forReturn)
                Unit
            }

            18 -> {
                val builder = argument as FunctionBuilder
                builder.parameter(name, Qualifiers.standard, Qualifiers.standard)
                builder.returnsPrimitive(JvmPrimitiveType.BOOLEAN)
                Unit
            }

            19 -> {
                val builder = argument as FunctionBuilder
                builder.parameter(name, Qualifiers.standard)
                builder.parameter(name, Qualifiers.standard)
                builder.returns(name, Qualifiers.forReturn)
                Unit
            }

            20 -> {
                val builder = argument as FunctionBuilder
                // Kinds 20, 21 and 22 are the only ones that use Qualifiers.extra: two return
                // entries and one parameter entry.
                builder.returns(name, Qualifiers.standard, Qualifiers.extra)
                Unit
            }

            21 -> {
                val builder = argument as FunctionBuilder
                builder.returns(name, Qualifiers.extra)
                Unit
            }

            22 -> {
                val builder = argument as FunctionBuilder
                builder.parameter(name, Qualifiers.standard, Qualifiers.extra)
                Unit
            }

            23 -> {
                val builder = argument as FunctionBuilder
                // Kind 23 is the only one that records a forReturn return without any parameter
                // before it.
                builder.returns(name, Qualifiers.forReturn)
                Unit
            }

            24 -> {
                val builder = argument as FunctionBuilder
                builder.parameter(name, Qualifiers.standard)
                builder.returnsPrimitive(JvmPrimitiveType.BOOLEAN)
                Unit
            }

            25 -> {
                val builder = argument as FunctionBuilder
                builder.parameter(name, Qualifiers.standard)
                builder.parameter(name, Qualifiers.standard)
                builder.returnsPrimitive(JvmPrimitiveType.BOOLEAN)
                Unit
            }

            26 -> {
                val builder = argument as FunctionBuilder
                builder.parameter(name, Qualifiers.standard)
                Unit
            }

            27 -> {
                val builder = argument as FunctionBuilder
                builder.returns(name, Qualifiers.standard, Qualifiers.standard)
                Unit
            }

            28 -> {
                val builder = argument as FunctionBuilder
                // Kind 28 records two parameters and no return entry.
                builder.parameter(name, Qualifiers.standard)
                builder.parameter(name, Qualifiers.standard)
                Unit
            }

            else -> {
                // Any kind outside 0 to 28, negative values included, lands here and records one
                // parameter followed by a standard return.
                val builder = argument as FunctionBuilder
                builder.parameter(name, Qualifiers.standard)
                builder.returns(name, Qualifiers.standard)
                Unit
            }
        }
    }
}
