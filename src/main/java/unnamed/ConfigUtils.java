package unnamed;

final class ConfigUtils {
    private ConfigUtils() {
    }

    /** The value the module binds under the name, or null when it binds none. */
    static Object resolve(String name, Modules.Binding.Module module) {
        return module.get(name);
    }
}
