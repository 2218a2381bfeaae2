/*
 * Routes React Native property updates for the pay button to the matching GooglePayButtonDelegate
 * method on the wrapped view manager. setProperty switches on the prop name. Numeric props arrive
 * as Double and are truncated to int, and a null value becomes 0. Any other name goes to
 * BaseViewManagerDelegate.setProperty.
 */
package app.views;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.BaseViewManager;

import com.facebook.react.uimanager.BaseViewManagerDelegate;

/**
 * The bound on U requires the manager to be both a BaseViewManager and a GooglePayButtonDelegate,
 * so the casts in setProperty match what the constructor received.
 */
public final class GooglePayButtonPropertyUpdater<T extends View, U extends BaseViewManager<T, ?> & GooglePayButtonDelegate<T>> extends BaseViewManagerDelegate<T, U> {
  public GooglePayButtonPropertyUpdater(U baseViewManager) {
     super(baseViewManager);
  }

  @Override
  public final void setProperty(T view, String str, Object obj) {
     // mViewManager holds the manager handed to the constructor.
     BaseViewManager manager = (BaseViewManager) this.mViewManager;
     switch (str) {
        // The cast passes a null value through as null, unlike the numeric cases below, which
        // substitute 0.
        case "allowedPaymentMethods":
           ((GooglePayButtonDelegate) manager).setAllowedPaymentMethods(view, (ReadableArray) obj);
           return;
        case "theme": {
           int theme;
           if (obj != null) {
              // Double.intValue truncates toward zero, so 2.7 becomes 2 and -1.5 becomes -1.
              theme = ((Double) obj).intValue();
           } else {
              theme = 0;
           }

           ((GooglePayButtonDelegate) manager).setTheme(view, theme);
           return;
        }
        case "type": {
           int type;
           if (obj != null) {
              type = ((Double) obj).intValue();
           } else {
              type = 0;
           }

           ((GooglePayButtonDelegate) manager).setType(view, type);
           return;
        }
        case "radius": {
           int radius;
           if (obj != null) {
              radius = ((Double) obj).intValue();
           } else {
              radius = 0;
           }

           ((GooglePayButtonDelegate) manager).setRadius(view, radius);
           return;
        }
        default:
           // Names not matched above are left to the base delegate.
           super.setProperty(view, str, obj);
           return;
     }
  }
}
