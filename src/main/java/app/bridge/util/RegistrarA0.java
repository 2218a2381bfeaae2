/*
 * When the class initializes, it builds BarcodeMessage FieldDescriptors tagged 1, 2 and 3, each
 * with zzfd.DEFAULT, and passes each through T0.e0_2.x and then T0.e0_2.C.
 */
package app.bridge.util;

import com.google.android.gms.internal.mlkit_vision_barcode.zzfd;

public final class RegistrarA0 implements Fd.c_2 {

    public static final RegistrarA0 INSTANCE = new RegistrarA0();

    static {
        T0.e0_2.C(T0.e0_2.x(BarcodeMessage.class, new FieldDescriptor(1, zzfd.DEFAULT)));
        T0.e0_2.C(T0.e0_2.x(BarcodeMessage.class, new FieldDescriptor(2, zzfd.DEFAULT)));
        T0.e0_2.C(T0.e0_2.x(BarcodeMessage.class, new FieldDescriptor(3, zzfd.DEFAULT)));
    }

    @Override
    public final void a(Object obj, Object obj2) {
        // Never returns normally; it throws whatever T0.e0_2.j yields for obj.
        throw T0.e0_2.j(obj);
    }
}
