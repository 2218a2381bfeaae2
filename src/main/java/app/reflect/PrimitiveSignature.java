/*
 * A signature value wrapping one JVM primitive type, with its string form supplied by the base
 * class.
 */
package app.reflect;

import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType;

public final class PrimitiveSignature extends PrimitiveSignatureBase {
    public final JvmPrimitiveType primitiveType;

    public PrimitiveSignature(JvmPrimitiveType primitiveType) {
        this.primitiveType = primitiveType;
    }
}
