/*
 * Interface with two zf1 getters, two Nl4 getters, and a constant holding the single EmptyFactory
 * instance.
 */
package unnamed;

public interface ViewModelFactories {
    zf1 getTertiary();

    zf1 getSecondary();

    Nl4 getPrimary();

    Nl4 getFallback();

    public static final class EmptyFactory {
        static final EmptyFactory INSTANCE = new EmptyFactory();

        private EmptyFactory() {
        }
    }

    EmptyFactory INSTANCE = EmptyFactory.INSTANCE;

}
