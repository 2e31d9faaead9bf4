/*
 * Marks a class whose introspection data is generated into the class itself.
 */
package unnamed

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class Introspected
