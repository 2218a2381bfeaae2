/*
 * Builds a MaterialButton in a context themed with R.style.AppTheme and sets R.string.app_name on
 * it. The test passes only if the theme suits the Material component and the string resolves to
 * the app's name.
 */
package com.galtedex.android;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;
import com.google.android.material.button.MaterialButton;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The linked resources and the app's theme reach the running app. */
@RunWith(RobolectricTestRunner.class)
public class BuildResourcesTest {
    @Test
    public void appThemeAndStringsResolve() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // Material components need a Material Components theme in their context, so this
        // constructor fails if AppTheme does not supply one.
        MaterialButton button = new MaterialButton(context);
        button.setText(R.string.app_name);
        assertEquals("Galtedex", button.getText().toString());
    }
}
