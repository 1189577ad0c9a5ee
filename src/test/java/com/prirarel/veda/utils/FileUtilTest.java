/*
 * Checks FileUtil's name handling, directory-path correction, copying a file into folders it
 * creates, folder creation and deletion, all inside a temporary folder.
 */
package com.prirarel.veda.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void splitsNamesAndCorrectsDirPaths() {
		// Only the text after the last dot counts as the extension, and it comes back lower-cased.
		assertEquals("txt", FileUtil.getExt("Report.Final.TXT"));
		// The rest keeps its directory but is lower-cased too; a name with no dot comes back
		// whole, lower-cased.
		assertEquals("dir/report.final", FileUtil.getFileNameWithoutExt("dir/Report.Final.TXT"));
		assertEquals("readme", FileUtil.getFileNameWithoutExt("README"));
		// A trailing slash is added only when missing.
		assertEquals("/aaa/bbb/", FileUtil.corectDirPath("/aaa/bbb"));
		assertEquals("/aaa/bbb/", FileUtil.corectDirPath("/aaa/bbb/"));
	}

	@Test
	public void uploadsIntoNewFoldersAndDeletesTrees() throws Exception {
		File source = tmp.newFile("source.txt");
		FileUtils.writeStringToFile(source, "内容", StandardCharsets.UTF_8);
		String root = tmp.getRoot().getPath();

		// One form takes a full target path, the other a folder plus a name; the missing folders
		// a/b and a/c are created.
		FileUtil.uploadFile(source, root + "/a/b/copy.txt");
		FileUtil.uploadFile(source, root + "/a/c", "other.txt");
		assertEquals("内容", FileUtils.readFileToString(new File(root, "a/b/copy.txt"), StandardCharsets.UTF_8));
		assertTrue(new File(root, "a/c/other.txt").isFile());
		try {
			// A missing source is reported as UncheckedIOException.
			FileUtil.uploadFile(new File(root, "missing.txt"), root + "/a/c", "missing.txt");
			fail("来源文件不存在时应失败");
		} catch (UncheckedIOException expected) {
		}

		FileUtil.generateDocuments(root + "/a/d/e");
		// An empty path is accepted without error.
		FileUtil.generateDocuments("");
		assertTrue(new File(root, "a/d/e").isDirectory());

		FileUtil.deleteFile(source);
		// A null file is ignored.
		FileUtil.deleteFile(null);
		assertFalse(source.exists());

		// Removes the folder together with everything in it, including the folder itself.
		FileUtil.deleteFilesFromDir(new File(root, "a"));
		assertFalse(new File(root, "a").exists());
	}
}
