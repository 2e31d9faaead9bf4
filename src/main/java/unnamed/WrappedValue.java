/*
 * Constant whose type comes from the wrapped ValueDescriptor; the module argument is ignored.
 */
package unnamed;

public final class WrappedValue extends ConstValue {
    public WrappedValue(ValueDescriptor value) {
        super(value);
    }

    @Override
    public ValueType getType(ModuleInfo module) {
        return ((ValueDescriptor) getValue()).getType();
    }
}
