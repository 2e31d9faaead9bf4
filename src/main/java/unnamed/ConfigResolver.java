/*
 * A Function1 that casts its argument to Modules.Binding.Module and resolves the stored name
 * against it through ConfigUtils.resolve.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class ConfigResolver implements Function1 {
    private final String name;

    public ConfigResolver(String name) {
        this.name = name;
    }

    @Override
    public Object invoke(Object object) {
        return ConfigUtils.resolve(name, (Modules.Binding.Module) object);
    }
}
