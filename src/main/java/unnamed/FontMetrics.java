/*
 * Measures, wraps, truncates and hit-tests text drawn with a bitmap font whose glyph advance
 * widths, and optional pair kerning, are decoded from an archive entry by the constructor. Every
 * width routine walks the string the same way, treating <...> runs as tags. Named entity tags
 * count as one glyph. img= tags add a sprite's width, <br> forces a line break when wrapping, and
 * any other tag adds nothing. The wrapping routines fill a line array. Most helpers wrap into the
 * shared static wrappedLines buffer and then re-measure its lines, so each call's lines last only
 * until the next one. The static helpers at the end, for camera targeting, a settings toggle,
 * shade scaling and masking a login command, do not touch the font state.
 */
package unnamed;

import java.awt.Point;

/**
 * Every constructed instance has glyphWidths filled, since the constructor reads them before
 * either layout branch; kerning may stay null, so each reader checks it first.
 */
public class FontMetrics {

	/**
	 * Shared scratch buffer of 100 lines for the wrap-based helpers; each of them overwrites it,
	 * so its contents belong only to the most recent call. A wrap that fills all 100 slots before
	 * reaching its last segment makes wrapTextInto return 0 lines.
	 */
	static String[] wrappedLines = new String[100];

	/**
	 * Signed pair adjustments indexed [previous][next] by 0..255 codes, built with computeKerning
	 * in the constructor; null when the font data carries no kerning, and pairs involving code 32
	 * or 160 stay 0.
	 */
	byte[][] kerning;

	/**
	 * Advance width of each of the 256 glyph codes; readers mask the bytes as unsigned, so widths
	 * run 0 to 255.
	 */
	byte[] glyphWidths;

	/**
	 * Kept as the decoded byte times a fixed constant; the height and cursor methods multiply it
	 * by a second constant before adding it to a y value.
	 */
	public int topPadding;

	/**
	 * Set in the constructor, times a fixed constant, either from the space glyph's profile or
	 * from its own byte; methods given a lineSpacing of 0 multiply it by another constant to get
	 * the spacing.
	 */
	public int lineHeight;

	/**
	 * Kept like topPadding; only the height methods read it, adding it once to the total.
	 */
	public int baseOffset;

	/** The font's ascent and descent, whose sum is the menu's line height; read as ascent * -1171100233 and descent * -583473923. */
	public int ascent;

	/**
	 * Read from the byte after the ascent and kept multiplied by a fixed constant.
	 */
	public int descent;

	static Actor[] actors;

	/**
	 * Zero when the font has no kerning table; next indexes the table directly, so it must be
	 * below 256 or the lookup throws.
	 */
	public int getKerning(int previous, char next) {
		return this.kerning != null ? this.kerning[previous][next] : 0;
	}

	/**
	 * Same lookup as getKerning, but any RuntimeException, such as an index of 256 or more, is
	 * rethrown wrapped through ColourTables.wrapException with a short label.
	 */
	public int getKerningChecked(int previous, char next, int dummy1) {
		try {
			return this.kerning != null ? this.kerning[previous][next] : 0;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "yk.j(" + ')');
		}
	}

	/**
	 * Masks the stored byte to an unsigned advance of 0 to 255; character must be a 0..255 code,
	 * which the wrap methods ensure by converting to a byte first.
	 */
	public int getGlyphWidth(int character, int dummy1) {
		try {
			return this.glyphWidths[character] & 255;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "yk.l(" + ')');
		}
	}

	/**
	 * Passes no sprite array, so img= tags in text add no width.
	 */
	public int measureText(String text, byte dummy1) {
		try {
			return this.measureStringWidth(text, null, 1190536090);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "yk.b(" + ')');
		}
	}

	/**
	 * Maps a pixel point inside wrapped text to a character offset. Lines are found by wrapping
	 * with keepSpace false, so no space is dropped at a soft break. The offsets of earlier lines
	 * are then added up from the stored line lengths.
	 */
	public int getOffsetForX(String text, int wrapWidth, int lineSpacing, int x, int y, Cursor[] sprites, int dummy1) {
		try {
			// A spacing of 0 means the font's own line height.
			if (0 == lineSpacing) {
				lineSpacing = this.lineHeight * 1118868451;
			}

			int lineCount = this.wrapTextInto(text, new int[] { wrapWidth }, wrappedLines, sprites, false, -1008474306);

			if (0 == lineCount)
				return 0;

			if (y < 0)
				y = 0;

			int line = y / lineSpacing;

			if (line >= lineCount)
				line = lineCount - 1;

			String lineText = wrappedLines[line];
			int offset = 0;

			int previousWidth = 0;
			int width;

			// Grows the measured prefix one character at a time until its width reaches x,
			// remembering the width one character earlier; a prefix that stops inside a tag
			// measures none of that tag.
			for (width = 0; width < x && offset < lineText.length(); ++offset, width = this.measureStringWidth(lineText.substring(0, offset), sprites, 1190536090))
				previousWidth = width;

			// A line cut at <br> keeps the tag text at its end; if the scan ran to the end of such
			// a line, the offset steps back over the four tag characters so it points before the
			// tag.
			if (offset == lineText.length() && lineText.endsWith("<br>")) {
				offset -= 4;
			}

			// Rounds to the nearer boundary: with x 10, previousWidth 8 and width 14, the distance
			// 2 back is less than 4 ahead, so the offset moves back one.
			if (x - previousWidth < width - x) {
				--offset;
			}

			// With keepSpace false the wrapped lines concatenate back to the exact text, so adding
			// the earlier lines' lengths turns the in-line offset into an offset in the whole
			// string.
			for (int previousLine = 0; previousLine < line; ++previousLine)
				offset += wrappedLines[previousLine].length();

			return offset;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "yk.e(" + ')');
		}
	}

	/**
	 * Returns text unchanged when it fits; otherwise it keeps the longest prefix, tags included,
	 * whose width leaves room for a trailing "..." and returns that prefix with the ellipsis.
	 */
	public String truncateWithEllipsis(String text, int maxWidth, Cursor[] sprites, int dummy1) {
		try {
			if (this.measureStringWidth(text, sprites, 1190536090) <= maxWidth)
				return text;

			// Width left for characters once the ellipsis is reserved; the ellipsis is measured
			// without sprites.
			int available = maxWidth - this.measureStringWidth("...", null, 1190536090);

			int tagStart = -1;
			int previousCharacter = -1;
			int lineWidth = 0;

			int totalLength = text.length();

			String fitted = "";

			for (int index = 0; index < totalLength; ++index) {
				char character = text.charAt(index);

				// A '<' opens a tag even while another is open; characters up to the closing '>'
				// add no width.
				if ('<' == character) {
					tagStart = index;
				} else {
					// A '>' ends a tag only when one is open; named entities become their single
					// character and fall through to the glyph measurement below.
					if ('>' == character && -1 != tagStart) {
						String tag = text.substring(tagStart + 1, index);
						tagStart = -1;

						if (tag.equals("lt")) {
							character = '<';
						} else if (tag.equals("gt")) {
							character = '>';
						} else if (tag.equals("nbsp")) {
							character = '\u00A0';
						} else if (tag.equals("shy")) {
							character = '\u00AD';
						} else if (tag.equals("times")) {
							character = '\u00D7';
						} else if (tag.equals("euro")) {
							character = '\u20AC';
						} else if (tag.equals("copy")) {
							character = '\u00A9';
						} else {
							if (!tag.equals("reg")) {
								// An img= tag adds its sprite's width and breaks the kerning
								// chain; if it still fits, the prefix grows to include the whole
								// tag, else the result ends before it. A bad number or sprite
								// index is swallowed and the tag adds nothing.
								if (tag.startsWith("img=") && null != sprites) {
									try {
										int spriteIndex = Placement.parse(tag.substring(4), -952789660);
										lineWidth += sprites[spriteIndex].getWidth();
										previousCharacter = -1;

										if (lineWidth <= available)
											fitted = text.substring(0, index + 1);
										else
											return fitted + "...";
									} catch (Exception ignored) {
									}
								}

								// Unknown tags add no width and do not extend the prefix
								// themselves; the next visible character that fits pulls them in.
								continue;
							}

							character = '\u00AE';
						}
					}

					if (-1 == tagStart) {
						// The glyph table is indexed by the character's byte code from
						// TextUtil2.toCp1252Byte.
						lineWidth += this.glyphWidths[TextUtil2.toCp1252Byte(character, 769562710) & 255] & 255;

						if (null != this.kerning && -1 != previousCharacter)
							lineWidth += this.kerning[previousCharacter][character];

						previousCharacter = character;
						int widthWithDot = lineWidth;

						// room for the kerning before the following '.'
						if (this.kerning != null)
							widthWithDot += this.kerning[character][46];

						// Example: maxWidth 40 with a 9-wide ellipsis leaves 31; with glyphs 8
						// wide and no kerning the fourth brings the total to 32, so the first
						// three characters plus "..." are returned.
						if (widthWithDot > available)
							return fitted + "...";

						fitted = text.substring(0, 1 + index);
					}
				}
			}

			// Reached when every visible character passed the check even though the whole-text
			// measurement above exceeded maxWidth; the text then comes back untruncated.
			return text;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "yk.y(" + ')');
		}
	}

	/**
	 * keepSpace true makes a space chosen as a soft break fall out of both lines, so no wrapped
	 * line ends with that space.
	 */
	public int wrapLines(String text, int[] widths, String[] lines, Cursor[] sprites, byte dummy1) {
		try {
			return this.wrapTextInto(text, widths, lines, sprites, true, -1008474306);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "yk.s(" + ')');
		}
	}

	/**
	 * Core line breaker: fills lines from index 0 and returns how many; null text gives 0, and so
	 * does reaching lines.length before the text ends. widths[i] caps line i, with the last entry
	 * reused for later lines; a null widths turns off width breaking so only <br> splits. Breaks
	 * go after the latest space or hyphen on the line, or before the current glyph or tag when
	 * there is none.
	 */
	int wrapTextInto(String text, int[] widths, String[] lines, Cursor[] sprites, boolean keepSpace, int dummy2) {
		try {
			if (text == null)
				return 0;

			// Width of the current line so far, kerning included.
			int accumulatedWidth = 0;
			// Index in text where the current line starts.
			int lastSplitPosition = 0;

			// Index of the last space or hyphen on the current line, or -1 when the line has no
			// break candidate yet.
			int lastSplitIndex = -1;

			// Line width up to and including that candidate; subtracting it leaves the width
			// carried to the next line.
			int widthAtSplit = 0;
			// 1 when the candidate is a space and keepSpace is true, so the space is cut off the
			// line; 0 keeps it.
			int spaceTrim = 0;

			int tagStart = -1;

			int previousChar = -1;

			int lineCount = 0;

			int totalLength = text.length();

			for (int charIndex = 0; charIndex < totalLength; ++charIndex) {
				// Each character becomes its 0..255 byte code so the glyph and kerning tables can
				// be indexed directly; 60 and 62 are the codes of '<' and '>'.
				int currentChar = TextUtil2.toCp1252Byte(text.charAt(charIndex), 473167673) & 255;

				int charWidth = 0;

				if (60 == currentChar) {
					tagStart = charIndex;
				} else {
					int breakPosition;

					if (-1 != tagStart) {
						// Characters inside an open tag are skipped until its '>'; a tag that
						// never closes adds nothing for the rest of the text.
						if (currentChar != 62)
							continue;

						// A hard break caused by the tag falls before its '<', so a tag is never
						// split across lines.
						breakPosition = tagStart;

						String tag = text.substring(1 + tagStart, charIndex);
						tagStart = -1;

						if (tag.equals("br")) {
							// The <br> text stays at the end of its line and the next line starts
							// after '>'; width, break candidate and kerning start over.
							lines[lineCount] = text.substring(lastSplitPosition, charIndex + 1);
							++lineCount;
							// Returning 0 here means the lines array filled up; callers cannot
							// tell that apart from null text.
							if (lineCount >= lines.length)
								return 0;

							lastSplitPosition = charIndex + 1;
							accumulatedWidth = 0;
							lastSplitIndex = -1;
							previousChar = -1;
							continue;
						}

						// Each entity tag is measured as one glyph with its kerning against the
						// previous glyph, then becomes the previous glyph for the next pair.
						if (tag.equals("lt")) {
							charWidth += this.getGlyphWidth(60, 1341791968);

							if (this.kerning != null && -1 != previousChar)
								charWidth += this.kerning[previousChar][60];

							previousChar = 60;
						} else if (tag.equals("gt")) {
							charWidth += this.getGlyphWidth(62, 1399957106);

							if (this.kerning != null && -1 != previousChar)
								charWidth += this.kerning[previousChar][62];

							previousChar = 62;
						} else if (tag.equals("nbsp")) {
							charWidth += this.getGlyphWidth(160, 1697259545);

							if (null != this.kerning && -1 != previousChar)
								charWidth += this.kerning[previousChar][160];

							previousChar = 160;
						} else if (tag.equals("shy")) {
							charWidth += this.getGlyphWidth(173, 1426406905);

							if (null != this.kerning && -1 != previousChar)
								charWidth += this.kerning[previousChar][173];

							previousChar = 173;
						} else if (tag.equals("times")) {
							charWidth += this.getGlyphWidth(215, 1522522343);

							if (null != this.kerning && -1 != previousChar)
								charWidth += this.kerning[previousChar][215];

							previousChar = 215;
						} else if (tag.equals("euro")) {
							charWidth += this.getGlyphWidth(128, 1968775547);

							if (null != this.kerning && -1 != previousChar)
								charWidth += this.kerning[previousChar][128];

							previousChar = 128;
						} else if (tag.equals("copy")) {
							charWidth += this.getGlyphWidth(169, 1117415552);

							if (null != this.kerning && -1 != previousChar)
								charWidth += this.kerning[previousChar][169];

							previousChar = 169;
						} else if (tag.equals("reg")) {
							charWidth += this.getGlyphWidth(174, 1253562139);

							if (null != this.kerning && -1 != previousChar)
								charWidth += this.kerning[previousChar][174];

							previousChar = 174;
						} else if (tag.startsWith("img=") && null != sprites) {
							try {
								int spriteIndex = Placement.parse(tag.substring(4), -952789660);
								charWidth += sprites[spriteIndex].getWidth();
								previousChar = -1;
							} catch (Exception ignored) {
							}
						}

						// Setting -1 keeps a tag from ever counting as a space or hyphen break
						// candidate.
						currentChar = -1;
					} else {
						breakPosition = charIndex;

						charWidth += this.getGlyphWidth(currentChar, 1148926215);

						if (null != this.kerning && -1 != previousChar)
							charWidth += this.kerning[previousChar][currentChar];

						previousChar = currentChar;
					}

					// Only something with width can trigger a break, so zero-width glyphs and
					// unknown tags never start a line.
					if (charWidth > 0) {
						accumulatedWidth += charWidth;

						if (widths != null) {
							// The space is recorded before the overflow test, so a space that
							// itself overflows can still be the break point.
							if (32 == currentChar) {
								lastSplitIndex = charIndex;
								widthAtSplit = accumulatedWidth;
								spaceTrim = keepSpace ? 1 : 0;
							}

							int widthIndex = lineCount < widths.length ? lineCount : widths.length - 1;

							// Example with width 40, keepSpace true, glyphs a, b, c, d 10 wide and
							// space 5: "ab cd" reaches 45 at 'd', so line "ab" is stored, the next
							// starts at 'c' and the carried width is 45 - 25 = 20.
							if (accumulatedWidth > widths[widthIndex]) {
								if (lastSplitIndex >= 0) {
									lines[lineCount] = text.substring(lastSplitPosition, 1 + lastSplitIndex - spaceTrim);
									++lineCount;

									if (lineCount >= lines.length)
										return 0;

									lastSplitPosition = 1 + lastSplitIndex;
									lastSplitIndex = -1;

									accumulatedWidth -= widthAtSplit;
									previousChar = -1;
								} else {
									// No candidate: the line ends just before the overflowing
									// glyph or tag, which then starts the new line with its own
									// width.
									lines[lineCount] = text.substring(lastSplitPosition, breakPosition);
									++lineCount;

									if (lineCount >= lines.length)
										return 0;

									lastSplitPosition = breakPosition;
									lastSplitIndex = -1;

									accumulatedWidth = charWidth;
									previousChar = -1;
								}
							}

							// The hyphen is recorded after the overflow test and with spaceTrim 0,
							// so it stays at the end of its line and the next line starts after
							// it.
							if (45 == currentChar) {
								lastSplitIndex = charIndex;
								widthAtSplit = accumulatedWidth;
								spaceTrim = 0;
							}
						}
					}
				}
			}

			// The text left after the last break becomes the final line; text ending exactly at a
			// break adds no empty line.
			if (text.length() > lastSplitPosition) {
				lines[lineCount] = text.substring(lastSplitPosition, text.length());
				++lineCount;
			}

			return lineCount;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "yk.x(" + ')');
		}
	}

	/**
	 * Widest line after wrapping at wrapWidth, each line measured again with measureStringWidth;
	 * the space at a soft break is already cut off, so it does not widen a line. Returns 0 for
	 * null text or when the wrap fills the shared buffer.
	 */
	public int getWrappedMaxWidth(String text, int wrapWidth, Cursor[] sprites, int dummy1) {
		try {
			int lineCount = this.wrapLines(text, new int[] { wrapWidth }, wrappedLines, sprites, (byte) 25);
			int maxWidth = 0;

			for (int line = 0; line < lineCount; ++line) {
				int width = this.measureStringWidth(wrappedLines[line], sprites, 1190536090);

				if (width > maxWidth)
					maxWidth = width;
			}

			return maxWidth;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "yk.n(" + ')');
		}
	}

	/**
	 * Line count from wrapLines into the shared buffer; 0 for null text and also when the buffer
	 * fills up.
	 */
	public int getLineCount(String text, int wrapWidth, Cursor[] sprites, int dummy1) {
		try {
			return this.wrapLines(text, new int[] { wrapWidth }, wrappedLines, sprites, (byte) 25);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "yk.f(" + ')');
		}
	}

	/**
	 * Same result as getWrappedMaxWidth, without the exception wrapping.
	 */
	public int getMaxLineWidth(String text, int wrapWidth, Cursor[] sprites) {
		int lineCount = this.wrapLines(text, new int[] { wrapWidth }, wrappedLines, sprites, (byte) 25);
		int maxWidth = 0;

		for (int line = 0; line < lineCount; ++line) {
			int width = this.measureStringWidth(wrappedLines[line], sprites, 1190536090);

			if (width > maxWidth)
				maxWidth = width;
		}

		return maxWidth;
	}

	/**
	 * Derives one pair's kerning from edge profiles. Each glyph covers rows offsets[g] up to
	 * offsets[g] + lengths[g]; over rows both cover, the first glyph's right edge plus the
	 * second's left edge gives a gap, and the smallest gap, capped by the smaller advance, is
	 * returned negated. Example: advances 8 and 6 with shared-row sums 3, 2 and 4 return -2; with
	 * no shared rows the result is -6.
	 */
	static int computeKerning(byte[][] leftEdges, byte[][] rightEdges, int[] offsets, byte[] advances, int[] lengths, int first, int second) {
		int firstStart = offsets[first];
		int firstEnd = lengths[first] + firstStart;
		int secondStart = offsets[second];
		int secondEnd = secondStart + lengths[second];
		int start = firstStart;

		// The shared rows run from the later start to the earlier end; if they do not overlap, the
		// loop below does not run.
		if (secondStart > firstStart)
			start = secondStart;

		int end = firstEnd;

		if (secondEnd < firstEnd)
			end = secondEnd;

		int minimum = advances[first] & 255;

		if ((advances[second] & 255) < minimum)
			minimum = advances[second] & 255;

		byte[] firstEdge = rightEdges[first];
		byte[] secondEdge = leftEdges[second];
		// Each profile array begins at its own glyph's first row, so both indexes are taken
		// relative to that row.
		int firstRow = start - firstStart;
		int secondRow = start - secondStart;

		// smallest gap between the two glyphs over the rows they share
		for (int row = start; row < end; ++row) {
			int gap = firstEdge[firstRow++] + secondEdge[secondRow++];

			if (gap < minimum)
				minimum = gap;
		}

		return -minimum;
	}

	/**
	 * Same hit test as getOffsetForX, without the exception wrapping; returns 0 for null text or
	 * text that fills the shared buffer.
	 */
	public int getCharOffsetAt(String text, int wrapWidth, int lineSpacing, int x, int y, Cursor[] sprites) {
		if (0 == lineSpacing) {
			lineSpacing = this.lineHeight * 1118868451;
		}

		int lineCount = this.wrapTextInto(text, new int[] { wrapWidth }, wrappedLines, sprites, false, -1008474306);

		if (0 == lineCount)
			return 0;

		if (y < 0)
			y = 0;

		int line = y / lineSpacing;

		if (line >= lineCount)
			line = lineCount - 1;

		String lineText = wrappedLines[line];
		int offset = 0;
		int previousWidth = 0;
		int width = 0;

		// Example: x 13 with prefix widths 6, 12, 18 stops at offset 3 with previousWidth 12; 1
		// back is nearer than 5 ahead, so offset 2 is used within that line.
		while (width < x && offset < lineText.length()) {
			previousWidth = width;
			++offset;
			width = this.measureStringWidth(lineText.substring(0, offset), sprites, 1190536090);
		}

		if (offset == lineText.length() && lineText.endsWith("<br>")) {
			offset -= 4;
		}

		if (x - previousWidth < width - x) {
			--offset;
		}

		for (int previousLine = 0; previousLine < line; ++previousLine)
			offset += wrappedLines[previousLine].length();

		return offset;
	}

	/**
	 * Returns null when the archive gives no bytes for the group and file; bytes in another
	 * version make the constructor throw instead.
	 */
	public static FontMetrics fromArchiveWithFlags(Archive2 archive, int groupId, int fileId) {
		byte[] data = archive.getFile(groupId, fileId, 508066754);

		if (null == data) {
			return null;
		} else {
			return new FontMetrics(data);
		}
	}

	/**
	 * Same as fromArchiveWithFlags, but the bytes are looked up by a single file id.
	 */
	public static FontMetrics fromArchive(Archive2 archive, int fileId) {
		byte[] data = archive.getEntry(fileId, 670550595);

		if (null == data) {
			return null;
		} else {
			return new FontMetrics(data);
		}
	}

	/**
	 * Same pair lookup as getKerning.
	 */
	public int getKerningSafe(int previous, char next) {
		return this.kerning != null ? this.kerning[previous][next] : 0;
	}

	/**
	 * Adds glyph advances and kerning with the same tag rules as measureStringWidth, but the
	 * kerning lookup uses the char values themselves as indexes, so with a kerning table every
	 * visible character must be below 256.
	 */
	public int measureWidthSkippingTags(String text, Cursor[] sprites) {
		if (text == null) {
			return 0;
		}
		int tagStart = -1;
		int previousChar = -1;
		int width = 0;
		int totalLength = text.length();
		for (int index = 0; index < totalLength; ++index) {
			char character = text.charAt(index);
			if (character == '<') {
				tagStart = index;
			} else {
				if (character == '>' && tagStart != -1) {
					String tag = text.substring(1 + tagStart, index);
					tagStart = -1;
					if (tag.equals("lt")) {
						character = '<';
					} else if (tag.equals("gt")) {
						character = '>';
					} else if (tag.equals("nbsp")) {
						character = '\u00a0';
					} else if (tag.equals("shy")) {
						character = '\u00ad';
					} else if (tag.equals("times")) {
						character = '\u00d7';
					} else if (tag.equals("euro")) {
						character = '\u20ac';
					} else if (tag.equals("copy")) {
						character = '\u00a9';
					} else {
						if (!tag.equals("reg")) {
							if (tag.startsWith("img=") && sprites != null) {
								try {
									int spriteIndex = Placement.parse(tag.substring(4), -952789660);
									width += sprites[spriteIndex].getWidth();
									previousChar = -1;
								} catch (Exception ignored) {
								}
							}
							continue;
						}
						character = '\u00ae';
					}
				}
				if (tagStart == -1) {
					width += this.glyphWidths[TextUtil2.toCp1252Byte(character, 1332186636) & 255] & 255;
					if (this.kerning != null && previousChar != -1) {
						width += this.kerning[previousChar][character];
					}
					previousChar = character;
				}
			}
		}
		return width;
	}

	/**
	 * Same edge-profile computation as computeKerning; the constructor calls computeKerning.
	 */
	static int computePairKerning(byte[][] leftEdges, byte[][] rightEdges, int[] offsets, byte[] advances, int[] lengths, int first, int second) {
		int firstStart = offsets[first];
		int firstEnd = lengths[first] + firstStart;
		int secondStart = offsets[second];
		int secondEnd = secondStart + lengths[second];
		int start = firstStart;

		if (secondStart > firstStart)
			start = secondStart;

		int end = firstEnd;

		if (secondEnd < firstEnd)
			end = secondEnd;

		int minimum = advances[first] & 255;

		if ((advances[second] & 255) < minimum)
			minimum = advances[second] & 255;

		byte[] firstEdge = rightEdges[first];
		byte[] secondEdge = leftEdges[second];
		int firstRow = start - firstStart;
		int secondRow = start - secondStart;

		for (int row = start; row < end; ++row) {
			int gap = firstEdge[firstRow++] + secondEdge[secondRow++];

			if (gap < minimum)
				minimum = gap;
		}

		return -minimum;
	}

	/**
	 * Another form of the getKerning lookup.
	 */
	public int getKerningEntry(int previous, char next) {
		return this.kerning != null ? this.kerning[previous][next] : 0;
	}

	/**
	 * Same hit test as getCharOffsetAt.
	 */
	public int getCharOffsetAtAlt(String text, int wrapWidth, int lineSpacing, int x, int y, Cursor[] sprites) {
		if (0 == lineSpacing) {
			lineSpacing = this.lineHeight * 1118868451;
		}

		int lineCount = this.wrapTextInto(text, new int[] { wrapWidth }, wrappedLines, sprites, false, -1008474306);

		if (0 == lineCount)
			return 0;

		if (y < 0)
			y = 0;

		int line = y / lineSpacing;

		if (line >= lineCount)
			line = lineCount - 1;

		String lineText = wrappedLines[line];
		int offset = 0;
		int previousWidth = 0;
		int width = 0;

		while (width < x && offset < lineText.length()) {
			previousWidth = width;
			++offset;
			width = this.measureStringWidth(lineText.substring(0, offset), sprites, 1190536090);
		}

		if (offset == lineText.length() && lineText.endsWith("<br>")) {
			offset -= 4;
		}

		if (x - previousWidth < width - x) {
			--offset;
		}

		for (int previousLine = 0; previousLine < line; ++previousLine)
			offset += wrappedLines[previousLine].length();

		return offset;
	}

	/**
	 * Width of one unwrapped string: glyph advances plus pair kerning, both indexed by byte code,
	 * with tags handled as in the wrap methods except <br>, which adds nothing. Example: "a<lt>b"
	 * measures the glyphs for 'a', '<' and 'b' plus the kerning of each neighbouring pair. Null
	 * text is 0 wide.
	 */
	public int measureStringWidth(String text, Cursor[] sprites, int dummy1) {
		try {
			if (text == null) {
				return 0;
			} else {
				int tagStart = -1;
				int previousChar = -1;

				int width = 0;

				int totalLength = text.length();

				for (int index = 0; index < totalLength; ++index) {
					char character = text.charAt(index);

					if (character == '<') {
						tagStart = index;
					} else {
						// A '>' with no open tag falls through and is measured as an ordinary
						// glyph.
						if (character == '>' && tagStart != -1) {
							String tag = text.substring(1 + tagStart, index);
							tagStart = -1;

							if (tag.equals("lt")) {
								character = '<';
							} else if (tag.equals("gt")) {
								character = '>';
							} else if (tag.equals("nbsp")) {
								character = '\u00a0';
							} else if (tag.equals("shy")) {
								character = '\u00ad';
							} else if (tag.equals("times")) {
								character = '\u00d7';
							} else if (tag.equals("euro")) {
								character = '\u20ac';
							} else if (tag.equals("copy")) {
								character = '\u00a9';
							} else {
								if (!tag.equals("reg")) {
									// The sprite index comes from Placement.parse of the text
									// after "img="; any exception, including a bad index, is
									// swallowed so the tag adds nothing.
									if (tag.startsWith("img=") && sprites != null) {
										try {
											int spriteIndex = Placement.parse(tag.substring(4), -952789660);
											width += sprites[spriteIndex].getWidth();

											previousChar = -1;
										} catch (Exception ignored) {
										}
									}

									continue;
								}

								character = '\u00ae';
							}
						}

						if (tagStart == -1) {
							width += this.glyphWidths[TextUtil2.toCp1252Byte(character, 1500925709) & 255] & 255;

							if (this.kerning != null && previousChar != -1) {
								// Kerning uses the byte codes of both characters, and previousChar
								// stores the code rather than the char.
								width += this.kerning[previousChar][TextUtil2.toCp1252Byte(character, 1500925709) & 255];
							}

							previousChar = TextUtil2.toCp1252Byte(character, 1500925709) & 255;
						}
					}
				}

				return width;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "yk.q(" + ')');
		}
	}

	/**
	 * Another form of the getKerning lookup; zero without a kerning table.
	 */
	public int getKerningValue(int previous, char next) {
		return this.kerning != null ? this.kerning[previous][next] : 0;
	}

	/**
	 * Font layout: version (must be 0), kerning flag (1 means kerning data follows), then 256
	 * glyph advance widths. If kerning is present, 256 row counts follow, then 256 row offsets,
	 * then left edges and right edges for every glyph. Without kerning a line height value follows
	 * instead. Last come the ascent and descent, then top padding and base offset.
	 * Any other version throws.
	 */
	FontMetrics(byte[] data) {
		try {
			ByteBuffer2 buffer = new ByteBuffer2(data);
			int version = buffer.readUnsignedByte((byte) 33);

			// Only version 0 is read; the exception is rethrown wrapped, so the archive factories
			// return no partly built font.
			if (0 != version)
				throw new RuntimeException("");

			int kerningFlag = buffer.readUnsignedByte((byte) -25);

			// Any flag value other than 1 takes the layout without kerning.
			boolean hasKerning = kerningFlag == 1;

			this.glyphWidths = new byte[256];
			buffer.readBytes(this.glyphWidths, 0, 256, (byte) 20);

			if (hasKerning) {
				int[] lengths = new int[256];
				int[] offsets = new int[256];

				int glyph;
				// One unsigned byte per glyph giving its number of profile rows, followed by
				// another 256 bytes of first-row offsets.
				for (glyph = 0; glyph < 256; ++glyph)
					lengths[glyph] = buffer.readUnsignedByte((byte) 8);

				for (glyph = 0; glyph < 256; ++glyph)
					offsets[glyph] = buffer.readUnsignedByte((byte) -90);

				byte[][] leftEdges = new byte[256][];
				int edge;
				int row;

				// edges are stored as deltas
				for (glyph = 0; glyph < 256; ++glyph) {
					leftEdges[glyph] = new byte[lengths[glyph]];
					edge = 0;

					for (row = 0; row < leftEdges[glyph].length; ++row) {
						// Running sum of the deltas: bytes 2, -1, 3 give edges 2, 1, 4, each
						// stored back as a byte.
						edge += buffer.readByte(-881427896);
						leftEdges[glyph][row] = (byte) edge;
					}
				}

				byte[][] rightEdges = new byte[256][];
				glyph = 0;
				for (; glyph < 256; ++glyph) {
					rightEdges[glyph] = new byte[lengths[glyph]];
					edge = 0;

					for (row = 0; row < rightEdges[glyph].length; ++row) {
						edge += buffer.readByte(-952864143);
						rightEdges[glyph][row] = (byte) edge;
					}
				}

				// All 256 by 256 pairs are computed once here; rows and columns for codes 32 and
				// 160 are skipped and stay 0, so those glyphs are never kerned.
				this.kerning = new byte[256][256];
				int first = 0;
				while (first < 256) {
					if (32 != first && first != 160) {
						int second = 0;
						while (second < 256) {
							if (second != 32 && 160 != second)
								this.kerning[first][second] = (byte) computeKerning(leftEdges, rightEdges, offsets, this.glyphWidths, lengths, first, second);

							++second;
						}
					}

					++first;
				}

				// The line height comes from the bottom of glyph 32's profile, its offset plus its
				// row count, rather than from a separate byte.
				this.lineHeight = (offsets[32] + lengths[32]) * 1277512139;
			} else {
				this.lineHeight = buffer.readUnsignedByte((byte) 31) * 1277512139;
			}

			// Both layouts end with the same four unsigned bytes, each kept multiplied by its own
			// constant.
			this.ascent = buffer.readUnsignedByte((byte) -50) * 1549336583;
			this.descent = buffer.readUnsignedByte((byte) -47) * -628533163;
			this.topPadding = buffer.readUnsignedByte((byte) -29) * -243239635;
			this.baseOffset = buffer.readUnsignedByte((byte) -60) * 844444231;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "yk.<init>(" + ')');
		}
	}

	public int getKerningLookup(int previous, char next) {
		return this.kerning != null ? this.kerning[previous][next] : 0;
	}

	public int getKerningPair(int previous, char next) {
		return this.kerning != null ? this.kerning[previous][next] : 0;
	}

	/**
	 * Same breaking as wrapLines, with spaces at soft breaks dropped, into a caller-supplied array
	 * and without the exception wrapping.
	 */
	public int splitLines(String text, int[] widths, String[] lines, Cursor[] sprites) {
		return this.wrapTextInto(text, widths, lines, sprites, true, -1008474306);
	}

	/**
	 * Same widest-line result as getWrappedMaxWidth.
	 */
	public int getWidestLine(String text, int wrapWidth, Cursor[] sprites) {
		int lineCount = this.wrapLines(text, new int[] { wrapWidth }, wrappedLines, sprites, (byte) 25);
		int maxWidth = 0;

		for (int line = 0; line < lineCount; ++line) {
			int width = this.measureStringWidth(wrappedLines[line], sprites, 1190536090);

			if (width > maxWidth)
				maxWidth = width;
		}

		return maxWidth;
	}

	/**
	 * Same as fromArchive, with a different second argument passed to getEntry.
	 */
	public static FontMetrics fromArchiveAlt(Archive2 archive, int fileId) {
		byte[] data = archive.getEntry(fileId, -72712373);

		if (null == data) {
			return null;
		} else {
			return new FontMetrics(data);
		}
	}

	/**
	 * Same measurement and char-value kerning lookup as measureWidthSkippingTags.
	 */
	public int measureTaggedWidth(String text, Cursor[] sprites) {
		if (text == null) {
			return 0;
		}
		int tagStart = -1;
		int previousChar = -1;
		int width = 0;
		int totalLength = text.length();
		for (int index = 0; index < totalLength; ++index) {
			char character = text.charAt(index);
			if (character == '<') {
				tagStart = index;
			} else {
				if (character == '>' && tagStart != -1) {
					String tag = text.substring(1 + tagStart, index);
					tagStart = -1;
					if (tag.equals("lt")) {
						character = '<';
					} else if (tag.equals("gt")) {
						character = '>';
					} else if (tag.equals("nbsp")) {
						character = '\u00a0';
					} else if (tag.equals("shy")) {
						character = '\u00ad';
					} else if (tag.equals("times")) {
						character = '\u00d7';
					} else if (tag.equals("euro")) {
						character = '\u20ac';
					} else if (tag.equals("copy")) {
						character = '\u00a9';
					} else {
						if (!tag.equals("reg")) {
							if (tag.startsWith("img=") && sprites != null) {
								try {
									int spriteIndex = Placement.parse(tag.substring(4), -952789660);
									width += sprites[spriteIndex].getWidth();
									previousChar = -1;
								} catch (Exception ignored) {
								}
							}
							continue;
						}
						character = '\u00ae';
					}
				}
				if (tagStart == -1) {
					width += this.glyphWidths[TextUtil2.toCp1252Byte(character, 1087670731) & 255] & 255;
					if (this.kerning != null && previousChar != -1) {
						width += this.kerning[previousChar][character];
					}
					previousChar = character;
				}
			}
		}
		return width;
	}

	/**
	 * Another form of the getKerning lookup.
	 */
	public int getKerningAmount(int previous, char next) {
		return this.kerning != null ? this.kerning[previous][next] : 0;
	}

	/**
	 * Same ellipsis truncation as truncateWithEllipsis, without the exception wrapping.
	 */
	public String truncateWithEllipsisAlt(String text, int maxWidth, Cursor[] sprites) {
		if (this.measureStringWidth(text, sprites, 1190536090) <= maxWidth)
			return text;

		int available = maxWidth - this.measureStringWidth("...", null, 1190536090);

		int tagStart = -1;
		int previousCharacter = -1;
		int lineWidth = 0;

		int totalLength = text.length();

		String fitted = "";

		for (int index = 0; index < totalLength; ++index) {
			char character = text.charAt(index);

			if ('<' == character) {
				tagStart = index;
			} else {
				if ('>' == character && -1 != tagStart) {
					String tag = text.substring(tagStart + 1, index);
					tagStart = -1;

					if (tag.equals("lt")) {
						character = '<';
					} else if (tag.equals("gt")) {
						character = '>';
					} else if (tag.equals("nbsp")) {
						character = '\u00A0';
					} else if (tag.equals("shy")) {
						character = '\u00AD';
					} else if (tag.equals("times")) {
						character = '\u00D7';
					} else if (tag.equals("euro")) {
						character = '\u20AC';
					} else if (tag.equals("copy")) {
						character = '\u00A9';
					} else {
						if (!tag.equals("reg")) {
							if (tag.startsWith("img=") && null != sprites) {
								try {
									int spriteIndex = Placement.parse(tag.substring(4), -952789660);
									lineWidth += sprites[spriteIndex].getWidth();
									previousCharacter = -1;

									if (lineWidth <= available)
										fitted = text.substring(0, index + 1);
									else
										return fitted + "...";
								} catch (Exception ignored) {
								}
							}

							continue;
						}

						character = '\u00AE';
					}
				}

				if (-1 == tagStart) {
					lineWidth += this.glyphWidths[TextUtil2.toCp1252Byte(character, 544486191) & 255] & 255;

					if (null != this.kerning && -1 != previousCharacter)
						lineWidth += this.kerning[previousCharacter][character];

					previousCharacter = character;
					int widthWithDot = lineWidth;

					// The kerning to a following '.' is added only for this fit test and is not
					// kept in lineWidth.
					if (this.kerning != null)
						widthWithDot += this.kerning[character][46];

					if (widthWithDot > available)
						return fitted + "...";

					fitted = text.substring(0, 1 + index);
				}
			}
		}

		return text;
	}

	/**
	 * Same as wrapLines: spaces at soft breaks are dropped.
	 */
	public int breakLines(String text, int[] widths, String[] lines, Cursor[] sprites) {
		return this.wrapTextInto(text, widths, lines, sprites, true, -1008474306);
	}

	/**
	 * Same as wrapLines, into the caller's array.
	 */
	public int wrapIntoLines(String text, int[] widths, String[] lines, Cursor[] sprites) {
		return this.wrapTextInto(text, widths, lines, sprites, true, -1008474306);
	}

	/**
	 * Pixel point of the caret before index cursor in text wrapped at wrapWidth: x is the width of
	 * the line's text up to the cursor, y the line's row times the spacing plus the top padding
	 * term. keepSpace false keeps line lengths summing to text offsets.
	 */
	public Point getCursorPoint(String text, int wrapWidth, int lineSpacing, int cursor, Cursor[] sprites) {
		if (cursor <= 0) {
			// A cursor at or before the start returns early, using lineSpacing as passed, even 0,
			// before the fallback below.
			return new Point(0, lineSpacing + -351886683 * this.topPadding);
		}

		// Past this point text must not be null; a cursor past the end is clamped to the length.
		if (cursor > text.length()) {
			cursor = text.length();
		}

		if (lineSpacing == 0) {
			lineSpacing = this.lineHeight * 1118868451;
		}

		int lineCount = this.wrapTextInto(text, new int[] { wrapWidth }, wrappedLines, sprites, false, -1008474306);

		int lineStart = 0;
		int line = 0;

		while (line < lineCount) {
			int length = wrappedLines[line].length();

			if (length + lineStart <= cursor && (line != lineCount - 1 || cursor != text.length())) {
				lineStart += length;
				++line;
				continue;
			}

			String beforeCursor = text.substring(lineStart, cursor);
			// A prefix ending in <br> puts the caret at the start of the next row, x 0.
			if (beforeCursor.endsWith("<br>")) {
				beforeCursor = "";
				int nextLineStart = lineStart + length;
				++line;
			}

			int x = this.measureStringWidth(beforeCursor, sprites, 1190536090);
			int y = lineSpacing * line + -351886683 * this.topPadding;
			return new Point(x, y);
		}

		// Null when no line holds the cursor, as when the text is empty or the wrap filled the
		// shared buffer and reported 0 lines.
		return null;
	}

	/**
	 * Same line breaking as wrapTextInto, without the exception wrapping; returns the line count,
	 * 0 for null text or a full lines array.
	 */
	int wrapTextLines(String text, int[] widths, String[] lines, Cursor[] sprites, boolean keepSpace) {
		if (text == null)
			return 0;

		int accumulatedWidth = 0;
		int lastSplitPosition = 0;

		int lastSplitIndex = -1;
		int widthAtSplit = 0;

		int spaceTrim = 0;
		int tagStart = -1;

		int previousChar = -1;
		int lineCount = 0;

		int totalLength = text.length();

		for (int charIndex = 0; charIndex < totalLength; ++charIndex) {
			int currentChar = TextUtil2.toCp1252Byte(text.charAt(charIndex), 376723004) & 255;

			int charWidth = 0;

			if (60 == currentChar) {
				tagStart = charIndex;
			} else {
				int breakPosition;

				if (-1 != tagStart) {
					if (currentChar != 62)
						continue;

					breakPosition = tagStart;
					String tag = text.substring(1 + tagStart, charIndex);

					tagStart = -1;

					// A <br> always ends the line, even with widths null; the tag text is kept as
					// the line's last four characters.
					if (tag.equals("br")) {
						lines[lineCount] = text.substring(lastSplitPosition, charIndex + 1);
						++lineCount;
						if (lineCount >= lines.length)
							return 0;

						lastSplitPosition = charIndex + 1;
						accumulatedWidth = 0;
						lastSplitIndex = -1;
						previousChar = -1;
						continue;
					}

					if (tag.equals("lt")) {
						charWidth += this.getGlyphWidth(60, 1482104957);

						if (this.kerning != null && -1 != previousChar)
							charWidth += this.kerning[previousChar][60];

						previousChar = 60;
					} else if (tag.equals("gt")) {
						charWidth += this.getGlyphWidth(62, 1449959045);

						if (this.kerning != null && -1 != previousChar)
							charWidth += this.kerning[previousChar][62];

						previousChar = 62;
					} else if (tag.equals("nbsp")) {
						charWidth += this.getGlyphWidth(160, 923727977);

						if (null != this.kerning && -1 != previousChar)
							charWidth += this.kerning[previousChar][160];

						previousChar = 160;
					} else if (tag.equals("shy")) {
						charWidth += this.getGlyphWidth(173, 1146131948);

						if (null != this.kerning && -1 != previousChar)
							charWidth += this.kerning[previousChar][173];

						previousChar = 173;
					} else if (tag.equals("times")) {
						charWidth += this.getGlyphWidth(215, 1834060932);

						if (null != this.kerning && -1 != previousChar)
							charWidth += this.kerning[previousChar][215];

						previousChar = 215;
					} else if (tag.equals("euro")) {
						charWidth += this.getGlyphWidth(128, 1745590894);

						if (null != this.kerning && -1 != previousChar)
							charWidth += this.kerning[previousChar][128];

						previousChar = 128;
					} else if (tag.equals("copy")) {
						charWidth += this.getGlyphWidth(169, 868031981);

						if (null != this.kerning && -1 != previousChar)
							charWidth += this.kerning[previousChar][169];

						previousChar = 169;
					} else if (tag.equals("reg")) {
						charWidth += this.getGlyphWidth(174, 905481365);

						if (null != this.kerning && -1 != previousChar)
							charWidth += this.kerning[previousChar][174];

						previousChar = 174;
					} else if (tag.startsWith("img=") && null != sprites) {
						try {
							int spriteIndex = Placement.parse(tag.substring(4), -952789660);
							charWidth += sprites[spriteIndex].getWidth();
							previousChar = -1;
						} catch (Exception ignored) {
						}
					}

					currentChar = -1;
				} else {
					breakPosition = charIndex;

					charWidth += this.getGlyphWidth(currentChar, 1645712778);

					if (null != this.kerning && -1 != previousChar) {
						charWidth += this.kerning[previousChar][currentChar];
					}

					previousChar = currentChar;
				}

				if (charWidth > 0) {
					accumulatedWidth += charWidth;

					if (widths != null) {
						if (32 == currentChar) {
							lastSplitIndex = charIndex;
							widthAtSplit = accumulatedWidth;
							spaceTrim = keepSpace ? 1 : 0;
						}

						// Example: widths {60} caps every line at 60, whatever the line index.
						int widthIndex = lineCount < widths.length ? lineCount : widths.length - 1;

						if (accumulatedWidth > widths[widthIndex]) {
							if (lastSplitIndex >= 0) {
								lines[lineCount] = text.substring(lastSplitPosition, 1 + lastSplitIndex - spaceTrim);
								++lineCount;

								if (lineCount >= lines.length)
									return 0;

								lastSplitPosition = 1 + lastSplitIndex;
								lastSplitIndex = -1;

								accumulatedWidth -= widthAtSplit;
								previousChar = -1;
							} else {
								lines[lineCount] = text.substring(lastSplitPosition, breakPosition);
								++lineCount;

								if (lineCount >= lines.length) {
									return 0;
								}

								lastSplitPosition = breakPosition;
								lastSplitIndex = -1;
								// After a hard break only the overflowing glyph's width carries
								// into the new line, including any kerning already added to
								// charWidth.
								accumulatedWidth = charWidth;
								previousChar = -1;
							}
						}

						if (45 == currentChar) {
							lastSplitIndex = charIndex;
							widthAtSplit = accumulatedWidth;
							spaceTrim = 0;
						}
					}
				}
			}
		}

		if (text.length() > lastSplitPosition) {
			lines[lineCount] = text.substring(lastSplitPosition, text.length());
			++lineCount;
		}

		return lineCount;
	}

	/**
	 * Same line breaking as wrapTextInto, without the exception wrapping.
	 */
	int layoutLines(String text, int[] widths, String[] lines, Cursor[] sprites, boolean keepSpace) {
		if (text == null) {
			return 0;
		} else {
			int accumulatedWidth = 0;
			int lastSplitPosition = 0;

			int lastSplitIndex = -1;
			int widthAtSplit = 0;
			int spaceTrim = 0;

			int tagStart = -1;
			int previousChar = -1;
			int lineCount = 0;

			int totalLength = text.length();

			for (int charIndex = 0; charIndex < totalLength; ++charIndex) {
				int currentChar = TextUtil2.toCp1252Byte(text.charAt(charIndex), 634957437) & 255;
				int charWidth = 0;
				if (60 == currentChar) {
					tagStart = charIndex;
				} else {
					int breakPosition;
					if (-1 != tagStart) {
						if (currentChar != 62) {
							continue;
						}

						breakPosition = tagStart;
						String tag = text.substring(1 + tagStart, charIndex);
						tagStart = -1;
						// Tag names are compared exactly, so "BR" or "br " is not a break and,
						// like any other unknown tag, adds no width.
						if (tag.equals("br")) {
							lines[lineCount] = text.substring(lastSplitPosition, charIndex + 1);
							++lineCount;
							if (lineCount >= lines.length)
								return 0;

							lastSplitPosition = charIndex + 1;
							accumulatedWidth = 0;
							lastSplitIndex = -1;
							previousChar = -1;
							continue;
						}

						if (tag.equals("lt")) {
							charWidth += this.getGlyphWidth(60, 1963797012);

							if (null != this.kerning && -1 != previousChar) {
								charWidth += this.kerning[previousChar][60];
							}

							previousChar = 60;
						} else if (tag.equals("gt")) {
							charWidth += this.getGlyphWidth(62, 2031982027);
							if (null != this.kerning && previousChar != -1) {
								charWidth += this.kerning[previousChar][62];
							}

							previousChar = 62;
						} else if (tag.equals("nbsp")) {
							charWidth += this.getGlyphWidth(160, 1064873396);
							if (null != this.kerning && -1 != previousChar) {
								charWidth += this.kerning[previousChar][160];
							}

							previousChar = 160;
						} else if (tag.equals("shy")) {
							charWidth += this.getGlyphWidth(173, 1813231085);
							if (null != this.kerning && -1 != previousChar) {
								charWidth += this.kerning[previousChar][173];
							}

							previousChar = 173;
						} else if (tag.equals("times")) {
							charWidth += this.getGlyphWidth(215, 1366396305);
							if (null != this.kerning && previousChar != -1) {
								charWidth += this.kerning[previousChar][215];
							}

							previousChar = 215;
						} else if (tag.equals("euro")) {
							charWidth += this.getGlyphWidth(128, 840243702);
							if (null != this.kerning && -1 != previousChar) {
								charWidth += this.kerning[previousChar][128];
							}

							previousChar = 128;
						} else if (tag.equals("copy")) {
							charWidth += this.getGlyphWidth(169, 2060037002);
							if (null != this.kerning && previousChar != -1) {
								charWidth += this.kerning[previousChar][169];
							}

							previousChar = 169;
						} else if (tag.equals("reg")) {
							charWidth += this.getGlyphWidth(174, 1261463608);
							if (null != this.kerning && previousChar != -1) {
								charWidth += this.kerning[previousChar][174];
							}

							previousChar = 174;
						} else if (tag.startsWith("img=") && null != sprites) {
							try {
								int spriteIndex = Placement.parse(tag.substring(4), -952789660);
								charWidth += sprites[spriteIndex].getWidth();
								previousChar = -1;
							} catch (Exception ignored) {
							}
						}

						currentChar = -1;
					} else {
						breakPosition = charIndex;
						charWidth += this.getGlyphWidth(currentChar, 1474869483);
						if (null != this.kerning && -1 != previousChar) {
							charWidth += this.kerning[previousChar][currentChar];
						}

						previousChar = currentChar;
					}

					if (charWidth > 0) {
						accumulatedWidth += charWidth;
						if (widths != null) {
							if (32 == currentChar) {
								lastSplitIndex = charIndex;
								widthAtSplit = accumulatedWidth;
								spaceTrim = keepSpace ? 1 : 0;
							}

							int widthIndex = lineCount < widths.length ? lineCount : widths.length - 1;
							if (accumulatedWidth > widths[widthIndex]) {
								// Soft break: text from the line start through the candidate,
								// minus a trimmed space, becomes the line.
								if (lastSplitIndex >= 0) {
									lines[lineCount] = text.substring(lastSplitPosition, 1 + lastSplitIndex - spaceTrim);
									++lineCount;
									if (lineCount >= lines.length) {
										return 0;
									}

									lastSplitPosition = 1 + lastSplitIndex;
									lastSplitIndex = -1;
									// Only the width after the candidate carries over, since that
									// part already belongs to the new line.
									accumulatedWidth -= widthAtSplit;
									previousChar = -1;
								} else {
									lines[lineCount] = text.substring(lastSplitPosition, breakPosition);
									++lineCount;
									if (lineCount >= lines.length) {
										return 0;
									}

									lastSplitPosition = breakPosition;
									lastSplitIndex = -1;
									accumulatedWidth = charWidth;
									previousChar = -1;
								}
							}

							if (45 == currentChar) {
								lastSplitIndex = charIndex;
								widthAtSplit = accumulatedWidth;
								spaceTrim = 0;
							}
						}
					}
				}
			}

			if (text.length() > lastSplitPosition) {
				lines[lineCount] = text.substring(lastSplitPosition, text.length());
				++lineCount;
			}

			return lineCount;
		}
	}

	/**
	 * Same line breaking as wrapTextInto, without the exception wrapping.
	 */
	int breakIntoLines(String text, int[] widths, String[] lines, Cursor[] sprites, boolean keepSpace) {
		if (text == null) {
			return 0;
		} else {
			int accumulatedWidth = 0;
			int lastSplitPosition = 0;

			int lastSplitIndex = -1;
			int widthAtSplit = 0;
			int spaceTrim = 0;

			int tagStart = -1;
			int previousChar = -1;
			int lineCount = 0;

			int totalLength = text.length();

			for (int charIndex = 0; charIndex < totalLength; ++charIndex) {
				// Each character is mapped through TextUtil2.toCp1252Byte before the table
				// lookups, as in wrapTextInto.
				int currentChar = TextUtil2.toCp1252Byte(text.charAt(charIndex), 1552665784) & 255;
				int charWidth = 0;

				if (60 == currentChar) {
					tagStart = charIndex;
				} else {
					int breakPosition;
					if (-1 != tagStart) {
						if (currentChar != 62) {
							continue;
						}

						breakPosition = tagStart;
						String tag = text.substring(1 + tagStart, charIndex);

						tagStart = -1;

						if (tag.equals("br")) {
							lines[lineCount] = text.substring(lastSplitPosition, charIndex + 1);
							++lineCount;

							if (lineCount >= lines.length)
								return 0;

							lastSplitPosition = charIndex + 1;
							accumulatedWidth = 0;
							lastSplitIndex = -1;
							previousChar = -1;
							continue;
						}

						if (tag.equals("lt")) {
							charWidth += this.getGlyphWidth(60, 2109879667);
							if (null != this.kerning && -1 != previousChar) {
								charWidth += this.kerning[previousChar][60];
							}

							previousChar = 60;
						} else if (tag.equals("gt")) {
							charWidth += this.getGlyphWidth(62, 1217475385);
							if (null != this.kerning && previousChar != -1) {
								charWidth += this.kerning[previousChar][62];
							}

							previousChar = 62;
						} else if (tag.equals("nbsp")) {
							charWidth += this.getGlyphWidth(160, 1058829125);
							if (null != this.kerning && -1 != previousChar) {
								charWidth += this.kerning[previousChar][160];
							}

							previousChar = 160;
						} else if (tag.equals("shy")) {
							charWidth += this.getGlyphWidth(173, 1334538738);
							if (null != this.kerning && -1 != previousChar) {
								charWidth += this.kerning[previousChar][173];
							}

							previousChar = 173;
						} else if (tag.equals("times")) {
							charWidth += this.getGlyphWidth(215, 886253722);
							if (this.kerning != null && previousChar != -1) {
								charWidth += this.kerning[previousChar][215];
							}

							previousChar = 215;
						} else if (tag.equals("euro")) {
							charWidth += this.getGlyphWidth(128, 1584344191);
							if (null != this.kerning && -1 != previousChar) {
								charWidth += this.kerning[previousChar][128];
							}

							previousChar = 128;
						} else if (tag.equals("copy")) {
							charWidth += this.getGlyphWidth(169, 1738206141);
							if (null != this.kerning && previousChar != -1) {
								charWidth += this.kerning[previousChar][169];
							}

							previousChar = 169;
						} else if (tag.equals("reg")) {
							charWidth += this.getGlyphWidth(174, 1455471947);
							if (null != this.kerning && previousChar != -1) {
								charWidth += this.kerning[previousChar][174];
							}

							previousChar = 174;
						} else if (tag.startsWith("img=") && null != sprites) {
							try {
								int spriteIndex = Placement.parse(tag.substring(4), -952789660);
								charWidth += sprites[spriteIndex].getWidth();
								previousChar = -1;
							} catch (Exception ignored) {
							}
						}

						currentChar = -1;
					} else {
						breakPosition = charIndex;

						charWidth += this.getGlyphWidth(currentChar, 1399423077);

						if (null != this.kerning && -1 != previousChar) {
							charWidth += this.kerning[previousChar][currentChar];
						}

						previousChar = currentChar;
					}

					if (charWidth > 0) {
						accumulatedWidth += charWidth;

						if (widths != null) {
							if (32 == currentChar) {
								lastSplitIndex = charIndex;
								widthAtSplit = accumulatedWidth;
								spaceTrim = keepSpace ? 1 : 0;
							}

							int widthIndex = lineCount < widths.length ? lineCount : widths.length - 1;

							if (accumulatedWidth > widths[widthIndex]) {
								if (lastSplitIndex >= 0) {
									lines[lineCount] = text.substring(lastSplitPosition, 1 + lastSplitIndex - spaceTrim);
									++lineCount;

									if (lineCount >= lines.length)
										return 0;

									lastSplitPosition = 1 + lastSplitIndex;
									lastSplitIndex = -1;
									accumulatedWidth -= widthAtSplit;
									previousChar = -1;
								} else {
									lines[lineCount] = text.substring(lastSplitPosition, breakPosition);
									++lineCount;

									if (lineCount >= lines.length)
										return 0;

									lastSplitPosition = breakPosition;
									lastSplitIndex = -1;
									accumulatedWidth = charWidth;
									previousChar = -1;
								}
							}

							if (45 == currentChar) {
								lastSplitIndex = charIndex;
								widthAtSplit = accumulatedWidth;
								spaceTrim = 0;
							}
						}
					}
				}
			}

			// The check after each stored line keeps lineCount below lines.length, so this slot
			// exists whenever the array is not empty.
			if (text.length() > lastSplitPosition) {
				lines[lineCount] = text.substring(lastSplitPosition, text.length());
				++lineCount;
			}

			return lineCount;
		}
	}

	/**
	 * Width without sprites, so img= tags add nothing.
	 */
	public int measurePlainWidth(String text) {
		return this.measureStringWidth(text, null, 1190536090);
	}

	/**
	 * Height of text wrapped at wrapWidth: spacing times (lines - 1) plus the top padding and base
	 * offset terms. Example: three lines at spacing 12 give 24 plus both terms; null text, with 0
	 * lines, gives minus one spacing plus both terms.
	 */
	public int getTotalHeight(String text, int wrapWidth, int lineSpacing, Cursor[] sprites, int dummy1) {
		try {
			if (0 == lineSpacing)
				lineSpacing = 1118868451 * this.lineHeight;

			// The line count comes from the shared buffer, so text that fills it is measured as 0
			// lines.
			int height = lineSpacing * (this.wrapLines(text, new int[] { wrapWidth }, wrappedLines, sprites, (byte) 25) - 1);
			height += this.topPadding * -351886683;
			height += 326424439 * this.baseOffset;
			return height;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "yk.w(" + ')');
		}
	}

	/**
	 * Same widest-line result as getWrappedMaxWidth.
	 */
	public int getWrappedTextWidth(String text, int wrapWidth, Cursor[] sprites) {
		int lineCount = this.wrapLines(text, new int[] { wrapWidth }, wrappedLines, sprites, (byte) 25);
		int maxWidth = 0;

		for (int line = 0; line < lineCount; ++line) {
			int width = this.measureStringWidth(wrappedLines[line], sprites, 1190536090);

			if (width > maxWidth)
				maxWidth = width;
		}

		return maxWidth;
	}

	/**
	 * Same height as getTotalHeight, without the exception wrapping.
	 */
	public int getTextHeight(String text, int wrapWidth, int lineSpacing, Cursor[] sprites) {
		if (0 == lineSpacing) {
			lineSpacing = 1118868451 * this.lineHeight;
		}

		int height = lineSpacing * (this.wrapLines(text, new int[] { wrapWidth }, wrappedLines, sprites, (byte) 25) - 1);
		height += this.topPadding * -351886683;
		height += 326424439 * this.baseOffset;
		return height;
	}

	/**
	 * Same height formula as getTotalHeight.
	 */
	public int getWrappedHeight(String text, int wrapWidth, int lineSpacing, Cursor[] sprites) {
		if (0 == lineSpacing) {
			lineSpacing = 1118868451 * this.lineHeight;
		}

		int height = lineSpacing * (this.wrapLines(text, new int[] { wrapWidth }, wrappedLines, sprites, (byte) 25) - 1);
		height += this.topPadding * -351886683;
		height += 326424439 * this.baseOffset;
		return height;
	}

	/**
	 * Same height formula as getTotalHeight, zero spacing included.
	 */
	public int getBlockHeight(String text, int wrapWidth, int lineSpacing, Cursor[] sprites) {
		if (0 == lineSpacing) {
			lineSpacing = 1118868451 * this.lineHeight;
		}

		int height = lineSpacing * (this.wrapLines(text, new int[] { wrapWidth }, wrappedLines, sprites, (byte) 25) - 1);
		height += this.topPadding * -351886683;
		height += 326424439 * this.baseOffset;
		return height;
	}

	/**
	 * Same as measurePlainWidth.
	 */
	public int measureWidth(String text) {
		return this.measureStringWidth(text, null, 1190536090);
	}

	/**
	 * Same caret position as getCursorPoint, with exceptions wrapped.
	 */
	public Point getCursorPosition(String text, int wrapWidth, int lineSpacing, int cursor, Cursor[] sprites, int dummy1) {
		try {
			if (cursor <= 0) {
				return new Point(0, lineSpacing + -351886683 * this.topPadding);
			}

			if (cursor > text.length()) {
				cursor = text.length();
			}

			if (lineSpacing == 0) {
				lineSpacing = this.lineHeight * 1118868451;
			}

			int lineCount = this.wrapTextInto(text, new int[] { wrapWidth }, wrappedLines, sprites, false, -1008474306);

			int lineStart = 0;
			int line = 0;

			while (line < lineCount) {
				int length = wrappedLines[line].length();

				if (length + lineStart <= cursor && (line != lineCount - 1 || cursor != text.length())) {
					lineStart += length;
					++line;
					continue;
				}

				String beforeCursor = text.substring(lineStart, cursor);
				if (beforeCursor.endsWith("<br>")) {
					beforeCursor = "";
					int nextLineStart = lineStart + length;
					++line;
				}

				int x = this.measureStringWidth(beforeCursor, sprites, 1190536090);
				int y = lineSpacing * line + -351886683 * this.topPadding;
				return new Point(x, y);
			}

			return null;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "yk.o(" + ')');
		}
	}

	/**
	 * Same ellipsis truncation as truncateWithEllipsis.
	 */
	public String truncateToWidth(String text, int maxWidth, Cursor[] sprites) {
		if (this.measureStringWidth(text, sprites, 1190536090) <= maxWidth)
			return text;

		int available = maxWidth - this.measureStringWidth("...", null, 1190536090);

		int tagStart = -1;
		int previousCharacter = -1;
		int lineWidth = 0;

		int totalLength = text.length();

		String fitted = "";

		for (int index = 0; index < totalLength; ++index) {
			char character = text.charAt(index);

			if ('<' == character) {
				tagStart = index;
			} else {
				if ('>' == character && -1 != tagStart) {
					String tag = text.substring(tagStart + 1, index);
					tagStart = -1;

					if (tag.equals("lt")) {
						character = '<';
					} else if (tag.equals("gt")) {
						character = '>';
					} else if (tag.equals("nbsp")) {
						character = '\u00A0';
					} else if (tag.equals("shy")) {
						character = '\u00AD';
					} else if (tag.equals("times")) {
						character = '\u00D7';
					} else if (tag.equals("euro")) {
						character = '\u20AC';
					} else if (tag.equals("copy")) {
						character = '\u00A9';
					} else {
						if (!tag.equals("reg")) {
							if (tag.startsWith("img=") && null != sprites) {
								try {
									int spriteIndex = Placement.parse(tag.substring(4), -952789660);
									lineWidth += sprites[spriteIndex].getWidth();
									previousCharacter = -1;

									if (lineWidth <= available)
										fitted = text.substring(0, index + 1);
									else
										return fitted + "...";
								} catch (Exception ignored) {
								}
							}

							continue;
						}

						character = '\u00AE';
					}
				}

				if (-1 == tagStart) {
					lineWidth += this.glyphWidths[TextUtil2.toCp1252Byte(character, 2128768846) & 255] & 255;

					if (null != this.kerning && -1 != previousCharacter)
						lineWidth += this.kerning[previousCharacter][character];

					previousCharacter = character;
					int widthWithDot = lineWidth;

					if (this.kerning != null)
						widthWithDot += this.kerning[character][46];

					if (widthWithDot > available)
						return fitted + "...";

					fitted = text.substring(0, 1 + index);
				}
			}
		}

		return text;
	}

	/**
	 * Points the camera at a tile: x and y are made relative to the client view's current offset,
	 * clamped into the view's bounds and turned into the camera target, after which several camera
	 * and view fields are set to fixed values.
	 */
	public static final void updateViewport(int x, int y, byte dummy1) {
		try {
			SceneOffset offset = client.clientView.getCurrentOffset((byte) 1);
			int localX = x - offset.x * 127679513;
			// Values below 0 become 0; values at or above the bound become the bound itself.
			if (localX < 0) {
				localX = 0;
			}
			else if (localX >= client.clientView.getBound(-1378476971)) {
				localX = client.clientView.getBound(-1822833991);
			}

			int localY = y - 468558693 * offset.y;
			if (localY < 0) {
				localY = 0;
			}
			else if (localY >= client.clientView.getHeightBound(33899924)) {
				localY = client.clientView.getHeightBound(1582851183);
			}

			LocationTable.updateCameraPosition(-1293100327);
			GameConfig.cameraX = -255345193 * ScrollState.cameraX;
			GameConfig.cameraY = -1132859793 * PitchState.cameraY;
			// centre of the selected tile in fine units
			client.cameraTargetX = ((localX << 9) + 256) * 1531796105;
			// Example: localY 3 gives (3 << 9) + 256 = 1792 before the constant multiplier, the
			// same form as the x target.
			client.cameraTargetY = (256 + (localY << 9)) * -1761506027;
			EnumKind.switchDepth = -1510039747;
			CameraState.focusY = -162819257;
			ViewState.focusX = -1540801703;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "yk.hw(" + ')');
		}
	}

	/**
	 * Reads one int from the script state's int stack at the moved counter, stores 1 for any
	 * non-zero value and 0 otherwise under the settings' own key, then applies and saves the
	 * settings, in that order.
	 */
	static final void handleClickInput(ScriptState state, int dummy1) {
		try {
			ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.settingKey, state.intValues[(state.intSpCounter -= 1736754263) * 1482319719] != 0 ? 1 : 0, (byte) 2);
			ClientSettings.apply((short) -2304);
			ToggleMessage.sharedSettings.save((byte) 5);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "yk.anw(" + ')');
		}
	}

	/**
	 * Scales the low 7 bits of shade by factor / 128, clamps to 2..126 and keeps bits 7 to 15.
	 * Example: shade 0x1A40 has 64 in the low bits; factor 192 gives 64 * 192 >> 7 = 96, so 0x1A60
	 * is returned. Bits above 15 are dropped.
	 */
	public static int scaleShade(int shade, int factor, int dummy1) {
		try {
			int lightness = (shade & 127) * factor >> 7;
			if (lightness < 2)
				lightness = 2;
			else if (lightness > 126)
				lightness = 126;
			return lightness + (shade & 65408);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "yk.b(" + ')');
		}
	}

	/**
	 * Forwards to ClientState3.resetClientState, with any RuntimeException rethrown wrapped.
	 */
	static void clearGlyphCache(int dummy1) {
		try {
			ClientState3.resetClientState(-1733947284);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "yk.au(" + ')');
		}
	}

	/**
	 * Replaces every character after the word that follows "directlogin " with a star, keeping the
	 * length; any text up to and including a "--> " marker is kept in front untouched. Example:
	 * "directlogin name abc" becomes "directlogin name ***"; without a second space the command is
	 * unchanged.
	 */
	static String maskDirectLogin(String command, int dummy1) {
		try {
			String prefix = null;

			// Only the first "--> " counts; the directlogin check applies to what follows it.
			int arrowIndex = command.indexOf("--> ");

			if (arrowIndex >= 0) {
				prefix = command.substring(0, 4 + arrowIndex);
				command = command.substring(arrowIndex + 4);
			}

			// hide everything after the user name
			if (command.startsWith("directlogin ")) {
				int secretStart = command.indexOf(" ", "directlogin ".length());

				if (secretStart >= 0) {
					int length = command.length();
					command = command.substring(0, secretStart) + " ";

					for (int index = secretStart + 1; index < length; ++index) {
						command = command + "*";
					}
				}
			}

			if (null != prefix) {
				return prefix + command;
			} else {
				return command;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "yk.o(" + ')');
		}
	}

	/** Same width as measureStringWidth. */
	public int stringWidth(String text, Cursor[] sprites, int dummy) {
		return measureStringWidth(text, sprites, dummy);
	}

	/** The number of lines that text wraps to at wrapWidth, as getLineCount (a script's paragraph height). */
	public int measure(String text, int wrapWidth, Cursor[] sprites, int dummy) {
		return getLineCount(text, wrapWidth, sprites, dummy);
	}

	/**
	 * The components of the level that holds the component being dragged, as the interface drawing
	 * found it (InterfaceRenderer.drawInterface); DateUtils.refresh draws that component again on
	 * top, then clears this.
	 */
	static Actor[] fallbackFonts;
}
