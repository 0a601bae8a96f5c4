/*
 * Package-private class with no members; it declares only its type.
 */
package app.push;

class EmptyMarker2 {
}
