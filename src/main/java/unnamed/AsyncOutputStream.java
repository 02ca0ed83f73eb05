/*
 * Buffers bytes from callers in a circular byte array, and a daemon thread started by the
 * constructor copies them to an OutputStream sink. write and writeChecked copy data in under the
 * object's monitor and call notifyAll. run, and the other drain loops built the same way, wait on
 * that monitor until bytes are available, send them outside the lock, then advance the read
 * position. A sink failure or a close is recorded in error; after that, writes throw and every
 * drain loop returns. close sets closed, wakes the drainer and joins it, and the drainer then
 * closes the sink.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

// Ring buffer drained into the sink by a daemon thread; positions and capacity are stored scaled by constant multipliers
public class AsyncOutputStream implements Runnable {

	/**
	 * Read back as capacity * -2070916653, which is the length buffer was allocated with; every
	 * bounds check, wrap and modulo uses that decoded length.
	 */
	int capacity;
	/**
	 * Decoded as writePos * 620665675, the index where the next written byte goes; only write and
	 * writeChecked change it, and only while holding the monitor.
	 */
	int writePos;
	/**
	 * Decoded as readPos * -1531314227, the index of the oldest byte not yet sent; the drain loops
	 * advance it only after the sink accepts the bytes. Equal decoded read and write indices mean
	 * the ring is empty.
	 */
	int readPos;
	byte[] buffer;
	/**
	 * Set by close under the monitor; drainers see it through tryCloseStream, both while idle and
	 * after each sent chunk.
	 */
	boolean closed;
	Thread thread;

	/**
	 * Replaces the sink with a new RejectingOutputStream, so bytes drained from then on go to it
	 * instead of the original stream.
	 */
	void setupOutput() {
		this.sink = new RejectingOutputStream();
	}

	/**
	 * Copies length bytes from data starting at offset into the ring without blocking. A recorded
	 * error, bad bounds or too little free room each raise IOException and leave the ring
	 * unchanged.
	 */
	void write(byte[] data, int offset, int length) throws IOException {
		if (length >= 0 && offset >= 0 && offset + length <= data.length) {
			synchronized (this) {
				if (this.error != null) {
					throw new IOException(this.error.toString());
				}

				int free;
				// One slot is always left empty so that equal indices can only mean empty. With
				// decoded capacity 8, read 2 and write 6, free room is 8 - 6 + 2 - 1 = 3.
				if (this.readPos * -1531314227 <= this.writePos * 620665675) {
					free = this.capacity * -2070916653 - this.writePos * 620665675 + -1531314227 * this.readPos - 1;
				} else {
					// Here the write index has wrapped behind the read index, so free room is the
					// gap between them minus the spare slot; read 5 and write 1 give 3.
					free = this.readPos * -1531314227 - 620665675 * this.writePos - 1;
				}

				if (free < length) {
					throw new IOException("");
				}

				// Continuing the first example, 3 bytes starting at index 6 would run past 8. So 2
				// go to indices 6 and 7, and the last goes to index 0.
				if (620665675 * this.writePos + length <= -2070916653 * this.capacity) {
					System.arraycopy(data, offset, this.buffer, 620665675 * this.writePos, length);
				} else {
					int firstPart = this.capacity * -2070916653 - this.writePos * 620665675;
					System.arraycopy(data, offset, this.buffer, 620665675 * this.writePos, firstPart);
					System.arraycopy(data, offset + firstPart, this.buffer, 0, length - firstPart);
				}

				// The write index wraps modulo the capacity, (6 + 3) % 8 = 1, and is stored back
				// in scaled form; notifyAll then wakes a drainer waiting for data.
				this.writePos = -2077976989 * ((this.writePos * 620665675 + length) % (-2070916653 * this.capacity));
				this.notifyAll();
			}

		} else {
			throw new IOException();
		}
	}

	/**
	 * Same sink replacement as setupOutput.
	 */
	void reopenOutput() {
		this.sink = new RejectingOutputStream();
	}

	/**
	 * Uses vtB when the frame is running, otherwise vtA, and passes that component's actor and
	 * flags, with the frame, to ChunkLoader.decodeStringOperand.
	 */
	static final void runClientScript(ScriptState frame, int unused) {
		try {
			Component component = frame.running ? frame.vtB : frame.vtA;
			ChunkLoader.decodeStringOperand(component.actor, component.flags, frame, -974164005);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "qs.ms(" + ')');
		}

	}

	/**
	 * Asks the drain thread to stop and blocks until it ends. notifyAll wakes the thread if it is
	 * waiting for data, and an interrupt during the join makes this return early.
	 */
	void close(byte unused) {
		try {
			synchronized (this) {
				this.closed = true;
				this.notifyAll();
			}

			try {
				this.thread.join();
			} catch (InterruptedException e) {
				;
			}

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "qs.k(" + ')');
		}
	}

	IOException error;
	static int counter;

	/**
	 * Called by the drain loops. Once closed is set, it closes the sink and makes sure error holds
	 * an exception, keeping any earlier one, so later writes fail and drains stop. A failure from
	 * sink.close is stored only if no error was recorded yet.
	 */
	boolean tryCloseStream(int unused) {
		try {
			if (this.closed) {
				try {
					this.sink.close();
					if (null == this.error) {
						this.error = new IOException("");
					}
				} catch (IOException e) {
					if (this.error == null) {
						this.error = new IOException(e);
					}
				}

				return true;
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "qs.m(" + ')');
		}
	}

	/**
	 * Same close step as tryCloseStream, without the RuntimeException wrapping.
	 */
	boolean closeIfRequested() {
		if (this.closed) {
			try {
				this.sink.close();
				if (null == this.error) {
					this.error = new IOException("");
				}
			} catch (IOException e) {
				if (this.error == null) {
					this.error = new IOException(e);
				}
			}

			return true;
		} else {
			return false;
		}
	}

	/**
	 * Same sink replacement as setupOutput.
	 */
	void clearOutput() {
		this.sink = new RejectingOutputStream();
	}

	/**
	 * Derives the ring capacity from size, allocates the buffer, then starts the daemon drain
	 * thread last, so the thread sees every field set above. Being a daemon, the thread does not
	 * keep the JVM running.
	 */
	AsyncOutputStream(OutputStream sink, int size) {
		try {
			this.readPos = 0;
			this.writePos = 0;
			this.sink = sink;
			this.capacity = (1 + size) * -677040549;
			this.buffer = new byte[-2070916653 * this.capacity];
			this.thread = new Thread(this);
			this.thread.setDaemon(true);
			this.thread.start();
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "qs.<init>(" + ')');
		}
	}

	/**
	 * Advances the scaled stack counter, then stores the decoded GameState2.viewX in the slot one
	 * below the counter's decoded value, which is the new top of the int stack.
	 */
	static final void pushConstant(ScriptState frame, byte unused) {
		try {
			frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = GameState2.viewX * -2029421995;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "qs.amf(" + ')');
		}

	}

	OutputStream sink;
	// Held by run and flushBuffer for each pass of their drain loops, so only one of them sends and
	// advances the read position at a time.
	final Object drainLock = new Object();

	/**
	 * Drains the ring the same way as run, but without holding drainLock.
	 */
	public void flushBufferLoopAlt() {
		do {
			int available;
			synchronized (this) {
				while (true) {
					if (null != this.error) {
						return;
					}

					if (this.readPos * -1531314227 <= 620665675 * this.writePos) {
						available = 620665675 * this.writePos - -1531314227 * this.readPos;
					} else {
						available = this.writePos * 620665675 + (-2070916653 * this.capacity - -1531314227 * this.readPos);
					}

					if (available > 0) {
						break;
					}

					try {
						this.sink.flush();
					} catch (IOException e) {
						this.error = e;
						return;
					}

					if (this.tryCloseStream(-1465483753)) {
						return;
					}

					try {
						this.wait();
					} catch (InterruptedException e) {
						;
					}
				}
			}

			try {
				if (this.readPos * -1531314227 + available <= -2070916653 * this.capacity) {
					this.sink.write(this.buffer, -1531314227 * this.readPos, available);
				} else {
					int firstPart = -2070916653 * this.capacity - this.readPos * -1531314227;
					this.sink.write(this.buffer, -1531314227 * this.readPos, firstPart);
					this.sink.write(this.buffer, 0, available - firstPart);
				}
			} catch (IOException e) {
				synchronized (this) {
					this.error = e;
					return;
				}
			}

			synchronized (this) {
				this.readPos = -1696922363 * ((this.readPos * -1531314227 + available) % (-2070916653 * this.capacity));
			}
		} while (!this.tryCloseStream(-1240168083));
	}
	
	/**
	 * Same sink replacement as setupOutput.
	 */
	void initOutput() {
		this.sink = new RejectingOutputStream();
	}
	
	/**
	 * Drains the ring the same way as run, but without holding drainLock.
	 */
	public void flushBufferLoop() {
		do {
			int available;
			synchronized (this) {
				while (true) {
					if (null != this.error) {
						return;
					}

					if (this.readPos * -1531314227 <= 620665675 * this.writePos) {
						available = 620665675 * this.writePos - -1531314227 * this.readPos;
					} else {
						available = this.writePos * 620665675 + (-2070916653 * this.capacity - -1531314227 * this.readPos);
					}

					if (available > 0) {
						break;
					}

					try {
						this.sink.flush();
					} catch (IOException e) {
						this.error = e;
						return;
					}

					if (this.tryCloseStream(1525529689)) {
						return;
					}

					try {
						this.wait();
					} catch (InterruptedException e) {
						;
					}
				}
			}

			try {
				if (this.readPos * -1531314227 + available <= -2070916653 * this.capacity) {
					this.sink.write(this.buffer, -1531314227 * this.readPos, available);
				} else {
					int firstPart = -2070916653 * this.capacity - this.readPos * -1531314227;
					this.sink.write(this.buffer, -1531314227 * this.readPos, firstPart);
					this.sink.write(this.buffer, 0, available - firstPart);
				}
			} catch (IOException e) {
				synchronized (this) {
					this.error = e;
					return;
				}
			}

			synchronized (this) {
				this.readPos = -1696922363 * ((this.readPos * -1531314227 + available) % (-2070916653 * this.capacity));
			}
		} while (!this.tryCloseStream(-525076527));
	}

	/**
	 * Drains the ring the same way as run, but without holding drainLock.
	 */
	public void flushBufferSafely() {
		do {
			int available;
			synchronized (this) {
				while (true) {
					if (null != this.error) {
						return;
					}

					if (this.readPos * -1531314227 <= 620665675 * this.writePos) {
						available = 620665675 * this.writePos - -1531314227 * this.readPos;
					} else {
						available = this.writePos * 620665675 + (-2070916653 * this.capacity - -1531314227 * this.readPos);
					}

					if (available > 0) {
						break;
					}

					try {
						this.sink.flush();
					} catch (IOException e) {
						this.error = e;
						return;
					}

					if (this.tryCloseStream(-361289555)) {
						return;
					}

					try {
						this.wait();
					} catch (InterruptedException e) {
						;
					}
				}
			}

			try {
				if (this.readPos * -1531314227 + available <= -2070916653 * this.capacity) {
					this.sink.write(this.buffer, -1531314227 * this.readPos, available);
				} else {
					int firstPart = -2070916653 * this.capacity - this.readPos * -1531314227;
					this.sink.write(this.buffer, -1531314227 * this.readPos, firstPart);
					this.sink.write(this.buffer, 0, available - firstPart);
				}
			} catch (IOException e) {
				synchronized (this) {
					this.error = e;
					return;
				}
			}

			synchronized (this) {
				this.readPos = -1696922363 * ((this.readPos * -1531314227 + available) % (-2070916653 * this.capacity));
			}
		} while (!this.tryCloseStream(510856377));
	}

	/**
	 * Same sink replacement as setupOutput, with any RuntimeException rethrown through
	 * ColourTables.wrapException.
	 */
	void resetOutput(byte unused) {
		try {
			this.sink = new RejectingOutputStream();
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "qs.j(" + ')');
		}
	}
	
	/**
	 * Same drain as run, but holds drainLock for each pass so it never sends at the same time as
	 * the daemon thread. It returns only on a recorded error or a close.
	 */
	public void flushBuffer() {
		do {
			synchronized (this.drainLock) {
			int available;
			synchronized (this) {
				while (true) {
					if (null != this.error) {
						return;
					}

					if (this.readPos * -1531314227 <= 620665675 * this.writePos) {
						available = 620665675 * this.writePos - -1531314227 * this.readPos;
					} else {
						available = this.writePos * 620665675 + (-2070916653 * this.capacity - -1531314227 * this.readPos);
					}

					if (available > 0) {
						break;
					}

					try {
						this.sink.flush();
					} catch (IOException e) {
						this.error = e;
						return;
					}

					if (this.tryCloseStream(224094359)) {
						return;
					}

					try {
						this.wait();
					} catch (InterruptedException e) {
						;
					}
				}
			}

			try {
				if (this.readPos * -1531314227 + available <= -2070916653 * this.capacity) {
					this.sink.write(this.buffer, -1531314227 * this.readPos, available);
				} else {
					int firstPart = -2070916653 * this.capacity - this.readPos * -1531314227;
					this.sink.write(this.buffer, -1531314227 * this.readPos, firstPart);
					this.sink.write(this.buffer, 0, available - firstPart);
				}
			} catch (IOException e) {
				synchronized (this) {
					this.error = e;
					return;
				}
			}

			synchronized (this) {
				this.readPos = -1696922363 * ((this.readPos * -1531314227 + available) % (-2070916653 * this.capacity));
			}
			}
		} while (!this.tryCloseStream(1940924066));
	}

	/**
	 * Same checks, copy and wake-up as write, with any RuntimeException rethrown through
	 * ColourTables.wrapException.
	 */
	void writeChecked(byte[] data, int offset, int length, byte unused) throws IOException {
		try {
			if (length >= 0 && offset >= 0 && offset + length <= data.length) {
				synchronized (this) {
					if (this.error != null) {
						throw new IOException(this.error.toString());
					}

					int free;
					if (this.readPos * -1531314227 <= this.writePos * 620665675) {
						free = this.capacity * -2070916653 - this.writePos * 620665675 + -1531314227 * this.readPos - 1;
					} else {
						free = this.readPos * -1531314227 - 620665675 * this.writePos - 1;
					}

					if (free < length) {
						throw new IOException("");
					}

					if (620665675 * this.writePos + length <= -2070916653 * this.capacity) {
						System.arraycopy(data, offset, this.buffer, 620665675 * this.writePos, length);
					} else {
						int firstPart = this.capacity * -2070916653 - this.writePos * 620665675;
						System.arraycopy(data, offset, this.buffer, 620665675 * this.writePos, firstPart);
						System.arraycopy(data, firstPart + offset, this.buffer, 0, length - firstPart);
					}

					this.writePos = -2077976989 * ((this.writePos * 620665675 + length) % (-2070916653 * this.capacity));
					this.notifyAll();
				}

			} else {
				throw new IOException();
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "qs.c(" + ')');
		}
	}

	/**
	 * Body of the daemon thread. It repeats wait for data, send, advance, until an error is
	 * recorded or tryCloseStream reports a close.
	 */
	@Override
	public void run() {
		try {
			do {
				synchronized (this.drainLock) {
				int available;
				synchronized (this) {
					while (true) {
						if (null != this.error) {
							return;
						}

						// Counts the bytes waiting to be sent. With capacity 8, read 6 and write
						// 1, the data has wrapped, so there are 1 + (8 - 6) = 3.
						if (this.readPos * -1531314227 <= 620665675 * this.writePos) {
							available = 620665675 * this.writePos - -1531314227 * this.readPos;
						} else {
							available = this.writePos * 620665675 + (this.capacity * -2070916653 - -1531314227 * this.readPos);
						}

						if (available > 0) {
							break;
						}

						// With nothing to send, the sink is flushed before the thread waits, so
						// bytes already handed over do not sit inside the sink while idle.
						try {
							this.sink.flush();
						} catch (IOException e) {
							this.error = e;
							return;
						}

						if (this.tryCloseStream(1719988309)) {
							return;
						}

						// Woken by notifyAll from write, writeChecked or close. The loop then
						// recomputes everything, so an interrupt or spurious wakeup just causes
						// another check.
						try {
							this.wait();
						} catch (InterruptedException e) {
						}
					}
				}

				// The sink is written outside the monitor so writers can keep filling free space
				// meanwhile. readPos has not moved yet, so the bytes being sent cannot be
				// overwritten.
				try {
					if (this.readPos * -1531314227 + available <= -2070916653 * this.capacity) {
						this.sink.write(this.buffer, -1531314227 * this.readPos, available);
					} else {
						// A wrapped run is sent in two calls: first indices 6 and 7 up to the end,
						// then index 0.
						int firstPart = -2070916653 * this.capacity - this.readPos * -1531314227;
 
						this.sink.write(this.buffer, -1531314227 * this.readPos, firstPart);
						this.sink.write(this.buffer, 0, available - firstPart);
					}
				} catch (IOException e) {
					// A sink failure is stored and ends the thread; later writes then throw with
					// its text.
					synchronized (this) {
						this.error = e;
						return;
					}
				}

				// Moving readPos only now releases the sent bytes to writers: (6 + 3) % 8 = 1.
				synchronized (this) {
					this.readPos = -1696922363 * ((available + this.readPos * -1531314227) % (-2070916653 * this.capacity));
				}
				}
			} while (!this.tryCloseStream(1663124699));
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "qs.run(" + ')');
		}
	}
}
