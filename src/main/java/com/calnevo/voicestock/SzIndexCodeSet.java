/*
 * A fixed set of Shenzhen index code strings, filled once in the constructor.
 */
package com.calnevo.voicestock;

import java.util.HashSet;

class SzIndexCodeSet extends HashSet {

	SzIndexCodeSet() {
		super();
		add("399001");
		add("399005");
		add("399006");
		add("399300");
		add("399003");
		add("399004");
		add("399106");
		add("399305");
	}

}
