package unnamed;

/**
 * What the account-creation handshake reports about this computer: system, Java runtime,
 * processors and memory, read once from the runtime.
 */
public class MachineInfo {

	final String osName = System.getProperty("os.name", "");

	final String osVersion = System.getProperty("os.version", "");

	final boolean is64Bit = System.getProperty("os.arch", "").contains("64");

	final String javaVendor = System.getProperty("java.vendor", "");

	final String javaVersion = System.getProperty("java.version", "");

	final int processors = Runtime.getRuntime().availableProcessors();

	/** Largest Java heap in megabytes. */
	final int maxMemory = (int) (Runtime.getRuntime().maxMemory() >> 20);

	void write(ByteBuffer2 buffer, int dummy) {
		buffer.writeString(this.osName, 0);
		buffer.writeString(this.osVersion, 0);
		buffer.writeByte(this.is64Bit ? 1 : 0, 0);
		buffer.writeString(this.javaVendor, 0);
		buffer.writeString(this.javaVersion, 0);
		buffer.writeByte(Math.min(this.processors, 255), 0);
		buffer.writeShort(Math.min(this.maxMemory, 65535), 0);
	}
}
