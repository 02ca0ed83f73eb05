/*
 * Reads a signed block of entries from a ByteBuffer2, checks it, and holds three script handlers
 * that query client, settings and tile state. The constructor reads an entry count and treats
 * every byte after the entry table as a signature, optionally raising it with modPow. It requires
 * the signature to match a digest of the table before building one ScriptOps9 per entry. Each
 * handler pushes one int result.
 */
package unnamed;

import java.math.BigInteger;

public class KeyBlock {
    ScriptOps9[] entries;
    public static DefinitionLoader defaultHandler;

    /**
     * A wrong decrypted length or any digest mismatch throws, so a KeyBlock is only ever built
     * from data that passed the check.
     */
    KeyBlock(ByteBuffer2 buffer, BigInteger exponent, BigInteger modulus) {
        try {
            buffer.position = 889752551;
            int count = buffer.readUnsignedByte((byte)-1);
            buffer.position += count * 1351138928;
            // The signature is every byte from the position after the skipped table to the end of
            // data.
            byte[] signature = new byte[buffer.data.length - buffer.position * 421967667];
            buffer.readBytes(signature, 0, signature.length, (byte)-21);
            byte[] decrypted;
            // modPow runs only when both exponent and modulus are non-null. Otherwise the raw
            // signature is compared as is, so it must itself be 65 bytes long.
            if (exponent != null && null != modulus) {
                decrypted = (new BigInteger(signature)).modPow(exponent, modulus).toByteArray();
            } else {
                decrypted = signature;
            }

            // the decrypted signature must match the digest of the entry table
            if (decrypted.length != 65) {
                throw new RuntimeException();
            } else {
                // The digest covers data from index 5 up to where the signature starts. Byte 0 of
                // the decrypted block is ignored, and bytes 1 to 64 must equal the first 64 digest
                // bytes.
                byte[] digest = ScriptOps2.digestBytes(buffer.data, 5, buffer.position * 421967667 - signature.length - 5, (short)255);

                for(int i = 0; i < 64; ++i) {
                    if (digest[i] != decrypted[1 + i]) {
                        throw new RuntimeException();
                    }
                }

                this.entries = new ScriptOps9[count];

                for(int i = 0; i < count; ++i) {
                    buffer.position = 208709602 + i * 1351138928;
                    int firstWord = buffer.readInt((byte)96);
                    int secondWord = buffer.readInt((byte)88);
                    int thirdWord = buffer.readInt((byte)107);
                    int fourthWord = buffer.readInt((byte)88);
                    byte[] entryDigest = new byte[64];
                    buffer.readBytes(entryDigest, 0, 64, (byte)-31);
                    // The words are read in the order first, second, third, fourth, but they are
                    // passed to ScriptOps9 as first, third, second, fourth.
                    this.entries[i] = new ScriptOps9(firstWord, thirdWord, secondWord, fourthWord, entryDigest);
                }

            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("nh.<init>(").append(')').toString());
        }
    }

    static final void runGetSectionId(ScriptState state, int dummy) {
        try {
            int index = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 1620255081 * client.modelSlots[index].firstValue;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("nh.aat(").append(')').toString());
        }
    }

    static final void runIsLoaded(ScriptState state, int dummy) {
        try {
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = ToggleMessage.sharedSettings.option.isEnabled(2126534719) ? 1 : 0;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("nh.aty(").append(')').toString());
        }
    }

    static final void runContainsItem(ScriptState state, int dummy) {
        try {
            state.intSpCounter -= -821458770;
            int coord = state.intValues[1482319719 * state.intSpCounter];
            int itemId = state.intValues[1 + state.intSpCounter * 1482319719];
            // coord packs two 14-bit fields, bits 14 to 27 and bits 0 to 13. For example, (3 <<
            // 14) | 7 = 49159 looks up the list at (3, 7), and any bits above 27 are dropped.
            LinkedNodeList list = TileLists.getListAt(coord >> 14 & 16383, coord & 16383);
            boolean found = false;

            // The scan stops at the first node whose index matches. A list with no nodes leaves
            // found false, so 0 is pushed.
            for(AnimationGroup node = (AnimationGroup)list.firstOrNull(-1397088259); node != null; node = (AnimationGroup)list.takeNext((byte)-1)) {
                if (itemId == node.index * 1100684019) {
                    found = true;
                    break;
                }
            }

            if (found) {
                state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 1;
            } else {
                state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 0;
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("nh.ago(").append(')').toString());
        }

    }
}
