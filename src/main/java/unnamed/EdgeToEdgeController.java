/*
 * Lays a window out edge to edge: the content no longer fits inside the system bars, the bars take
 * the style's colours, and their icons are dark on a light theme and light on a dark one.
 */
package unnamed;

import android.content.res.Configuration;
import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

final class EdgeToEdgeController {
    private final Window window;
    private final View view;

    EdgeToEdgeController(Window window, View view) {
        this.window = window;
        this.view = view;
    }

    void apply(SystemBarStyles.Style style) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(style.statusBarColor);
        window.setNavigationBarColor(style.navigationBarColor);
        int nightMode = view.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean lightBars = nightMode != Configuration.UI_MODE_NIGHT_YES;
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, view);
        controller.setAppearanceLightStatusBars(lightBars);
        controller.setAppearanceLightNavigationBars(lightBars);
    }
}
