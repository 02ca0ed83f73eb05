/*
 * Static predicates that test an int code against fixed bit masks, mostly asking whether any
 * chosen bit is set. Composite predicates are built from the single-mask ones, above all
 * isFlag800Checked, isCombinedFlags and hasFlag220Or18B. Most ignore their second argument. Only
 * tests that mask flags with 55, directly or through isFlag800Checked or computeTypeD, read it. No
 * state is kept, so calls may come in any order. Many methods share an identical body, so a mask
 * change has to be made in every copy that callers use.
 */
package unnamed;

public class BitFlags {
    /**
     * Because | binds tighter than ||, the two bit tests run first. isFlag800Checked is reached
     * only when bits 2048 and 32768 are both clear, and it then returns false because it needs bit
     * 2048. So the result is true exactly when code & 34816 is non-zero.
     */
    static final boolean isPinnedHard(int code, int flags) {
        return (code & 2048) != 0 | hasFlag8000(code, flags)
                || isFlag800Checked(code, flags);
    }

    /**
     * Mask 33 is bits 1 and 32. The slot masks 33, 34, 52 and 55 all contain bit 32, so code 32
     * passes all four slot tests.
     */
    static final boolean isSlotOne(int code, int flags) {
        return 0 != (code & 33);
    }

    /**
     * Mask 34 is bits 2 and 32.
     */
    static final boolean isSlotTwo(int code, int flags) {
        return (code & 34) != 0;
    }

    /**
     * Mask 52 is bits 4, 16 and 32.
     */
    static final boolean isSlotThree(int code, int flags) {
        return (code & 52) != 0;
    }

    /**
     * Mask 55 is the union of the other three slot masks (bits 1, 2, 4, 16 and 32), so this is
     * true whenever any of them is.
     */
    static final boolean isSlotFour(int code, int flags) {
        return (code & 55) != 0;
    }

    static final boolean isFlag800(int code, int flags) {
        return (code & 2048) != 0;
    }

    /**
     * Evaluates as (bit 262144 | bit 256) || isFlag800Checked. The last term equals bit 2048 of
     * code, so the result is true when any of bits 262144, 2048 or 256 is set: code 256 gives true
     * and code 4096 gives false.
     */
    static final boolean isSpecialFlagA(int code, int flags) {
        return (code & 262144) != 0 | hasFlag100C(code, flags)
                || isFlag800Checked(code, flags);
    }

    /**
     * isFlag800Checked is true only with bit 2048, and mask 540288 already contains that bit, so
     * the result equals hasFlag83E80 alone.
     */
    static final boolean isCheckedA(int code, int flags) {
        return hasFlag83E80(code, flags) || isFlag800Checked(code, flags);
    }

    /**
     * Returns false for every input, so combineYR and the isCombinedYG group built on it are false
     * as well.
     */
    static final boolean alwaysFalseA(int code, int flags) {
        return false;
    }

    static final boolean hasFlag10(int code, int flags) {
        return (code & 16) != 0;
    }

    /**
     * Mask 540288 is 0x83E80: bits 0x80000, 0x2000, 0x1000, 0x800, 0x400, 0x200 and 0x80.
     */
    static final boolean hasFlag83E80(int code, int flags) {
        // This mask includes bit 2048, which is why isFlag800Checked returns true as soon as its
        // first test passes.
        return (code & 540288) != 0;
    }

    /**
     * Mask 50560 is bits 32768, 16384, 1024, 256 and 128.
     */
    static final boolean hasFlagC580(int code, int flags) {
        return (code & 50560) != 0;
    }

    static final boolean hasFlag10000(int code, int flags) {
        return (code & 65536) != 0;
    }

    /**
     * One of many identical bit-2048 tests. isCombinedFlags uses this copy, isFlag800Checked uses
     * isFlag800C, combineYR uses isFlag800D and combineSA uses isFlag800I.
     */
    static final boolean isFlag800B(int code, int flags) {
        return (code & 2048) != 0;
    }

    /**
     * Needs both arguments: bit 2048 in code and any of bits 1, 2, 4, 16 or 32 in flags. The &&
     * skips the flags test when the code bit is clear.
     */
    static final boolean isFlag800AndMask37(int code, int flags) {
        return (0 != (code & 2048) && 0 != (flags & 55));
    }

    static final boolean isFlag800C(int code, int flags) {
        return (code & 2048) != 0;
    }

    static final boolean isFlag800D(int code, int flags) {
        return (code & 2048) != 0;
    }

    /**
     * Throws on every instantiation, so the methods are reached only statically.
     */
    BitFlags() throws Throwable {
        throw new Error();
    }

    /**
     * The three slot masks together cover mask 55, so this is true when code has bit 2048 plus any
     * of bits 1, 2, 4, 16 or 32. Code 2049 gives true, 2048 gives false and 1 gives false.
     */
    static final boolean isCombinedFlags(int code, int flags) {
        return (isSlotOne(code, flags) | isSlotTwo(code, flags) | isSlotThree(code, flags)) & isFlag800B(code, flags);
    }

    static final boolean hasFlag34(int code, int flags) {
        return (code & 52) != 0;
    }

    /**
     * Same body as isSpecialFlagA, so it is true when code & 264448 is non-zero.
     */
    static final boolean isSpecialFlagB(int code, int flags) {
        return (code & 262144) != 0 | hasFlag100C(code, flags)
                || isFlag800Checked(code, flags);
    }

    /**
     * Always false, since its first operand is alwaysFalseA.
     */
    static final boolean combineYR(int code, int flags) {
        return alwaysFalseA(code, flags) & isFlag800D(code, flags);
    }

    /**
     * True when code has both bit 16 and bit 2048, for example 2064.
     */
    static final boolean combineSA(int code, int flags) {
        return hasFlag10(code, flags) & isFlag800I(code, flags);
    }

    /**
     * Mask 458752 covers bits 65536, 131072 and 262144. Code 2050 fails that mask and isSlotOne,
     * but passes isCombinedFlags (bit 2 with bit 2048), so the result is true. Code 2 alone gives
     * false. hasFlag70000D and E share this body.
     */
    static final boolean hasFlag70000Combo(int code, int flags) {
        return (code & 458752) != 0 || isSlotOne(code, flags) || isCombinedFlags(code, flags);
    }

    /**
     * Like hasFlag70000Combo, but with isSlotTwo (bits 2 and 32) in place of isSlotOne.
     * hasFlag70000C, F and K share this body.
     */
    static final boolean hasFlag70000Combo2(int code, int flags) {
        return (code & 458752) != 0 || isSlotTwo(code, flags) || isCombinedFlags(code, flags);
    }

    static final boolean isFlag800AndMask37B(int code, int flags) {
        return (0 != (code & 2048) && 0 != (flags & 55));
    }

    static final boolean isCheckedB(int code, int flags) {
        return hasFlag83E80(code, flags) || isFlag800Checked(code, flags);
    }

    /**
     * Same body as isPinnedHard, so the result is (code & 34816) != 0. isFlag800Ey, Ez, O and P
     * are further copies.
     */
    static final boolean isFlag800Ex(int code, int flags) {
        return (code & 2048) != 0 | hasFlag8000(code, flags)
                || isFlag800Checked(code, flags);
    }

    static final boolean hasFlag10B(int code, int flags) {
        return (code & 16) != 0;
    }

    /**
     * Both operands are always false, so this returns false for any input. isCombinedYG2 and
     * combineYG3 behave the same way.
     */
    static final boolean isCombinedYG(int code, int flags) {
        return (alwaysFalseA(code, flags) || combineYR(code, flags));
    }

    /**
     * Mask 384 is bits 128 and 256.
     */
    static final boolean hasFlag180(int code, int flags) {
        return (code & 384) != 0;
    }

    static final boolean hasFlag20(int code, int flags) {
        return (code & 32) != 0;
    }

    static final boolean hasFlag400(int code, int flags) {
        return (code & 1024) != 0;
    }

    /**
     * Mask 393216 is bits 131072 and 262144. combineSA needs bit 16, which hasFlag10 has already
     * tested, so the result is true exactly when code & 393232 is non-zero. combineSAC and
     * combineSAD share this body.
     */
    static final boolean hasFlag60000(int code, int flags) {
        return (code & 393216) != 0 | hasFlag10(code, flags)
                || combineSA(code, flags);
    }

    static final boolean isFlag800Ey(int code, int flags) {
        return (code & 2048) != 0 | hasFlag8000(code, flags)
                || isFlag800Checked(code, flags);
    }

    /**
     * Same mask as isSlotOne.
     */
    static final boolean hasFlag21(int code, int flags) {
        return (code & 33) != 0;
    }

    static final boolean hasFlag22(int code, int flags) {
        return (code & 34) != 0;
    }

    static final boolean isCombinedYG2(int code, int flags) {
        return (alwaysFalseA(code, flags) || combineYR(code, flags));
    }

    static final boolean hasFlag22B(int code, int flags) {
        return (code & 34) != 0;
    }

    static final boolean isFlag800Ez(int code, int flags) {
        return (code & 2048) != 0 | hasFlag8000(code, flags)
                || isFlag800Checked(code, flags);
    }

    static final boolean hasFlag70000C(int code, int flags) {
        return (code & 458752) != 0 || isSlotTwo(code, flags) || isCombinedFlags(code, flags);
    }

    static final boolean hasFlag37(int code, int flags) {
        return (code & 55) != 0;
    }

    /**
     * (code & 544) == 544 needs both bit 512 and bit 32, while mask 24 needs only one of bits 8
     * and 16. Code 512 gives false, 544 gives true and 8 gives true.
     */
    static final boolean hasFlag220Or18(int code, int flags) {
        return ((code & 544) == 544 | 0 != (code & 24));
    }

    static final boolean hasFlag8000(int code, int flags) {
        return (code & 32768) != 0;
    }

    static final boolean hasFlag83E80B(int code, int flags) {
        return (code & 540288) != 0;
    }

    static final boolean hasFlag83E80C(int code, int flags) {
        return (code & 540288) != 0;
    }

    static final boolean alwaysFalseB(int code, int flags) {
        return false;
    }

    static final boolean hasFlag100(int code, int flags) {
        return (code & 256) != 0;
    }

    /**
     * With any of bits 1, 2, 4, 16 or 32 in flags, the extra term is computeTypeD. Otherwise it is
     * isFlag800Checked, which is bit 2048 alone. For code 2048, flags 0 returns true, but flags 1
     * returns false because computeTypeD also needs bit 8192, bit 65536 or the hasFlag220Or18B
     * pattern.
     */
    static final boolean computeTypeC(int code, int flags) {
        boolean bool;
        if ((flags & 55) != 0)
            bool = computeTypeD(code, flags);
        else
            bool = isFlag800Checked(code, flags);
        // The term chosen above is ORed with bit 65536 and the hasFlag220Or18B pattern, so either
        // of those alone returns true whatever flags holds.
        return ((code & 65536) != 0 | hasFlag220Or18B(code, flags)
                | bool);
    }

    static final boolean alwaysFalseC(int code, int flags) {
        return false;
    }

    static final boolean hasFlag83E80D(int code, int flags) {
        return (code & 540288) != 0;
    }

    static final boolean hasFlag180B(int code, int flags) {
        return (code & 384) != 0;
    }

    static final boolean hasFlag70000D(int code, int flags) {
        return (code & 458752) != 0 || isSlotOne(code, flags) || isCombinedFlags(code, flags);
    }

    static final boolean hasFlagC580B(int code, int flags) {
        return (code & 50560) != 0;
    }

    static final boolean hasFlag10000B(int code, int flags) {
        return (code & 65536) != 0;
    }

    static final boolean hasFlag400B(int code, int flags) {
        return (code & 1024) != 0;
    }

    static final boolean isFlag800F(int code, int flags) {
        return (code & 2048) != 0;
    }

    static final boolean isFlag800G(int code, int flags) {
        return (code & 2048) != 0;
    }

    static final boolean isFlag800AndMask37C(int code, int flags) {
        return (0 != (code & 2048) && 0 != (flags & 55));
    }

    static final boolean isFlag800AndMask37D(int code, int flags) {
        return (0 != (code & 2048) && 0 != (flags & 55));
    }

    static final boolean hasFlag22C(int code, int flags) {
        return (code & 34) != 0;
    }

    static final boolean hasFlagC580C(int code, int flags) {
        return (code & 50560) != 0;
    }

    static final boolean isFlag800H(int code, int flags) {
        return (code & 2048) != 0;
    }

    /**
     * Without bit 2048 in code this returns false. With it, hasFlag83E80 passes because its mask
     * contains bit 2048, so the result is true exactly when code has bit 2048, whatever flags
     * holds.
     */
    static final boolean isFlag800Checked(int code, int flags) {
        if (!isFlag800C(code, flags))
            return false;
        // Mask 36864 is bits 32768 and 4096.
        if ((code & 36864) != 0 | hasFlag83E80(code, flags)
                | hasFlag100C(code, flags))
            return true;
        return (0 == (flags & 55) & ((code & 8192) != 0 | hasFlag220Or18B(code, flags)
                | hasFlag10000(code, flags)));
    }

    static final boolean isFlag800I(int code, int flags) {
        return (code & 2048) != 0;
    }

    static final boolean isFlag800J(int code, int flags) {
        return (code & 2048) != 0;
    }

    /**
     * Requires bit 2048 in code and one of bits 1, 2, 4, 16 or 32 in flags. It also requires code
     * bit 8192, bit 65536 or the hasFlag220Or18B pattern. Code 10240 (2048 + 8192) with flags 4
     * gives true, and the same code with flags 0 gives false.
     */
    static final boolean computeTypeD(int code, int flags) {
        return (isFlag800AndMask37(code, flags) & ((code & 8192) != 0
                | hasFlag220Or18B(code, flags) | hasFlag10000(code, flags)));
    }

    /**
     * Same test as hasFlag220Or18. This is the copy used by the computeType methods and the
     * isFlag800Checked group.
     */
    static final boolean hasFlag220Or18B(int code, int flags) {
        return ((code & 544) == 544 | 0 != (code & 24));
    }

    /**
     * Same body as isCombinedFlags, as is combineMKW2.
     */
    static final boolean combineMKW(int code, int flags) {
        return (isSlotOne(code, flags) | isSlotTwo(code, flags) | isSlotThree(code, flags)) & isFlag800B(code, flags);
    }

    static final boolean combineMKW2(int code, int flags) {
        return (isSlotOne(code, flags) | isSlotTwo(code, flags) | isSlotThree(code, flags)) & isFlag800B(code, flags);
    }

    /**
     * Same body as computeTypeD.
     */
    static final boolean computeTypeE(int code, int flags) {
        return (isFlag800AndMask37(code, flags) & ((code & 8192) != 0
                | hasFlag220Or18B(code, flags) | hasFlag10000(code, flags)));
    }

    /**
     * Repeats isFlag800Checked, so it too is true exactly when code has bit 2048. isCheckedI is
     * another copy.
     */
    static final boolean isCheckedD(int code, int flags) {
        if (!isFlag800C(code, flags))
            return false;
        if ((code & 36864) != 0 | hasFlag83E80(code, flags)
                | hasFlag100C(code, flags))
            return true;
        return (0 == (flags & 55) & ((code & 8192) != 0 | hasFlag220Or18B(code, flags)
                | hasFlag10000(code, flags)));
    }

    static final boolean isFlag800K(int code, int flags) {
        return (code & 2048) != 0;
    }

    static final boolean combineYR2(int code, int flags) {
        return alwaysFalseA(code, flags) & isFlag800D(code, flags);
    }

    static final boolean combineYR3(int code, int flags) {
        return alwaysFalseA(code, flags) & isFlag800D(code, flags);
    }

    static final boolean combineYR4(int code, int flags) {
        return alwaysFalseA(code, flags) & isFlag800D(code, flags);
    }

    static final boolean combineSA2(int code, int flags) {
        return hasFlag10(code, flags) & isFlag800I(code, flags);
    }

    static final boolean combineSA3(int code, int flags) {
        return hasFlag10(code, flags) & isFlag800I(code, flags);
    }

    static final boolean hasFlag100B(int code, int flags) {
        return (code & 256) != 0;
    }

    static final boolean hasFlag70000E(int code, int flags) {
        return (code & 458752) != 0 || isSlotOne(code, flags) || isCombinedFlags(code, flags);
    }

    static final boolean hasFlag70000F(int code, int flags) {
        return (code & 458752) != 0 || isSlotTwo(code, flags) || isCombinedFlags(code, flags);
    }

    static final boolean isFlag800L(int code, int flags) {
        return (code & 2048) != 0;
    }

    static final boolean isCheckedE(int code, int flags) {
        return hasFlag83E80(code, flags) || isFlag800Checked(code, flags);
    }

    static final boolean hasFlag70000G(int code, int flags) {
        return (code & 458752) != 0 || isSlotThree(code, flags) || isCombinedFlags(code, flags);
    }

    static final boolean hasFlag70000H(int code, int flags) {
        return (code & 458752) != 0 || isSlotThree(code, flags) || isCombinedFlags(code, flags);
    }

    static final boolean hasFlag70000I(int code, int flags) {
        return (code & 458752) != 0 || isSlotThree(code, flags) || isCombinedFlags(code, flags);
    }

    /**
     * Same logic as computeTypeC.
     */
    static final boolean computeTypeF(int code, int flags) {
        boolean bool;
        if ((flags & 55) != 0)
            bool = computeTypeD(code, flags);
        else
            bool = isFlag800Checked(code, flags);
        return ((code & 65536) != 0 | hasFlag220Or18B(code, flags)
                | bool);
    }

    static final boolean isCheckedF(int code, int flags) {
        return hasFlag83E80(code, flags) || isFlag800Checked(code, flags);
    }

    static final boolean isCheckedG(int code, int flags) {
        return hasFlag83E80(code, flags) || isFlag800Checked(code, flags);
    }

    static final boolean isFlag800M(int code, int flags) {
        return (code & 2048) != 0;
    }

    static final boolean hasFlag180C(int code, int flags) {
        return (code & 384) != 0;
    }

    static final boolean isCheckedH(int code, int flags) {
        return hasFlag83E80(code, flags) || isFlag800Checked(code, flags);
    }

    /**
     * Same body as isSpecialFlagA, as is isSpecialFlagD.
     */
    static final boolean isSpecialFlagC(int code, int flags) {
        return (code & 262144) != 0 | hasFlag100C(code, flags)
                || isFlag800Checked(code, flags);
    }

    static final boolean combineSAC(int code, int flags) {
        return (code & 393216) != 0 | hasFlag10(code, flags)
                || combineSA(code, flags);
    }

    static final boolean hasFlag100C(int code, int flags) {
        return (code & 256) != 0;
    }

    static final boolean combineYG3(int code, int flags) {
        return (alwaysFalseA(code, flags) || combineYR(code, flags));
    }

    static final boolean hasFlag34B(int code, int flags) {
        return (code & 52) != 0;
    }

    static final boolean isSpecialFlagD(int code, int flags) {
        return (code & 262144) != 0 | hasFlag100C(code, flags)
                || isFlag800Checked(code, flags);
    }

    static final boolean hasFlag70000J(int code, int flags) {
        return (code & 458752) != 0 || isSlotThree(code, flags) || isCombinedFlags(code, flags);
    }

    static final boolean hasFlag20B(int code, int flags) {
        return (code & 32) != 0;
    }

    static final boolean hasFlag400C(int code, int flags) {
        return (code & 1024) != 0;
    }

    static final boolean hasFlag400D(int code, int flags) {
        return (code & 1024) != 0;
    }

    static final boolean combineSAD(int code, int flags) {
        return (code & 393216) != 0 | hasFlag10(code, flags)
                || combineSA(code, flags);
    }

    static final boolean hasFlag70000K(int code, int flags) {
        return (code & 458752) != 0 || isSlotTwo(code, flags) || isCombinedFlags(code, flags);
    }

    static final boolean isFlag800N(int code, int flags) {
        return (code & 2048) != 0;
    }

    static final boolean isFlag800O(int code, int flags) {
        return (code & 2048) != 0 | hasFlag8000(code, flags)
                || isFlag800Checked(code, flags);
    }

    static final boolean hasFlag83E80E(int code, int flags) {
        return (code & 540288) != 0;
    }

    static final boolean isFlag800P(int code, int flags) {
        return (code & 2048) != 0 | hasFlag8000(code, flags)
                || isFlag800Checked(code, flags);
    }

    static final boolean isCheckedI(int code, int flags) {
        if (!isFlag800C(code, flags))
            return false;
        if ((code & 36864) != 0 | hasFlag83E80(code, flags)
                | hasFlag100C(code, flags))
            return true;
        return (0 == (flags & 55) & ((code & 8192) != 0 | hasFlag220Or18B(code, flags)
                | hasFlag10000(code, flags)));
    }

    static final boolean isFlag800Q(int code, int flags) {
        return (code & 2048) != 0;
    }
}
