/*
 * The DataStore instance whose updates a reentrancy guard marks as running.
 */
package unnamed

class DataStoreImpl<T> : DataStore<T>
