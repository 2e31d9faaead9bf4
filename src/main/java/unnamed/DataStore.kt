/*
 * A store of data of type T; the reentrancy guard compares stores by identity only.
 */
package unnamed

interface DataStore<T>
