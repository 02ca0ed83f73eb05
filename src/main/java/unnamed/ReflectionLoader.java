/*
 * Handles reflection checks sent over the connection, plus a few script-stack and friend-list
 * operations. Each readReflectionTable method parses one request from a buffer into a
 * ReflectionCache, resolves the named fields and methods up front, records a negative code for any
 * entry that fails, and then queues the request on the shared cache list. sendAnswer, when the
 * connection is available, opens an answer packet and calls executeLookups. executeLookups takes
 * the oldest queued request, reads, writes or invokes each resolved member, writes one result per
 * entry and unlinks the request. The remaining static methods pop values from a ScriptState's int
 * or object stack and push a result, or edit the friends list and send a packet.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionLoader {
    /**
     * Queue of parsed requests shared by the three readers and executeLookups: readers append with
     * addLast, and executeLookups answers first() and then unlinks it, so requests are answered
     * oldest first, one per call.
     */
    static NodeList cache = new NodeList();

    /**
     * Maps the one-letter primitive descriptors and the word void to primitive Class objects and
     * passes anything else to Class.forName; for example "J" gives long.class, "[I" reaches
     * forName and gives int[].class, and "V" is not mapped, so it reaches forName and fails with
     * ClassNotFoundException. Comparisons are exact and case-sensitive, and a null argument throws
     * NullPointerException at the first equals.
     */
    static Class classForPrimitiveName(String primitiveIndicator) throws ClassNotFoundException {
		if (primitiveIndicator.equals("B")) {
			return Byte.TYPE;
		}
		if (primitiveIndicator.equals("I")) {
			return Integer.TYPE;
		}
		if (primitiveIndicator.equals("S")) {
			return Short.TYPE;
		}
		if (primitiveIndicator.equals("J")) {
			return Long.TYPE;
		}
		if (primitiveIndicator.equals("Z")) {
			return Boolean.TYPE;
		}
		if (primitiveIndicator.equals("F")) {
			return Float.TYPE;
		}
		if (primitiveIndicator.equals("D")) {
			return Double.TYPE;
		}
		if (primitiveIndicator.equals("C")) {
			return Character.TYPE;
		}
		if (primitiveIndicator.equals("void")) {
			return Void.TYPE;
		}
		return Class.forName(primitiveIndicator);
	}

	/**
	 * Parses one request: an unsigned count byte, an int that is echoed back in the answer, then a
	 * type byte per entry. Types 0, 1 and 2 name a class and a field, with type 1 adding an int to
	 * set; types 3 and 4 name a class, a method, its parameter type names and its return type
	 * name, with type 3 adding one length-prefixed byte block per parameter. All six per-entry
	 * arrays are sized by the count, so every index below it is valid in executeLookups.
	 */
	public static void readReflectionTableA(ByteBuffer2 refDataBuf, int tag) {
		ReflectionCache request = new ReflectionCache();
		// The count is a single unsigned byte, so a request holds 0 to 255 entries. The count and
		// the id are stored through constant multipliers, and every use in this class reads them
		// back through fixed products, so the stored form and those products have to be changed
		// together.
		request.nextSlot = refDataBuf.readUnsignedByte((byte) -21) * -340061311;
		request.cacheSize = refDataBuf.readInt((byte) 53) * 1425124491;
		request.intValues = new int[request.nextSlot * 1809919105];
		request.intKeys = new int[1809919105 * request.nextSlot];
		request.fieldHandles = new Field[1809919105 * request.nextSlot];
		request.intTable = new int[1809919105 * request.nextSlot];
		request.methodHandles = new Method[request.nextSlot * 1809919105];
		request.byteTable = new byte[request.nextSlot * 1809919105][][];
		for (int index = 0; index < 1809919105 * request.nextSlot; index++) {
			try {
				// Every string, int and byte block of an entry is read before any class is
				// resolved, so a lookup failure further down still leaves the buffer positioned at
				// the start of the next entry.
				int type = refDataBuf.readUnsignedByte((byte) -8);
				if (type == 0 || type == 1 || type == 2) {
					String className = refDataBuf.readString(1508524403);
					String fieldName = refDataBuf.readString(-396571312);
					int value = 0;
					if (1 == type) {
						value = refDataBuf.readInt((byte) 62);
					}
					// The type is recorded before resolution; if resolution then throws, the
					// nonzero code set in the catch makes executeLookups skip this entry.
					request.intValues[index] = type;
					request.intTable[index] = value;
					// A class whose getClassLoader is null, such as a core java.lang class loaded
					// by the bootstrap loader, is refused: the SecurityException lands in the
					// catch below and the entry gets code -2.
					if (Benchmark.resolveClass(className, 1983149156).getClassLoader() == null) {
						throw new SecurityException();
					}
					// getDeclaredField finds only fields declared on that class itself, not
					// inherited ones; a missing name throws NoSuchFieldException, which is caught
					// as a plain Exception and gives code -4.
					request.fieldHandles[index] = Benchmark.resolveClass(className, -325195419).getDeclaredField(fieldName);
				} else if (3 == type || 4 == type) {
					String className = refDataBuf.readString(-1941664973);
					String methodName = refDataBuf.readString(1118259664);
					int paramCount = refDataBuf.readUnsignedByte((byte) 75);
					String[] paramTypeNames = new String[paramCount];
					for (int i = 0; i < paramCount; i++) {
						paramTypeNames[i] = refDataBuf.readString(-1194815667);
					}
					String returnTypeName = refDataBuf.readString(769958205);
					byte[][] paramData = new byte[paramCount][];
					if (3 == type) {
						for (int i = 0; i < paramCount; i++) {
							// Each argument block is an int length followed by that many bytes,
							// kept raw until executeLookups deserializes it; a negative length
							// makes the allocation throw NegativeArraySizeException, which is
							// caught as code -4.
							int length = refDataBuf.readInt((byte) 118);
							paramData[i] = new byte[length];
							refDataBuf.readBytes(paramData[i], 0, length, (byte) 22);
						}
					}
					request.intValues[index] = type;
					Class[] paramClasses = new Class[paramCount];
					for (int i = 0; i < paramCount; i++) {
						paramClasses[i] = Benchmark.resolveClass(paramTypeNames[i], -968739785);
					}
					Class returnClass = Benchmark.resolveClass(returnTypeName, 526539639);
					if (Benchmark.resolveClass(className, 311047296).getClassLoader() == null) {
						throw new SecurityException();
					}
					// A method is kept only when its name, parameter count, each parameter Class
					// compared by identity, and return Class all match. If none matches, the
					// handle stays null, and executeLookups hits a NullPointerException (-19) once
					// it reaches the call.
					Method[] declaredMethods = Benchmark.resolveClass(className, -662911663).getDeclaredMethods();
					for (int i = 0; i < declaredMethods.length; i++) {
						Method candidateMethod = declaredMethods[i];
						if (candidateMethod.getName().equals(methodName)) {
							Class[] candidateParams = candidateMethod.getParameterTypes();
							if (candidateParams.length == paramClasses.length) {
								boolean paramsMatch = true;
								for (int j = 0; j < paramClasses.length; j++) {
									if (paramClasses[j] != candidateParams[j]) {
										paramsMatch = false;
										break;
									}
								}
								if (paramsMatch && returnClass == candidateMethod.getReturnType()) {
									request.methodHandles[index] = candidateMethod;
								}
							}
						}
					}
					request.byteTable[index] = paramData;
				}
			} catch (ClassNotFoundException cnfe) {
				request.intKeys[index] = -1;
			} catch (SecurityException se) {
				request.intKeys[index] = -2;
			} catch (NullPointerException npe) {
				request.intKeys[index] = -3;
			} catch (Exception e) {
				request.intKeys[index] = -4;
			} catch (Throwable t) {
				request.intKeys[index] = -5;
			}
		}
		// The request is queued only after every entry is parsed, so executeLookups never sees a
		// partly filled request.
		cache.addLast(request, (short) -29953);
	}

	/**
	 * Replaces the queue with an empty list, dropping every unanswered request; resetCache below
	 * does exactly the same.
	 */
	public static void clearCache() {
		cache = new NodeList();
	}

	public static void resetCache() {
		cache = new NodeList();
	}

	/**
	 * Deserializes one argument block, allowing only the classes accepted in resolveClass;
	 * java.lang.Number has to be allowed because a serialized boxed number also carries its
	 * superclass descriptor. Names of length two starting with '[' are primitive arrays, so "[I"
	 * and "[B" pass, while "[Ljava.lang.String;" is rejected with InvalidClassException, which
	 * executeLookups reports as -11.
	 */
	private static Object readArgument(byte[] data) throws IOException, ClassNotFoundException {
		return new ObjectInputStream(new ByteArrayInputStream(data)) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				String name = desc.getName();
				if (name.equals("java.lang.Number") || name.equals("java.lang.String") || name.equals("java.lang.Integer")
						|| name.equals("java.lang.Long") || name.equals("java.lang.Short") || name.equals("java.lang.Byte")
						|| name.equals("java.lang.Float") || name.equals("java.lang.Double") || name.equals("java.lang.Boolean")
						|| name.equals("java.lang.Character") || (name.length() == 2 && name.charAt(0) == '[')) {
					return super.resolveClass(desc);
				}
				throw new InvalidClassException(name);
			}
		}.readObject();
	}

	// Runs the oldest queued reflection request and writes one result code per entry.
	public static void executeLookups(ByteStream reflectionStream) {
		// first() reads the head without removing it; removal happens only through the unlink
		// after all results are written.
		ReflectionCache request = (ReflectionCache) cache.first(16711935);
		if (null == request) {
			return;
		}
		// The position is saved before the echoed id, so writeLengthInt, which is called after the
		// loop, receives the start of everything this request wrote.
		int sizePos = reflectionStream.position * 421967667;
		reflectionStream.writeInt(request.cacheSize * -1545577693, 992397473);
		for (int index = 0; index < 1809919105 * request.nextSlot; index++) {
			// A nonzero code from parsing is sent as the entry's only result byte, and the member
			// is not touched.
			if (0 != request.intKeys[index]) {
				reflectionStream.writeByte(request.intKeys[index], -596104235);
			} else {
				try {
					int valType = request.intValues[index];
					if (0 == valType) {
						// getInt(null) and setInt(null, ...) act on static fields. For an instance
						// field, Field throws NullPointerException (-19); a field not accessible
						// from here gives IllegalAccessException (-14) because no access override
						// is applied; a field of an incompatible type gives
						// IllegalArgumentException (-15).
						int fieldValue = request.fieldHandles[index].getInt(null);
						// Successful field results start with 0: a read then carries the int
						// value, type 1 carries nothing more, and type 2 carries the modifier
						// bits.
						reflectionStream.writeByte(0, 1673656817);
						reflectionStream.writeInt(fieldValue, 1054745057);
					} else if (valType == 1) {
						request.fieldHandles[index].setInt(null, request.intTable[index]);
						reflectionStream.writeByte(0, -1251421049);
					} else if (2 == valType) {
						int modifiers = request.fieldHandles[index].getModifiers();
						reflectionStream.writeByte(0, 464580523);
						reflectionStream.writeInt(modifiers, -602141520);
					}
					// Type 3 sits in a separate if chain after the field branches; since each
					// entry carries one type, at most one branch of either chain runs.
					if (valType == 3) {
						Method targetMethod = request.methodHandles[index];
						byte[][] serializedArgs = request.byteTable[index];
						// Arguments are deserialized in order; the first block that fails ends the
						// entry with the code for that exception, and the method is not invoked.
						Object[] deserializedArgs = new Object[serializedArgs.length];
						for (int i = 0; i < serializedArgs.length; i++) {
							deserializedArgs[i] = readArgument(serializedArgs[i]);
						}
						// Passing null as the receiver means only static methods can succeed. An
						// instance method throws NullPointerException (-19), wrong argument types
						// give IllegalArgumentException (-15), and an exception thrown inside the
						// method arrives wrapped as InvocationTargetException (-16).
						Object returnValue = targetMethod.invoke(null, deserializedArgs);
						// Return encoding: 0 for null or a void method, 1 plus a long for any
						// Number (so a Double of 2.9 is sent as 2), 2 plus the text for a String,
						// and 4 for any other object.
						if (null == returnValue) {
							reflectionStream.writeByte(0, 868054382);
						} else if (returnValue instanceof Number) {
							reflectionStream.writeByte(1, -2025702234);
							reflectionStream.writeLong(((Number) returnValue).longValue());
						} else if (returnValue instanceof String) {
							reflectionStream.writeByte(2, -1721712642);
							reflectionStream.writeString((String) returnValue, -1909049955);
						} else {
							reflectionStream.writeByte(4, -393679984);
						}
					} else if (4 == valType) {
						int methodModifiers = request.methodHandles[index].getModifiers();
						reflectionStream.writeByte(0, 1240307694);
						reflectionStream.writeInt(methodModifiers, -1537600588);
					}
				} catch (ClassNotFoundException cnfe) {
					reflectionStream.writeByte(-10, -1677619688);
				} catch (InvalidClassException ice) {
					// This catch and the next two handle ObjectStreamException subclasses, so they
					// must come before the IOException catch, their common ancestor, or they would
					// be unreachable and fail to compile. -18 then covers other IO failures, such
					// as an empty argument block ending the stream early.
					reflectionStream.writeByte(-11, 1282234894);
				} catch (StreamCorruptedException sce) {
					reflectionStream.writeByte(-12, 1537873186);
				} catch (OptionalDataException ode) {
					reflectionStream.writeByte(-13, -1863300044);
				} catch (IllegalAccessException iae) {
					reflectionStream.writeByte(-14, -613751214);
				} catch (IllegalArgumentException iarg) {
					reflectionStream.writeByte(-15, 1029707420);
				} catch (InvocationTargetException ite) {
					reflectionStream.writeByte(-16, -1443124017);
				} catch (SecurityException sec) {
					reflectionStream.writeByte(-17, 1601701271);
				} catch (IOException ioe) {
					reflectionStream.writeByte(-18, 20285622);
				} catch (NullPointerException npe) {
					reflectionStream.writeByte(-19, -1107732691);
				} catch (Exception e) {
					reflectionStream.writeByte(-20, -407864882);
				} catch (Throwable t) {
					reflectionStream.writeByte(-21, -539709270);
				}
			}
		}
		reflectionStream.writeLengthInt(sizePos, (byte) -74);
		// Unlinking removes the answered request from the queue, so the next call moves on to the
		// following one; with several requests queued, each sendAnswer call answers one.
		request.unlink((byte) 36);
	}

	/**
	 * Answers the oldest queued reflection check on the game connection: the packet
	 * Definition.REFLECTION_ANSWER, its size byte, then what executeLookups writes. Does nothing
	 * while no check is queued.
	 */
	static void sendAnswer(int dummy) {
		// Both checks run before the packet is created, so nothing is built or sent while the
		// queue is empty or stream 0 of the connection is missing.
		if (cache.first(16711935) == null || client.connection.getStream(0) == null) {
			return;
		}
		PooledBuffer packet = PooledBuffer.create(Definition.REFLECTION_ANSWER, client.connection.cipher, 16711935);
		// A zero byte is reserved and start marks the position after it; after executeLookups,
		// writeLength gets the number of bytes written, for example 9 for the id int plus one
		// field read's 0 byte and its int value.
		packet.buffer.writeByte(0, 0);
		int start = packet.buffer.position * 421967667;
		executeLookups(packet.buffer);
		packet.buffer.writeLength(packet.buffer.position * 421967667 - start, 0);
		client.connection.send(packet, 0);
	}

	/**
	 * Parses the same entry layout as readReflectionTableA, with identical resolution checks and
	 * failure codes; only the constant arguments passed to the buffer and queue calls differ.
	 */
	public static void readReflectionTableB(ByteBuffer2 dataBuf, int tag) {
		ReflectionCache request = new ReflectionCache();
		request.nextSlot = dataBuf.readUnsignedByte((byte) -28) * -340061311;
		request.cacheSize = dataBuf.readInt((byte) 107) * 1425124491;
		request.intValues = new int[request.nextSlot * 1809919105];
		request.intKeys = new int[1809919105 * request.nextSlot];
		request.fieldHandles = new Field[1809919105 * request.nextSlot];
		request.intTable = new int[1809919105 * request.nextSlot];
		request.methodHandles = new Method[request.nextSlot * 1809919105];
		request.byteTable = new byte[request.nextSlot * 1809919105][][];
		for (int index = 0; index < 1809919105 * request.nextSlot; index++) {
			try {
				int type = dataBuf.readUnsignedByte((byte) 7);
				if (type == 0 || type == 1 || type == 2) {
					String className = dataBuf.readString(-797958618);
					String fieldName = dataBuf.readString(910710064);
					int value = 0;
					if (1 == type) {
						value = dataBuf.readInt((byte) 67);
					}
					request.intValues[index] = type;
					request.intTable[index] = value;
					if (Benchmark.resolveClass(className, -775387232).getClassLoader() == null) {
						throw new SecurityException();
					}
					request.fieldHandles[index] = Benchmark.resolveClass(className, 1025439751).getDeclaredField(fieldName);
				} else if (3 == type || 4 == type) {
					String className = dataBuf.readString(1993964736);
					String methodName = dataBuf.readString(-1390592361);
					int paramCount = dataBuf.readUnsignedByte((byte) -83);
					String[] paramTypeNames = new String[paramCount];
					for (int i = 0; i < paramCount; i++) {
						paramTypeNames[i] = dataBuf.readString(-1008301028);
					}
					String returnTypeName = dataBuf.readString(-925817799);
					byte[][] paramData = new byte[paramCount][];
					if (3 == type) {
						for (int i = 0; i < paramCount; i++) {
							int length = dataBuf.readInt((byte) 19);
							paramData[i] = new byte[length];
							dataBuf.readBytes(paramData[i], 0, length, (byte) -64);
						}
					}
					request.intValues[index] = type;
					Class[] paramClasses = new Class[paramCount];
					for (int i = 0; i < paramCount; i++) {
						paramClasses[i] = Benchmark.resolveClass(paramTypeNames[i], -513072923);
					}
					Class returnClass = Benchmark.resolveClass(returnTypeName, 1687374927);
					if (Benchmark.resolveClass(className, 377941984).getClassLoader() == null) {
						throw new SecurityException();
					}
					Method[] declaredMethods = Benchmark.resolveClass(className, 727818403).getDeclaredMethods();
					for (int i = 0; i < declaredMethods.length; i++) {
						Method candidateMethod = declaredMethods[i];
						if (candidateMethod.getName().equals(methodName)) {
							Class[] candidateParams = candidateMethod.getParameterTypes();
							if (candidateParams.length == paramClasses.length) {
								boolean paramsMatch = true;
								for (int j = 0; j < paramClasses.length; j++) {
									if (paramClasses[j] != candidateParams[j]) {
										paramsMatch = false;
										break;
									}
								}
								if (paramsMatch && returnClass == candidateMethod.getReturnType()) {
									request.methodHandles[index] = candidateMethod;
								}
							}
						}
					}
					request.byteTable[index] = paramData;
				}
			} catch (ClassNotFoundException cnfe) {
				request.intKeys[index] = -1;
			} catch (SecurityException se) {
				request.intKeys[index] = -2;
			} catch (NullPointerException npe) {
				request.intKeys[index] = -3;
			} catch (Exception e) {
				request.intKeys[index] = -4;
			} catch (Throwable t) {
				request.intKeys[index] = -5;
			}
		}
		cache.addLast(request, (short) -12773);
	}

    /**
     * Construction always fails: new Error() is not a RuntimeException, so it passes the catch and
     * propagates, and the wrapping branch cannot run.
     */
    ReflectionLoader() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException exception) {
            throw ColourTables.wrapException(exception, new StringBuilder().append("yc.<init>(").append(')').toString());
	    }
	}

	/**
	 * Third copy of the parser; a change to the wire layout or to the failure codes has to be made
	 * in all three readers so the requests they queue stay alike for executeLookups.
	 */
	public static void readReflectionTableC(ByteBuffer2 dataBuf, int tag) {
		ReflectionCache request = new ReflectionCache();
		request.nextSlot = dataBuf.readUnsignedByte((byte) -78) * -340061311;
		request.cacheSize = dataBuf.readInt((byte) 49) * 1425124491;
		request.intValues = new int[request.nextSlot * 1809919105];
		request.intKeys = new int[1809919105 * request.nextSlot];
		request.fieldHandles = new Field[1809919105 * request.nextSlot];
		request.intTable = new int[1809919105 * request.nextSlot];
		request.methodHandles = new Method[request.nextSlot * 1809919105];
		request.byteTable = new byte[request.nextSlot * 1809919105][][];
		for (int index = 0; index < 1809919105 * request.nextSlot; index++) {
			try {
				int type = dataBuf.readUnsignedByte((byte) 45);
				if (type == 0 || type == 1 || type == 2) {
					String className = dataBuf.readString(241598090);
					String fieldName = dataBuf.readString(-1149329800);
					int value = 0;
					if (1 == type) {
						value = dataBuf.readInt((byte) 43);
					}
					request.intValues[index] = type;
					request.intTable[index] = value;
					if (Benchmark.resolveClass(className, 736638096).getClassLoader() == null) {
						throw new SecurityException();
					}
					request.fieldHandles[index] = Benchmark.resolveClass(className, 180359048).getDeclaredField(fieldName);
				} else if (3 == type || 4 == type) {
					String className = dataBuf.readString(1167936726);
					String methodName = dataBuf.readString(770476171);
					int paramCount = dataBuf.readUnsignedByte((byte) -75);
					String[] paramTypeNames = new String[paramCount];
					for (int i = 0; i < paramCount; i++) {
						paramTypeNames[i] = dataBuf.readString(-248668527);
					}
					String returnTypeName = dataBuf.readString(1297848450);
					byte[][] paramData = new byte[paramCount][];
					if (3 == type) {
						for (int i = 0; i < paramCount; i++) {
							int length = dataBuf.readInt((byte) 64);
							paramData[i] = new byte[length];
							dataBuf.readBytes(paramData[i], 0, length, (byte) 53);
						}
					}
					request.intValues[index] = type;
					Class[] paramClasses = new Class[paramCount];
					for (int i = 0; i < paramCount; i++) {
						paramClasses[i] = Benchmark.resolveClass(paramTypeNames[i], -189263312);
					}
					Class returnClass = Benchmark.resolveClass(returnTypeName, 1753528959);
					if (Benchmark.resolveClass(className, 1422940449).getClassLoader() == null) {
						throw new SecurityException();
					}
					Method[] declaredMethods = Benchmark.resolveClass(className, -1062606173).getDeclaredMethods();
					for (int i = 0; i < declaredMethods.length; i++) {
						Method candidateMethod = declaredMethods[i];
						if (candidateMethod.getName().equals(methodName)) {
							Class[] candidateParams = candidateMethod.getParameterTypes();
							if (candidateParams.length == paramClasses.length) {
								boolean paramsMatch = true;
								for (int j = 0; j < paramClasses.length; j++) {
									if (paramClasses[j] != candidateParams[j]) {
										paramsMatch = false;
										break;
									}
								}
								if (paramsMatch && returnClass == candidateMethod.getReturnType()) {
									request.methodHandles[index] = candidateMethod;
								}
							}
						}
					}
					request.byteTable[index] = paramData;
				}
			} catch (ClassNotFoundException cnfe) {
				request.intKeys[index] = -1;
			} catch (SecurityException se) {
				request.intKeys[index] = -2;
			} catch (NullPointerException npe) {
				request.intKeys[index] = -3;
			} catch (Exception e) {
				request.intKeys[index] = -4;
			} catch (Throwable t) {
				request.intKeys[index] = -5;
			}
		}
		cache.addLast(request, (short) -32066);
	}

	/**
	 * Same descriptor mapping as classForPrimitiveName, including the fallback to Class.forName
	 * for array and class names.
	 */
	static Class resolvePrimitiveClass(String primitiveIndicator) throws ClassNotFoundException {
		if (primitiveIndicator.equals("B")) {
			return Byte.TYPE;
		}
		if (primitiveIndicator.equals("I")) {
			return Integer.TYPE;
		}
		if (primitiveIndicator.equals("S")) {
			return Short.TYPE;
		}
		if (primitiveIndicator.equals("J")) {
			return Long.TYPE;
		}
		if (primitiveIndicator.equals("Z")) {
			return Boolean.TYPE;
		}
		if (primitiveIndicator.equals("F")) {
			return Float.TYPE;
		}
		if (primitiveIndicator.equals("D")) {
			return Double.TYPE;
		}
		if (primitiveIndicator.equals("C")) {
			return Character.TYPE;
		}
		if (primitiveIndicator.equals("void")) {
			return Void.TYPE;
		}
		return Class.forName(primitiveIndicator);
	}

	/**
	 * Also identical to classForPrimitiveName: "Z" gives boolean.class, and "java.lang.String"
	 * resolves through Class.forName.
	 */
	static Class lookupPrimitiveClass(String primitiveIndicator) throws ClassNotFoundException {
		if (primitiveIndicator.equals("B")) {
			return Byte.TYPE;
		}
		if (primitiveIndicator.equals("I")) {
			return Integer.TYPE;
		}
		if (primitiveIndicator.equals("S")) {
			return Short.TYPE;
		}
		if (primitiveIndicator.equals("J")) {
			return Long.TYPE;
		}
		if (primitiveIndicator.equals("Z")) {
			return Boolean.TYPE;
		}
		if (primitiveIndicator.equals("F")) {
			return Float.TYPE;
		}
		if (primitiveIndicator.equals("D")) {
			return Double.TYPE;
		}
		if (primitiveIndicator.equals("C")) {
			return Character.TYPE;
		}
		if (primitiveIndicator.equals("void")) {
			return Void.TYPE;
		}
		return Class.forName(primitiveIndicator);
	}

	/**
	 * Another copy of the same mapping; a class actually named "B" or "I" in the default package
	 * can never be returned by it, because the primitive match comes first.
	 */
	static Class loadNamedClass(String className) throws ClassNotFoundException {
		if (className.equals("B")) {
			return Byte.TYPE;
		}
		if (className.equals("I")) {
			return Integer.TYPE;
		}
		if (className.equals("S")) {
			return Short.TYPE;
		}
		if (className.equals("J")) {
			return Long.TYPE;
		}
		if (className.equals("Z")) {
			return Boolean.TYPE;
		}
		if (className.equals("F")) {
			return Float.TYPE;
		}
		if (className.equals("D")) {
			return Double.TYPE;
		}
		if (className.equals("C")) {
			return Character.TYPE;
		}
		if (className.equals("void")) {
			return Void.TYPE;
		}
		return Class.forName(className);
	}

	/**
	 * Uses vtB while the frame's running flag is set and vtA otherwise, passing that component's
	 * actor and flags, together with the frame, to setPositionFromStack. Any RuntimeException is
	 * rethrown through ColourTables.wrapException with a tag naming this method.
	 */
	static final void runScriptBlock(ScriptState scriptFrame, int i) {
		try {
			Component component = scriptFrame.running ? scriptFrame.vtB : scriptFrame.vtA;
			TargetRegistry.setPositionFromStack(component.actor, component.flags, scriptFrame, 949366554);
		} catch (RuntimeException exception) {
            throw ColourTables.wrapException(exception, new StringBuilder().append("yc.el(").append(')').toString());
	    }
	}

	/**
	 * Pops a friend index and pushes that friend's world, or pushes 0 when the list state is not 2
	 * or the index is outside 0 to friendCount - 1; with three friends, for example, an index of 3
	 * pushes 0 instead of reading past the list.
	 */
	static final void pushClientValue(ScriptState scriptFrame, int i) {
		try {
			int friendIndex = (scriptFrame.intValues[(scriptFrame.intSpCounter -= 1736754263) * 1482319719]);
			if (client.listState * -2020075851 == 2 && friendIndex >= 0 && friendIndex < 1557840217 * client.friendCount) {
				scriptFrame.intValues[(scriptFrame.intSpCounter += 1736754263) * 1482319719 - 1] = (client.friends[friendIndex].world * 442519451);
			} else {
				scriptFrame.intValues[(scriptFrame.intSpCounter += 1736754263) * 1482319719 - 1] = 0;
			}
		} catch (RuntimeException exception) {
            throw ColourTables.wrapException(exception, new StringBuilder().append("yc.yg(").append(')').toString());
	    }
	}

	/**
	 * Pops two ints and pushes their sum, with the lower stack slot as the first operand. The
	 * addition wraps on overflow, so Integer.MAX_VALUE plus 1 pushes Integer.MIN_VALUE.
	 */
	static final void addStackValues(ScriptState scriptFrame, byte dummy) {
		try {
			scriptFrame.intSpCounter -= -821458770;
			int first = (scriptFrame.intValues[scriptFrame.intSpCounter * 1482319719]);
			int second = (scriptFrame.intValues[1482319719 * scriptFrame.intSpCounter + 1]);
			scriptFrame.intValues[(scriptFrame.intSpCounter += 1736754263) * 1482319719 - 1] = second + first;
		} catch (RuntimeException exception) {
            throw ColourTables.wrapException(exception, new StringBuilder().append("yc.aar(").append(')').toString());
	    }
	}

	/**
	 * Removes the first friend whose stored name matches playerName, comparing raw and sanitized
	 * forms through MessageMode.matchesPattern, then sends a remove packet. A null name, or one
	 * that sanitizes to null, returns with no change and no packet.
	 */
	public static final void removeFriend(String playerName, int dummy) {
		try {
			if (null == playerName) {
				return;
			}
			String normalised = SpriteFactory.sanitizeText(playerName, SharedState.nameFormat, (byte) 64);
			if (normalised == null) {
				return;
			}
			for (int index = 0; index < 1557840217 * client.friendCount; index++) {
				String currentEntry = client.friends[index].name;
				if (!MessageMode.matchesPattern(playerName, normalised, currentEntry, SpriteFactory.sanitizeText(currentEntry, SharedState.nameFormat, (byte) 87), 622044604)) {
					continue;
				}
				// The count drops before the shift, so the loop copies from index + 1 up to the
				// old last slot and never reads past it.
				client.friendCount -= 1847555817;
				// Shift the remaining entries down over the removed one.
				for (int i = index; i < 1557840217 * client.friendCount; i++) {
					client.friends[i] = client.friends[i + 1];
				}
				// The update cycle is stamped from the current cycle, marking the list as changed
				// at this point.
				client.friendListUpdateCycle = client.cycle * -1343088703;
				SlotCache slotCache = ComponentTree.getActiveInterface(-1802865935);
				PooledBuffer pb = PooledBuffer.create(Definition.removeFriendPacket, slotCache.cipher, 16711935);
				// The packet carries a length byte from LinkedQueue.lengthWithNull, followed by
				// the name as passed in, not the sanitized form.
				pb.buffer.writeByte(LinkedQueue.lengthWithNull(playerName, -2143770442), -2038641961);
				pb.buffer.writeString(playerName, -1534115049);
				slotCache.send(pb, -1972181714);
				// break stops after the first match, so duplicate entries need one call each.
				break;
			}
		} catch (RuntimeException exception) {
            throw ColourTables.wrapException(exception, new StringBuilder().append("yc.mf(").append(')').toString());
	    }
	}

	/**
	 * Pops a string and pushes 1 when it equals TimedAction.pendingMessage ignoring case,
	 * otherwise 0. A pending "bob" against a popped "Bob" pushes 1, while no pending message
	 * always pushes 0.
	 */
	static final void isCurrentName(ScriptState scriptFrame, byte dummy) {
		try {
			String string = ((String) (scriptFrame.objectValues[(scriptFrame.objectSp -= -1650705371) * -290357331]));
			if (TimedAction.pendingMessage != null && TimedAction.pendingMessage.equalsIgnoreCase(string)) {
				scriptFrame.intValues[(scriptFrame.intSpCounter += 1736754263) * 1482319719 - 1] = 1;
			} else {
				scriptFrame.intValues[(scriptFrame.intSpCounter += 1736754263) * 1482319719 - 1] = 0;
			}
		} catch (RuntimeException exception) {
            throw ColourTables.wrapException(exception, new StringBuilder().append("yc.wd(").append(')').toString());
	    }
	}
}
