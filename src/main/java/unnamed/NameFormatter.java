package unnamed;

/**
 * The text of a right-click menu entry, as the menu measures and draws it.
 */
public class NameFormatter {

   /** The entry's option, then its target (the title that groups entries) after a space when it has one. */
   static String format(NameHolder entry, int dummy) {
      // An empty title adds no trailing space. A null title throws here.
      return entry.title.length() > 0 ? entry.name + " " + entry.title : entry.name;
   }
}
