/*
 * Creates a new HistoryFragment on each invoke() call; its shared INSTANCE is the zero-argument
 * function that WalletModeActivity passes to ExtensionsKt.lazy for the history tab.
 */
package com.galtedex.ui.walletmode;

import com.galtedex.ui.walletmode.fragments.HistoryFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HistoryFragmentFactory extends Lambda<HistoryFragment> implements Function0<HistoryFragment> {
  public static final HistoryFragmentFactory INSTANCE = new HistoryFragmentFactory();

  public HistoryFragmentFactory() {
    super(0);
  }

  @Override
  public final HistoryFragment invoke() {
    return new HistoryFragment();
  }
}
