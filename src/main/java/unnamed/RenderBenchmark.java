/*
 * Times drawing by rendering a fixed red triangle 10000 times on an off-screen 100x100 canvas and
 * returning the elapsed milliseconds. The three timing variants differ only in the byte argument
 * passed to GraphicsFactory.create and fillRect. Static client helpers follow: a PacketType lookup
 * by id, and a hover test that maps the mouse onto menu rows and returns the hovered entry's
 * value. Two script-frame operations take an id and apply or push a result. The constructor always
 * throws, so the class is never instantiated.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Color;

public class RenderBenchmark {

	/**
	 * Each run builds its own canvas and graphics object before the start time, so setup stays
	 * outside the timed loop. The fill and dispose come after the end time is read. The elapsed
	 * difference is cast to int.
	 */
	public static int timeBlendedRects() {
		final Canvas placeholderCanvas = new Canvas();
		placeholderCanvas.setSize(100, 100);

		final Camera ar = GraphicsFactory.create(0, placeholderCanvas, null, null, null, 0, (byte) 64);

		final long start = MonotonicClock.monotonicMillisChecked((byte) 1);
		for (int i = 0; i < 10000; i++) {
			ar.drawTriangle(5, 10, 100, 75, 50, 100, 15, 90, 100, Color.red.getRGB(),
					Color.red.getRGB(), Color.red.getRGB(), 1);
		}
		final long end = MonotonicClock.monotonicMillisChecked((byte) 1);

		final int time = (int) (end - start);
		ar.fillRect(0, 0, 100, 100, Color.black.getRGB(), (byte) -127);
		ar.dispose((byte) 0);
		return time;
	}

	/**
	 * Same measurement as timeBlendedRects with a different create argument.
	 */
	public static int timeOpaqueRects() {
		final Canvas placeholderCanvas = new Canvas();
		placeholderCanvas.setSize(100, 100);

		final Camera ar = GraphicsFactory.create(0, placeholderCanvas, null, null, null, 0, (byte) -62);

		final long start = MonotonicClock.monotonicMillisChecked((byte) 1);
		for (int i = 0; i < 10000; i++) {
			ar.drawTriangle(5, 10, 100, 75, 50, 100, 15, 90, 100, Color.red.getRGB(),
					Color.red.getRGB(), Color.red.getRGB(), 1);
		}
		final long end = MonotonicClock.monotonicMillisChecked((byte) 1);

		final int time = (int) (end - start);
		ar.fillRect(0, 0, 100, 100, Color.black.getRGB(), (byte) -41);
		ar.dispose((byte) 0);
		return time;
	}

	/**
	 * Same measurement as timeBlendedRects with a different create argument.
	 */
	public static int timeClippedRects() {
		final Canvas placeholderCanvas = new Canvas();
		placeholderCanvas.setSize(100, 100);

		final Camera ar = GraphicsFactory.create(0, placeholderCanvas, null, null, null, 0, (byte) 32);

		final long start = MonotonicClock.monotonicMillisChecked((byte) 1);
		for (int i = 0; i < 10000; i++) {
			ar.drawTriangle(5, 10, 100, 75, 50, 100, 15, 90, 100, Color.red.getRGB(),
					Color.red.getRGB(), Color.red.getRGB(), 1);
		}
		final long end = MonotonicClock.monotonicMillisChecked((byte) 1);

		final int time = (int) (end - start);
		ar.fillRect(0, 0, 100, 100, Color.black.getRGB(), (byte) -30);
		ar.dispose((byte) 0);
		return time;
	}

	/**
	 * Always throws. Error is not a RuntimeException, so the catch never applies and the Error
	 * reaches the caller.
	 */
	RenderBenchmark() throws Throwable {
		try {
			throw new Error();
		} catch (final RuntimeException ex) {
			throw ColourTables.wrapException(ex, "d.<init>(" + ')');
		}
	}

	/**
	 * Scans PacketType.values() in declaration order; the first constant whose id field,
	 * multiplied by a fixed constant, equals id wins, and null means no match.
	 */
	public static PacketType findWidget(int id, int dummy) {
		try {
			final PacketType[] widgets = PacketType.values();

			for (int i = 0; i < widgets.length; ++i) {
				final PacketType widget = widgets[i];
				if (id == widget.id * 1473893111) {
					return widget;
				}
			}

			return null;
		} catch (final RuntimeException ex) {
			throw ColourTables.wrapException(ex, "d.c(" + ')');
		}
	}

	/**
	 * Returns -1 when a dialog is open or nothing is hovered. With the menu hidden it reports the
	 * hovered or selected item. With the menu shown it hit-tests the mouse against the menu rows
	 * and walks the matching list to that index. The row loops don't stop at a hit, so if rows
	 * overlap the last matching one wins.
	 */
	static int getHoveredItemId(int dummy) {
		try {
			if (client.activeDialog == null) {
				if (!BrowserBridge.visible) {
					// Hidden menu: listMode reads SelectionState.hovered, otherwise
					// MovementSolver.selected; a null one falls through to -1.
					if (BrowserBridge.listMode) {
						if (null != SelectionState.hovered) {
							return SelectionState.hovered.width * 300310447;
						}
					} else {
						if (MovementSolver.selected != null) {
							return MovementSolver.selected.width * 300310447;
						}
					}
				} else {
					final FontMetrics namedWidget = PacketType.resolveSource(1916672959);
					final int mouseX = SceneRenderer.surface.getAxisValue(1614860963);
					final int mouseY = SceneRenderer.surface.getStatus((byte) -59);
					if (!BrowserBridge.listMode) {
						// Flat menu: rows are tested only when mouseX lies strictly between the
						// menu's left edge and that edge plus its width.
						if (mouseX > 1011088115 * BrowserBridge.originX && mouseX < 1011088115 * BrowserBridge.originX + Clock2.apValue * 1139603851) {
							int hoveredColumn = -1;

							// rows are laid out bottom-up in this list
							for (int y = 0; y < 1327183635 * BrowserBridge.popupState; ++y) {
								if (BrowserBridge.useWideLayout) {
									// The wide layout adds 20 + topPadding + 1 where the narrow
									// one adds 31.
									final int y2 = AbstractRenderer.tempCounter * 904064679 + 20 + -351886683 * namedWidget.topPadding + 1 + (1327183635 * BrowserBridge.popupState - 1 - y) * (BrowserBridge.menuRows * 1149989507);
									if (mouseY > y2 - -351886683 * namedWidget.topPadding - 1 && mouseY < y2 + 326424439 * namedWidget.baseOffset) {
										hoveredColumn = y;
									}
								} else {
									// Row y sits at slot (count - 1 - y), so with 3 entries y = 0
									// takes slot 2. If the derived top is 100 and the row step 15,
									// row 0 lies at 100 + 31 + 2 * 15 = 161. It is hit when mouseY
									// is above 161 - topPadding - 1 and below 161 + baseOffset.
									final int y2 = AbstractRenderer.tempCounter * 904064679 + 31 + (1327183635 * BrowserBridge.popupState - 1 - y) * (BrowserBridge.menuRows * 1149989507);
									if (mouseY > y2 - -351886683 * namedWidget.topPadding - 1 && mouseY < y2 + 326424439 * namedWidget.baseOffset) {
										hoveredColumn = y;
									}
								}
							}

							if (hoveredColumn != -1) {
								int count = 0;
								// Walks BrowserBridge.menuEntries to the hovered index; a shorter
								// list falls through to -1.
								final NodeIterator iter = new NodeIterator(BrowserBridge.menuEntries);
								for (NameHolder lnd = (NameHolder) iter.firstNode(2071903507); null != lnd; lnd = (NameHolder) iter.next()) {
									if (count++ == hoveredColumn) {
										return lnd.width * 300310447;
									}
								}
							}
						}
					} else if (mouseX > BrowserBridge.originX * 1011088115 && mouseX < 1139603851 * Clock2.apValue + 1011088115 * BrowserBridge.originX) {
						// List mode: rows run top-down from the same top, one per group in
						// BrowserBridge.menuList.
						int hoveredRow = -1;

						for (int y = 0; y < -1887420811 * BrowserBridge.pendingCount; ++y) {
							if (BrowserBridge.useWideLayout) {
								final int y2 = -351886683 * namedWidget.topPadding + (904064679 * AbstractRenderer.tempCounter + 20) + 1 + y * (BrowserBridge.menuRows * 1149989507);
								if (mouseY > y2 - -351886683 * namedWidget.topPadding - 1 && mouseY < y2 + 326424439 * namedWidget.baseOffset) {
									hoveredRow = y;
								}
							} else {
								final int y2 = 904064679 * AbstractRenderer.tempCounter + 31 + y * (1149989507 * BrowserBridge.menuRows);
								if (mouseY > y2 - -351886683 * namedWidget.topPadding - 1 && mouseY < y2 + 326424439 * namedWidget.baseOffset) {
									hoveredRow = y;
								}
							}
						}

						if (hoveredRow != -1) {
							int count = 0;
							final LinkedNodeIterator iter = new LinkedNodeIterator(BrowserBridge.menuList);
							for (LinkedCache lne = (LinkedCache) iter.firstAfterReset(-178802435); lne != null; lne = (LinkedCache) iter.next()) {
								if (count++ == hoveredRow) {
									// sentinel.next is the first node of the hovered group's own
									// list, and that node supplies the value.
									return ((NameHolder) ((LinkNode) lne.list.sentinel).next).width * 300310447;
								}
							}
						}
					} else if (null != BrowserBridge.popupEntry && mouseX > 1955430821 * ClientHelpers.pendingCount && mouseX < ClientHelpers.pendingCount * 1955430821 + -885853667 * BrowserBridge.viewWidth) {
						// Submenu: tested only when popupEntry is set and mouseX falls inside its
						// column, which starts at the value derived from
						// ClientHelpers.pendingCount and spans the viewWidth value.
						int hoveredPage = -1;

						// Submenu rows run top-down from BrowserBridge.anchorY instead of
						// tempCounter.
						for (int y = 0; y < BrowserBridge.popupEntry.budget * 1633676605; ++y) {
							if (BrowserBridge.useWideLayout) {
								final int y2 = 1149989507 * BrowserBridge.menuRows * y + (1 + (-351886683 * namedWidget.topPadding + (20 + 282057643 * BrowserBridge.anchorY)));
								if (mouseY > y2 - -351886683 * namedWidget.topPadding - 1 && mouseY < y2 + 326424439 * namedWidget.baseOffset) {
									hoveredPage = y;
								}
							} else {
								final int y2 = 1149989507 * BrowserBridge.menuRows * y + (BrowserBridge.anchorY * 282057643 + 31);
								if (mouseY > y2 - -351886683 * namedWidget.topPadding - 1 && mouseY < y2 + 326424439 * namedWidget.baseOffset) {
									hoveredPage = y;
								}
							}
						}

						if (-1 != hoveredPage) {
							int count = 0;
							// Walks popupEntry.list to the hovered index.
							final LinkedNodeIterator iter = new LinkedNodeIterator(BrowserBridge.popupEntry.list);
							for (NameHolder lnd = (NameHolder) iter.firstAfterReset(642444933); null != lnd; lnd = (NameHolder) iter.next()) {
								if (count++ == hoveredPage) {
									return lnd.width * 300310447;
								}
							}
						}
					}
				}
			}

			// -1 means no item is hovered.
			return -1;
		} catch (final RuntimeException ex) {
			throw ColourTables.wrapException(ex, "d.as(" + ')');
		}
	}

	/**
	 * Takes an id from frame.intValues. It applies the id through Console.applyScriptSlot with its
	 * actor and the scriptTable entry chosen by id >> 16, the same lookup as
	 * CacheManager.pushScriptValue.
	 */
	static final void runScriptOpA(ScriptState frame, byte dummy) {
		try {
			final int id = frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719];
			Console.applyScriptSlot(Config2.getActor(id, (byte) -37), ScriptOps2.scriptTable[id >> 16], frame, (byte) 45);
		} catch (final RuntimeException ex) {
			throw ColourTables.wrapException(ex, "d.gt(" + ')');
		}

	}

	/**
	 * Takes an id off the frame's stack, looks up its WidgetSpec in Archive.specs and writes the
	 * spec's size into the new top slot.
	 */
	static final void pushItemSize(ScriptState frame, byte dummy) {
		try {
			final int id = frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719];
			final WidgetSpec spec = Archive.specs.get(id, (short) -11776);
			frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = spec.size * 33836131;
		} catch (final RuntimeException ex) {
			throw ColourTables.wrapException(ex, "d.adc(" + ')');
		}
	}
}
