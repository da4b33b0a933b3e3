package ui.animation;

import android.view.View;

import androidx.constraintlayout.core.motion.utils.KeyCache;
import androidx.constraintlayout.core.motion.utils.TimeCycleSplineSet;

public abstract class RotationAnimator extends TimeCycleSplineSet
{
    public static class AngleRotator extends RotationAnimator
    {
        @Override
        public boolean isRunning(View view, float speedPxPerSecond, long nowMillis, KeyCache interpolator)
        {
            return mContinue;
        }

        /**
         * The heading of the movement is added to the spline rotation. For example, deltaX 0 and
         * deltaY 1 gives atan2 of 90 degrees, so a spline rotation of 10 sets the view to 100.
         */
        public boolean applyRotation(View view, KeyCache interpolator, float speedPxPerSecond, long nowMillis, double deltaX, double deltaY)
        {
            float rotation = computeRotation(speedPxPerSecond, nowMillis, view, interpolator);
            // atan2 takes y first and returns radians in (-pi, pi], so the angle falls in (-180,
            // 180].
            float angle = (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
            view.setRotation(rotation + angle);
            return mContinue;
        }
    }

    public float computeRotation(float speedPxPerSecond, long nowMillis, View view, KeyCache interpolator)
    {
        mCurveFit.getPos(speedPxPerSecond, mCache);
        float rotationSpeed = mCache[1];
        // A zero rotation speed marks the end: the animation reports it is no longer running and
        // the value in slot 2 is returned as is.
        if (rotationSpeed == 0)
        {
            mContinue = false;
            return mCache[2];
        }
        if (Float.isNaN(mLastCycle))
        {
            // Not set yet: the cycle is read from the cache, or starts at 0.
            mLastCycle = interpolator.getFloatValue(view, mType, 0);
            if (Float.isNaN(mLastCycle))
            {
                mLastCycle = 0;
            }
        }
        mLastCycle = (float) ((mLastCycle + ((nowMillis - mLastTime) * (0.000_000_001d) * rotationSpeed)) % 1);
        interpolator.setFloatValue(view, mType, 0, mLastCycle);
        mLastTime = nowMillis;
        float wave = mCache[0];
        mContinue = wave != 0.0f || rotationSpeed != 0.0f;
        return wave * calcWave(mLastCycle) + mCache[2];
    }

    public abstract boolean isRunning(View view, float speedPxPerSecond, long nowMillis, KeyCache interpolator);
}
