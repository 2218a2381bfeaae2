/*
 * Keeps a list of style transitions and blends them into a StyleProperties target, and also serves
 * as a singleton that stores an integer state and notifies listeners. The role depends on the
 * constructor. The c_2 constructor gives items a transition array, which compactAndNotify and
 * applyInterpolated use. The Context constructor gives a lock object and a CopyOnWriteArrayList,
 * which setState and getCount use. compactAndNotify packs kept entries to the front and lowers
 * count, and applyInterpolated reads only that packed prefix.
 */
package app.core

import android.content.Context
import androidx.compose.foundation.style.c_2
import app.adapters.DispatchRunnable
import app.bridge.util.MathUtils
import app.tasks.ActionRunnable
import calls.CallDescriptor
import com.google.android.gms.common.Feature
import com.google.android.gms.common.api.internal.m
import graphics.Colors
import graphics.GraphicsUtils
import graphics.Interpolatable
import graphics.PackedOffset
import graphics.TextStyle
import interpolation.UnitInterpolation
import styling.StyleInterpolation
import styling.StyleProperties
import styling.StyleTransition
import units.UnitContext
import units.UnitTypes
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

class StyleTransitionManager {

  companion object {
    @JvmField
    var instance: StyleTransitionManager? = null

    /**
     * A lazy process-wide instance guarded by the class lock; the context of the first caller is
     * the one used, and later contexts are ignored.
     */
    @JvmStatic
    fun getInstance(context: Context): StyleTransitionManager {
      synchronized(StyleTransitionManager::class.java) {
        if (instance == null) {
          instance = StyleTransitionManager(context)
        }
        return instance!!
      }
    }

    @JvmStatic
    fun compactAndNotify(registry: StyleTransitionManager) {
      // Packs kept entries to the front in order. Example: [A with g 1, B with g 4 whose e.e() is
      // false, C] with count 3 becomes [A, C, null] with count 2, and because the size changed the
      // owner is told through S0(false).
      val managers = registry.items as Array<StyleTransition?>
      val size = registry.count
      var writeIndex = 0
      for (readIndex in 0 until size) {
        // The scan stops at the first null slot, so entries after a gap are neither moved nor
        // counted.
        val item = managers[readIndex] ?: break
        if (item.g != 4) {
          if (writeIndex != readIndex) {
            managers[writeIndex] = item
            managers[readIndex] = null
          }
          writeIndex = writeIndex + 1
        } else if (!item.e.e()) {
          managers[readIndex] = null
        } else {
          if (writeIndex != readIndex) {
            managers[writeIndex] = item
            managers[readIndex] = null
          }
          writeIndex = writeIndex + 1
        }
      }
      registry.count = writeIndex
      // dispatching guards against re-entry, so if S0 leads back here the nested call compacts but
      // does not notify; the finally block clears the flag even if S0 throws.
      if (size != writeIndex) {
        if (registry.dispatching) return
        registry.dispatching = true
        try {
          (registry.owner as c_2).S0(false)
        } finally {
          registry.dispatching = false
        }
      }
    }
  }


  /**
   * items is a transition array for the c_2 constructor, a bare lock object for the Context
   * constructor, and a CallDescriptor for the last one; methods cast it, so each works only after
   * the matching constructor.
   */
  @JvmField
  var items: Any? = null
  @JvmField
  val owner: Any?
  @JvmField
  val listeners: Any?
  @JvmField
  var dispatching: Boolean = false
  @JvmField
  var count: Int = 0

  constructor(owner: c_2) {
    this.items = arrayOfNulls<StyleTransition>(2)
    this.owner = owner
    this.listeners = StyleProperties()
  }

  /**
   * items is assigned before the constructor posts DispatchRunnable 21 to the owner executor, so
   * the lock setState needs already exists when that setup runs.
   */
  constructor(context: Context) {
    this.owner = GooglePayProvisioningTokenInfoFactory.q()
    this.listeners = CopyOnWriteArrayList<RiskModuleSpecCompanion>()
    this.items = Any()
    this.count = 0
    (this.owner as Executor).execute(DispatchRunnable(21, this, context))
  }

  constructor(items: CallDescriptor?, owner: m?, listeners: Array<Feature>?, dispatching: Boolean, count: Int) {
    this.items = items
    this.owner = owner
    this.listeners = listeners
    this.dispatching = dispatching
    this.count = count
  }

  /**
   * Entries whose a.get() returns null are pruned first; the CopyOnWriteArrayList iterator is a
   * snapshot, so removing entries during the loop is allowed.
   */
  fun setState(newCount: Int) {
    val list = listeners as CopyOnWriteArrayList<RiskModuleSpecCompanion>
    val iterator = list.iterator()
    while (iterator.hasNext()) {
      val ref = iterator.next()
      if (ref.a.get() == null) {
        list.remove(ref)
      }
    }
    // listeners are notified outside the lock
    val callbackIterator = synchronized(items!!) {
      // Once any value has been set, repeating the same value returns without notifying; the first
      // call always notifies, even when newCount equals the initial 0.
      if (dispatching && count == newCount) {
        return
      }
      dispatching = true
      count = newCount
      (listeners as CopyOnWriteArrayList<RiskModuleSpecCompanion>).iterator()
    }
    // The iterator was taken inside the lock, but each ActionRunnable is posted to its listener's
    // own b executor after the lock is released.
    while (callbackIterator.hasNext()) {
      val ref = callbackIterator.next()
      ref.b.execute(ActionRunnable(ref, 19))
    }
  }

  /**
   * Reads under the same lock that setState writes under.
   */
  fun getCount(): Int {
    synchronized(items!!) {
      return count
    }
  }

  /**
   * Folds the first count transitions into state in order, so each entry blends on top of the
   * result of the ones before it. A group below runs only when its bit is set both in the
   * accumulated state.d and in transitionType.
   */
  fun applyInterpolated(state: StyleProperties, interpolated: UnitContext, readyFrom: c_2, transitionType: Int) {
    val managers = items as Array<StyleTransition?>
    val size = count
    for (index in 0 until size) {
      val entry = managers[index] ?: continue
      val incoming = entry.f
      state.i(incoming)
      incoming.x(entry.b, readyFrom, interpolated, true)
      val resolvedFlags = state.p(incoming, transitionType)
      // state.i and incoming.x run before state.p, and the entry is skipped when the flags p
      // returns share no bit with transitionType.
      if ((resolvedFlags and transitionType) == 0) continue

      // Fields combined by stepping keep the state value while fraction is below 0.5 and take the
      // incoming value from 0.5 on.
      val fraction = (entry.e.d() as Number).toFloat()
      val defaultStyle = StyleInterpolation.a
      // state.d accumulates incoming.d, so a group enabled by an earlier entry stays enabled for
      // later ones.
      state.d = state.d or incoming.d
      val activeFlags = state.d and transitionType
      if ((activeFlags and 8) != 0) {
        // a NaN side counts as unset, so the other side is taken as it is
        val remaining = 1 - fraction
        // Example: fraction 0.25, start 10 and end 20 give 0.25·20 + 0.75·10 = 12.5; a NaN start
        // gives 20, and a NaN end keeps 10.
        run {
          val start = state.l
          val end = incoming.l
          state.l = if (start.isNaN()) end else if (!end.isNaN()) fraction * end + remaining * start else start
        }
        run {
          val start = state.m
          val end = incoming.m
          state.m = if (start.isNaN()) end else if (!end.isNaN()) fraction * end + remaining * start else start
        }
        run {
          val start = state.n
          val end = incoming.n
          state.n = if (start.isNaN()) end else if (!end.isNaN()) fraction * end + remaining * start else start
        }
        run {
          val start = state.o
          val end = incoming.o
          state.o = if (start.isNaN()) end else if (!end.isNaN()) fraction * end + remaining * start else start
        }
        run {
          val start = state.u
          val end = incoming.u
          state.u = if (start.isNaN()) end else if (!end.isNaN()) fraction * end + remaining * start else start
        }
        run {
          val start = state.v
          val end = incoming.v
          state.v = if (start.isNaN()) end else if (!end.isNaN()) fraction * end + remaining * start else start
        }
        run {
          val start = state.w
          val end = incoming.w
          state.w = if (start.isNaN()) end else if (!end.isNaN()) fraction * end + remaining * start else start
        }
        run {
          val start = state.x
          val end = incoming.x
          state.x = if (start.isNaN()) end else if (!end.isNaN()) fraction * end + remaining * start else start
        }
        run {
          val start = state.q
          val end = incoming.q
          state.q = if (start.isNaN()) end else if (!end.isNaN()) fraction * end + remaining * start else start
        }
        run {
          val start = state.r
          val end = incoming.r
          state.r = if (start.isNaN()) end else if (!end.isNaN()) fraction * end + remaining * start else start
        }
        run {
          val start = state.s
          val end = incoming.s
          state.s = if (start.isNaN()) end else if (!end.isNaN()) fraction * end + remaining * start else start
        }
        run {
          val start = state.t
          val end = incoming.t
          state.t = if (start.isNaN()) end else if (!end.isNaN()) fraction * end + remaining * start else start
        }
        run {
          val start = state.A
          val end = incoming.A
          state.A = if (start.isNaN()) end else if (!end.isNaN()) fraction * end + remaining * start else start
        }
        run {
          val start = state.B
          val end = incoming.B
          state.B = if (start.isNaN()) end else if (!end.isNaN()) fraction * end + remaining * start else start
        }
        run {
          val start = state.y
          val end = incoming.y
          state.y = if (start.isNaN()) end else if (!end.isNaN()) fraction * end + remaining * start else start
        }
        run {
          val start = state.z
          val end = incoming.z
          state.z = if (start.isNaN()) end else if (!end.isNaN()) fraction * end + remaining * start else start
        }
      }

      if ((activeFlags and 1) != 0) {
        state.h = MathUtils.d(state.h, incoming.h, fraction)
        state.i = MathUtils.d(state.i, incoming.i, fraction)
        state.j = MathUtils.d(state.j, incoming.j, fraction)
        state.k = MathUtils.d(state.k, incoming.k, fraction)
      }

      if ((activeFlags and 2) != 0) {
        state.p = MathUtils.d(state.p, incoming.p, fraction)
        state.C = GraphicsUtils.t(state.C, incoming.C, fraction)
        // C is updated first, so D is combined with the already blended C on the state side; F
        // with E and V with U follow the same order.
        state.D = StyleInterpolation.a(state.D, state.C, incoming.D, incoming.C, fraction)
        state.E = GraphicsUtils.t(state.E, incoming.E, fraction)
        state.F = StyleInterpolation.a(state.F, state.E, incoming.F, incoming.E, fraction)
        state.H = StyleInterpolation.a(state.H, Colors.j, incoming.H, Colors.j, fraction)
        state.A0 = StyleInterpolation.b(fraction, state.A0, incoming.A0)
        state.t0 = StyleInterpolation.b(fraction, state.t0, incoming.t0)
      }

      if ((activeFlags and 4) != 0) {
        state.K = MathUtils.d(state.K, incoming.K, fraction)
        state.L = MathUtils.d(state.L, incoming.L, fraction)
        state.M = MathUtils.d(state.M, incoming.M, fraction)
        state.N = MathUtils.d(state.N, incoming.N, fraction)
        state.O = MathUtils.d(state.O, incoming.O, fraction)
        state.P = MathUtils.d(state.P, incoming.P, fraction)
        state.Q = MathUtils.d(state.Q, incoming.Q, fraction)
        state.R = MathUtils.d(state.R, incoming.R, fraction)

        // S is split by PackedOffset.b and PackedOffset.c into two parts, each passed through
        // MathUtils.d, and then rebuilt with GraphicsUtils.j.
        state.S = GraphicsUtils.j(
            MathUtils.d(PackedOffset.b(state.S), PackedOffset.b(incoming.S), fraction),
            MathUtils.d(PackedOffset.c(state.S), PackedOffset.c(incoming.S), fraction)
        )
        state.T = MathUtils.d(state.T, incoming.T, fraction)

        var current: Any? = state.J
        val incomingShape = incoming.J
        // When the shapes differ, a is asked of the current value first and then of the incoming
        // one, with the fraction mirrored as 1 - fraction; if both return null, the value snaps to
        // incoming from 0.5 on.
        if (current == incomingShape) {
          if (!(fraction < 0.5f)) {
            current = incomingShape
          }
        } else {
          var tween: Any? = if (current is Interpolatable) current.a(incomingShape, fraction) else null
          if (tween == null && incomingShape is Interpolatable) {
            tween = incomingShape.a(current, 1 - fraction)
          }
          if (tween != null) {
            current = tween
          } else if (!(fraction < 0.5f)) {
            current = incomingShape
          }
        }
        // Any value that is not a TextStyle, including null, falls back to GraphicsUtils.a.
        state.J = (current as? TextStyle) ?: GraphicsUtils.a

        state.I = if (fraction < 0.5f) state.I else incoming.I
      }

      if ((activeFlags and 0x40) != 0) {
        state.U = GraphicsUtils.t(state.U, incoming.U, fraction)
        state.V = StyleInterpolation.a(state.V, state.U, incoming.V, incoming.U, fraction)
      }

      if ((activeFlags and 0x20) != 0) {
        val sp = UnitTypes.b
        // Each of these three is combined only when both sides have a nonzero byte in bits 32 to
        // 39; otherwise the state value is left as it is.
        if ((state.Y and 0xFF00000000L) != 0L && (incoming.Y and 0xFF00000000L) != 0L) {
          state.Y = UnitInterpolation.e(state.Y, incoming.Y, fraction)
        }
        if ((state.Z and 0xFF00000000L) != 0L && (incoming.Z and 0xFF00000000L) != 0L) {
          state.Z = UnitInterpolation.e(state.Z, incoming.Z, fraction)
        }
        if ((state.a0 and 0xFF00000000L) != 0L && (incoming.a0 and 0xFF00000000L) != 0L) {
          state.a0 = UnitInterpolation.e(state.a0, incoming.a0, fraction)
        }
        state.W = if (fraction < 0.5f) state.W else incoming.W
        state.X = if (fraction < 0.5f) state.X else incoming.X
        state.b0 = if (fraction < 0.5f) state.b0 else incoming.b0
        state.c0 = if (fraction < 0.5f) state.c0 else incoming.c0
        val stateDepth = if (fraction < 0.5f) state.h0 else incoming.h0
        state.h0 = stateDepth
        // bits 17..26 hold a value that is snapped to steps of 100
        val stateScale = (state.h0 and 0x7FE0000) shr 17
        val incomingScale = (incoming.h0 and 0x7FE0000) shr 17
        // stateScale is read after h0 was stepped, so from 0.5 on it comes from incoming.h0. A
        // result of 450 becomes 450 / 100 * 100 = 400 before it is shifted back into place.
        // Masking with 0xF801FFFF, the complement of 0x7FE0000, keeps every other bit of h0. A
        // result above 1023 loses its high bits to the field mask.
        if (stateScale > 0 && incomingScale > 0) {
          val lerpGrp = MathUtils.e(stateScale, fraction, incomingScale)
          state.h0 = (lerpGrp / 100 * 100) shl 17 and 0x7FE0000 or (state.h0 and 0xF801FFFFu.toInt())
        }
      }
    }
  }
}
