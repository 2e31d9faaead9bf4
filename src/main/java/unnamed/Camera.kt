/*
 * An open camera; Query is the query for listing cameras, Config the configuration a camera is opened
 * with.
 */
package unnamed

internal interface Camera {
  interface Query

  interface Config
}
