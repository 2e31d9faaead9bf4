/*
 * A value passed through OwnerCallback to a CallbackOwner.
 */
package unnamed;

interface CallbackValue {
}
