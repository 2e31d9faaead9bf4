/*
 * The node SingletonNodeElement creates; it holds no state.
 */
package unnamed

class SingletonNode
