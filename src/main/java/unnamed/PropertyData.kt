/*
 * One introspected property; the records here declare none.
 */
package unnamed

class PropertyData
