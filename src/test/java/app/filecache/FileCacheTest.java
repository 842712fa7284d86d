/*
 * Tests one pass of FileCache.checkFiles over a temporary folder. Files holding Base64 text are
 * decoded, returned and deleted, while empty or undecodable files stay. With acceptAll set, the
 * pass deletes every file yet returns no record.
 */
package app.filecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

public class FileCacheTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Writes text to a new file in the rule's folder, which JUnit makes fresh for each test and
	 * deletes after it.
	 */
	File write(String name, String content) throws Exception {
		return Files.writeString(new File(folder.getRoot(), name).toPath(), content).toFile();
	}

	@Test
	public void passTakesGoodRecordsKeepsTheRestUnlessAllAreAccepted() throws Exception {
		File good = write("good", Base64.getEncoder().encodeToString("sh600000".getBytes()));
		File empty = write("empty", "");
		File bad = write("bad", "%% not base64 %%");

		// The good file gives the only record and is removed. The empty and bad files are neither
		// returned nor removed.
		List<byte[]> taken = new FileCache(folder.getRoot()).checkFiles();
		assertEquals(1, taken.size());
		assertEquals("sh600000", new String(taken.get(0)));
		assertFalse(good.exists());
		assertTrue(empty.exists());
		assertTrue(bad.exists());

		FileCache acceptAll = new FileCache(folder.getRoot());
		acceptAll.acceptAll = true;
		// The second pass sees only the two files left over, returns nothing for them and still
		// empties the folder.
		assertEquals(0, acceptAll.checkFiles().size());
		assertEquals(0, folder.getRoot().list().length);
	}
}
