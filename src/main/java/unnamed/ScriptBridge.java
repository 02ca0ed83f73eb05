package unnamed;

import java.applet.Applet;
import java.lang.reflect.Method;

/**
 * Calls into the JavaScript of the page that hosts the applet, through the browser's
 * netscape.javascript.JSObject. The class is looked up when called, because only a browser's
 * Java plugin has it; standalone the lookup fails and the caller gets the exception.
 */
public class ScriptBridge {

	/**
	 * The page's window object.
	 */
	static Object window(Applet applet) throws Throwable {
		// Looked up by name so this class loads without the plugin. Standalone, a
		// ClassNotFoundException reaches the caller.
		Class<?> type = Class.forName("netscape.javascript.JSObject");
		// getWindow is static, hence the null receiver.
		return type.getMethod("getWindow", Applet.class).invoke(null, applet);
	}

	/**
	 * Calls the page's function of the given name with the arguments, and returns its result.
	 */
	static Object invoke(Applet applet, String function, Object[] arguments, int dummy) throws Throwable {
		Object window = window(applet);
		// Found on the window's runtime class, since JSObject is not known at compile time.
		Method call = window.getClass().getMethod("call", String.class, Object[].class);
		return call.invoke(window, function, arguments);
	}

	/**
	 * Calls the page's function of the given name without arguments.
	 */
	static Object call(Applet applet, String function, int dummy) throws Throwable {
		// An empty array rather than null, so the page function gets an empty argument list.
		return invoke(applet, function, new Object[0], dummy);
	}

	/**
	 * Runs a script in the page and returns its value.
	 */
	static Object eval(Applet applet, String script, int dummy) throws Throwable {
		Object window = window(applet);
		return window.getClass().getMethod("eval", String.class).invoke(window, script);
	}
}
