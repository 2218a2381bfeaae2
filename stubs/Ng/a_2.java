// Stand-in for dalvik.annotation.optimization.FastNative under its shrunk name Ng.a_2 (Nitro puts
// it on the JNI functions of its callback holders).
package Ng;

public @interface a_2 {}
