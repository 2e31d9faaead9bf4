/*
 * Holds a fixed set of color roles, elevations and opacities for a component's container, icon and
 * label in enabled, disabled, focused, hovered, pressed, selected and unselected states. The
 * values are set once during class initialization and read through a single shared instance; many
 * state-specific roles are aliases that resolve to the same few base roles.
 */
package unnamed;

public final class ColorTokens {
    /**
     * Built before the static block runs; that is harmless only because the constructor reads no
     * field.
     */
    public static final ColorTokens INSTANCE = new ColorTokens();
    /**
     * SurfaceContainerLow, also reused as the unselected container color.
     */
    private static final ColorRole CONTAINER_COLOR = ColorRole.SurfaceContainerLow;
    private static final float CONTAINER_ELEVATION;
    private static final ColorRole DISABLED_CONTAINER_COLOR;
    private static final float DISABLED_CONTAINER_ELEVATION;
    private static final float DISABLED_CONTAINER_OPACITY;
    private static final ColorRole DISABLED_ICON_COLOR;
    private static final float DISABLED_ICON_OPACITY;
    private static final ColorRole DISABLED_LABEL_COLOR;
    private static final float DISABLED_LABEL_OPACITY;
    private static final float FOCUSED_CONTAINER_ELEVATION;
    private static final ColorRole FOCUSED_ICON_COLOR;
    private static final ColorRole FOCUSED_LABEL_COLOR;
    private static final float HOVERED_CONTAINER_ELEVATION;
    private static final ColorRole HOVERED_ICON_COLOR;
    private static final ColorRole HOVERED_LABEL_COLOR;
    private static final ColorRole ICON_COLOR;
    private static final ColorRole LABEL_COLOR;
    private static final ColorRole SELECTED_ICON_COLOR;
    private static final ColorRole PRESSED_ICON_COLOR;
    private static final float PRESSED_CONTAINER_ELEVATION;
    private static final ColorRole PRESSED_LABEL_COLOR;
    private static final ColorRole UNSELECTED_ICON_COLOR;
    private static final ColorRole UNSELECTED_LABEL_COLOR;
    private static final ColorRole SELECTED_LABEL_COLOR;
    private static final ColorRole SELECTED_FOCUSED_ICON_COLOR;
    private static final ColorRole SELECTED_FOCUSED_LABEL_COLOR;
    private static final ColorRole SELECTED_HOVERED_ICON_COLOR;
    private static final ColorRole SELECTED_HOVERED_LABEL_COLOR;
    private static final ColorRole SELECTED_PRESSED_ICON_COLOR;
    private static final ColorRole SELECTED_PRESSED_LABEL_COLOR;
    private static final ColorRole UNSELECTED_CONTAINER_COLOR;
    private static final ColorRole UNSELECTED_FOCUSED_ICON_COLOR;
    private static final ColorRole UNSELECTED_FOCUSED_LABEL_COLOR;
    private static final ColorRole UNSELECTED_HOVERED_ICON_COLOR;
    private static final ColorRole UNSELECTED_HOVERED_LABEL_COLOR;
    private static final ColorRole SELECTED_CONTENT_COLOR;
    private static final ColorRole UNSELECTED_PRESSED_ICON_COLOR;
    private static final ColorRole UNSELECTED_PRESSED_LABEL_COLOR;

    static {
        ElevationLevels elevation = ElevationLevels.INSTANCE;
        // Container, focused and pressed states share the resting elevation, disabled uses the
        // flat level and hovered the raised level.
        CONTAINER_ELEVATION = elevation.restingLevel();
        DISABLED_CONTAINER_COLOR = ColorRole.OnSurface;
        DISABLED_CONTAINER_ELEVATION = elevation.flatLevel();
        // The disabled container is drawn in OnSurface at 10% opacity; the disabled icon and label
        // use OnSurfaceVariant at 38%.
        DISABLED_CONTAINER_OPACITY = 0.1F;
        DISABLED_ICON_COLOR = ColorRole.OnSurfaceVariant;
        DISABLED_ICON_OPACITY = 0.38F;
        DISABLED_LABEL_COLOR = DISABLED_ICON_COLOR;
        DISABLED_LABEL_OPACITY = 0.38F;
        FOCUSED_CONTAINER_ELEVATION = elevation.restingLevel();
        // Primary starts a chain: focused, hovered, plain, pressed and unselected icon and label
        // colors all resolve to Primary through the assignments that follow.
        FOCUSED_ICON_COLOR = ColorRole.Primary;
        FOCUSED_LABEL_COLOR = FOCUSED_ICON_COLOR;
        HOVERED_CONTAINER_ELEVATION = elevation.raisedLevel();
        HOVERED_ICON_COLOR = FOCUSED_LABEL_COLOR;
        HOVERED_LABEL_COLOR = HOVERED_ICON_COLOR;
        ICON_COLOR = HOVERED_LABEL_COLOR;
        LABEL_COLOR = ICON_COLOR;
        // OnPrimary starts the selected chain: every selected icon, label and content color below
        // resolves to OnPrimary.
        SELECTED_ICON_COLOR = ColorRole.OnPrimary;
        PRESSED_ICON_COLOR = LABEL_COLOR;
        PRESSED_CONTAINER_ELEVATION = elevation.restingLevel();
        PRESSED_LABEL_COLOR = PRESSED_ICON_COLOR;
        UNSELECTED_ICON_COLOR = PRESSED_LABEL_COLOR;
        UNSELECTED_LABEL_COLOR = UNSELECTED_ICON_COLOR;
        SELECTED_LABEL_COLOR = SELECTED_ICON_COLOR;
        SELECTED_FOCUSED_ICON_COLOR = SELECTED_LABEL_COLOR;
        SELECTED_FOCUSED_LABEL_COLOR = SELECTED_FOCUSED_ICON_COLOR;
        SELECTED_HOVERED_ICON_COLOR = SELECTED_FOCUSED_LABEL_COLOR;
        SELECTED_HOVERED_LABEL_COLOR = SELECTED_HOVERED_ICON_COLOR;
        SELECTED_PRESSED_ICON_COLOR = SELECTED_HOVERED_LABEL_COLOR;
        SELECTED_PRESSED_LABEL_COLOR = SELECTED_PRESSED_ICON_COLOR;
        // Resolves to SurfaceContainerLow, the same role as the default container color.
        UNSELECTED_CONTAINER_COLOR = CONTAINER_COLOR;
        UNSELECTED_FOCUSED_ICON_COLOR = UNSELECTED_LABEL_COLOR;
        UNSELECTED_FOCUSED_LABEL_COLOR = UNSELECTED_FOCUSED_ICON_COLOR;
        UNSELECTED_HOVERED_ICON_COLOR = UNSELECTED_FOCUSED_LABEL_COLOR;
        UNSELECTED_HOVERED_LABEL_COLOR = UNSELECTED_HOVERED_ICON_COLOR;
        // Reads the end of the selected chain, so it is OnPrimary.
        SELECTED_CONTENT_COLOR = SELECTED_PRESSED_LABEL_COLOR;
        UNSELECTED_PRESSED_ICON_COLOR = UNSELECTED_HOVERED_LABEL_COLOR;
        UNSELECTED_PRESSED_LABEL_COLOR = UNSELECTED_PRESSED_ICON_COLOR;
    }

    /**
     * Private so that INSTANCE is the only instance.
     */
    private ColorTokens() {
    }

    public final ColorRole getContainerColor() {
        return CONTAINER_COLOR;
    }

    public final float getContainerElevation() {
        return CONTAINER_ELEVATION;
    }

    /**
     * OnSurface; apply getDisabledContainerOpacity (0.1) when drawing it.
     */
    public final ColorRole getDisabledContainerColor() {
        return DISABLED_CONTAINER_COLOR;
    }

    public final float getDisabledContainerElevation() {
        return DISABLED_CONTAINER_ELEVATION;
    }

    public final float getDisabledContainerOpacity() {
        return DISABLED_CONTAINER_OPACITY;
    }

    /**
     * OnSurfaceVariant, shared with the disabled icon color and paired with 0.38 opacity.
     */
    public final ColorRole getDisabledLabelColor() {
        return DISABLED_LABEL_COLOR;
    }

    public final float getDisabledLabelOpacity() {
        return DISABLED_LABEL_OPACITY;
    }

    public final float getFocusedContainerElevation() {
        return FOCUSED_CONTAINER_ELEVATION;
    }

    public final float getHoveredContainerElevation() {
        return HOVERED_CONTAINER_ELEVATION;
    }

    /**
     * Primary, reached through the chain from FOCUSED_ICON_COLOR.
     */
    public final ColorRole getLabelColor() {
        return LABEL_COLOR;
    }

    public final float getPressedContainerElevation() {
        return PRESSED_CONTAINER_ELEVATION;
    }
}
