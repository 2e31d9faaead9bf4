/*
 * A composition local (Compose's ProvidableCompositionLocal): a key for a value that a composition
 * may provide, with a factory for the value read where none is provided.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ProvidedLocal {
    private final Function0 defaultFactory;

    ProvidedLocal(Function0 defaultFactory) {
        this.defaultFactory = defaultFactory;
    }
}
