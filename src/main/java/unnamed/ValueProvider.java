/*
 * Resolves numeric ids to Context slots through getSlotFor, and reads and writes VarValue records
 * as a 2-byte id followed by the value. The value is a 4-byte Integer, an 8-byte Long, a String or
 * a self-encoding Encodable, and any other type throws IllegalStateException. One kind of reader
 * takes the expected ScriptValueType, reads the whole record, then returns null if the slot is not
 * ready or declares another type. The other kind takes the type from the slot and throws before
 * reading the value if the slot is not ready. sizeOf counts the same bytes writeValue writes.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public abstract class ValueProvider extends ConfigBase implements ValueLookup {

	
	/**
	 * The map key used by toKeyedMap and toKeyedMapAlt.
	 */
	protected final ValueReader source;

	
	public static Map toKeyedMap(ValueProvider[] providers) {
		// Null or empty input yields null, not an empty map; when two providers share a source,
		// the later one replaces the earlier.
		if (null == providers || 0 == providers.length) {
			return null;
		}
		Map map = new HashMap();
		ValueProvider[] providerArray = providers;
		for (int index = 0; index < providerArray.length; index++) {
			ValueProvider object = providerArray[index];
			map.put(object.source, object);
		}
		return map;
	}

	
	ValueProvider(ClientContext context, ValueReader valueSource, ClientConfig2 source, int componentId) {
		super(context, source, componentId);
		try {
			this.source = valueSource;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "zu.<init>(" + ')');
		}
	}

	
	/**
	 * Returns the scaled id, the same value as getId; the argument is ignored.
	 */
	public int getCapacity(int i) {
		try {
			return 1149547019 * id;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "zu.b(" + ')');
		}
	}

	
	@Override
	public Object getFieldValue(int i, byte b) {
		try {
			// A null result comes from either a missing slot or one that is not ready, so callers
			// cannot tell the two apart from the return value.
			Context component = getSlotFor(i, -1575900567);
			if (component != null && component.isReady(2132790493)) {
				return component.fallback(2092118276);
			}
			return null;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "zu.m(" + ')');
		}
	}

	
	// Encoded size: 2 bytes for the id plus the value's own size.
	public int sizeOf(VarValue object, int value) {
		try {
			// Starts at 2 for the id short: an Integer gives 6, a Long gives 10, and a String
			// gives 2 plus its encoded length.
			int value1 = 2;
			if (object.value instanceof Integer) {
				value1 += 4;
			} else if (object.value instanceof Long) {
				value1 += 8;
			} else if (object.value instanceof String) {
				value1 += CacheEntry.encodedLength((String) object.value, -18130900);
			} else {
				if (!(object.value instanceof Encodable)) {
					// Unsupported types throw here, as they do in writeValue and the readers, so
					// all of them agree on which types exist.
					throw new IllegalStateException();
				}
				value1 += ((Encodable) object.value).getLength();
			}
			return value1;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "zu.y(" + ')');
		}
	}

	
	public void writeValue(ByteBuffer2 buffer, VarValue object, int value) {
		try {
			// Writes the key multiplied by a constant as the 2-byte id, which the readers read
			// back first as an unsigned short.
			buffer.writeShort(623518843 * object.key, -484048531);
			if (object.value instanceof Integer) {
				buffer.writeInt((Integer) object.value, 2101955646);
			} else if (object.value instanceof Long) {
				buffer.writeLong((Long) object.value);
			} else if (object.value instanceof String) {
				buffer.writeString((String) object.value, -1976935206);
			} else {
				if (!(object.value instanceof Encodable)) {
					throw new IllegalStateException();
				}
				((Encodable) object.value).encode(buffer, 218520079);
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "zu.s(" + ')');
		}
	}

	
	public abstract Context getComponent(int i);

	public VarValue readValue(ByteBuffer2 buffer, ScriptValueType valueTypeInfo, int i) {
		try {
			// The id is an unsigned short, so it ranges from 0 to 65535.
			int componentId = buffer.readUnsignedShort(1162222719);
			VarValue object = new VarValue(componentId);
			Class valueType = valueTypeInfo.valueClass;
			if (valueType == Integer.class) {
				object.value = buffer.readInt((byte) 44);
			} else if (valueType == Long.class) {
				object.value = buffer.readLong((short) 6133);
			} else if (String.class == valueType) {
				object.value = buffer.readString(88116760);
			} else {
				if (!Encodable.class.isAssignableFrom(valueType)) {
					throw new IllegalStateException();
				}
				// An Encodable type is made through its no-argument constructor; if that fails,
				// the exception is swallowed and value stays as the VarValue constructor left it.
				try {
					Encodable encodable = (Encodable) valueType.newInstance();
					encodable.readFrom(buffer, (byte) 120);
					object.value = encodable;
				} catch (InstantiationException | IllegalAccessException ex) {
				}
			}
			// The slot is checked only after the value is read, so the buffer has moved past the
			// whole record even when null is returned, and the next record stays aligned.
			Context context = getSlotFor(componentId, -2063430386);
			if (!context.isReady(102903333) || context.definition.getValueType(-553932184) != valueTypeInfo) {
				return null;
			}
			return object;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "zu.n(" + ')');
		}
	}

	
	public abstract Context getProp(int i);

	
	public int getId() {
		return 1149547019 * id;
	}

	
	public abstract Context getSlot(int i);

	
	public VarValue readVariantValue(ByteBuffer2 buffer, byte b) {
		try {
			int componentId = buffer.readUnsignedShort(1162222719);
			Context component = getSlotFor(componentId, -1466022496);
			// Throws before the value is read, which leaves the buffer just past the id.
			if (!component.isReady(939517587)) {
				throw new IllegalStateException("");
			}
			VarValue object = new VarValue(componentId);
			// The slot's declared type decides the encoding, so no type needs to be passed in.
			Class class1 = component.definition.getValueType(-1132516584).valueClass;
			if (Integer.class == class1) {
				object.value = buffer.readInt((byte) 26);
			} else if (Long.class == class1) {
				object.value = buffer.readLong((short) 30358);
			} else if (String.class == class1) {
				object.value = buffer.readString(217503800);
			} else {
				if (!Encodable.class.isAssignableFrom(class1)) {
					throw new IllegalStateException();
				}
				try {
					Encodable encodable = (Encodable) class1.newInstance();
					encodable.readFrom(buffer, (byte) 61);
					object.value = encodable;
				} catch (InstantiationException | IllegalAccessException ex) {
				}
			}
			return object;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "zu.x(" + ')');
		}
	}

	
	/**
	 * Every getter and reader resolves ids through this abstract lookup.
	 */
	public abstract Context getSlotFor(int i, int flags);

	
	/**
	 * Same mapping as toKeyedMap, written with a for-each loop.
	 */
	public static Map toKeyedMapAlt(ValueProvider[] pairs) {
		if (null == pairs || 0 == pairs.length) {
			return null;
		}
		Map<ValueReader, ValueProvider> map = new HashMap();
		for (ValueProvider pair : pairs) {
			map.put(pair.source, pair);
		}
		return map;
	}

	
	@Override
	public Object getStoredValue(int i) {
		// Same lookup as getFieldValue: returns the slot's fallback when the slot exists and is
		// ready, and null otherwise.
		Context component = getSlotFor(i, -1966216954);
		if (component != null && component.isReady(580547205)) {
			return component.fallback(1905279022);
		}
		return null;
	}

	
	@Override
	public Object getBoxedValue(int i) {
		Context component = getSlotFor(i, -1531720105);
		if (component != null && component.isReady(-398734512)) {
			return component.fallback(1772936395);
		}
		return null;
	}

	
	@Override
	public Object getRawValue(int i) {
		Context component = getSlotFor(i, -1489736175);
		if (component != null && component.isReady(-474295772)) {
			return component.fallback(1736857566);
		}
		return null;
	}

	
	/**
	 * Same reading and null-on-mismatch rules as readValue, without the exception wrapping.
	 */
	public VarValue readTypedValue(ByteBuffer2 buffer, ScriptValueType valueTypeInfo) {
		int componentId = buffer.readUnsignedShort(1162222719);
		VarValue object = new VarValue(componentId);
		Class valueType = valueTypeInfo.valueClass;
		if (valueType == Integer.class) {
			object.value = buffer.readInt((byte) 118);
		} else if (valueType == Long.class) {
			object.value = buffer.readLong((short) 11278);
		} else if (String.class == valueType) {
			object.value = buffer.readString(-396502038);
		} else {
			if (!Encodable.class.isAssignableFrom(valueType)) {
				throw new IllegalStateException();
			}
			try {
				Encodable encodable = (Encodable) valueType.newInstance();
				encodable.readFrom(buffer, (byte) 80);
				object.value = encodable;
			} catch (InstantiationException | IllegalAccessException ex) {
			}
		}
		Context component = getSlotFor(componentId, -1742140379);
		if (!component.isReady(1471662329) || component.definition.getValueType(-27519598) != valueTypeInfo) {
			return null;
		}
		return object;
	}

	
	/**
	 * Same as readVariantValue, without the exception wrapping.
	 */
	public VarValue readTypedValueAlt(ByteBuffer2 buffer) {
		int componentId = buffer.readUnsignedShort(1162222719);
		Context component = getSlotFor(componentId, -2059329775);
		if (!component.isReady(1809248626)) {
			throw new IllegalStateException("");
		}
		VarValue object = new VarValue(componentId);
		Class class1 = component.definition.getValueType(-550357847).valueClass;
		if (Integer.class == class1) {
			object.value = buffer.readInt((byte) 25);
		} else if (Long.class == class1) {
			object.value = buffer.readLong((short) 808);
		} else if (String.class == class1) {
			object.value = buffer.readString(-1716470906);
		} else {
			if (!Encodable.class.isAssignableFrom(class1)) {
				throw new IllegalStateException();
			}
			try {
				Encodable encodable = (Encodable) class1.newInstance();
				encodable.readFrom(buffer, (byte) 27);
				object.value = encodable;
			} catch (InstantiationException | IllegalAccessException ex) {
			}
		}
		return object;
	}

	
	/**
	 * Same as readTypedValueAlt.
	 */
	public VarValue readTypedValueBeta(ByteBuffer2 buffer) {
		int componentId = buffer.readUnsignedShort(1162222719);
		Context component = getSlotFor(componentId, -1844578872);
		if (!component.isReady(1222925935)) {
			throw new IllegalStateException("");
		}
		VarValue object = new VarValue(componentId);
		Class class1 = component.definition.getValueType(-95726048).valueClass;
		if (Integer.class == class1) {
			object.value = buffer.readInt((byte) 58);
		} else if (Long.class == class1) {
			object.value = buffer.readLong((short) 27997);
		} else if (String.class == class1) {
			object.value = buffer.readString(1595523104);
		} else {
			if (!Encodable.class.isAssignableFrom(class1)) {
				throw new IllegalStateException();
			}
			try {
				Encodable encodable = (Encodable) class1.newInstance();
				encodable.readFrom(buffer, (byte) 66);
				object.value = encodable;
			} catch (InstantiationException | IllegalAccessException ex) {
			}
		}
		return object;
	}

	
	// Pushes 3 when the display state is not supported, otherwise the option's support result.
	static final void executeTokenOp(ScriptState frame, int i) {
		try {
			// Pops the argument, then pushes the result into the same slot, so stack depth is
			// unchanged; 3 is pushed whenever the display state is unsupported, whatever the
			// argument.
			int value = frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719];
			if (!DisplayState.active.isSupported()) {
				frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = 3;
			} else {
				frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = ToggleMessage.sharedSettings.queriedOption
						.getSupport(value, 996762312);
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "zu.aua(" + ')');
		}
	}

	
	static final void runScriptOp(ScriptState frame, int i) {
		try {
			int value = frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719];
			// value >> 16 selects the script table entry while the whole value selects the actor;
			// for example, 0x00050003 uses entry 5.
			ComponentOps.apply(Config2.getActor(value, (byte) -33), ScriptOps2.scriptTable[value >> 16], frame, (byte) 1);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "zu.ot(" + ')');
		}
	}

	
	static final void handleSlotUpdate(Actor item, ActorFlags flags, ScriptState frame, int i) {
		try {
			// Stores the popped value, scaled, into componentId and marks the actor dirty; an
			// actor whose childIndex reads -1 and whose flags are not enabled is also invalidated
			// by its id.
			int value = frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719];
			item.componentId = value * 18698933;
			Mode.markDirty(item, 987077327);
			if (-1 == item.childIndex * -389932081 && !flags.enabled) {
				ComponentRedraw.invalidate(item.id * 445907013, 1601509716);
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "zu.ec(" + ')');
		}
	}
}
