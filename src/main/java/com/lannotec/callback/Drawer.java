package com.lannotec.callback;

public interface Drawer {

	/**
	 * Draw a string left-aligned
	 * @param str The string to draw
	 * @param type The type to draw with
	 * @param x The x-position of the drawn string
	 * @param y The y-position of the drawn string
	 * @param width The width of the drawn string
	 * @param height The height of the drawn string
	 */
	public void drawLeft(String str, String type, int x, int y, int width, int height);
	
	/**
	 * Draw a string centered
	 * @param str The string to draw
	 * @param type The type to draw with
	 * @param centerX The x-position of the drawn string
	 * @param y The y-position of the drawn string
	 * @param width The width of the drawn string
	 * @param height The height of the drawn string
	 */
	public void drawCenter(String str, String type, int centerX, int y, int width, int height);
	
	/**
	 * Draw a string right-aligned
	 * @param str The string to draw
	 * @param type The type to draw with
	 * @param x The x-position of the drawn string
	 * @param y The y-position of the drawn string
	 * @param width The width of the drawn string
	 * @param height The height of the drawn string
	 */
	public void drawRight(String str, String type, int x, int y, int width, int height);
}
