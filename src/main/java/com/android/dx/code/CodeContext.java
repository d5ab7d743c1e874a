package com.android.dx.code;

/**
 * The merge of dex files that the section mergers of this package
 * belong to; they hand it on to the calls that reach its output.
 */
class CodeContext {
}
