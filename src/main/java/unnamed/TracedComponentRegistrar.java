/*
 * Returns a registrar's components in the same order. Every named component's factory is wrapped
 * so that creating it runs inside a trace section under its name, and unnamed components pass
 * through unchanged.
 */
package unnamed;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

public class TracedComponentRegistrar implements RegistrarProcessor {
    @Override
    public List<RegisteredComponent> getComponents(ComponentRegistrar registrar) {
        List<RegisteredComponent> result = new ArrayList<>();
        for (RegisteredComponent component : (List<RegisteredComponent>) registrar.getComponents()) {
            String name = component.getName();
            if (name != null) {
                RegisteredComponent original = component;
                // Wrap the factory so that creating the component is traced under its name.
                component = component.withFactory(container -> {
                    try {
                        TraceSection.begin(name);
                        return original.getFactory().create(container);
                    } finally {
                        // Ending the section in finally closes it even when the factory throws.
                        TraceSection.end();
                    }
                });
            }
            result.add(component);
        }
        return result;
    }
}
