/*
 * Checks that FreemarkerUtil fills a template with values matched to names by position, both into
 * a string and into a file inside a folder it creates.
 */
package com.prirarel.veda.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import freemarker.template.TemplateException;

public class FreemarkerUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void buildsStringsAndFilesFromTemplates() throws Exception {
		FileUtils.writeStringToFile(tmp.newFile("hello.ftl"), "${greeting}, ${name}!", StandardCharsets.UTF_8);
		// Templates are resolved under this static prefix, so setting it changes where every later
		// call in the same JVM looks.
		FreemarkerUtil.PREFIX_PATH = tmp.getRoot().getPath();

		// The value at each index binds to the name at the same index.
		assertEquals("你好, 世界!", FreemarkerUtil.buildStringFromTemplate("hello.ftl",
				new Object[] { "你好", "世界" }, new String[] { "greeting", "name" }));

		File out = new File(tmp.getRoot(), "out/doc");
		FreemarkerUtil.buildFromTemplate("hello.ftl", new Object[] { "您好", "用户" },
				new String[] { "greeting", "name" }, out.getPath(), "hello.txt");
		assertEquals("您好, 用户!", FileUtils.readFileToString(new File(out, "hello.txt"), StandardCharsets.UTF_8));
		try {
			// With only greeting supplied, ${name} has no value and rendering throws
			// TemplateException.
			FreemarkerUtil.buildFromTemplate("hello.ftl", "您好", "greeting", out.getPath(), "hello.txt");
			fail("模板变量缺失时应失败");
		} catch (TemplateException expected) {
		}
	}
}
