/*
 * Defines a fixed set of shared ClientState2 instances, each built from a small integer marker
 * whose scaled product is kept in ordinalCode, plus three static methods that return all of them
 * in one array in declaration order. Two static helpers work on other client state: one pushes an
 * option flag onto a script's int stack, the other draws the root interface at the current or
 * queued pointer position and then updates drag hovering. The constructor and both helpers rethrow
 * runtime failures through ColourTables.wrapException with a fixed label. The two PacketType
 * fields are static slots with no initializer here.
 */
package unnamed;

/**
 * The constructor is package-private, so code outside the package cannot make new instances and
 * must use the public constants.
 */
public class ClientState2 {

	/**
	 * Encoded code; multiplied by a constant when constructed.
	 */
	public final int ordinalCode;
	/**
	 * Each constant is created once, during class initialization, in the order written here. That
	 * order, not the marker value, is the order the array methods return. Each constant is a
	 * distinct object, so comparing references tells them apart.
	 */
	static final ClientState2 code47 = new ClientState2(47);
	static final ClientState2 code78 = new ClientState2(78);
	/**
	 * Only code102, code17, code67, code32, code77, code94, code60 and code99 are public. The
	 * rest, and the array methods, are reachable only within the package.
	 */
	public static final ClientState2 code102 = new ClientState2(102);
	static final ClientState2 code79 = new ClientState2(79);
	static final ClientState2 code15 = new ClientState2(15);
	static final ClientState2 code95 = new ClientState2(95);
	static final ClientState2 code55 = new ClientState2(55);
	static final ClientState2 code48 = new ClientState2(48);
	static final ClientState2 code8 = new ClientState2(8);
	static final ClientState2 code27 = new ClientState2(27);
	static final ClientState2 code52 = new ClientState2(52);
	static final ClientState2 code75 = new ClientState2(75);
	static final ClientState2 code74 = new ClientState2(74);
	static final ClientState2 code37 = new ClientState2(37);
	static final ClientState2 code7 = new ClientState2(7);
	static final ClientState2 code87 = new ClientState2(87);
	static final ClientState2 code5 = new ClientState2(5);
	static final ClientState2 code53 = new ClientState2(53);
	static final ClientState2 code25 = new ClientState2(25);
	static final ClientState2 code123 = new ClientState2(123);
	static final ClientState2 code76 = new ClientState2(76);
	static final ClientState2 code57 = new ClientState2(57);
	static final ClientState2 code39 = new ClientState2(39);
	static final ClientState2 code66 = new ClientState2(66);
	public static final ClientState2 code17 = new ClientState2(17);
	public static final ClientState2 code67 = new ClientState2(67);
	public static final ClientState2 code32 = new ClientState2(32);
	public static final ClientState2 code77 = new ClientState2(77);
	static final ClientState2 code35 = new ClientState2(35);
	static final ClientState2 code112 = new ClientState2(112);
	static final ClientState2 code65 = new ClientState2(65);
	static final ClientState2 code13 = new ClientState2(13);
	static final ClientState2 code6 = new ClientState2(6);
	static final ClientState2 code104 = new ClientState2(104);
	static final ClientState2 code1 = new ClientState2(1);
	static final ClientState2 code103 = new ClientState2(103);
	static final ClientState2 code10 = new ClientState2(10);
	static final ClientState2 code121 = new ClientState2(121);
	static final ClientState2 code56 = new ClientState2(56);
	static final ClientState2 code24 = new ClientState2(24);
	static final ClientState2 code117 = new ClientState2(117);
	public static final ClientState2 code94 = new ClientState2(94);
	static final ClientState2 code20 = new ClientState2(20);
	public static final ClientState2 code60 = new ClientState2(60);
	static final ClientState2 code68 = new ClientState2(68);
	static final ClientState2 code69 = new ClientState2(69);
	static final ClientState2 code12 = new ClientState2(12);
	static final ClientState2 code14 = new ClientState2(14);
	static final ClientState2 code85 = new ClientState2(85);
	static final ClientState2 code34 = new ClientState2(34);
	static final ClientState2 code38 = new ClientState2(38);
	static final ClientState2 code28 = new ClientState2(28);
	static final ClientState2 code45 = new ClientState2(45);
	static final ClientState2 code120 = new ClientState2(120);
	static final ClientState2 code105 = new ClientState2(105);
	static final ClientState2 code46 = new ClientState2(46);
	static final ClientState2 code61 = new ClientState2(61);
	static final ClientState2 code26 = new ClientState2(26);
	static final ClientState2 code90 = new ClientState2(90);
	static final ClientState2 code30 = new ClientState2(30);
	static final ClientState2 code122 = new ClientState2(122);
	static final ClientState2 code2 = new ClientState2(2);
	static final ClientState2 code98 = new ClientState2(98);
	static final ClientState2 code40 = new ClientState2(40);
	static final ClientState2 code44 = new ClientState2(44);
	static final ClientState2 code101 = new ClientState2(101);
	static final ClientState2 code58 = new ClientState2(58);
	static final ClientState2 code21 = new ClientState2(21);
	static final ClientState2 code109 = new ClientState2(109);
	static final ClientState2 code49 = new ClientState2(49);
	public static final ClientState2 code99 = new ClientState2(99);
	static final ClientState2 code100 = new ClientState2(100);
	static final ClientState2 code111 = new ClientState2(111);
	static final ClientState2 code62 = new ClientState2(62);
	static final ClientState2 code22 = new ClientState2(22);
	static final ClientState2 code97 = new ClientState2(97);
	static final ClientState2 code71 = new ClientState2(71);
	static final ClientState2 code82 = new ClientState2(82);
	static final ClientState2 code59 = new ClientState2(59);
	static final ClientState2 code29 = new ClientState2(29);
	static final ClientState2 code108 = new ClientState2(108);
	static final ClientState2 code113 = new ClientState2(113);
	static final ClientState2 code118 = new ClientState2(118);
	static final ClientState2 code83 = new ClientState2(83);
	static final ClientState2 code107 = new ClientState2(107);
	static final ClientState2 code80 = new ClientState2(80);
	static final ClientState2 code16 = new ClientState2(16);
	static final ClientState2 code23 = new ClientState2(23);
	static final ClientState2 code115 = new ClientState2(115);
	static final ClientState2 code72 = new ClientState2(72);
	static final ClientState2 code18 = new ClientState2(18);
	static final ClientState2 code42 = new ClientState2(42);
	static final ClientState2 code54 = new ClientState2(54);
	static final ClientState2 code116 = new ClientState2(116);
	static final ClientState2 code92 = new ClientState2(92);
	static final ClientState2 code88 = new ClientState2(88);
	static final ClientState2 code114 = new ClientState2(114);
	static final ClientState2 code106 = new ClientState2(106);
	static final ClientState2 code4 = new ClientState2(4);
	static final ClientState2 code119 = new ClientState2(119);
	static final ClientState2 code93 = new ClientState2(93);
	static final ClientState2 code84 = new ClientState2(84);
	static final ClientState2 code70 = new ClientState2(70);
	static final ClientState2 code50 = new ClientState2(50);
	static final ClientState2 code3 = new ClientState2(3);
	static final ClientState2 code81 = new ClientState2(81);
	static final ClientState2 code96 = new ClientState2(96);
	static final ClientState2 code9 = new ClientState2(9);
	static final ClientState2 code73 = new ClientState2(73);
	static final ClientState2 code41 = new ClientState2(41);
	static final ClientState2 code89 = new ClientState2(89);
	static final ClientState2 code51 = new ClientState2(51);
	static final ClientState2 code11 = new ClientState2(11);
	static final ClientState2 code0 = new ClientState2(0);
	static final ClientState2 code63 = new ClientState2(63);
	static final ClientState2 code110 = new ClientState2(110);
	static final ClientState2 code36 = new ClientState2(36);
	static final ClientState2 code31 = new ClientState2(31);
	static final ClientState2 code91 = new ClientState2(91);
	static final ClientState2 code43 = new ClientState2(43);
	static final ClientState2 code124 = new ClientState2(124);
	static final ClientState2 code64 = new ClientState2(64);
	static final ClientState2 code86 = new ClientState2(86);
	static final ClientState2 code19 = new ClientState2(19);
	static final ClientState2 code33 = new ClientState2(33);
	/**
	 * It is static and mutable with no initializer, so it stays null until other code assigns it.
	 */
	public static PacketType packetType;

	/**
	 * A new array is built on every call, so a caller may reorder or overwrite its copy without
	 * affecting other callers. The elements are the shared instances themselves.
	 */
	static ClientState2[] values() {
		return new ClientState2[] { code47, code78, code102, code79, code15, code95, code55, code48, code8, code27,
				code52, code75, code74, code37, code7, code87, code5, code53, code25, code123, code76, code57, code39,
				code66, code17, code67, code32, code77, code35, code112, code65, code13, code6, code104, code1,
				code103, code10, code121, code56, code24, code117, code94, code20, code60, code68, code69, code12,
				code14, code85, code34, code38, code28, code45, code120, code105, code46, code61, code26, code90,
				code30, code122, code2, code98, code40, code44, code101, code58, code21, code109, code49, code99,
				code100, code111, code62, code22, code97, code71, code82, code59, code29, code108, code113, code118,
				code83, code107, code80, code16, code23, code115, code72, code18, code42, code54, code116, code92,
				code88, code114, code106, code4, code119, code93, code84, code70, code50, code3, code81, code96,
				code9, code73, code41, code89, code51, code11, code0, code63, code110, code36, code31, code91,
				code43, code124, code64, code86, code19, code33 };
	}

	/**
	 * The marker is not stored as given: it is multiplied by a fixed constant with ordinary int
	 * wraparound, and only the product is kept. For example, marker 0 stores 0 and marker 1 stores
	 * -138626871, so reading ordinalCode does not give the marker back directly.
	 */
	ClientState2(int marker) {
		try {
			this.ordinalCode = marker * -138626871;
		} catch (RuntimeException e) {
			// The caught exception and a fixed label string built here are passed to
			// ColourTables.wrapException, and whatever that returns is thrown.
			throw ColourTables.wrapException(e, new StringBuilder().append("fy.<init>(").append(')').toString());
		}
	}

	/**
	 * Same contents and order as values(), in a freshly allocated array per call.
	 */
	static ClientState2[] valueArray() {
		return new ClientState2[] { code47, code78, code102, code79, code15, code95, code55, code48, code8, code27,
				code52, code75, code74, code37, code7, code87, code5, code53, code25, code123, code76, code57, code39,
				code66, code17, code67, code32, code77, code35, code112, code65, code13, code6, code104, code1,
				code103, code10, code121, code56, code24, code117, code94, code20, code60, code68, code69, code12,
				code14, code85, code34, code38, code28, code45, code120, code105, code46, code61, code26, code90,
				code30, code122, code2, code98, code40, code44, code101, code58, code21, code109, code49, code99,
				code100, code111, code62, code22, code97, code71, code82, code59, code29, code108, code113, code118,
				code83, code107, code80, code16, code23, code115, code72, code18, code42, code54, code116, code92,
				code88, code114, code106, code4, code119, code93, code84, code70, code50, code3, code81, code96,
				code9, code73, code41, code89, code51, code11, code0, code63, code110, code36, code31, code91,
				code43, code124, code64, code86, code19, code33 };
	}

	/**
	 * Same contents and order as values(), again newly allocated.
	 */
	static ClientState2[] allValues() {
		return new ClientState2[] { code47, code78, code102, code79, code15, code95, code55, code48, code8, code27,
				code52, code75, code74, code37, code7, code87, code5, code53, code25, code123, code76, code57, code39,
				code66, code17, code67, code32, code77, code35, code112, code65, code13, code6, code104, code1,
				code103, code10, code121, code56, code24, code117, code94, code20, code60, code68, code69, code12,
				code14, code85, code34, code38, code28, code45, code120, code105, code46, code61, code26, code90,
				code30, code122, code2, code98, code40, code44, code101, code58, code21, code109, code49, code99,
				code100, code111, code62, code22, code97, code71, code82, code59, code29, code108, code113, code118,
				code83, code107, code80, code16, code23, code115, code72, code18, code42, code54, code116, code92,
				code88, code114, code106, code4, code119, code93, code84, code70, code50, code3, code81, code96,
				code9, code73, code41, code89, code51, code11, code0, code63, code110, code36, code31, code91,
				code43, code124, code64, code86, code19, code33 };
	}

	/**
	 * Pushes 1 or 0 onto the script's int stack depending on the option state.
	 */
	static final void pushOptionEnabled(ScriptState state, byte guard) {
		// Java evaluates the array index before the right-hand side. The counter is bumped by one
		// constant, and the updated value times a second constant, less one, becomes the slot
		// index. Only then is the option queried, so if sharedSettings is null or isEnabled
		// throws, the counter has already advanced. The value written is 1 when the option reports
		// enabled and 0 otherwise.
		try {
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = ToggleMessage.sharedSettings.option
					.isEnabled(1493103866) ? 1 : 0;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("fy.atg(").append(')').toString());
		}
	}

	/**
	 * It picks a pointer position, may reset the pending layout region, draws the root interface
	 * tree from origin (0, 0), and then updates drag hovering.
	 */
	static final void drawRootInterface(int guard) {
		try {
			// The check and the later draw call both use the same scaled id. A scaled value of -1
			// skips drawing and hover updates entirely.
			if (1629309841 * client.rootInterfaceId == -1) {
				return;
			}
			// The default coordinates are read from SceneRenderer.surface on every call. They are
			// replaced below only when the click queue has an entry.
			int mouseX = SceneRenderer.surface.getAxisValue(997873303);
			int mouseY = SceneRenderer.surface.getWidth();
			// The queue's first element is cast to AccessMode, so any other type there fails with
			// a ClassCastException, which the catch below wraps.
			AccessMode click = (AccessMode) client.clickQueue.first(16711935);
			// a queued click overrides the current mouse position
			if (null != click) {
				mouseX = click.getFlags((byte) 40);
				mouseY = click.getMode((byte) 76);
			}
			// The reset happens only when a target exists and the state is the shared PENDING
			// constant, compared by reference. It runs before drawInterface, so reads of these
			// fields during the draw already see the new values.
			if (null != client.layoutTarget && LayoutState.PENDING == client.layoutState) {
				client.layoutDirty = true;
				client.layoutX = 0;
				client.layoutY = 0;
				// The stored size comes from the same two counters used for the draw area below,
				// each scaled by a constant.
				client.layoutWidth = ModelLoader.loadCount * -38983341;
				client.layoutHeight = SceneMode.counter * -836434795;
			}
			// The draw receives a null first argument, origin (0, 0), sizes scaled from loadCount
			// and counter, two zero offsets, and the pointer position chosen above.
			InterfaceRenderer.drawInterface(null, client.rootInterfaceId * 1629309841, 0, 0,
					ModelLoader.loadCount * -1080559003, 963058943 * SceneMode.counter, 0, 0, mouseX, mouseY, (short) 19499);
			// Hovering is updated after drawing, with the same coordinates the draw used, and only
			// while dragTarget is set.
			if (client.dragTarget != null) {
				HoverHandler.update(mouseX, mouseY, 893043857);
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("fy.lh(").append(')').toString());
		}
	}

	/** The type of the player-settings packet that scripts send last. */
	static PacketType settingType;
}
