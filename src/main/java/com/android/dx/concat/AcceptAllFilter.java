/*
 * Name filter whose accept returns true for every file name.
 */
package com.android.dx.concat;

final class AcceptAllFilter implements NameFilter {
    
    @Override
    public boolean accept(String fileName) {
        return true;
    }
}
