package com.galtedex.ui.main.listener;

/** What a tab asks of the screen that hosts it. */
public interface MainFragmentListener {
    /** Shows the message bar of layout {@code layoutId} (red: offline, green: online again). */
    void showSnackbar(int layoutId);

    /** The tab is shown again; the tabs' titles follow the language chosen meanwhile. */
    void onFragmentResumed();
}
