package com.android.dx.command.dexer;

/** An error of the dexer that ends the run: {@link DexingHandler} passes it on instead of reporting it. */
class DexException extends RuntimeException {
}
