/*
 * Decodes one Theora video track from Ogg packets and exposes the latest frame as an image. Three
 * decodePacket methods share one body: while ready is false, packets go to setup.decodeHeader, and
 * a result of 0 sets ready and builds the DecoderContext, GranulePos and Frame sized from info.
 * After that, each packet updates the granule, time and lastUpdate and, unless the key-frame flags
 * skip it, decodes into frame and sets dirty. The image getters rebuild cachedImage through a
 * RasterFactory only when dirty is set or no image exists yet. Post-processing requests are stored
 * at any time but reach the decoder only once ready.
 */
package unnamed;

import jagtheora.ogg.OggPacket;
import jagtheora.ogg.OggStreamState;
import jagtheora.theora.DecoderContext;
import jagtheora.theora.Frame;
import jagtheora.theora.GranulePos;
import jagtheora.theora.SetupInfo;
import jagtheora.theora.TheoraComment;
import jagtheora.theora.TheoraInfo;

public class TheoraVideoDecoder extends OggTrackDecoder {

    /**
     * Set after each successful frame decode and cleared when an image getter rebuilds
     * cachedImage, so the pixel conversion runs at most once per decoded frame.
     */
    boolean dirty;
    /**
     * Null until the headers complete, and set back to null by release and reset.
     */
    DecoderContext decoder;
    final SetupInfo setup;
    final TheoraInfo info;
    final TheoraComment comment;
    /**
     * Largest accepted frame width; the decodePacket methods compare info.frameWidth with the same
     * literal.
     */
    static final int MAX_FRAME_WIDTH = 2048;
    /**
     * Filled by decodePacketIn for each data packet and then turned into time.
     */
    GranulePos granule;
    Frame frame;
    /**
     * Set after each data packet, including packets whose frame is skipped; it stays 0.0 until the
     * first one.
     */
    double time;
    /**
     * Stored scaled; getLastUpdate, getTimestamp and getLastUpdateAlt read it through another
     * multiplier.
     */
    long lastUpdate;
    /**
     * Becomes true when decodeHeader returns 0; no method here sets it back to false.
     */
    boolean ready;
    /**
     * When true, only key-frame packets are decoded into frame; the other packets still move the
     * granule and time.
     */
    boolean keyFramesOnly;
    Object cachedImage;
    /**
     * Requested level, stored scaled. Before the headers complete it is only remembered, and it is
     * applied when they do.
     */
    int postProcessLevel;
    /**
     * When true, data packets before the next key frame update time but leave frame and dirty
     * untouched; the first key frame clears it.
     */
    boolean awaitingKeyFrame;
    /**
     * Largest accepted frame height, compared against info.frameHeight in the decodePacket
     * methods.
     */
    static final int MAX_FRAME_HEIGHT = 1024;
    /**
     * The decoder's reported maximum level, stored scaled when the headers complete and zero
     * before that.
     */
    int maxPostProcessLevel;

    /**
     * Calls c() on frame, decoder, granule, info, comment and setup. decoder and granule are then
     * nulled so a second call skips them, while the final info, comment and setup get c() on every
     * call.
     */
    void release() {
        if (null != this.frame) {
            this.frame.c();
        }

        if (null != this.decoder) {
            this.decoder.c();
            this.decoder = null;
        }

        if (null != this.granule) {
            this.granule.c();
            this.granule = null;
        }

        this.info.c();
        this.comment.c();
        this.setup.c();
    }

    /**
     * Returns null until the headers have produced a frame. Otherwise it returns the same
     * cachedImage object on every call until a new frame is decoded. That image is built by
     * factory.createBuffered from frame.pixels and values scaled from frame.m and frame.c.
     */
    public Object getImage(RasterFactory factory, int dummy) {
		try {
			if (null == this.frame) {
				return null;
			} else {
				// Rebuild the image only when a new frame was decoded.
				if (this.dirty || this.cachedImage == null) {
					this.cachedImage = factory.createBuffered(this.frame.pixels, 0, -2139589589 * this.frame.m, -2139589589 * this.frame.m, this.frame.c * -201002823, false, -1646347616);
					this.dirty = false;
				}

				return this.cachedImage;
			}
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "ams.f(" + ')');
		}
    }

    /**
     * getPosition, getDuration, getTimeAlt, getPositionAlt and getTimeSecond return this same
     * time.
     */
    double getTime() {
        return this.time;
    }

    /**
     * Wraps failures like the other tagged methods; isReadyAlt, isStarted and isStartedAlt return
     * the same flag.
     */
    boolean isReady(int dummy) {
		try {
			return this.ready;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "ams.n(" + ')');
		}
    }

    double getDuration(int dummy) {
		try {
			return this.time;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "ams.s(" + ')');
		}
    }

    long getLastUpdate(byte dummy) {
		try {
			return -4037113471239536901L * this.lastUpdate;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "ams.x(" + ')');
		}
    }

    /**
     * Same steps as applyPostProcessing, without the exception wrapping.
     */
    void setPostProcessingLevel(int level) {
        this.postProcessLevel = level * -1105697027;
        if (this.ready) {
            if (-1621006763 * this.postProcessLevel > 1022849793 * this.maxPostProcessLevel) {
                this.postProcessLevel = 1584860669 * this.maxPostProcessLevel;
            }

            if (-1621006763 * this.postProcessLevel < 0) {
                this.postProcessLevel = 0;
            }

            this.decoder.setPostProcessingLevel(-1621006763 * this.postProcessLevel);
        }
    }

    @Override
    void reset(int dummy) {
		try {
			if (null != this.frame) {
				this.frame.c();
			}

			if (null != this.decoder) {
				this.decoder.c();
				this.decoder = null;
			}

			if (null != this.granule) {
				this.granule.c();
				this.granule = null;
			}

			this.info.c();
			this.comment.c();
			this.setup.c();
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "ams.k(" + ')');
		}
    }

    /**
     * Returns 0 before the headers complete or when info.m() is true. Otherwise it divides the
     * numerator by the denominator as floats, so 30000 over 1001 gives about 29.97.
     */
    float getFrameRate() {
        return this.ready && !this.info.m() ? (float) this.info.fpsNumerator / (float) this.info.fpsDenominator : 0.0F;
    }

    double getPosition() {
        return this.time;
    }

    long getTimestamp() {
        return -4037113471239536901L * this.lastUpdate;
    }

    /**
     * Stores the request, then, once ready, bounds it: a level above maxPostProcessLevel is
     * replaced from that maximum and a negative one becomes 0. For example, a request of -3 is
     * kept and passed on as 0. The bounded value is stored, so later reads see it rather than the
     * raw request.
     */
    void applyPostProcessing(int level, int dummy) {
		try {
			this.postProcessLevel = level * -1105697027;
			if (this.ready) {
				if (-1621006763 * this.postProcessLevel > 1022849793 * this.maxPostProcessLevel) {
					this.postProcessLevel = 1584860669 * this.maxPostProcessLevel;
				}

				if (-1621006763 * this.postProcessLevel < 0) {
					this.postProcessLevel = 0;
				}

				this.decoder.setPostProcessingLevel(-1621006763 * this.postProcessLevel);
			}
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "ams.q(" + ')');
		}
    }

    void decodePacket(OggPacket packet) {
        // Header packets come first; frames are decoded once the headers are complete.
        if (!this.ready) {
            // A positive result leaves ready false, so the next packet also goes to decodeHeader;
            // a negative one is thrown with the code as message.
            int headerResult = this.setup.decodeHeader(this.info, this.comment, packet);
            if (headerResult == 0) {
                this.ready = true;
                // Rejects frames wider than 2048 or taller than 1024 before any decoder object is
                // allocated; ready is already true here.
                if (this.info.frameWidth > 2048 || this.info.frameHeight > 1024) {
                    throw new IllegalStateException();
                }

                this.decoder = new DecoderContext(this.info, this.setup);
                this.granule = new GranulePos();
                this.frame = new Frame(this.info.frameWidth, this.info.frameHeight);
                // The maximum is read first so that the stored request can be bounded against it.
                this.maxPostProcessLevel = this.decoder.getMaxPostProcessingLevel() * -172913407;
                // Re-applies the level requested before the headers completed.
                this.applyPostProcessing(-1621006763 * this.postProcessLevel, 355599501);
            } else if (headerResult < 0) {
                throw new IllegalStateException(headerResult + "");
            }
        } else {
            // Recorded before decoding, so it marks when the last data packet arrived even if
            // decoding then throws.
            this.lastUpdate = MonotonicClock.monotonicMillisChecked((byte) 1) * 6626114899665329203L;
            int packetResult = this.decoder.decodePacketIn(packet, this.granule);
            if (packetResult < 0) {
                throw new IllegalStateException(packetResult + "");
            }

            // granuleFrame, then granuleTime, turn the granule just filled into the value kept in
            // time.
            this.decoder.granuleFrame(this.granule);
            this.time = this.decoder.granuleTime(this.granule);
            if (this.awaitingKeyFrame) {
                if (packet.isKeyFrame() != 1) {
                    return;
                }

                this.awaitingKeyFrame = false;
            }

            // With keyFramesOnly false, every packet reaching here is decoded; with it true, only
            // packets whose isKeyFrame() returns 1 are.
            if (!this.keyFramesOnly || packet.isKeyFrame() == 1) {
                int frameResult = this.decoder.decodeFrame(this.frame);
                if (frameResult != 0) {
                    throw new IllegalStateException(packetResult + "");
                }

                // Marks frame as newer than cachedImage.
                this.dirty = true;
            }
        }
    }

    /**
     * Same steps as applyPostProcessing, without the exception wrapping.
     */
    void applyPostProcessingLevel(int level) {
        this.postProcessLevel = level * -1105697027;
        if (this.ready) {
            if (-1621006763 * this.postProcessLevel > 1022849793 * this.maxPostProcessLevel) {
                this.postProcessLevel = 1584860669 * this.maxPostProcessLevel;
            }

            if (-1621006763 * this.postProcessLevel < 0) {
                this.postProcessLevel = 0;
            }

            this.decoder.setPostProcessingLevel(-1621006763 * this.postProcessLevel);
        }
    }

    /**
     * Passes the stream state to OggTrackDecoder and creates the empty setup, info and comment
     * that decodeHeader fills; decoder, granule and frame wait for the headers.
     */
    TheoraVideoDecoder(OggStreamState state) {
        super(state);
        try {
            this.setup = new SetupInfo();
            this.info = new TheoraInfo();
            this.comment = new TheoraComment();
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "ams.<init>(" + ')');
        }
    }

    /**
     * Same rule as getFrameRate, with runtime failures wrapped.
     */
    float getFrameRateAlt(int dummy) {
        try {
            return this.ready && !this.info.m() ? (float) this.info.fpsNumerator / (float) this.info.fpsDenominator : 0.0F;
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "ams.y(" + ')');
        }
    }

    double getTimeAlt() {
        return this.time;
    }

    double getPositionAlt() {
        return this.time;
    }

    boolean isReadyAlt() {
        return this.ready;
    }

    double getTimeSecond() {
        return this.time;
    }

    /**
     * Same header and frame handling as decodePacket(OggPacket).
     */
    void decodePacketAndStore(OggPacket packet) {
        if (!this.ready) {
            int headerResult = this.setup.decodeHeader(this.info, this.comment, packet);
            if (headerResult == 0) {
                this.ready = true;
                if (this.info.frameWidth > 2048 || this.info.frameHeight > 1024) {
                    throw new IllegalStateException();
                }

                this.decoder = new DecoderContext(this.info, this.setup);
                this.granule = new GranulePos();
                this.frame = new Frame(this.info.frameWidth, this.info.frameHeight);
                this.maxPostProcessLevel = this.decoder.getMaxPostProcessingLevel() * -172913407;
                this.applyPostProcessing(-1621006763 * this.postProcessLevel, 1625963256);
            } else if (headerResult < 0) {
                throw new IllegalStateException(headerResult + "");
            }
        } else {
            this.lastUpdate = MonotonicClock.monotonicMillisChecked((byte) 1) * 6626114899665329203L;
            int packetResult = this.decoder.decodePacketIn(packet, this.granule);
            if (packetResult < 0) {
                throw new IllegalStateException(packetResult + "");
            }

            this.decoder.granuleFrame(this.granule);
            this.time = this.decoder.granuleTime(this.granule);
            if (this.awaitingKeyFrame) {
                if (packet.isKeyFrame() != 1) {
                    return;
                }

                this.awaitingKeyFrame = false;
            }

            if (!this.keyFramesOnly || packet.isKeyFrame() == 1) {
                int frameResult = this.decoder.decodeFrame(this.frame);
                if (frameResult != 0) {
                    throw new IllegalStateException(packetResult + "");
                }

                this.dirty = true;
            }
        }
    }

    long getLastUpdateAlt() {
        return -4037113471239536901L * this.lastUpdate;
    }

    boolean isStarted() {
        return this.ready;
    }

    boolean isStartedAlt() {
        return this.ready;
    }

    /**
     * Same header and frame handling as decodePacket(OggPacket), with runtime failures rethrown
     * through ColourTables.wrapException.
     */
    @Override
    void decodePacket(OggPacket packet, int dummy) {
        try {
            if (!this.ready) {
                int headerResult = this.setup.decodeHeader(this.info, this.comment, packet);
                if (headerResult == 0) {
                    this.ready = true;
                    if (this.info.frameWidth > 2048 || this.info.frameHeight > 1024) {
                        throw new IllegalStateException();
                    }

                    this.decoder = new DecoderContext(this.info, this.setup);
                    this.granule = new GranulePos();
                    this.frame = new Frame(this.info.frameWidth, this.info.frameHeight);
                    this.maxPostProcessLevel = this.decoder.getMaxPostProcessingLevel() * -172913407;
                    this.applyPostProcessing(-1621006763 * this.postProcessLevel, 2103337373);
                } else if (headerResult < 0) {
                    throw new IllegalStateException(headerResult + "");
                }
            } else {
                this.lastUpdate = MonotonicClock.monotonicMillisChecked((byte) 1) * 6626114899665329203L;
                int packetResult = this.decoder.decodePacketIn(packet, this.granule);
                if (packetResult < 0) {
                    throw new IllegalStateException(packetResult + "");
                }

                this.decoder.granuleFrame(this.granule);
                this.time = this.decoder.granuleTime(this.granule);
                if (this.awaitingKeyFrame) {
                    if (packet.isKeyFrame() != 1) {
                        return;
                    }

                    this.awaitingKeyFrame = false;
                }

                if (!this.keyFramesOnly || packet.isKeyFrame() == 1) {
                    int frameResult = this.decoder.decodeFrame(this.frame);
                    if (frameResult != 0) {
                        throw new IllegalStateException(packetResult + "");
                    }

                    this.dirty = true;
                }
            }

        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "ams.c(" + ')');
        }
    }

    /**
     * Same caching as getImage, without the exception wrapping.
     */
    public Object getImageForRender(RasterFactory factory) {
        if (null == this.frame) {
            return null;
        } else {
            if (this.dirty || this.cachedImage == null) {
                this.cachedImage = factory.createBuffered(this.frame.pixels, 0, -2139589589 * this.frame.m, -2139589589 * this.frame.m, this.frame.c * -201002823, false, -389590226);
                this.dirty = false;
            }

            return this.cachedImage;
        }
    }

    /**
     * Same caching as getImage; it returns the shared cachedImage, not a separate one.
     */
    public Object getImageCopy(RasterFactory factory) {
        if (null == this.frame) {
            return null;
        } else {
            if (this.dirty || this.cachedImage == null) {
                this.cachedImage = factory.createBuffered(this.frame.pixels, 0, -2139589589 * this.frame.m, -2139589589 * this.frame.m, this.frame.c * -201002823, false, -1155807762);
                this.dirty = false;
            }

            return this.cachedImage;
        }
    }

    /**
     * Same caching as getImage.
     */
    public Object getImageDirect(RasterFactory factory) {
        if (null == this.frame) {
            return null;
        } else {
            if (this.dirty || this.cachedImage == null) {
                this.cachedImage = factory.createBuffered(this.frame.pixels, 0, -2139589589 * this.frame.m, -2139589589 * this.frame.m, this.frame.c * -201002823, false, 1459558029);
                this.dirty = false;
            }

            return this.cachedImage;
        }
    }

    /**
     * Same caching as getImage.
     */
    public Object getImageCached(RasterFactory factory) {
        if (null == this.frame) {
            return null;
        } else {
            if (this.dirty || this.cachedImage == null) {
                this.cachedImage = factory.createBuffered(this.frame.pixels, 0, -2139589589 * this.frame.m, -2139589589 * this.frame.m, this.frame.c * -201002823, false, 1655920152);
                this.dirty = false;
            }

            return this.cachedImage;
        }
    }
}
