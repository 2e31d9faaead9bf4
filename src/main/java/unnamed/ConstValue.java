/*
 * kotlin-reflect's ConstantValue: a compile-time constant that knows its value and, in a module,
 * its type.
 */
package unnamed;

public abstract class ConstValue {
    private final Object value;

    public ConstValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public abstract ValueType getType(ModuleInfo module);
}
