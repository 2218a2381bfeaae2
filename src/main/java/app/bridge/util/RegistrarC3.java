/*
 * When the class initializes, it builds BarcodeMessage FieldDescriptors tagged 3, 4 and 5, with
 * none for tags 1 or 2, each with zzfd.DEFAULT and passed through T0.e0_2.x and T0.e0_2.C.
 */
package app.bridge.util;

import com.google.android.gms.internal.mlkit_vision_barcode.zzfd;

public final class RegistrarC3 implements Fd.c_2 {

    public static final RegistrarC3 INSTANCE = new RegistrarC3();

    static {
        T0.e0_2.C(T0.e0_2.x(BarcodeMessage.class, new FieldDescriptor(3, zzfd.DEFAULT)));
        T0.e0_2.C(T0.e0_2.x(BarcodeMessage.class, new FieldDescriptor(4, zzfd.DEFAULT)));
        T0.e0_2.C(T0.e0_2.x(BarcodeMessage.class, new FieldDescriptor(5, zzfd.DEFAULT)));
    }

    @Override
    public final void a(Object obj, Object obj2) {
        // Never returns normally; it throws whatever T0.e0_2.j yields for obj.
        throw T0.e0_2.j(obj);
    }
}
