/*
 * Declares a fixed set of marker instances that carry no data, so a FileType is told apart only by
 * which constant it is, and code compares them by reference.
 */
package unnamed;

/**
 * The 37 file types, in the order ConnectTask.getValues lists them.
 */
public class FileType {

   /**
    * Each constant is created once during class initialisation, in declaration order from
    * FILE_TYPE_1 to FILE_TYPE_37. Since equals is not overridden, two of them are equal only when
    * they are the same object, and any instance made with the default constructor equals none of
    * them.
    */
   static final FileType FILE_TYPE_1 = new FileType();
   static final FileType FILE_TYPE_2 = new FileType();
   static final FileType FILE_TYPE_3 = new FileType();
   static final FileType FILE_TYPE_4 = new FileType();
   static final FileType FILE_TYPE_5 = new FileType();
   static final FileType FILE_TYPE_6 = new FileType();
   static final FileType FILE_TYPE_7 = new FileType();
   static final FileType FILE_TYPE_8 = new FileType();
   static final FileType FILE_TYPE_9 = new FileType();
   static final FileType FILE_TYPE_10 = new FileType();
   static final FileType FILE_TYPE_11 = new FileType();
   static final FileType FILE_TYPE_12 = new FileType();
   static final FileType FILE_TYPE_13 = new FileType();
   static final FileType FILE_TYPE_14 = new FileType();
   static final FileType FILE_TYPE_15 = new FileType();
   static final FileType FILE_TYPE_16 = new FileType();
   static final FileType FILE_TYPE_17 = new FileType();
   static final FileType FILE_TYPE_18 = new FileType();
   static final FileType FILE_TYPE_19 = new FileType();
   static final FileType FILE_TYPE_20 = new FileType();
   static final FileType FILE_TYPE_21 = new FileType();
   static final FileType FILE_TYPE_22 = new FileType();
   static final FileType FILE_TYPE_23 = new FileType();
   static final FileType FILE_TYPE_24 = new FileType();
   static final FileType FILE_TYPE_25 = new FileType();
   static final FileType FILE_TYPE_26 = new FileType();
   static final FileType FILE_TYPE_27 = new FileType();
   static final FileType FILE_TYPE_28 = new FileType();
   static final FileType FILE_TYPE_29 = new FileType();
   static final FileType FILE_TYPE_30 = new FileType();
   static final FileType FILE_TYPE_31 = new FileType();
   static final FileType FILE_TYPE_32 = new FileType();
   static final FileType FILE_TYPE_33 = new FileType();
   static final FileType FILE_TYPE_34 = new FileType();
   static final FileType FILE_TYPE_35 = new FileType();
   static final FileType FILE_TYPE_36 = new FileType();
   /**
    * A constant added after this one is another distinct instance; it appears in the listed order
    * only if ConnectTask.getValues lists it.
    */
   static final FileType FILE_TYPE_37 = new FileType();
}
