package com.lannotec.io.visitors;

/** The visitor of a recursive delete: deletes the whole tree it walks, as {@link DeleteVisitor} does. */
public class RecursiveDeleteVisitor extends DeleteVisitor {
}
