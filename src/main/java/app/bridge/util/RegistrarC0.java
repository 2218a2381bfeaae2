/*
 * When the class initializes, it builds six BarcodeMessage FieldDescriptors tagged 1 through 6,
 * each with zzfd.DEFAULT. Each descriptor passes through T0.e0_2.x and then T0.e0_2.C, in
 * ascending tag order.
 */
package app.bridge.util;

import com.google.android.gms.internal.mlkit_vision_barcode.zzfd;

public final class RegistrarC0 implements Fd.c_2 {

    public static final RegistrarC0 INSTANCE = new RegistrarC0();

    static {
        T0.e0_2.C(T0.e0_2.x(BarcodeMessage.class, new FieldDescriptor(1, zzfd.DEFAULT)));
        T0.e0_2.C(T0.e0_2.x(BarcodeMessage.class, new FieldDescriptor(2, zzfd.DEFAULT)));
        T0.e0_2.C(T0.e0_2.x(BarcodeMessage.class, new FieldDescriptor(3, zzfd.DEFAULT)));
        T0.e0_2.C(T0.e0_2.x(BarcodeMessage.class, new FieldDescriptor(4, zzfd.DEFAULT)));
        T0.e0_2.C(T0.e0_2.x(BarcodeMessage.class, new FieldDescriptor(5, zzfd.DEFAULT)));
        T0.e0_2.C(T0.e0_2.x(BarcodeMessage.class, new FieldDescriptor(6, zzfd.DEFAULT)));
    }

    @Override
    public final void a(Object obj, Object obj2) {
        // Like the other registrars, it never returns normally; it throws whatever T0.e0_2.j
        // yields for obj.
        throw T0.e0_2.j(obj);
    }
}
