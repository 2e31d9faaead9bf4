/*
 * Stand-in for expo-modules-core's records: a Record is a class JavaScript passes as an object; each
 * @Field member is filled from the object's key of the same name.
 */
package expo.modules.kotlin.records

interface Record

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Field
