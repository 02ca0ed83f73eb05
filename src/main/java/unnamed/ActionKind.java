/*
 * Runs script instructions one at a time. dispatchOpcode reads the current position from
 * state.frameId and uses it to index the running script's per-instruction operand arrays. It then
 * either does the work inline or passes the ScriptState to one static handler chosen by the
 * Instruction constant. All interpreter state lives in that ScriptState and is shared with every
 * handler: the int, object and long value stacks, the three local arrays, the call-frame stack and
 * the current script. gosub makes a call by pushing a frame with the caller's script, position and
 * locals, then moving the arguments off the stacks into freshly sized callee locals. drawConnector
 * is separate from the interpreter: it builds and sends one packet that describes dragging one
 * component onto another.
 */
package unnamed;

/**
 * The op switch: runs one instruction of the running script on its state. Mode4.runScript calls it
 * for every instruction but a RETURN from the outermost call. The constants, locals, calls and the
 * varbit store are written here; every other op has its own handler.
 */
public class ActionKind {

	/**
	 * Declared throws Exception so that checked exceptions from any handler pass straight up to
	 * the caller; nothing here catches them. A null inst makes the enum switch throw
	 * NullPointerException before any case runs, so default never sees null.
	 */
	static final void dispatchOpcode(Instruction inst, ScriptState state, int dummy) throws Exception {
		// The current instruction's position, read from the encoded frameId with the multiplier
		// used wherever frameId is read in this file. It indexes two parallel per-instruction
		// operand arrays of the running script: state.script.objectValues for object operands and
		// state.flagStack for int operands (gosub fills flagStack from the callee's intValues). It
		// is read once before the switch, so every inline case below sees the same position.
		int pc = 1938982693 * state.frameId;
		switch (inst) {
		case PUSH_CONSTANT:
			// Pushes this instruction's object operand onto the object stack. Every object-stack
			// push in this file subtracts 1650705371 from objectSp and then writes at the decoded
			// pointer minus one, which is the slot just claimed. Every pop subtracts -1650705371
			// and reads at the new decoded pointer. The two steps are the same encoded amount with
			// opposite sign, so a new push or pop must copy these exact forms or the pointer
			// drifts.
			state.objectValues[(state.objectSp -= 1650705371) * -290357331 - 1] = state.script.objectValues[pc];
			break;
		case PUSH_INT_LOCAL:
			// Pushes the int local whose index is the instruction's int operand. The int stack
			// uses its own pair of constants: a push adds 1736754263 to intSpCounter, a pop
			// subtracts it, and both read through 1482319719. intStackM holds the current frame's
			// int locals, as gosub shows when it fills them with the callee's arguments. Example:
			// operand 2 with int locals [4, 0, 11] pushes 11.
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = state.intStackM[state.flagStack[pc]];
			break;
		case PUSH_STRING_LOCAL:
			// Same push form as PUSH_CONSTANT, but the value pushed is the object local named by
			// the int operand, not the operand itself; objectStack holds the current frame's
			// object locals.
			state.objectValues[(state.objectSp -= 1650705371) * -290357331 - 1] = state.objectStack[state.flagStack[pc]];
			break;
		case POP_STRING_LOCAL:
			// Pops the top of the object stack into the object local named by the int operand. The
			// pointer moves first and is read afterward, so the value taken is exactly the one the
			// last push wrote.
			state.objectStack[state.flagStack[pc]] = state.objectValues[(state.objectSp -= -1650705371) * -290357331];
			break;
		case VARBIT_STORE: {
			// The object operand of a varbit store must be a ValueHolder2; any other type in that
			// operand slot fails this cast with ClassCastException.
			ValueHolder2 holder = (ValueHolder2) state.script.objectValues[pc];
			// The int operand picks the table: 0 looks up holder.target.host in state.mapA, and
			// any other value looks it up in state.mapB. Example: operand 0 reads mapA, operands 1
			// or 5 both read mapB. The entry found is cast to ValueAccessorSource.
			ValueAccessorSource source = (ValueAccessorSource) (0 == state.flagStack[pc] ? state.mapA.get(holder.target.host) : state.mapB.get(holder.target.host));
			// Pops one int off the int stack and gives it, with the holder, to the chosen source;
			// the value consumed is whatever the previous instruction left on top.
			source.writeIndexed(holder, state.intValues[(state.intSpCounter -= 1736754263) * 1482319719]);
			break;
		}
		case GOSUB:
			// The int operand is the callee's id. ComponentTree.loadDefinition turns it into a
			// ScriptLoader, and gosub throws a RuntimeException if that is null, before any stack
			// or frame is touched.
			gosub(ComponentTree.loadDefinition(state.flagStack[pc], (byte) 0), state);
			break;

		// From here on, most cases pass the state to one static handler and stop. The trailing
		// argument is always a zero literal. Handlers declare it as int, byte or short, and Java
		// doesn't narrow an int constant in a method call, so the (byte) or (short) cast must
		// match the handler's parameter type.
		case JUMP:
			NodeHashTable.advanceFrame(state, 0);
			break;
		case POP_INT_LOCAL:
			CacheLoader2.storeLocal(state, 0);
			break;
		case POP_LONG_LOCAL:
			Console.copyStackValue(state, 0);
			break;
		case PUSH_INT:
			MessageBus.pushRecordValue(state, 0);
			break;
		case PUSH_LONG:
			CacheHolder.pushLongFromArray(state, 0);
			break;
		case PUSH_LONG_LOCAL:
			FriendActions.storeTopValue(state, 0);
			break;
		// The class comment says a RETURN from the outermost call never reaches this switch, so
		// any RETURN handled here has a frame pushed by gosub beneath it.
		case RETURN:
			ScriptOps7.popFrame(state, 0);
			break;
		case SWITCH:
			PingTask.pushItemCount(state, (byte) 0);
			break;
		// The varbit load is delegated to Canvas3.pushValue, unlike VARBIT_STORE above, which is
		// written inline.
		case VARBIT_LOAD:
			Canvas3.pushValue(state, 0);
			break;
		case VAR_LOAD:
			FileSourceAdapter.runDispatchValue(state, 0);
			break;
		case VAR_STORE:
			Mode.executeVarOp(state, 0);
			break;
		case PUSH_BYTES:
			AbstractRenderer.pushBytes(state, (byte) 0);
			break;
		case PUSH_LINK_STATE:
			AbstractRenderer.pushLinkState(state, (short) 0);
			break;
		case APPLY_WIDGET:
			ActionType.applyWidget(state, 0);
			break;
		case BRANCH_IF_LESS:
			ActionType.branchIfLess(state, (byte) 0);
			break;
		case PUSH_ITEM_NAME:
			ActionType.pushItemName(state, (byte) 0);
			break;
		case PUSH_SELECTED_ITEM:
			ActorBase.pushSelectedItem(state, 0);
			break;
		case ENQUEUE_ACTION:
			ActorBase2.enqueueAction(state, (short) 0);
			break;
		case MATCHES_FILTER:
			ActorBase2.matchesFilter(state, 0);
			break;
		case PUSH_MAPPED_OPTION:
			ActorHandler.pushMappedOption(state, 0);
			break;
		case APPEND_CHARACTER:
			AlphaSource.appendCharacter(state, 0);
			break;
		case PUSH_PLAYER_LEVEL:
			AlphaSource.pushPlayerLevel(state, 0);
			break;
		case PUSH_VECTOR:
			AlphaSource.pushVector(state, 0);
			break;
		case CHECK_FLAG_OP:
			AlphaSourceHandlers.checkFlagOp(state, 0);
			break;
		case DISPATCH_TO_COMPONENT:
			AlphaSourceHandlers.dispatchToComponent(state, 0);
			break;
		case POP_INTO_COMPONENT:
			AlphaSourceHandlers.popIntoComponent(state, 0);
			break;
		case STORE_CONFIG_VALUE:
			AlphaSourceHandlers.storeConfigValue(state, 0);
			break;
		case DISPATCH_SCRIPT_EVENT:
			AnimableFilter.dispatchScriptEvent(state, 0);
			break;
		case DISPATCH_SCRIPT_EVENT_ALT:
			AnimableFilter.dispatchScriptEventAlt(state, (byte) 0);
			break;
		case RUN_SCRIPT_OPCODE:
			AnimableFilter.runScriptOpcode(state, 0);
			break;
		case DISPATCH_COMMAND:
			AnimatedFloat.dispatchCommand(state, 0);
			break;
		case LOOKUP_STAT:
			AnimatedFloat.lookupStat(state, 0);
			break;
		case POP_AND_PLAY:
			AnimatedFloat.popAndPlay(state, 0);
			break;
		case PUSH_SKILL_LEVEL:
			SceneOffset.pushSkillLevel(state, 0);
			break;
		case PUSH_DEFINITION_INDEX:
			Area.pushDefinitionIndex(state, (byte) 0);
			break;
		case PUSH_DEFINITION_VALUE:
			Area.pushDefinitionValue(state, 0);
			break;
		case PUSH_CLOCK_VALUES:
			ArrayUtil.pushClockValues(state, 0);
			break;
		// Labels with a class-name suffix are Instruction constants distinct from the plain label.
		// PUSH_CONSTANT is handled inline at the top, while this one goes to AsyncOutputStream.
		// Java rejects a repeated case label, so each constant reaches exactly one branch, and
		// renaming one means keeping the case label and the enum constant in step.
		case PUSH_CONSTANT_ASYNC_OUTPUT_STREAM:
			AsyncOutputStream.pushConstant(state, (byte) 0);
			break;
		case RUN_CLIENT_SCRIPT:
			AsyncOutputStream.runClientScript(state, 0);
			break;
		case PUSH_MOUSE_BUTTON:
			AwtRasterBase.pushMouseButton(state, 0);
			break;
		case INVOKE_SCRIPT:
			Background.invokeScript(state, 0);
			break;
		case UNARY_OPERATE:
			Background.unaryOperate(state, (byte) 0);
			break;
		case APPLY_CAMERA_SHAKE:
			BackgroundTask.applyCameraShake(state, (byte) 0);
			break;
		case PUSH_GROUP_INDEX:
			BackgroundTask.pushGroupIndex(state, 0);
			break;
		case PUSH_PLAYER_STATE:
			BackgroundTask.pushPlayerState(state, 0);
			break;
		case RUN_COMMAND:
			Benchmark.runCommand(state, 0);
			break;
		case EXECUTE_STACK_OP:
			BoundedIntSetting.executeStackOp(state, 0);
			break;
		case ASSERT_FLAG_SET:
			BoundsCollisionFunction.assertFlagSet(state, 0);
			break;
		case PUSH_SETTINGS_LOOKUP:
			BoundsCollisionFunction.pushSettingsLookup(state, (short) 0);
			break;
		case RENDER_TEXT_SPRITE:
			BoundsCollisionFunction.renderTextSprite(state, 0);
			break;
		case PUSH_FLAG_TWO:
			CacheEntry.pushFlagTwo(state, (byte) 0);
			break;
		case SET_ENABLED_FROM_SLOT:
			CacheEntry.setEnabledFromSlot(state, (byte) 0);
			break;
		case RESET_STATE_FROM_STACK:
			CacheFiles.resetStateFromStack(state, 0);
			break;
		case DISPATCH_FONT:
			CacheLoader2.dispatchFont(state, 0);
			break;
		case PUSH_FLAG_STATE:
			CacheUpdater.pushFlagState(state, 0);
			break;
		case INVOKE_MENU_OP:
			CameraHost.invokeMenuOp(state, (short) 0);
			break;
		case RUN_FRAME_OP:
			CameraState.runFrameOp(state, 0);
			break;
		case RUN_PRINT_OP:
			CameraState.runPrintOp(state, (byte) 0);
			break;
		case MULTIPLY_PERCENT:
			Canvas3.multiplyPercent(state, (byte) 0);
			break;
		case POP_FRAME:
			Canvas3.popFrame(state, (byte) 0);
			break;
		case PUSH_OPTION:
			Canvas3.pushOption(state, 0);
			break;
		case RUN_SCRIPT:
			Canvas3.runScript(state, (byte) 0);
			break;
		case SCRIPT_GET_BIT:
			CanvasPool.scriptGetBit(state, 0);
			break;
		case SCRIPT_PUSH_TRUE:
			CanvasPool.scriptPushTrue(state, 0);
			break;
		case EXECUTE_OP:
			Category.executeOp(state, 0);
			break;
		case OP_APPLY:
			Category.opApply(state, (byte) 0);
			break;
		case OP_ARRAY_GET:
			Category.opArrayGet(state, 0);
			break;
		case OP_FORMAT:
			Category.opFormat(state, 0);
			break;
		case EXECUTE_COMPARE_OP:
			ClientActions.executeCompareOp(state, 0);
			break;
		case EXECUTE_MIN_OP:
			ClientActions.executeMinOp(state, 0);
			break;
		case PUSH_CONSTANT_CLIENT_ACTIONS:
			ClientActions.pushConstant(state, 0);
			break;
		case RESET_CLIENT_STATE:
			ClientBuffer.resetClientState(state, 0);
			break;
		case POP_FRAME_CLIENT_CALLBACKS:
			ClientCallbacks.popFrame(state, 0);
			break;
		case PUSH_BIT_COMPARE:
			ClientCallbacks.pushBitCompare(state, (byte) 0);
			break;
		case PUSH_BIT_SET:
			ClientCallbacks.pushBitSet(state, 0);
			break;
		case PUSH_OBJECT_ID:
			ClientCallbacks.pushObjectId(state, 0);
			break;
		case PUSH_TEXTURE_FLAG:
			ClientCallbacks.pushTextureFlag(state, 0);
			break;
		case SET_CURRENT_FLAG:
			ClientCallbacks.setCurrentFlag(state, 0);
			break;
		case DISCARD_TOP:
			ClientConfig3.discardTop(state, 0);
			break;
		case INVOKE_SCRIPT_COMMAND:
			ClientConfig3.invokeScriptCommand(state, 0);
			break;
		case EXECUTE_OP_CALL:
			ClientHelpers.executeOpCall(state, 0);
			break;
		case PUSH_OBJECT_INFO:
			ClientHelpers.pushObjectInfo(state, 0);
			break;
		case RENDER_LAYER:
			ClientHelpers.renderLayer(state, (byte) 0);
			break;
		case PUSH_CLIENT_MODE_IF_VALID:
			ClientMessages.pushClientModeIfValid(state, 0);
			break;
		case PUSH_CLIPBOARD_TEXT:
			ClientMessages.pushClipboardText(state, (byte) 0);
			break;
		case PUSH_DEFINITION_TEXT:
			ClientMessages.pushDefinitionText(state, 0);
			break;
		case PUSH_OBJECT_FIELD:
			ClientMessages.pushObjectField(state, 0);
			break;
		case CHAR_TEST_OP:
			ClientScripts.charTestOp(state, 0);
			break;
		case DISPATCH_PACKET:
			ClientState.dispatchPacket(state, 0);
			break;
		case FLUSH_INPUT:
			ClientState.flushInput(state, 0);
			break;
		case PUSH_OPTION_ENABLED:
			ClientState2.pushOptionEnabled(state, (byte) 0);
			break;
		case BUILD_AND_SEND_PACKET:
			ClientState3.buildAndSendPacket(state, 0);
			break;
		// Calls ClientState4.dispatchOpcode, a method of another class with a different signature
		// (state first, no Instruction). This branch doesn't re-enter this switch directly.
		case DISPATCH_OPCODE:
			ClientState4.dispatchOpcode(state, 0);
			break;
		case DISPATCH_SCRIPT_EVENT_CLIENT_STATE4:
			ClientState4.dispatchScriptEvent(state, 0);
			break;
		case SEARCH_ITEM_NAMES_FRAME:
			ClientState4.searchItemNamesFrame(state, 0);
			break;
		case PUSH_CLIENT_FLAG:
			ClientUtil.pushClientFlag(state, 0);
			break;
		case PUSH_OPTION_VALUE:
			ClientUtil.pushOptionValue(state, (byte) 0);
			break;
		case APPEND_CURRENT_SEGMENT:
			Clock2.appendCurrentSegment(state, 0);
			break;
		case PUSH_DEFINITION_VALUE_CLOCK2:
			Clock2.pushDefinitionValue(state, 0);
			break;
		case PUSH_NPC_SETTING_VALUE:
			CollisionMap2.pushNpcSettingValue(state, 0);
			break;
		case PUSH_SERVER_NAME_OR_EMPTY:
			CollisionMap2.pushServerNameOrEmpty(state, (byte) 0);
			break;
		case PUSH_WORLD_FLAG:
			CollisionMap2.pushWorldFlag(state, (byte) 0);
			break;
		case SEND_INTERFACE_PACKET:
			CollisionMap2.sendInterfacePacket(state, 0);
			break;
		case PUSH_SPRITE_INDEX:
			CollisionMover.pushSpriteIndex(state, (byte) 0);
			break;
		case PUSH_TEXTURE_INDEX:
			CollisionMover.pushTextureIndex(state, 0);
			break;
		case PUSH_INTERFACE_X:
			ColorIds.pushInterfaceX(state, (byte) 0);
			break;
		case PUSH_PLAYER_COUNT:
			ColorIds.pushPlayerCount(state, 0);
			break;
		case RUN_EQUALS:
			ColorIds.runEquals(state, 0);
			break;
		case EXECUTE_OPCODE:
			ColourTables.executeOpcode(state, 0);
			break;
		case OP_POW:
			ColourTables.opPow(state, 0);
			break;
		case RUN_SCRIPT_COLOUR_TABLES:
			ColourTables.runScript(state, (byte) 0);
			break;
		case APPLY_VECTOR:
			CommandDispatch.applyVector(state, 0);
			break;
		case PUSH_LOOKUP:
			ComponentDef.pushLookup(state, 0);
			break;
		case SHIFT_STACK_RIGHT:
			ComponentFilter.shiftStackRight(state, (byte) 0);
			break;
		case APPLY_FLAG_SETTING:
			ComponentTree.applyFlagSetting(state, (byte) 0);
			break;
		case DISPATCH_SCRIPT:
			ComponentTree.dispatchScript(state, 0);
			break;
		case PUSH_WIDGET_ID:
			ComponentTree.pushWidgetId(state, (byte) 0);
			break;
		case PUSH_WIDGET_STATE:
			ComponentTree.pushWidgetState(state, (byte) 0);
			break;
		case RENDER_FRAME:
			ConfigCache.renderFrame(state, 0);
			break;
		case EXECUTE_FORMAT_CALL:
			InputHandler.executeFormatCall(state, (byte) 0);
			break;
		case POP_STACK:
			InputHandler.popStack(state, 0);
			break;
		case PUSH_PLAYER_LEVEL_CONFIG_ENTRY:
			ConfigEntry.pushPlayerLevel(state, 0);
			break;
		case PUSH_SLOT_VALUE:
			ConfigEntry.pushSlotValue(state, (byte) 0);
			break;
		case CHAT_MESSAGE_OP:
			Session.chatMessageOp(state, 0);
			break;
		case PUSH_BITWISE_NOT:
			ConfigHolder.pushBitwiseNot(state, 0);
			break;
		case PUSH_GLOBAL_VALUE:
			ConfigHolder.pushGlobalValue(state, 0);
			break;
		case PUSH_STRING_ARG:
			ConfigHolder.pushStringArg(state, 0);
			break;
		case RESET_TIMER:
			ConfigHolder.resetTimer(state, (byte) 0);
			break;
		case PUSH_CONVERTED_VALUE:
			ConfigLoader.pushConvertedValue(state, (byte) 0);
			break;
		case PUSH_LINKED_INDEX:
			ConfigLoader.pushLinkedIndex(state, (byte) 0);
			break;
		case OP_CHECK_TYPE2:
			ConnectTask.opCheckType2(state, 0);
			break;
		case OP_CLOSE_DIALOG:
			ConnectTask.opCloseDialog(state, 0);
			break;
		case OP_GET_COMPONENT_ID:
			ConnectTask.opGetComponentId(state, 0);
			break;
		case CONCAT_STRINGS:
			Connection.concatStrings(state, (short) 0);
			break;
		case PUSH_CONSTANT_CONNECTION:
			Connection.pushConstant(state, 0);
			break;
		case OPEN_INTERFACE_TAB:
			Console.openInterfaceTab(state, 0);
			break;
		case PUSH_ORIGIN_X:
			Console.pushOriginX(state, 0);
			break;
		case PUSH_SOUND_ENABLED:
			Console.pushSoundEnabled(state, 0);
			break;
		case DISPATCH_SCRIPT_CONSTANTS2:
			Constants2.dispatchScript(state, 0);
			break;
		case GET_FILE_PATH_OR_EMPTY:
			CoordinateTracker.getFilePathOrEmpty(state, 0);
			break;
		case RUN_SCRIPT_CALL:
			CursorHandler.runScriptCall(state, (byte) 0);
			break;
		case DISPATCH_PACKED:
			DateUtils.dispatchPacked(state, 0);
			break;
		case DISPATCH_SIMPLE:
			DateUtils.dispatchSimple(state, 0);
			break;
		case PUSH_ACTOR_HP:
			DateUtils.pushActorHp(state, 0);
			break;
		case PUSH_ACTOR_VALUE:
			DateUtils.pushActorValue(state, (byte) 0);
			break;
		case PUSH_STATIC_VALUE:
			DateUtils.pushStaticValue(state, (byte) 0);
			break;
		case PUSH_TOGGLE_STATE:
			DateUtils.pushToggleState(state, 0);
			break;
		case MULTIPLY_TOP:
			DecoderState.multiplyTop(state, 0);
			break;
		case PUSH_CLIENT_COUNTERS:
			DecoderState.pushClientCounters(state, 0);
			break;
		case PUSH_DAY_VALUE:
			DecoderState.pushDayValue(state, 0);
			break;
		case PUSH_FLAG_FROM_SCRIPT:
			DecoderState.pushFlagFromScript(state, 0);
			break;
		case PUSH_SESSION_ID:
			DecoderState.pushSessionId(state, 0);
			break;
		case EVAL_STACK_OP:
			DefinitionStore.evalStackOp(state, 0);
			break;
		case OPEN_WIDGET:
			DefinitionStore.openWidget(state, 0);
			break;
		case RUN_INTERFACE_OP:
			DefinitionStore.runInterfaceOp(state, 0);
			break;
		case DISPATCH_FRAME:
			DiagnosticLog.dispatchFrame(state, 0);
			break;
		case DISPATCH_OP:
			DiagnosticLog.dispatchOp(state, 0);
			break;
		case FLUSH_QUEUE:
			DiagnosticLog.flushQueue(state, (byte) 0);
			break;
		case DISPATCH_SCRIPT_DISPATCHER:
			Dispatcher.dispatchScript(state, 0);
			break;
		case NEGATE_STACK_VALUE:
			Dispatcher.negateStackValue(state, 0);
			break;
		case PUSH_BOOLEAN_STATE:
			Dispatcher.pushBooleanState(state, (byte) 0);
			break;
		case PUSH_FIELD_FM:
			Dispatcher.pushFieldFm(state, 0);
			break;
		case INVOKE_SCRIPT_DISPLAY:
			Display.invokeScript(state, (byte) 0);
			break;
		case PUSH_CONSTANT_DISPLAY:
			Display.pushConstant(state, (byte) 0);
			break;
		case RESET_CLIENT_FLAGS:
			Display.resetClientFlags(state, 0);
			break;
		case NO_OP_OPCODE:
			DisplayMode.noOpOpcode(state, (byte) 0);
			break;
		case PUSH_CHAR_LOOKUP:
			DisplayMode.pushCharLookup(state, (byte) 0);
			break;
		case PUSH_COMPONENT_ID:
			DisplayMode.pushComponentId(state, (byte) 0);
			break;
		case PUSH_COMPONENT_TEXT:
			DisplayMode.pushComponentText(state, 0);
			break;
		case PUSH_RANDOM_VALUE:
			DisplayMode.pushRandomValue(state, (byte) 0);
			break;
		case PUSH_CLIENT_FLAG_DISPLAY_MODE2:
			DisplayMode2.pushClientFlag(state, 0);
			break;
		case PUSH_MAX:
			DisplayMode2.pushMax(state, (byte) 0);
			break;
		case RESET_DIALOG_STATE:
			DisplayMode2.resetDialogState(state, 0);
			break;
		case SEND_CHAT_MESSAGE:
			DrawUtils.sendChatMessage(state, 0);
			break;
		case PUSH_EFFECT_SPAWN:
			DrawableElement.pushEffectSpawn(state, 0);
			break;
		case HANDLE_TARGET:
			Engine.handleTarget(state, (short) 0);
			break;
		case HANDLE_TARGET_WITH_PARENT:
			Engine.handleTargetWithParent(state, (byte) 0);
			break;
		case PUSH_SLOT_VALUE_ENGINE:
			Engine.pushSlotValue(state, 0);
			break;
		case EXECUTE_OP_ENTITY_DEFINITIONS:
			EntityDefinitions.executeOp(state, 0);
			break;
		case PUSH_CURRENT_SPRITE:
			EntityRemovalListener.pushCurrentSprite(state, 0);
			break;
		case PUSH_ITEM_HEIGHT:
			EntityRemovalListener.pushItemHeight(state, 0);
			break;
		case PUSH_STRING_LOOKUP:
			EntityRemovalListener.pushStringLookup(state, 0);
			break;
		case PUSH_PLAYER_RANK:
			EntityTicker.pushPlayerRank(state, (byte) 0);
			break;
		case SET_WORLD_FLAGS:
			EntityTicker.setWorldFlags(state, 0);
			break;
		case PUSH_MENU_HEIGHT:
			EntityUpdater.pushMenuHeight(state, 0);
			break;
		case PUSH_MENU_WIDTH:
			EntityUpdater.pushMenuWidth(state, 0);
			break;
		case PUSH_NPC_LEVEL:
			EntityUpdater.pushNpcLevel(state, 0);
			break;
		case WRITE_BOOLEAN_FLAG:
			EntryLoader.writeBooleanFlag(state, 0);
			break;
		case RUN_HAS_FEATURE:
			EnumKind.runHasFeature(state, 0);
			break;
		case RUN_IS_CHAR_ALLOWED:
			EnumKind.runIsCharAllowed(state, (byte) 0);
			break;
		case RUN_PUSH_FLAG:
			EnumKind.runPushFlag(state, 0);
			break;
		case RUN_SEND_MESSAGE:
			EnumKind.runSendMessage(state, 0);
			break;
		case EVALUATE_CONDITION:
			EquipSlot.evaluateCondition(state, 0);
			break;
		case SEND_CHAT_MESSAGE_EQUIP_SLOT:
			EquipSlot.sendChatMessage(state, 0);
			break;
		case PUSH_STRING_VAR:
			ErrorReport.pushStringVar(state, 0);
			break;
		case PUSH_WORLD_INDEX:
			ErrorReport.pushWorldIndex(state, (byte) 0);
			break;
		case EXECUTE_CALL_STACK:
			ExperienceTracker.executeCallStack(state, (byte) 0);
			break;
		case POP_SUBTRACT:
			ExperienceTracker.popSubtract(state, 0);
			break;
		case PUSH_FLAG_STATE_EXPERIENCE_TRACKER:
			ExperienceTracker.pushFlagState(state, 0);
			break;
		case PUSH_STRING_VALUE:
			ExperienceTracker.pushStringValue(state, 0);
			break;
		case DISPATCH_COMPONENT_OP:
			FadeFunction.dispatchComponentOp(state, 0);
			break;
		case SET_TOGGLE_SETTING:
			FadeFunction.setToggleSetting(state, 0);
			break;
		case PUSH_RANDOM_BOOL:
			FileDialogTask.pushRandomBool(state, 0);
			break;
		case PUSH_STRING_ARG_FILE_DIALOG_TASK:
			FileDialogTask.pushStringArg(state, (short) 0);
			break;
		case RUN_SCRIPT_OP_A:
			FileDialogTask.runScriptOpA(state, 0);
			break;
		case RUN_SCRIPT_OP_B:
			FileDialogTask.runScriptOpB(state, 0);
			break;
		case RUN_SCRIPT_OP_C:
			FileDialogTask.runScriptOpC(state, 0);
			break;
		case RUN_BIT_AND_NOT:
			FileSourceAdapter.runBitAndNot(state, 0);
			break;
		case RUN_IS_IN_RANGE:
			FileSourceAdapter.runIsInRange(state, 0);
			break;
		case POP_STACK_VALUE:
			FileUtil2.popStackValue(state, (short) 0);
			break;
		case PUSH_FLAG_STATE_FILE_UTIL2:
			FileUtil2.pushFlagState(state, (byte) 0);
			break;
		case RUN_TASK_REQUEST:
			FlagState.runTaskRequest(state, 0);
			break;
		case BRANCH_IF_UNEQUAL:
			Flaggable.branchIfUnequal(state, 0);
			break;
		case DISPATCH_TICK:
			Flaggable.dispatchTick(state, 0);
			break;
		case POP_ACTOR:
			Flaggable.popActor(state, (byte) 0);
			break;
		case TRANSFORM_STACK:
			Flaggable.transformStack(state, (byte) 0);
			break;
		case APPLY_PACKED_POSITION:
			FloatColorSource.applyPackedPosition(state, 0);
			break;
		case DISPATCH_RECORD:
			FloatColorSource.dispatchRecord(state, (byte) 0);
			break;
		case SET_PERSPECTIVE_FOV:
			FloatColorSource.setPerspectiveFov(state, 0);
			break;
		case PUSH_MEMBERS_FLAG:
			FontIds2.pushMembersFlag(state, 0);
			break;
		case HANDLE_CLICK_INPUT:
			FontMetrics.handleClickInput(state, 0);
			break;
		case OP_INTERACT:
			FrameArchive.opInteract(state, 0);
			break;
		case PUSH_DEFINITION_FIELD:
			FrameArchive.pushDefinitionField(state, (byte) 0);
			break;
		case PUSH_STRING_COMPARE:
			FrameArchive.pushStringCompare(state, 0);
			break;
		case APPLY_SETTINGS:
			FrameBuffer.applySettings(state, 0);
			break;
		case COPY_STACK_VALUE:
			FrameBuffer.copyStackValue(state, (byte) 0);
			break;
		case TO_LOWER_CASE_OP:
			FrameBuffer.toLowerCaseOp(state, 0);
			break;
		case OPEN_NAMED_PAGE:
			FriendActions.openNamedPage(state, (byte) 0);
			break;
		case PUSH_FLAG_RESULT:
			FriendActions.pushFlagResult(state, 0);
			break;
		case LOGOUT:
			GameConstants.logout(state, 0);
			break;
		case APPLY_TRANSFORM:
			GameLoader.applyTransform(state, (byte) 0);
			break;
		case PUSH_CLIENT_VALUE:
			GameLoader.pushClientValue(state, 0);
			break;
		case PUSH_STACK_RESULT:
			GameLoader.pushStackResult(state, 0);
			break;
		case DISPATCH_SCRIPT_CALL:
			GameLogic.dispatchScriptCall(state, 0);
			break;
		case RESET_CLIENT_STATE_GAME_LOGIC:
			GameLogic.resetClientState(state, (byte) 0);
			break;
		case SET_CAMERA_TARGET:
			GameLogic.setCameraTarget(state, 0);
			break;
		case CLEAR_SELECTION:
			GameShell.clearSelection(state, 0);
			break;
		case DRAW_SCENE_ROUTINE:
			GameStateKind.drawSceneRoutine(state, 0);
			break;
		case EXECUTE_LOOKUP_VALUE:
			GameStateKind.executeLookupValue(state, 0);
			break;
		case RESET_OBJECT_STATE:
			GameStateKind.resetObjectState(state, (byte) 0);
			break;
		case PUSH_COUNTER:
			GameStateTask.pushCounter(state, 0);
			break;
		case SET_VAR_FROM_STACK:
			GameStateTask.setVarFromStack(state, 0);
			break;
		case OP_INVOKE:
			GlyphRasterizer.opInvoke(state, 0);
			break;
		case OP_LOOKUP_STRING:
			GlyphRasterizer.opLookupString(state, (byte) 0);
			break;
		case OP_PUSH_CONSTANT:
			GlyphRasterizer.opPushConstant(state, 0);
			break;
		case EXECUTE_DRAW_OP:
			GraphicsBackend.executeDrawOp(state, 0);
			break;
		case PUSH_ANGLE_TO_TARGET:
			GroupType.pushAngleToTarget(state, 0);
			break;
		case RESET_DEFINITIONS:
			GroupType.resetDefinitions(state, 0);
			break;
		case WRITE_BOOL_FLAG:
			Gunzipper.writeBoolFlag(state, (byte) 0);
			break;
		case PUSH_CAPTURE:
			HashCache.pushCapture(state, (byte) 0);
			break;
		case INVOKE_COMPONENT_ACTION:
			ImageLoader.invokeComponentAction(state, 0);
			break;
		case INVOKE_DISPLAY_ACTION:
			ImageLoader.invokeDisplayAction(state, 0);
			break;
		case RESTORE_GAME_STATE:
			ImageLoader.restoreGameState(state, 0);
			break;
		case PUSH_FLOAT_FROM_INT:
			ImageLoadingScreen.pushFloatFromInt(state, 0);
			break;
		case PUSH_INT_NEG_ONE:
			ImageLoadingScreen.pushIntNegOne(state, 0);
			break;
		case PUSH_MAX_CHECK:
			ImageLoadingScreen.pushMaxCheck(state, (short) 0);
			break;
		case PUSH_SPECIAL_VALUE:
			IndexedBlob.pushSpecialValue(state, (byte) 0);
			break;
		case SCRIPT_SET_POSITION:
			IndexedBlob.scriptSetPosition(state, 0);
			break;
		case SEND_MESSAGE_RECORD:
			InputEventType.sendMessageRecord(state, 0);
			break;
		case FLUSH_PENDING_EVENTS:
			IntIntMap.flushPendingEvents(state, 0);
			break;
		case INVOKE_SCRIPT_SOURCE:
			IntIntMap.invokeScriptSource(state, 0);
			break;
		case INVOKE_SCRIPT_TARGET:
			IntIntMap.invokeScriptTarget(state, 0);
			break;
		case PUSH_COMPONENT_ID_INT_INT_MAP:
			IntIntMap.pushComponentId(state, 0);
			break;
		case DISPATCH_RECORD_INT_SLOT:
			IntSlot.dispatchRecord(state, 0);
			break;
		case EXECUTE_STACK_OP_INT_SLOT:
			IntSlot.executeStackOp(state, 0);
			break;
		case ADJUST_TILE_OFFSET:
			IntWrapper.adjustTileOffset(state, 0);
			break;
		case DISPATCH_HANDLER:
			IntWrapper.dispatchHandler(state, (byte) 0);
			break;
		case COMPARE_STACK:
			ItemStore.compareStack(state, (byte) 0);
			break;
		case PUSH_BYTE_VALUE:
			ItemStore.pushByteValue(state, 0);
			break;
		case PUSH_CONSTANT_ITEM_STORE:
			ItemStore.pushConstant(state, 0);
			break;
		case PUSH_ITEM_FIELD:
			ItemStore.pushItemField(state, 0);
			break;
		case RUN_COMMAND_ITEM_STORE:
			ItemStore.runCommand(state, 0);
			break;
		case RUN_CONTAINS_ITEM:
			KeyBlock.runContainsItem(state, 0);
			break;
		case RUN_GET_SECTION_ID:
			KeyBlock.runGetSectionId(state, 0);
			break;
		case RUN_IS_LOADED:
			KeyBlock.runIsLoaded(state, 0);
			break;
		case PUSH_DEFINITION_FIELD_KEY_VALUE_TABLE:
			KeyValueTable.pushDefinitionField(state, 0);
			break;
		case INVOKE_STRING_PAIR:
			LevelType.invokeStringPair(state, 0);
			break;
		case PUSH_FALSE:
			LevelType.pushFalse(state, (byte) 0);
			break;
		case PUSH_STRING_ENTRY:
			LevelType.pushStringEntry(state, (byte) 0);
			break;
		case PUSH_TRADE_FLAG:
			LevelType.pushTradeFlag(state, 0);
			break;
		case RUN_SCRIPT_FROM_STATE:
			LinkedNodeIterator.runScriptFromState(state, 0);
			break;
		case SET_BOOLEAN_FROM_STATE:
			LinkedNodeIterator.setBooleanFromState(state, (short) 0);
			break;
		case SYNC_CACHE_ENTRY:
			LinkedNodeIterator.syncCacheEntry(state, 0);
			break;
		case APPLY_TO_COMPONENT:
			ListNode.applyToComponent(state, 0);
			break;
		case PUSH_CANVAS_SIZE:
			ListNode.pushCanvasSize(state, 0);
			break;
		case PUSH_COMBINED:
			ListNode.pushCombined(state, 0);
			break;
		case PUSH_SESSION_VALUE:
			ListNode.pushSessionValue(state, 0);
			break;
		case RESET_SESSION:
			Listener.resetSession(state, (byte) 0);
			break;
		case PUSH_COMPONENT_STATE:
			LoaderState.pushComponentState(state, (byte) 0);
			break;
		case PUSH_IS_CACHED:
			LoaderState.pushIsCached(state, (byte) 0);
			break;
		case PUSH_SPECIAL_VALUE_LOC_DEFINITION:
			LocDefinition.pushSpecialValue(state, (byte) 0);
			break;
		case PUSH_WIDTH:
			LocDefinition.pushWidth(state, (byte) 0);
			break;
		case RUN_SOUND_OP:
			Location.runSoundOp(state, 0);
			break;
		case DRAW_INTERACTION:
			LocationDefinition.drawInteraction(state, 0);
			break;
		case OPEN_CURRENT_INTERFACE:
			LocationTable.openCurrentInterface(state, 0);
			break;
		case PUSH_CLIENT_LEVEL:
			LoginFlowState.pushClientLevel(state, (byte) 0);
			break;
		case PUSH_MEMBERSHIP_FLAG:
			LoginFlowState.pushMembershipFlag(state, (byte) 0);
			break;
		case APPLY_MATRIX:
			LookupResult.applyMatrix(state, 0);
			break;
		case LOOKUP_CHARACTER:
			LookupResult.lookupCharacter(state, 0);
			break;
		case POP_STACK_LOOKUP_RESULT:
			LookupResult.popStack(state, 0);
			break;
		case READ_CLIP_BOUNDS:
			MathUtil.readClipBounds(state, 0);
			break;
		case RESOLVE_SLOT:
			MathUtil.resolveSlot(state, (byte) 0);
			break;
		case EXECUTE_STRING_OP:
			MessageBus.executeStringOp(state, 0);
			break;
		case PUSH_LOGIN_STATE:
			MessageMode.pushLoginState(state, (byte) 0);
			break;
		case RUN_LOOKUP:
			MessageMode.runLookup(state, (short) 0);
			break;
		case RUN_SCRIPT_MESSAGE_MODE:
			MessageMode.runScript(state, 0);
			break;
		case DISPATCH_ACTION_IF_READY:
			MessageType.dispatchActionIfReady(state, (byte) 0);
			break;
		case FORWARD_INT_PAIR:
			MessageType.forwardIntPair(state, 0);
			break;
		case PUSH_SETTINGS_VALUE:
			MessageType.pushSettingsValue(state, (byte) 0);
			break;
		case PUSH_SESSION_COUNT:
			Mode.pushSessionCount(state, 0);
			break;
		case PUSH_OBJECT_FIELD_MODE3:
			Mode3.pushObjectField(state, 0);
			break;
		case RUN_SCRIPT_ACTION:
			Mode3.runScriptAction(state, 0);
			break;
		case DISPATCH_EVENT:
			Mode4.dispatchEvent(state, (byte) 0);
			break;
		case EXECUTE_OP_MODE4:
			Mode4.executeOp(state, 0);
			break;
		case PUSH_STRING_LOCAL_MODE4:
			Mode4.pushStringLocal(state, (short) 0);
			break;
		case PUSH_OPTIONAL_STRING:
			ModeConstant.pushOptionalString(state, 0);
			break;
		case CALL_STATIC_FROM_STACK:
			ModeFlag.callStaticFromStack(state, (byte) 0);
			break;
		case COMPARE_TOP:
			ModeFlag.compareTop(state, 0);
			break;
		case INVOKE_FROM_STACK:
			ModeFlag.invokeFromStack(state, 0);
			break;
		case PUSH_RANDOM_FLAG:
			ModeFlag.pushRandomFlag(state, 0);
			break;
		case CONVERT_STACK_VALUE:
			ModeFlag2.convertStackValue(state, 0);
			break;
		case PUSH_SAMPLE:
			ModeFlag2.pushSample(state, 0);
			break;
		case PUSH_SHIFTED_VALUE:
			ModeFlag2.pushShiftedValue(state, 0);
			break;
		case INVOKE_STRING_PAIR_MODE_FLAG3:
			ModeFlag3.invokeStringPair(state, 0);
			break;
		case LOOKUP_FROM_STACK:
			ModeFlag3.lookupFromStack(state, 0);
			break;
		case RESET_DISPLAY:
			ModeFlag3.resetDisplay(state, 0);
			break;
		case RESOLVE_FROM_STACK:
			ModeFlag3.resolveFromStack(state, (byte) 0);
			break;
		case PUSH_SEASON_FLAG:
			ModelArray.pushSeasonFlag(state, 0);
			break;
		case DRAW_SCRIPT_SPRITE:
			ModelBuffer2.drawScriptSprite(state, (byte) 0);
			break;
		case PUSH_OBJECT_VALUE:
			ModelBuffer2.pushObjectValue(state, 0);
			break;
		case PUSH_STRING_HASH:
			ModelBuffer2.pushStringHash(state, 0);
			break;
		case RUN_CLIENT_SCRIPT_MODEL_BUFFER2:
			ModelBuffer2.runClientScript(state, 0);
			break;
		case SEND_CHAT_NAME:
			ModelCache.sendChatName(state, (short) 0);
			break;
		case SET_SELECTED_WORLD:
			ModelData.setSelectedWorld(state, 0);
			break;
		case INVOKE_MODEL_LOADER:
			ModelData4.invokeModelLoader(state, 0);
			break;
		case PUSH_DISPLAY_MODE_INDEX:
			ModelData4.pushDisplayModeIndex(state, 0);
			break;
		case EXECUTE_COMPONENT_QUERY:
			ModelDefinition.executeComponentQuery(state, (byte) 0);
			break;
		case OP_PUSH_VALUE:
			ModelDefinition2.opPushValue(state, (byte) 0);
			break;
		case OP_SET_INTERFACE_TARGET:
			ModelDefinition2.opSetInterfaceTarget(state, 0);
			break;
		case INVOKE_ITEM_OP:
			ModelFactory.invokeItemOp(state, 0);
			break;
		case PUSH_DEFINITION_FIELD_MODEL_FACTORY:
			ModelFactory.pushDefinitionField(state, 0);
			break;
		case PUSH_SELECTION_VALUE:
			ModelFactory.pushSelectionValue(state, (byte) 0);
			break;
		case EXECUTE_STACK_OP_MODEL_LOADER:
			ModelLoader.executeStackOp(state, 0);
			break;
		case JUMP_IF_LESS:
			ModelLoader.jumpIfLess(state, 0);
			break;
		case PUSH_NPC_FIELD:
			ModelLoader.pushNpcField(state, (short) 0);
			break;
		case PUSH_SCENE_VALUE:
			ModelLoader3.pushSceneValue(state, 0);
			break;
		case PUSH_VISIBLE_FLAG:
			ModelLoader3.pushVisibleFlag(state, 0);
			break;
		case EXECUTE_OPEN_SUB_INTERFACE:
			ModelMeta.executeOpenSubInterface(state, (byte) 0);
			break;
		case EXECUTE_STOP_SOUND:
			ModelMeta.executeStopSound(state, 0);
			break;
		case HANDLE_LOCATION_CLICK:
			ModelUpdater.handleLocationClick(state, 0);
			break;
		case STORE_STACK_VALUE:
			ModelUpdater.storeStackValue(state, 0);
			break;
		case TEST_STACK_FLAG:
			ModelUpdater.testStackFlag(state, 0);
			break;
		case DISPATCH_OP_MONITORS:
			Monitors.dispatchOp(state, 0);
			break;
		// Even the label named NO_OP calls a handler, Monitors.noOp, with the state. It is routed
		// like any other delegating case rather than skipped here.
		case NO_OP:
			Monitors.noOp(state, (short) 0);
			break;
		case PUSH_CONFIG_VALUE:
			Monitors.pushConfigValue(state, 0);
			break;
		case SEND_STRING:
			MonotonicClock.sendString(state, (byte) 0);
			break;
		case PUSH_ACCOUNT_FLAG:
			MovementSolver.pushAccountFlag(state, (byte) 0);
			break;
		case PUSH_ARRAY_FIELD:
			MovementSolver.pushArrayField(state, 0);
			break;
		case PUSH_CACHED_VALUE:
			MovementSolver.pushCachedValue(state, 0);
			break;
		case PICK_NAME:
			NamedSource.pickName(state, 0);
			break;
		case FIND_VALUE_INDEX:
			NewsFetcher.findValueIndex(state, 0);
			break;
		case INVOKE_SCRIPT_CALL:
			NodeHashTable.invokeScriptCall(state, 0);
			break;
		case POP_ITEM_STAT:
			NodeHashTable.popItemStat(state, (byte) 0);
			break;
		case PUSH_CLIENT_STATS:
			NodeHashTable.pushClientStats(state, 0);
			break;
		case PUSH_UTC_TIMESTAMP:
			NodeHashTable.pushUtcTimestamp(state, 0);
			break;
		case PUSH_FROM_DY:
			NodeHashTable2.pushFromDy(state, (byte) 0);
			break;
		case PUSH_FROM_SLOT:
			NodeHashTable2.pushFromSlot(state, (byte) 0);
			break;
		case PUSH_MATERIAL_VALUE:
			NodeHashTable2.pushMaterialValue(state, 0);
			break;
		case HANDLE_OP:
			NodeIterator2.handleOp(state, 0);
			break;
		case PUSH_RANDOM_POWER:
			NodeIterator2.pushRandomPower(state, 0);
			break;
		case PROCESS_INPUT:
			ObjType.processInput(state, 0);
			break;
		case RUN_BRANCH_IF_ZERO:
			ObjectCache.runBranchIfZero(state, 0);
			break;
		case RUN_LOOKUP_CALL:
			ObjectCache.runLookupCall(state, 0);
			break;
		case RUN_HAS_FLAG:
			ObjectDefinition.runHasFlag(state, (byte) 0);
			break;
		case RUN_IS_DISPLAYED:
			ObjectDefinition.runIsDisplayed(state, 0);
			break;
		case RUN_QUEUE_ACTION:
			ObjectDefinition.runQueueAction(state, 0);
			break;
		case RUN_SEND_MESSAGE_OBJECT_DEFINITION:
			ObjectDefinition.runSendMessage(state, 0);
			break;
		case PUSH_FLAG_CHECK:
			ObjectDefinition4.pushFlagCheck(state, 0);
			break;
		case PUSH_OBJECT_NAME:
			ObjectDefinition4.pushObjectName(state, (byte) 0);
			break;
		case PUSH_OBJECT_VALUE_OBJECT_DEFINITION4:
			ObjectDefinition4.pushObjectValue(state, 0);
			break;
		case RUN_INT_COMMAND:
			ObjectDefinition4.runIntCommand(state, 0);
			break;
		case RUN_OBJECT_ACTION:
			ObjectDefinition4.runObjectAction(state, 0);
			break;
		case RUN_SCRIPT_CALLBACK:
			ObjectDefinition4.runScriptCallback(state, 0);
			break;
		case PUSH_VALUE:
			ObjectDefinition5.pushValue(state, 0);
			break;
		case PUSH_OFFSET_VALUE:
			OffsetState.pushOffsetValue(state, 0);
			break;
		case NO_OP_ON_COMPARATOR:
			OnComparator.noOp(state, 0);
			break;
		case POP_AND_APPLY:
			OnComparator.popAndApply(state, 0);
			break;
		case PUSH_INPUT_FLAGS:
			OnComparator.pushInputFlags(state, (byte) 0);
			break;
		case PUSH_VERSION_INFO:
			OnComparator.pushVersionInfo(state, 0);
			break;
		case PUSH_WIDGET_COORDS:
			OnComparator.pushWidgetCoords(state, 0);
			break;
		case POP_SCREEN_REGION:
			Opcode.popScreenRegion(state, 0);
			break;
		case PUSH_CLIENT_VALUE_OPCODE:
			Opcode.pushClientValue(state, 0);
			break;
		case CLOSE_INTERFACE_OP:
			OpcodeFlagDecoder.closeInterfaceOp(state, (byte) 0);
			break;
		case GET_STAT_OP:
			OpcodeFlagDecoder.getStatOp(state, (byte) 0);
			break;
		case INVOKE_SCRIPT_OP:
			OpcodeFlagDecoder.invokeScriptOp(state, (byte) 0);
			break;
		case LOGOUT_OP:
			OpcodeFlagDecoder.logoutOp(state, 0);
			break;
		case SEND_MESSAGE_OP:
			OpcodeFlagDecoder.sendMessageOp(state, 0);
			break;
		case STACK_LOOKUP_OP:
			OpcodeFlagDecoder.stackLookupOp(state, 0);
			break;
		case PUSH_ITEM_COUNT:
			OpcodeGroup.pushItemCount(state, 0);
			break;
		case EXECUTE_OPCODE_OPCODE_HANDLER:
			OpcodeHandler.executeOpcode(state, 0);
			break;
		case PUSH_VALUE_OPERAND_EVALUATOR:
			OperandEvaluator.pushValue(state, (byte) 0);
			break;
		case RESTORE_STATE:
			OperandEvaluator.restoreState(state, 0);
			break;
		case PUSH_CONSTANT_PAIR:
			OptionMode.pushConstantPair(state, 0);
			break;
		case BUILD_AND_SEND_MESSAGE:
			OptionState.buildAndSendMessage(state, 0);
			break;
		case PUSH_INTEGER:
			OptionState.pushInteger(state, (byte) 0);
			break;
		case PUSH_SESSION_COUNTER:
			OptionState.pushSessionCounter(state, (byte) 0);
			break;
		case SKIP_ON_CONDITION:
			OptionState.skipOnCondition(state, 0);
			break;
		case GET_SCRIPT_STRING_VALUE:
			Options.getScriptStringValue(state, (byte) 0);
			break;
		case RESET_SHARED_SETTINGS:
			Options.resetSharedSettings(state, 0);
			break;
		case ALLOCATE_STACK_ARRAY:
			PacketSenders.allocateStackArray(state, 0);
			break;
		case DISPATCH_OP_PACKET_TYPE:
			PacketType.dispatchOp(state, 0);
			break;
		case APPLY_COMMAND:
			ParamDef.applyCommand(state, (byte) 0);
			break;
		case PUSH_CONVERT:
			ParamDef.pushConvert(state, 0);
			break;
		case PUSH_LOOKUP_PARAM_DEF:
			ParamDef.pushLookup(state, 0);
			break;
		case EXECUTE_MR_WITH_ARGS:
			ParamValueResolver.executeMrWithArgs(state, (byte) 0);
			break;
		case EXECUTE_WITH_ARGS:
			ParamValueResolver.executeWithArgs(state, 0);
			break;
		case PUSH_MINUTES_ELAPSED:
			ParamValueResolver.pushMinutesElapsed(state, 0);
			break;
		case PUSH_WORLD_STATE_FLAG:
			ParamValueResolver.pushWorldStateFlag(state, (byte) 0);
			break;
		case SELECT_OPTION:
			PathAnimator.selectOption(state, (short) 0);
			break;
		case PUSH_ARRAY_ELEMENT:
			PcmEncoding.pushArrayElement(state, 0);
			break;
		case RUN_SCRIPT_OP:
			PcmEncoding.runScriptOp(state, 0);
			break;
		case PUSH_PLAYER_SETTING:
			Phase.pushPlayerSetting(state, 0);
			break;
		case RUN_SCRIPT_CALL_PHASE:
			Phase.runScriptCall(state, (byte) 0);
			break;
		case SET_DISPLAY_FLAG:
			Phase.setDisplayFlag(state, (byte) 0);
			break;
		case UPDATE_COMPONENT:
			Phase.updateComponent(state, 0);
			break;
		case INVOKE_CALLBACK:
			PingTask.invokeCallback(state, 0);
			break;
		case PUSH_LAST_VALUE:
			PingTask.pushLastValue(state, 0);
			break;
		case PUSH_WORLD_SIZE:
			PingTask.pushWorldSize(state, (byte) 0);
			break;
		case OP_IS_LOCAL:
			PixelBuffer.opIsLocal(state, 0);
			break;
		case OP_PUSH_SOURCE_INDEX:
			PixelBuffer.opPushSourceIndex(state, 0);
			break;
		case CLEAR_OPTIONS:
			Placement.clearOptions(state, 0);
			break;
		case INVOKE_STRING_OP:
			Placement.invokeStringOp(state, 0);
			break;
		case PUSH_BOUNDS:
			Placement.pushBounds(state, 0);
			break;
		case APPLY_SETTING:
			PlayerAction.applySetting(state, (short) 0);
			break;
		case PUSH_BITWISE_OR:
			PlayerAction.pushBitwiseOr(state, 0);
			break;
		case PUSH_NPC_TYPE:
			PlayerAction.pushNpcType(state, 0);
			break;
		case PUSH_OBJECT_DEF_ID:
			PlayerAction.pushObjectDefId(state, 0);
			break;
		case PUSH_SYSTEM_TIME:
			PlayerAction.pushSystemTime(state, 0);
			break;
		case APPLY_SLOT_FROM_STATE:
			PlayerSync.applySlotFromState(state, (byte) 0);
			break;
		case DISPATCH_SLOT:
			PlayerSync.dispatchSlot(state, 0);
			break;
		case SCRIPT_GET_FIELD:
			PoolNode.scriptGetField(state, 0);
			break;
		case SCRIPT_SEND_MESSAGE:
			PoolNode.scriptSendMessage(state, 0);
			break;
		case FLUSH_MOVEMENT:
			PositionMatcher.flushMovement(state, (short) 0);
			break;
		case PUSH_OBJECT_STATS:
			PositionMatcher.pushObjectStats(state, (byte) 0);
			break;
		case PUSH_TOGGLE_OPTION:
			PositionMatcher.pushToggleOption(state, 0);
			break;
		case DECREMENT_COUNTER:
			PositionTracker.decrementCounter(state, 0);
			break;
		case CONCAT_INT:
			Progress.concatInt(state, 0);
			break;
		case POP_COMPONENT_BOOL:
			Progress.popComponentBool(state, (byte) 0);
			break;
		case APPLY_POSITION:
			RangeCounter.applyPosition(state, 0);
			break;
		case OP_ARRAY_LOOKUP:
			RecordCache.opArrayLookup(state, 0);
			break;
		case PUSH_CLIENT_FIELD:
			RecordCache.pushClientField(state, 0);
			break;
		case RUN_SCRIPT_OP_RECORD_KEY_COMPARATOR:
			RecordKeyComparator.runScriptOp(state, (byte) 0);
			break;
		case EXECUTE_DRAW:
			RecordStore.executeDraw(state, (byte) 0);
			break;
		case APPLY_OPTION_CHOICE:
			RectUtil.applyOptionChoice(state, 0);
			break;
		case CLEAR_TEXTURES:
			RectUtil.clearTextures(state, (byte) 0);
			break;
		case LOOKUP_PAIR:
			RectUtil.lookupPair(state, (byte) 0);
			break;
		case PUSH_FONT_WIDTH:
			ReflectionCache.pushFontWidth(state, (byte) 0);
			break;
		case ADD_STACK_VALUES:
			ReflectionLoader.addStackValues(state, (byte) 0);
			break;
		case IS_CURRENT_NAME:
			ReflectionLoader.isCurrentName(state, (byte) 0);
			break;
		case PUSH_CLIENT_VALUE_REFLECTION_LOADER:
			ReflectionLoader.pushClientValue(state, 0);
			break;
		case RUN_SCRIPT_BLOCK:
			ReflectionLoader.runScriptBlock(state, 0);
			break;
		case EXECUTE_SEND_MESSAGE:
			RegionKey.executeSendMessage(state, (byte) 0);
			break;
		case PUSH_ITEM_SIZE:
			RenderBenchmark.pushItemSize(state, (byte) 0);
			break;
		case RUN_SCRIPT_OP_A_RENDER_BENCHMARK:
			RenderBenchmark.runScriptOpA(state, (byte) 0);
			break;
		case PUSH_IS_NAMED_PATH:
			RenderHandle.pushIsNamedPath(state, 0);
			break;
		case PUSH_CHECK_RESULT:
			RenderQueue.pushCheckResult(state, 0);
			break;
		case PUSH_SCRIPT_VALUES:
			RenderQueue.pushScriptValues(state, 0);
			break;
		case PUSH_CLIENT_TRIPLE:
			RenderState.pushClientTriple(state, 0);
			break;
		case PUSH_LOOKUP_RESULT:
			RenderState.pushLookupResult(state, 0);
			break;
		case PUSH_TARGET_STATE:
			RenderTarget.pushTargetState(state, (short) 0);
			break;
		case EXECUTE_INT_OP:
			RequestTask.executeIntOp(state, 0);
			break;
		case PUSH_ARRAY_LENGTH:
			RequestTask.pushArrayLength(state, 0);
			break;
		case APPLY_COMPONENT_FLAG:
			Resampler.applyComponentFlag(state, (byte) 0);
			break;
		case SET_BODY_PART:
			Resampler.setBodyPart(state, 0);
			break;
		case SET_CAMERA_VIEWPORT:
			Resampler.setCameraViewport(state, (byte) 0);
			break;
		case POP_STACK_FRAME:
			ResourceCache.popStackFrame(state, (short) 0);
			break;
		case PUSH_FILE_EXISTS:
			ResourceCache.pushFileExists(state, 0);
			break;
		case RUN_SCRIPT_RESOURCE_CACHE:
			ResourceCache.runScript(state, 0);
			break;
		case RUN_ACTION:
			ResourceCache3.runAction(state, (byte) 0);
			break;
		case PUSH_STRIPPED_HOST:
			ResourceCache4.pushStrippedHost(state, 0);
			break;
		case RUN_COMPONENT_VALUES:
			ResourceCache4.runComponentValues(state, (short) 0);
			break;
		case PUSH_VIEW_VALUE:
			ResourceCache5.pushViewValue(state, 0);
			break;
		case PUSH_KEY_STATE:
			ResourceLoader.pushKeyState(state, 0);
			break;
		case SCRIPT_CALL_CONTROLS:
			ResourceStore.scriptCallControls(state, 0);
			break;
		case SCRIPT_CLEAR_FLAG:
			ResourceStore.scriptClearFlag(state, (byte) 0);
			break;
		case SCRIPT_PUSH_BOOL:
			ResourceStore.scriptPushBool(state, 0);
			break;
		case SCRIPT_SET_POSITION_RESOURCE_STORE:
			ResourceStore.scriptSetPosition(state, 0);
			break;
		case GET_STAT_BOOST_DELTA:
			SampleFormat.getStatBoostDelta(state, 0);
			break;
		case IS_OPEN_STATE:
			SampleFormat.isOpenState(state, 0);
			break;
		case PUSH_INTERFACE:
			SampleFormat.pushInterface(state, 0);
			break;
		case FLUSH_TEMP_STATE:
			TileInfo.flushTempState(state, (byte) 0);
			break;
		case PUSH_GLOBAL_VALUE_SAMPLED_GRID:
			TileInfo.pushGlobalValue(state, (byte) 0);
			break;
		case PUSH_TILE_HASH:
			TileInfo.pushTileHash(state, 0);
			break;
		case CLEAR_SELECTION_SCALING_VIEW:
			ScalingView.clearSelection(state, (byte) 0);
			break;
		case PUSH_RESOLVED_ID:
			ScalingView.pushResolvedId(state, (byte) 0);
			break;
		case PUSH_TARGET_SIZE:
			ScalingView.pushTargetSize(state, 0);
			break;
		case PUSH_INT_RESULT:
			SceneCache.pushIntResult(state, 0);
			break;
		case EXECUTE_ARRAY_OP:
			SceneHelper.executeArrayOp(state, 0);
			break;
		case OP_DRAW_SPRITE:
			SceneHelper.opDrawSprite(state, 0);
			break;
		case PUSH_FIELD_VALUE:
			SceneHelper.pushFieldValue(state, 0);
			break;
		case PUSH_STRING_FIELD:
			SceneHelper.pushStringField(state, 0);
			break;
		case INTERACT_AT_LOCATION:
			SceneLoader.interactAtLocation(state, 0);
			break;
		case PUSH_COMPLETION_PERCENT:
			SceneLoader.pushCompletionPercent(state, 0);
			break;
		case PUSH_STRING_LENGTH:
			SceneLoader.pushStringLength(state, 0);
			break;
		case PUSH_FLAG_ON_STACK:
			SceneLocation.pushFlagOnStack(state, 0);
			break;
		case RUN_LOC_OP:
			SceneLocation.runLocOp(state, 0);
			break;
		case FORMAT_STRING:
			SceneLocation2.formatString(state, 0);
			break;
		case PUSH_VAR_VALUE:
			SceneLocation2.pushVarValue(state, 0);
			break;
		case RENDER_SCENE:
			SceneLocation2.renderScene(state, 0);
			break;
		case APPLY_BINARY:
			SceneMode.applyBinary(state, (byte) 0);
			break;
		case APPLY_UNARY:
			SceneMode.applyUnary(state, 0);
			break;
		case APPLY_COMPONENT:
			SceneRenderer.applyComponent(state, 0);
			break;
		case PUSH_ACTOR_WIDTH:
			SceneRenderer.pushActorWidth(state, 0);
			break;
		case PUSH_BENCHMARK:
			SceneRenderer.pushBenchmark(state, 0);
			break;
		case PUSH_CLIENT_SHIFT:
			SceneRenderer.pushClientShift(state, (byte) 0);
			break;
		case RUN_CODE_FOUR:
			SceneRenderer.runCodeFour(state, (byte) 0);
			break;
		case DISPATCH_ACTION:
			SceneTracker.dispatchAction(state, 0);
			break;
		case PUSH_COUNT:
			SceneTracker.pushCount(state, 0);
			break;
		case SCRIPT_CALL_EVENT:
			SceneUtil.scriptCallEvent(state, (short) 0);
			break;
		case SCRIPT_SEND_PLAYER_SETTINGS:
			SceneUtil.scriptSendPlayerSettings(state, 0);
			break;
		case SCRIPT_SET_STRING:
			SceneUtil.scriptSetString(state, 0);
			break;
		case PUSH_MASKED14:
			SceneUtil2.pushMasked14(state, 0);
			break;
		case PUSH_RANDOM_BITS:
			SceneUtil2.pushRandomBits(state, 0);
			break;
		case SPAWN_OBJECT:
			SceneUtil2.spawnObject(state, 0);
			break;
		case APPLY_PACKED_COORDS:
			Scheduler.applyPackedCoords(state, (byte) 0);
			break;
		case HANDLE_CHAT_PREFIX:
			Scheduler.handleChatPrefix(state, 0);
			break;
		case PUSH_COMPONENT_PRESENCE:
			Scheduler.pushComponentPresence(state, (byte) 0);
			break;
		case APPLY_COLOR_OP:
			ScreenMode.applyColorOp(state, (byte) 0);
			break;
		case PUSH_SOUND_FLAG:
			ScreenMode.pushSoundFlag(state, 0);
			break;
		case PUSH_VALIDATED_NAME:
			ScreenMode.pushValidatedName(state, (byte) 0);
			break;
		case EXECUTE_TWO_ARGS:
			ScreenMode2.executeTwoArgs(state, 0);
			break;
		case PUSH_FRAME_SIZE:
			ScreenMode2.pushFrameSize(state, (byte) 0);
			break;
		case CLOSE_OPTIONS_OP:
			ScriptCommands.closeOptionsOp(state, (byte) 0);
			break;
		case INDEX_OF_OP:
			ScriptCommands.indexOfOp(state, 0);
			break;
		case PUSH_ACTOR_FLAG:
			ScriptCommands.pushActorFlag(state, 0);
			break;
		case PUSH_WIDGET_INFO:
			ScriptCommands.pushWidgetInfo(state, 0);
			break;
		case RESET_OP:
			ScriptCommands.resetOp(state, 0);
			break;
		case RUN_COMMAND_OP:
			ScriptCommands.runCommandOp(state, (byte) 0);
			break;
		case RUN_DRAW_OP:
			ScriptCommands.runDrawOp(state, 0);
			break;
		case PUSH_IS_AVAILABLE:
			ScriptDispatcher2.pushIsAvailable(state, 0);
			break;
		case PUSH_IS_LOGGED_IN:
			ScriptDispatcher2.pushIsLoggedIn(state, 0);
			break;
		case MEASURE_TEXT:
			ScriptEvent.measureText(state, 0);
			break;
		case PUSH_CHAR_PRINTABLE_CHECK:
			ScriptEventDispatcher.pushCharPrintableCheck(state, 0);
			break;
		case PUSH_SESSION_COUNT_SCRIPT_EVENT_DISPATCHER:
			ScriptEventDispatcher.pushSessionCount(state, 0);
			break;
		case RUN_FRAME_REFRESH:
			ScriptEventDispatcher.runFrameRefresh(state, (byte) 0);
			break;
		case EXECUTE_ARRAY_LOAD:
			ScriptException.executeArrayLoad(state, 0);
			break;
		case EXEC_COMPARE_OP:
			ScriptHandler.execCompareOp(state, 0);
			break;
		case PUSH_OBJECT_VALUE_SCRIPT_HANDLER:
			ScriptHandler.pushObjectValue(state, (byte) 0);
			break;
		case CREATE_KO_STATE:
			ScriptInterpreter.createKoState(state, 0);
			break;
		case DECREMENT_OBJECT_SP:
			ScriptInterpreter.decrementObjectSp(state, (byte) 0);
			break;
		case PUSH_DEFINITION_ENABLED:
			ScriptInterpreter.pushDefinitionEnabled(state, (byte) 0);
			break;
		case PUSH_PENDING_COUNT:
			ScriptInterpreter.pushPendingCount(state, 0);
			break;
		case PUSH_RUNTIME_VALUE:
			ScriptInterpreter.pushRuntimeValue(state, (byte) 0);
			break;
		case UPDATE_ACTIVE_FRAME:
			ScriptInterpreter.updateActiveFrame(state, 0);
			break;
		case PUSH_BOOLEAN_HOOK:
			ScriptIoException.pushBooleanHook(state, 0);
			break;
		case POP_AND_COMBINE_BYTES:
			ScriptOp.popAndCombineBytes(state, 0);
			break;
		case PUSH_SCRIPT_INT_VALUE:
			ScriptOp.pushScriptIntValue(state, 0);
			break;
		case PUSH_STORE_SETTING:
			ScriptOp.pushStoreSetting(state, 0);
			break;
		case PUSH_WIDGET_SIZES:
			ScriptOp.pushWidgetSizes(state, 0);
			break;
		case RETURN_TO_LOGIN:
			ScriptOpGroup.checkScriptAssert(state, (byte) 0);
			break;
		case PUSH_CONDITION_RESULT:
			ScriptOpGroup.pushConditionResult(state, (byte) 0);
			break;
		case EXEC_BRANCH_IF_GREATER:
			ScriptOpcode.execBranchIfGreater(state, 0);
			break;
		case EXEC_STRING_LOOKUP:
			ScriptOpcode.execStringLookup(state, 0);
			break;
		case CONDITIONAL_STACK_ADD:
			ScriptOpcode2.conditionalStackAdd(state, (byte) 0);
			break;
		case LOAD_ITEM_VALUE:
			ScriptOpcode2.loadItemValue(state, 0);
			break;
		case PUSH_ITEM_ID:
			ScriptOpcodes.pushItemId(state, (short) 0);
			break;
		case PUSH_OBJECT_NAME_SCRIPT_OPCODES:
			ScriptOpcodes.pushObjectName(state, (byte) 0);
			break;
		case DRAW_SPRITE:
			ScriptOpcodes2.drawSprite(state, 0);
			break;
		case JUMP_IF_GREATER:
			ScriptOpcodes2.jumpIfGreater(state, 0);
			break;
		case PUSH_HAS_FLAG:
			ScriptOpcodes2.pushHasFlag(state, (byte) 0);
			break;
		case PUSH_LOGIN_INDEX:
			ScriptOpcodes2.pushLoginIndex(state, 0);
			break;
		case PUSH_SESSION_STATE:
			ScriptOpcodes2.pushSessionState(state, 0);
			break;
		case PUSH_ZERO:
			ScriptOpcodes3.pushZero(state, (byte) 0);
			break;
		case POP_SET_POSITION:
			ScriptOpcodes4.popSetPosition(state, 0);
			break;
		case PUSH_ARRAY_ELEMENT_SCRIPT_OPCODES4:
			ScriptOpcodes4.pushArrayElement(state, (byte) 0);
			break;
		case PUSH_FLAG_STATE_SCRIPT_OPCODES4:
			ScriptOpcodes4.pushFlagState(state, (short) 0);
			break;
		case PUSH_FOUND_LOCATION:
			ScriptOpcodes4.pushFoundLocation(state, (byte) 0);
			break;
		case PUSH_INTERSECTS:
			ScriptOpcodes4.pushIntersects(state, 0);
			break;
		case CONCAT_STACK:
			ScriptOps.concatStack(state, 0);
			break;
		case APPLY_LOOKUP_TABLE:
			ScriptOps10.applyLookupTable(state, (byte) 0);
			break;
		case PUSH_FIELD_COUNT:
			ScriptOps10.pushFieldCount(state, (byte) 0);
			break;
		case RESET_IF_CHANGED:
			ScriptOps10.resetIfChanged(state, 0);
			break;
		case OP_COMPONENT_ACTION:
			ScriptOps2.opComponentAction(state, 0);
			break;
		case OP_FRAME_CONTAINS:
			ScriptOps2.opFrameContains(state, 0);
			break;
		case OP_TYPE_PARAM:
			ScriptOps2.opTypeParam(state, 0);
			break;
		case OP_UPDATE_COMPONENT:
			ScriptOps2.opUpdateComponent(state, 0);
			break;
		// ScriptOps3 takes 55 consecutive cases from here down. All of them except EXECUTE_FRAME
		// and LOAD_BFIELD_SECOND call a handler that takes only the state, with no trailing
		// literal. Moving a case into or out of this block changes its argument list with it.
		case EXECUTE_FRAME:
			ScriptOps3.executeFrame(state, (byte) 0);
			break;
		case EXECUTE_LOOKUP_PUSH:
			ScriptOps3.executeLookupPush(state);
			break;
		case EXECUTE_LOOKUP_PUSH_ALT:
			ScriptOps3.executeLookupPushAlt(state);
			break;
		case EXECUTE_LOOKUP_PUSH_FIFTH:
			ScriptOps3.executeLookupPushFifth(state);
			break;
		case EXECUTE_LOOKUP_PUSH_FOURTH:
			ScriptOps3.executeLookupPushFourth(state);
			break;
		case EXECUTE_LOOKUP_PUSH_SECOND:
			ScriptOps3.executeLookupPushSecond(state);
			break;
		case EXECUTE_LOOKUP_PUSH_THIRD:
			ScriptOps3.executeLookupPushThird(state);
			break;
		case INVOKE_BCHECK:
			ScriptOps3.invokeBCheck(state);
			break;
		case INVOKE_BCHECK_ALT:
			ScriptOps3.invokeBCheckAlt(state);
			break;
		case INVOKE_BCHECK_SECOND:
			ScriptOps3.invokeBCheckSecond(state);
			break;
		case INVOKE_FCHECK:
			ScriptOps3.invokeFCheck(state);
			break;
		case INVOKE_FCHECK_ALT:
			ScriptOps3.invokeFCheckAlt(state);
			break;
		case INVOKE_NBOOL_CHECK:
			ScriptOps3.invokeNBoolCheck(state);
			break;
		case INVOKE_NCHECK_ALT:
			ScriptOps3.invokeNCheckAlt(state);
			break;
		case INVOKE_NCHECK_SECOND:
			ScriptOps3.invokeNCheckSecond(state);
			break;
		case INVOKE_QCHECK:
			ScriptOps3.invokeQCheck(state);
			break;
		case INVOKE_QCHECK_ALT:
			ScriptOps3.invokeQCheckAlt(state);
			break;
		case INVOKE_SCHECK:
			ScriptOps3.invokeSCheck(state);
			break;
		case INVOKE_SCHECK_ALT:
			ScriptOps3.invokeSCheckAlt(state);
			break;
		case INVOKE_WCHECK:
			ScriptOps3.invokeWCheck(state);
			break;
		case INVOKE_XCHECK:
			ScriptOps3.invokeXCheck(state);
			break;
		case INVOKE_XCHECK_ALT:
			ScriptOps3.invokeXCheckAlt(state);
			break;
		case INVOKE_YCHECK:
			ScriptOps3.invokeYCheck(state);
			break;
		case INVOKE_YCHECK_ALT:
			ScriptOps3.invokeYCheckAlt(state);
			break;
		case LOAD_AELEMENT:
			ScriptOps3.loadAElement(state);
			break;
		case LOAD_AELEMENT_ALT:
			ScriptOps3.loadAElementAlt(state);
			break;
		case LOAD_AELEMENT_BIS:
			ScriptOps3.loadAElementBis(state);
			break;
		case LOAD_BFIELD:
			ScriptOps3.loadBField(state);
			break;
		case LOAD_BFIELD_ALT:
			ScriptOps3.loadBFieldAlt(state);
			break;
		case LOAD_BFIELD_SECOND:
			// The one load in the ScriptOps3 block whose handler also takes the trailing byte
			// literal.
			ScriptOps3.loadBFieldSecond(state, (byte) 0);
			break;
		case LOAD_F0_ELEMENT:
			ScriptOps3.loadF0Element(state);
			break;
		case LOAD_FARRAY_ELEMENT:
			ScriptOps3.loadFArrayElement(state);
			break;
		case LOAD_FELEMENT_ONE:
			ScriptOps3.loadFElementOne(state);
			break;
		case LOAD_FELEMENT_ONE_ALT:
			ScriptOps3.loadFElementOneAlt(state);
			break;
		case LOAD_FELEMENT_ONE_BIS:
			ScriptOps3.loadFElementOneBis(state);
			break;
		case LOAD_GELEMENT:
			ScriptOps3.loadGElement(state);
			break;
		case LOAD_NELEMENT:
			ScriptOps3.loadNElement(state);
			break;
		case LOAD_NELEMENT_ALT:
			ScriptOps3.loadNElementAlt(state);
			break;
		case LOAD_NELEMENT_FOURTH:
			ScriptOps3.loadNElementFourth(state);
			break;
		case LOAD_NELEMENT_THIRD:
			ScriptOps3.loadNElementThird(state);
			break;
		case LOAD_OBJECT_C:
			ScriptOps3.loadObjectC(state);
			break;
		case LOAD_OBJECT_K:
			ScriptOps3.loadObjectK(state);
			break;
		case LOAD_W2_FIELD:
			ScriptOps3.loadW2Field(state);
			break;
		case LOAD_W2_FIELD_ALT:
			ScriptOps3.loadW2FieldAlt(state);
			break;
		case LOAD_W2_FIELD_SECOND:
			ScriptOps3.loadW2FieldSecond(state);
			break;
		case PUSH_FARRAY_LENGTH:
			ScriptOps3.pushFArrayLength(state);
			break;
		case PUSH_FARRAY_LENGTH_CHECKED:
			ScriptOps3.pushFArrayLengthChecked(state);
			break;
		case PUSH_ILENGTH:
			ScriptOps3.pushILength(state);
			break;
		case PUSH_ILENGTH_ALT:
			ScriptOps3.pushILengthAlt(state);
			break;
		case PUSH_NARRAY_LENGTH:
			ScriptOps3.pushNArrayLength(state);
			break;
		case PUSH_NLENGTH_ALT:
			ScriptOps3.pushNLengthAlt(state);
			break;
		case PUSH_OLENGTH:
			ScriptOps3.pushOLength(state);
			break;
		case PUSH_YFLAG:
			ScriptOps3.pushYFlag(state);
			break;
		case PUSH_YFLAG_FROM_AUX:
			ScriptOps3.pushYFlagFromAux(state);
			break;
		case PUSH_YFLAG_THIRD:
			ScriptOps3.pushYFlagThird(state);
			break;
		case PUSH_FIELD_VALUE_SCRIPT_OPS4:
			ScriptOps4.pushFieldValue(state, 0);
			break;
		case POP_BOOLEAN_FLAG:
			ScriptOps5.popBooleanFlag(state, 0);
			break;
		case PUSH_STAT_VALUE:
			ScriptOps6.pushStatValue(state, 0);
			break;
		case STORE_MAP_REGIONS:
			ScriptOps6.storeMapRegions(state, 0);
			break;
		case INVOKE_SCRIPT_OP_SCRIPT_OPS7:
			ScriptOps7.invokeScriptOp(state, 0);
			break;
		case PUSH_VALUE_SCRIPT_OPS7:
			ScriptOps7.pushValue(state, 0);
			break;
		case FLUSH_IF_ENABLED:
			ScriptOps8.flushIfEnabled(state, 0);
			break;
		case INVOKE_SCRIPT_SCRIPT_OPS8:
			ScriptOps8.invokeScript(state, (short) 0);
			break;
		case SEND_STRING_OP:
			ScriptOps8.sendStringOp(state, (byte) 0);
			break;
		// Another handler named dispatchOpcode. It is ScriptOps9's method taking (state, byte),
		// not a call back into this switch; StreamValueReader and WidgetFactory below have
		// same-named methods of their own too.
		case DISPATCH_OPCODE_SCRIPT_OPS9:
			ScriptOps9.dispatchOpcode(state, (byte) 0);
			break;
		case PUSH_ANIM_STATE:
			ScriptOps9.pushAnimState(state, 0);
			break;
		case PUSH_COUNTER_SCRIPT_OPS9:
			ScriptOps9.pushCounter(state, 0);
			break;
		case PUSH_LOOKUP_RESULT_SCRIPT_OPS9:
			ScriptOps9.pushLookupResult(state, 0);
			break;
		case QUEUE_CALL:
			ScriptOps9.queueCall(state, 0);
			break;
		case SORT_RANGE:
			ScriptOps9.sortRange(state, (short) 0);
			break;
		case PUSH_ITEM_OPTION:
			ScriptOption.pushItemOption(state, 0);
			break;
		case SET_VIEWPORT_SIZE:
			ScriptOption.setViewportSize(state, 0);
			break;
		case EXECUTE_SCRIPT_FRAME:
			ScriptRunner.executeScriptFrame(state, (byte) 0);
			break;
		case POP_AND_RUN:
			ScriptRunner.popAndRun(state, (byte) 0);
			break;
		case PUSH_INPUT_STATE:
			ScriptRunner.pushInputState(state, (byte) 0);
			break;
		case PUSH_SELECTED_INDEX:
			ScriptRunner.pushSelectedIndex(state, 0);
			break;
		case LOAD_ARRAY_ELEMENT:
			ScriptStackOps.loadArrayElement(state, (byte) 0);
			break;
		case PUSH_MOB_VALUE:
			ScriptState.pushMobValue(state, 0);
			break;
		case PUSH_STRING_OPERAND:
			ScriptWidget.pushStringOperand(state, 0);
			break;
		case SEND_TEXT_TO_CLIENT:
			ScriptWidget.sendTextToClient(state, 0);
			break;
		case SET_ACTIVE_WAYPOINT:
			ScriptWidget.setActiveWaypoint(state, 0);
			break;
		case CLEAR_SELECTION_SELECTION_MANAGER:
			SelectionManager.clearSelection(state, (byte) 0);
			break;
		case OP_ARRAY_LENGTH:
			ServerRequester.opArrayLength(state, (byte) 0);
			break;
		case OP_GET_DEFINITION_VALUE:
			ServerRequester.opGetDefinitionValue(state, (byte) 0);
			break;
		case OP_GET_PLAYER_NAME:
			ServerRequester.opGetPlayerName(state, 0);
			break;
		case OP_LOAD_INTERFACE:
			ServerRequester.opLoadInterface(state, 0);
			break;
		case OP_RUN_STRING:
			ServerRequester.opRunString(state, (byte) 0);
			break;
		case OP_SEND_MESSAGE:
			ServerRequester.opSendMessage(state, 0);
			break;
		case PUSH_ARRAY_LENGTH_SKILL_TASK:
			SkillTask.pushArrayLength(state, 0);
			break;
		case PUSH_COMPARE_RESULT:
			Slot.pushCompareResult(state, (byte) 0);
			break;
		case PUSH_SENTINEL:
			Slot.pushSentinel(state, 0);
			break;
		case IS_LEAP_YEAR:
			SmoothedTimer.isLeapYear(state, (byte) 0);
			break;
		case QUERY_TRIPLE_OP:
			SocketConnector.queryTripleOp(state, 0);
			break;
		case SET_CLIENT_STATES_OP:
			SocketConnector.setClientStatesOp(state, 0);
			break;
		case PUSH_OBJECT_RESULT:
			SoundBuffers.pushObjectResult(state, (byte) 0);
			break;
		case CHECK_STATE:
			SoundPlayer.checkState(state, 0);
			break;
		case ADD_WIDGET_OP:
			SoundTone.addWidgetOp(state, 0);
			break;
		case SET_INT_ARRAY_OP:
			SoundTone.setIntArrayOp(state, (byte) 0);
			break;
		case PLAY_TIMED_SOUND:
			SoundTrigger.playTimedSound(state, 0);
			break;
		case EXECUTE_SCRIPT_OP:
			SpanTable.executeScriptOp(state, (byte) 0);
			break;
		case TEST_OBJECT_MATCH:
			SpanTable.testObjectMatch(state, (byte) 0);
			break;
		case THROW_UNSUPPORTED:
			SpanTable.throwUnsupported(state, 0);
			break;
		case PUSH_SPRITE_VALUE:
			SpriteFactory.pushSpriteValue(state, 0);
			break;
		case PUSH_TEXT_OPERAND:
			SpriteFactory.pushTextOperand(state, 0);
			break;
		case PROCESS_COMMAND:
			SpriteHolder.processCommand(state, (byte) 0);
			break;
		case RESET_SESSION_SPRITE_RENDERER:
			SpriteRenderer.resetSession(state, 0);
			break;
		case EMIT_OPCODE:
			SpriteWidget.emitOpcode(state, 0);
			break;
		case APPLY_BINARY_OP:
			StateCode.applyBinaryOp(state, 0);
			break;
		case APPLY_STACK_OPERATION:
			StereoPanner.applyStackOperation(state, 0);
			break;
		case PUSH_COMBINED_VALUE:
			StereoPanner.pushCombinedValue(state, (byte) 0);
			break;
		case PUSH_FIELD_VALUE_STREAM_CODEC:
			StreamCodec.pushFieldValue(state, 0);
			break;
		case DISPATCH_OPCODE_STREAM_VALUE_READER:
			StreamValueReader.dispatchOpcode(state, 0);
			break;
		case UPDATE_STACK_ITEM:
			Surface2.updateStackItem(state, 0);
			break;
		case PUSH_BASE36_LABEL:
			TagKind.pushBase36Label(state, 0);
			break;
		case PUSH_BOOLEAN_PAIR:
			TagKind.pushBooleanPair(state, 0);
			break;
		case PUSH_SOCIAL_STRING:
			TagKind.pushSocialString(state, 0);
			break;
		case INVOKE_ACTIVE_TARGET_OP:
			TargetRegistry.invokeActiveTargetOp(state, 0);
			break;
		case PUSH_STATUS:
			TargetRegistry.pushStatus(state, 0);
			break;
		case INVOKE_FIELD_OP:
			TextEntry.invokeFieldOp(state, (byte) 0);
			break;
		case EXEC_BYTE_PAIR:
			TextUtil2.execBytePair(state, 0);
			break;
		case RESET_BUFFER:
			TextureIds.resetBuffer(state, 0);
			break;
		case MAP_TOP_OF_STACK:
			Tier.mapTopOfStack(state, (byte) 0);
			break;
		case MOD_OP:
			TileDefinition.modOp(state, 0);
			break;
		case SEND_TEXT_MESSAGE:
			TileDefinition.sendTextMessage(state, (short) 0);
			break;
		case RENDER_TILE:
			TileFlags.renderTile(state, (byte) 0);
			break;
		case DISPATCH_TARGET:
			TileLocator.dispatchTarget(state, 0);
			break;
		case FLASH_IF_ENABLED:
			TileManager.flashIfEnabled(state, (byte) 0);
			break;
		case PUSH_VALUE_TILE_MANAGER:
			TileManager.pushValue(state, 0);
			break;
		case DISPATCH_TARGET_TILE_OVERLAY_DATA:
			TileOverlayData.dispatchTarget(state, 0);
			break;
		case PUSH_ARRAY_OPERATION:
			TileOverlayData.pushArrayOperation(state, (byte) 0);
			break;
		case PUSH_STRING_HANDLE:
			TileOverlayData.pushStringHandle(state, (byte) 0);
			break;
		case PUSH_BOOLEAN_RESULT:
			CacheManager.pushBooleanResult(state, (byte) 0);
			break;
		case PUSH_FRAME_COUNT:
			CacheManager.pushFrameCount(state, (byte) 0);
			break;
		case PUSH_SCRIPT_VALUE:
			CacheManager.pushScriptValue(state, (byte) 0);
			break;
		case RUN_ACTION_TOGGLE_HANDLER:
			ToggleHandler.runAction(state, 0);
			break;
		case RUN_SECONDARY_ACTION:
			ToggleHandler.runSecondaryAction(state, 0);
			break;
		case OP_QUERY_COMPONENT:
			ToolTipDrawer.opQueryComponent(state, 0);
			break;
		case OP_RUN_ON_COMPONENT:
			ToolTipDrawer.opRunOnComponent(state, 0);
			break;
		case RUN_CALL:
			Transform.runCall(state, (short) 0);
			break;
		case DISPATCH_VARP:
			TypeRegistry.dispatchVarp(state, 0);
			break;
		case PUSH_SESSION_ID_TYPE_REGISTRY:
			TypeRegistry.pushSessionId(state, 0);
			break;
		case FLUSH_QUEUE_UPDATE_WORKER:
			UpdateWorker.flushQueue(state, 0);
			break;
		case POP_FLAG_AND_CHECK:
			UpdateWorker.popFlagAndCheck(state, (byte) 0);
			break;
		case PUSH_CLIENT_VALUE_UPDATE_WORKER:
			UpdateWorker.pushClientValue(state, (short) 0);
			break;
		case PUSH_DISPLAY_MODE_COUNT:
			UpdateWorker.pushDisplayModeCount(state, 0);
			break;
		case PUSH_MEMBERSHIP_FLAG_UPDATE_WORKER:
			UpdateWorker.pushMembershipFlag(state, (byte) 0);
			break;
		case EXECUTE_STRING_OP_URL_CODEC:
			UrlCodec.executeStringOp(state, 0);
			break;
		case HAS_ENTRY:
			UrlResource.hasEntry(state, (byte) 0);
			break;
		case PLAY_SOUND:
			UrlResource.playSound(state, (byte) 0);
			break;
		case ADVANCE_FRAME_COUNTER:
			Utf8Codec.advanceFrameCounter(state, 0);
			break;
		case PUSH_OK_FLAG:
			Utf8Codec.pushOkFlag(state, 0);
			break;
		case RUN_DISPATCH_OP:
			Utf8Codec.runDispatchOp(state, (byte) 0);
			break;
		case PUSH_INT_VALUE_ACCESSOR:
			ValueAccessor.pushInt(state, 0);
			break;
		case PUSH_VARBIT_FLAG:
			ValueEnum.pushVarbitFlag(state, 0);
			break;
		case PUSH_COORDINATE:
			ValueHolder2.pushCoordinate(state, 0);
			break;
		case EXECUTE_TOKEN_OP:
			ValueProvider.executeTokenOp(state, 0);
			break;
		case OP_SEND_COMMAND:
			ValueReader.opSendCommand(state, (short) 0);
			break;
		case OPEN_INTERFACE:
			FlaggedWidget.openInterface(state, (byte) 0);
			break;
		case SET_CAMERA_ANGLE:
			VarCondition.setCameraAngle(state, 0);
			break;
		case PUSH_BOOLEAN_FLAG:
			VarEntry.pushBooleanFlag(state, (byte) 0);
			break;
		case DISPATCH_FROM_STACK:
			VarStore.dispatchFromStack(state, 0);
			break;
		case PUSH_SETTING_VALUE:
			VarStore.pushSettingValue(state, (byte) 0);
			break;
		case EXECUTE_FRAME_VIEW_CALC:
			ViewCalc.executeFrame(state, 0);
			break;
		case EXECUTE_GETTER:
			ViewCalc.executeGetter(state, (byte) 0);
			break;
		case PUSH_ENTRY:
			ViewCalc.pushEntry(state, 0);
			break;
		case EXEC_COMPARE:
			VmOps.execCompare(state, 0);
			break;
		case EXEC_OPEN:
			VmOps.execOpen(state, (byte) 0);
			break;
		case SEND_WATER_COMMAND:
			WaterRenderer.sendWaterCommand(state, (byte) 0);
			break;
		case PUSH_OBJECT_COUNT:
			WaypointRenderer.pushObjectCount(state, 0);
			break;
		case CONVERT_STACK_VALUE_WIDGET:
			Widget.convertStackValue(state, 0);
			break;
		case FLUSH_MESSAGES:
			Widget.flushMessages(state, 0);
			break;
		case EXECUTE_OP_WIDGET_BASE:
			WidgetBase.executeOp(state, 0);
			break;
		case RUN_SCRIPT_WIDGET_BASE:
			WidgetBase.runScript(state, (short) 0);
			break;
		case PUSH_NULL_VALUE:
			WidgetFactory.pushNullValue(state, 0);
			break;
		case PUSH_SCENE_FIELD:
			WidgetFactory.pushSceneField(state, 0);
			break;
		case APPLY_VOLUME_STEP:
			WidgetGroup.applyVolumeStep(state, 0);
			break;
		case DISPATCH_SCRIPT_EVENT_WIDGET_GROUP:
			WidgetGroup.dispatchScriptEvent(state, (byte) 0);
			break;
		case DISPATCH_SCRIPT_EVENT_ALT_WIDGET_GROUP:
			WidgetGroup.dispatchScriptEventAlt(state, 0);
			break;
		case OPEN_EXTERNAL_LINK:
			WidgetGroup.openExternalLink(state, (byte) 0);
			break;
		case PUSH_INTERFACE_VALUE:
			WidgetGroup.pushInterfaceValue(state, 0);
			break;
		case PUSH_ITEM_STAT:
			WidgetGroup.pushItemStat(state, 0);
			break;
		case PUSH_DEFINITION_NAME:
			WidgetStateSender.pushDefinitionName(state, 0);
			break;
		case PUSH_WIDGET_SIZE:
			WidgetUtil.pushWidgetSize(state, 0);
			break;
		case PUSH_WORLD_POSITION:
			WidgetUtil.pushWorldPosition(state, (byte) 0);
			break;
		case RUN_WIDGET_SCRIPT:
			WidgetUtil.runWidgetScript(state, 0);
			break;
		case SHOW_INPUT_PROMPT:
			WidgetUtil.showInputPrompt(state, (byte) 0);
			break;
		case RENDER_TARGET:
			WorldFlags.renderTarget(state, 0);
			break;
		case READ_YEAR:
			WorldSettings.readYear(state, 0);
			break;
		case EXECUTE_ENTITY_LOOKUP:
			XpTable.executeEntityLookup(state, (byte) 0);
			break;
		case EXECUTE_SET_OPTION:
			XpTable.executeSetOption(state, (byte) 0);
			break;
		case LOGIN_REQUEST:
			StateCheck.requestLogin(state, 0);
			break;
		case CHAT_HISTORY_LENGTH:
			ChatPanel.pushHistoryLength(state, 0);
			break;
		case FORM_OPEN:
			ClientActions.openForm(state, 0);
			break;
		case FORM_CLEAR_SESSION:
			ClientActions.clearSessionOp(state, 0);
			break;
		case FORM_PUSH_CLEAR_STATE:
			ClientActions.pushMenuState(state, 0);
			break;
		case IF_MOVE_TO_FRONT:
		case IF_MOVE_TO_BACK:
			// Both labels share one handler, and the boolean tells it which one ran. Example:
			// IF_MOVE_TO_FRONT passes true and IF_MOVE_TO_BACK passes false. Outside a case label
			// the constant has to be written qualified as Instruction.IF_MOVE_TO_FRONT, which is
			// why the comparison names the enum.
			ArchiveCache.dispatchOp(inst == Instruction.IF_MOVE_TO_FRONT, state, (byte) 0);
			break;
		case CC_MOVE_TO_FRONT:
		case CC_MOVE_TO_BACK:
			// Same split as the IF_ pair above: true for CC_MOVE_TO_FRONT and false for
			// CC_MOVE_TO_BACK, passed to SceneCache.applyEffect.
			SceneCache.applyEffect(inst == Instruction.CC_MOVE_TO_FRONT, state, 0);
			break;
		// Component ops: the ref that the operand picks, or the component whose id is popped.
		case CC_SET_COMPONENT_VALUE:
		case CC_READ_SPRITE_STATE:
		case CC_SET_SPRITE_BOUNDS:
		case CC_SET_NAME_FROM_STACK:
		case CC_SET_FIELD_BY_OPERAND:
		case CC_READ_STRING_OPERAND:
		case CC_SET_NAME:
		case CC_POP_FLAG_FIELD:
		case CC_SET_STRING_OPERAND:
		case CC_SET_ACTOR_HANDLER:
		case CC_RUN_SET_ANIMATION:
		case CC_SET_SECONDARY_STRING_OPERAND:
		case CC_SET_STRING_OPERAND_FLOAT_COLOR_SOURCE:
		case CC_SET_WIDGET_SIZE:
		case CC_SET_ACTOR_VALUE:
		case CC_RUN_TYPE_FOUR_ACTION:
		case CC_DISPATCH_FRAME:
		case CC_LOAD_STRING_OPERAND:
		case CC_COMPUTE_TEXT_POSITION:
		case CC_SET_SCRIPT_STRING:
		case CC_APPLY_ITEM_ACTION:
		case CC_SET_INPUT_VALUE:
		case CC_SET_FIELD_FROM_STACK:
		case CC_APPLY_VALUE:
		case CC_POP_BOOL_INTO_COMPONENT:
		case CC_POP_COORDINATES:
		case CC_SET_SCRIPT_STRING_SCHEDULER:
		case CC_DISPATCH_WIDGET_OP:
		case CC_SET_TRIMMED_TEXT:
		case CC_SET_TEXT_OPERAND:
		case CC_INVOKE_BYTE_OPERANDS:
		case CC_SET_SECONDARY_TEXT:
		case CC_OP_SET_COMPONENT_VALUE:
		case CC_INVOKE_SCRIPT_OP:
		case CC_OP_CALL_FN:
		case CC_ENQUEUE_ACTION:
		case CC_SET_NPC_TARGET:
		case CC_UPDATE_ENTITY:
		case CC_SET_OPERANDS_FROM_STACK:
		case CC_SET_OUTLINE_COLOUR:
		case CC_SET_KEY_DELAY:
		case CC_RESET_KEY_TIME:
			// All 42 CC_ labels above fall through to this single call. It receives only the state
			// and not inst, so anything that tells these ops apart has to come from the state;
			// this call passes nothing that could.
			ActorHandler.invokeActiveTarget(state, (byte) 0);
			break;
		// Each CC_ op above has an IF_ twin with the same suffix, 42 in all. The twins are spread
		// over seven handlers in groups of 9, 6, 6, 6, 5, 5 and 5, and these nine share
		// ByteStream.invokeComponent. A twin added for a new CC_ op must be listed in exactly one
		// of these groups, or it falls to default and throws.
		case IF_SET_COMPONENT_VALUE:
		case IF_POP_FLAG_FIELD:
		case IF_RUN_TYPE_FOUR_ACTION:
		case IF_SET_INPUT_VALUE:
		case IF_SET_TRIMMED_TEXT:
		case IF_ENQUEUE_ACTION:
		case IF_SET_OUTLINE_COLOUR:
		case IF_SET_KEY_DELAY:
		case IF_RESET_KEY_TIME:
			ByteStream.invokeComponent(state, 0);
			break;
		// Six IF_ twins routed to ScriptState.opSendWidget, again with only the state passed, so
		// the handler cannot learn from this call which of the six ran.
		case IF_READ_SPRITE_STATE:
		case IF_SET_STRING_OPERAND:
		case IF_SET_ACTOR_VALUE:
		case IF_SET_FIELD_FROM_STACK:
		case IF_SET_TEXT_OPERAND:
		case IF_SET_NPC_TARGET:
			ScriptState.opSendWidget(state, 0);
			break;
		// Six more twins, sent to ValueProvider.runScriptOp; the same class also serves
		// EXECUTE_TOKEN_OP through executeTokenOp.
		case IF_SET_SPRITE_BOUNDS:
		case IF_SET_ACTOR_HANDLER:
		case IF_DISPATCH_FRAME:
		case IF_APPLY_VALUE:
		case IF_INVOKE_BYTE_OPERANDS:
		case IF_UPDATE_ENTITY:
			ValueProvider.runScriptOp(state, 0);
			break;
		// Six twins go to ObjectDefinition.runEvent; other methods of that class serve
		// RUN_HAS_FLAG, RUN_IS_DISPLAYED, RUN_QUEUE_ACTION and RUN_SEND_MESSAGE_OBJECT_DEFINITION.
		case IF_SET_NAME_FROM_STACK:
		case IF_RUN_SET_ANIMATION:
		case IF_LOAD_STRING_OPERAND:
		case IF_POP_BOOL_INTO_COMPONENT:
		case IF_SET_SECONDARY_TEXT:
		case IF_SET_OPERANDS_FROM_STACK:
			ObjectDefinition.runEvent(state, 0);
			break;
		// Five twins go to XpTable.executeComponentStateOp; XpTable's other two methods serve
		// EXECUTE_ENTITY_LOOKUP and EXECUTE_SET_OPTION.
		case IF_SET_FIELD_BY_OPERAND:
		case IF_SET_SECONDARY_STRING_OPERAND:
		case IF_COMPUTE_TEXT_POSITION:
		case IF_POP_COORDINATES:
		case IF_OP_SET_COMPONENT_VALUE:
			XpTable.executeComponentStateOp(state, 0);
			break;
		// Five twins go to WidgetFactory.dispatchOpcode, which takes (state, int) and is a
		// different method from this one.
		case IF_READ_STRING_OPERAND:
		case IF_SET_STRING_OPERAND_FLOAT_COLOR_SOURCE:
		case IF_SET_SCRIPT_STRING:
		case IF_SET_SCRIPT_STRING_SCHEDULER:
		case IF_INVOKE_SCRIPT_OP:
			WidgetFactory.dispatchOpcode(state, 0);
			break;
		// The last five twins go to ScriptOpcodes2.runScriptCall, which completes the 42 IF_
		// counterparts of the CC_ labels.
		case IF_SET_NAME:
		case IF_SET_WIDGET_SIZE:
		case IF_APPLY_ITEM_ACTION:
		case IF_DISPATCH_WIDGET_OP:
		case IF_OP_CALL_FN:
			ScriptOpcodes2.runScriptCall(state, 0);
			break;
		default:
			// Reached by any Instruction constant that has no case here; the message is
			// String.valueOf(inst), the constant's string form. A constant added to Instruction
			// without a case therefore compiles fine and fails only when a script first runs it.
			throw new IllegalStateException(String.valueOf(inst));
		}
	}

	/**
	 * Calls a script: saves the caller in a call frame, moves the callee's arguments from the
	 * stacks into its fresh locals, and starts the callee at its first instruction. Its RETURN
	 * restores the caller (ScriptOps7.popFrame).
	 */
	static void gosub(ScriptLoader callee, ScriptState state) {
		// A null callee throws before the frame is built or any pointer moves, so the caller's
		// state is left exactly as it was.
		if (callee == null) {
			throw new RuntimeException();
		}
		// The frame takes its fields from the state before the state is switched to the callee
		// further down; reordering those steps would save the callee's values instead of the
		// caller's. It holds references to the caller's arrays, not copies. The callee gets fresh
		// arrays, so the caller's locals are untouched while it runs. instructions and flagStack
		// are not saved, only the script they come from.
		ScriptInterpreter frame = new ScriptInterpreter();
		frame.script = state.script;
		// Reads the caller's position through frameId's multiplier and re-encodes it with the
		// multiplier of the frame's pc field. The two fields carry different multipliers, so the
		// value is decoded and re-encoded rather than copied raw.
		frame.pc = 1020997289 * (1938982693 * state.frameId);
		frame.intLocals = state.intStackM;
		frame.objectStack = state.objectStack;
		frame.longLocals = state.longStack;
		// Pushes the frame onto widgetStack, with longSp serving as that stack's pointer in the
		// same move-then-minus-one form as the value stacks use.
		state.widgetStack[(state.longSp += 2140327933) * -1018886827 - 1] = frame;
		// The callee's local counts come from its flags (int), width (object) and height (long)
		// fields. New arrays start at 0, null and 0L, so any local past the arguments begins with
		// those values.
		int[] ints = new int[1601258603 * callee.flags];
		Object[] objects = new Object[1764338319 * callee.width];
		long[] longs = new long[2113590673 * callee.height];
		// Argument counts come from depth, padding and margin. Each must be no larger than the
		// matching local count, or the arraycopy below throws IndexOutOfBoundsException.
		int intArgs = 132834641 * callee.depth;
		int objectArgs = 2025701481 * callee.padding;
		int longArgs = 1997069839 * callee.margin;
		// Pops intArgs values in one step. The pointer drops by that many push steps, then the
		// copy takes the block starting at the new pointer, so arguments keep their push order.
		// Example: ints 3, 8, 5 pushed in that order with intArgs 2 give locals [8, 5, 0, ...],
		// and 3 stays on the stack for the caller. With zero arguments the pointer doesn't move
		// and nothing is copied.
		state.intSpCounter -= 1736754263 * intArgs;
		System.arraycopy(state.intValues, 1482319719 * state.intSpCounter, ints, 0, intArgs);
		// Same block pop for objects, using the object stack's pop step -1650705371 and its read
		// multiplier -290357331, so the first object argument pushed becomes object local 0.
		state.objectSp -= -1650705371 * objectArgs;
		System.arraycopy(state.objectValues, -290357331 * state.objectSp, objects, 0, objectArgs);
		// Same again for longs: frameSp is the long stack's pointer and longValues its storage,
		// read through -735224571.
		state.frameSp -= 710535117 * longArgs;
		System.arraycopy(state.longValues, -735224571 * state.frameSp, longs, 0, longArgs);
		// Only now is the state switched to the callee. The arguments were already copied out of
		// the shared stacks, and the caller's arrays are held by the pushed frame.
		state.intStackM = ints;
		state.objectStack = objects;
		state.longStack = longs;
		state.script = callee;
		// instructions and flagStack come from the callee, so later reads at the position index
		// the callee's opcodes and int operands rather than the caller's.
		state.instructions = callee.types;
		state.flagStack = callee.intValues;
		// The position is set to a fixed encoded constant, not one computed from the callee, so
		// every call starts at the same place. Changing frameId's encoding means changing this
		// literal as well.
		state.frameId = -1924545709;
	}

	/**
	 * Tells the server that the component source was dragged and let go over target: the id, the
	 * child slot and the item of each.
	 */
	static void drawConnector(Actor source, Actor target, int dummy) {
		// The packet uses client.connection's cipher and is sent on that same connection at the
		// end. Its body is the source then the target, each written as an int id followed by two
		// shorts.
		PooledBuffer packet = PooledBuffer.create(Definition.DRAG_PACKET, client.connection.cipher, 16711935);
		// Each field is read through its own multiplier, and source and target use the same three
		// because both are Actor fields. The order of the six writes is the packet layout: id,
		// child slot, item for the source, then the same three for the target.
		packet.buffer.writeInt(source.id * 445907013, 0);
		packet.buffer.writeShort(source.childIndex * -389932081, 0);
		packet.buffer.writeShort(source.itemId * 877329925, 0);
		packet.buffer.writeInt(target.id * 445907013, 0);
		packet.buffer.writeShort(target.childIndex * -389932081, 0);
		packet.buffer.writeShort(target.itemId * 877329925, 0);
		// Sending is the last step, so the packet goes out only after all six fields are written.
		client.connection.send(packet, 0);
	}
}
