/*
 * Holds one decoded definition made of model file ids, colour and texture substitution pairs and
 * up to five slot model ids, and turns them into a ModelData2. The decode loops read opcodes from
 * a ByteBuffer2 until a zero opcode, and the opcode handlers fill the fields that the later
 * methods read. The readiness methods ask store.dataStore whether each referenced file is loaded,
 * and the build methods load those same files under the same lock, rescale older parts, merge them
 * and apply the substitution pairs. The modelIds checks match the modelIds builds, and the slot
 * checks match the slot builds. The static methods at the end read or write shared client and
 * script state rather than this definition.
 */
package unnamed;

public class ModelDefinition2 implements Indexed {
	/**
	 * Source values for replaceTexture, paired index by index with textureTo; opcode 41 allocates
	 * both arrays with the same length.
	 */
	short[] recolorFrom;
	/**
	 * Model file ids read by opcode 2. Until that opcode arrives it stays null, so the modelIds
	 * checks report true and the modelIds builds return null.
	 */
	int[] modelIds;
	/**
	 * Built from the opcode 45 mask. Entry i holds the running index of set bit i, or -1 when bit
	 * i is clear.
	 */
	byte[] slotMapB;
	/**
	 * Replacement values for replaceColour, paired with textureFrom; opcode 40 allocates both
	 * arrays with the same length.
	 */
	short[] recolorTo;
	/**
	 * Gives access to dataStore, whose monitor every load and every loaded-check in this class
	 * synchronizes on.
	 */
	ResourceCache4 store;
	/**
	 * Replacement values for replaceTexture, paired with recolorFrom.
	 */
	short[] textureTo;
	/**
	 * Source values for replaceColour; opcode 40 reads them interleaved with recolorTo, one pair
	 * per entry.
	 */
	short[] textureFrom;
	/**
	 * Same layout as slotMapB, but built from the opcode 44 mask.
	 */
	byte[] slotMapA;
	/**
	 * Five slot model ids, where -1 means empty; opcodes 60 onward write the entry at index opcode
	 * minus 60.
	 */
	int[] modelSlots;
	/**
	 * Together with bodyPartsB it covers each value from 0 to 15 exactly once, and no value
	 * appears in both lists.
	 */
	public static final int[] bodyPartsA = new int[]{0, 1, 2, 3, 4, 5, 6, 14};
	public static final int[] bodyPartsB = new int[]{7, 8, 9, 10, 11, 12, 13, 15};

	/**
	 * Gives the same result as areSlotsReady, but rethrows any RuntimeException through
	 * ColourTables.wrapException with a fixed tag. Every non-empty slot is checked without
	 * stopping early, so false means at least one of them is not loaded.
	 */
	public boolean areSlotsReadyChecked(int ignored) {
		try {
			boolean ready = true;
			synchronized(this.store.dataStore) {
				for(int slot = 0; slot < 5; ++slot) {
					// A slot holding -1 is skipped, so a definition that decoded no slot opcodes
					// reports ready.
					if(-1 != this.modelSlots[slot] && !this.store.dataStore.isFileLoaded(this.modelSlots[slot], 0, -1273787436)) {
						ready = false;
					}
				}

				return ready;
			}
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "hx.l(" + ')');
		}
	}

	/**
	 * Reads opcodes until the zero terminator. Each decodeOpcode call must consume exactly its own
	 * payload so that the next byte read is the next opcode. Example: the bytes 2, 1, an id, then
	 * 0 give modelIds of length one and then stop.
	 */
	void decode(ByteBuffer2 buffer, byte ignored) {
		try {
			while(true) {
				int opcode = buffer.readUnsignedByte((byte) - 15);
				if(0 == opcode) {
					return;
				}

				this.decodeOpcode(buffer, opcode, 1449551662);
			}
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "hx.m(" + ')');
		}
	}

	/**
	 * Loads every modelIds file while holding the dataStore lock, then rescales, merges and
	 * substitutes outside the lock. Returns null when no opcode 2 was decoded.
	 */
	public ModelData2 buildModel() {
		if(null == this.modelIds) {
			return null;
		} else {
			// Holds one entry per id; with zero ids the merge constructor receives an empty array.
			ModelData2[] parts = new ModelData2[this.modelIds.length];
			synchronized(this.store.dataStore) {
				for(int index = 0; index < this.modelIds.length; ++index) {
					parts[index] = ModelData2.load(this.store.dataStore, this.modelIds[index], 0);
				}
			}

			for(int index = 0; index < this.modelIds.length; ++index) {
				// A part with a version below 13, such as 12, is passed to rescale(2) before
				// merging. Parts at version 13 or above are left as loaded.
				if(parts[index].version < 13) {
					parts[index].rescale(2);
				}
			}

			ModelData2 model;
			// A single part is used directly instead of going through the merge constructor, so
			// the substitutions below act on that loaded object.
			if(1 == parts.length) {
				model = parts[0];
			} else {
				model = new ModelData2(parts, parts.length);
			}

			if(model == null) {
				return null;
			} else {
				// Colour pairs are applied before texture pairs, and each pair maps textureFrom[i]
				// to recolorTo[i].
				if(null != this.textureFrom) {
					for(int index = 0; index < this.textureFrom.length; ++index) {
						model.replaceColour(this.textureFrom[index], this.recolorTo[index]);
					}
				}

				// Texture pairs map recolorFrom[i] to textureTo[i]; both arrays come from opcode
				// 41, so their lengths match.
				if(null != this.recolorFrom) {
					for(int index = 0; index < this.recolorFrom.length; ++index) {
						model.replaceTexture(this.recolorFrom[index], this.textureTo[index]);
					}
				}

				return model;
			}
		}
	}

	/**
	 * Runs the same loop as decode, but without the exception wrapper.
	 */
	void decodeAllB(ByteBuffer2 buffer) {
		while(true) {
			int opcode = buffer.readUnsignedByte((byte) - 38);
			if(0 == opcode) {
				return;
			}

			this.decodeOpcode(buffer, opcode, 1449551662);
		}
	}

	/**
	 * Reports whether every non-empty entry of modelSlots is loaded in dataStore. It holds the
	 * same lock that the slot builds take while loading.
	 */
	public boolean areSlotsReady() {
		boolean ready = true;
		synchronized(this.store.dataStore) {
			for(int slot = 0; slot < 5; ++slot) {
				if(-1 != this.modelSlots[slot] && !this.store.dataStore.isFileLoaded(this.modelSlots[slot], 0, -1319885592)) {
					ready = false;
				}
			}

			return ready;
		}
	}

	/**
	 * Performs the same check as areSlotsReady.
	 */
	public boolean areSlotsReadyAlt() {
		boolean ready = true;
		synchronized(this.store.dataStore) {
			for(int slot = 0; slot < 5; ++slot) {
				if(-1 != this.modelSlots[slot] && !this.store.dataStore.isFileLoaded(this.modelSlots[slot], 0, -975346521)) {
					ready = false;
				}
			}

			return ready;
		}
	}

	/**
	 * modelSlots must exist before decoding because opcodes 60 onward index into it. Setting all
	 * five entries to -1 marks every slot empty until an opcode fills it.
	 */
	ModelDefinition2() {
		try {
			this.modelSlots = new int[]{-1, -1, -1, -1, -1};
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "hx.<init>(" + ')');
		}
	}

	/**
	 * Follows the same steps as buildModel, with any RuntimeException rethrown through
	 * ColourTables.wrapException.
	 */
	public ModelData2 buildModelChecked(int ignored) {
		try {
			if(null == this.modelIds) {
				return null;
			} else {
				ModelData2[] parts = new ModelData2[this.modelIds.length];
				synchronized(this.store.dataStore) {
					for(int index = 0; index < this.modelIds.length; ++index) {
						parts[index] = ModelData2.load(this.store.dataStore, this.modelIds[index], 0);
					}
				}

				for(int index = 0; index < this.modelIds.length; ++index) {
					if(parts[index].version < 13) {
						parts[index].rescale(2);
					}
				}

				ModelData2 model;
				if(1 == parts.length) {
					model = parts[0];
				} else {
					model = new ModelData2(parts, parts.length);
				}

				if(model == null) {
					return null;
				} else {
					if(null != this.textureFrom) {
						for(int index = 0; index < this.textureFrom.length; ++index) {
							model.replaceColour(this.textureFrom[index], this.recolorTo[index]);
						}
					}

					if(null != this.recolorFrom) {
						for(int index = 0; index < this.recolorFrom.length; ++index) {
							model.replaceTexture(this.recolorFrom[index], this.textureTo[index]);
						}
					}

					return model;
				}
			}
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "hx.j(" + ')');
		}
	}

	/**
	 * Runs the same opcode loop as decode, without the exception wrapper.
	 */
	void decodeAllC(ByteBuffer2 buffer) {
		while(true) {
			int opcode = buffer.readUnsignedByte((byte) - 47);
			if(0 == opcode) {
				return;
			}

			this.decodeOpcode(buffer, opcode, 1449551662);
		}
	}

	/**
	 * Runs the same opcode loop as decode, without the exception wrapper.
	 */
	void decodeAllD(ByteBuffer2 buffer) {
		while(true) {
			int opcode = buffer.readUnsignedByte((byte) 36);
			if(0 == opcode) {
				return;
			}

			this.decodeOpcode(buffer, opcode, 1449551662);
		}
	}

	/**
	 * Runs the same opcode loop as decode, without the exception wrapper.
	 */
	void decodeAllE(ByteBuffer2 buffer) {
		while(true) {
			int opcode = buffer.readUnsignedByte((byte) - 67);
			if(0 == opcode) {
				return;
			}

			this.decodeOpcode(buffer, opcode, 1449551662);
		}
	}

	/**
	 * Handles the same opcodes with the same payloads as decodeOpcode, without the exception
	 * wrapper; phase is the opcode.
	 */
	void decodeFieldA(ByteBuffer2 buffer, int phase) {
		if(1 == phase) {
			// Opcode 1 carries a one-byte payload that is read and discarded, which keeps the
			// stream aligned.
			buffer.readUnsignedByte((byte) 90);
		} else if(2 == phase) {
			// The count is an unsigned byte, so there are at most 255 model ids. A repeated opcode
			// 2 replaces the earlier array.
			int count = buffer.readUnsignedByte((byte) 30);
			this.modelIds = new int[count];
			for(int index = 0; index < count; ++index) {
				this.modelIds[index] = buffer.readId((byte) 30);
			}
		} else if(3 != phase) {
			if(phase == 40) {
				int count = buffer.readUnsignedByte((byte) - 72);
				this.textureFrom = new short[count];
				this.recolorTo = new short[count];
				for(int index = 0; index < count; ++index) {
					this.textureFrom[index] = (short) buffer.readUnsignedShort(1162222719);
					this.recolorTo[index] = (short) buffer.readUnsignedShort(1162222719);
				}
			} else if(41 == phase) {
				int count = buffer.readUnsignedByte((byte) - 14);
				this.recolorFrom = new short[count];
				this.textureTo = new short[count];
				for(int index = 0; index < count; ++index) {
					this.recolorFrom[index] = (short) buffer.readUnsignedShort(1162222719);
					this.textureTo[index] = (short) buffer.readUnsignedShort(1162222719);
				}
			} else if(44 == phase) {
				int mask = buffer.readUnsignedShort(1162222719);
				int bitCount = 0;
				for(int remaining = mask; remaining > 0; remaining >>= 1) {
					++bitCount;
				}

				this.slotMapA = new byte[bitCount];
				byte slot = 0;
				for(int bit = 0; bit < bitCount; ++bit) {
					if((mask & 1 << bit) > 0) {
						this.slotMapA[bit] = slot;
						++slot;
					} else {
						this.slotMapA[bit] = -1;
					}
				}
			} else if(45 == phase) {
				int mask = buffer.readUnsignedShort(1162222719);
				int bitCount = 0;
				for(int remaining = mask; remaining > 0; remaining >>= 1) {
					++bitCount;
				}

				this.slotMapB = new byte[bitCount];
				byte slot = 0;
				for(int bit = 0; bit < bitCount; ++bit) {
					if((mask & 1 << bit) > 0) {
						this.slotMapB[bit] = slot;
						++slot;
					} else {
						this.slotMapB[bit] = -1;
					}
				}
			} else if(phase >= 60 && phase < 70) {
				this.modelSlots[phase - 60] = buffer.readId((byte) - 39);
			}
		}
	}

	/**
	 * Handles the same opcodes with the same payloads as decodeOpcode, without the exception
	 * wrapper.
	 */
	void decodeFieldB(ByteBuffer2 buffer, int phase) {
		if(1 == phase) {
			buffer.readUnsignedByte((byte) 38);
		} else if(2 == phase) {
			int count = buffer.readUnsignedByte((byte) 63);
			this.modelIds = new int[count];
			for(int index = 0; index < count; ++index) {
				this.modelIds[index] = buffer.readId((byte) 63);
			}
		} else if(3 != phase) {
			if(phase == 40) {
				int count = buffer.readUnsignedByte((byte) 55);
				this.textureFrom = new short[count];
				this.recolorTo = new short[count];
				for(int index = 0; index < count; ++index) {
					this.textureFrom[index] = (short) buffer.readUnsignedShort(1162222719);
					this.recolorTo[index] = (short) buffer.readUnsignedShort(1162222719);
				}
			} else if(41 == phase) {
				int count = buffer.readUnsignedByte((byte) 62);
				this.recolorFrom = new short[count];
				this.textureTo = new short[count];
				for(int index = 0; index < count; ++index) {
					this.recolorFrom[index] = (short) buffer.readUnsignedShort(1162222719);
					this.textureTo[index] = (short) buffer.readUnsignedShort(1162222719);
				}
			} else if(44 == phase) {
				int mask = buffer.readUnsignedShort(1162222719);
				int bitCount = 0;
				for(int remaining = mask; remaining > 0; remaining >>= 1) {
					++bitCount;
				}

				this.slotMapA = new byte[bitCount];
				byte slot = 0;
				for(int bit = 0; bit < bitCount; ++bit) {
					if((mask & 1 << bit) > 0) {
						this.slotMapA[bit] = slot;
						++slot;
					} else {
						this.slotMapA[bit] = -1;
					}
				}
			} else if(45 == phase) {
				int mask = buffer.readUnsignedShort(1162222719);
				int bitCount = 0;
				for(int remaining = mask; remaining > 0; remaining >>= 1) {
					++bitCount;
				}

				this.slotMapB = new byte[bitCount];
				byte slot = 0;
				for(int bit = 0; bit < bitCount; ++bit) {
					if((mask & 1 << bit) > 0) {
						this.slotMapB[bit] = slot;
						++slot;
					} else {
						this.slotMapB[bit] = -1;
					}
				}
			} else if(phase >= 60 && phase < 70) {
				this.modelSlots[phase - 60] = buffer.readId((byte) 95);
			}
		}
	}

	/**
	 * Handles the same opcodes with the same payloads as decodeOpcode, without the exception
	 * wrapper.
	 */
	void decodeFieldC(ByteBuffer2 buffer, int phase) {
		if(1 == phase) {
			buffer.readUnsignedByte((byte) - 30);
		} else if(2 == phase) {
			int count = buffer.readUnsignedByte((byte) 37);
			this.modelIds = new int[count];
			for(int index = 0; index < count; ++index) {
				this.modelIds[index] = buffer.readId((byte) - 12);
			}
		} else if(3 != phase) {
			if(phase == 40) {
				int count = buffer.readUnsignedByte((byte) - 66);
				this.textureFrom = new short[count];
				this.recolorTo = new short[count];
				for(int index = 0; index < count; ++index) {
					this.textureFrom[index] = (short) buffer.readUnsignedShort(1162222719);
					this.recolorTo[index] = (short) buffer.readUnsignedShort(1162222719);
				}
			} else if(41 == phase) {
				int count = buffer.readUnsignedByte((byte) - 53);
				this.recolorFrom = new short[count];
				this.textureTo = new short[count];
				for(int index = 0; index < count; ++index) {
					this.recolorFrom[index] = (short) buffer.readUnsignedShort(1162222719);
					this.textureTo[index] = (short) buffer.readUnsignedShort(1162222719);
				}
			} else if(44 == phase) {
				int mask = buffer.readUnsignedShort(1162222719);
				int bitCount = 0;
				for(int remaining = mask; remaining > 0; remaining >>= 1) {
					++bitCount;
				}

				this.slotMapA = new byte[bitCount];
				byte slot = 0;
				for(int bit = 0; bit < bitCount; ++bit) {
					if((mask & 1 << bit) > 0) {
						this.slotMapA[bit] = slot;
						++slot;
					} else {
						this.slotMapA[bit] = -1;
					}
				}
			} else if(45 == phase) {
				int mask = buffer.readUnsignedShort(1162222719);
				int bitCount = 0;
				for(int remaining = mask; remaining > 0; remaining >>= 1) {
					++bitCount;
				}

				this.slotMapB = new byte[bitCount];
				byte slot = 0;
				for(int bit = 0; bit < bitCount; ++bit) {
					if((mask & 1 << bit) > 0) {
						this.slotMapB[bit] = slot;
						++slot;
					} else {
						this.slotMapB[bit] = -1;
					}
				}
			} else if(phase >= 60 && phase < 70) {
				this.modelSlots[phase - 60] = buffer.readId((byte) - 17);
			}
		}
	}

	/**
	 * Dispatches one opcode and reads its payload from buffer; phase is the opcode byte read by
	 * the caller.
	 */
	void decodeOpcode(ByteBuffer2 buffer, int phase, int ignored) {
		try {
			if(1 == phase) {
				buffer.readUnsignedByte((byte) - 68);
			} else if(2 == phase) {
				// A repeated opcode 2 replaces modelIds with a fresh array of the new count.
				int count = buffer.readUnsignedByte((byte) 22);
				this.modelIds = new int[count];
				for(int index = 0; index < count; ++index) {
					this.modelIds[index] = buffer.readId((byte) - 102);
				}
			} else if(3 != phase) {
				if(phase == 40) {
					// Opcode 40 reads a count byte, then count pairs of unsigned shorts cast to
					// short. Values above 32767 are therefore stored as negatives; for example,
					// 40000 becomes -25536.
					int count = buffer.readUnsignedByte((byte) - 102);
					this.textureFrom = new short[count];
					this.recolorTo = new short[count];
					for(int index = 0; index < count; ++index) {
						this.textureFrom[index] = (short) buffer.readUnsignedShort(1162222719);
						this.recolorTo[index] = (short) buffer.readUnsignedShort(1162222719);
					}
				} else if(41 == phase) {
					// Opcode 41 has the same payload layout as opcode 40 but fills the texture
					// pair arrays.
					int count = buffer.readUnsignedByte((byte) - 11);
					this.recolorFrom = new short[count];
					this.textureTo = new short[count];
					for(int index = 0; index < count; ++index) {
						this.recolorFrom[index] = (short) buffer.readUnsignedShort(1162222719);
						this.textureTo[index] = (short) buffer.readUnsignedShort(1162222719);
					}
				} else if(44 == phase) {
					// each set bit of the mask gets the next running index, clear bits get -1
					int mask = buffer.readUnsignedShort(1162222719);
					// bitCount ends as the position of the highest set bit plus one. For example,
					// mask 11 (binary 1011) gives bitCount 4 and slotMapA [0, 1, -1, 2], and mask
					// 0 gives an empty array.
					int bitCount = 0;
					for(int remaining = mask; remaining > 0; remaining >>= 1) {
						++bitCount;
					}

					this.slotMapA = new byte[bitCount];
					byte slot = 0;
					for(int bit = 0; bit < bitCount; ++bit) {
						if((mask & 1 << bit) > 0) {
							this.slotMapA[bit] = slot;
							++slot;
						} else {
							this.slotMapA[bit] = -1;
						}
					}
				} else if(45 == phase) {
					// Opcode 45 builds slotMapB by the same rule as opcode 44; a 16-bit mask
					// yields at most 16 entries.
					int mask = buffer.readUnsignedShort(1162222719);
					int bitCount = 0;
					for(int remaining = mask; remaining > 0; remaining >>= 1) {
						++bitCount;
					}

					this.slotMapB = new byte[bitCount];
					byte slot = 0;
					for(int bit = 0; bit < bitCount; ++bit) {
						if((mask & 1 << bit) > 0) {
							this.slotMapB[bit] = slot;
							++slot;
						} else {
							this.slotMapB[bit] = -1;
						}
					}
				} else if(phase >= 60 && phase < 70) {
					// For example, opcode 62 writes modelSlots[2].
					this.modelSlots[phase - 60] = buffer.readId((byte) 49);
				}
			}
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "hx.c(" + ')');
		}
	}

	/**
	 * Returns true when no modelIds were decoded, because there is nothing to load. Otherwise it
	 * checks each id in turn without stopping at the first one that is missing.
	 */
	public boolean areModelsLoaded() {
		if(null == this.modelIds) {
			return true;
		} else {
			boolean loaded = true;
			synchronized(this.store.dataStore) {
				for(int index = 0; index < this.modelIds.length; ++index) {
					if(!this.store.dataStore.isFileLoaded(this.modelIds[index], 0, -533829730)) {
						loaded = false;
					}
				}

				return loaded;
			}
		}
	}

	/**
	 * Performs the same check as areModelsLoaded.
	 */
	public boolean areModelsLoadedAlt() {
		if(null == this.modelIds) {
			return true;
		} else {
			boolean loaded = true;
			synchronized(this.store.dataStore) {
				for(int index = 0; index < this.modelIds.length; ++index) {
					if(!this.store.dataStore.isFileLoaded(this.modelIds[index], 0, -803295838)) {
						loaded = false;
					}
				}

				return loaded;
			}
		}
	}

	/**
	 * Performs the same check as areSlotsReady.
	 */
	public boolean areSlotsLoaded() {
		boolean ready = true;
		synchronized(this.store.dataStore) {
			for(int slot = 0; slot < 5; ++slot) {
				if(-1 != this.modelSlots[slot] && !this.store.dataStore.isFileLoaded(this.modelSlots[slot], 0, -1891546469)) {
					ready = false;
				}
			}

			return ready;
		}
	}

	/**
	 * Follows the same steps as buildModel.
	 */
	public ModelData2 buildModelAlt() {
		if(null == this.modelIds) {
			return null;
		} else {
			ModelData2[] parts = new ModelData2[this.modelIds.length];
			synchronized(this.store.dataStore) {
				for(int index = 0; index < this.modelIds.length; ++index) {
					parts[index] = ModelData2.load(this.store.dataStore, this.modelIds[index], 0);
				}
			}

			for(int index = 0; index < this.modelIds.length; ++index) {
				if(parts[index].version < 13) {
					parts[index].rescale(2);
				}
			}

			ModelData2 model;
			if(1 == parts.length) {
				model = parts[0];
			} else {
				model = new ModelData2(parts, parts.length);
			}

			if(model == null) {
				return null;
			} else {
				if(null != this.textureFrom) {
					for(int index = 0; index < this.textureFrom.length; ++index) {
						model.replaceColour(this.textureFrom[index], this.recolorTo[index]);
					}
				}

				if(null != this.recolorFrom) {
					for(int index = 0; index < this.recolorFrom.length; ++index) {
						model.replaceTexture(this.recolorFrom[index], this.textureTo[index]);
					}
				}

				return model;
			}
		}
	}

	/**
	 * Follows the same steps as buildModel.
	 */
	public ModelData2 buildModelAlt2() {
		if(null == this.modelIds) {
			return null;
		} else {
			ModelData2[] parts = new ModelData2[this.modelIds.length];
			synchronized(this.store.dataStore) {
				for(int index = 0; index < this.modelIds.length; ++index) {
					parts[index] = ModelData2.load(this.store.dataStore, this.modelIds[index], 0);
				}
			}

			for(int index = 0; index < this.modelIds.length; ++index) {
				if(parts[index].version < 13) {
					parts[index].rescale(2);
				}
			}

			ModelData2 model;
			if(1 == parts.length) {
				model = parts[0];
			} else {
				model = new ModelData2(parts, parts.length);
			}

			if(model == null) {
				return null;
			} else {
				if(null != this.textureFrom) {
					for(int index = 0; index < this.textureFrom.length; ++index) {
						model.replaceColour(this.textureFrom[index], this.recolorTo[index]);
					}
				}

				if(null != this.recolorFrom) {
					for(int index = 0; index < this.recolorFrom.length; ++index) {
						model.replaceTexture(this.recolorFrom[index], this.textureTo[index]);
					}
				}

				return model;
			}
		}
	}

	/**
	 * Handles the same opcodes with the same payloads as decodeOpcode, without the exception
	 * wrapper.
	 */
	void decodeFieldD(ByteBuffer2 buffer, int phase) {
		if(1 == phase) {
			buffer.readUnsignedByte((byte) - 38);
		} else if(2 == phase) {
			int count = buffer.readUnsignedByte((byte) - 23);
			this.modelIds = new int[count];
			for(int index = 0; index < count; ++index) {
				this.modelIds[index] = buffer.readId((byte) 70);
			}
		} else if(3 != phase) {
			if(phase == 40) {
				int count = buffer.readUnsignedByte((byte) 33);
				this.textureFrom = new short[count];
				this.recolorTo = new short[count];
				for(int index = 0; index < count; ++index) {
					this.textureFrom[index] = (short) buffer.readUnsignedShort(1162222719);
					this.recolorTo[index] = (short) buffer.readUnsignedShort(1162222719);
				}
			} else if(41 == phase) {
				int count = buffer.readUnsignedByte((byte) 35);
				this.recolorFrom = new short[count];
				this.textureTo = new short[count];
				for(int index = 0; index < count; ++index) {
					this.recolorFrom[index] = (short) buffer.readUnsignedShort(1162222719);
					this.textureTo[index] = (short) buffer.readUnsignedShort(1162222719);
				}
			} else if(44 == phase) {
				int mask = buffer.readUnsignedShort(1162222719);
				int bitCount = 0;
				for(int remaining = mask; remaining > 0; remaining >>= 1) {
					++bitCount;
				}

				this.slotMapA = new byte[bitCount];
				byte slot = 0;
				for(int bit = 0; bit < bitCount; ++bit) {
					if((mask & 1 << bit) > 0) {
						this.slotMapA[bit] = slot;
						++slot;
					} else {
						this.slotMapA[bit] = -1;
					}
				}
			} else if(45 == phase) {
				int mask = buffer.readUnsignedShort(1162222719);
				int bitCount = 0;
				for(int remaining = mask; remaining > 0; remaining >>= 1) {
					++bitCount;
				}

				this.slotMapB = new byte[bitCount];
				byte slot = 0;
				for(int bit = 0; bit < bitCount; ++bit) {
					if((mask & 1 << bit) > 0) {
						this.slotMapB[bit] = slot;
						++slot;
					} else {
						this.slotMapB[bit] = -1;
					}
				}
			} else if(phase >= 60 && phase < 70) {
				this.modelSlots[phase - 60] = buffer.readId((byte) - 52);
			}
		}
	}

	/**
	 * Performs the same check as areModelsLoaded, with any RuntimeException rethrown through
	 * ColourTables.wrapException.
	 */
	public boolean areModelsLoadedChecked(int ignored) {
		try {
			if(null == this.modelIds) {
				return true;
			} else {
				boolean loaded = true;
				synchronized(this.store.dataStore) {
					for(int index = 0; index < this.modelIds.length; ++index) {
						if(!this.store.dataStore.isFileLoaded(this.modelIds[index], 0, -1328834973)) {
							loaded = false;
						}
					}

					return loaded;
				}
			}
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "hx.k(" + ')');
		}
	}

	/**
	 * Performs the same check as areSlotsReady.
	 */
	public boolean areSlotsLoadedAlt() {
		boolean ready = true;
		synchronized(this.store.dataStore) {
			for(int slot = 0; slot < 5; ++slot) {
				if(-1 != this.modelSlots[slot] && !this.store.dataStore.isFileLoaded(this.modelSlots[slot], 0, -1805997461)) {
					ready = false;
				}
			}

			return ready;
		}
	}

	/**
	 * Builds from the non-empty entries of modelSlots instead of modelIds. It always goes through
	 * the merge constructor, even when only one slot is filled or none are.
	 */
	public ModelData2 buildSlotModels(int ignored) {
		try {
			ModelData2[] parts = new ModelData2[5];
			int count = 0;
			int index;
			synchronized(this.store.dataStore) {
				for(index = 0; index < 5; ++index) {
					if(-1 != this.modelSlots[index]) {
						// Loaded parts are packed to the front. For example, slots {-1, 5, -1, 9,
						// -1} fill parts[0] and parts[1] and leave count at 2.
						parts[count++] = ModelData2.load(this.store.dataStore, this.modelSlots[index], 0);
					}
				}
			}

			for(index = 0; index < 5; ++index) {
				// The null check skips the unfilled tail of parts beyond count.
				if(parts[index] != null && parts[index].version < 13) {
					parts[index].rescale(2);
				}
			}

			// The count passed here tells the constructor how many leading entries are filled.
			ModelData2 model = new ModelData2(parts, count);
			// Uses the same substitution order as buildModel: colour pairs first, then texture
			// pairs.
			if(this.textureFrom != null) {
				for(index = 0; index < this.textureFrom.length; ++index) {
					model.replaceColour(this.textureFrom[index], this.recolorTo[index]);
				}
			}

			if(null != this.recolorFrom) {
				for(index = 0; index < this.recolorFrom.length; ++index) {
					model.replaceTexture(this.recolorFrom[index], this.textureTo[index]);
				}
			}

			return model;
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "hx.b(" + ')');
		}
	}

	/**
	 * Follows the same steps as buildSlotModels, without the exception wrapper.
	 */
	public ModelData2 buildSlotModelsNoFlag() {
		ModelData2[] parts = new ModelData2[5];
		int count = 0;
		int index;
		synchronized(this.store.dataStore) {
			for(int slot = 0; slot < 5; ++slot) {
				if(-1 != this.modelSlots[slot]) {
					parts[count++] = ModelData2.load(this.store.dataStore, this.modelSlots[slot], 0);
				}
			}
		}

		for(index = 0; index < 5; ++index) {
			if(parts[index] != null && parts[index].version < 13) {
				parts[index].rescale(2);
			}
		}

		ModelData2 model = new ModelData2(parts, count);
		if(this.textureFrom != null) {
			for(index = 0; index < this.textureFrom.length; ++index) {
				model.replaceColour(this.textureFrom[index], this.recolorTo[index]);
			}
		}

		if(null != this.recolorFrom) {
			for(index = 0; index < this.recolorFrom.length; ++index) {
				model.replaceTexture(this.recolorFrom[index], this.textureTo[index]);
			}
		}

		return model;
	}

	/**
	 * Follows the same steps as buildSlotModels, without the exception wrapper.
	 */
	public ModelData2 buildSlotModelsAlt() {
		ModelData2[] parts = new ModelData2[5];
		int count = 0;
		int index;
		synchronized(this.store.dataStore) {
			for(int slot = 0; slot < 5; ++slot) {
				if(-1 != this.modelSlots[slot]) {
					parts[count++] = ModelData2.load(this.store.dataStore, this.modelSlots[slot], 0);
				}
			}
		}

		for(index = 0; index < 5; ++index) {
			if(parts[index] != null && parts[index].version < 13) {
				parts[index].rescale(2);
			}
		}

		ModelData2 model = new ModelData2(parts, count);
		if(this.textureFrom != null) {
			for(index = 0; index < this.textureFrom.length; ++index) {
				model.replaceColour(this.textureFrom[index], this.recolorTo[index]);
			}
		}

		if(null != this.recolorFrom) {
			for(index = 0; index < this.recolorFrom.length; ++index) {
				model.replaceTexture(this.recolorFrom[index], this.textureTo[index]);
			}
		}

		return model;
	}

	/**
	 * Takes a string from state.objectValues at the position given by the adjusted objectSp and
	 * sends it to the server as one int. Only text that passes MessageBus.isAlphanumeric is parsed
	 * with Placement.parse; any other text sends 0.
	 */
	static final void opSetInterfaceTarget(ScriptState state, int ignored) {
		try {
			String text = (String) state.objectValues[(state.objectSp -= -1650705371) * -290357331];
			int value = 0;
			if(MessageBus.isAlphanumeric(text, 652586496)) {
				value = Placement.parse(text, -952789660);
			}

			// The packet is created with the connection's cipher and receives the single int
			// payload before it is sent.
			PooledBuffer packet = PooledBuffer.create(Definition.setInterfaceTargetPacket, client.connection.cipher, 16711935);
			packet.buffer.writeInt(value, -516640367);
			client.connection.send(packet, -1840039928);
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "hx.tb(" + ')');
		}
	}

	/**
	 * Advances intSpCounter and stores the current value of sharedSettings.option in
	 * state.intValues at the resulting position.
	 */
	static final void opPushValue(ScriptState state, byte ignored) {
		try {
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = ToggleMessage.sharedSettings.option.getValue((byte) 13);
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "hx.aov(" + ')');
		}
	}

	/**
	 * Returns Config.region whatever the argument is.
	 */
	public static AnimationGroup getDefaultLoader(byte b) {
		try {
			return Config.region;
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "hx.dr(" + ')');
		}
	}
}
