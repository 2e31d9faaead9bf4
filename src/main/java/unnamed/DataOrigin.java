/*
 * Glide's DataSource: where loaded data came from. LOCAL is a file on the device.
 */
package unnamed;

public enum DataOrigin {
    LOCAL
}
