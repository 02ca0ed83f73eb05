/*
 * Lets a user choose a directory on a background thread. The constructor stores the title and flag
 * and starts a thread that executes run; callers poll a finished getter until it is true, then
 * read selectedFile through a getter, where null means no approval. run, showDialog, openChooser,
 * promptForFile and chooseFile share one sequence: find a parent Frame, show a JFileChooser, store
 * the file on approval, set finished. The static helpers below act on a ScriptState for the
 * interpreter.
 */
package unnamed;

import java.awt.Container;
import java.awt.Frame;
import java.io.File;

import javax.swing.JFileChooser;

public class FileDialogTask implements Runnable {

	/**
	 * Null unless the chooser reported approval; the constructor resets it before the thread
	 * starts.
	 */
	File	selectedFile;
	boolean		multiSelect;
	/**
	 * Set after the dialog closes, whether approved or cancelled; if no Frame is found the method
	 * throws first and this stays false.
	 */
	boolean		finished;
	String		dialogTitle;

	boolean allowsMultiple() {
		return multiSelect;
	}

	public boolean isFinished(int dummy) {
		try {
			return this.finished;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("h.c(").append(')').toString());
		}
	}

	public File getSelectedFile(int dummy) {
		try {
			return selectedFile;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("h.m(").append(')').toString());
		}
	}

	public FileDialogTask(String title, boolean allowMultiple) {
		try {
			this.selectedFile = null;
			this.finished = false;
			this.dialogTitle = title;
			this.multiSelect = allowMultiple;
			// Started last, after every field that run reads has been assigned.
			new Thread(this).start();
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("h.<init>(").append(')').toString());
		}
	}

	boolean isMultiSelect(short dummy) {
		try {
			return multiSelect;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("h.k(").append(')').toString());
		}
	}

	/**
	 * Same steps as run, but on the caller's thread, and a missing Frame surfaces as an unwrapped
	 * RuntimeException.
	 */
	public void showDialog() {
		 Container	parentContainer = ModelFactory.getParentContainer((byte)-54);
		Frame	frame	= null;
		// VorbisDecoder2.frame takes precedence; otherwise the container chain from
		// ModelFactory.getParentContainer is walked upward to the first Frame, leaving frame null
		// if there is none.
		if (null == VorbisDecoder2.frame) {
			while (null != parentContainer) {
				if (parentContainer instanceof Frame) {
					frame = (Frame) parentContainer;
					break;
				}

				parentContainer = parentContainer.getParent();
			}
		} else {
			frame = VorbisDecoder2.frame;
		}

		if (frame == null) {
			throw new RuntimeException("");
		} else {
			 JFileChooser chooser = new JFileChooser( "");
			chooser.setDialogTitle(dialogTitle);
			chooser.setFileFilter(new ConfigFileFilter(this, this));
			// Mode 1 is JFileChooser.DIRECTORIES_ONLY, and with the accept-all filter removed,
			// ConfigFileFilter is the only filter offered.
			chooser.setFileSelectionMode(1);
			chooser.setAcceptAllFileFilterUsed(false);
			// 0 is JFileChooser.APPROVE_OPTION; cancelling or closing leaves selectedFile as it
			// was.
			if (0 == chooser.showOpenDialog(frame)) {
				selectedFile = chooser.getSelectedFile();
			}

			finished = true;
		}
	}

	/**
	 * Same steps as showDialog; only the argument passed to getParentContainer differs.
	 */
	public void openChooser() {
		 Container	parentContainer = ModelFactory.getParentContainer((byte)-18);
		 Frame	frame	= null;
		if (null == VorbisDecoder2.frame) {
			while (null != parentContainer) {
				if (parentContainer instanceof Frame) {
					frame = (Frame) parentContainer;
					break;
				}

				parentContainer = parentContainer.getParent();
			}
		} else {
			frame = VorbisDecoder2.frame;
		}

		if (frame == null) {
			throw new RuntimeException("");
		} else {
			 JFileChooser chooser = new JFileChooser( "");
			chooser.setDialogTitle(dialogTitle);
			chooser.setFileFilter(new ConfigFileFilter(this, this));
			chooser.setFileSelectionMode(1);
			chooser.setAcceptAllFileFilterUsed(false);
			if (0 == chooser.showOpenDialog(frame)) {
				selectedFile = chooser.getSelectedFile();
			}

			finished = true;
		}
	}

	public boolean isDone() {
		return finished;
	}

	public File getFile() {
		return selectedFile;
	}

	/**
	 * Executed by the thread the constructor starts; an exception is wrapped with the h.run label
	 * and ends the thread with finished still false.
	 */
	@Override
	public void run() {
		try {
			 Container	parentContainer = ModelFactory.getParentContainer((byte)-27);
			Frame	frame	= null;
			if (null == VorbisDecoder2.frame) {
				while (null != parentContainer) {
					if (parentContainer instanceof Frame) {
						frame = (Frame) parentContainer;
						break;
					}

					parentContainer = parentContainer.getParent();
				}
			} else {
				frame = VorbisDecoder2.frame;
			}

			if (frame == null) {
				throw new RuntimeException("");
			} else {
				 JFileChooser chooser = new JFileChooser( "");
				chooser.setDialogTitle(dialogTitle);
				chooser.setFileFilter(new ConfigFileFilter(this, this));
				chooser.setFileSelectionMode(1);
				chooser.setAcceptAllFileFilterUsed(false);
				if (0 == chooser.showOpenDialog(frame)) {
					selectedFile = chooser.getSelectedFile();
				}

				finished = true;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("h.run(").append(')').toString());
		}
	}

	/**
	 * Same steps as showDialog; only the argument passed to getParentContainer differs.
	 */
	public void promptForFile() {
		 Container	parentContainer = ModelFactory.getParentContainer((byte)-96);
		 Frame	frame	= null;
		if (null == VorbisDecoder2.frame) {
			while (null != parentContainer) {
				if (parentContainer instanceof Frame) {
					frame = (Frame) parentContainer;
					break;
				}

				parentContainer = parentContainer.getParent();
			}
		} else {
			frame = VorbisDecoder2.frame;
		}

		if (frame == null) {
			throw new RuntimeException("");
		} else {
			 JFileChooser chooser = new JFileChooser("");
			chooser.setDialogTitle(dialogTitle);
			chooser.setFileFilter(new ConfigFileFilter(this, this));
			chooser.setFileSelectionMode(1);
			chooser.setAcceptAllFileFilterUsed(false);
			if (0 == chooser.showOpenDialog(frame)) {
				selectedFile = chooser.getSelectedFile();
			}

			finished = true;
		}
	}

	public File getChosenFile() {
		return selectedFile;
	}

	public File getResult() {
		return selectedFile;
	}

	public boolean hasFinished() {
		return finished;
	}

	public boolean isComplete() {
		return finished;
	}

	/**
	 * Same steps as showDialog; only the argument passed to getParentContainer differs.
	 */
	public void chooseFile() {
		 Container	parentContainer = ModelFactory.getParentContainer((byte)81);
		 Frame	frame	= null;
		if (null == VorbisDecoder2.frame) {
			while (null != parentContainer) {
				if (parentContainer instanceof Frame) {
					frame = (Frame) parentContainer;
					break;
				}

				parentContainer = parentContainer.getParent();
			}
		} else {
			frame = VorbisDecoder2.frame;
		}

		if (frame == null) {
			throw new RuntimeException("");
		} else {
			 JFileChooser chooser = new JFileChooser("");
			chooser.setDialogTitle(dialogTitle);
			chooser.setFileFilter(new ConfigFileFilter(this, this));
			chooser.setFileSelectionMode(1);
			chooser.setAcceptAllFileFilterUsed(false);
			if (0 == chooser.showOpenDialog(frame)) {
				selectedFile = chooser.getSelectedFile();
			}

			finished = true;
		}
	}

	public File getSelection() {
		return selectedFile;
	}

	/**
	 * Uses vtB while scriptState.running is true and vtA otherwise, passing that component's actor
	 * and flags on; runScriptOpB and runScriptOpC make the same choice.
	 */
	static final void runScriptOpA(ScriptState scriptState, int dummy) {
		try {
			Component component = scriptState.running ? scriptState.vtB : scriptState.vtA;
			ScriptOpcodes3.readFlagAndUpdate(component.actor, component.flags, scriptState, (byte) 107);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("h.cd(").append(')').toString());
		}
	}

	static final void runScriptOpB(ScriptState scriptState, int dummy) {
		try {
			Component component = scriptState.running ? scriptState.vtB : scriptState.vtA;
			ObjectDefinition3.applyLayout(component.actor, component.flags, scriptState, (byte)-95);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("h.cc(").append(')').toString());
		}
	}

	static final void runScriptOpC(ScriptState scriptState, int dummy) {
		try {
			Component component = scriptState.running ? scriptState.vtB : scriptState.vtA;
			ErrorReport.popPlayerState(component.actor, component.flags, scriptState, 494903032);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("h.ga(").append(')').toString());
		}
	}

	/**
	 * Pops the top object value and casts it to String, so a non-string entry raises a
	 * ClassCastException that is wrapped before trace runs.
	 */
	static final void pushStringArg(ScriptState scriptState, short dummy) {
		try {
			String value = (String) scriptState.objectValues[(scriptState.objectSp -= -1650705371) * -290357331];
			BufferedSeekStream.trace(value,64214837);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("h.ss(").append(')').toString());
		}
	}

	/**
	 * Raises the counter first and stores 1 or 0, depending on whether the option is enabled, in
	 * the slot just below the new top.
	 */
	static final void pushRandomBool(ScriptState scriptState, int dummy) {
		try {
			scriptState.intValues[(scriptState.intSpCounter += 1736754263) * 1482319719 - 1] = ToggleMessage.sharedSettings.option.isEnabled(-637049219) ? 1 : 0;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("h.atp(").append(')').toString());
		}
	}

	/**
	 * Fires a reload event with 10 and id, marks it active, and stores the three values into argA,
	 * argB and argC, each scaled by its own multiplier.
	 */
	static void configureWidget(int id, int valueA, int valueB, int valueC,int dummy) {
		try {
			ScriptEvent se = InterfaceLoader.fireInterfaceReloadEvent(10,id);
			se.markActive((byte)0);
			se.argA = valueA * -1741260507;
			se.argB = 1861259375 * valueB;
			se.argC = -1424982471 * valueC;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("h.ax(").append(')').toString());
		}
	}

	/**
	 * True once ContextHolder.provider is non-null.
	 */
	public static boolean isCacheReady(int dummy) {
		try {
			return ContextHolder.provider != null;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("h.k(").append(')').toString());
		}
	}
}
