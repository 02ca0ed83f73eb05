package unnamed;

/**
 * An item (obj) type, decoded by DefinitionStore2 from the config archive.
 * <p>
 * Opcodes: 1 inventory model (unsigned short); 2 name; 12 value (int); 16 members; 21/23/24 worn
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
	/** Dropped with the rest of the restricted content; the types that an item's use unlocks. */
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

	/**
	 * Reads opcodes until 0.
	 */
	void decode(ByteBuffer2 buffer, int unused) {
		for (;;) {
			int opcode = buffer.readUnsignedByte(0);
			if (opcode == 0) {
				return;
			}
			decodeOpcode(buffer, opcode);
		}
	}

	void decodeOpcode(ByteBuffer2 buffer, int opcode) {
		if (opcode == 1) {
			modelId = buffer.readUnsignedShort(0);
		} else if (opcode == 2) {
			name = buffer.readString(0);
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
			actions[opcode - 30] = buffer.readString(0);
		} else if (opcode >= 35 && opcode < 40) {
			options[opcode - 35] = buffer.readString(0);
		} else if (opcode == 40 || opcode == 41) {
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
			if (linked == 65535) {
				linked = -1;
			}
			setLink(opcode - 97, linked);
		} else if (opcode == 105) {
			type = buffer.readUnsignedByte(0) * 1511466051;
		} else if (opcode >= 110 && opcode < 120) {
			if (variantIds == null) {
				variantIds = new int[10];
				variantThresholds = new int[10];
			}
			variantIds[opcode - 110] = buffer.readUnsignedShort(0);
			variantThresholds[opcode - 110] = buffer.readUnsignedShort(0);
		} else if (opcode == 121) {
			int count = buffer.readUnsignedByte(0);
			attachment = new int[count];
			for (int i = 0; i < count; i++) {
				attachment[i] = buffer.readUnsignedShort(0);
			}
		} else if (opcode == 249) {
			params = ParamTable.decode(buffer, params);
		}
	}

	private void setLink(int slot, int linked) {
		switch (slot) {
		case 0:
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
		copyFrom(linked);
		value = 0;
		enabled = false;
	}

	/**
	 * A bought copy: the linked type with its trade value.
	 */
	void applyThirdLink(ObjectDefinition2 linked, ObjectDefinition2 template, int unused) {
		copyFrom(linked);
	}

	/**
	 * A placeholder: the template's model under the linked name, without options or value.
	 */
	void applyFourthLink(ObjectDefinition2 linked, ObjectDefinition2 template, int unused) {
		modelId = template.modelId;
		name = linked.name;
		members = linked.members;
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

	/** The int value of param key, or fallback when the type doesn't set it. */
	public int getIntParam(int key, int fallback, int dummy) {
		return ParamTable.getInt(params, key, fallback);
	}
}
