/*
 * GeneratedMessageLite of a second shaded protobuf-lite copy under short names: E is
 * dynamicMethod, y registers the default instance, s gives an empty repeated-field list and v
 * builds message info. It hands everything on to MessageBase.
 */
package unnamed;

public abstract class tR4 extends MessageBase {
    protected abstract Object E(int method, Object arg0, Object arg1);

    @Override
    protected final Object dynamicMethod(int method, Object arg0, Object arg1) {
        return E(method, arg0, arg1);
    }

    static void y(Class<?> messageClass, Object defaultInstance) {
        registerDefaultInstance(messageClass, defaultInstance);
    }

    static OR4 s() {
        return emptyList();
    }

    static Object v(Object defaultInstance, String info, Object[] objects) {
        return newMessageInfo(defaultInstance, info, objects);
    }
}
