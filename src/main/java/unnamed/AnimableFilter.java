package unnamed;

/**
 * Accepts only Animable entities, each method testing a different flag; every other entity is
 * rejected.
 */
final class AnimableFilter implements Acceptor {
   @Override
   public boolean matches(EntityBase entity, int dummy) {
      try {
         return !(entity instanceof Animable) ? false : ((Animable)entity).isMatch((byte)16);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("s.m(").append(')').toString());
      }
   }

   @Override
   public boolean isEnabled(EntityBase entity) {
      return !(entity instanceof Animable) ? false : ((Animable)entity).isEnabled();
   }

   @Override
   public boolean isVisible(EntityBase entity) {
      return !(entity instanceof Animable) ? false : ((Animable)entity).isVisible();
   }

   static final void runScriptOpcode(ScriptState state, int dummy) {
      try {
         int id = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
         // The upper 16 bits of the popped id select the script table.
         LoadOptions.execute(Config2.getActor(id, (byte)-90), ScriptOps2.scriptTable[id >> 16], state, 1771941012);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("s.jb(").append(')').toString());
      }
   }

   /**
    * Falls back to the component's own parent field when the lookup finds none; may still return
    * null.
    */
   static Actor resolveParentComponent(Actor component, int dummy) {
      try {
         Actor parent = client.findActorAt(component);
         if (parent == null) {
            parent = component.parent;
         }

         return parent;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("s.lj(").append(')').toString());
      }
   }

   static final void setComponentValue(Actor component, ActorFlags flags, ScriptState state, int dummy) {
      try {
         String text = (String)state.objectValues[(state.objectSp -= -1650705371) * -290357331];
         // When matchSuffix finds a match, the final character is removed before parsing.
         if (OperandParser.matchSuffix(text, state, (byte)-42) != null) {
            text = text.substring(0, text.length() - 1);
         }

         component.value = StringLoader.parse(text, state, 1140218126);
         component.enabled = true;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("s.ow(").append(')').toString());
      }
   }

   static final void dispatchScriptEvent(ScriptState state, int dummy) {
      try {
         // The running flag chooses between the alternate and the main component.
         Component component = state.running ? state.vtB : state.vtA;
         EventDispatch.dispatch(component.actor, component.flags, state, 1992631500);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("s.na(").append(')').toString());
      }
   }

   static final void dispatchScriptEventAlt(ScriptState state, byte dummy) {
      try {
         Component component = state.running ? state.vtB : state.vtA;
         EventRunner.run(component.actor, component.flags, state, -615859486);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("s.gp(").append(')').toString());
      }
   }
}
