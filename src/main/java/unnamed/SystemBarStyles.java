/*
 * Styles for the system bars. DEFAULT leaves both bars transparent, so the content shows behind them.
 */
package unnamed;

import android.graphics.Color;

enum SystemBarStyles {
    DEFAULT(Color.TRANSPARENT, Color.TRANSPARENT);

    private final int statusBarColor;
    private final int navigationBarColor;

    SystemBarStyles(int statusBarColor, int navigationBarColor) {
        this.statusBarColor = statusBarColor;
        this.navigationBarColor = navigationBarColor;
    }

    Style toStyle() {
        return new Style(statusBarColor, navigationBarColor);
    }

    static final class Style {
        final int statusBarColor;
        final int navigationBarColor;

        Style(int statusBarColor, int navigationBarColor) {
            this.statusBarColor = statusBarColor;
            this.navigationBarColor = navigationBarColor;
        }
    }
}
