package unnamed;

/**
 * Playback state and frame access for an animation. Target-based steps such as apply, prepare,
 * transform and finish take the AnimationTarget on each call.
 */
public interface Animable {
    boolean hasFrames();

    int frameCount(int index);

    int frameIndex(int index);

    void apply(AnimationTarget target);

    boolean isFinished(int index);

    void setFrame(int frame);

    void applyFrame(AnimationTarget target, int frame);

    void applyCurrent(AnimationTarget target, byte dummy);

    int currentFrame(byte dummy);

    int getDuration();

    int getLength();

    int getDelay();

    void reset();

    void advance();

    boolean isPlaying();

    boolean isPaused();

    boolean isStopped();

    boolean hasSound();

    int getOffset();

    boolean isStarted();

    boolean isTweened();

    boolean isReversed();

    boolean isComplete(byte dummy);

    void prepare(AnimationTarget target);

    void transform(AnimationTarget target);

    void finish(AnimationTarget target);
}
