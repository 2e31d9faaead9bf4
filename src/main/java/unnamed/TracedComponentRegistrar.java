/*
 * Returns a registrar's components in the same order. Every named component's factory is wrapped
 * so that creating it runs inside a trace section under its name, and unnamed components pass
 * through unchanged.
 */
package unnamed;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.tracing.FirebaseTrace;

import java.util.ArrayList;
import java.util.List;

public class TracedComponentRegistrar implements ComponentRegistrarProcessor {
    @Override
    public List<Component<?>> processRegistrar(ComponentRegistrar registrar) {
        List<Component<?>> result = new ArrayList<>();
        for (Component component : (List<Component<?>>) registrar.getComponents()) {
            String name = component.getName();
            if (name != null) {
                Component original = component;
                // Wrap the factory so that creating the component is traced under its name.
                component = component.withFactory(container -> {
                    try {
                        FirebaseTrace.pushTrace(name);
                        return original.getFactory().create(container);
                    } finally {
                        // Ending the section in finally closes it even when the factory throws.
                        FirebaseTrace.popTrace();
                    }
                });
            }
            result.add(component);
        }
        return result;
    }
}
