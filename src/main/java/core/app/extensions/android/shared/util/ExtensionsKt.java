/*
 * Gives Java callers static forms of small Kotlin-style helpers used by the wallet screens.
 */
package core.app.extensions.android.shared.util;

import android.app.Activity;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** The wallet mode's helpers: lazy values, the screen set-up, localized strings, tab selection. */
public final class ExtensionsKt {
    /**
     * The class has only static members and no instances.
     */
    private ExtensionsKt() {
    }

    /** A value made by {@code initializer} on its first read. */
    public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        // Kotlin's default lazy is synchronized, so the initializer runs once even across threads.
        return LazyKt.lazy(initializer);
    }

    /** Screen set-up before the content: the keyboard resizes the window instead of covering it. */
    public static void setupActivity(Activity activity) {
        // Resize mode keeps focused fields visible above the keyboard.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /** The string {@code res}; {@code mask} bit 2 leaves the format arguments out. */
    public static String getString$default(Fragment fragment, int res, Object[] args, int mask) {
        // Mask 2, null args and empty args all give the plain string. Mask 3 with args ["x"] also
        // ignores the args, because bit 2 is set.
        if ((mask & 2) != 0 || args == null || args.length == 0) {
            return fragment.requireContext().getString(res);
        }
        // Otherwise the args fill the string's format placeholders.
        return fragment.requireContext().getString(res, args);
    }

    /** Calls {@code listener} with each tab that gets selected. */
    public static void onTabSelected(TabLayout tabLayout, Function1<? super TabLayout.Tab, kotlin.Unit> listener) {
        // Adds a listener beside any existing ones. It never fires when the current tab is
        // reselected or a tab is unselected.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                listener.invoke(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
}
