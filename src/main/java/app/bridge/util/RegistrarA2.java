/*
 * When the class initializes, it builds BarcodeMessage FieldDescriptors tagged 1 and 2 with
 * zzfd.DEFAULT and passes each through T0.e0_2.x and T0.e0_2.C.
 */
package app.bridge.util;

import com.google.android.gms.internal.mlkit_vision_barcode.zzfd;

public final class RegistrarA2 implements Fd.c_2 {

    public static final RegistrarA2 INSTANCE = new RegistrarA2();

    static {
        T0.e0_2.C(T0.e0_2.x(BarcodeMessage.class, new FieldDescriptor(1, zzfd.DEFAULT)));
        T0.e0_2.C(T0.e0_2.x(BarcodeMessage.class, new FieldDescriptor(2, zzfd.DEFAULT)));
    }

    @Override
    public final void a(Object obj, Object obj2) {
        // Never returns normally; it throws what T0.e0_2.j yields.
        throw T0.e0_2.j(obj);
    }
}
