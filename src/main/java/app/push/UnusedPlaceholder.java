/*
 * An empty package-private class that declares no fields, constructors or methods.
 */
package app.push;

class UnusedPlaceholder {}
