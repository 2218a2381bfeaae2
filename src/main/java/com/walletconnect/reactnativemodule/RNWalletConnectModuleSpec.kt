/*
 * Abstract base that forwards the React context to NativeRNWalletConnectModuleSpec.
 */
package com.walletconnect.reactnativemodule

import com.facebook.react.bridge.ReactApplicationContext

abstract class RNWalletConnectModuleSpec(context: ReactApplicationContext) : NativeRNWalletConnectModuleSpec(context)
