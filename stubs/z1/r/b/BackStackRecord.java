// Stand-in for androidx.fragment.app.BackStackRecord (fragment), a package-private class, under its
// shrunk name and methods: the fragment transaction the main screen builds (i: add, j: remove,
// n: show, u: hide, e: commit), done through FragmentManager's public transaction.
package z1.r.b;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class BackStackRecord {
    private final FragmentTransaction transaction;

    public BackStackRecord(FragmentManager manager) {
        this.transaction = manager.beginTransaction();
    }

    /** Adds {@code fragment} to the container {@code containerId} under {@code tag} (command 1: add). */
    public void i(int containerId, Fragment fragment, String tag, int command) {
        // The command is ignored and every call adds the fragment, while BackStackRecord records
        // the command as the transaction's operation.
        transaction.add(containerId, fragment, tag);
    }

    public void j(Fragment fragment) {
        transaction.remove(fragment);
    }

    public void n(Fragment fragment) {
        transaction.show(fragment);
    }

    public void u(Fragment fragment) {
        transaction.hide(fragment);
    }

    public int e() {
        return transaction.commit();
    }
}
