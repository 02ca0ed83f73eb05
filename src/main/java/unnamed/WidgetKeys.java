package unnamed;

/**
 * Where the dragged component is drawn: the horizontal scroll that puts it at the mouse when its
 * level is drawn again on top (DateUtils.refresh). Read as keyState * -1458583115.
 */
public class WidgetKeys {
	/**
	 * Raw encoded value: multiply by -1458583115 before using it as a scroll.
	 */
	static int keyState;
}
