/*
 * kotlin-reflect's AnnotationDescriptor as WrappedValue uses it: an annotation that knows its type.
 */
package unnamed;

public interface ValueDescriptor {
    ValueType getType();
}
