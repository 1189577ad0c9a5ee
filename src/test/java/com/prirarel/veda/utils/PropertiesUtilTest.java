/*
 * Checks that PropertiesUtil reads a properties file from the classpath, writes several keys and
 * then a single key back into it, and that both load methods see the result.
 */
package com.prirarel.veda.utils;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

public class PropertiesUtilTest {

	@Test
	public void writesAndReadsBackFileOnClasspath() throws Exception {
		// The file is written under the test classpath root, in a folder with a non-ASCII name, so
		// the classpath-relative path below finds it.
		File file = new File(PropertiesUtilTest.class.getResource("/").toURI().getPath(), "配置/util-test.properties");
		FileUtils.writeStringToFile(file, "name=first\nkept=yes\n", StandardCharsets.ISO_8859_1);
		String path = "/配置/util-test.properties";
		assertEquals("first", PropertiesUtil.load(path).getProperty("name"));

		Map<String, String> values = new HashMap<String, String>();
		values.put("name", "second");
		values.put("added", "new");
		PropertiesUtil.write(path, values);
		// Writes merge into the file: name is replaced, added appears, and this single-key form
		// overwrites kept.
		PropertiesUtil.write(path, "kept", "still");

		assertEquals("second", PropertiesUtil.loadFromServer(path).getProperty("name"));
		assertEquals("new", PropertiesUtil.loadFromServer(path).getProperty("added"));
		assertEquals("still", PropertiesUtil.load(path).getProperty("kept"));
	}
}
