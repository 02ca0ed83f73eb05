/*
 * Combines PackedCellStore and Openable, and adds width and height setters plus three ScreenMode2
 * child accessors.
 */
package unnamed;

public interface Panel extends PackedCellStore, Openable
{
	@Override
	void open();

	void setWidth(int width);

	@Override
	void show();

	@Override
	void hide();

	ScreenMode2 firstChild();

	ScreenMode2 secondChild();

	ScreenMode2 thirdChild();

	void setHeight(int height);
}
