/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.android.dx.command.dexer;

class DexerMarker {
}
