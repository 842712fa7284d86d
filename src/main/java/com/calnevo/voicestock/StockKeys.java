/*
 * Holds the key strings for a stock's name, code and Shanghai flag.
 */
package com.calnevo.voicestock;

public class StockKeys {
	public static String KEY_NAME = "name";
	public static String KEY_CODE = "code";
	public static String KEY_IS_SH = "isSh";
}
