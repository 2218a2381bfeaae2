package app.ui.main;

/** The main screen as its presenter sees it. */
public interface MainView {
    /** The tabs' titles in the language chosen. */
    void updateTabTitles();

    /** Shows the message bar of layout {@code layoutId}. */
    void showSnackbar(int layoutId);
}
