package edu.fenmeno.pipes.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Settings read from system.properties on the classpath. A JVM system property
 * of the same name takes precedence over the file's value.
 */
public class SystemProperties {

	private Properties properties = new Properties();

	/**
	 * Loads system.properties from the classpath.
	 * 
	 * @throws IOException
	 *             if the file is missing or cannot be read
	 */
	public SystemProperties() throws IOException {
		InputStream in = SystemProperties.class.getClassLoader()
				.getResourceAsStream("system.properties");
		if (in == null) {
			throw new FileNotFoundException("system.properties is not on the classpath");
		}
		try {
			properties.load(in);
		} finally {
			in.close();
		}
	}

	/**
	 * Returns the value of a setting, a JVM system property first.
	 * 
	 * @param key
	 * @return the value, or null when neither holds the key
	 */
	public String get(String key) {
		return System.getProperty(key, properties.getProperty(key));
	}
}
