// Stands in for com.zoontek.rnbootsplash.b_2 of react-native-bootsplash (an npm package, not on
// Maven) under its short name: the callback that runs once the splash screen is hidden.
package com.zoontek.rnbootsplash;

public interface b_2 {
    void invoke();
}
