// Stand-in for app.reflect.SignatureFormatter, kotlin-reflect's JVM type formatter (the
// JvmTypeFactory's toString) under a renamed name: a primitive signature prints as its JVM
// descriptor letter ("Z", "C", "I"...).
package app.reflect;

public final class SignatureFormatter {
    private SignatureFormatter() {
    }

    public static String format(PrimitiveSignatureBase signature) {
        if (signature instanceof PrimitiveSignature) {
            return ((PrimitiveSignature) signature).primitiveType.getDesc();
        }
        // kotlin-reflect's formatter also prints array and class types; here they throw.
        throw new IllegalArgumentException("not a primitive signature: " + signature.getClass());
    }
}
