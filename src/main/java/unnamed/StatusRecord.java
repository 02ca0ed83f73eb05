package unnamed;

/**
 * When the loading message last changed; read with 520848576188654631L.
 */
public class StatusRecord {

	/**
	 * Only read through that multiplier; the raw field is not the time itself.
	 */
	static long lastUpdateTime;
}
