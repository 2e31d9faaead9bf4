/*
 * An activity creation hook that turns on edge-to-edge drawing when the activity's theme enables
 * the EDGE_TO_EDGE attribute. It then applies the default system bar style through
 * EdgeToEdgeController on the window and its decor view.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import expo.modules.core.interfaces.ReactActivityLifecycleListener;
import kotlin.jvm.internal.Intrinsics;

public final class EdgeToEdgeInstaller implements ReactActivityLifecycleListener {
    private final boolean isEdgeToEdgeEnabled(Resources.Theme theme) {
        // Only one attribute is requested, so it is read at index 0. A theme that does not set it
        // gives false, and recycle in finally releases the TypedArray even if the read throws.
        TypedArray attrs = theme.obtainStyledAttributes(new int[]{AttrIds.EDGE_TO_EDGE});
        Intrinsics.checkNotNullExpressionValue(attrs, "obtainStyledAttributes(...)");
        try {
            return attrs.getBoolean(0, false);
        } finally {
            attrs.recycle();
        }
    }

    @Override
    public void onCreate(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Resources.Theme theme = activity.getTheme();
        Intrinsics.checkNotNullExpressionValue(theme, "getTheme(...)");
        if (isEdgeToEdgeEnabled(theme)) {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            new EdgeToEdgeController(window, decorView).apply(SystemBarStyles.DEFAULT.toStyle());
        }
    }
}
