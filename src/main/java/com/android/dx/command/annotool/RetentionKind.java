package com.android.dx.command.annotool;

/** What the scanner reports of an annotated class or package (the cases of its switches, in order). */
enum RetentionKind {
    DEFAULT,
    INNERCLASS,
    METHOD,
    PACKAGE
}
