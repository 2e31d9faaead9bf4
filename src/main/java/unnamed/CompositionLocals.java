/*
 * Compose's compositionLocalOf in its defaults-filling form: bit 1 of mask set means policy was
 * left out and takes its default, structural equality.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

final class CompositionLocals {
    private CompositionLocals() {
    }

    // The policy decides when a newly provided value counts as a change; nothing here provides
    // values, so only the default factory is kept.
    static ProvidedLocal localOf(Object policy, Function0 defaultFactory, int mask, Object marker) {
        return new ProvidedLocal(defaultFactory);
    }
}
