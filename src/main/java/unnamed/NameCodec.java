/*
 * Converts between text names and a base-37 long: hashName folds letters (ignoring case), digits,
 * and a zero value for every other character into one number, and unhashName rebuilds a display
 * name from it. The decodeText methods chain the two, so any input comes back in one canonical
 * form, with separators turned into no-break spaces and capitals at the start and after
 * separators. getCurrentHash applies the same hashing to the local player's name. The class also
 * keeps a table of powers of 37, filled once by the static initializer, and hands out a fresh
 * array of EntryType constants.
 */
package unnamed;

public final class NameCodec {

   /**
    * Entry i holds 37 to the power i, for i from 0 to 11, filled by the static initializer; for
    * example, entry 2 is 1369.
    */
   static long[] powersOf37;
   /**
    * Index i is the character for base-37 digit i: 0 is the separator '_', 1 to 26 are 'a' to 'z'
    * and 27 to 36 are '0' to '9', matching the values hashName adds.
    */
   static final char[] alphabet = new char[]{'_', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
   static Cursor2 dataCache;
   public static Archive2 clientLinker;


   /**
    * The hash (hashName) of the local player's name, or 0 while there is no local player with a
    * name, before the game is entered.
    */
   static long getCurrentHash(int dummy) {
      NpcAvatar self = ClientGlobals.localPlayer;
      return self == null || self.name == null ? 0L : hashName(self.name);
   }

   // Packs letters and digits into a base-37 number; other characters count as 0.
   static long hashName(CharSequence text) {
      long hash = 0L;
      int length = text.length();

      for (int i = 0; i < length; i++) {
         // Shifting by one base-37 digit before adding keeps the first character most significant;
         // "ab" gives 1*37+2 = 39, and "AB" gives the same 39.
         hash *= 37L;
         char ch = text.charAt(i);
         if (ch >= 'A' && ch <= 'Z') {
            hash += (long) (ch + 1 - 'A');
         } else if (ch >= 'a' && ch <= 'z') {
            hash += (long) (ch + 1 - 'a');
         } else if (ch >= '0' && ch <= '9') {
            // Digits follow the letters, so '0' adds 27 and '9' adds 36.
            hash += (long) (27 + ch - '0');
         }

         // Once the value reaches this cut-off the rest of the text is dropped, though the
         // character just added is kept.
         if (hash >= 177917621779460413L) {
            break;
         }
      }

      // Trailing zero digits are stripped.
      while (0L == hash % 37L && 0L != hash) {
         // For example, "a_" gives 1*37+0 = 37, which becomes 1, the same as "a". The loop stops
         // at the first nonzero remainder, and an empty or all-separator text stays 0.
         hash /= 37L;
      }

      return hash;
   }

   /**
    * Same steps and result as hashName for every input, including the cut-off and the stripping of
    * trailing zero digits.
    */
   static long hashNameAgain(CharSequence text) {
      long hash = 0L;
      int length = text.length();

      for (int i = 0; i < length; i++) {
         hash *= 37L;
         char ch = text.charAt(i);
         if (ch >= 'A' && ch <= 'Z') {
            hash += (long) (ch + 1 - 'A');
         } else if (ch >= 'a' && ch <= 'z') {
            hash += (long) (ch + 1 - 'a');
         } else if (ch >= '0' && ch <= '9') {
            hash += (long) (27 + ch - '0');
         }

         if (hash >= 177917621779460413L) {
            break;
         }
      }

      while (0L == hash % 37L && 0L != hash) {
         hash /= 37L;
      }

      return hash;
   }

   /**
    * Identical to hashName, so values from this and the other variants compare equal.
    */
   static long hashNameOnce(CharSequence text) {
      long hash = 0L;
      int length = text.length();

      for (int i = 0; i < length; i++) {
         hash *= 37L;
         char ch = text.charAt(i);
         if (ch >= 'A' && ch <= 'Z') {
            hash += (long) (ch + 1 - 'A');
         } else if (ch >= 'a' && ch <= 'z') {
            hash += (long) (ch + 1 - 'a');
         } else if (ch >= '0' && ch <= '9') {
            hash += (long) (27 + ch - '0');
         }

         if (hash >= 177917621779460413L) {
            break;
         }
      }

      while (0L == hash % 37L && 0L != hash) {
         hash /= 37L;
      }

      return hash;
   }

   /**
    * Identical to hashName, so its values can be mixed with those of the other variants.
    */
   static long hashNameFast(CharSequence text) {
      long hash = 0L;
      int length = text.length();

      for (int i = 0; i < length; i++) {
         hash *= 37L;
         char ch = text.charAt(i);
         if (ch >= 'A' && ch <= 'Z') {
            hash += (long) (ch + 1 - 'A');
         } else if (ch >= 'a' && ch <= 'z') {
            hash += (long) (ch + 1 - 'a');
         } else if (ch >= '0' && ch <= '9') {
            hash += (long) (27 + ch - '0');
         }

         if (hash >= 177917621779460413L) {
            break;
         }
      }

      while (0L == hash % 37L && 0L != hash) {
         hash /= 37L;
      }

      return hash;
   }

   /**
    * Round-trips text through hashName and unhashName to get its canonical display form. For
    * example, "john smith" becomes "John", a no-break space, then "Smith". Empty text hashes to 0,
    * for which unhashName returns null, and that null is replaced here by the empty string.
    */
   public static String decodeText(CharSequence text) {
      String result = unhashName(hashName(text));
      if (null == result) {
         result = "";
      }

      return result;
   }

   NameCodec() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "vi.<init>(" + ')');
      }
   }

   /**
    * Same result as decodeText for every input.
    */
   public static String decodeTextAlt(CharSequence text) {
      String result = unhashName(hashName(text));
      if (null == result) {
         result = "";
      }

      return result;
   }

   /**
    * Same result as decodeText for every input.
    */
   public static String decodeTextOther(CharSequence text) {
      String result = unhashName(hashName(text));
      if (null == result) {
         result = "";
      }

      return result;
   }

   static {
      powersOf37 = new long[12];

      for (int i = 0; i < powersOf37.length; i++) {
         powersOf37[i] = (long) Math.pow(37.0, i);
      }

   }

   // Turns a base-37 number back into a name; '_' capitalises the previous letter and becomes a no-break space.
   static String unhashName(long hash) {
      // Zero and negative values give null, as does any value at or above this bound.
      if (hash > 0L && hash < 6582952005840035281L) {
         // A zero lowest digit would be a separator met while the builder is still empty, where
         // setCharAt would fail on index -1. hashName never produces one, because it strips those
         // digits.
         if (hash % 37L == 0L) {
            return null;
         } else {
            int length = 0;

            // Counts base-37 digits only to size the builder; 39, for example, has two.
            for (long rest = hash; 0L != rest; length++) {
               rest /= 37L;
            }

            StringBuilder builder = new StringBuilder(length);

            // Digits come out least significant first, so the builder holds the name backwards
            // until reverse. For example, 39 yields 'b' and then 'a', which is reversed to "ab"
            // and capitalised to "Ab".
            while (0L != hash) {
               long previous = hash;
               hash /= 37L;
               char ch = alphabet[(int) (previous - 37L * hash)];
               // Because the builder is backwards at this point, the character upper-cased here is
               // the one that follows the separator in the final name.
               if ('_' == ch) {
                  int last = builder.length() - 1;
                  builder.setCharAt(last, Character.toUpperCase(builder.charAt(last)));
                  ch = 160;
               }

               builder.append(ch);
            }

            builder.reverse();
            // Only the first character is forced to upper case; a leading digit is unchanged by
            // toUpperCase.
            builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));
            return builder.toString();
         }
      } else {
         return null;
      }
   }

   /**
    * Builds a new 177-element array on each call, TYPE_0 through TYPE_176 in index order, so one
    * caller can modify the returned array without affecting another caller's copy.
    */
   public static EntryType[] getTypes(byte unused) {
      try {
         return new EntryType[]{EntryType.TYPE_0, EntryType.TYPE_1, EntryType.TYPE_2, EntryType.TYPE_3, EntryType.TYPE_4, EntryType.TYPE_5, EntryType.TYPE_6, EntryType.TYPE_7, EntryType.TYPE_8, EntryType.TYPE_9, EntryType.TYPE_10, EntryType.TYPE_11, EntryType.TYPE_12, EntryType.TYPE_13, EntryType.TYPE_14, EntryType.TYPE_15, EntryType.TYPE_16, EntryType.TYPE_17, EntryType.TYPE_18, EntryType.TYPE_19, EntryType.TYPE_20, EntryType.TYPE_21, EntryType.TYPE_22, EntryType.TYPE_23, EntryType.TYPE_24, EntryType.TYPE_25, EntryType.TYPE_26, EntryType.TYPE_27, EntryType.TYPE_28, EntryType.TYPE_29, EntryType.TYPE_30, EntryType.TYPE_31, EntryType.TYPE_32, EntryType.TYPE_33, EntryType.TYPE_34, EntryType.TYPE_35, EntryType.TYPE_36, EntryType.TYPE_37, EntryType.TYPE_38, EntryType.TYPE_39, EntryType.TYPE_40, EntryType.TYPE_41, EntryType.TYPE_42, EntryType.TYPE_43, EntryType.TYPE_44, EntryType.TYPE_45, EntryType.TYPE_46, EntryType.TYPE_47, EntryType.TYPE_48, EntryType.TYPE_49, EntryType.TYPE_50, EntryType.TYPE_51, EntryType.TYPE_52, EntryType.TYPE_53, EntryType.TYPE_54, EntryType.TYPE_55, EntryType.TYPE_56, EntryType.TYPE_57, EntryType.TYPE_58, EntryType.TYPE_59, EntryType.TYPE_60, EntryType.TYPE_61, EntryType.TYPE_62, EntryType.TYPE_63, EntryType.TYPE_64, EntryType.TYPE_65, EntryType.TYPE_66, EntryType.TYPE_67, EntryType.TYPE_68, EntryType.TYPE_69, EntryType.TYPE_70, EntryType.TYPE_71, EntryType.TYPE_72, EntryType.TYPE_73, EntryType.TYPE_74, EntryType.TYPE_75, EntryType.TYPE_76, EntryType.TYPE_77, EntryType.TYPE_78, EntryType.TYPE_79, EntryType.TYPE_80, EntryType.TYPE_81, EntryType.TYPE_82, EntryType.TYPE_83, EntryType.TYPE_84, EntryType.TYPE_85, EntryType.TYPE_86, EntryType.TYPE_87, EntryType.TYPE_88, EntryType.TYPE_89, EntryType.TYPE_90, EntryType.TYPE_91, EntryType.TYPE_92, EntryType.TYPE_93, EntryType.TYPE_94, EntryType.TYPE_95, EntryType.TYPE_96, EntryType.TYPE_97, EntryType.TYPE_98, EntryType.TYPE_99, EntryType.TYPE_100, EntryType.TYPE_101, EntryType.TYPE_102, EntryType.TYPE_103, EntryType.TYPE_104, EntryType.TYPE_105, EntryType.TYPE_106, EntryType.TYPE_107, EntryType.TYPE_108, EntryType.TYPE_109, EntryType.TYPE_110, EntryType.TYPE_111, EntryType.TYPE_112, EntryType.TYPE_113, EntryType.TYPE_114, EntryType.TYPE_115, EntryType.TYPE_116, EntryType.TYPE_117, EntryType.TYPE_118, EntryType.TYPE_119, EntryType.TYPE_120, EntryType.TYPE_121, EntryType.TYPE_122, EntryType.TYPE_123, EntryType.TYPE_124, EntryType.TYPE_125, EntryType.TYPE_126, EntryType.TYPE_127, EntryType.TYPE_128, EntryType.TYPE_129, EntryType.TYPE_130, EntryType.TYPE_131, EntryType.TYPE_132, EntryType.TYPE_133, EntryType.TYPE_134, EntryType.TYPE_135, EntryType.TYPE_136, EntryType.TYPE_137, EntryType.TYPE_138, EntryType.TYPE_139, EntryType.TYPE_140, EntryType.TYPE_141, EntryType.TYPE_142, EntryType.TYPE_143, EntryType.TYPE_144, EntryType.TYPE_145, EntryType.TYPE_146, EntryType.TYPE_147, EntryType.TYPE_148, EntryType.TYPE_149, EntryType.TYPE_150, EntryType.TYPE_151, EntryType.TYPE_152, EntryType.TYPE_153, EntryType.TYPE_154, EntryType.TYPE_155, EntryType.TYPE_156, EntryType.TYPE_157, EntryType.TYPE_158, EntryType.TYPE_159, EntryType.TYPE_160, EntryType.TYPE_161, EntryType.TYPE_162, EntryType.TYPE_163, EntryType.TYPE_164, EntryType.TYPE_165, EntryType.TYPE_166, EntryType.TYPE_167, EntryType.TYPE_168, EntryType.TYPE_169, EntryType.TYPE_170, EntryType.TYPE_171, EntryType.TYPE_172, EntryType.TYPE_173, EntryType.TYPE_174, EntryType.TYPE_175, EntryType.TYPE_176};
      } catch (RuntimeException e) {
         // Runtime failures are rethrown through ColourTables.wrapException with a tag for this
         // method, the same pattern the other wrapped methods use.
         throw ColourTables.wrapException(e, "vi.m(" + ')');
      }
   }

}
