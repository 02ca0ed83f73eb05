/*
 * A MapRegionSync that reports the first widget in client.widgetCache to the server. flushBuffer,
 * prepare, finishBatch and finish all do the same work. When a widget is cached, they clamp its
 * two coordinates, take an index from consumeElapsed and send one widgetInfo packet; otherwise
 * they do nothing. canSend and hasPending share one test, and allocPacket and takePacket both
 * build an empty syncRequest packet.
 */
package unnamed;

public class WidgetInfoHandler extends MapRegionSync {

	@Override
	boolean canSend(int dummy) {
		try {
			// True when a widget is cached, or when the stored lastStamp is more than 2000 ms
			// behind the monotonic clock. For example, a stamp 2500 ms old passes and one 1500 ms
			// old does not.
			return this.getCachedWidget(1736754263) != null || -3288374089961196625L * this.lastStamp < MonotonicClock.monotonicMillisChecked((byte) 1) - 2000L;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "ahz.y(" + ')');
		}
	}

	@Override
	int getCount() {
		return 0;
	}

	@Override
	PooledBuffer allocPacket(int dummy) {
		try {
			return PooledBuffer.create(Definition.syncRequest, client.connection.cipher, 16711935);
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "ahz.s(" + ')');
		}
	}

	@Override
	int getDelay(byte dummy) {
		try {
			return 0;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "ahz.l(" + ')');
		}
	}

	@Override
	void writeAbsolute(ByteBuffer2 source, AccessMode widget) {
	}

	WidgetInfoHandler() {
	}

	@Override
	void flushBuffer() {
		AccessMode widget = this.getCachedWidget(1736754263);
		if (widget != null) {
			// 32767 is the largest value that fits in the 15 bits left below modeFlag in the short
			// written later.
			int index = this.consumeElapsed(widget, 32767, 1897751780);
			int x = widget.getFlags((byte) 115);
			// Each coordinate is clamped to 0..65535 so it fits in 16 bits and x << 16 cannot
			// spill into y. For example, x = 70000 becomes 65535 and -5 becomes 0.
			if (x < 0) {
				x = 0;
			} else if (x > 65535) {
				x = 65535;
			}

			int y = widget.getMode((byte) 7);
			if (y < 0) {
				y = 0;
			} else if (y > 65535) {
				y = 65535;
			}

			int modeFlag = 0;
			// modeFlag is 1 only when getValue returns 2; any other value sends 0.
			if (widget.getValue(369484323) == 2) {
				modeFlag = 1;
			}

			PooledBuffer packet = PooledBuffer.create(Definition.widgetInfo, client.connection.cipher, 16711935);
			// flushBuffer, prepare, finishBatch and finish send the same packet, so
			// layout changes must be made in all four.
			packet.buffer.writeIntAlt(y | x << 16, -1782700824);
			// Bit 15 carries modeFlag above the 15-bit index; for example, index 5 with modeFlag 1
			// gives 32773.
			packet.buffer.writeShort(index | modeFlag << 15, -437527437);
			client.connection.send(packet, -1607320284);
		}

	}

	@Override
	void prepare() {
		AccessMode widget = this.getCachedWidget(1736754263);
		if (widget != null) {
			int index = this.consumeElapsed(widget, 32767, 581164083);
			int x = widget.getFlags((byte) 106);
			if (x < 0) {
				x = 0;
			} else if (x > 65535) {
				x = 65535;
			}

			int y = widget.getMode((byte) 20);
			if (y < 0) {
				y = 0;
			} else if (y > 65535) {
				y = 65535;
			}

			int modeFlag = 0;
			if (widget.getValue(268682436) == 2) {
				modeFlag = 1;
			}

			PooledBuffer packet = PooledBuffer.create(Definition.widgetInfo, client.connection.cipher, 16711935);
			packet.buffer.writeIntAlt(y | x << 16, -1279690943);
			packet.buffer.writeShort(index | modeFlag << 15, -198845943);
			client.connection.send(packet, -2088181762);
		}

	}

	@Override
	void writeUpdate(ByteBuffer2 source, AccessMode widget, int dummy) {
	}

	@Override
	void finishBatch(byte dummy) {
		try {
			AccessMode widget = this.getCachedWidget(1736754263);
			if (widget != null) {
				int index = this.consumeElapsed(widget, 32767, 752739528);
				int x = widget.getFlags((byte) 118);
				if (x < 0) {
					x = 0;
				} else if (x > 65535) {
					x = 65535;
				}

				int y = widget.getMode((byte) -69);
				if (y < 0) {
					y = 0;
				} else if (y > 65535) {
					y = 65535;
				}

				int modeFlag = 0;
				if (widget.getValue(1357100966) == 2) {
					modeFlag = 1;
				}

				PooledBuffer packet = PooledBuffer.create(Definition.widgetInfo, client.connection.cipher, 16711935);
				packet.buffer.writeIntAlt(y | x << 16, -1567821956);
				packet.buffer.writeShort(index | modeFlag << 15, 342075095);
				client.connection.send(packet, -2116405946);
			}

		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "ahz.q(" + ')');
		}
	}

	@Override
	void finish() {
		AccessMode widget = this.getCachedWidget(1736754263);
		if (widget != null) {
			int index = this.consumeElapsed(widget, 32767, -1076686610);
			int x = widget.getFlags((byte) 74);
			if (x < 0) {
				x = 0;
			} else if (x > 65535) {
				x = 65535;
			}

			int y = widget.getMode((byte) -59);
			if (y < 0) {
				y = 0;
			} else if (y > 65535) {
				y = 65535;
			}

			int modeFlag = 0;
			if (widget.getValue(1135465997) == 2) {
				modeFlag = 1;
			}

			PooledBuffer packet = PooledBuffer.create(Definition.widgetInfo, client.connection.cipher, 16711935);
			packet.buffer.writeIntAlt(y | x << 16, 170479800);
			packet.buffer.writeShort(index | modeFlag << 15, -1279886873);
			client.connection.send(packet, -1690899239);
		}

	}

	@Override
	void encodeEntry(ByteBuffer2 source, AccessMode widget) {
	}

	@Override
	void writeRelative(ByteBuffer2 source, AccessMode widget) {
	}

	AccessMode getCurrentWidget() {
		return (AccessMode) client.widgetCache.first(16711935);
	}

	/**
	 * Does the same lookup as getCurrentWidget. Every send path treats a null result as nothing to
	 * send.
	 */
	AccessMode getCachedWidget(int dummy) {
		try {
			return (AccessMode) client.widgetCache.first(16711935);
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "ahz.t(" + ')');
		}
	}

	@Override
	PooledBuffer takePacket() {
		// Builds the same empty syncRequest packet as allocPacket.
		return PooledBuffer.create(Definition.syncRequest, client.connection.cipher, 16711935);
	}

	@Override
	boolean hasPending() {
		return this.getCachedWidget(1736754263) != null || -3288374089961196625L * this.lastStamp < MonotonicClock.monotonicMillisChecked((byte) 1) - 2000L;
	}
}
