/*
 * Declares ImageSources, an internal interface with no members of its own.
 */
package unnamed

internal interface ImageSources
