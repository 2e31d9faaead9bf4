/*
 * Forwards a justification mode to StaticLayout.Builder.setJustificationMode through a static
 * call, leaving the mode unchanged.
 */
package unnamed;

import android.text.StaticLayout;

final class JustificationHelper {

    public static final JustificationHelper INSTANCE = new JustificationHelper();

    private JustificationHelper() {
    }

    public static final void setJustification(StaticLayout.Builder builder, int mode) {
        builder.setJustificationMode(mode);
    }
}
