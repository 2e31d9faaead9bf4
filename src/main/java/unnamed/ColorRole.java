/*
 * Colour roles of a colour scheme.
 */
package unnamed;

public enum ColorRole {
    OnPrimary,
    OnSurface,
    OnSurfaceVariant,
    Primary,
    SurfaceContainerLow
}
