/*
 * Draws one square chunk of terrain as indexed triangles, textured with a 128 by 128 single-byte
 * map built from a flag grid. The constructor copies the index list of every tile in the chunk
 * from a TileIndexGrid into one static GL index buffer, and also creates a stream buffer for index
 * data uploaded later. Each draw first calls updateTexture. That method rebuilds the texture only
 * while dirty is set, and only when a hash of the covered flags differs from the last one. It
 * fills and uploads the RenderContext's shared scratch array.
 */
package unnamed;

public class TileMesh {
	final int originY;
	static final int CHUNK_SIZE = 128;
	GlTexture2D texture;
	final RenderContext context;
	final int originX;
	static final int LOG_CHUNK_SIZE = 7;
	/**
	 * Starts true and is cleared by the three texture methods; nothing in this class sets it true
	 * again.
	 */
	boolean dirty = true;
	final TileFlagGrid terrain;
	/**
	 * Flag hash of the last uploaded texture; -1 before the first build.
	 */
	int lastSignature = -1;
	IndexBuffer elementBuffer;
	StreamIndexBuffer streamBuffer;
	/**
	 * Total number of indices in the chunk, fixed at construction.
	 */
	final int indexCount;

	/**
	 * A zero count returns before touching the texture. Mode 4 is GL_TRIANGLES.
	 */
	void drawTexturedPart(IndexBuffer buffer, int count) {
		if(count == 0) {
			return;
		}

		this.updateTexture();
		GlUtil.trackTexture(this.texture);
		this.context.drawIndexed(buffer, 4, 0, count);
	}

	/**
	 * Makes two passes over the same cells. The first sums the index-list lengths so the buffer
	 * can be sized at two bytes per index; the second writes the indices as unsigned 16-bit
	 * values. Example: chunkShift 3 with chunk indices (2, 1) gives size 8, baseX 16 and baseZ 8,
	 * so the first row read starts 8 rows down and 16 cells across.
	 */
	TileMesh(RenderContext context, TileFlagGrid terrain, TileIndexGrid heightMap, int chunkIndexX, int chunkIndexZ, int chunkShift, int originXIn, int originZIn) {
		this.context = context;
		this.terrain = terrain;
		this.originX = originXIn;
		this.originY = originZIn;
		int size = 1 << chunkShift;
		int count = 0;
		int baseZ = chunkIndexZ << chunkShift;
		int baseX = chunkIndexX << chunkShift;

		int writeIdx;
		for(writeIdx = 0; writeIdx < size; ++writeIdx) {
			int cell = (baseZ + writeIdx) * (266270313 * heightMap.width) + baseX;

			for(int x = 0; x < size; ++x) {
				short[] indices = heightMap.tileIndices[cell++];
				if(indices != null) {
					count += indices.length;
				}
			}
		}

		this.indexCount = count;
		if(count > 0) {
			ByteBuffer2 buf = new ByteBuffer2(count * 2);
			int cell;
			// Uses little-endian writes when the context reports reversedByteOrder, and the other
			// order otherwise.
			if(this.context.reversedByteOrder) {
				for(writeIdx = 0; writeIdx < size; ++writeIdx) {
					cell = (baseZ + writeIdx) * (266270313 * heightMap.width) + baseX;
					for(int x = 0; x < size; ++x) {
						short[] indices = heightMap.tileIndices[cell++];
						if(indices != null) {
							for(int i = 0; i < indices.length; ++i) {
								short value = indices[i];
								buf.writeShortLE(value & '\uffff', -484048531);
							}
						}
					}
				}
			} else {
				for(writeIdx = 0; writeIdx < size; ++writeIdx) {
					cell = (baseZ + writeIdx) * (heightMap.width * 266270313) + baseX;

					for(int x = 0; x < size; ++x) {
						short[] indices = heightMap.tileIndices[cell++];
						if(indices != null) {
							for(int i = 0; i < indices.length; ++i) {
								short value = indices[i];
								buf.writeShort(value & '\uffff', (byte)-10);
							}
						}
					}
				}
			}

			// 5123 is GL_UNSIGNED_SHORT, which matches the 16-bit indices written above.
			this.elementBuffer = this.context.createIndexBuffer(5123, buf.data, buf.position * 421967667, false);
			this.streamBuffer = new StreamIndexBuffer(this.context, 5123, (IndexBuffer)null, 1);
		} else {
			// With no indices neither buffer is created, so the upload methods must not be called
			// on such a chunk.
			this.texture = null;
		}
	}

	/**
	 * Sends count indices, two bytes each, to the stream buffer and then draws them with the chunk
	 * texture.
	 */
	void uploadIndexData(byte[] data, int count) {
		this.streamBuffer.upload(5123, data, count * 2);
		this.drawPartial(this.streamBuffer, count);
	}

	void drawPartial(IndexBuffer buffer, int count) {
		if(count == 0) {
			return;
		}

		this.updateTexture();
		GlUtil.trackTexture(this.texture);
		this.context.drawIndexed(buffer, 4, 0, count);
	}

	void updateTexture() {
		if(!this.dirty) {
			return;
		}
		this.dirty = false;
		byte[] flags = this.terrain.flags;
		byte[] pixels = this.context.scratchBytes;
		int signature = 0;
		int stride = this.terrain.width;
		// The hash reads 128 rows of 128 flags from (originX, originY). The texel pass below also
		// reads one cell beyond each edge, so the flag grid has to extend past the chunk on all
		// four sides.
		int offset = this.originX + this.originY * this.terrain.width;

		// Hash the covered flags so an unchanged area skips the texture upload
		int pos;
		int step;
		for(pos = -128; pos < 0; ++pos) {
			// Each row multiplies the running hash by 255 ((s << 8) - s) and adds that row's count
			// of set flags, so rows with 3 and then 5 set give 3 * 255 + 5 = 770. Overflow simply
			// wraps.
			signature = (signature << 8) - signature;
			for(step = -128; step < 0; ++step) {
				if(flags[offset++] != 0) {
					++signature;
				}
			}

			// Moves to the same starting column in the next flag row.
			offset += stride - 128;
		}

		// An unchanged hash skips the upload; the first call always builds, because texture is
		// still null.
		if(this.texture != null && this.lastSignature == signature) {
			this.dirty = false;
			return;
		}
		this.lastSignature = signature;
		int out = 0;
		pos = this.originX + this.originY * stride;

		for(step = -128; step < 0; ++step) {
			for(int col = -128; col < 0; ++col) {
				// A set cell writes 68. An unset cell writes 17 for each of its set 4-neighbours,
				// from 0 to 68, so a cell beside two set cells gets 34.
				if(flags[pos] != 0) {
					pixels[out++] = 68;
				} else {
					int neighbours = 0;
					if(flags[pos - 1] != 0) {
						++neighbours;
					}
					if(flags[pos + 1] != 0) {
						++neighbours;
					}
					if(flags[pos - stride] != 0) {
						++neighbours;
					}
					if(flags[pos + stride] != 0) {
						++neighbours;
					}
					pixels[out++] = (byte) (17 * neighbours);
				}
				++pos;
			}
			pos += this.terrain.width - 128;
		}

		// The first build creates the texture from scratchBytes, which must hold at least 128 *
		// 128 bytes; later builds overwrite all texels in place.
		if(this.texture == null) {
			this.texture = new GlTexture2D(this.context, Console.LEVEL_THREE, 128, 128, false, this.context.scratchBytes, 0, 0);
			this.texture.setFiltering(false);
			this.texture.setWrap(true, true);
		} else {
			this.texture.drawSpriteAlt(0, 0, 128, 128, this.context.scratchBytes, Console.LEVEL_THREE, 0, 0);
		}

	}

	/**
	 * renderLayerA to renderLayerD and renderCached each draw the full static buffer of indexCount
	 * indices.
	 */
	void renderLayerA() {
		this.drawPartial(this.elementBuffer, this.indexCount);
	}

	void renderLayerB() {
		this.drawPartial(this.elementBuffer, this.indexCount);
	}

	void renderLayerC() {
		this.drawPartial(this.elementBuffer, this.indexCount);
	}

	void renderLayerD() {
		this.drawPartial(this.elementBuffer, this.indexCount);
	}

	/**
	 * Same zero-count check, texture update and draw as drawPartial.
	 */
	void drawRange(IndexBuffer buffer, int count) {
		if(count == 0) {
			return;
		}

		this.updateTexture();
		GlUtil.trackTexture(this.texture);
		this.context.drawIndexed(buffer, 4, 0, count);
	}

	/**
	 * Same upload and draw as uploadIndexData.
	 */
	void updateIndexData(byte[] data, int count) {
		this.streamBuffer.upload(5123, data, count * 2);
		this.drawPartial(this.streamBuffer, count);
	}

	/**
	 * Same upload and draw as uploadIndexData.
	 */
	void replaceIndexData(byte[] data, int count) {
		this.streamBuffer.upload(5123, data, count * 2);
		this.drawPartial(this.streamBuffer, count);
	}

	void renderCached() {
		this.drawPartial(this.elementBuffer, this.indexCount);
	}

	/**
	 * Same rebuild as updateTexture, sharing dirty and lastSignature with it, so whichever texture
	 * method runs first clears dirty for all three.
	 */
	void refreshTexture() {
		if(!this.dirty) {
			return;
		}
		this.dirty = false;
		byte[] flags = this.terrain.flags;
		byte[] pixels = this.context.scratchBytes;
		int signature = 0;
		int stride = this.terrain.width;
		int offset = this.originX + this.originY * this.terrain.width;

		int pos;
		int step;
		for(pos = -128; pos < 0; ++pos) {
			signature = (signature << 8) - signature;
			for(step = -128; step < 0; ++step) {
				if(flags[offset++] != 0) {
					++signature;
				}
			}

			offset += stride - 128;
		}

		if(this.texture != null && this.lastSignature == signature) {
			this.dirty = false;
			return;
		}
		this.lastSignature = signature;
		int out = 0;
		pos = this.originX + this.originY * stride;

		for(step = -128; step < 0; ++step) {
			for(int col = -128; col < 0; ++col) {
				if(flags[pos] != 0) {
					pixels[out++] = 68;
				} else {
					int neighbours = 0;
					if(flags[pos - 1] != 0) {
						++neighbours;
					}
					if(flags[pos + 1] != 0) {
						++neighbours;
					}
					if(flags[pos - stride] != 0) {
						++neighbours;
					}
					if(flags[pos + stride] != 0) {
						++neighbours;
					}
					pixels[out++] = (byte) (17 * neighbours);
				}
				++pos;
			}
			pos += this.terrain.width - 128;
		}

		if(this.texture == null) {
			this.texture = new GlTexture2D(this.context, Console.LEVEL_THREE, 128, 128, false, this.context.scratchBytes, 0, 0);
			this.texture.setFiltering(false);
			this.texture.setWrap(true, true);
		} else {
			this.texture.drawSpriteAlt(0, 0, 128, 128, this.context.scratchBytes, Console.LEVEL_THREE, 0, 0);
		}

	}

	/**
	 * Same rebuild as updateTexture, with the same shared dirty and lastSignature state.
	 */
	void refreshTextureAlt() {
		if(!this.dirty) {
			return;
		}
		this.dirty = false;
		byte[] flags = this.terrain.flags;
		byte[] pixels = this.context.scratchBytes;
		int signature = 0;
		int stride = this.terrain.width;
		int offset = this.originX + this.originY * this.terrain.width;

		int pos;
		int step;
		for(pos = -128; pos < 0; ++pos) {
			signature = (signature << 8) - signature;
			for(step = -128; step < 0; ++step) {
				if(flags[offset++] != 0) {
					++signature;
				}
			}

			offset += stride - 128;
		}

		if(this.texture != null && this.lastSignature == signature) {
			this.dirty = false;
			return;
		}
		this.lastSignature = signature;
		int out = 0;
		pos = this.originX + this.originY * stride;

		for(step = -128; step < 0; ++step) {
			for(int col = -128; col < 0; ++col) {
				if(flags[pos] != 0) {
					pixels[out++] = 68;
				} else {
					int neighbours = 0;
					if(flags[pos - 1] != 0) {
						++neighbours;
					}
					if(flags[pos + 1] != 0) {
						++neighbours;
					}
					if(flags[pos - stride] != 0) {
						++neighbours;
					}
					if(flags[pos + stride] != 0) {
						++neighbours;
					}
					pixels[out++] = (byte) (17 * neighbours);
				}
				++pos;
			}
			pos += this.terrain.width - 128;
		}

		if(this.texture == null) {
			this.texture = new GlTexture2D(this.context, Console.LEVEL_THREE, 128, 128, false, this.context.scratchBytes, 0, 0);
			this.texture.setFiltering(false);
			this.texture.setWrap(true, true);
		} else {
			this.texture.drawSpriteAlt(0, 0, 128, 128, this.context.scratchBytes, Console.LEVEL_THREE, 0, 0);
		}

	}
}
