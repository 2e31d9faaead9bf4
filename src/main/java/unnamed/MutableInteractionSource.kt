/*
 * Compose's MutableInteractionSource: a source of interactions (press, hover, focus) that
 * components share by reference.
 */
package unnamed

interface MutableInteractionSource
