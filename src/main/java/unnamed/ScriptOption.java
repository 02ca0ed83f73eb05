/*
 * Pairs an id-carrying option type, whose OFF and ON instances are built from 0 and 1, with static
 * script ops that act on a ScriptState's stacks. The ops set a component's primary text from a
 * popped string, push an object's menu option text, and set the client viewport size from two
 * popped ints. One more helper queues an event carrying two arguments.
 */
package unnamed;

public class ScriptOption {
    public int id;
    static final ScriptOption OFF = new ScriptOption(0);
    public static final ScriptOption ON = new ScriptOption(1);
    protected static int flags;
    public static Keyframe activeMenu;
    public static DefinitionStore activeScreen;

    ScriptOption(int value) {
        try {
            this.id = -1522888317 * value;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ga.<init>(" + ')');
        }
    }

   static final void setTextOperand(Actor component, ActorFlags actorFlags, ScriptState state, int dummy) {
      try {
         String text = (String)state.objectValues[(state.objectSp -= -1650705371) * -290357331];
         // When resolveSuffix finds a suffix, the string loses its last character before loading,
         // so a 5-character operand loads its first 4; both paths flag the component's text as
         // changed.
         if (OperandParser.resolveSuffix(text, state, (byte)-30) == null) {
            component.primaryText = StringLoader.loadString(text, state, 78530747);
            component.textChanged = true;
         } else {
            text = text.substring(0, text.length() - 1);
            component.primaryText = StringLoader.loadString(text, state, 78530747);
            component.textChanged = true;
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "ga.mw(" + ')');
      }
   }

   static final void pushItemOption(ScriptState state, int dummy) {
      try {
         state.intSpCounter -= -821458770;
         int objectId = state.intValues[state.intSpCounter * 1482319719];
         int optionIndex = state.intValues[state.intSpCounter * 1482319719 + 1];
         ObjectDefinition2 definition = Archive2.definitions.loadDefinition(objectId, (short)-3708);
         // Option indices are 1-based, so index 3 reads options[2]; anything outside 1 to 5, or a
         // null entry, pushes an empty string instead.
         if (optionIndex >= 1 && optionIndex <= 5 && null != definition.options[optionIndex - 1]) {
            state.objectValues[(state.objectSp -= 1650705371) * -290357331 - 1] = definition.options[optionIndex - 1];
         } else {
            state.objectValues[(state.objectSp -= 1650705371) * -290357331 - 1] = "";
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "ga.ack(" + ')');
      }
   }

   static final void setViewportSize(ScriptState state, int dummy) {
      try {
         state.intSpCounter -= -821458770;
         // The short cast happens before the check, so 70000 becomes 4464 and is kept, while 40000
         // wraps to -25536 and falls back to 256; the height falls back to 205 the same way.
         client.viewportWidth = (short)state.intValues[state.intSpCounter * 1482319719];
         if (client.viewportWidth <= 0) {
            client.viewportWidth = 256;
         }

         client.viewportHeight = (short)state.intValues[state.intSpCounter * 1482319719 + 1];
         if (client.viewportHeight <= 0) {
            client.viewportHeight = 205;
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "ga.apd(" + ')');
      }
   }

   static void queuePacket(int first, int second, byte dummy) {
      try {
         ScriptEvent event = NpcInfo.get(14, 0L);
         // The event is marked active before its two arguments are written.
         event.markActive((byte) 0);
         event.argA = first * -1741260507;
         event.argB = 1861259375 * second;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "ga.ay(" + ')');
      }
   }
}
