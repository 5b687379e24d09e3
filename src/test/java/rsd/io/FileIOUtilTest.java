/*
 * Tests FileIOUtil copying, reading and list serialization on files that TemporaryFolder creates
 * for each test and deletes afterwards.
 */
package rsd.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileIOUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void copyFileCopiesEveryByte() throws Exception {
		File src = tmp.newFile(), a = tmp.newFile(), b = tmp.newFile();
		// The data includes 0, 255 (negative as a signed byte) and a newline, and both copyFile
		// forms must keep them byte for byte.
		byte[] data = { 0, 1, 2, (byte) 255, 10 };
		Files.write(src.toPath(), data);
		FileIOUtil.copyFile(src, a);
		FileIOUtil.copyFile(src, b, 2);
		assertArrayEquals(data, Files.readAllBytes(a.toPath()));
		assertArrayEquals(data, Files.readAllBytes(b.toPath()));
	}

	@Test
	public void copyFileByLinesCollectsLines() throws Exception {
		File src = tmp.newFile(), des = tmp.newFile();
		// The source has no final newline, yet the lines come back as a and b, and getFileContents
		// ends each line with "\n".
		Files.writeString(src.toPath(), "a\nb");
		List<String> lines = new ArrayList<>();
		FileIOUtil.copyFile(src, des, lines);
		assertEquals(Arrays.asList("a", "b"), lines);
		assertEquals(lines, Files.readAllLines(des.toPath()));
		assertEquals("a\nb\n", FileIOUtil.getFileContents(des.getPath()));
	}

	@Test
	public void serializeListRoundTrip() throws Exception {
		File f = tmp.newFile();
		// Nested lists of mixed element types must compare equal after being written and read
		// back.
		List<List<Object>> lists = Arrays.asList(Arrays.asList(1, "x"), Arrays.asList(2));
		FileIOUtil.serializeList(f, lists);
		assertEquals(lists, FileIOUtil.deserializeList(f));
	}

	@Test
	public void missingFile() throws Exception {
		File f = new File(tmp.getRoot(), "missing");
		// A missing file gives this fixed text from getFileContents, while deserializeList throws
		// FileNotFoundException.
		assertEquals("Contents Not Foud", FileIOUtil.getFileContents(f.getPath()));
		assertThrows(FileNotFoundException.class, () -> FileIOUtil.deserializeList(f));
	}
}
