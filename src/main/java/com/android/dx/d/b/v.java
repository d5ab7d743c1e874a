/*
 * Declares an empty package-private class with no members.
 */
package com.android.dx.d.b;

class v {
}
