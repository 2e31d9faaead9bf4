/*
 * Checks under Robolectric that EdgeToEdgeInstaller lays a window out edge to edge only when the
 * activity's theme asks for it. The app's launcher activity and AppTheme end with
 * decorFitsSystemWindows false and transparent bars. A stock Material light theme leaves the
 * window fitting the system windows. ThemedActivity lets each check build its theme from a single
 * style.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Window;
import androidx.core.view.WindowCompat;
import com.garnotia.online.MainActivity;
import com.garnotia.online.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EdgeToEdgeInstallerTest {
    /** An activity whose theme is made from one style only, once the style is set. */
    public static class ThemedActivity extends Activity {
        int style;

        @Override
        public Resources.Theme getTheme() {
            // A style of 0 means none was chosen, so the default theme is used.
            if (style == 0) {
                return super.getTheme();
            }
            // A fresh theme built from one style carries nothing from the manifest theme, so only
            // that style decides.
            Resources.Theme theme = getResources().newTheme();
            theme.applyStyle(style, true);
            return theme;
        }
    }

    private static Window install(int style) {
        // The activity is only built, not created, so style can be set before the installer reads
        // the theme.
        ThemedActivity activity = Robolectric.buildActivity(ThemedActivity.class).get();
        activity.style = style;
        // Called directly with a null saved state, with no lifecycle run.
        new EdgeToEdgeInstaller().onCreate(activity, null);
        return activity.getWindow();
    }

    @Test
    public void appActivityIsLaidOutEdgeToEdge() {
        // setup() takes the app's own activity through its normal start with no manual install
        // call, so the edge-to-edge layout comes from the app's startup.
        Window window = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow();
        assertFalse(window.decorFitsSystemWindows());
        assertEquals(Color.TRANSPARENT, window.getStatusBarColor());
    }

    @Test
    public void themeAttributeDecides() {
        Window on = install(R.style.AppTheme);
        assertFalse(on.decorFitsSystemWindows());
        assertEquals(Color.TRANSPARENT, on.getNavigationBarColor());
        // AppTheme also asks for light status bar appearance, that is, dark status bar icons.
        assertTrue(WindowCompat.getInsetsController(on, on.getDecorView()).isAppearanceLightStatusBars());

        // A theme without the attribute leaves the window as it was.
        assertTrue(install(android.R.style.Theme_Material_Light_NoActionBar).decorFitsSystemWindows());
    }
}
