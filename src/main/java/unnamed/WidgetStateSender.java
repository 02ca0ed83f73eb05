/*
 * A Component3 task that reports its widget fields to the server as one widgetState packet.
 * execute, cancel, start and stop each build and send that same packet, so every Task callback
 * sends the current state rather than doing separate work. The setters store values into the
 * inherited fields, clamping properties by index and ORing bits into flags. Values reach the
 * server only when one of the callbacks runs after them. The two static helpers serve script ops
 * and interface events.
 */
package unnamed;

public class WidgetStateSender extends Component3 implements Task {

	@Override
	public void execute(int dummy) {
		try {
			// execute, cancel, start and stop build the same packet. The field order and
			// encodings must match the reader, so change all four together.
			PooledBuffer packet = PooledBuffer.create(Definition.widgetState, client.connection.cipher, 16711935);
			// Wire order is width as short, height as shortAdd, depth as medium, mode as int,
			// offset as shortAdd, padding as medium, level as byte, flags as intAlt.
			packet.buffer.writeShort(2137294793 * super.width, 71851004);
			packet.buffer.writeShortAdd(-829016287 * super.height, 2074822696);
			packet.buffer.writeMedium(-261477425 * super.depth, 1348303107);
			packet.buffer.writeInt(210721803 * super.mode, 1162488813);
			packet.buffer.writeShortAdd(-412839019 * super.offset, 2001432091);
			packet.buffer.writeMedium(super.padding * 1081547513, 1734230533);
			packet.buffer.writeByte(19694859 * super.level, 868520951);
			packet.buffer.writeIntAlt(super.flags * 411622859, -781658778);
			client.connection.send(packet, -2024403840);
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "ahy.m(" + ')');
		}
	}

	@Override
	public void cancel() {
		PooledBuffer packet = PooledBuffer.create(Definition.widgetState, client.connection.cipher, 16711935);
		packet.buffer.writeShort(super.width * 2137294793, -1527585966);
		packet.buffer.writeShortAdd(-829016287 * super.height, 1936697009);
		packet.buffer.writeMedium(-261477425 * super.depth, 1886429543);
		packet.buffer.writeInt(super.mode * 210721803, 693359004);
		packet.buffer.writeShortAdd(-412839019 * super.offset, 1904017463);
		packet.buffer.writeMedium(super.padding * 1081547513, 1309179193);
		packet.buffer.writeByte(19694859 * super.level, 868520951);
		packet.buffer.writeIntAlt(super.flags * 411622859, -1457341582);
		client.connection.send(packet, -1818341368);
	}

	public void setMode(int value) {
		// Fields are stored scaled. Each setter multiplies by a fixed constant and the packet
		// builders multiply by its partner, so new code must reuse the same constants for each
		// field.
		super.mode = 1536380835 * value;
	}

	@Override
	public void start() {
		PooledBuffer packet = PooledBuffer.create(Definition.widgetState, client.connection.cipher, 16711935);
		packet.buffer.writeShort(2137294793 * super.width, -397709655);
		packet.buffer.writeShortAdd(-829016287 * super.height, 2128764376);
		packet.buffer.writeMedium(-261477425 * super.depth, 1463157555);
		packet.buffer.writeInt(super.mode * 210721803, 499894921);
		packet.buffer.writeShortAdd(super.offset * -412839019, 2081926925);
		packet.buffer.writeMedium(1081547513 * super.padding, 1672480446);
		packet.buffer.writeByte(19694859 * super.level, 868520951);
		packet.buffer.writeIntAlt(super.flags * 411622859, -425707489);
		client.connection.send(packet, -1895852777);
	}

	@Override
	public void stop() {
		PooledBuffer packet = PooledBuffer.create(Definition.widgetState, client.connection.cipher, 16711935);
		packet.buffer.writeShort(super.width * 2137294793, -231526825);
		packet.buffer.writeShortAdd(-829016287 * super.height, 1927608296);
		packet.buffer.writeMedium(super.depth * -261477425, 2071892527);
		packet.buffer.writeInt(210721803 * super.mode, -1725520971);
		packet.buffer.writeShortAdd(super.offset * -412839019, 1757067699);
		packet.buffer.writeMedium(1081547513 * super.padding, 2103132560);
		packet.buffer.writeByte(super.level * 19694859, 868520951);
		packet.buffer.writeIntAlt(super.flags * 411622859, -1623747560);
		client.connection.send(packet, -1697540554);
	}

	public void orFlagsIndexed(int mask, byte dummy) {
		try {
			// Adds the bits of mask to flags without clearing any. orFlags, mergeFlags,
			// combineFlags, includeFlags and markFlags do the same.
			super.flags = -1302372381 * (mask | 411622859 * super.flags);
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "ahy.s(" + ')');
		}
	}

	public void orFlags(int mask) {
		super.flags = -1302372381 * (mask | 411622859 * super.flags);
	}

	public void setLevel(int value) {
		// updateLevel, setDelay and putLevel store into level in the same way.
		super.level = value * -1523573085;
	}

	public void updateLevel(int value) {
		super.level = -1523573085 * value;
	}

	public void setDelay(int value, int dummy) {
		try {
			super.level = -1523573085 * value;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "ahy.y(" + ')');
		}
	}

	public void putLevel(int value) {
		super.level = -1523573085 * value;
	}

	public void mergeFlags(int mask) {
		super.flags = -1302372381 * (mask | 411622859 * super.flags);
	}

	public void combineFlags(int mask) {
		super.flags = -1302372381 * (mask | 411622859 * super.flags);
	}

	public void includeFlags(int mask) {
		super.flags = -1302372381 * (411622859 * super.flags | mask);
	}

	public void markFlags(int mask) {
		super.flags = -1302372381 * (411622859 * super.flags | mask);
	}

	public void setSpeed(int value, int dummy) {
		try {
			// Same as setMode: writes mode.
			super.mode = value * 1536380835;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "ahy.x(" + ')');
		}
	}

	public void setSlotValueWithFlag(int index, int value, int dummy) {
		try {
			// index 0 is limited to 15 bits, the others to 23 bits
			if (index == 0) {
				// 32767 is the largest 15-bit value and 8388607 the largest 23-bit value; for
				// example, index 1 with 9000000 stores 8388607. Negative values pass through
				// unclamped.
				if (value > 32767) {
					value = 32767;
				}
			} else if (value > 8388607) {
				value = 8388607;
			}
			// Only indices 0, 1, 3 and 5 map to a field: width, height, depth and offset. Any
			// other index is clamped and then dropped.
			if (0 == index) {
				super.width = -1683340679 * value;
			} else if (index == 1) {
				super.height = 182717665 * value;
			} else if (3 == index) {
				super.depth = value * 554892079;
			} else if (5 == index) {
				super.offset = -782229571 * value;
			}
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "ahy.n(" + ')');
		}
	}

	public void putProperty(int index, int value) {
		// putProperty and assignProperty repeat the clamping and index mapping of
		// setSlotValueWithFlag.
		if (index == 0) {
			if (value > 32767) {
				value = 32767;
			}
		} else if (value > 8388607) {
			value = 8388607;
		}
		if (0 == index) {
			super.width = value * -1683340679;
		} else if (index == 1) {
			super.height = value * 182717665;
		} else if (3 == index) {
			super.depth = value * 554892079;
		} else if (index == 5) {
			super.offset = -782229571 * value;
		}

	}

	public void assignProperty(int index, int value) {
		if (0 == index) {
			if (value > 32767) {
				value = 32767;
			}
		} else if (value > 8388607) {
			value = 8388607;
		}

		switch (index) {
			case 0:
				super.width = value * -1683340679;
				return;
			case 1:
				super.height = value * 182717665;
				return;
			case 3:
				super.depth = value * 554892079;
				return;
			case 5:
				super.offset = value * -782229571;
				return;
			default:
		}
	}

	static void pushDefinitionName(ScriptState frame, int dummy) {
		try {
			// Pops an id from the int stack, looks it up in Runtime.holders, and pushes that
			// holder's name onto the object stack.
			frame.objectValues[(frame.objectSp -= 1650705371) * -290357331 - 1] = Runtime.holders.get(frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719], (short) 25841).name;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "ahy.c(" + ')');
		}
	}

	static void setEventState(int id, boolean enabled, short dummy) {
		try {
			// Fires interface reload event type 23 for id and resets it. argA is then set to 1 or
			// 0 from enabled, scaled like the other stored fields.
			ScriptEvent event = InterfaceLoader.fireInterfaceReloadEvent(23, id);
			event.reset((byte) 0);
			event.argA = (enabled ? 1 : 0) * -1741260507;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "ahy.av(" + ')');
		}
	}
}
