/*
 * Draws a configurable loading screen into the shared back buffer, and falls back to the plain
 * loading bar when the layout cannot be used. On its first call, setDirty, setActive or setMuted
 * parses client.loadingScreenConfig into image, rotating-image and progress elements, reading
 * images from the classpath through loadImage. It then waits on a MediaTracker until those images
 * are ready. Every later call clears FrameBuffer.image to black, lets each element draw into it
 * and copies it to the canvas. The failed and initialized flags make parsing happen at most once
 * and keep a failed screen on the fallback bar. Most query methods return fixed values, and the
 * static helpers push values onto a ScriptState integer stack.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ImageLoadingScreen implements LoadingStage {
	@Override
	public int lookupOffset(int i) {
		try {
			return 0;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("hj.x(").append(')').toString());
		}
	}

	@Override
	public int getSize() {
		// getSize, getCount, getCursor and lookupIndex all answer 100, while the other size
		// getters answer 0; none of them depends on state.
		return 100;
	}

	@Override
	public int getHeight() {
		return 0;
	}

	@Override
	public int getWidth() {
		return 0;
	}

	@Override
	public int getDepth() {
		return 0;
	}

	@Override
	public int getLimit() {
		return 0;
	}

	@Override
	public int getCount() {
		return 100;
	}

	/**
	 * Once set, by a bad layout or by an exception while parsing or drawing, every later draw call
	 * goes straight to showError.
	 */
	boolean failed;
	String percentText;
	/**
	 * Elements are painted in the order they were added, so later config entries land on top of
	 * earlier ones.
	 */
	List elements;
	boolean horizontalCenter;
	boolean verticalCenter;
	String statusText;
	/**
	 * Set before parsing starts, so a layout that throws is never parsed a second time.
	 */
	boolean initialized;
	AffineTransform transform;

	ImageLoadingScreen() {
		try {
			this.elements = new ArrayList();
			this.transform = new AffineTransform();
			return;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("hj.<init>(").append(')').toString());
		}
	}

	/**
	 * Returns half of the gap between the product used as the back buffer width and size, or 0
	 * without horizontal centering. For a product of 765 and size 265 this gives 250; for size
	 * 266, integer division gives 249. It goes negative when size is larger.
	 */
	final int centerX(int size, byte dummy) {
		try {
			return this.horizontalCenter ? (ModelLoader.loadCount * -1080559003 - size) / 2 : 0;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("hj.m(").append(')').toString());
		}
	}

	/**
	 * Vertical counterpart of centerX, using the product that serves as the back buffer height;
	 * verticalOffset and verticalCenterOffset compute the same value.
	 */
	final int centerY(int size, byte dummy) {
		try {
			return this.verticalCenter ? (SceneMode.counter * 963058943 - size) / 2 : 0;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("hj.c(").append(')').toString());
		}
	}

	final int verticalOffset(int size) {
		return this.verticalCenter ? (SceneMode.counter * 963058943 - size) / 2 : 0;
	}

	final int verticalCenterOffset(int size) {
		return this.verticalCenter ? (SceneMode.counter * 963058943 - size) / 2 : 0;
	}

	/*
	 * The layout is read once from a '|'-separated list of key=value entries
	 * (halign, valign, image, rotatingimage, progress); then every element is
	 * painted into the shared back buffer.
	 */
	@Override
	public void setDirty(boolean dummy) {
		// Only the first call parses; because initialized is raised first, a parse that throws
		// still leaves the screen marked failed rather than retried.
		if (!this.failed && !this.initialized) {
			this.initialized = true;
			try {
				String[] lines = Sounds.split(client.loadingScreenConfig, '|', 2143317426);
				// A layout with fewer than three '|'-separated entries is rejected outright; for
				// example "halign=true|valign=true" gives two entries and switches to the plain
				// bar.
				if (lines.length < 3) {
					this.failed = true;
				} else {
					MediaTracker tracker = new MediaTracker(CursorType.canvas);
					int imageCount = 0;
					for (int i = 0; i < lines.length; i++) {
						// Trimming lets entries be written with spaces around the '|' separators
						// and still match the keys below. Keys that match none of the branches are
						// skipped silently.
						String line = lines[i].trim();
						String[] parts = Sounds.split(line, '=', 356293517);
						if (parts[0].equals("halign")) {
							this.horizontalCenter = Boolean.parseBoolean(parts[1]);
						} else if (parts[0].equals("valign")) {
							this.verticalCenter = Boolean.parseBoolean(parts[1]);
						} else if (parts[0].equals("image")) {
							// An image entry needs a path followed by two placements; a missing
							// field throws an index exception, which the outer catch turns into
							// failed.
							String[] subParts = Sounds.split(parts[1], ',', 926053529);
							Image image = null;
							try {
								// A load error is swallowed here, so an unreadable image only
								// drops that one element while the rest of the layout still loads.
								image = loadImage(subParts[0], 980001011);
							} catch (Exception e) {
							}
							if (null != image) {
								// Each loaded image is registered under its own tracker id so the
								// single waitForAll below covers all of them.
								tracker.addImage(image, imageCount++);
								this.elements.add(new ImageElement(this, image, Placement.parse(subParts[1], -952789660), Placement.parse(subParts[2], -952789660)));
							}
						} else if (parts[0].equals("rotatingimage")) {
							String[] subParts = Sounds.split(parts[1], ',', 779140982);
							Image image = null;
							try {
								image = loadImage(subParts[0], -175668312);
							} catch (Exception e) {
							}
							if (null != image) {
								tracker.addImage(image, imageCount++);
								// Rotating images take a fourth comma field parsed as a float; a
								// non-numeric value throws and fails the whole layout.
								this.elements.add(new RotatingImageElement(this, image, Placement.parse(subParts[1], -952789660), Placement.parse(subParts[2], -952789660), Float.parseFloat(subParts[3])));
							}
						} else if (parts[0].equals("progress")) {
							String[] subParts = Sounds.split(parts[1], ',', 2021455796);
							// Progress entries need six comma fields. The fourth goes through
							// Integer.decode, so decimal, 0x/# hex and leading-zero octal all
							// parse; for example "#FFFFFF" yields 16777215.
							this.elements.add(new LevelState(this, Boolean.parseBoolean(subParts[0]), subParts[1], Placement.parse(subParts[2], -952789660), Integer.decode(subParts[3]).intValue(), Placement.parse(subParts[4], -952789660), Placement.parse(subParts[5], -952789660)));
						}
					}
					// Toolkit images load asynchronously, so blocking here ensures the first frame
					// has pixel data; an interrupt lands in the catch and marks the screen failed.
					tracker.waitForAll();
				}
			} catch (Exception e) {
				this.failed = true;
			}
		}
		if (this.failed) {
			showError((byte) -38);
			return;
		}
		// getGraphics can return null while the canvas is not displayable; in that case only a
		// repaint is requested and nothing is drawn this call.
		Graphics g = CursorType.canvas.getGraphics();
		if (null != g) {
			try {
				// Refreshed on every call before elements are painted; a percent of 42 becomes
				// "42%".
				this.percentText = ("" + LoginHandler.connection.getPercent(-1230015284) + "%");
				this.statusText = LoginHandler.connection.getMessage((short) -19596);
				// The buffer is created lazily, once, and shared through a static field; its size
				// is taken from the canvas-dimension products at creation time.
				if (FrameBuffer.image == null) {
					FrameBuffer.image = CursorType.canvas.createImage(ModelLoader.loadCount * -1080559003, SceneMode.counter * 963058943);
				}
				Graphics buffer = FrameBuffer.image.getGraphics();
				// Clearing to black first stops pixels from the previous frame, such as an earlier
				// rotation angle, from showing through.
				buffer.setColor(Color.BLACK);
				buffer.fillRect(0, 0, ModelLoader.loadCount * -1080559003, SceneMode.counter * 963058943);
				for (Iterator iterator = this.elements.iterator(); iterator.hasNext(); ) {
					LoadingElement e = (LoadingElement) iterator.next();
					e.draw(buffer, (byte) -1);
				}
				// Drawing offscreen and copying once keeps the canvas from showing a half-painted
				// frame.
				g.drawImage(FrameBuffer.image, 0, 0, null);
			} catch (Exception e) {
				// A drawing error is not rethrown; it only switches later calls to the fallback
				// bar.
				this.failed = true;
			}
		} else {
			CursorType.canvas.repaint();
		}
	}

	@Override
	public void setActive(boolean dummy) {
		// This has the same behaviour as setDirty: parse once, then draw into the shared buffer
		// or fall back to the plain bar.
		if (!this.failed && !this.initialized) {
			this.initialized = true;
			try {
				String[] lines = Sounds.split(client.loadingScreenConfig, '|', 430327478);
				if (lines.length < 3) {
					this.failed = true;
				} else {
					MediaTracker tracker = new MediaTracker(CursorType.canvas);
					int imageCount = 0;
					for (int i = 0; i < lines.length; i++) {
						String line = lines[i].trim();
						String[] parts = Sounds.split(line, '=', 1408608963);
						if (parts[0].equals("halign")) {
							this.horizontalCenter = Boolean.parseBoolean(parts[1]);
						} else if (parts[0].equals("valign")) {
							this.verticalCenter = Boolean.parseBoolean(parts[1]);
						} else if (parts[0].equals("image")) {
							String[] subParts = Sounds.split(parts[1], ',', 1608769190);
							Image image = null;
							try {
								image = loadImage(subParts[0], -2001860947);
							} catch (Exception e) {
							}
							if (null != image) {
								tracker.addImage(image, imageCount++);
								this.elements.add(new ImageElement(this, image, Placement.parse(subParts[1], -952789660), Placement.parse(subParts[2], -952789660)));
							}
						} else if (parts[0].equals("rotatingimage")) {
							String[] subParts = Sounds.split(parts[1], ',', 694489059);
							Image image = null;
							try {
								image = loadImage(subParts[0], -1211335843);
							} catch (Exception e) {
							}
							if (null != image) {
								tracker.addImage(image, imageCount++);
								this.elements.add(new RotatingImageElement(this, image, Placement.parse(subParts[1], -952789660), Placement.parse(subParts[2], -952789660), Float.parseFloat(subParts[3])));
							}
						} else if (parts[0].equals("progress")) {
							String[] subParts = Sounds.split(parts[1], ',', 1730922060);
							this.elements.add(new LevelState(this, Boolean.parseBoolean(subParts[0]), subParts[1], Placement.parse(subParts[2], -952789660), Integer.decode(subParts[3]).intValue(), Placement.parse(subParts[4], -952789660), Placement.parse(subParts[5], -952789660)));
						}
					}
					tracker.waitForAll();
				}
			} catch (Exception e) {
				this.failed = true;
			}
		}
		if (this.failed) {
			showError((byte) -125);
			return;
		}
		Graphics g = CursorType.canvas.getGraphics();
		if (null != g) {
			try {
				this.percentText = ("" + LoginHandler.connection.getPercent(-1230015284) + "%");
				this.statusText = LoginHandler.connection.getMessage((short) 17706);
				if (FrameBuffer.image == null) {
					FrameBuffer.image = CursorType.canvas.createImage(ModelLoader.loadCount * -1080559003, SceneMode.counter * 963058943);
				}
				Graphics buffer = FrameBuffer.image.getGraphics();
				buffer.setColor(Color.BLACK);
				buffer.fillRect(0, 0, ModelLoader.loadCount * -1080559003, SceneMode.counter * 963058943);
				for (Iterator iterator = this.elements.iterator(); iterator.hasNext(); ) {
					LoadingElement e = (LoadingElement) iterator.next();
					// Same element loop as setDirty; only the byte passed to draw differs between
					// the three variants.
					e.draw(buffer, (byte) 11);
				}
				g.drawImage(FrameBuffer.image, 0, 0, null);
			} catch (Exception e) {
				this.failed = true;
			}
		} else {
			// Without a Graphics object the canvas is asked to repaint instead.
			CursorType.canvas.repaint();
		}
	}

	@Override
	public void setMuted(boolean dummy, byte unused) {
		try {
			// This has the same behaviour as setDirty, wrapped so that runtime errors carry
			// this method's tag.
			if (!this.failed && !this.initialized) {
				this.initialized = true;
				try {
					String[] lines = Sounds.split(client.loadingScreenConfig, '|', 1954253821);
					if (lines.length < 3) {
						this.failed = true;
					} else {
						MediaTracker tracker = new MediaTracker(CursorType.canvas);
						int imageCount = 0;
						for (int i = 0; i < lines.length; i++) {
							String line = lines[i].trim();
							String[] parts = Sounds.split(line, '=', 1004074814);
							if (parts[0].equals("halign")) {
								this.horizontalCenter = Boolean.parseBoolean(parts[1]);
							} else if (parts[0].equals("valign")) {
								this.verticalCenter = Boolean.parseBoolean(parts[1]);
							} else if (parts[0].equals("image")) {
								String[] subParts = Sounds.split(parts[1], ',', 1277235298);
								Image image = null;
								try {
									image = loadImage(subParts[0], -1739354040);
								} catch (Exception e) {
								}
								if (null != image) {
									tracker.addImage(image, imageCount++);
									this.elements.add(new ImageElement(this, image, Placement.parse(subParts[1], -952789660), Placement.parse(subParts[2], -952789660)));
								}
							} else if (parts[0].equals("rotatingimage")) {
								String[] subParts = Sounds.split(parts[1], ',', 1483893458);
								Image image = null;
								try {
									image = loadImage(subParts[0], -169254510);
								} catch (Exception e) {
								}
								if (null != image) {
									tracker.addImage(image, imageCount++);
									this.elements.add(new RotatingImageElement(this, image, Placement.parse(subParts[1], -952789660), Placement.parse(subParts[2], -952789660), Float.parseFloat(subParts[3])));
								}
							} else if (parts[0].equals("progress")) {
								String[] subParts = Sounds.split(parts[1], ',', 728356041);
								this.elements.add(new LevelState(this, Boolean.parseBoolean(subParts[0]), subParts[1], Placement.parse(subParts[2], -952789660), Integer.decode(subParts[3]).intValue(), Placement.parse(subParts[4], -952789660), Placement.parse(subParts[5], -952789660)));
							}
						}
						tracker.waitForAll();
					}
				} catch (Exception e) {
					this.failed = true;
				}
			}
			if (this.failed) {
				// Falls back to the plain bar exactly as setDirty does when parsing or a previous
				// draw failed.
				showError((byte) -122);
				return;
			}
			Graphics g = CursorType.canvas.getGraphics();
			if (null != g) {
				try {
					this.percentText = ("" + LoginHandler.connection.getPercent(-1230015284) + "%");
					this.statusText = LoginHandler.connection.getMessage((short) -18647);
					if (FrameBuffer.image == null) {
						FrameBuffer.image = CursorType.canvas.createImage(ModelLoader.loadCount * -1080559003, SceneMode.counter * 963058943);
					}
					Graphics buffer = FrameBuffer.image.getGraphics();
					buffer.setColor(Color.BLACK);
					buffer.fillRect(0, 0, ModelLoader.loadCount * -1080559003, SceneMode.counter * 963058943);
					for (Iterator iterator = this.elements.iterator(); iterator.hasNext(); ) {
						LoadingElement e = (LoadingElement) iterator.next();
						e.draw(buffer, (byte) 1);
					}
					g.drawImage(FrameBuffer.image, 0, 0, null);
				} catch (Exception e) {
					this.failed = true;
				}
			} else {
				CursorType.canvas.repaint();
			}
			return;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("hj.k(").append(')').toString());
		}
	}

	@Override
	public void seek(int dummy) {
		try {
			// Delegates to LoadingTasks.process; flush does the same.
			LoadingTasks.process(878752054);
			return;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("hj.b(").append(')').toString());
		}
	}

	@Override
	public boolean removeId(long dummy) {
		// removeId and containsId answer true for any id, as does isPending.
		return true;
	}

	@Override
	public boolean isPending(long dummy) {
		try {
			return true;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("hj.s(").append(')').toString());
		}
	}

	@Override
	public void prepare() {
	}

	@Override
	public void setCapacity(int dummy) {
		try {
			return;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("hj.q(").append(')').toString());
		}
	}

	@Override
	public boolean containsId(long dummy) {
		return true;
	}

	@Override
	public int lookupIndex(int dummy) {
		try {
			return 100;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("hj.y(").append(')').toString());
		}
	}

	/**
	 * Reads the resource through the main applet's class loader one byte at a time into a
	 * 12000-byte array, then builds an image from the whole array. A missing resource leaves the
	 * stream null, and a resource longer than 12000 bytes overruns the array. Both errors, like
	 * any other, are rethrown as a plain IOException, which the layout parser then swallows.
	 */
	Image loadImage(String path, int dummy) throws IOException {
		try {
			try {
				InputStream stream = LinkedQueue.mainApplet.getClass().getClassLoader().getResourceAsStream(path);
				byte[] buffer = new byte[12000];
				int bytesRead = 0;
				int nextByte;
				while ((nextByte = stream.read()) != -1) {
					buffer[(bytesRead++)] = ((byte) nextByte);
				}
				return Toolkit.getDefaultToolkit().createImage(buffer);
			} catch (Exception ex) {
				throw new IOException();
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("hj.j(").append(')').toString());
		}
	}

	/**
	 * Same body as loadImage, without the runtime-error tagging wrapper.
	 */
	Image loadImageData(String path) throws IOException {
		try {
			InputStream stream = LinkedQueue.mainApplet.getClass().getClassLoader().getResourceAsStream(path);
			byte[] buffer = new byte[12000];
			int bytesRead = 0;
			int nextByte;
			while ((nextByte = stream.read()) != -1) {
				buffer[(bytesRead++)] = ((byte) nextByte);
			}
			return Toolkit.getDefaultToolkit().createImage(buffer);
		} catch (Exception ex) {
			throw new IOException();
		}
	}

	/**
	 * Identical to loadImageData.
	 */
	Image readImageResource(String path) throws IOException {
		try {
			InputStream stream = LinkedQueue.mainApplet.getClass().getClassLoader().getResourceAsStream(path);
			byte[] buffer = new byte[12000];
			int bytesRead = 0;
			int nextByte;
			while ((nextByte = stream.read()) != -1) {
				buffer[(bytesRead++)] = ((byte) nextByte);
			}
			return Toolkit.getDefaultToolkit().createImage(buffer);
		} catch (Exception ex) {
			throw new IOException();
		}
	}

	@Override
	public void flush() {
		LoadingTasks.process(-408224396);
	}

	@Override
	public int getCursor() {
		return 100;
	}

	/**
	 * Draws the plain loading bar from the connection's current percent and message. Its bar,
	 * background and text colours come from three client tables, each indexed by the product
	 * formed from client.colorScheme.
	 */
	void showError(byte dummy) {
		try {
			LoadingBar.draw(LoginHandler.connection.getPercent(-1230015284), LoginHandler.connection.getMessage((short) -12581), client.loadingBarColors[1238854867 * client.colorScheme], client.loadingBackgroundColors[1238854867 * client.colorScheme], client.loadingTextColors[client.colorScheme * 1238854867], -1117118683);
			return;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("hj.l(").append(')').toString());
		}
	}

	/**
	 * Draws the same fallback bar as showError, without the error wrapper; displayError below does
	 * the same.
	 */
	void reportError() {
		LoadingBar.draw(LoginHandler.connection.getPercent(-1230015284), LoginHandler.connection.getMessage((short) 21897), client.loadingBarColors[1238854867 * client.colorScheme], client.loadingBackgroundColors[1238854867 * client.colorScheme], client.loadingTextColors[client.colorScheme * 1238854867], -1485642174);
	}

	void displayError() {
		LoadingBar.draw(LoginHandler.connection.getPercent(-1230015284), LoginHandler.connection.getMessage((short) -22235), client.loadingBarColors[1238854867 * client.colorScheme], client.loadingBackgroundColors[1238854867 * client.colorScheme], client.loadingTextColors[client.colorScheme * 1238854867], -1367568748);
	}

	/**
	 * Advances state.intSpCounter and writes -1 at the index one below the product read back from
	 * the advanced counter, the push step shared by the helpers below.
	 */
	static final void pushIntNegOne(ScriptState state, int dummy) {
		try {
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = -1;
			return;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("hj.afj(").append(')').toString());
		}
	}

	static final void pushMaxCheck(ScriptState state, short dummy) {
		try {
			// Pushes 1 when the Config.state product equals 100, otherwise 0.
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = (100 == (Config.state * -16261253) ? 1 : 0);
			return;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("hj.agc(").append(')').toString());
		}
	}

	static final void pushFloatFromInt(ScriptState state, int dummy) {
		try {
			// Pops one value by stepping the counter back and reading at the resulting index, then
			// converts it through TrigTables.angleToRadians.
			float baseFloat = TrigTables.angleToRadians(state.intValues[(state.intSpCounter -= 1736754263) * 1482319719]);
			// The id is taken from IntLookup.camera before the setting is registered with it, so
			// the new entry uses the id just handed out.
			FloatSetting secondary = new FloatSetting(IntLookup.camera.nextId(-1437092602), baseFloat);
			IntLookup.camera.addEntry(secondary, 1410058619);
			// Pushes the product formed from the new setting's slot; with one pop and one push,
			// the stack depth ends where it started.
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = (2083383801 * secondary.slot);
			return;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("hj.akk(").append(')').toString());
		}
	}

}
