package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * The filter of a FileDialogTask's chooser: folders always show, plain files only when the task
 * was made to allow them.
 */
final class ConfigFileFilter extends FileFilter {
	final FileDialogTask task;

	/**
	 * owner is not kept; only task decides what the chooser shows.
	 */
	ConfigFileFilter(FileDialogTask task, FileDialogTask owner) {
		this.task = task;
	}

	@Override
	public boolean accept(File file) {
		// Folders always pass so the user can browse into them. Plain files pass only when the
		// task says so.
		return file.isDirectory() || task.isMultiSelect((short) 0);
	}

	@Override
	public String getDescription() {
		return task.dialogTitle;
	}
}
