// Stand-in for the JavaScript engine (Hermes, React Native's HermesInstance, whose runtime is a
// native library for Android) that Expo's host factory gives the React host. On the JVM no engine
// exists: this factory's native half is empty, so the host starts with no JavaScript running and
// its root view stays empty.
package expo.modules

import com.facebook.jni.HybridData
import com.facebook.react.runtime.JSRuntimeFactory

class JvmJSRuntimeFactory : JSRuntimeFactory(HybridData())
