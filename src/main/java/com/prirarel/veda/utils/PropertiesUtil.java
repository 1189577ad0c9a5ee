/*
 * Static helpers that read and update properties files on the classpath. loadFromServer and write
 * turn the resource URL into a file-system path so the file can be opened directly; write overlays
 * the given entries on the current values and stores the whole set back.
 */
package com.prirarel.veda.utils;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class PropertiesUtil {

	/**
	 * load the properties
	 * 
	 * @param path
	 * @return
	 */
	public static Properties load(String path) {
		Properties prop = new Properties();
		InputStream in = null;
		try {
			in = PropertiesUtil.class.getResourceAsStream(path);
			prop.load(in);
		} catch (IOException e) {
			// A read error is only printed, and the possibly empty Properties is still returned.
			e.printStackTrace();
		} finally {
			Closer.close(in);
		}
		return prop;
	}
	
	public static Properties loadFromServer(String path) throws IOException {
		Properties prop = new Properties();
		InputStream in = null;
		String fpath = PropertiesUtil.class.getResource(path)+"";
		// Strips the scheme: "file:/C:/app/x" becomes "C:/app/x", while "file:/opt/x" becomes
		// "/opt/x".
		fpath = fpath.replaceAll("file:/(?=\\w:)|file:", "");
		// Plus signs are escaped first so that URLDecoder keeps them literal instead of decoding
		// them to spaces.
		fpath = URLDecoder.decode(fpath.replace("+", "%2B"), "UTF-8");
		in = new BufferedInputStream(new FileInputStream(fpath));
		prop.load(in);
		Closer.close(in);
		return prop;
	}

	public static void write(String path, Map<String, String> propList) {
		Properties prop = load(path);
		OutputStream fos = null;

		StringBuilder log = new StringBuilder();
		String originalValue = "";
		try {
			String fpath = PropertiesUtil.class.getResource(path)+"";
			fpath = fpath.replaceAll("file:/(?=\\w:)|file:", "");
			fpath = URLDecoder.decode(fpath.replace("+", "%2B"), "UTF-8");
			fos = new FileOutputStream(fpath);
			for (String key : propList.keySet()) {
				// For a new key, getProperty returns null, which the log records as "null".
				originalValue = prop.getProperty(key);
				prop.setProperty(key, propList.get(key));
				log.append("Update '").append(key).append("' value.").append(
						"\n");
				log.append("Original value: ").append(originalValue).append(
						".\n");
			}
			prop.store(fos, log.toString());

		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} finally {
			Closer.close(fos);
		}
	}

	public static void write(String path, String key, String value) {
		Map<String, String> map = new HashMap<String, String>();
		map.put(key, value);
		write(path, map);
	}

	protected static String buildLoadPath(String path) {
        // A leading '/' makes the name resolve from the classpath root rather than from this
        // class's package.
        final String SEPARATOR = "/";
        return SEPARATOR + path;
    }
}
