/*
 * Thin wrapper over one host object, used as a Context for package-manager and instant-app queries
 * and as an AutofillManager for autofill notifications. Each method casts host to the type it
 * needs, so an instance serves only the group matching its host, and other calls throw
 * ClassCastException.
 */
package app.autofill;

import app.compat.AutofillIdProvider;
import app.dispatch2.AutofillVisibilityHelper;
import app.platform.PlatformVersion;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Binder;
import android.os.Build;
import android.view.View;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillManager;
import android.view.autofill.AutofillValue;

import androidx.compose.ui.platform.AndroidComposeView;

public final class AutofillHelper {
    public final Object host;

    public AutofillHelper(Object host) {
        this.host = host;
    }

    public boolean isInstantApp2() {
        Object obj = this.host;
        // A call from this process is checked through InstantApps for the host context; other
        // callers are resolved by uid to a package name, and an unknown uid or a platform without
        // instant-app support gives false.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantApps.isInstantApp((Context) obj);
        }
        if (PlatformVersion.supportsInstantApps()) {
            PackageManager pm = ((Context) obj).getPackageManager();
            String nameForUid = pm.getNameForUid(Binder.getCallingUid());
            if (nameForUid != null) {
                return ((Context) obj).getPackageManager().isInstantApp(nameForUid);
            }
        }
        return false;
    }

    /**
     * Flags come before the package name here, the reverse of the PackageManager call; a missing
     * package throws NameNotFoundException.
     */
    public ApplicationInfo getApplicationInfo2(int flags, String packageName) throws PackageManager.NameNotFoundException {
        return ((Context) this.host).getPackageManager().getApplicationInfo(packageName, flags);
    }

    /**
     * Same argument order swap as getApplicationInfo2.
     */
    public PackageInfo getPackageInfo2(int flags, String packageName) throws PackageManager.NameNotFoundException {
        return ((Context) this.host).getPackageManager().getPackageInfo(packageName, flags);
    }

    public void requestAutofill2(AndroidComposeView view, int virtualId, Rect bounds) {
        ((AutofillManager) this.host).requestAutofill(view, virtualId, bounds);
    }

    public void notifyViewExited2(AndroidComposeView view, int virtualId) {
        ((AutofillManager) this.host).notifyViewExited(view, virtualId);
    }

    public void notifyViewVisibility(View view, int virtualId, boolean isVisible) {
        // Below API 27 the visibility change is dropped silently.
        if (Build.VERSION.SDK_INT >= 27) {
            AutofillVisibilityHelper.notifyViewVisibilityChanged(view, (AutofillManager) this.host, virtualId, isVisible);
        }
    }

    public void notifyValueChanged2(AndroidComposeView view, int virtualId, final AutofillValue autofillValue) {
        ((AutofillManager) this.host).notifyValueChanged(view, virtualId, autofillValue);
    }

    public void commit2() {
        ((AutofillManager) this.host).commit();
    }

    public void notifyViewEntered2(AndroidComposeView view, int virtualId, Rect bounds) {
        ((AutofillManager) this.host).notifyViewEntered(view, virtualId, bounds);
    }

    /**
     * The id comes from AutofillIdProvider for host, with no cast here.
     */
    public AutofillId getAutofillId() {
        return AutofillIdProvider.get(this.host);
    }
}
