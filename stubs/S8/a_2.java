// Stand-in for React Native's com.facebook.proguard.annotations.DoNotStrip under its shrunk name
// S8.a_2 (the codegen specs put it where the plain code has @DoNotStrip).
package S8;

public @interface a_2 {}
