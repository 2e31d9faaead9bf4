/*
 * A numeric progress code; ProgressCodes hands them out.
 */
package unnamed;

public interface ProgressCode {
}
