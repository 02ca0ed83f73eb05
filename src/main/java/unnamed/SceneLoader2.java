package unnamed;

public class SceneLoader2 {
   static boolean loaded = false;
   static int dragX;
   static int dragY;

   static void updateCamera() {
      // Per-frame camera step: sets the field of view from the viewport, applies drag rotation and
      // key movement, then moves the view and lets the controller follow the animator.
      PositionTracker view = (PositionTracker)IntLookup.camera.auxBlock;
      RotationTrack cameraHandle = (RotationTrack)IntLookup.camera.extraBlock;
      Position position = view.getTarget();
      Quaternion matrix = cameraHandle.copyOrigin(-1975083048);
      if (client.viewport != null) {
         int width = client.viewport.width * 439139681;
         int height = client.viewport.height * 1463495207;
         float focalLength = 1000.0F;
         // Field of view angles derived from the viewport size and a fixed focal length
         float fovX = (float)(2.0 * Math.atan((double)((float)width / 2.0F / focalLength)));
         float fovY = (float)(2.0 * Math.atan((double)((float)height / 2.0F / focalLength)));

         try {
            // A Settings failure leaves the previous field of view in place, and the frame
            // continues.
            IntLookup.camera.setViewport(fovX, fovY, (byte)-10);
         } catch (Settings ignored) {
         }
      }

      // Rotation is applied only while the pointer is held; the drag origin below is refreshed
      // every frame either way, so a new drag never jumps.
      if (SceneRenderer.surface.isAltDown((byte) 1)) {
         // Rotate the camera by the pointer movement since the last update
         Quaternion rotation = Quaternion.obtain();
         // Pitch first: pointer movement of 200 units along y turns the camera by one radian about
         // the x axis.
         rotation.setAxisAngle(1.0F, 0.0F, 0.0F, (float)(SceneRenderer.surface.getWidth() - dragY * 952227459) / 200.0F);
         matrix.multiply(rotation);
         // Yaw axis is world up taken through the already pitched matrix, so the turn follows the
         // camera's current tilt.
         Position axis = Position.of(0.0F, 1.0F, 0.0F);
         axis.transform(matrix);
         rotation = Quaternion.obtain();
         rotation.setFromAxisAngle(axis, (float)(dragX * 414645191 - SceneRenderer.surface.getAxisValue(177714947)) / 200.0F);
         matrix.multiply(rotation);
         cameraHandle.applyTargetFrom(matrix, 443507561);
      }

      // Stored encoded by multiplication; reads multiply by another constant to recover the
      // pointer value, so both constants must be changed together.
      dragX = -1487514121 * SceneRenderer.surface.getAxisValue(605617419);
      dragY = 1790552107 * SceneRenderer.surface.getWidth();
      // The matrix is negated before the movement steps, so each step below follows the camera's
      // orientation.
      matrix.negate();
      // Each movement key adds a 25-unit step to the position; when several keys are down, their
      // steps add together.
      if (PooledDateFormats.sharedState.isKeyDown(98, -1016346882)) {
         Position step = Position.of(0.0F, 0.0F, 25.0F);
         step.transform(matrix);
         // The y component is flipped after the transform, in every movement branch.
         step.y *= -1.0F;
         position.x += step.x;
         position.y += step.y;
         position.z += step.z;
      }

      if (PooledDateFormats.sharedState.isKeyDown(99, -1016346882)) {
         Position step = Position.of(0.0F, 0.0F, -25.0F);
         step.transform(matrix);
         step.y *= -1.0F;
         position.x += step.x;
         position.y += step.y;
         position.z += step.z;
      }

      if (PooledDateFormats.sharedState.isKeyDown(96, -1016346882)) {
         Position step = Position.of(-25.0F, 0.0F, 0.0F);
         step.transform(matrix);
         step.y *= -1.0F;
         position.x += step.x;
         position.y += step.y;
         position.z += step.z;
      }

      if (PooledDateFormats.sharedState.isKeyDown(97, -1016346882)) {
         Position step = Position.of(25.0F, 0.0F, 0.0F);
         step.transform(matrix);
         step.y *= -1.0F;
         position.x += step.x;
         position.y += step.y;
         position.z += step.z;
      }

      // Float coordinates are truncated to ints for the tile; fractional movement is lost.
      view.restoreState(new WorldTile(0, (int)position.x, (int)position.y, (int)position.z), (byte)-18);
      SceneOffset animState = client.animator.getState((byte)1);
      // Shifting left by 9 scales the tile coordinate by 512, for example 3 becomes 1536.
      int tileX = animState.x * 127679513 << 9;
      int tileY = animState.y * 468558693 << 9;
      IntLookup.camera.update(0.02F, client.animator.getTrack(-35878102).index, client.animator.getLevel((byte)-119), tileX, tileY, -1742751015);
   }

   /**
    * Builds a fresh controller with one scene view and one free camera on the given tile. Every
    * load variant below repeats these same steps, so keep them in step with each other.
    */
   static void loadScene(WorldTile tile) {
      IntLookup.camera = new Utils(Engine.loader);
      IntLookup.camera.init(CameraConfig.DEFAULT, 170709369);

      try {
         // If any of these calls throws Settings, the remaining setup is skipped, yet the scene is
         // still marked loaded below.
         PositionTracker view = (PositionTracker)IntLookup.camera.setResultCode(ResultCode.FIRST, false, -206624996);
         RotationTrack cameraHandle = (RotationTrack)IntLookup.camera.setOptionMode(OptionMode.NONE, false, 869339269);
         view.restoreState(tile, (byte)-38);
         cameraHandle.applyTargetFrom(new Quaternion(0.0F, 0.0F, 0.0F), 443507561);
         IntLookup.camera.setMinBounds(Position.of(99999.0F, 99999.0F, 99999.0F), (byte)28);
         IntLookup.camera.setMaxBounds(Position.of(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), 533403663);
         IntLookup.camera.setLookMin(Position.of(99999.0F, 99999.0F, 99999.0F), (byte)83);
         IntLookup.camera.setLookMax(Position.of(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), (byte)-111);
      } catch (Settings ignored) {
      }

      // Seed the drag origin so that the first update does not rotate by the whole pointer offset.
      dragX = -1487514121 * SceneRenderer.surface.getAxisValue(917391564);
      dragY = 1790552107 * SceneRenderer.surface.getWidth();
      loaded = true;
   }

   /**
    * Dropping the controller requires callers to check the loaded flag before calling
    * updateCamera, which dereferences the camera.
    */
   static void resetScene() {
      IntLookup.camera = null;
      loaded = false;
   }

   static void loadMapScene(WorldTile tile) {
      IntLookup.camera = new Utils(Engine.loader);
      IntLookup.camera.init(CameraConfig.DEFAULT, 170709369);

      try {
         PositionTracker view = (PositionTracker)IntLookup.camera.setResultCode(ResultCode.FIRST, false, -1505320607);
         RotationTrack cameraHandle = (RotationTrack)IntLookup.camera.setOptionMode(OptionMode.NONE, false, -1135949269);
         view.restoreState(tile, (byte)-29);
         cameraHandle.applyTargetFrom(new Quaternion(0.0F, 0.0F, 0.0F), 443507561);
         IntLookup.camera.setMinBounds(Position.of(99999.0F, 99999.0F, 99999.0F), (byte)42);
         IntLookup.camera.setMaxBounds(Position.of(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), -1525610993);
         IntLookup.camera.setLookMin(Position.of(99999.0F, 99999.0F, 99999.0F), (byte)38);
         IntLookup.camera.setLookMax(Position.of(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), (byte)-70);
      } catch (Settings ignored) {
      }

      dragX = -1487514121 * SceneRenderer.surface.getAxisValue(1366265918);
      dragY = 1790552107 * SceneRenderer.surface.getWidth();
      loaded = true;
   }

   static void loadObjectScene(WorldTile tile) {
      IntLookup.camera = new Utils(Engine.loader);
      IntLookup.camera.init(CameraConfig.DEFAULT, 170709369);

      try {
         PositionTracker view = (PositionTracker)IntLookup.camera.setResultCode(ResultCode.FIRST, false, -1449824462);
         RotationTrack cameraHandle = (RotationTrack)IntLookup.camera.setOptionMode(OptionMode.NONE, false, 1662893447);
         view.restoreState(tile, (byte)-63);
         cameraHandle.applyTargetFrom(new Quaternion(0.0F, 0.0F, 0.0F), 443507561);
         IntLookup.camera.setMinBounds(Position.of(99999.0F, 99999.0F, 99999.0F), (byte)92);
         IntLookup.camera.setMaxBounds(Position.of(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), 744748398);
         IntLookup.camera.setLookMin(Position.of(99999.0F, 99999.0F, 99999.0F), (byte)23);
         IntLookup.camera.setLookMax(Position.of(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), (byte)-103);
      } catch (Settings ignored) {
      }

      dragX = -1487514121 * SceneRenderer.surface.getAxisValue(2042355541);
      dragY = 1790552107 * SceneRenderer.surface.getWidth();
      loaded = true;
   }

   static void loadTerrainScene(WorldTile tile) {
      IntLookup.camera = new Utils(Engine.loader);
      IntLookup.camera.init(CameraConfig.DEFAULT, 170709369);

      try {
         PositionTracker view = (PositionTracker)IntLookup.camera.setResultCode(ResultCode.FIRST, false, -313441814);
         RotationTrack cameraHandle = (RotationTrack)IntLookup.camera.setOptionMode(OptionMode.NONE, false, 413481146);
         view.restoreState(tile, (byte)-32);
         cameraHandle.applyTargetFrom(new Quaternion(0.0F, 0.0F, 0.0F), 443507561);
         IntLookup.camera.setMinBounds(Position.of(99999.0F, 99999.0F, 99999.0F), (byte)79);
         IntLookup.camera.setMaxBounds(Position.of(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), 1456907336);
         IntLookup.camera.setLookMin(Position.of(99999.0F, 99999.0F, 99999.0F), (byte)122);
         IntLookup.camera.setLookMax(Position.of(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), (byte)-91);
      } catch (Settings ignored) {
      }

      dragX = -1487514121 * SceneRenderer.surface.getAxisValue(1771158575);
      dragY = 1790552107 * SceneRenderer.surface.getWidth();
      loaded = true;
   }

   static void clearScene() {
      IntLookup.camera = null;
      loaded = false;
   }

   static void loadModelScene(WorldTile tile) {
      IntLookup.camera = new Utils(Engine.loader);
      IntLookup.camera.init(CameraConfig.DEFAULT, 170709369);

      try {
         PositionTracker view = (PositionTracker)IntLookup.camera.setResultCode(ResultCode.FIRST, false, -1786767536);
         RotationTrack cameraHandle = (RotationTrack)IntLookup.camera.setOptionMode(OptionMode.NONE, false, 369838248);
         view.restoreState(tile, (byte)43);
         cameraHandle.applyTargetFrom(new Quaternion(0.0F, 0.0F, 0.0F), 443507561);
         IntLookup.camera.setMinBounds(Position.of(99999.0F, 99999.0F, 99999.0F), (byte)54);
         IntLookup.camera.setMaxBounds(Position.of(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), 411422934);
         IntLookup.camera.setLookMin(Position.of(99999.0F, 99999.0F, 99999.0F), (byte)19);
         IntLookup.camera.setLookMax(Position.of(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), (byte)-97);
      } catch (Settings ignored) {
      }

      dragX = -1487514121 * SceneRenderer.surface.getAxisValue(461139305);
      dragY = 1790552107 * SceneRenderer.surface.getWidth();
      loaded = true;
   }

   static void releaseScene() {
      IntLookup.camera = null;
      loaded = false;
   }

   static boolean isLoaded() {
      return loaded;
   }

   static boolean isActive() {
      return loaded;
   }

   /**
    * Construction always fails; this type is used only through its static members.
    */
   SceneLoader2() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "i.<init>(" + ')');
      }
   }

   static boolean isSceneReady() {
      return loaded;
   }

   // Whole days since the epoch, shifted by a fixed day offset
   public static int toGameDay(long timeMillis) {
      try {
         return (int)(timeMillis / 86400000L) - 11745;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "i.l(" + ')');
      }
   }
}
