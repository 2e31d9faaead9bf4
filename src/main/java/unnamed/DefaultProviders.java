/*
 * Supplies one shared ProviderSource. Every caller sees the same provider and therefore the same
 * Wrapper, while getConfig calls ConfigDefaults.defaults on each request.
 */
package unnamed;

public abstract class DefaultProviders {
    private static final ProviderSource DEFAULT = new DefaultProvider();

    public static ProviderSource getDefault() {
        return DEFAULT;
    }

    static final class DefaultProvider implements ProviderSource {
        /**
         * Created once per DefaultProvider, and the provider itself is created once, so this
         * wrapper is effectively global.
         */
        private final Wrapper state = Wrapper.of(new Object());

        @Override
        public Wrapper getWrapper() {
            return state;
        }

        @Override
        public Config getConfig() {
            return ConfigDefaults.defaults();
        }
    }
}
