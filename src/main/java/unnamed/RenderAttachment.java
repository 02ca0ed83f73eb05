package unnamed;

/**
 * A colour target that a framebuffer object can attach: an {@link Attachment} that attaches
 * itself the way a {@link Renderbuffer} does.
 */
public interface RenderAttachment extends Attachment, Renderbuffer {
}
