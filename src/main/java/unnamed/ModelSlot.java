package unnamed;

/**
 * Holds the model that a BoundModelEntity draws; the model may be set or replaced after the
 * entity was placed, and the entity draws nothing while it is null.
 */
public class ModelSlot {
	/**
	 * Replaced in place, so a placed entity picks up the new model without being made again.
	 */
	SceneModel model;
}
