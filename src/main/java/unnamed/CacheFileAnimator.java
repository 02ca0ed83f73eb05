/*
 * Provides a path animator whose reader, reset and segment hooks do nothing and whose four
 * velocity hooks share one rule. With infinite acceleration the speed jumps to the maximum.
 * Otherwise it brakes when the distance left is within the stopping distance, and accelerates
 * towards the maximum speed when it is not. A static helper maps cache keys to files under the
 * cache base directory and remembers each file in a shared map once it passes a writability check.
 * That helper requires CacheFiles to be initialized first.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;

public class CacheFileAnimator extends PathAnimator {

	@Override
	void readHeader(ByteBuffer2 src, int count) {
	}

	@Override
	void finishPath() {
	}

	@Override
	void resetState() {
	}

	@Override
	void readSegmentData(ByteBuffer2 src, int count, byte dummy) {
		try {
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception,
					"and.h(" + ')');
		}
	}

	// Accelerates towards the maximum speed, or brakes once the remaining distance is within the stopping distance.
	@Override
	float blendVelocity(float targetValue, float velocity, float deltaTime, byte dummy) {
		try {
			float diff = targetValue - progress;
			// Infinite acceleration skips ramping entirely, so no division by the acceleration
			// happens on this path.
			if (context.getAcceleration(-210951399).rawValue == Float.POSITIVE_INFINITY) {
				velocity = context.getMaxSpeed(-1817352697).value();
			} else if (velocity / 2.0f * (velocity / context.getAcceleration(-210951399).value()) > diff) {
				// Reached when v/2 * v/a, the stopping distance, exceeds diff. For example, v=4
				// and a=2 give 4, so diff=3 brakes, and dt=0.5 lowers v to 3; the speed is never
				// taken below zero.
				velocity -= context.getAcceleration(-210951399).value() * deltaTime;
				if (velocity < 0.0f) {
					velocity = 0.0F;
				}
			} else if (velocity < context.getMaxSpeed(-579782352).value()) {
				// Below the maximum the speed gains a*dt and is capped there; at or above the
				// maximum it is returned unchanged.
				velocity += context.getAcceleration(-210951399).value() * deltaTime;
				if (velocity > context.getMaxSpeed(-829582374).value()) {
					velocity = context.getMaxSpeed(-2132456507).value();
				}
			}
			return velocity;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "and.v(" + ')');
		}
	}

	@Override
	float interpolateLinear(float targetValue, float velocity, float deltaTime) {
		// Same rule as blendVelocity, without the exception wrapping.
		float diff = targetValue - progress;
		if (context.getAcceleration(-210951399).rawValue == Float.POSITIVE_INFINITY) {
			velocity = context.getMaxSpeed(-855321200).value();
		} else if (velocity / 2.0F * (velocity / context.getAcceleration(-210951399).value()) > diff) {
			velocity -= context.getAcceleration(-210951399).value() * deltaTime;
			if (velocity < 0.0f) {
				velocity = 0.0f;
			}
		} else if (velocity < context.getMaxSpeed(-1674695857).value()) {
			velocity += context.getAcceleration(-210951399).value() * deltaTime;
			if (velocity > context.getMaxSpeed(-1890440361).value()) {
				velocity = context.getMaxSpeed(-110779049).value();
			}
		}
		return velocity;
	}

	@Override
	float interpolateSmooth(float targetValue, float velocity, float deltaTime) {
		// Same rule as blendVelocity, without the exception wrapping.
		float diff = targetValue - progress;
		if (context.getAcceleration(-210951399).rawValue == Float.POSITIVE_INFINITY) {
			velocity = context.getMaxSpeed(-1301451101).value();
		} else if (velocity / 2.0F * (velocity / context.getAcceleration(-210951399).value()) > diff) {
			velocity -= context.getAcceleration(-210951399).value() * deltaTime;
			if (velocity < 0.0f) {
				velocity = 0.0f;
			}
		} else if (velocity < context.getMaxSpeed(-1890331754).value()) {
			velocity += context.getAcceleration(-210951399).value() * deltaTime;
			if (velocity > context.getMaxSpeed(-704319110).value()) {
				velocity = context.getMaxSpeed(-1438071426).value();
			}
		}
		return velocity;
	}

	@Override
	float interpolateCubic(float targetValue, float velocity, float deltaTime) {
		// Same rule as blendVelocity, without the exception wrapping.
		float diff = targetValue - progress;
		if (context.getAcceleration(-210951399).rawValue == Float.POSITIVE_INFINITY) {
			velocity = context.getMaxSpeed(-517442758).value();
		} else if (velocity / 2.0f * (velocity / context.getAcceleration(-210951399).value()) > diff) {
			velocity -= context.getAcceleration(-210951399).value() * deltaTime;
			if (velocity < 0.0f) {
				velocity = 0.0f;
			}
		} else if (velocity < context.getMaxSpeed(-807512449).value()) {
			velocity += context.getAcceleration(-210951399).value() * deltaTime;
			if (velocity > context.getMaxSpeed(-1537542856).value()) {
				velocity = context.getMaxSpeed(-1527746273).value();
			}
		}
		return velocity;
	}

	@Override
	void readExtra(ByteBuffer2 src, int count) {
	}

	@Override
	void onSegmentChange(int dummy) {
		try {
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception,
					"and.p(" + ')');
		}
	}

	@Override
	void onReset() {
	}

	/**
	 * Returns the File for key under CacheFiles.baseDir. It throws a wrapped RuntimeException if
	 * the cache is uninitialized, the parent directory is missing, or the file cannot be opened
	 * read-write. Only successful results are stored, and a later call with the same key returns
	 * the stored File without touching the disk.
	 */
	public static File openCacheFile(String key, int dummy) {
		try {
			if (!CacheFiles.initialized) {
				throw new RuntimeException("");
			}
			File cached = (File) CacheFiles.fileCache.get(key);
			if (cached != null) {
				return cached;
			}
			File file = new File(CacheFiles.baseDir, key);
			RandomAccessFile randomacessfile = null;
			try {
				File parent = new File(file.getParent());
				// Only an existing parent directory is accepted; the file itself need not exist,
				// since opening in "rw" mode creates it.
				if (parent.exists()) {
					// Rewrite the first byte in place to check that the file is writable.
					randomacessfile = new RandomAccessFile(file, "rw");
					int value = randomacessfile.read();
					randomacessfile.seek(0L);
					randomacessfile.write(value);
					randomacessfile.seek(0L);
					randomacessfile.close();
					CacheFiles.fileCache.put(key, file);
					return file;
				}
				throw new RuntimeException("");
			} catch (Exception exception) {
				// Every failure lands here, including the missing-directory exception thrown just
				// above. The stream is closed if it is open, and a new RuntimeException without
				// the original cause is thrown, which the outer catch then wraps.
				try {
					if (randomacessfile != null) {
						randomacessfile.close();
						randomacessfile = null;
					}
				} catch (Exception _ex) {
				}
				throw new RuntimeException();
			}
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "and.c(" + ')');
		}
	}

	public CacheFileAnimator(Context2 context) {
		super(context);
		try {
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "and.<init>(" + ')');
		}
	}
}
