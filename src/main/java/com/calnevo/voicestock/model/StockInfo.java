/*
 * Holds a stock's code, name and isSh flag; the second constructor copies the three fields of
 * another instance.
 */
package com.calnevo.voicestock.model;

public class StockInfo {
	public String code;
	public String name;
	public Boolean isSh;

	public StockInfo(String code, String name, Boolean isSh) {
		this.code = code;
		this.name = name;
		this.isSh = isSh;
	}

	public StockInfo(StockInfo other) {
		this(other.code, other.name, other.isSh);
	}
}
