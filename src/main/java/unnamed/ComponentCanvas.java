/*
 * Wraps an AWT component in a Canvas so that update and paint calls on the canvas are forwarded to
 * that component, with any RuntimeException rethrown under a label naming the method.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Graphics;

public final class ComponentCanvas extends Canvas {
	Component component;

	@Override
	public final void update(Graphics g) {
		try {
			component.update(g);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "anc.update(" + ')');
		}
	}

	@Override
	public final void paint(Graphics g) {
		try {
			component.paint(g);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "anc.paint(" + ')');
		}
	}

	ComponentCanvas(Component component) {
		try {
			this.component = component;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "anc.<init>(" + ')');
		}
	}

	/**
	 * Forwards straight to paint without the exception wrapping that the overridden paint adds.
	 */
	public final void paintComponent(Graphics g) {
		component.paint(g);
	}

}
