/*
 * When the class initializes, it builds one BarcodeMessage FieldDescriptor, tagged 1 with
 * zzfd.DEFAULT, and passes it through T0.e0_2.x and T0.e0_2.C.
 */
package app.bridge.util;

import com.google.android.gms.internal.mlkit_vision_barcode.zzfd;

public final class RegistrarA3 implements Fd.c_2 {

    public static final RegistrarA3 INSTANCE = new RegistrarA3();

    static {
        T0.e0_2.C(T0.e0_2.x(BarcodeMessage.class, new FieldDescriptor(1, zzfd.DEFAULT)));
    }

    @Override
    public final void a(Object obj, Object obj2) {
        // Never returns normally; it throws what T0.e0_2.j yields.
        throw T0.e0_2.j(obj);
    }
}
