/*
 * Call order: initialize and attachView first, then start and stop in pairs, then onDestroy.
 */
package app.ui.main;

/** The main screen's presenter: set up, attached and started while the screen is visible. */
public interface MainPresenter {
    void initialize();

    void attachView(MainView view);

    void start();

    void stop();

    void onDestroy();
}
