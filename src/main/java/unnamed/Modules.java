/*
 * Modules of bindings: a module answers the value bound under a name.
 */
package unnamed;

final class Modules {
    private Modules() {
    }

    interface Binding {
        interface Module {
            Object get(String name);
        }
    }
}
