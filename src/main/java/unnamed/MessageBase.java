/*
 * protobuf-lite's GeneratedMessageLite as generated messages call it. Each message answers the
 * int-coded methods of dynamicMethod (1 memoized is-initialized, 3 message info, 4 new instance,
 * 5 new builder, 6 default instance). Default instances are registered per class.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class MessageBase extends GeneratedLiteMessage {
    private static final int GET_DEFAULT_INSTANCE = 6;
    private static final Map<Class<?>, Object> defaultInstances = new ConcurrentHashMap<>();

    protected abstract Object dynamicMethod(int method, Object arg0, Object arg1);

    @Override
    public LiteMessage getDefaultInstance() {
        return (LiteMessage) dynamicMethod(GET_DEFAULT_INSTANCE, null, null);
    }

    static void registerDefaultInstance(Class<?> messageClass, Object defaultInstance) {
        defaultInstances.put(messageClass, defaultInstance);
    }

    /**
     * Declares an extension of containingDefault. No extension registry is kept, so nothing is
     * recorded.
     */
    static void newSingularExtension(Object containingDefault, Object defaultValue, Object messageDefault, Object enumMap, int number, FieldKind kind, Class<?> singularType) {
    }

    static MessageList emptyList() {
        return new MessageList();
    }

    /**
     * Raw message info: the default instance, the encoded field layout and the objects it names.
     */
    static Object newMessageInfo(Object defaultInstance, String info, Object[] objects) {
        return new Object[]{defaultInstance, info, objects};
    }
}
