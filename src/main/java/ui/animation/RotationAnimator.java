/*
 * Drives a view's rotation over time from a spline curve plus a periodic wave, and AngleRotator
 * adds the heading of a movement vector before applying it. computeRotation samples the curve at
 * pos into mCache (period, amplitude, offset). It then advances a phase held in mLastCycle and
 * copied into the KeyCache for the view and type, and sets mContinue, which isRunning and
 * applyRotation return. Calls must come in time order, because each one advances the phase by the
 * time since mLastTime.
 */
package ui.animation;

import android.view.View;

import androidx.constraintlayout.core.motion.utils.KeyCache;
import androidx.constraintlayout.core.motion.utils.TimeCycleSplineSet;

public abstract class RotationAnimator extends TimeCycleSplineSet
{
    public static class AngleRotator extends RotationAnimator
    {
        @Override
        public boolean isRunning(View view, float pos, long nowMillis, KeyCache cache)
        {
            return mContinue;
        }

        public boolean applyRotation(View view, KeyCache cache, float pos, long nowMillis, double deltaX, double deltaY)
        {
            float rotation = computeRotation(pos, nowMillis, view, cache);
            // atan2 gives the direction of the movement vector in radians, converted to degrees.
            // For example, deltaX 0 and deltaY 1 add 90 degrees to the curve's rotation.
            float angle = (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
            view.setRotation(rotation + angle);
            return mContinue;
        }
    }

    public float computeRotation(float pos, long nowMillis, View view, KeyCache cache)
    {
        mCurveFit.getPos(pos, mCache);
        float period = mCache[CURVE_PERIOD];
        // A zero period marks the end: the animation reports it is no longer running and
        // the offset is returned as is.
        if (period == 0)
        {
            mContinue = false;
            return mCache[CURVE_OFFSET];
        }
        if (Float.isNaN(mLastCycle))
        {
            // Not set yet: the cycle is read from the cache, or starts at 0.
            mLastCycle = cache.getFloatValue(view, mType, 0);
            if (Float.isNaN(mLastCycle))
            {
                mLastCycle = 0;
            }
        }
        // Phase grows by elapsed time × 1e-9 × period and wraps with % 1. For example, an elapsed
        // 250,000,000 with period 2 adds 0.5, so a phase of 0.75 becomes 0.25.
        mLastCycle = (float) ((mLastCycle + ((nowMillis - mLastTime) * (0.000_000_001d) * period)) % 1);
        // Saving the phase in the cache lets the next read for this view and type continue from it
        // instead of restarting at 0.
        cache.setFloatValue(view, mType, 0, mLastCycle);
        mLastTime = nowMillis;
        float wave = mCache[CURVE_VALUE];
        mContinue = wave != 0.0f || period != 0.0f;
        // Result is amplitude × wave(phase) + offset, so an amplitude of 0 leaves only the offset.
        return wave * calcWave(mLastCycle) + mCache[CURVE_OFFSET];
    }

    public abstract boolean isRunning(View view, float pos, long nowMillis, KeyCache cache);
}
