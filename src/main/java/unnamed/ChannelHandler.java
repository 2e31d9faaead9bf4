/*
 * A channel callback whose base is always built with StatusCodes.DEFAULT_STATUS.
 */
package unnamed;

public final class ChannelHandler extends ChannelBase implements ChannelCallback {

    ChannelHandler(ChannelConfig channelConfig) {
        super(StatusCodes.DEFAULT_STATUS);
    }

}
