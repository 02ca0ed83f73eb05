package unnamed;

/**
 * The event that CommandSink queues and that the toolkits' resources are told about
 * (GlTexture2D.attachTo, RenderResource.onEventA). No caller reads a member of it.
 */
public interface ClickEvent {
}
