/*
 * Host defaults, the value type of LocalHostDefaultHolder's composition local.
 */
package unnamed;

public interface HostDefaults {
}
