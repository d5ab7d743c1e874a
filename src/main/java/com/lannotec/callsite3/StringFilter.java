/*
 * Decides whether a file name is accepted, returning true to accept it.
 */
package com.lannotec.callsite3;

public interface StringFilter {
	public boolean accept(String fileName);
}
