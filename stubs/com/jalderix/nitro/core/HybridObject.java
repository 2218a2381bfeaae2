// Stand-in for react-native-nitro-modules' HybridObject (served on npm only): the base of every
// generated *Spec. It keeps the native peer that the Spec hands it.
package com.jalderix.nitro.core;

import com.facebook.jni.HybridData;

public abstract class HybridObject {
    private HybridData mHybridData;

    public void updateNative(HybridData hybridData) {
        mHybridData = hybridData;
    }
}
