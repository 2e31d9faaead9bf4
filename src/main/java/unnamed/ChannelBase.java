/*
 * Base of a channel, built with the status it starts in.
 */
package unnamed;

public abstract class ChannelBase {
    private final int status;

    protected ChannelBase(int status) {
        this.status = status;
    }
}
