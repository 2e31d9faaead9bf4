/*
 * An open camera; a is the query for listing cameras, b the configuration a camera is opened with.
 */
package unnamed

internal interface XM {
  interface a

  interface b
}
