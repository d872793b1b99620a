/*
 * Simulates one cart on a segmented track, covering steering, speed, wall contact, ground
 * following, segment progress and drawing. Each frame, update() refreshes the current track
 * segment and eases turnRate, velocity and pitchRate. It then moves the cart sideways through
 * advance() and forward through travel(), which rolls progress into later segments. After that it
 * settles altitude against the lane heights of this and the next segment. The cart's state is
 * distance (sideways), segmentT (progress within a segment), segment, altitude, heading and
 * grounded; refreshBounds() turns that state into a placement. detach() uses pendingAction to put
 * another cart on this cart's segment as its trailer, or to boost speed.
 */
package app.vehicle;

import app.util.Point;
import app.util.Cooldowns;
import app.util.Effects;
import app.util.ModelLoader;
import app.skier.SkierTrack;
import app.skier.Mesh;
import game.GameScreen;
import game.Prefs;
import game.AssetLoader;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector3;

public class Cart extends Actor {
  public static int MODE_IDLE = 1;
  public static int MODE_FLYING = 2;
  public static int MODE_AIRBORNE = 3;
  public static int MODE_SPECIAL = 4;
  public static int MODE_BURST = 5;

  /**
   * pendingAction holds one of the MODE_ values, and detach() branches on MODE_SPECIAL and
   * MODE_BURST; ACTION_NONE (0) means nothing is pending.
   */
  public static int ACTION_NONE = 0;
  public static Sprite ghostSprite;
  public static Sprite shadowSprite;
  public static Sprite dustSprite;
  public static Sprite trailSprite;

  /**
   * detach() puts either nextCart or leader onto this cart's segment and makes it the new trailer,
   * so these must be set before a matching pendingAction fires.
   */
  public Cart leader, trailer, nextCart;
  public Flyer cachedTrack = null;

  public int counter;
  public Attachment attachment;
  public int mode = Cart.MODE_IDLE;
  /**
   * Sideways offset; update() clamps it to [-15.5, 15.5] and maps it onto a laneHeights column.
   */
  public float distance = 0;
  public float altitude = 0;

  /**
   * Recomputed on every update() from the lane heights under the cart.
   */
  public float groundLevel = 0;

  public boolean hasTrailer = false;
  public int pendingAction = ACTION_NONE;

  public boolean canSpin = true;
  public boolean hitBottom = false;
  public boolean hitTop = false;
  public boolean wobbling = false;
  public boolean bouncing = false;

  public float segmentT, pitchRate;
  float gridCell;

  /**
   * Remembers which segment last touched a wall, so fuel drops at most once per segment.
   */
  int lastSegment;

  /**
   * Starts at 10 and loses 1 for each segment in which the cart hits a side wall.
   */
  public float remainingFuel;
  public float spinAngle;
  /**
   * The constructor leaves every entry at zero, so accelCap in update() is 0 and the cart cannot
   * gain speed until index 3 and index 4 are filled.
   */
  public float[] physicsParams; // steering, slip, edge slip, top speed, acceleration

  private boolean grounded;

  Texture shadowTexture;

  public Cart() {
  }

  /**
   * Loads the model texture, places the cart at its zeroed position, and only then sets segment to
   * 1; collidesWith() ignores carts on segment 0.
   */
  public Cart(String name, float speed) {
    distance = 0;
    altitude = 0;
    heading = 0;
    pitchRate = 0;
    segmentT = 0;
    gridCell = 20;
    lastSegment = 0;
    remainingFuel = 10;
    spinAngle = 0;
    physicsParams = new float[5];
    grounded = true;

    shadowTexture = ModelLoader.load(name);

    placeAt(distance, -0.5f - altitude, segmentT);
    segment = 1;
  }

  /**
   * Returns a height difference between two points using the track skew of each point's segment.
   * On one segment, the scale difference is multiplied by the skew at the midpoint x. Across
   * segments, the later segment's skew is weighted by its point's scale, and the earlier segment's
   * skew by one minus its point's scale.
   */
  private float getTrackHeight(Point p, int segA, Point q, int segB) {
    if (segA == segB) {
      float x = (p.x + q.x) * 0.5f;
      return (p.scale - q.scale) * SkierTrack.segmentAt(segA).computeSkew(x);
    }

    float heightA = p.scale;
    if (segA > segB) {
      double skewA = heightA * SkierTrack.segmentAt(segA).computeSkew(p.x);
      double t = q.scale;
      double skewB = SkierTrack.segmentAt(segB).computeSkew(q.x);
      return (float) (skewA + (1 - t) * skewB);
    }

    double weightA = heightA;
    double skewA = SkierTrack.segmentAt(segA).computeSkew(p.x);
    double skewB = q.scale * SkierTrack.segmentAt(segB).computeSkew(q.x);
    return (float) ((1 - weightA) * skewA + skewB);
  }

  /**
   * Sideways move only; the bounds are refreshed right away so placement follows distance.
   */
  public void advance(float accel) {
    distance += accel;
    refreshBounds();
  }

  /**
   * Converts a distance into progress along the segment by dividing by the segment's skew. If
   * progress passes 1, only the part up to the boundary is spent, and the rest is rescaled and
   * replayed in the next segment. Example: segmentT 0.8, skew 2, duration 1 gives elapsed 0.5;
   * since 1.3 > 1, spent is 0.2 and the carried duration is 1 × 0.3 / 0.5 = 0.6.
   */
  public void travel(float duration) {
    // A zero step ends the recursion and skips the division.
    if (duration == 0)  return;
    float segmentSkew = skier.computeSkew(distance);
    float elapsed = duration / segmentSkew;
    float spent = 0;

    boolean wentForward = false;
    if (segmentT + elapsed > 1) {
      spent = (1 - segmentT);
      wentForward = true;
      duration = duration * (segmentT + elapsed - 1) / elapsed;
    } else {
      spent = elapsed;
    }

    segmentT += spent;
    // Heading follows the segment's tilt, and altitude follows its roll, both in proportion to the
    // progress spent.
    heading += skier.tilt * spent;
    altitude += Math.sin(Math.toRadians(skier.rollOffset)) * spent * 0.7f;

    // When staying within the segment, heading is wrapped into (-180, 180] and then held to ±60
    // degrees.
    if (!wentForward || !(duration > 0)) {
      if (segmentT < 0) {
        segmentT = 0;
      }
      while (heading > 180) {
        heading -= 360;
      }
      while (heading <= -180) {
        heading += 360;
      }
      heading = Math.min(heading, 60);
      heading = Math.max(heading, -60);
    } else {
      // crossed into the next segment; carry the remaining distance over
      segmentT = 0;
      segment += 1;

      // The score bonus applies only to the player past segment 1, and only while
      // GameScreen.playing is false.
      if (player && segment > 1) {
        if (!GameScreen.playing) {
          GameScreen.score += 9;
          SkierTrack.markPassed(segment);
        }
      }

      // After switching to the next segment, that segment's vertical offset is added to altitude,
      // so a big drop shows up here as verticalDelta.
      updateSegment(segment);
      float verticalDelta = skier.offset;
      altitude += verticalDelta;

      // A drop of more than 4 can start a full spin, but only when grounded and not already
      // spinning. AI carts get a 20% chance; otherwise the chance is 50% and also needs cooldown 7
      // to be ready. The sign of pitchRate sets the direction of the spin.
      if (canSpin && verticalDelta > 4 && spinAngle == 0 && grounded
          && ((!player && Math.random() > 0.8) ||
          (Math.random() > 0.5 && Cooldowns.ready(7, 5000)))
          ) {
        if (pitchRate > 0) {
          spinAngle += 360;
        } else {
          spinAngle -= 360;
        }

        if (player) {
          Cooldowns.ready(4, 500);
        }
      }

      // Recursion ends once the carried distance fits inside a segment.
      travel(duration);
    }

    refreshBounds();
  }

  /**
   * Only carts on the same or an adjacent segment, and never on segment 0, are tested. A gap is
   * the sum of the two half extents minus the absolute separation, so it is positive when the
   * boxes overlap on that axis. Example: xDiff 1.0 with half widths 0.6 each gives gapX1 = 0.2.
   * The result depends only on the start-point gaps.
   */
  public boolean collidesWith(Actor other) {

    if (Math.abs(segment - other.segment) > 1) {
      return false;
    }
    if (segment == 0) {
      return false;
    }

    float xDiff = start.x - other.start.x;
    float yDiff = start.y - other.start.y;
    float zDiff = getTrackHeight(start, segment, other.start, other.segment);

    float xAdj = end.x - other.end.x;
    float yAdj = end.y - other.end.y;
    float zAdj = getTrackHeight(end, lane, other.end, other.lane);

    float gapX1 = -(Math.abs(xDiff) - halfWidth - other.halfWidth);
    float gapY1 = -(Math.abs(yDiff) - halfHeight - other.halfHeight);
    float gapZ1 = -(Math.abs(zDiff) - halfDepth - other.halfDepth);
    float gapX2 = -(Math.abs(xAdj) - halfWidth - other.halfWidth);
    float gapY2 = -(Math.abs(yAdj) - halfHeight - other.halfHeight);
    float gapZ2 = -(Math.abs(zAdj) - halfDepth - other.halfDepth);

    if (gapX1 > 0 && gapY1 > 0 && gapZ1 > 0) {
      float overlapX = Math.max(gapX1 - Math.max(gapX2, 0), 0);
      float overlapY = Math.max(gapY1 - Math.max(gapY2, 0), 0);
      float overlapZ = Math.max(gapZ1 - Math.max(gapZ2, 0), 0);
      return true;
    }

    return false;
  }

  /**
   * clearBounds() runs first and skier is refetched, so everything below reads the current
   * segment. MODE_SPECIAL carts are only repositioned.
   */
  public void update(float targetLean, float targetPitch, float targetLocalHeight, float dt) {
    clearBounds();
    skier = SkierTrack.segmentAt(segment);

    if (mode == Cart.MODE_SPECIAL) {
      refreshBounds();
      return;
    }

    // Steering input pushes turnRate toward its sign. If turnRate currently points the other way,
    // it is first relaxed toward zero at rate 1. The push grows with the sine of the input and
    // with speed.
    if (targetLocalHeight > 0) {
      if (turnRate < 0) {
        turnRate = Math.max(Math.min(dt * 0.075f + turnRate - turnRate * 1 * dt, 0), -4);
      }
      turnRate += Math.abs(Math.sin(Math.toRadians(targetLocalHeight))) * 1.2f * (Math.abs(velocity) * 1 + 1) * dt;
    } else if (targetLocalHeight < -0) {
      if (turnRate > 0) {
        turnRate = Math.min(Math.max(turnRate - dt * 0.075f - turnRate * 1 * dt, 0), 4);
      }
      turnRate -= Math.abs(Math.sin(Math.toRadians(targetLocalHeight))) * 1.2f * (Math.abs(velocity) * 1 + 1) * dt;
    }

    // turnRate always decays by 0.075·dt plus 45% per unit dt, never crosses zero, and stays
    // within ±4. Example: turnRate 2 with dt 1 gives 2 − 0.075 − 0.9 = 1.025.
    if (turnRate > 0) {
      turnRate = Math.min(Math.max(turnRate - dt * 0.075f - turnRate * 0.45f * dt, 0), 4);
    } else {
      turnRate = Math.max(Math.min(dt * 0.075f + turnRate - turnRate * 0.45f * dt, 0), -4);
    }
    float minSpeed = turnRate;

    heading -= physicsParams[0] * minSpeed * dt * 0.75f;

    while (heading > 180) { heading -= 360; }
    while (heading <= -180) { heading += 360; }

    float params = physicsParams[3];

    // AI carts that are no more than 9 segments ahead of the player get 0.04 extra top speed while
    // lives is below passedCount − 1.
    float speed3 = (!player && segment < game.GameScreen.player.segment + 10) ?
        (game.GameScreen.lives < game.GameScreen.passedCount - 1) ? 0.04f : 0 : 0;
    float targetSpeed = params + speed3;
    // A player cart that is airborne below −1.3 loses 90% of its velocity per unit dt. Otherwise
    // velocity climbs toward targetSpeed, limited by |sin(targetPitch)| × physicsParams[4] × dt,
    // and never goes above it in this step.
    boolean cond = player && altitude < -1.3f && !grounded;

    if (cond) {
      float decel = Math.abs(0.9f * velocity);
      velocity = velocity - decel * dt;
    } else {
      float lookaheadDelta = targetSpeed - velocity;
      float clamped = Math.max(lookaheadDelta, 0);
      float leanMag = (float) Math.sin(Math.toRadians(targetPitch));
      float accelCap = Math.abs(leanMag * physicsParams[4]) * dt;
      velocity = velocity + Math.min(clamped, accelCap);
    }

    // Velocity decays at 0.02 per unit dt when above target and 0.05 when below, plus turning
    // drag. Example: velocity 1 and turnRate 2 give drag |2·0.2·8|·0.02 = 0.064 per unit dt.
    // Velocity never goes below 0.
    if (velocity > 0) {
      float decay = velocity > targetSpeed ? dt * 0.02f : 0.05f * dt;
      float drag = Math.abs(turnRate * 0.2f * (velocity * 5 + 3)) * dt * 0.02f;
      velocity = Math.max((velocity - decay) - drag, 0);
    } else {
      velocity = 0;
    }

    if (mode == Cart.MODE_FLYING || mode == Cart.MODE_AIRBORNE) {
      turnRate = 0;
    }

    // When grounded, slip moves heading back toward 0 without passing it; for the player, the same
    // amount shifts scrollX.
    float slipScale = heading * dt * physicsParams[1] * (velocity + Math.abs(distance) * physicsParams[2]);

    if (heading > 0 && grounded) {
      if (player) {
        GameScreen.scrollX -= Math.min(heading, slipScale);
      }
      heading = Math.max(heading - slipScale, 0);
    } else if (heading < 0 && grounded) {
      if (player) {
        GameScreen.scrollX -= Math.max(heading, slipScale);
      }
      heading = Math.min(heading - slipScale, 0);
    }

    // Hitting the wall at +15.5 clamps distance and sets a flag. For the player below segment 530,
    // it also cuts velocity by sin(|heading|) per unit dt; at 30 degrees that is half of it per
    // unit dt.
    if (distance >= 16 - 0.5f) {
      float cap = 16 - 0.5f;
      distance = cap;
      hitTop = true;
      if (player && segment < 530) {
        float scale = Math.abs(heading);
        double hit = Math.sin(Math.toRadians(scale));
        velocity -= velocity * dt * hit;
      }
      if (lastSegment != segment) {
        remainingFuel -= 1;
      }
      lastSegment = segment;
      if (player) {
        Effects.play();
      }
    }
    // Same handling for the wall at −15.5.
    if (distance <= -16 + 0.5f) {
      float endZ = -16 + 0.5f;
      distance = endZ;
      hitBottom = true;
      if (player && segment < 530) {
        float scale = Math.abs(heading);
        double hit = Math.sin(Math.toRadians(scale));
        velocity -= velocity * dt * hit;
      }
      if (lastSegment != segment) {
        remainingFuel -= 1;
      }
      lastSegment = segment;
      if (player) {
        Effects.play();
      }
    }

    // Wobble and bounce advance at most once per 50-unit cooldown, and stop when CartMotion
    // returns false.
    if (wobbling) {
      if (Cooldowns.ready(11, 50)) {
        wobbling = CartMotion.wobble();
      }
    }
    if (bouncing) {
      if (Cooldowns.ready(12, 50)) {
        bouncing = CartMotion.bounce();
      }
    }

    // The step velocity·dt·1.5 is split by heading into a sideways part (sine) and a forward part
    // (cosine). Example: velocity 1, dt 1 and heading 30 give a step of 1.5, −0.75 sideways and
    // about 1.299 forward.
    float distStep = velocity * dt * 1.5f;
    double angleRad = Math.toRadians(-heading);
    advance((float) (distStep * Math.sin(angleRad)));

    float travDist = velocity * dt * 1.5f;
    double travAngle = Math.toRadians(-heading);
    travel((float) (travDist * Math.cos(travAngle)));

    // A pending spin shrinks toward 0 by (|spinAngle|/8 + 40) per unit dt. Carts that cannot spin
    // but are flying turn continuously at 50.5 per unit dt, wrapped past 360.
    if (canSpin) {
      if (spinAngle != 0) {
        if (spinAngle > 0) {
          spinAngle = Math.max(0, spinAngle - (spinAngle / 8 + 40) * dt);
        } else {
          spinAngle = Math.min(0, spinAngle + (40 - (spinAngle / 8)) * dt);
        }
      }
    } else if (mode == Cart.MODE_AIRBORNE || mode == Cart.MODE_FLYING) {
      spinAngle += 50.5f * dt;
      if (spinAngle > 360) {
        spinAngle -= 360;
      }
    }

    // pitchRate closes half its gap to 1.5 × targetLocalHeight per unit dt.
    float targetYaw = 1.5f * targetLocalHeight;
    float yawDelta = targetYaw - pitchRate;
    pitchRate += yawDelta * 0.5 * dt;

    float surfaceCalc = (skier.lerpOffset(distance, segmentT));
    float groundedOffset = 0.1f + surfaceCalc;

    if (mode != Cart.MODE_FLYING && mode != Cart.MODE_AIRBORNE) {

      // Above ground (or more than 0.3 over it), lean falls by 0.02 per unit dt, and below
      // altitude −0.2 it is floored at −0.11. On the ground it is damped by 10% per unit dt. Lean
      // is applied to altitude before it is clamped to [−0.4, 0.5].
      if (!grounded || altitude > groundLevel + groundedOffset + 0.3f) {
        lean = lean - 0.02f * dt;
        if (altitude < -0.2) {
          lean = Math.max(lean, -0.11f);
        }
      } else {
        lean = lean - lean * dt * 0.1f;
      }

      altitude += lean * dt;

      lean = Math.min(lean, 0.5f);
      lean = Math.max(lean, -0.4f);

      if (player) {
        // A player cart sinking below −1.3 plus the surface offset while not playing submits
        // results and plays the crash sound.
        if (altitude < -1.3f + groundedOffset && !GameScreen.playing) {
          GameScreen.submitResults();
          if (Prefs.soundEnabled) {
            AssetLoader.boomSound.play(0.5f);
          }
        }
      }
    }

    // Impulse velocities move altitude and distance, and lose half their value per unit dt.
    if (verticalVel != 0) {
      altitude += verticalVel * dt;
      float decel = verticalVel * 0.5f * dt;
      verticalVel -= decel;
    }

    if (distanceVel != 0) {
      distance += distanceVel * dt;
      float dragFactor = distanceVel * 0.5f * dt;
      distanceVel -= dragFactor;
    }

    refreshBounds();

    // Maps distance, held to [-15.5, 15.5], onto a column in [0.25, 15.75] of the 16-entry
    // laneHeights. For example, distance 3.4 gives 9.7, so leftIdx is 10 and rightIdx is 9. The two
    // indices differ only within 0.4 of a cell boundary.
    float centerHeight = distance * 0.5f + 8;
    int leftIdx = (int) (centerHeight + 0.4f);
    int rightIdx = (int) (centerHeight - 0.4f);

    Mesh lv = skier.source;
    Mesh ha = SkierTrack.segmentAt(segment + 1).source;

    // ground height from the two cells under the cart
    float newleft = lv.laneHeights[Math.max(0, Math.min(leftIdx, 15))];
    float newright = lv.laneHeights[Math.max(0, Math.min(rightIdx, 15))];
    groundLevel = Math.max(newleft, newright);

    // blend up toward a slightly higher neighbouring cell
    int upperIdx = (int) (centerHeight + 1);
    if (upperIdx > leftIdx) {
      newleft = lv.laneHeights[Math.max(0, Math.min(upperIdx, 15))];
      if (newleft > groundLevel && newleft < groundLevel + 1.5f) {
        groundLevel += (newleft - groundLevel) * (centerHeight - (int) centerHeight) / 0.6f;
      }
    }

    // Mirror case for the lower neighbour. With centerHeight 9.5, lowerIdx 8 is below rightIdx 9,
    // and the weight is (10 − 9.5)/0.6 ≈ 0.83.
    int lowerIdx = (int) (centerHeight - 1);
    if (lowerIdx < rightIdx) {
      newright = lv.laneHeights[Math.max(0, Math.min(lowerIdx, 15))];
      if (newright > groundLevel && newright < groundLevel + 1.5f) {
        groundLevel += (newright - groundLevel) * ((int) centerHeight + 1 - centerHeight) / 0.6f;
      }
    }

    // The next segment's cells raise the ground in proportion to segmentT, so the height eases in
    // before the boundary.
    float p1 = Math.max(ha.laneHeights[Math.max(0, Math.min(leftIdx, 15))], ha.laneHeights[Math.max(0, Math.min(rightIdx, 15))]);
    // blend at t distance
    if (p1 > groundLevel && p1 < groundLevel + 1.5f) {
      groundLevel += (p1 - groundLevel) * segmentT;
    }

    // When within 1.5 below non-negative ground, the cart is pulled up by the gap·dt, downward
    // lean is cancelled, and it counts as grounded. Deeper than that, it loses contact and stops.
    // Negative ground means no contact, and leaving contact near it gives a 0.15 upward lean.
    if (groundLevel >= 0) {
      if (altitude < groundLevel && altitude > groundLevel - 1.5f) {
        float t = (groundLevel - altitude) * dt;
        altitude += t;
        if (lean < 0) {
          lean = 0;
        }
        grounded = true;
      } else if (altitude < groundLevel - 1.5f) {
        grounded = false;
        velocity = 0;
      }
    } else {
      if (grounded && altitude < groundLevel + 0.5f) {
        lean = 0.15f;
      }
      grounded = false;
    }

    // The trailer is updated with no steering or height input, and is released once it is more
    // than 50 segments ahead.
    if (hasTrailer) {
      if (trailer.segment > segment + 50) {
        trailer.setLane(-1);
        hasTrailer = false;
      } else {
        trailer.update(0, targetPitch, 0, dt);
      }
    }

    // AI carts with a pending action and no trailer have a 0.5% chance per update to detach. The
    // player must be closer than 10 segments behind (50 for MODE_SPECIAL) and less than 40 ahead.
    // Unless difficulty is 1, the player must also be ahead of the cart.
    if (canSpin && !player && pendingAction != Cart.ACTION_NONE) {
      if (game.GameScreen.player.segment > segment - 10 || (pendingAction == Cart.MODE_SPECIAL && game.GameScreen.player.segment > segment - 50)) {
        if(game.GameScreen.difficulty != 1 || game.GameScreen.player.segment > segment){
          if(game.GameScreen.player.segment < segment+40){
            if(!hasTrailer && Math.random() < 0.005) {
              detach();
            }
          }
        }
      }
    }



  }

  /**
   * Builds the model transform from position, roll, heading, pitch, pitchRate and spinAngle, plus
   * a slow clock-driven sway. It then draws the hull and attachment, or only the hull into the
   * shadow batch during the reflection pass.
   */
  public void render() {
    if (instance == null) {
      return;
    }

    prepare();

    long millis = System.currentTimeMillis();
    float tiltOffsetA = (float) (2 * Math.cos(millis / 2000.0 + 1));
    float tiltOffsetB = (float) (2 * Math.cos(millis / 1500.0 + 1));
    float tiltOffsetC = (float) (5 * Math.cos(millis / 1500.0 + 1));
    // Truncating to int and then dividing by 65536 keeps the vertical bob below about 0.046.
    float wiggle = (int)(3000 * Math.cos(millis / 600.0 + 1)) / 65536f;

    // The player's sway is turned off while playing.
    if (player && game.GameScreen.playing) {
      tiltOffsetA = 0;
      tiltOffsetB = 0;
      tiltOffsetC = 0;
      tiltOffsetA = 0;
      wiggle = 0;
    }

    instance.transform.idt();
    instance.transform.translate(position.x, position.y - wiggle, position.z);
    instance.transform.rotate(Vector3.Y, 90 - roll-tiltOffsetA);
    instance.transform.rotate(Vector3.Y, -heading);
    instance.transform.rotate(Vector3.Z, -1*(pitch)-tiltOffsetB + (player ? spinAngle : 0));
    instance.transform.rotate(Vector3.X, (!player ? 0 : 90) - (game.GameScreen.strongLean ? 1.5f : 1.4f)*pitchRate + spinAngle-tiltOffsetC);

    if (attachment != null && !game.GameScreen.renderingReflection) {
      attachment.holder.transform.idt();
      attachment.holder.transform.translate(position.x, position.y - wiggle, position.z);
      attachment.holder.transform.rotate(Vector3.Y,  - roll-tiltOffsetA);
      attachment.holder.transform.rotate(Vector3.Y, -heading);
      attachment.holder.transform.rotate(Vector3.X, -1*(pitch)-tiltOffsetB + (player ? spinAngle : 0));
      attachment.holder.transform.rotate(Vector3.Z, pitchRate * (!game.GameScreen.strongLean ? 1.4f : 1.5f) - spinAngle+tiltOffsetC);
    }

    if (mode == Cart.MODE_IDLE) {
      instance.transform.scale(0.034423828f,0.034423828f,0.034423828f);
    } else {
      // Flying carts draw two hull copies. The first is shifted 0.6 forward and scaled. The scale
      // is then undone (6.25 = 1/0.16, 5/1.75 = 1/0.35) and the hull moved −1.4, so the second
      // copy, drawn below, sits at −0.8. The attachment is shifted the same way to +0.6 and then
      // −0.6.
      if (mode == Cart.MODE_FLYING || mode == Cart.MODE_AIRBORNE) {
        // draw the hull stretched forward, then restore the scale for the second pass
        instance.transform.translate(0,0,0.6f);
        instance.transform.scale(0.16f,0.35f,0.35f);
        game.GameScreen.modelBatch.render(instance, game.GameScreen.sceneRenderer);

        if (attachment != null) {
          attachment.holder.transform.translate(0.6f,0,0);
          attachment.attachTo(this);
        }

        instance.transform.scale(6.25f,5/1.75f,5/1.75f);
        instance.transform.translate(0,0,-1.4f);

        instance.transform.scale(0.16f,0.35f,0.35f);

        if (attachment != null) {
          attachment.holder.transform.translate(-1.2f,0,0);
        }
      }
    }

    if (game.GameScreen.renderingReflection) {
      game.GameScreen.shadowBatch.render(instance);
    } else {
      game.GameScreen.modelBatch.render(instance, game.GameScreen.sceneRenderer);
    }


    if (attachment != null) {
      if (!game.GameScreen.renderingReflection) {
        attachment.attachTo(this);
        if (player && game.GameScreen.waveX > 0.1) {
          attachment.attachTo(this);
        }
      }
    }
  }


  /**
   * Runs the pending action once and clears it at the end. MODE_SPECIAL puts nextCart on this
   * segment, matching speed and position, at altitude −0.4. MODE_BURST sets speed to top speed +
   * 0.9. Any other action puts leader just below this cart and raises this cart by 0.2 when it is
   * the player or behind the player.
   */
  public void detach() {
    cachedTrack = null;

    if (pendingAction == Cart.MODE_SPECIAL) {
      trailer.setLane(-1);
      trailer = nextCart;
      trailer.setLane(segment);
      trailer.velocity = velocity;
      trailer.distance = distance;
      trailer.segmentT = segmentT;
      trailer.altitude = -0.4f;
      trailer.mode = pendingAction;
      hasTrailer = true;
    } else if (pendingAction == Cart.MODE_BURST) {
      velocity = physicsParams[3] + 0.9f;
    } else {
      if (pendingAction != Cart.ACTION_NONE) {
        if (player || game.GameScreen.player.segment < segment + 10) {
          if (Prefs.soundEnabled) {
            // Volume is 0.5 minus 0.05 for each segment the player is ahead of this cart.
            AssetLoader.launchSound.play(0.5f - (game.GameScreen.player.segment - segment) * 0.05f);
          }
        }
        trailer.setLane(-1);
        trailer = leader;
        trailer.setLane(segment);
        trailer.velocity = velocity;
        trailer.distance = distance;
        trailer.segmentT = segmentT;
        trailer.altitude = altitude - 0.1f;
        trailer.mode = pendingAction;
        hasTrailer = true;

        if(player || segment < game.GameScreen.player.segment){
          altitude += 0.2f;
        }
      }
    }
    pendingAction = Cart.ACTION_NONE;
  }

  /**
   * Places the cart at −0.5 − altitude when it is the player or further along than the player, and
   * at −0.4 − altitude otherwise.
   */
  public void refreshBounds() {

    boolean behind = player || (segment + segmentT) > (game.GameScreen.player.segment + game.GameScreen.player.segmentT);

    if (!behind) {
      placeAt(distance, -0.4f - altitude, segmentT);
    } else {
      placeAt(distance, -0.5f - altitude, segmentT);
    }
  }

  /**
   * Same offsets as refreshBounds(), but places the cart through placeOnTrack with the current
   * segment.
   */
  public void clearBounds() {

    boolean behind = player || (segment + segmentT) > (game.GameScreen.player.segment + game.GameScreen.player.segmentT);

    if (!behind) {
      placeOnTrack(distance, -0.4f - altitude, segmentT, segment);
    } else {
      placeOnTrack(distance, -0.5f - altitude, segmentT, segment);
    }
  }

  /**
   * Starts a full turn in the direction of pitchRate; update() then winds it back to 0.
   */
  public void resetSpin() {
    spinAngle = 0;
    if (pitchRate > 0) {
      spinAngle += 360;
    } else {
      spinAngle -= 360;
    }
  }

  public void setAttachment(Attachment att) {
    attachment = att;
  }
}
