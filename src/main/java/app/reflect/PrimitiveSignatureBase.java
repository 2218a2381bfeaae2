/*
 * A base for signature values that holds one shared PrimitiveSignature per JVM primitive type and
 * builds the text form in SignatureFormatter.
 */
package app.reflect;

import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType;

public abstract class PrimitiveSignatureBase {

    /**
     * These eight constants construct the subclass while this base class is still initializing,
     * one for each JVM primitive kind.
     */
    public static final PrimitiveSignature BOOLEAN = new PrimitiveSignature(JvmPrimitiveType.BOOLEAN);

    public static final PrimitiveSignature CHAR = new PrimitiveSignature(JvmPrimitiveType.CHAR);

    public static final PrimitiveSignature BYTE = new PrimitiveSignature(JvmPrimitiveType.BYTE);

    public static final PrimitiveSignature SHORT = new PrimitiveSignature(JvmPrimitiveType.SHORT);

    public static final PrimitiveSignature INT = new PrimitiveSignature(JvmPrimitiveType.INT);

    public static final PrimitiveSignature FLOAT = new PrimitiveSignature(JvmPrimitiveType.FLOAT);

    public static final PrimitiveSignature LONG = new PrimitiveSignature(JvmPrimitiveType.LONG);

    public static final PrimitiveSignature DOUBLE = new PrimitiveSignature(JvmPrimitiveType.DOUBLE);

    /**
     * Because this is final, no subclass can change the text form: it always comes from
     * SignatureFormatter.
     */
    @Override
    public final String toString() {
        return SignatureFormatter.format(this);
    }
}
