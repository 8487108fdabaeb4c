package shelper.environment;

import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the test framework's environment settings: reads environment.properties from the
 * class path. A key written as "<STAGE_ID>.<key>" serves the stage that the system property
 * STAGE_ID names; the plain key serves every stage.
 */
public class Environment {
	private static final Properties SETTINGS = new Properties();

	static {
		try (InputStream in = Environment.class.getResourceAsStream("/environment.properties")) {
			SETTINGS.load(in);
		} catch (Exception e) {
			throw new IllegalStateException("environment.properties can't be read", e);
		}
	}

	public static String get(String key) {
		String stage = System.getProperty("STAGE_ID", "default");
		return SETTINGS.getProperty(stage + "." + key, SETTINGS.getProperty(key));
	}
}
