/*
 * A fixed set of Shanghai index code strings, filled once in the constructor.
 */
package com.calnevo.voicestock;

import java.util.HashSet;

class ShIndexCodeSet extends HashSet {

	ShIndexCodeSet() {
		super();
		add("000001");
		add("000003");
		add("000016");
		add("000009");
		add("000010");
		add("000905");
		add("000011");
	}

}
