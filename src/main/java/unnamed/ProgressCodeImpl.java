/*
 * ProgressCode holding its number.
 */
package unnamed;

final class ProgressCodeImpl implements ProgressCode {
    private final int value;

    ProgressCodeImpl(int value) {
        this.value = value;
    }
}
