/*
 * Renders FreeMarker templates found under the shared PREFIX_PATH directory, either into a UTF-8
 * file or into a string. Each public method pairs model objects with the names templates use to
 * refer to them, by position, into one root map and hands it to the template. Files go into
 * savePath, which is created when missing; template errors are passed on to the caller.
 */
package com.prirarel.veda.utils;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.util.HashMap;

public class FreemarkerUtil {

	/**
	 * Public mutable static shared by every call; it must point at the template directory before
	 * any template is loaded.
	 */
	public static String PREFIX_PATH = "";

	private static Template getTemplate(String name) {
		try {
			// A fresh Configuration is built per lookup, so a changed PREFIX_PATH takes effect on
			// the next call.
			Configuration cfg = new Configuration();
			cfg.setDirectoryForTemplateLoading(new File(PREFIX_PATH));
			cfg.setDefaultEncoding("UTF-8");
			Template template = cfg.getTemplate(name);
			template.setEncoding("UTF-8");
			return template;
		} catch (IOException e) {
			e.printStackTrace();
		}
		// When loading fails the trace is printed and callers receive null instead of an
		// exception.
		return null;
	}

	public static void buildFromTemplate(String templateName, Object model,
					String modelName, String savePath, String fileName)
					throws Exception {
		buildFromTemplate(templateName, new Object[] { model },
						new String[] { modelName }, savePath, fileName);
	}

	public static void buildFromTemplate(String templateName, Object[] models,
					String[] modelNames, String savePath, String fileName)
					throws Exception {
		Template template = getTemplate(templateName);
		HashMap<String, Object> rootMap = new HashMap<String, Object>();

		// Pairs names and models by index; models needs at least as many entries as modelNames,
		// and a repeated name keeps the later model.
		for (int i = 0; i < modelNames.length; i++) {
			rootMap.put(modelNames[i], models[i]);
		}

		File dir = new File(savePath);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		OutputStreamWriter osw = null;
		try {
			// Replaces any existing file of that name; the writer is closed in finally even when
			// processing fails.
			osw = new OutputStreamWriter(new FileOutputStream(new File(savePath,
							fileName)), "UTF-8");
			template.process(rootMap, osw);
		} finally {
			Closer.close(osw);
		}
	}

	public static String buildStringFromTemplate(String templateName,
					Object[] models, String[] modelNames) throws IOException,
					TemplateException {
		Template template = getTemplate(templateName);
		HashMap<String, Object> rootMap = new HashMap<String, Object>();

		// Same name-to-model pairing as the file variant, but output is collected in memory and
		// returned.
		for (int i = 0; i < modelNames.length; i++) {
			rootMap.put(modelNames[i], models[i]);
		}

		StringWriter writer = new StringWriter();
		template.process(rootMap, writer);

		return writer.toString();
	}

	public static String buildStringFromTemplate(String templateName,
					Object model, String modelName) throws IOException,
					TemplateException {

		return buildStringFromTemplate(templateName, new Object[] { model },
						new String[] { modelName });
	}

}
