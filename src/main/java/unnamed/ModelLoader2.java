/*
 * Lazily resolves a primary ModelData and an optional second one from a ResourceCache, using
 * packed int ids. The upper 16 bits of each id pick the cache entry and the lower 16 bits are kept
 * as a per-model index. It then builds flag bits from the options and from what each model
 * reports. After a successful load, loaded stays true and later calls return true without touching
 * the cache, until a reset method clears loaded, flags and both models. loadModel and loadModelAlt
 * follow the same steps; only the first rewraps runtime exceptions.
 */
package unnamed;

public class ModelLoader2 {

	final void reset() {
		this.loaded = false;
		this.flags = 0;
		this.secondModel = null;
		this.model = null;
	}

	// Integer fields are stored multiplied by a constant and decoded by multiplying with its inverse.
	final boolean loadModel(final ResourceCache loaderCache, final LoadOptions options, final int primaryId, final int textureId, final int[] indices, final int mode) {
		try {
			// When already loaded, returns true at once without checking the ids or options again.
			if (!this.loaded) {
				// An out-of-range primaryId returns false with nothing changed; a negative one
				// throws ArrayIndexOutOfBoundsException instead.
				if (primaryId >= indices.length) {
					return false;
				}
				this.index = indices[primaryId] * -929923025;
				// The high 16 bits select the cache entry, then only the low 16 bits are kept in
				// index. For example, a packed id of 0x00030005 fetches entry 3 and keeps 5.
				this.model = loaderCache.getSpriteAt(this.index * 1417332431 >> 16, -1595562254);
				this.index = -929923025 * (this.index * 1417332431 & 65535);
				// A missing model returns false and leaves loaded false, so a later call retries
				// the fetch.
				if (null != this.model) {
					// The second model is optional. It needs options.loadSecondary and a textureId
					// that is not -1 and lies within indices; otherwise secondModel keeps its
					// previous value, which is null after a reset.
					if (options.loadSecondary && textureId != -1 && textureId < indices.length) {
						this.secondIndex = indices[textureId] * 99606593;
						this.secondModel = loaderCache.getSpriteAt(this.secondIndex * -1124323391 >> 16, -1766509969);
						this.secondIndex = 99606593 * (this.secondIndex * -1124323391 & 65535);
					}
					// Decoded flag bits: 512 comes from the options, 128, 256 and 1024 from the
					// model checks, and 32 from every successful load.
					if (options.flag200Enabled) {
						this.flags = (this.flags * 258215707 | 512) * 406434579;
					}
					if (this.model.needsFlag80(this.index * 1417332431, (byte)18)) {
						this.flags = 406434579 * (this.flags * 258215707 | 128);
					}
					if (this.model.needsFlag100(this.index * 1417332431, 38749486)) {
						this.flags = 406434579 * (this.flags * 258215707 | 256);
					}
					if (this.model.needsFlag400(this.index * 1417332431, (byte)-93)) {
						this.flags = (this.flags * 258215707 | 1024) * 406434579;
					}
					// The second model's checks can only add bits; they never clear bits set for
					// the primary model.
					if (null != this.secondModel) {
						if (this.secondModel.needsFlag80(this.secondIndex * -1124323391, (byte)18)) {
							this.flags = (this.flags * 258215707 | 128) * 406434579;
						}
						if (this.secondModel.needsFlag100(this.secondIndex * -1124323391, -1320269023)) {
							this.flags = (this.flags * 258215707 | 256) * 406434579;
						}
						if (this.secondModel.needsFlag400(this.secondIndex * -1124323391, (byte)-117)) {
							this.flags = (this.flags * 258215707 | 1024) * 406434579;
						}
					}
					// Because bit 32 is set on every successful load, the decoded flags are never
					// zero while loaded is true.
					this.flags = (this.flags * 258215707 | 32) * 406434579;
					this.loaded = true;
					return true;
				}
				return false;
			}
			return true;
		} catch (final RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "wc.m(" + ')');
		}
	}

	ModelLoader2() {
		try {
			this.loaded = false;
		} catch (final RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "wc.<init>(" + ')');
		}
	}

	/**
	 * Same steps as loadModel, without the exception rewrap.
	 */
	final boolean loadModelAlt(final ResourceCache spriteCache, final LoadOptions loadOptions, final int primaryIndex, final int secondaryIndex, final int[] ids) {
		if (!this.loaded) {
			if (primaryIndex >= ids.length) {
				return false;
			}
			this.index = ids[primaryIndex] * -929923025;
			this.model = spriteCache.getSpriteAt(this.index * 1417332431 >> 16, -1939481838);
			this.index = -929923025 * (this.index * 1417332431 & 65535);
			if (null != this.model) {
				if (loadOptions.loadSecondary && secondaryIndex != -1 && secondaryIndex < ids.length) {
					this.secondIndex = ids[secondaryIndex] * 99606593;
					this.secondModel = spriteCache.getSpriteAt(this.secondIndex * -1124323391 >> 16, -1380649140);
					this.secondIndex = 99606593 * (this.secondIndex * -1124323391 & 65535);
				}
				if (loadOptions.flag200Enabled) {
					this.flags = (this.flags * 258215707 | 512) * 406434579;
				}
				if (this.model.needsFlag80(this.index * 1417332431, (byte)18)) {
					this.flags = 406434579 * (this.flags * 258215707 | 128);
				}
				if (this.model.needsFlag100(this.index * 1417332431, 309230247)) {
					this.flags = 406434579 * (this.flags * 258215707 | 256);
				}
				if (this.model.needsFlag400(this.index * 1417332431, (byte)-90)) {
					this.flags = (this.flags * 258215707 | 1024) * 406434579;
				}
				if (null != this.secondModel) {
					if (this.secondModel.needsFlag80(this.secondIndex * -1124323391, (byte)18)) {
						this.flags = (this.flags * 258215707 | 128) * 406434579;
					}
					if (this.secondModel.needsFlag100(this.secondIndex * -1124323391, 500174495)) {
						this.flags = (this.flags * 258215707 | 256) * 406434579;
					}
					if (this.secondModel.needsFlag400(this.secondIndex * -1124323391, (byte)-44)) {
						this.flags = (this.flags * 258215707 | 1024) * 406434579;
					}
				}
				this.flags = (this.flags * 258215707 | 32) * 406434579;
				this.loaded = true;
				return true;
			}
			return false;
		}
		return true;
	}

	/**
	 * clearState, resetFields, reset and resetAll all do the same work, so the next load call
	 * fetches from the cache again.
	 */
	final void clearState() {
		this.loaded = false;
		this.flags = 0;
		this.secondModel = null;
		this.model = null;
	}

	final void resetFields() {
		this.loaded = false;
		this.flags = 0;
		this.secondModel = null;
		this.model = null;
	}

	final void resetAll(final byte b) {
		try {
			this.loaded = false;
			this.flags = 0;
			this.secondModel = null;
			this.model = null;
		} catch (final RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "wc.c(" + ')');
		}
	}

	/**
	 * Low 16 bits of the primary packed id, stored encoded.
	 */
	int index;
	int secondIndex;
	int flags;
	ModelData secondModel;
	ModelData model;
	/**
	 * Guards both load methods and is set only after a primary model is found.
	 */
	boolean loaded;
}
