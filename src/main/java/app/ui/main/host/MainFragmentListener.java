/*
 * Extends the host interface so that a resumed tab, by default, makes the host refresh its tab
 * titles.
 */
package app.ui.main.host;

/** What the main screen's tabs ask of it: a pair's details, the bottom bar shown or hidden. */
public interface MainFragmentListener extends com.galtedex.ui.main.listener.MainFragmentListener {
    void openPair(String pair);

    void setBottomNavVisible(boolean visible);

    void updateTabTitles();

    @Override
    default void onFragmentResumed() {
        updateTabTitles();
    }
}
