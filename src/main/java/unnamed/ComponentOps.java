/*
 * Runs one component op of a script: the first apply reads the current instruction from the
 * ScriptState and passes the component and its interface to the handler for that op. Each CC_ case
 * shares its handler with the IF_ case of the same op, so the op works the same either way. Most
 * handlers take the actor, its flags and the state, while a few take only the actor and the state.
 * The second apply is a separate helper that stores one component variable or resets it to its
 * default.
 */
package unnamed;

/**
 * The component ops: runs the op of the current instruction on one component of an interface.
 * The CC_ and IF_ forms of an op differ only in how the dispatch found the component.
 */
public class ComponentOps {

	/**
	 * Works on the ScriptState in place: the handlers read their operands from it and leave their
	 * results there. Any opcode without a case below ends in the default throw.
	 */
	static final void apply(Actor actor, ActorFlags flags, ScriptState state, int dummy) {
		// The index is frameId decoded with 1938982693, so the switch is on the opcode at the
		// current frame position.
		switch (state.instructions[1938982693 * state.frameId]) {
		case CC_SET_COMPONENT_VALUE:
		case IF_SET_COMPONENT_VALUE:
			AnimableFilter.setComponentValue(actor, flags, state, 0);
			break;
		case CC_READ_SPRITE_STATE:
		case IF_READ_SPRITE_STATE:
			AnimatedFloat.readSpriteState(actor, flags, state, 0);
			break;
		case CC_SET_SPRITE_BOUNDS:
		case IF_SET_SPRITE_BOUNDS:
			BackgroundTask.setSpriteBounds(actor, flags, state, 0);
			break;
		case CC_SET_NAME_FROM_STACK:
		case IF_SET_NAME_FROM_STACK:
			CacheEntry.setNameFromStack(actor, flags, state, 0);
			break;
		case CC_SET_FIELD_BY_OPERAND:
		case IF_SET_FIELD_BY_OPERAND:
			CacheLoader2.setFieldByOperand(actor, flags, state, 0);
			break;
		case CC_READ_STRING_OPERAND:
		case IF_READ_STRING_OPERAND:
			Connection.readStringOperand(actor, flags, state, 0);
			break;
		case CC_SET_NAME:
		case IF_SET_NAME:
			DecoderState.setName(actor, flags, state, 0);
			break;
		case CC_POP_FLAG_FIELD:
		case IF_POP_FLAG_FIELD:
			Definition2.popFlagField(actor, flags, state, (byte) 0);
			break;
		case CC_SET_STRING_OPERAND:
		case IF_SET_STRING_OPERAND:
			Dispatcher.setStringOperand(actor, flags, state, 0);
			break;
		case CC_SET_ACTOR_HANDLER:
		case IF_SET_ACTOR_HANDLER:
			Engine.setActorHandler(actor, flags, state, (byte) 0);
			break;
		case CC_RUN_SET_ANIMATION:
		case IF_RUN_SET_ANIMATION:
			FileSourceAdapter.runSetAnimation(actor, flags, state, (byte) 0);
			break;
		case CC_SET_SECONDARY_STRING_OPERAND:
		case IF_SET_SECONDARY_STRING_OPERAND:
			FloatColorSource.setSecondaryStringOperand(actor, flags, state, 0);
			break;
		case CC_SET_STRING_OPERAND_FLOAT_COLOR_SOURCE:
		case IF_SET_STRING_OPERAND_FLOAT_COLOR_SOURCE:
			FloatColorSource.setStringOperand(actor, flags, state, (byte) 0);
			break;
		case CC_SET_WIDGET_SIZE:
		case IF_SET_WIDGET_SIZE:
			GameLogic.setWidgetSize(actor, flags, state, 0);
			break;
		case CC_SET_ACTOR_VALUE:
		case IF_SET_ACTOR_VALUE:
			LimitedFile.setActorValue(actor, flags, state, 0);
			break;
		case CC_RUN_TYPE_FOUR_ACTION:
		case IF_RUN_TYPE_FOUR_ACTION:
			LevelType.runTypeFourAction(actor, flags, state, 0);
			break;
		case CC_DISPATCH_FRAME:
		case IF_DISPATCH_FRAME:
			Listener.dispatchFrame(actor, flags, state, 0);
			break;
		case CC_LOAD_STRING_OPERAND:
		case IF_LOAD_STRING_OPERAND:
			LoaderRegistry.loadStringOperand(actor, flags, state, 0);
			break;
		case CC_COMPUTE_TEXT_POSITION:
		case IF_COMPUTE_TEXT_POSITION:
			LocationDefinition.computeTextPosition(actor, state, (short) 0);
			break;
		case CC_SET_SCRIPT_STRING:
		case IF_SET_SCRIPT_STRING:
			LookupResult.setScriptString(actor, flags, state, (byte) 0);
			break;
		case CC_APPLY_ITEM_ACTION:
		case IF_APPLY_ITEM_ACTION:
			ModeFlag3.applyItemAction(actor, flags, state, 0);
			break;
		case CC_SET_INPUT_VALUE:
		case IF_SET_INPUT_VALUE:
			ModelUpdater.setInputValue(actor, flags, state, 0);
			break;
		case CC_SET_FIELD_FROM_STACK:
		case IF_SET_FIELD_FROM_STACK:
			Monitors.setFieldFromStack(actor, flags, state, (byte) 0);
			break;
		case CC_APPLY_VALUE:
		case IF_APPLY_VALUE:
			NamedSource.applyValue(actor, flags, state, 0);
			break;
		case CC_POP_BOOL_INTO_COMPONENT:
		case IF_POP_BOOL_INTO_COMPONENT:
			NodeHashTable.popBoolIntoComponent(actor, flags, state, 0);
			break;
		case CC_POP_COORDINATES:
		case IF_POP_COORDINATES:
			RecordCache.popCoordinates(actor, flags, state, (byte) 0);
			break;
		case CC_SET_SCRIPT_STRING_SCHEDULER:
		case IF_SET_SCRIPT_STRING_SCHEDULER:
			Scheduler.setScriptString(actor, flags, state, 0);
			break;
		case CC_DISPATCH_WIDGET_OP:
		case IF_DISPATCH_WIDGET_OP:
			ScriptDispatcher2.dispatchWidgetOp(actor, state, 0);
			break;
		case CC_SET_TRIMMED_TEXT:
		case IF_SET_TRIMMED_TEXT:
			ScriptOpGroup.setTrimmedText(actor, flags, state, 0);
			break;
		case CC_SET_TEXT_OPERAND:
		case IF_SET_TEXT_OPERAND:
			ScriptOption.setTextOperand(actor, flags, state, 0);
			break;
		case CC_INVOKE_BYTE_OPERANDS:
		case IF_INVOKE_BYTE_OPERANDS:
			ScriptRunner.invokeByteOperands(actor, flags, state, 0);
			break;
		case CC_SET_SECONDARY_TEXT:
		case IF_SET_SECONDARY_TEXT:
			ScriptRunner.setSecondaryText(actor, flags, state, 0);
			break;
		case CC_OP_SET_COMPONENT_VALUE:
		case IF_OP_SET_COMPONENT_VALUE:
			ServerRequester.opSetComponentValue(actor, flags, state, 0);
			break;
		case CC_INVOKE_SCRIPT_OP:
		case IF_INVOKE_SCRIPT_OP:
			SkillTask.invokeScriptOp(actor, state, 0);
			break;
		case CC_OP_CALL_FN:
		case IF_OP_CALL_FN:
			TextUtil.opCallFn(actor, state, (byte) 0);
			break;
		case CC_ENQUEUE_ACTION:
		case IF_ENQUEUE_ACTION:
			TextUtil2.enqueueAction(actor, state, 0);
			break;
		case CC_SET_NPC_TARGET:
		case IF_SET_NPC_TARGET:
			CacheManager.setNpcTarget(actor, flags, state, 0);
			break;
		case CC_UPDATE_ENTITY:
		case IF_UPDATE_ENTITY:
			UrlResource.updateEntity(actor, flags, state, (byte) 0);
			break;
		case CC_SET_OPERANDS_FROM_STACK:
		case IF_SET_OPERANDS_FROM_STACK:
			VarStore.setOperandsFromStack(actor, flags, state, (byte) 0);
			break;
		case CC_SET_OUTLINE_COLOUR:
		case IF_SET_OUTLINE_COLOUR:
			// The state goes in as both of the last two arguments.
			TargetRegistry.setGraphic(actor, state, state, 0);
			break;
		case CC_SET_KEY_DELAY:
		case IF_SET_KEY_DELAY:
			// Pops two ints at once: the step is twice the encoded single step 1736754263 (seen in
			// the one-value pop below), wrapped to an int.
			state.intSpCounter -= -821458770;
			// The deeper of the two popped ints goes in less one and the upper one as is. For
			// example, a stack ending 3, 40 gives setSlotSize(actor, 2, 40).
			FriendActions.setSlotSize(actor, state.intValues[1482319719 * state.intSpCounter] - 1,
					state.intValues[1482319719 * state.intSpCounter + 1], state, (byte) 0);
			break;
		case CC_RESET_KEY_TIME:
		case IF_RESET_KEY_TIME:
			// Pops one int and passes it less one, so a script value of 1 becomes 0.
			SceneActor.resetEntryTime(actor, state.intValues[(state.intSpCounter -= 1736754263) * 1482319719] - 1, state, 0);
			break;
		default:
			// An opcode routed here without a case is a broken dispatch, so it fails loudly and
			// the exception message carries the opcode.
			throw new IllegalStateException(String.valueOf(state.instructions[1938982693 * state.frameId]));
		}
	}

	/**
	 * The component-from-stack form of EXECUTE_STACK_OP (BoundedIntSetting.executeStackOp): stores
	 * value in the component's variable id, or resets the variable when value is the id's default.
	 */
	static final void apply(Actor actor, int id, int value, int dummy) {
		// Decodes the variable's default with 2015998927 and compares it to value. A default of 0
		// with value 5 stores 5, while value 0 resets.
		if (GroupType.activeState.lookup(id, 636991580).value * 2015998927 != value) {
			actor.setVariable(id, value, 121071141);
		} else {
			// Resetting instead of storing keeps a variable that equals its default out of the
			// actor's own values.
			actor.resetVariable(id, 2016139390);
		}
	}
}
