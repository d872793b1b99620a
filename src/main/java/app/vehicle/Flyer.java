/*
 * Flies an actor on an arc across lanes, driven by a phase value that grows each update and
 * restarts the flight through reset once it passes pi, or 2.6 in boosted mode. The update method
 * converts phase into a lane position, carrying any overflow of z into lane changes. The render
 * method poses the one static model shared by all flyers, so setModel must run before any render.
 * The reset method reads the player's distance, lateral and speed to place the next flight ahead
 * of the player.
 */
package app.vehicle;

import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;

import game.GameScreen;

public class Flyer extends Actor {
   public float phase = 5.0F;
   public float offset = 0.0F;
   public int startLane = 0;
   public static ModelInstance model;
   public float tilt = 0.0F;
   public boolean hidden = false;
   public boolean boosted = false;

   public Flyer() {
      // Sizes are set first, so a boosted flyer keeps the sizes that reset gives it.
      this.sizeX = this.sizeY = this.sizeZ = 0.5F;
      this.reset();
   }

   public static void setModel(ModelInstance m) {
      model = m;
   }

   public void update(float delta) {
      // Phase grows by 0.15 per unit of delta, so a flight starting at 0 reaches pi after delta
      // sums to about 20.9.
      this.phase = (float)(this.phase + delta * 0.15);
      if (this.phase > Math.PI || this.boosted && this.phase > 2.6F) {
         this.reset();
      }

      if (!this.boosted) {
         this.setLane(this.startLane);
         // The lane is re-anchored at startLane each update so z measures the whole travel; e.g.
         // heading 0 and phase 1.5 give z = -1.5, which the loops below turn into two lanes back
         // with z = 0.5.
         this.lanePos.z = (float)(-this.phase * Math.cos(Math.toRadians(this.heading)));
      } else {
         this.lanePos.z += delta * (GameScreen.player.speed * 0.07F + 0.04F);
      }

      // The two carry loops keep z within 0 to 1 by moving whole units into the lane index.
      while(this.lanePos.z < 0.0F) {
         this.setLane(this.lane - 1);
         this.lanePos.z += 1.0F;
      }

      while(this.lanePos.z > 1.0F) {
         this.setLane(this.lane + 1);
         this.lanePos.z -= 1.0F;
      }

      this.lanePos.x = this.offset + (float)(this.phase * Math.sin(Math.toRadians(this.heading))) * 2.0F;
      // At phase pi/2, a normal flyer dips to y = -1.0 and a boosted one to y = -0.5.
      this.lanePos.y = 2.5F - (float)Math.sin(this.phase) * (3.5F - (this.boosted ? 1 : 0)) - (this.boosted ? 1 : 0) * 0.5F;
      this.updateTransform();
   }

   public void render() {
      if (!this.hidden) {
         // Starting from identity is required because every flyer reuses the same static
         // transform.
         model.transform.idt();
         model.transform.translate(this.position.x, this.position.y, this.position.z);
         model.transform.rotate(Vector3.Y, 180.0F - this.yaw);
         model.transform.rotate(Vector3.Y, -this.heading);
         model.transform.rotate(Vector3.Z, 180.0F - this.pitch * 1.0F + this.tilt * this.phase);
         model.transform.rotate(Vector3.X, -24.0F + this.phase * 18.0F);
         model.transform.rotate(1.0F, 0.0F, 0.0F, -90.0F);
         model.transform.scale(0.015F, 0.015F, 0.015F);
         GameScreen.modelBatch.render(model, GameScreen.sceneRenderer);
      }

   }

   public void reset() {
      this.boosted = GameScreen.player.distance > 400;
      if (this.boosted) {
         this.sizeX = 0.6F;
         this.sizeY = 0.5F;
         this.sizeZ = 1.0F;
      }

      this.phase = 0.0F;
      this.lanePos.z = 0.0F;
      int target;
      if (this.boosted) {
         this.phase = 0.3F;
         this.heading = 180.0F;
         // Lateral times 0.7 is clamped to the range -11 to 11, then shifted by a random amount
         // between -5 and 5.
         this.offset = Math.max(-11.0F, Math.min(GameScreen.player.lateral * 0.7F, 11.0F)) - (float)(Math.random() * 10.0D - 5.0D);
         target = (int)(GameScreen.player.distance + 3 + (int)(Math.random() * 3.0D) + GameScreen.player.speed * 2.0F);
      } else {
         this.heading = (float)(Math.random() * 180.0D) - 90.0F;
         this.offset = -this.heading / 12.0F + (float)(Math.random() * 6.0D - 3.0D);
         // Steeper headings land sooner: a heading of ±90 takes 2.7 off the random spread before
         // the int cast.
         target = GameScreen.player.distance + 6 + (int)(Math.random() * 14.0D - (double)(this.heading * Math.signum(this.heading) * 0.03F));
      }

      this.setLane(target);
      this.tilt = (float)(Math.random() * 12.0D - 6.0D);
      // Saved after setLane so that update re-anchors at the lane actually chosen.
      this.startLane = this.lane;
      this.hidden = false;
      if (this.skier != null && this.skier.source != null) {
         float height = this.offset * 0.5F + 8.0F;
         Flyer[] others = GameScreen.enemies;
         int count = others.length;

         // another flyer already in this lane: end the flight at once
         for(int i = 0; i < count; ++i) {
            Actor e = others[i];
            if (e != null && e != this && e.lane == this.lane) {
               this.phase = 3.1415927F;
            }
         }

         // Height is clamped to indices 0 to 15; e.g. offset 4 gives height 10, which samples
         // indices 10 and 9.
         float h1 = this.skier.source.laneHeights[Math.max(0, Math.min((int)(height + 0.4F), 15))];
         float h2 = this.skier.source.laneHeights[Math.max(0, Math.min((int)(height - 0.4F), 15))];
         if (Math.max(h1, h2) >= 0.0F) {
            this.phase = 3.1415927F;
         }

      }
   }
}
