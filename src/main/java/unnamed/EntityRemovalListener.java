/*
 * Tears down audio sources tied to a state machine. Each removal loop walks the owner's entries,
 * disposes every FloatSource whose state machine is the given one, and drops it from the
 * collection. The three ObjectHandler callbacks all call removeEntity, so a removed, discarded or
 * reset machine loses its sources the same way. The static members are separate helpers: a UTF-8
 * length count and script operations that push onto a ScriptState int stack.
 */
package unnamed;

import java.util.Iterator;

class EntityRemovalListener implements ObjectHandler {
	
	/**
	 * Supplies the collection of FloatSource entries that the removal loops scan and shrink.
	 */
	final Audio owner;

	void removeEntries(StateMachine machine) {
		
		for(Iterator iterator = owner.getEntries((byte) 98).iterator(); iterator.hasNext();) {
			
			FloatSource source = (FloatSource) iterator.next();
			
			// Matching is by reference identity, so only sources holding this exact machine are
			// removed.
			if(source.getStateMachine((byte) 54) == machine) {
				
				// The source is disposed before it leaves the collection. Removal goes through the
				// iterator so the scan can go on past the deleted entry.
				source.dispose(-616007109);
				iterator.remove();
			}
		}
	}
	
	void removeEntity(StateMachine machine, int unused) {
		try {
		
			for(Iterator iterator = owner.getEntries((byte) 24).iterator(); iterator.hasNext(); ) {
				FloatSource source = (FloatSource) iterator.next();
				if(source.getStateMachine((byte) 77) == machine) {
					source.dispose(-145034433);
					iterator.remove();
				}
			}
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "ei.j(" + ')');
		}
	}

	@Override
	public void onRemoved(Object object) {
		
		removeEntity((StateMachine) object, 34105131);
	}
	
	@Override
	public void onDiscarded(Object object) {
		
		removeEntity((StateMachine) object, -1031057179);
	}

	@Override
	public void onReset(Object object, int unused) {
		try {
			
			removeEntity((StateMachine) object, 261742808);
		} catch (RuntimeException e) {
			
			throw ColourTables.wrapException(e, "ei.m(" + ')');
		}
	}

	EntityRemovalListener(Audio owner) {
		
		this.owner = owner;
	}

	void removeEntities(StateMachine machine) {
		
		for(Iterator iterator = owner.getEntries((byte) 53).iterator(); iterator.hasNext(); ) {
			
			FloatSource source = (FloatSource) iterator.next();
			
			if(source.getStateMachine((byte) 89) == machine) {
				
				source.dispose(1468489281);
				iterator.remove();
			}
		}
	}

	// Counts UTF-8 bytes per char; every char above 0x7FF counts as three bytes
	public static int utf8Length(CharSequence sequence, int unused) {
		try {
			// Example: "aé€" gives 1 + 2 + 3 = 6. A character outside the basic plane is two
			// surrogate chars, each above 0x7FF, so it counts 6.
			int length = sequence.length();
			int byteCount = 0;
			for(int index = 0; index < length; ++index) {
				char ch = sequence.charAt(index);
				if(ch <= 127) {
					++byteCount;
				} else if(ch <= 2047) {
					byteCount += 2;
				} else {
					byteCount += 3;
				}
			}
			return byteCount;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "ei.m(" + ')');
		}
	}

	static final void pushCurrentSprite(ScriptState frame, int unused) {
		try {
			// Pushes 1 and stores the sprite in agvStack when a shared sprite exists. Otherwise it
			// pushes 0 and leaves agvStack unchanged.
			if(null != Placement.sharedSprite) {
				
				frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = 1;
				frame.agvStack = Placement.sharedSprite;
			} else {
				
				frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = 0;
			}
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "ei.zs(" + ')');
		}
	}

	static final void pushItemHeight(ScriptState frame, int unused) {
		try {
			
			// Pops an id, then pushes the height of its definition, so the top of the stack is
			// replaced in place.
			int id = frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719];
			frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = Archive2.definitions.loadDefinition(id, (short) -8883).height * -441412009;
		} catch (RuntimeException e) {
			
			throw ColourTables.wrapException(e, "ei.ado(" + ')');
		}
	}

	static final void pushStringLookup(ScriptState frame, int unused) {
		try {
			
			int key = frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719];
			frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = ToggleMessage.sharedSettings.strings.resolve(key, 996762312);
		} catch (RuntimeException ex) {
			
			throw ColourTables.wrapException(ex, "ei.aug(" + ')');
		}
	}
}
