/*
 * Loads a table of frame groups from file 0 of an archive and hands out each group's regions,
 * shuffled when the group is flagged random. The constructor checks a header version and a list of
 * type codes against ConfigHolder before reading the body; on any mismatch the table is left
 * empty. An optional base id, when present, becomes the first region of every group and stays in
 * place during shuffles. Other files of the same archive are parsed separately into LoaderRegistry
 * objects, and linkNode is a separate linked-list helper.
 */
package unnamed;

import java.util.Random;

public class SequenceTable {
  final Archive2  archive;
  /**
   * Indexed by frame number from 0 to maxFrame; after a successful load every slot is filled, and
   * after a failed one the array is empty.
   */
  final ItemGroup[] entries;
  /**
   * Stored scaled; every check multiplies it by -518990011 and treats -1 as meaning there is no
   * base id.
   */
  final int       id;
  static final int defaultFrame = 0;

  /**
   * Builds a non-random group for one frame: empty when there is no base id, otherwise a single
   * Region built from the base id, frame and slot.
   */
  ItemGroup createFrame(int frame, int slot, int padding) {
    try {
      if (-1 == this.id * -518990011) {
        return new ItemGroup(false, new Region[0]);
      }
      final Region[] regions = {new Region(this.id * -518990011, frame, slot)};
      return new ItemGroup(false, regions);
    } catch (final RuntimeException ex) {
      throw ColourTables.wrapException(ex, "zj.m(" + ')');
    }
  }

  /**
   * hasMultiple, hasParent, hasBase and isPresent all return the same test: whether a base id was
   * loaded.
   */
  public boolean hasMultiple(int dummy) {
    try {
      return -518990011 * this.id != -1;
    } catch (final RuntimeException ex) {
      throw ColourTables.wrapException(ex, "zj.j(" + ')');
    }
  }

  public boolean hasParent() {
    return -518990011 * this.id != -1;
  }

  public boolean hasBase() {
    return -518990011 * this.id != -1;
  }

  public boolean isPresent() {
    return -518990011 * this.id != -1;
  }

  public SequenceTable(ClientContext context, ClientConfig2 config, Archive2 archive) {
    try {
      this.archive = archive;
      ByteBuffer2 buffer = new ByteBuffer2(this.archive.getFile(0, 0, 1599196233));
      int          version = -1;
      // A missing or empty file leaves version at -1, which falls into the version < 4 path and
      // yields an empty table.
      if (null != buffer.data && buffer.data.length >= 1) {
        version = buffer.readUnsignedByte((byte) -30);
      }

      if (version < 4) {
        this.entries = new ItemGroup[0];
        this.id      = 162585715;
      } else {
        // The header gives how many type codes follow. That count must equal the number of loaded
        // types and each code must match in order, otherwise the body is skipped.
        int       index         = buffer.readUnsignedByte((byte) -17);
        LoaderState[] allTypes      = ConfigHolder.getAllTypes(2013232343);
        boolean   validVersion  = true;
        if (allTypes.length == index) {
          for (int i = 0; i < allTypes.length; ++i) {
            int lState = buffer.readUnsignedByte((byte) 58);
            // Stored codes are single unsigned bytes, compared with the scaled code field of each
            // loaded type.
            if (lState != allTypes[i].code * -79513691) {
              validVersion = false;
              break;
            }
          }
        } else {
          validVersion = false;
        }

        if (validVersion) {
          // Stored type codes match the loaded types
          int frameCount = buffer.readUnsignedByte((byte) -59);
          // maxFrame sizes the entries array as maxFrame + 1, regardless of how many frames are
          // actually listed.
          int maxFrame   = buffer.readUnsignedByte((byte) -52);
          int defFrameID = 0;
          int defFrameSlot = 0;
          if (version > 2) {
            // The base id and its default frame and slot are read here; they seed region 0 of each
            // group and fill any frame the file omits.
            this.id        = buffer.readId((byte) 123) * -162585715;
            defFrameID   = buffer.readInt(1771646547);
            defFrameSlot = buffer.readUnsignedShort(1162222719);
          } else {
            this.id = 162585715;
          }

          this.entries = new ItemGroup[maxFrame + 1];
          for (int i = 0; i < frameCount; ++i) {
            // A frameIndex above maxFrame throws ArrayIndexOutOfBoundsException, which the catch
            // rewraps.
            int frameIndex = buffer.readUnsignedByte((byte) -44);
            boolean isRandom    = buffer.readUnsignedByte((byte) 18) == 1;
            // Each of the frameChunkSize records that follow takes 8 bytes: an unsigned short, an
            // int and an unsigned short.
            int frameChunkSize = buffer.readUnsignedShort(1162222719);
            Region[] regions;
            if (-1 == this.id * -518990011) {
              regions = new Region[frameChunkSize];
              for (int j = 0; j < frameChunkSize; ++j) {
                int parentFrameID   = buffer.readUnsignedShort(1162222719);
                int parentId = buffer.readInt(1771646547);
                int slot     = buffer.readUnsignedShort(1162222719);
                regions[j] = new Region(parentFrameID, parentId, slot);
              }
              this.entries[frameIndex] = new ItemGroup(isRandom, regions);
            } else {
              // With a base id the array is one longer and the file records shift to start at
              // index 1; for example, 3 records give a 4-element array.
              regions = new Region[frameChunkSize + 1];
              regions[0] = new Region(-518990011 * this.id, defFrameID, defFrameSlot);
              for (int j = 0; j < frameChunkSize; ++j) {
                int parentFrameID   = buffer.readUnsignedShort(1162222719);
                int parentId = buffer.readInt(1771646547);
                int slot     = buffer.readUnsignedShort(1162222719);
                regions[j + 1] = new Region(parentFrameID, parentId, slot);
              }
            }

            this.entries[frameIndex] = new ItemGroup(isRandom, regions);
          }
          // Frames not listed in the file get a default group. For example, with maxFrame 3 and
          // only frames 0 and 2 listed, slots 1 and 3 are filled by createFrame using the default
          // frame and slot.
          for (int i = 0; i < maxFrame + 1; ++i) {
            if (null == this.entries[i]) {
              this.entries[i] = this.createFrame(defFrameID, defFrameSlot, -345468422);
            }
          }
        } else {
          this.entries = new ItemGroup[0];
          this.id = 162585715;
        }
      }
    } catch (final RuntimeException ex) {
      throw ColourTables.wrapException(ex, "zj.<init>(" + ')');
    }
  }

  /**
   * Reads file animId of the archive and parses it into a new LoaderRegistry; loadArchive does the
   * same without the exception wrapper.
   */
  public LoaderRegistry loadDefinition(int animId, int padding) {
    try {
      byte[] data = this.archive.getFile(animId, 0, 903099405);
      LoaderRegistry definition = new LoaderRegistry();
      ByteBuffer2 byteBuffer = new ByteBuffer2(data);
      definition.readEntries(byteBuffer, 603295662);
      return definition;
    } catch (final RuntimeException ex) {
      throw ColourTables.wrapException(ex, "zj.c(" + ')');
    }
  }

  public LoaderRegistry loadArchive(int animId) {
    byte[] data = this.archive.getFile(animId, 0, 393031974);
    LoaderRegistry definition = new LoaderRegistry();
    ByteBuffer2 byteBuffer = new ByteBuffer2(data);
    definition.readEntries(byteBuffer, 1073777206);
    return definition;
  }

  /**
   * Returns the regions for one frame; an out-of-range index gets the default group for frame 0,
   * slot 0, rather than an exception.
   */
  public Region[] getRandomFrames(int index, byte padding) {
    try {
      if (index < 0 || index >= this.entries.length) {
        return this.createFrame(0, 0, 818306296).entries;
      } else {
        ItemGroup entry = this.entries[index];
        // Non-random groups and groups with at most one region return the stored array itself, so
        // writes by a caller change the table.
        if (!entry.forward || entry.entries.length <= 1) {
          return entry.entries;
        } else {
          // With a base region the first entry keeps its place
          int startIndex = -518990011 * this.id == -1 ? 0 : 1;
          Random rnd = new Random();
          Region[] randomRegions = new Region[entry.entries.length];
          // The shuffle works on a copy, so the stored order is kept between calls.
          System.arraycopy(entry.entries, 0, randomRegions, 0, randomRegions.length);
          for (int i = startIndex; i < randomRegions.length; ++i) {
            // The bound is length - startIndex and the result is shifted by startIndex. For
            // example, with 4 regions and a base id the bound is 3, giving targets 1 to 3 when
            // nextInt stays below its bound.
            int toSwapWith  = RandomUtil.nextInt(rnd, randomRegions.length - startIndex, (byte) -12) + startIndex;
            Region copyReg  = randomRegions[i];
            randomRegions[i]        = randomRegions[toSwapWith];
            randomRegions[toSwapWith] = copyReg;
          }
          return randomRegions;
        }
      }
    } catch (final RuntimeException ex) {
      throw ColourTables.wrapException(ex, "zj.k(" + ')');
    }
  }

  /**
   * Same steps as getRandomFrames, without the exception wrapper.
   */
  public Region[] getFrameOrder(int index) {
    if (index < 0 || index >= this.entries.length) {
      return this.createFrame(0, 0, 946116878).entries;
    } else {
      ItemGroup entry = this.entries[index];
      if (!entry.forward || entry.entries.length <= 1) {
        return entry.entries;
      } else {
        int startIndex = -518990011 * this.id == -1 ? 0 : 1;
        Random rnd = new Random();
        Region[] randomRegions = new Region[entry.entries.length];
        System.arraycopy(entry.entries, 0, randomRegions, 0, randomRegions.length);
        for (int i = startIndex; i < randomRegions.length; ++i) {
          int toSwapWith  = RandomUtil.nextInt(rnd, randomRegions.length - startIndex, (byte) -4) + startIndex;
          Region copyReg  = randomRegions[i];
          randomRegions[i]        = randomRegions[toSwapWith];
          randomRegions[toSwapWith] = copyReg;
        }
        return randomRegions;
      }
    }
  }

  /**
   * buildRange, buildSlice and buildSpan each build the same group as createFrame, using their
   * first argument as the frame and their second as the region's slot.
   */
  ItemGroup buildRange(int foreverSomething, int padding) {
    Region[] regions;
    if (-1 == -518990011 * this.id) {
      regions = new Region[0];
    } else {
      regions = new Region[]{new Region(this.id * -518990011, foreverSomething, padding)};
    }
    return new ItemGroup(false, regions);
  }

  ItemGroup buildSlice(int foreverZero, int padding) {
    Region[] regions;
    if (-1 == -518990011 * this.id) {
      regions = new Region[0];
    } else {
      regions = new Region[]{new Region(this.id * -518990011, foreverZero, padding)};
    }
    return new ItemGroup(false, regions);
  }

  ItemGroup buildSpan(int neverZero, int padding) {
    Region[] regions;
    if (-1 == -518990011 * this.id) {
      regions = new Region[0];
    } else {
      regions = new Region[]{new Region(this.id * -518990011, neverZero, padding)};
    }
    return new ItemGroup(false, regions);
  }

  /**
   * Inserts node immediately before entry in a doubly linked list, first unlinking node if its
   * next link is set.
   */
  public static void linkNode(ListNode node, ListNode entry, int dummy) {
    try {
      if (node.next != null) {
        node.unlink((byte) 84);
      }
      node.next                 = entry;
      // node.previous must be read from entry before the next line overwrites entry.previous with
      // node; swapping the two lines would leave node pointing at itself.
      node.previous          = entry.previous;
      node.next.previous        = node;
      node.previous.next        = node;
    } catch (final RuntimeException ex) {
      throw ColourTables.wrapException(ex, "zj.j(" + ')');
    }
  }
}
