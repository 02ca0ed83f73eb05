/*
 * Keeps one slot's data in two forms: a byte array fetched once from the Archive2 loader, and a
 * list of ByteBuffer2 entries held in a shared HashCache under a key derived from slotId. advance
 * or advanceTo moves state from MODE_ONE_INST to MODE_TWO_INST once the loader returns bytes,
 * while attach and setEntry append entries to the cached list. The locked flag makes appends
 * throw, and the active flag, cleared once the stored size passes the cache capacity, turns every
 * later list query into its empty answer. The static methods are script stack operations, a
 * selection packet sender and a flat quad model builder.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ItemStore implements StateMachine {
	/**
	 * Bytes returned by the loader; null until advance or advanceTo succeeds, so the length
	 * getters report 0 before then.
	 */
	byte[] data;
	/**
	 * Stored after multiplication in the constructor and always read back through the same
	 * multiplier, so every method forms the identical cache key for this slot.
	 */
	int slotId;
	Archive2 loader;
	ClientMessages state;
	ObjectListener listener;
	GraphicsBackend context;
	/**
	 * When true, attach and setEntry throw after notifying the listener; the isReset-style queries
	 * clear it whenever the cached list is missing or empty, and an over-capacity store clears it
	 * too.
	 */
	boolean locked;
	/**
	 * Running byte total of appended entries, kept in scaled form; it is multiplied again before
	 * being passed to storeItems as the list's cache size and is zeroed when that size exceeds
	 * capacity.
	 */
	int totalBytes;
	HashCache cache;
	/**
	 * True only when a cache was supplied; the storeItems methods set it false on overflow and
	 * nothing here sets it back, so the list is then permanently unavailable.
	 */
	boolean active;
	public static ScriptState sharedState;

	/**
	 * Same lookup as getOrCreateList without the exception wrapper: takes the slot's list from the
	 * cache and, if absent while still active, stores a new empty list with size 0.
	 */
	List getItemList() {
		if (cache != null && active) {
			Object o = null;
			List list;
			synchronized(cache) {
				list = (List) cache.take(-710646469 * slotId);
				// active is rechecked inside the lock because a storeItems call on another thread
				// may have cleared it after the outer check.
				if (list == null && active) {
					list = new ArrayList();
				        cache.storeChecked(list, -710646469 * slotId, 0, -1074446627);
				}
			}
			return list;
		}
		return null;
	}
	
	@Override
	public ByteBuffer2 getChild(int index) {
	    if (cache == null) {
	    	return null;
	    } else {
	    	ByteBuffer2 entry1 = null;

	    	if (null != listener) {
	    		// The listener is told before the cache lock is taken, so its callback never runs
	    		// while this thread holds the cache monitor.
	    		listener.onTargetChanged(this, -1878188820);
	    	}

	    	synchronized(cache) {
	    		List list = this.getOrCreateList(1712943228);

	    		if (list != null && list.size() > index) {
	    			entry1 = (ByteBuffer2) list.get(index);
	    		}
	    	}

	    	return entry1;
	    }
	}
    
    @Override
    public ClientMessages getMode() {
        return state;
    }

    @Override
    public ClientMessages getState(byte unused) {
        // Runtime failures are rethrown through ColourTables.wrapException with a short tag naming
        // this method; the other wrapped methods follow the same pattern.
        try {
            return this.state;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "sw.k(" + ')');
        }
    }

    @Override
    public boolean isAllowed(int unused) {
        try {
            return false;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "sw.j(" + ')');
        }
    }

    void reset(int unused) {
        try {
            
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "sw.l(" + ')');
        }
    }

    @Override
    public byte[] getData(int index, int unused) {
        try {
            if (this.listener != null) {
                this.listener.onTargetChanged(this, -1930535462);
            }

            return this.data;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "sw.b(" + ')');
        }
    }

    @Override
    public int getSlot(int index) {
        try {
            if (null != this.data) {
                return this.data.length;
            } else {
                return 0;
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "sw.q(" + ')');
        }
    }

    @Override
    public InputEventType getStatus(int index) {
        try {
            return InputEventType.CLICK;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "sw.y(" + ')');
        }
    }

    @Override
    public int getScore(byte unused) {
        try {
            // Yields the same value used as this slot's cache key.
            return this.slotId * -710646469;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "sw.s(" + ')');
        }
    }

    @Override
    public void attach(ByteBuffer2 entry, int index) {
        try {
            if (cache == null)
                return;

            if (null != this.listener) {
                this.listener.onTargetChanged(this, -1361764718);
            }

            if (this.locked) {
                throw new RuntimeException("");
            }

            synchronized(this.cache) {
                List list = this.getOrCreateList(1712943228);

                if (null != list) {
                    list.add(entry);
                    // Adds this entry's byte length to the scaled running total before it is
                    // rescaled as the store size.
                    this.totalBytes += 1643237573 * entry.data.length;
                    // If the resulting size exceeds the cache capacity, storeItems deactivates the
                    // store and drops the list from the cache instead of keeping it.
                    storeItems(list, totalBytes * -5165555, -1249704839);
                }
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "sw.x(" + ')');
        }
    }

    @Override
    public int getHeight() {
    	if (cache == null) {
    		return 0;
    	} else {
    		int count = 0;
		synchronized(this.cache) {
			List list = this.getOrCreateList(1712943228);

			if (null != list) {
				count = list.size();
			}
		}

		return count;
	}
    }

    @Override
    public boolean isCompatible(int index, int unused) {
        try {
            if (null == this.cache) {
                return false;
            } else {
                boolean flag1 = false;
                synchronized(this.cache) {
                    List list = this.getOrCreateList(1712943228);

                    if (list != null && list.size() > index) {
                        flag1 = list.get(index) != null;
                    }

                    return flag1;
                }
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "sw.f(" + ')');
        }
    }

    @Override
    public Strings createView(int unused) {
        try {
            Strings strings1 = new Strings(this.context);
            strings1.init(this, (byte) -7);
            return strings1;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "sw.c(" + ')');
        }
    }

    @Override
    public void setVisible(boolean visible) {
        if (null != listener) {
            listener.onTargetChanged(this, -1618347086);
        }
        locked = visible;
    }

    @Override
    public void setFlag(boolean flag, byte unused) {
        try {
            if (null != this.listener) {
                this.listener.onTargetChanged(this, -1736490663);
            }

            this.locked = flag;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "sw.e(" + ')');
        }
    }

    @Override
    public boolean isPaused() {
    	// True while a cache exists and no overflow has deactivated the store; isMuted, isLocked,
    	// isReady and isEnabled give the same answer.
    	return cache != null && active;
	}

	/**
	 * Replaces the slot's cache node with list at the given size: the old node is removed first,
	 * so on overflow the list is no longer cached and the store becomes inactive, unlocked and
	 * zeroed; a negative size or null list does nothing.
	 */
	void storeItems(List list, int cacheSize, int unused) {
		try {
			if (null != this.cache && null != list && cacheSize >= 0) {
				synchronized(this.cache) {
					this.cache.removeNode(-710646469 * this.slotId);

					if (cacheSize <= this.cache.getCapacityChecked(1997420807)) {
						this.cache.storeChecked(list, -710646469 * this.slotId, cacheSize, -422333580);
					} else {
						this.active = false;
						this.locked = false;
						this.totalBytes = 0;
					}
				}
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "sw.a(" + ')');
		}
	}

	/**
	 * Central list accessor: returns null without a cache or after deactivation, otherwise the
	 * cached list, creating and storing an empty one with size 0 on first use.
	 */
	List getOrCreateList(int unused) {
		try {
			if (cache != null && active) {
				Object o = null;
				List list;
				synchronized (cache) {
					list = (List) cache.take(-710646469 * slotId);
					if (list == null && active) {
						list = new ArrayList();
						cache.storeChecked(list, -710646469 * slotId, 0, -65382169);
					}
				}
				return list;
			}
			return null;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "sw.i(" + ')');
		}
	}

	@Override
	public boolean isReset() {
		if (cache == null) {
			return false;
		}
		List list = getOrCreateList(1712943228);
		if (null == list || list.size() <= 0) {
			locked = false;
		}
		return locked;
	}

	@Override
	public Strings createCursor() {
		Strings strings1 = new Strings(context);
		strings1.init(this, (byte) -65);
		return strings1;
	}

	@Override
	public Strings createIterator() {
		Strings strings1 = new Strings(context);
		strings1.init(this, (byte) -90);
		return strings1;
	}

	@Override
	public ClientMessages getPendingState() {
		return state;
	}
	
	@Override
	public boolean isEnabled(int unused) {
		try {
			return cache != null && active;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "sw.w(" + ')');
		}
	}
	
	/**
	 * Takes the raw slot id and stores it scaled; active starts true only when cache is non-null.
	 */
	public ItemStore(Archive2 loader, int slotId, GraphicsBackend context, ObjectListener listener, HashCache cache) {
		try {
			this.state = ClientMessages.MODE_NONE;
			this.loader = loader;
			this.slotId = 212413427 * slotId;
			this.context = context;
			this.listener = listener;
			this.cache = cache;
			this.active = this.cache != null;
			// Ends in MODE_ONE_INST, the state advance requires before it will fetch.
			this.state = ClientMessages.MODE_ONE_INST;
		} catch (RuntimeException e) {
		    throw ColourTables.wrapException(e, "sw.<init>(" + ')');
		}
	}
	
	@Override
	public boolean isRunning() {
	    return false;
	}

	@Override
	public boolean isDone() {
	    return false;
	}

	void clearPending() {}

	@Override
	public int getDepth() {
	    if (cache == null) {
	        return 0;
	    } else {
	        int count = 0;
	        synchronized (cache) {
	            List list = this.getOrCreateList(1712943228);
	    
			if (null != list) {
				count = list.size();
			}
		}

		return count;
	}
    }

    @Override
    public int getLength() {
    	if (null != data) {
    		return data.length;
    	} else {
    		return 0;
    	}
    }

    @Override
    public int getOffset() {
    	if (null != data) {
    		return data.length;
    	} else {
    		return 0;
    	}
    }

    @Override
    public InputEventType getKind() {
    	return InputEventType.CLICK;
    }

    @Override
    public int getWidth() {
    	// getWidth and getSize both return the slot's cache key value, not a dimension.
    	return slotId * -710646469;
    }

    @Override
    public int getSize() {
    	return slotId * -710646469;
    }

    @Override
    public void setEntry(ByteBuffer2 entry) {
        if (cache == null)
            return;

        if (null != this.listener) {
            this.listener.onTargetChanged(this, -1899029782);
        }

        if (this.locked) {
            throw new RuntimeException("");
        }

        synchronized(this.cache) {
            List list = this.getOrCreateList(1712943228);

            if (null != list) {
                list.add(entry);
                this.totalBytes += 1643237573 * entry.data.length;
                storeItems(list, totalBytes * -5165555, -1249704839);
            }
        }
    }

    @Override
    public void advance() {
        if (this.state == ClientMessages.MODE_ONE_INST) {
            byte[] bytes = this.loader.fetch(-710646469 * this.slotId, -1891382157);
            if (null != bytes) {
                this.data = bytes;
                this.reset(629800624);
                // Moving to MODE_TWO_INST after storing data makes later calls skip the fetch, so
                // the loader is asked at most once per successful load.
                this.state = ClientMessages.MODE_TWO_INST;
                if (null != listener) {
                    // The listener receives the byte count and slot key after the state change, so
                    // it already sees the loaded state.
                    listener.onUpdate(this, bytes.length, -710646469 * this.slotId, false, (byte) 82);
                }
            }
        }
    }

    @Override
    public boolean isVisible(int index) {
        if (null == cache) {
            return false;
        } else {
            boolean flag1 = false;
            synchronized(this.cache) {
                List list = this.getOrCreateList(1712943228);
                
		if (list != null && list.size() > index) {
			flag1 = list.get(index) != null;
		}

		return flag1;
	    }
	}
    }

    @Override
    public boolean isSelected(int index) {
        if (null == cache) {
            return false;
        } else {
            boolean flag1 = false;
            synchronized(this.cache) {
                List list = this.getOrCreateList(1712943228);
                
		if (list != null && list.size() > index) {
			flag1 = list.get(index) != null;
		}

		return flag1;
	    }
	}
    }

    @Override
    public boolean isMuted() {
    	return cache != null && active;
	}

	@Override
	public boolean isActive(byte unused) {
		try {
			if (cache == null) {
				return false;
			}
			List list = getOrCreateList(1712943228);
			if (null == list || list.size() <= 0) {
				locked = false;
			}
			return locked;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "sw.r(" + ')');
		}
	}

	@Override
	public boolean isLocked() {
		return cache != null && active;
	}

	@Override
	public boolean isReady() {
		return cache != null && active;
	}

	@Override
	public int getPriority() {
	    if (cache == null) {
	        return 0;
	    } else {
	        int count = 0;
		synchronized(this.cache) {
			List list = this.getOrCreateList(1712943228);
	
			if (null != list) {
				count = list.size();
			}
		}
	
		return count;
	}
    }

    @Override
    public boolean isOpen() {
        if (cache == null) {
            return false;
        } else {
            List list = this.getOrCreateList(1712943228);
            if (null == list || list.size() <= 0) {
                locked = false;
            }
    
            return locked;
	}
    }

    @Override
    public ClientMessages getPhase() {
    	return state;
    }

    @Override
    public boolean hasChanged() {
    if (cache == null) {
	    return false;
    } else {
	    List list = this.getOrCreateList(1712943228);
	    if (null == list || list.size() <= 0) {
	        locked = false;
	    }
        return locked;
	}
    }

    @Override
    public int getIndex(byte unused) {
        try {
            if (cache == null) {
                return 0;
            } else {
                int count = 0;
                synchronized(this.cache) {
                    List list = this.getOrCreateList(1712943228);
    
		if (null != list) {
			count = list.size();
		}

		return count;
	}
}
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "sw.o(" + ')');
        }
    }

    @Override
    public void setLocked(boolean locked) {
        if (null != listener) {
            listener.onTargetChanged(this, -1532550538);
        }

        this.locked = locked;
    }

    @Override
    public void setPaused(boolean paused) {
        if (null != listener) {
            listener.onTargetChanged(this, -1345824509);
        }

        locked = paused;
    }

    @Override
    public int getCount() {
        if (cache == null) {
            return 0;
        } else {
            int count = 0;
            synchronized(this.cache) {
                List list = this.getOrCreateList(1712943228);
    
		if (null != list) {
			count = list.size();
		}

		return count;
	}
}
    }

    @Override
    public ByteBuffer2 getEntry(int index, short unused) {
        try {
            if (this.cache == null) {
                return null;
            }
            ByteBuffer2 entry1 = null;

            if (null != this.listener) {
                this.listener.onTargetChanged(this, -1736964176);
            }

            synchronized(this.cache) {
                List list = this.getOrCreateList(1712943228);

                if (list != null && list.size() > index) {
                    entry1 = (ByteBuffer2) list.get(index);
                }

                return entry1;
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "sw.n(" + ')');
        }
    }

    @Override
    public byte[] getPayload(int unused) {
    	if (this.listener != null) {
    		this.listener.onTargetChanged(this, -1945432768);
    	}

   	return data;
}

    /**
     * storeItemsB, storeItemsC and storeItemsD repeat storeItems without the exception wrapper,
     * differing only in the trailing constants passed to the cache.
     */
    void storeItemsB(List list, int cacheSize) {
	    if (null != cache && null != list && cacheSize >= 0) {
	    	synchronized(cache) {
	    		cache.removeNode(-710646469 * slotId);
	    
	    		   if (cacheSize <= cache.getCapacityChecked(1859274039)) {
	    		    cache.storeChecked(list, -710646469 * slotId, cacheSize, 931875015);
	    		} else {
	    		    active = false;
	    		    locked = false;
	    		    totalBytes = 0;
	    		}
	    	}
    }
}

	void storeItemsC(List list, int cacheSize) {
		if (null != cache && null != list && cacheSize >= 0) {
			synchronized(cache) {
				cache.removeNode(-710646469 * slotId);

				if (cacheSize <= cache.getCapacityChecked(2025001316)) {
					cache.storeChecked(list, -710646469 * slotId, cacheSize, 2134291071);
				} else {
					active = false;
					locked = false;
					totalBytes = 0;
				}
			}
		}
	}

	void storeItemsD(List list, int cacheSize) {
		if (null != cache && null != list && cacheSize >= 0) {
			synchronized(cache) {
				cache.removeNode(-710646469 * slotId);

				if (cacheSize <= cache.getCapacityChecked(1770826430)) {
					cache.storeChecked(list, -710646469 * slotId, cacheSize, -1069743926);
				} else {
					active = false;
					locked = false;
					totalBytes = 0;
				}
			}
		}
	}

	List getItemListB() {
		if (cache != null && active) {
			Object o = null;
			List list;
			synchronized(cache) {
				list = (List) cache.take(-710646469 * slotId);
				if (list == null && active) {
					list = new ArrayList();
					cache.storeChecked(list, -710646469 * slotId, 0, -1118437217);
				}
			}
			return list;
		}
		return null;
	}

	@Override
	public void advanceTo(int unused) {
		try {
			if (state == ClientMessages.MODE_ONE_INST) {
				byte[] bytes = loader.fetch(-710646469 * slotId, -1169861487);
				if (null != bytes) {
					data = bytes;
					reset(1610414688);
					state = ClientMessages.MODE_TWO_INST;
					if (null != listener) {
						listener.onUpdate(this, bytes.length, -710646469 * slotId, false, (byte) 83);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "sw.m(" + ')');
		}
	}

	/**
	 * Pushes the id of the camera's slot onto the script int stack; the counter update and index
	 * expression match the other push operations in this file.
	 */
	static final void pushByteValue(ScriptState state, int unused) {
		try {
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = (IntLookup.camera.getSlotAt(-754974720).id) * 96863531;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "sw.akp(" + ')');
		}
	}

	/**
	 * Pops four ints and assigns them, in stack order, to posX, posY, sizeX and sizeY, then marks
	 * the actor dirty so the new geometry is picked up.
	 */
	static final void popPosition(Actor actor, ActorFlags flags, ScriptState state, int unused) {
		try {
			state.intSpCounter -= -1642917540;
			actor.posX = state.intValues[state.intSpCounter * 1482319719] * -356193255;
			actor.posY = 1441256465 * state.intValues[state.intSpCounter * 1482319719 + 1];
			actor.sizeX = 1004286759 * state.intValues[state.intSpCounter * 1482319719 + 2];
			actor.sizeY = state.intValues[state.intSpCounter * 1482319719 + 3] * 802990507;
			Mode.markDirty(actor, -629778215);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "sw.dm(" + ')');
		}
	}

	/**
	 * Pops two ints and pushes 1 or 0; the component tested is vtB while the script is running,
	 * otherwise vtA.
	 */
	static final void compareStack(ScriptState state, byte unused) {
		try {
			state.intSpCounter -= -821458770;
			int topVar = state.intValues[state.intSpCounter * 1482319719];
			int bottomVar = state.intValues[state.intSpCounter * 1482319719 + 1];

			Component component1;
			if (state.running) {
				component1 = state.vtB;
			} else {
				component1 = state.vtA;
			}

			// A bottom value of -1 short-circuits to 0 without calling matches, so -1 always means
			// no match.
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = -1 != bottomVar && component1.matches(topVar, bottomVar, (byte) 118) ? 1 : 0;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "sw.bz(" + ')');
		}
	}

	/**
	 * Ends a pending selection: if the selected actor carries extra values they are queued as a
	 * ScriptOps task, then the selection fields are reset and the actor is marked dirty.
	 */
	public static void clearSelection(int unused) {
		try {
			if (!client.selectPending) {
				return;
			}
			Actor actor1 = CoordFactory.findActor(-1349195347 * ClientShell.selectedWidget, client.selectedSlot * 1196348233, (byte) -35);
			if (actor1 != null && null != actor1.extra) {
				ScriptOps ops1 = new ScriptOps();
				ops1.node = actor1;
				ops1.values = actor1.extra;
				// The task is queued before selectPending is cleared, so it is built while the
				// selection is still recorded.
				MessageMode.queueTask(ops1, 733578118);
			}
			client.selectMode = -1675324311;
			client.selectFlags = -944055605;
			client.selectPending = false;
			if (null != actor1) {
				Mode.markDirty(actor1, -1176554171);
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "sw.ki(" + ')');
		}
	}

	/**
	 * Sends one packet for the config entry at index; indexes outside the shared sprite's entry
	 * count, or a missing sprite, send nothing.
	 */
	public static final void sendItemSelect(int index, boolean selected, int unused) {
		try {
			if (Placement.sharedSprite == null) {
				return;
			}
			if (index >= 0 && index < Placement.sharedSprite.count * 81956567) {
				ConfigEntry entry1 = Placement.sharedSprite.entries[index];
				SlotCache cache1 = ComponentTree.getActiveInterface(-1129963730);
				PooledBuffer buffer1 = PooledBuffer.create(Definition.textFont, cache1.cipher, 16711935);
				// The leading length byte counts the label bytes plus 3 for the two-byte index and
				// one-byte flag written after it.
				buffer1.buffer.writeByte(3 + LinkedQueue.lengthWithNull(entry1.label, -1665177667), -1766999181);
				buffer1.buffer.writeShort(index, -484048531);
				buffer1.buffer.writeByte(selected ? 1 : 0, 856155255);
				buffer1.buffer.writeString(entry1.label, -462962329);
				cache1.send(buffer1, -2019941252);
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "sw.my(" + ')');
		}
	}

	public static int getLayoutMode(int unused) {
		try {
			// Returns 4 when the shared config's hidden flag is set, otherwise 3.
			return ColorIds.sharedConfig.hiddenFlag ? 4 : 3;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "sw.na(" + ')');
		}
	}

	/**
	 * Pops two ints and one string; 99 prints the text to the console log, 98 sets it as the
	 * current name, and any other code files a diagnostic entry with both ints and the text.
	 */
	static final void runCommand(ScriptState state, int unused) {
		try {
			state.intSpCounter -= -821458770;
			int topVar = state.intValues[state.intSpCounter * 1482319719];
			int bottomVar = state.intValues[state.intSpCounter * 1482319719 + 1];
			// The string is popped before branching, so every code consumes it even when only the
			// ints are used.
			String text = (String) state.objectValues[(state.objectSp -= -1650705371) * -290357331];
			if (topVar == 99) {
				ConsoleLog.printLine(text, (byte) 85);
			} else if (topVar == 98) {
				DrawUtils.setCurrentName(text, -1941707254);
			} else {
				DiagnosticLog.addEntry(topVar, bottomVar, "", "", "", text, -1913090321);
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "sw.to(" + ')');
		}
	}

	/**
	 * Pops an actor id and pushes that actor's sizeY; the subtraction and later addition of the
	 * same constant leave the counter where it started.
	 */
	static final void pushItemField(ScriptState state, int unused) {
		try {
			Actor actor1 = Config2.getActor(state.intValues[(state.intSpCounter -= 1736754263) * 1482319719], (byte) -5);
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = actor1.sizeY * 1463495207;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "sw.rm(" + ')');
		}
	}

	/**
	 * Builds a new array on each call, so callers may modify it without affecting one another; the
	 * thirteen constants appear from FIRST to THIRTEENTH.
	 */
	static Monitors2[] getKindValues(byte unused) {
		try {
			return new Monitors2[] { Monitors2.FIRST, Monitors2.SECOND, Monitors2.THIRD, Monitors2.FOURTH, Monitors2.FIFTH, Monitors2.SIXTH, Monitors2.SEVENTH, Monitors2.EIGHTH, Monitors2.NINTH, Monitors2.TENTH, Monitors2.ELEVENTH, Monitors2.TWELFTH, Monitors2.THIRTEENTH };
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "sw.m(" + ')');
		}
	}
	
	public static SceneModel buildModel(Camera camera, int unusedArg, int rotation, int scale, int yOffset, SceneModel model, short shortAttribute, byte byteAttribute,
			Animator effect, int unused) {
		try {
			// A null model gives null, since its bounds are needed to size the quad.
			if (null == model) {
				return null;
			}
			int flags = 2055;
			if (null != effect) {
				// Example: if effect.getFlags returns 512, (2055 | 512) & -513 gives 2567 & -513 =
				// 2055, because the mask always clears bit 512.
				flags = (flags | effect.getFlags(-1290073110)) & -513;
			}
			// cache key: short attribute in the upper bits, byte attribute in the low byte
			long key = 256L * (long) (65535 & shortAttribute) | (long) (255 & byteAttribute);
			SceneModel baseModel;
			synchronized (Monitors.cache) {
				baseModel = (SceneModel) Monitors.cache.take(key);
			}
			// The cached quad is reused only if the camera reports its flags compatible; otherwise
			// it is rebuilt with the cached flags merged in.
			if (null == baseModel || camera.compareFlags(baseModel.getFlags(), flags) != 0) {
				if (baseModel != null) {
					flags = camera.mergeFlags(flags, baseModel.getFlags());
				}
				// flat quad of two triangles centred on the origin
				ModelData2 modelData = new ModelData2(4, 2, 2);
				// With halfSize 128 the quad spans -128 to 128 on x and z at y 0, a 256-unit
				// square.
				int halfSize = 128;
				int[] vertices = new int[4];
				vertices[0] = modelData.addVertex(-halfSize, 0, -halfSize);
				vertices[1] = modelData.addVertex(halfSize, 0, -halfSize);
				vertices[2] = modelData.addVertex(halfSize, 0, halfSize);
				vertices[3] = modelData.addVertex(-halfSize, 0, halfSize);
				modelData.addFace(0, 1, 2, (byte) 1, (byte) 0, (short) 0, byteAttribute, shortAttribute);
				modelData.addFace(0, 2, 3, (byte) 1, (byte) 0, (short) 0, byteAttribute, shortAttribute);
				modelData.addTriangle((short) 1, (short) 2, (short) 0);
				modelData.addTriangle((short) 2, (short) 3, (short) 0);
				baseModel = camera.createModel(modelData, flags, Monitors.modelScale * 610682175, 64, 768);
				synchronized (Monitors.cache) {
					// Stored under the attribute key so later calls with the same short and byte
					// attributes reuse this quad.
					Monitors.cache.storeDefault(baseModel, key);
				}
			}
			int minX = model.getMinX();
			int maxX = model.getMaxX();
			int minY = model.getMinY();
			int maxY = model.getMaxY();
			SceneModel result;
			if (null != effect) {
				// Both branches copy, scale and centre the quad the same way; only the effect
				// branch then applies the animator to the copy.
				result = baseModel.copy((byte) 3, flags, true);
				// Worked example: with minX -64 and maxX 192, the half-width is 128 and the centre x
				// is 64.
				result.scale(maxX - minX >> 1, 128, maxY - minY >> 1);
				result.translate(maxX + minX >> 1, 0, maxY + minY >> 1);
				effect.applyTo(result, (byte) 14);
			} else {
				result = baseModel.copy((byte) 3, flags, true);
				result.scale(maxX - minX >> 1, 128, maxY - minY >> 1);
				result.translate(maxX + minX >> 1, 0, maxY + minY >> 1);
			}
			// Rotation, extra scale and vertical offset are each applied only when non-zero, after
			// centring, so they act about the already-positioned quad.
			if (rotation != 0) {
				result.rotateY(rotation);
			}
			if (scale != 0) {
				result.scale(scale);
			}
			if (0 != yOffset) {
				result.translate(0, yOffset, 0);
			}
			return result;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "sw.c(" + ')');
		}
	}

	static final void pushConstant(ScriptState state, int unused) {
		try {
			// Pushes WorldState2.offsetValue, scaled, with the same push pattern as pushByteValue.
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = WorldState2.offsetValue * 1013157163;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "sw.asu(" + ')');
		}
	}
}
