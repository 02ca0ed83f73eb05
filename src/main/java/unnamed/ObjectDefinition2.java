package unnamed;

/**
 * An item (obj) type, decoded by DefinitionStore2 from the config archive.
 * <p>
 * Opcodes: 1 inventory model (unsigned short); 2 name; 4-9 the interface view (decodeView);
 * 12 value (int); 16 members; 21/23/24 worn
 * models, 22/25/26 alternative worn models, 93/90 head models, 94/92 alternative head models
 * (unsigned shorts); 30-34 ground actions; 35-39 inventory options; 40 colours and 41 textures
 * that worn copies may replace (count byte, then unsigned shorts); 65 tradeable; 91 restricted;
 * 96 hidden flag byte; 97-104
 * the four link and template ids (link then template for each, unsigned shorts, 65535 = none);
 * 105 type byte; 100 + i for i in 10..19 a variant id and its stack threshold (unsigned
 * shorts); 249 params.
 */
public class ObjectDefinition2 {

	/** Written with 564604913. */
	int id;
	DefinitionStore2 store;
	public String name = "null";
	public boolean members;
	/** Types the store strips on worlds without members content. */
	boolean restricted;
	/** Read with 142216489. */
	int value = 1 * -76620007;
	/** Ground actions. */
	String[] actions;
	/** Inventory options. */
	String[] options;
	/** Whether the item can be traded. */
	boolean enabled;
	/** The params that the store may strip from restricted types. */
	NodeHashTable2 params;
	/**
	 * Dropped with the rest of the restricted content; the icons that the item's menu entries show
	 * (ArrayUtil.resolveModelColors), as NPC and loc types have them.
	 */
	int[] attachment;
	int modelId = -1;
	/** Read with 1500268767. */
	int model0 = -1 * -491162849;
	/** Read with 1129242275. */
	int altModel0 = -1 * -1104952053;
	/** Read with -907955105. */
	int model1 = -1 * 691644319;
	/** Read with 795824037. */
	int model2 = -1 * -930938835;
	/** Read with -541441075. */
	int altModel1 = -1 * 1885102341;
	/** Read with -471628237. */
	int altModel2 = -1 * -1610423045;
	/** Read with -823031799. */
	int headModel0 = -1 * 1608812089;
	/** Read with 1630099121. */
	int altHeadModel0 = -1 * 1208824401;
	/** Read with -1341819643. */
	int headModel1 = -1 * 1569591245;
	/** Read with -1540815033. */
	int altHeadModel1 = -1 * 1859154551;
	/** The colours and textures that a worn copy's customisation (ModelData4) may replace. */
	short[] primaryData;
	short[] secondaryData;
	/** Read with -1534545903. */
	int hiddenFlag;
	/** Read with -942978965. */
	int type;
	int[] variantIds;
	int[] variantThresholds;
	/** Read with -1365591143. */
	int firstLinkId = -1 * 1128556713;
	/** Read with -2142812803. */
	int firstTemplateId = -1 * 336272341;
	/** Read with 579904981. */
	int secondLinkId = -1 * 1314089853;
	/** Read with -1060868593. */
	int secondTemplateId = -1 * 2060370159;
	/** Read with 1106873195. */
	int thirdLinkId = -1 * -1685239485;
	/** Read with 1873329203. */
	int thirdTemplateId = -1 * -1325883653;
	/** Read with 911570241. */
	int fourthLinkId = -1 * 1596594881;
	/** Read with 115132331. */
	int fourthTemplateId = -1 * 569375491;
	/** The type's attribute that script op 713 (Tier.mapTopOfStack) reads, with -1237530333; no decoder opcode sets it yet. */
	int attribute;

	/**
	 * Reads opcodes until 0.
	 */
	void decode(ByteBuffer2 buffer, int unused) {
		// Opcode 0 ends the type, so each opcode's fields must be read in full before the next
		// opcode byte.
		for (;;) {
			int opcode = buffer.readUnsignedByte(0);
			if (opcode == 0) {
				return;
			}
			decodeOpcode(buffer, opcode);
		}
	}

	/*
	 * How the model is shown on an interface component that displays the item (Dispatcher2 copies
	 * them to the component): rotations about x, y and z, the x and y offsets and the zoom. Each is
	 * kept encoded so that the constant Dispatcher2 multiplies by gives the component's encoding.
	 */
	int sizeX;
	int sizeY;
	int offsetX;
	int offsetY;
	int paddingX;
	int paddingY;

	/** Read by EntityRemovalListener's script op as height * -441412009; no decoded opcode sets it. */
	int height;

	/**
	 * Opcodes 4-9 of the view: 4 x rotation, 5 y rotation (unsigned shorts), 6 x offset, 7 y offset
	 * (signed shorts), 8 z rotation, 9 zoom (unsigned shorts).
	 */
	void decodeView(ByteBuffer2 buffer, int opcode) {
		// Only opcodes 4 to 9 may be passed, since any opcode that isn't 4 to 8 is taken as the
		// zoom.
		if (opcode == 4) {
			sizeX = buffer.readUnsignedShort(0) * 24084919;
		} else if (opcode == 5) {
			sizeY = buffer.readUnsignedShort(0) * 1286252477;
		} else if (opcode == 6) {
			// The offsets are signed shorts, so negative values survive; the rotations and zoom
			// read 0 to 65535.
			offsetX = buffer.readShort(0) * -711833131;
		} else if (opcode == 7) {
			offsetY = buffer.readShort(0) * 1157827105;
		} else if (opcode == 8) {
			paddingX = buffer.readUnsignedShort(0) * -1920300785;
		} else {
			paddingY = buffer.readUnsignedShort(0) * 203252843;
		}
	}

	void decodeOpcode(ByteBuffer2 buffer, int opcode) {
		if (opcode == 1) {
			// Unlike the worn models, the inventory model id is kept plain, and renderPixels uses
			// it as it is.
			modelId = buffer.readUnsignedShort(0);
		} else if (opcode == 2) {
			name = buffer.readString(0);
		} else if (opcode >= 4 && opcode <= 9) {
			decodeView(buffer, opcode);
		} else if (opcode == 12) {
			value = buffer.readInt(0) * -76620007;
		} else if (opcode == 16) {
			members = true;
		} else if (opcode == 21) {
			model0 = buffer.readUnsignedShort(0) * -491162849;
		} else if (opcode == 22) {
			altModel0 = buffer.readUnsignedShort(0) * -1104952053;
		} else if (opcode == 23) {
			model1 = buffer.readUnsignedShort(0) * 691644319;
		} else if (opcode == 24) {
			model2 = buffer.readUnsignedShort(0) * -930938835;
		} else if (opcode == 25) {
			altModel1 = buffer.readUnsignedShort(0) * 1885102341;
		} else if (opcode == 26) {
			altModel2 = buffer.readUnsignedShort(0) * -1610423045;
		} else if (opcode >= 30 && opcode < 35) {
			// actions must already hold five entries; the slot is opcode - 30, so opcode 32 fills
			// slot 2.
			actions[opcode - 30] = buffer.readString(0);
		} else if (opcode >= 35 && opcode < 40) {
			// options must already hold five entries; opcode 37 fills slot 2.
			options[opcode - 35] = buffer.readString(0);
		} else if (opcode == 40 || opcode == 41) {
			// The count is one byte (0 to 255). A count of 0 gives an empty table, and a repeated
			// opcode replaces the earlier table.
			short[] table = new short[buffer.readUnsignedByte(0)];
			for (int i = 0; i < table.length; i++) {
				table[i] = (short) buffer.readUnsignedShort(0);
			}
			if (opcode == 40) {
				primaryData = table;
			} else {
				secondaryData = table;
			}
		} else if (opcode == 65) {
			enabled = true;
		} else if (opcode == 90) {
			headModel1 = buffer.readUnsignedShort(0) * 1569591245;
		} else if (opcode == 91) {
			restricted = true;
		} else if (opcode == 92) {
			altHeadModel1 = buffer.readUnsignedShort(0) * 1859154551;
		} else if (opcode == 93) {
			headModel0 = buffer.readUnsignedShort(0) * 1608812089;
		} else if (opcode == 94) {
			altHeadModel0 = buffer.readUnsignedShort(0) * 1208824401;
		} else if (opcode == 96) {
			hiddenFlag = buffer.readUnsignedByte(0) * -932298511;
		} else if (opcode >= 97 && opcode <= 104) {
			int linked = buffer.readUnsignedShort(0);
			// 65535 becomes -1 so that an absent link encodes like the field defaults of -1.
			if (linked == 65535) {
				linked = -1;
			}
			// Slot is opcode - 97: 97 first link, 98 first template, and so on to 104, the fourth
			// template.
			setLink(opcode - 97, linked);
		} else if (opcode == 105) {
			type = buffer.readUnsignedByte(0) * 1511466051;
		} else if (opcode >= 110 && opcode < 120) {
			// Both arrays are made together on the first variant opcode so they stay parallel;
			// slots never given keep id 0 and threshold 0.
			if (variantIds == null) {
				variantIds = new int[10];
				variantThresholds = new int[10];
			}
			// The id comes before the threshold, and the slot is opcode - 110, so opcode 113 fills
			// slot 3.
			variantIds[opcode - 110] = buffer.readUnsignedShort(0);
			variantThresholds[opcode - 110] = buffer.readUnsignedShort(0);
		} else if (opcode == 121) {
			int count = buffer.readUnsignedByte(0);
			// A repeated opcode 121 replaces the list, and a count of 0 leaves an empty array
			// rather than null.
			attachment = new int[count];
			for (int i = 0; i < count; i++) {
				attachment[i] = buffer.readUnsignedShort(0);
			}
		} else if (opcode == 249) {
			// The current table is handed in, and what comes back replaces it.
			params = ParamTable.decode(buffer, params);
		}
	}

	private void setLink(int slot, int linked) {
		switch (slot) {
		case 0:
			// linked is -1 or 0 to 65534; -1 times a field's constant gives the same encoded value
			// as that field's default.
			firstLinkId = linked * 1128556713;
			break;
		case 1:
			firstTemplateId = linked * 336272341;
			break;
		case 2:
			secondLinkId = linked * 1314089853;
			break;
		case 3:
			secondTemplateId = linked * 2060370159;
			break;
		case 4:
			thirdLinkId = linked * -1685239485;
			break;
		case 5:
			thirdTemplateId = linked * -1325883653;
			break;
		case 6:
			fourthLinkId = linked * 1596594881;
			break;
		default:
			fourthTemplateId = linked * 569375491;
		}
	}

	/**
	 * Finishes decoding: a type without a name gets no options.
	 */
	void postDecode(int unused) {
		// name starts as the string "null", so this holds only if something set the field to null.
		// Both arrays then get five empty slots.
		if (name == null) {
			actions = new String[5];
			options = new String[5];
		}
	}

	/**
	 * A note (certificate): looks like the template and stands for the linked type, so it takes
	 * the linked name, members flag and value, and offers no options.
	 */
	void applyFirstLink(ObjectDefinition2 linked, ObjectDefinition2 template, int unused) {
		// Only the model comes from the template; the rest comes from the linked type, and actions
		// stay as decoded.
		modelId = template.modelId;
		name = linked.name;
		members = linked.members;
		value = linked.value;
		options = new String[5];
	}

	/**
	 * A lent copy: the linked type's models, name, options and params, with no value and not
	 * tradeable.
	 */
	void applySecondLink(ObjectDefinition2 linked, ObjectDefinition2 template, int unused) {
		// copyFrom must run first; value and enabled are then overridden, and the reverse order
		// would bring back the linked value.
		copyFrom(linked);
		value = 0;
		enabled = false;
	}

	/**
	 * A bought copy: the linked type with its trade value.
	 */
	void applyThirdLink(ObjectDefinition2 linked, ObjectDefinition2 template, int unused) {
		// enabled stays as this type decoded it; copyFrom doesn't touch it.
		copyFrom(linked);
	}

	/**
	 * A placeholder: the template's model under the linked name, without options or value.
	 */
	void applyFourthLink(ObjectDefinition2 linked, ObjectDefinition2 template, int unused) {
		modelId = template.modelId;
		name = linked.name;
		members = linked.members;
		// 0 needs no encoding, as 0 times any constant is still 0.
		value = 0;
		actions = new String[5];
		options = new String[5];
	}

	private void copyFrom(ObjectDefinition2 linked) {
		modelId = linked.modelId;
		model0 = linked.model0;
		altModel0 = linked.altModel0;
		headModel0 = linked.headModel0;
		altHeadModel0 = linked.altHeadModel0;
		// The recolour tables and params are shared with the linked type by reference, while
		// options is cloned so the two can change apart. linked.options must not be null.
		primaryData = linked.primaryData;
		secondaryData = linked.secondaryData;
		model1 = linked.model1;
		model2 = linked.model2;
		altModel1 = linked.altModel1;
		altModel2 = linked.altModel2;
		headModel1 = linked.headModel1;
		altHeadModel1 = linked.altHeadModel1;
		name = linked.name;
		members = linked.members;
		value = linked.value;
		options = linked.options.clone();
		params = linked.params;
	}

	/** A 256-entry scratch table, shared with the other definition types; set on every session reset. */
	static short[] shortBuffer;

	/**
	 * Draws the item's inventory model into a 36 x 32 icon with the software toolkit painter (the
	 * callers' icon painter is always the software one) and returns the icon's ARGB pixels, 0 where
	 * nothing was drawn; null while the model isn't loaded. The model is centred and scaled to fill
	 * the icon. outline 1 draws a black ring round the drawn pixels, 2 a white one round that too;
	 * a shadow colour (ARGB) other than black is drawn one pixel down and right of the item. With
	 * amountMode 1 the amount is written in the top-left corner unless it is 1, with 2 always, in
	 * the font and the colours of amounts. flipped mirrors the icon left to right. The target
	 * toolkit, which the caller makes the sprite with, and the appearance (the customisation of
	 * worn copies) don't change the inventory model.
	 */
	int[] renderPixels(Camera painter, Camera target, int amount, int outline, int shadow, boolean flipped, int amountMode, ResourceEntry font, PlayerAppearance appearance, Options amountColours, int dummy) {
		// A null model means it isn't loaded; the caller gets null and nothing on the painter
		// changes.
		SceneModel model = Engine.getItemModel(painter, 0, 0, 0, 0, modelId);
		if (model == null)
			return null;
		// painter must be a CanvasRenderer, or this cast throws.
		CanvasRenderer software = (CanvasRenderer) painter;
		// The painter's buffers, clip, camera and projection are saved here and restored before
		// returning, so the caller's drawing state is unchanged.
		int[] savedPixels = software.pixels;
		float[] savedDepth = software.depthBuffer;
		int savedWidth = software.width();
		int savedHeight = software.bufferHeight;
		int savedLeft = software.left();
		int savedTop = software.top();
		int savedRight = software.right();
		int savedBottom = software.bottom();
		Bounds2 savedView = new Bounds2();
		savedView.copyFrom(software.view);
		Color2 savedProjection = new Color2();
		savedProjection.set(software.projection);

		// The icon is 36 x 32 = 1152 pixels, each with its own new depth slot.
		int[] pixels = new int[36 * 32];
		software.bindBuffers(36, 32, pixels, new float[36 * 32]);
		// The model's centre goes four radii in front of the eye, its radius spanning 15 pixels.
		float radius = Math.max(1, model.getRadius());
		Bounds2 transform = new Bounds2();
		// Example: x from -10 to 30 is shifted by -10, centring it on 0; with radius 20 the z
		// shift is 80 minus the z midpoint.
		transform.setTranslation(-(model.getMinX() + model.getMaxX()) / 2.0F, -(model.getMinY() + model.getMaxY()) / 2.0F, radius * 4.0F - (model.getMinZ() + model.getMaxZ()) / 2.0F);
		Color2 projection = new Color2();
		projection.setPerspective(18.0F, 16.0F, 60.0F, 60.0F, radius, radius * 8.0F, 36.0F, 32.0F);
		software.setCamera(new Bounds2());
		software.setProjection(projection);
		model.draw(transform, null, 0);

		// The black ring must come first, so that the white ring of outline 2 goes round it.
		if (outline >= 1)
			addOutline(pixels, 0xff000000);
		if (outline >= 2)
			addOutline(pixels, 0xffffffff);
		// Only the RGB bits are tested, so a black shadow of any alpha draws no shadow.
		if ((shadow & 0xffffff) != 0) {
			// From the bottom-right corner up, so that shadow pixels don't cast shadows themselves.
			for (int y = 31; y > 0; y--) {
				for (int x = 35; x > 0; x--) {
					if (pixels[x + y * 36] == 0 && pixels[x - 1 + (y - 1) * 36] != 0)
						pixels[x + y * 36] = shadow;
				}
			}
		}
		// Flipping comes after the outline and shadow, so a flipped icon shows its shadow down and
		// to the left.
		if (flipped) {
			for (int y = 0; y < 32; y++) {
				// 18 is half of 36, so each pair of pixels is swapped once; going to 36 would swap
				// every pair back.
				for (int x = 0; x < 18; x++) {
					int left = pixels[x + y * 36];
					pixels[x + y * 36] = pixels[35 - x + y * 36];
					pixels[35 - x + y * 36] = left;
				}
			}
		}
		// && binds tighter than ||: mode 2 always draws the amount, and mode 1 draws it unless the
		// amount is 1. This comes after the flip, so the digits aren't mirrored.
		if (amountMode == 2 || amountMode == 1 && amount != 1)
			font.drawString(DrawableElement.formatQuantity(amount, StringTable.language, amountColours, 0), 0, 9, 0xffff00, 1, 0);

		// Restoring must also happen before the return above when a later step is added.
		software.bindBuffers(savedWidth, savedHeight, savedPixels, savedDepth);
		software.setClip(savedLeft, savedTop, savedRight, savedBottom);
		software.setCamera(savedView);
		software.setProjection(savedProjection);
		return pixels;
	}

	/** Colours every empty pixel of the 36 x 32 icon that touches a drawn one at a side. */
	static void addOutline(int[] pixels, int argb) {
		// The copy keeps pixels coloured in this pass from counting as drawn, which keeps the ring
		// one pixel wide.
		int[] before = pixels.clone();
		for (int y = 0; y < 32; y++) {
			for (int x = 0; x < 36; x++) {
				int index = x + y * 36;
				// The x checks stop index - 1 and index + 1 from wrapping into the neighbouring
				// row, and the y checks keep index ± 36 inside the array.
				if (before[index] == 0 && (x > 0 && before[index - 1] != 0 || x < 35 && before[index + 1] != 0 || y > 0 && before[index - 36] != 0 || y < 31 && before[index + 36] != 0))
					pixels[index] = argb;
			}
		}
	}

	/** The int value of param key, or fallback when the type doesn't set it. */
	public int getIntParam(int key, int fallback, int dummy) {
		return ParamTable.getInt(params, key, fallback);
	}

	/** The equipment slot the item is worn in, read as slotIndex * 483161521; no decoded opcode sets it. */
	int slotIndex;

	/**
	 * The item's second int property that a script op reads by item id (StereoPanner.pushCombinedValue),
	 * read as handle * -16072637; like slotIndex, no decoded opcode sets it yet, so it reads 0.
	 */
	int handle;
}
