/*
 * Checks that the placement transform equals rotating a point by the location's quaternion and
 * then adding its position. It also checks that combining two transforms applies the first one
 * first. Finally, it checks that the perspective projection sends a view point to its viewport
 * pixel and the near and far planes to depths -1 and 1.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

/** The transforms and the projection that the toolkits place and show models with. */
class MatricesTest {

	@Test
	void locationTurnsByItsQuaternionThenMoves() {
		Location2 location = new Location2();
		// The axis (0.6, 0, 0.8) has unit length, since 0.36 + 0.64 = 1.
		location.rotation.setAxisAngle(0.6F, 0.0F, 0.8F, 1.1F);
		location.position.set(10.0F, -20.0F, 30.0F);
		Bounds2 transform = new Bounds2();
		transform.update(location);
		float[] moved = new float[3];
		transform.apply(3.0F, 4.0F, 5.0F, moved);

		Position expected = new Position(3.0F, 4.0F, 5.0F);
		expected.rotate(location.rotation);
		assertArrayEquals(new float[] { expected.x + 10.0F, expected.y - 20.0F, expected.z + 30.0F }, moved, 1e-4F);

		// Placing a model, then viewing: the combination applies the first transform first.
		Bounds2 view = new Bounds2();
		view.setTranslation(0.0F, 256.0F, 0.0F);
		Bounds2 both = new Bounds2();
		// The second transform only translates, so the combined result must be the first result
		// plus 256 in y.
		both.combine(transform, view);
		float[] viewed = new float[3];
		both.apply(3.0F, 4.0F, 5.0F, viewed);
		assertArrayEquals(new float[] { moved[0], moved[1] + 256.0F, moved[2] }, viewed, 1e-4F);
	}

	@Test
	void perspectiveMapsViewPointsToTheViewport() {
		Color2 projection = new Color2();
		projection.setPerspective(160.0F, 120.0F, 512.0F, 512.0F, 50.0F, 3500.0F, 320.0F, 240.0F);
		float[] m = projection.m;
		float x = 100.0F, y = -40.0F, z = 800.0F;
		// The matrix is read column by column: m[3], m[7], m[11] and m[15] give w, and m[12] to
		// m[14] hold the translation.
		float w = m[3] * x + m[7] * y + m[11] * z + m[15];
		// x over w lies in -1..1. Adding 1 and multiplying by the half width of 160 turns it into
		// a pixel column; rows use the half height of 120.
		float pixelX = ((m[0] * x + m[4] * y + m[8] * z + m[12]) / w + 1.0F) * 160.0F;
		float pixelY = ((m[1] * x + m[5] * y + m[9] * z + m[13]) / w + 1.0F) * 120.0F;
		// 160 + 512 * 100 / 800 and 120 - 512 * 40 / 800; depth -1 at the near plane, 1 at the far.
		assertArrayEquals(new float[] { 224.0F, 94.4F }, new float[] { pixelX, pixelY }, 1e-3F);
		// For a point on the view axis, w equals its depth, so dividing by 50 or 3500 gives the
		// normalized depth at that plane.
		float near = (m[10] * 50.0F + m[14]) / 50.0F;
		float far = (m[10] * 3500.0F + m[14]) / 3500.0F;
		assertArrayEquals(new float[] { -1.0F, 1.0F }, new float[] { near, far }, 1e-4F);
	}
}
