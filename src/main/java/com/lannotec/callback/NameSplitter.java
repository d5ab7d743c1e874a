package com.lannotec.callback;

public interface NameSplitter {

	/**
	 * Splits up a set of names
	 * @param names The names to split up
	 * @param partHeadings One flag for each of the names
	 * @return The split names
	 */
	public String[] splitNames(String[] names, boolean[] partHeadings);
}
