/*
 * Builds the InputControl that matches an OptionProvider's kind and hands each widget the archives
 * it needs. It also holds static script and frame helpers. The kind returned by provider.pick
 * selects a constructor, and the provider is cast to that constructor's parameter type.
 * Single-archive widgets receive resourcesB; two-archive widgets receive resourcesB and then
 * resourcesA. A lazily created NewsFetcher is shared by every Background widget this factory
 * makes. The static methods run opcodes against a ScriptState stack, start an event script with
 * its arguments filled in, refresh per-frame client state and draw blinking map markers.
 */
package unnamed;

public class WidgetFactory {
   /**
    * Created on first request by any of the three ensure methods and then kept, so one instance
    * serves every Background from this factory.
    */
   NewsFetcher sceneState;
   /**
    * Passed only to the two-archive widgets, as their second archive.
    */
   final Archive2 resourcesA;
   /**
    * Given to every widget that takes an archive, as its first one.
    */
   final Archive2 resourcesB;
   public static FileCache sharedRenderer;

   /**
    * Returns the shared fetcher and creates it on the first call; ensureSceneStateIndexed and
    * ensureSceneStateLazy do the same.
    */
   NewsFetcher ensureSceneState() {
      if(this.sceneState == null) {
         this.sceneState = new NewsFetcher();
      }

      return this.sceneState;
   }

   public InputControl createWidget(OptionProvider provider, byte dummy) {
      try {
         // A null provider yields null without calling pick.
         if(provider == null) {
            return null;
         } else {
            // Each kind maps to one widget class. The cast assumes the provider's class matches
            // its kind; a mismatch throws ClassCastException, which the catch here wraps.
            LoaderState kind = provider.pick(537283458);
            if(kind == LoaderState.STATE_M) {
               return new ToggleHandler((ParamDef)provider);
            } else if(kind == LoaderState.STATE_L) {
               // Unlike the other widgets, this one gets no archive, only the factory's shared
               // fetcher.
               return new Background(this.ensureSceneStateIndexed(170008645), (ObjectDefinition3)provider);
            } else if(LoaderState.STATE_B == kind) {
               return new ScriptWidget(this.resourcesB, (ActorBase2)provider);
            } else if(kind == LoaderState.STATE_Q) {
               return new OptionsMenu(this.resourcesB, (ActorBase)provider);
            } else if(LoaderState.STATE_C == kind) {
               return new ChoiceWidget(this.resourcesB, this.resourcesA, (LandTemplate)provider);
            } else if(kind == LoaderState.STATE_K) {
               return new PlaneState(this.resourcesB, this.resourcesA, (ObjectTemplate)provider);
            } else if(LoaderState.STATE_J == kind) {
               return new ChoiceList(this.resourcesB, this.resourcesA, (ObjectTemplate3)provider);
            } else if(kind == LoaderState.STATE_Y) {
               return new ResourceLoader(this.resourcesB, this.resourcesA, (ByteOperand)provider);
            } else if(kind == LoaderState.STATE_S) {
               return new ScalingView(this.resourcesB, (SequenceHeader)provider);
            } else if(LoaderState.STATE_X == kind) {
               return new ScrollLayer(this.resourcesB, this.resourcesA, (TileDescriptor)provider);
            } else if(kind == LoaderState.STATE_N) {
               return new Scheduler(this.resourcesB, this.resourcesA, (LocDefinition)provider);
            } else {
               // Kinds with no branch, including a null kind, produce null rather than an error.
               return null;
            }
         }
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "hy.m(" + ')');
      }
   }

   /**
    * Behaves like ensureSceneState apart from the wrapping catch; the int argument is ignored.
    */
   NewsFetcher ensureSceneStateIndexed(int dummy) {
      try {
         if(this.sceneState == null) {
            this.sceneState = new NewsFetcher();
         }

         return this.sceneState;
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "hy.c(" + ')');
      }
   }

   NewsFetcher ensureSceneStateLazy() {
      if(this.sceneState == null) {
         this.sceneState = new NewsFetcher();
      }

      return this.sceneState;
   }

   /**
    * Same dispatch as createWidget but without wrapping, so a mismatched cast surfaces as a plain
    * ClassCastException; createWidgetForKind is the same again.
    */
   public InputControl createWidgetFromType(OptionProvider provider) {
      if(provider == null) {
         return null;
      } else {
         LoaderState kind = provider.pick(1297538186);
         if(kind == LoaderState.STATE_M) {
            return new ToggleHandler((ParamDef)provider);
         } else if(kind == LoaderState.STATE_L) {
            return new Background(this.ensureSceneStateIndexed(170008645), (ObjectDefinition3)provider);
         } else if(LoaderState.STATE_B == kind) {
            return new ScriptWidget(this.resourcesB, (ActorBase2)provider);
         } else if(kind == LoaderState.STATE_Q) {
            return new OptionsMenu(this.resourcesB, (ActorBase)provider);
         } else if(LoaderState.STATE_C == kind) {
            return new ChoiceWidget(this.resourcesB, this.resourcesA, (LandTemplate)provider);
         } else if(kind == LoaderState.STATE_K) {
            return new PlaneState(this.resourcesB, this.resourcesA, (ObjectTemplate)provider);
         } else if(LoaderState.STATE_J == kind) {
            return new ChoiceList(this.resourcesB, this.resourcesA, (ObjectTemplate3)provider);
         } else if(kind == LoaderState.STATE_Y) {
            return new ResourceLoader(this.resourcesB, this.resourcesA, (ByteOperand)provider);
         } else if(kind == LoaderState.STATE_S) {
            return new ScalingView(this.resourcesB, (SequenceHeader)provider);
         } else if(LoaderState.STATE_X == kind) {
            return new ScrollLayer(this.resourcesB, this.resourcesA, (TileDescriptor)provider);
         } else if(kind == LoaderState.STATE_N) {
            return new Scheduler(this.resourcesB, this.resourcesA, (LocDefinition)provider);
         } else {
            return null;
         }
      }
   }

   public InputControl createWidgetForKind(OptionProvider provider) {
      if(provider == null) {
         return null;
      } else {
         LoaderState kind = provider.pick(1087314650);
         if(kind == LoaderState.STATE_M) {
            return new ToggleHandler((ParamDef)provider);
         } else if(kind == LoaderState.STATE_L) {
            return new Background(this.ensureSceneStateIndexed(170008645), (ObjectDefinition3)provider);
         } else if(LoaderState.STATE_B == kind) {
            return new ScriptWidget(this.resourcesB, (ActorBase2)provider);
         } else if(kind == LoaderState.STATE_Q) {
            return new OptionsMenu(this.resourcesB, (ActorBase)provider);
         } else if(LoaderState.STATE_C == kind) {
            return new ChoiceWidget(this.resourcesB, this.resourcesA, (LandTemplate)provider);
         } else if(kind == LoaderState.STATE_K) {
            return new PlaneState(this.resourcesB, this.resourcesA, (ObjectTemplate)provider);
         } else if(LoaderState.STATE_J == kind) {
            return new ChoiceList(this.resourcesB, this.resourcesA, (ObjectTemplate3)provider);
         } else if(kind == LoaderState.STATE_Y) {
            return new ResourceLoader(this.resourcesB, this.resourcesA, (ByteOperand)provider);
         } else if(kind == LoaderState.STATE_S) {
            return new ScalingView(this.resourcesB, (SequenceHeader)provider);
         } else if(LoaderState.STATE_X == kind) {
            return new ScrollLayer(this.resourcesB, this.resourcesA, (TileDescriptor)provider);
         } else if(kind == LoaderState.STATE_N) {
            return new Scheduler(this.resourcesB, this.resourcesA, (LocDefinition)provider);
         } else {
            return null;
         }
      }
   }

   /**
    * The first archive parameter becomes resourcesB and the second becomes resourcesA.
    */
   public WidgetFactory(Archive2 resourcesB, Archive2 resourcesA) {
      try {
         this.resourcesB = resourcesB;
         this.resourcesA = resourcesA;
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "hy.<init>(" + ')');
      }
   }

   /**
    * Starts the script whose id is values[0]. The remaining values become its arguments, sorted by
    * type onto three stacks of a fresh frame.
    */
   static void fillEventArgs(ScriptOps event, int scriptParam, int dummy) {
      try {
         Object[] values = event.values;
         ScriptLoader script = ComponentTree.loadDefinition(((Integer)values[0]).intValue(), (byte)-36);
         // An unknown script id ends the call before any frame is acquired.
         if(null == script) {
            return;
         }

         ScriptState frame = OptionMode.acquireFrame(2066042036);
         // Each stack is sized from the script's counts. More arguments of one type than that size
         // throw ArrayIndexOutOfBoundsException, which the catch wraps.
         frame.intStackM = new int[script.flags * 1601258603];
         int intIndex = 0;
         frame.objectStack = new String[script.width * 1764338319];
         int stringIndex = 0;
         frame.longStack = new long[script.height * 2113590673];
         int longIndex = 0;

         // Placeholder values in the argument list are replaced by data of the event
         for(int index = 1; index < values.length; ++index) {
            String stringValue;
            int intValue;
            if(values[index] instanceof Integer) {
               intValue = ((Integer)values[index]).intValue();
               // Integers at the very bottom of the int range are placeholders: -2147483647 takes
               // event.pending, and so on up to -2147483639 for event.height. The node and parent
               // entries give -1 when that object is null. The checks are separate ifs, so a
               // substituted value that equals a later placeholder is substituted again.
               if(-2147483647 == intValue) {
                  intValue = event.pending * -1345411275;
               }

               if(-2147483646 == intValue) {
                  intValue = event.timer * -932860891;
               }

               if(-2147483645 == intValue) {
                  intValue = null != event.node?event.node.id * 445907013:-1;
               }

               if(-2147483644 == intValue) {
                  intValue = event.state * 486290635;
               }

               if(-2147483643 == intValue) {
                  intValue = null != event.node?event.node.childIndex * -389932081:-1;
               }

               if(intValue == -2147483642) {
                  intValue = event.parent != null?event.parent.id * 445907013:-1;
               }

               if(-2147483641 == intValue) {
                  intValue = event.parent != null?event.parent.childIndex * -389932081:-1;
               }

               if(intValue == -2147483640) {
                  intValue = event.width * 887463869;
               }

               if(-2147483639 == intValue) {
                  intValue = event.height * 307459111;
               }

               frame.intStackM[intIndex++] = intValue;
            } else if(values[index] instanceof String) {
               stringValue = (String)values[index];
               if(stringValue.equals("event_opbase")) {
                  stringValue = event.label;
               }

               frame.objectStack[stringIndex++] = stringValue;
            } else if(values[index] instanceof Long) {
               long longValue = ((Long)values[index]).longValue();
               frame.longStack[longIndex++] = longValue;
            }
         }

         // tempCounter is set from the event's slot before runScript is handed the frame.
         frame.tempCounter = event.slot * -141242669;
         Mode4.runScript(script, scriptParam, frame, -895204471);
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "hy.b(" + ')');
      }
   }

   static final void dispatchOpcode(ScriptState state, int dummy) {
      try {
         // The popped id selects the actor and, through its upper 16 bits, the script table entry:
         // id 327683 gives 327683 >> 16 = 5.
         int id = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
         ComponentOps.apply(Config2.getActor(id, (byte)-33), ScriptOps2.scriptTable[id >> 16], state, (byte)-60);
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "hy.me(" + ')');
      }
   }

   static final void pushSceneField(ScriptState state, int dummy) {
      try {
         int index = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
         // Pops an index and pushes the slot's isDynamicArg result back at the same depth. An
         // index outside modelSlots throws, which the catch wraps.
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = client.modelSlots[index].isDynamicArg(820893298);
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "hy.aad(" + ')');
      }
   }

   static final void pushNullValue(ScriptState state, int dummy) {
      try {
         // The two equal and opposite adjustments leave the counter unchanged. So -1 overwrites
         // the slot just below its scaled position instead of growing the stack.
         state.intSpCounter -= 1736754263;
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = -1;
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "hy.afy(" + ')');
      }
   }

   static final void refreshClientFrame(long time) {
      try {
         // Camera updates run only while a scene exists: depths 2 and 3 take the position update,
         // depth 5 the other one, and other depths neither.
         if(client.worldView.getScene(-1537281902) != null) {
            if(115241065 * EnumKind.switchDepth == 3 || 2 == EnumKind.switchDepth * 115241065) {
               SceneOffset.updateCameraPosition(time);
            }

            if(115241065 * EnumKind.switchDepth == 5) {
               SlotCache.updateCamera(time);
            }
         }

         // Expired renderer entries are dropped against the current cycle before anything is
         // drawn.
         Mode.clearExpiredEntries(GameEngine.renderer, client.cycle);
         if(-1 != 1629309841 * client.rootInterfaceId) {
            // Drawing happens before the flag copy below, so it reads this frame's redraw flags.
            SceneRenderer.drawInterface(client.rootInterfaceId * 1629309841, -907408466);
         }

         int value;
         // Each of the first redrawCount flags moves into lastRedrawFlags and is cleared, so the
         // previous frame's marks are kept while new ones collect.
         for(value = 0; value < client.redrawCount * -787147009; ++value) {
            client.lastRedrawFlags[value] = client.redrawFlags[value];
            client.redrawFlags[value] = false;
         }

         client.lastDrawCycle = 1867079287 * client.cycle;
         Category.setScrollPosition(-1, -1, -1988375823);
         // The count is reset only after the copy loop above has used the old value.
         if(1629309841 * client.rootInterfaceId != -1) {
            client.redrawCount = 0;
            DateUtils.revalidateInterfaces(1483418762);
         }

         GameEngine.renderer.getMinSize();
         Phase.refreshView(GameEngine.renderer, -2120866998);
         value = RenderBenchmark.getHoveredItemId(1625698884);
         // The cursor falls back in order: hovered item, default cursor, then fallback cursor. -1
         // can still reach setCursor when all three are -1.
         if(value == -1) {
            value = client.defaultCursorId * 12960807;
         }

         if(value == -1) {
            value = client.fallbackCursorId * -1459654511;
         }

         CursorHandler.setCursor(value, 821079114);
         // Shifted left by 8, so a base offset of 2 adds 512 to both the x and z of the player
         // position.
         value = ClientGlobals.localPlayer.getBaseOffset(2109931714) << 8;
         Position position = ClientGlobals.localPlayer.getTransform().position;
         EntityUpdater.updateEntities(ClientGlobals.localPlayer.plane, value + (int)position.x, (int)position.z + value, client.elapsedTicks * -2083513279, -2053132601);
         // Cleared after being passed on, so the next frame counts ticks from zero.
         client.elapsedTicks = 0;
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "hy.iw(" + ')');
      }
   }

   public static ClientContext findVarbById(int id, byte dummy) {
      try {
         // Linear scan where the first match wins; returns null when no context has the id,
         // including when the array is empty.
         ClientContext[] contexts = RecordStore.indexKinds(-1173456321);

         for(int i = 0; i < contexts.length; ++i) {
            ClientContext context = contexts[i];
            if(id == -1202509675 * context.id) {
               return context;
            }
         }

         return null;
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "hy.c(" + ')');
      }
   }

   static void drawMarkers(int originX, int originY, Actor actor, SpanTable spans, int drawX, int drawY, byte dummy) {
      try {
         Engine[] markers = client.markers;

         for(int i = 0; i < markers.length; ++i) {
            Engine marker = markers[i];
            // Markers blink: drawn only during the first half of every 20 cycles
            if(marker != null && 0 != -1685117145 * marker.maxItems && client.cycle % 20 < 10) {
               // Type 1 follows an NPC looked up by key in npcTable; a missing entry draws
               // nothing.
               if(1 == -1685117145 * marker.maxItems) {
                  ObjectWrapper wrapper = (ObjectWrapper)client.npcTable.get(810214515 * marker.pageSize);
                  if(null != wrapper) {
                     Position position = ((NpcInfo)wrapper.value).getTransform().position;
                     // Position and origin are each divided by 128 before subtracting: x 6400 with
                     // origin 6272 gives 50 - 49 = 1.
                     SlotTask.drawRotated(actor, spans, drawX, drawY, (int)position.x / 128 - originX / 128, (int)position.z / 128 - originY / 128, marker.slotCount * 1521214931, 360000L);
                  }
               }

               if(2 == marker.maxItems * -1685117145) {
                  int dx = 1718000347 * marker.limitValue / 128 - originX / 128;
                  int dy = -1357301451 * marker.baseIndex / 128 - originY / 128;
                  // Type 2 uses fixed coordinates and its own range: the scaled stateFlag shifted
                  // left by 7, so 5 gives 640 and a squared value of 409600. Types 1 and 10 pass
                  // 360000, which is 600 squared.
                  long range = 1020811893 * marker.stateFlag << 7;
                  SlotTask.drawRotated(actor, spans, drawX, drawY, dx, dy, marker.slotCount * 1521214931, range * range);
               }

               // Type 10 indexes the avatars array directly, so the index is range-checked first;
               // a null avatar draws nothing.
               if(marker.maxItems * -1685117145 == 10 && 810214515 * marker.pageSize >= 0 && marker.pageSize * 810214515 < client.avatars.length) {
                  NpcAvatar avatar = client.avatars[810214515 * marker.pageSize];
                  if(avatar != null) {
                     Position position = avatar.getTransform().position;
                     SlotTask.drawRotated(actor, spans, drawX, drawY, (int)position.x / 128 - originX / 128, (int)position.z / 128 - originY / 128, 1521214931 * marker.slotCount, 360000L);
                  }
               }
            }
         }

      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "hy.a(" + ')');
      }
   }

   /**
    * Has the whole frame drawn again (client.fullRedraw) after a stored state changed what is
    * shown: SceneLocation.setSelection's new selection, TileInfo.setViewOffset's new offset.
    */
   static void refresh(int dummy) {
      client.fullRedraw = true;
   }
}
