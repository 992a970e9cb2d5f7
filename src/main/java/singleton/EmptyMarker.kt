/*
 * Marker interface with a nested singleton implementation named Empty.
 */
package singleton

interface EmptyMarker {

  object Empty : EmptyMarker
}
