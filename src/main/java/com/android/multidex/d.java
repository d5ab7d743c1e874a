package com.android.multidex;

import java.io.IOException;

/**
 * IOException subtype, declared by e's entry-opening method among its failures.
 */
class d extends IOException {
}
