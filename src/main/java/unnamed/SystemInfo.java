package unnamed;

/**
 * What the client knows about this computer: system, Java runtime, processors and physical
 * memory, read once from the runtime. The account-creation handshake reports it, and the loader
 * turns heavy options down on a machine with little memory.
 */
public class SystemInfo {

	/**
	 * The empty default means writeString never gets null when a property is absent.
	 */
	final String osName = System.getProperty("os.name", "");

	final String osVersion = System.getProperty("os.version", "");

	/**
	 * This is the JVM's architecture, and any name containing "64" counts, such as amd64 or
	 * aarch64.
	 */
	final boolean is64Bit = System.getProperty("os.arch", "").contains("64");

	final String javaVendor = System.getProperty("java.vendor", "");

	final String javaVersion = System.getProperty("java.version", "");

	/**
	 * Read once at construction, so later changes to the processor count are not seen.
	 */
	final int processors = java.lang.Runtime.getRuntime().availableProcessors();

	/** Physical memory in megabytes, 0 when unknown. Stored encoded, as callers read it. */
	int maxMemory;

	/**
	 * With readMemory false, or when the runtime cannot tell, the memory size stays 0 (unknown).
	 */
	SystemInfo(boolean readMemory) {
		if (readMemory) {
			java.lang.management.OperatingSystemMXBean os = java.lang.management.ManagementFactory.getOperatingSystemMXBean();
			// Only the com.sun extension reports total memory; other runtimes leave 0.
			if (os instanceof com.sun.management.OperatingSystemMXBean) {
				// Shifting by 20 gives megabytes: 8589934592 bytes give 8192.
				long bytes = ((com.sun.management.OperatingSystemMXBean) os).getTotalMemorySize();
				this.maxMemory = (int) (bytes >> 20) * 630210131;
			}
		}
	}

	void write(ByteBuffer2 buffer, int dummy) {
		// The order of the writes is the record's layout. Reordering them changes what the reader
		// gets.
		buffer.writeString(this.osName, 0);
		buffer.writeString(this.osVersion, 0);
		buffer.writeByte(this.is64Bit ? 1 : 0, 0);
		buffer.writeString(this.javaVendor, 0);
		buffer.writeString(this.javaVersion, 0);
		// Capped to fit one byte: 300 processors are sent as 255.
		buffer.writeByte(Math.min(this.processors, 255), 0);
		// Capped to fit an unsigned short: 131072 MB are sent as 65535.
		buffer.writeShort(Math.min(this.maxMemory * -2096187941, 65535), 0);
	}

	/** The number of processors the runtime may use. */
	int getCount(byte unused) {
		return processors;
	}

	/** getCount under the name SceneLocation2's script op uses. */
	int getValue(int unused) {
		return processors;
	}

	/** Whether the runtime is 64-bit, the one yes/no fact kept here (ViewModeSelector's default). */
	boolean isEnabled(int unused) {
		return is64Bit;
	}

	/** One line describing this computer, for error reports. */
	String summary(int dummy) {
		return " " + osName + " " + osVersion + (is64Bit ? " 64-bit" : "") + ", " + javaVendor + " " + javaVersion
				+ ", " + processors + " cpu, " + maxMemory * -2096187941 + " MB";
	}

	/** Physical memory in megabytes, 0 when unknown. */
	int asString(int dummy) {
		return maxMemory * -2096187941;
	}
}
