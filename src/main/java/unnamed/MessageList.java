/*
 * protobuf-lite's ProtobufList: the list behind a repeated field.
 */
package unnamed;

import java.util.ArrayList;

public class MessageList extends ArrayList<Object> {
}
