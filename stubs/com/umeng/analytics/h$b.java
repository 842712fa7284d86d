// Stand-in for the callback type of Umeng's analytics SDK (com.umeng.analytics.h$b), which can't be had here:
// a pass over a folder calls a(folder) before, b(file) for each file, deleting it when b gives true, then c(folder).
package com.umeng.analytics;

import java.io.File;

public interface h$b {
	boolean b(File file);

	void a(File file);

	void c(File file);
}
