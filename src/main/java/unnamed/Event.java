/*
 * An event passed through ForwardingInvoker to an EventHandler.
 */
package unnamed;

interface Event {
}
