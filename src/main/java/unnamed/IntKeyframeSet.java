/*
 * Computes the integer value of a keyframe animation at a given fraction, and getAnimatedValue
 * only boxes the result of getValue. With exactly two keyframes, getValue blends between cached
 * start and end values. Otherwise it finds the keyframe interval that holds the fraction and
 * blends within that interval. A set evaluator, when present, replaces the linear blend. The set's
 * interpolator or the interval's end keyframe's interpolator reshapes the fraction first.
 */
package unnamed;

import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Keyframe;

import java.util.ArrayList;

class IntKeyframeSet
  extends KeyframeSet
{
  /**
   * Cache for the two-keyframe case, filled on the first getValue call; firstRun stays true until
   * then.
   */
  private int startValue;
  private int endValue;
  private int delta;
  private boolean firstRun = true;
  
  public IntKeyframeSet(IntKeyframe... keyframeValues)
  {
    super(keyframeValues);
  }
  
  @Override
  public Object getAnimatedValue(float fraction)
  {
    return Integer.valueOf(getValue(fraction));
  }
  
  @Override
  public IntKeyframeSet cloneSet()
  {
    ArrayList<Keyframe> list = keyframes;
    int count = keyframes.size();
    IntKeyframe[] copies = new IntKeyframe[count];
    for (int j = 0; j < count; j++)
    {
      copies[j] = (IntKeyframe) list.get(j).clone();
    }
    // A new set starts with firstRun true, so the clone reads its own start and end values on
    // first use.
    return new IntKeyframeSet(copies);
  }
  
  public int getValue(float fraction)
  {
    // In this case the two values are read once and kept, so later changes to those keyframes'
    // values are not seen by this set.
    if (keyframeCount == 2)
    {
      if (firstRun)
      {
        firstRun = false;
        startValue = ((IntKeyframe)keyframes.get(0)).getIntValue();
        endValue = ((IntKeyframe)keyframes.get(1)).getIntValue();
        delta = (endValue - startValue);
      }
      if (interpolator != null) {
        fraction = interpolator.getInterpolation(fraction);
      }
      if (evaluator == null) {
        // Example: start 10, end 30, delta 20, fraction 0.25 gives 10 + (int)5.0 = 15; the cast
        // truncates toward zero.
        return startValue + (int)(delta * fraction);
      }
      return ((Number)evaluator.evaluate(fraction, Integer.valueOf(startValue), Integer.valueOf(endValue))).intValue();
    }
    // Fractions at or below 0 extrapolate along the first interval: with keyframes at 0 and 0.5
    // holding 0 and 100, fraction -0.1 gives an interval fraction of -0.2 and a value of -20.
    if (fraction <= 0.0F)
    {
      IntKeyframe firstKeyframe = (IntKeyframe)keyframes.get(0);
      IntKeyframe secondKeyframe = (IntKeyframe)keyframes.get(1);
      int firstValue = firstKeyframe.getIntValue();
      int secondValue = secondKeyframe.getIntValue();
      float firstFraction = firstKeyframe.getFraction();
      float secondFraction = secondKeyframe.getFraction();
      Interpolator keyframeInterpolator = secondKeyframe.getInterpolator();
      float intervalFraction = ((keyframeInterpolator != null ? keyframeInterpolator.getInterpolation(fraction) : fraction) - firstFraction) / (secondFraction - firstFraction);
      if (evaluator == null) {
        return (int)(intervalFraction * (secondValue - firstValue)) + firstValue;
      }
      return ((Number)evaluator.evaluate(intervalFraction, Integer.valueOf(firstValue), Integer.valueOf(secondValue))).intValue();
    }
    // Fractions at or above 1 extrapolate along the last interval: with the previous keyframe at
    // 0.5 holding 100 and the last at 1.0 holding 200, fraction 1.5 gives an interval fraction of
    // 2 and a value of 300.
    if (fraction >= 1.0F)
    {
      IntKeyframe prevKeyframe = (IntKeyframe)keyframes.get(this.keyframeCount - 2);
      IntKeyframe lastKeyframe = (IntKeyframe)keyframes.get(this.keyframeCount - 1);
      int prevValue = prevKeyframe.getIntValue();
      int lastValue = lastKeyframe.getIntValue();
      float prevFraction = prevKeyframe.getFraction();
      float lastFraction = lastKeyframe.getFraction();
      Interpolator keyframeInterpolator = lastKeyframe.getInterpolator();
      float intervalFraction = ((keyframeInterpolator != null ? keyframeInterpolator.getInterpolation(fraction) : fraction) - prevFraction) / (lastFraction - prevFraction);
      if (evaluator == null) {
        return (int)(intervalFraction * (lastValue - prevValue)) + prevValue;
      }
      return ((Number)evaluator.evaluate(intervalFraction, Integer.valueOf(prevValue), Integer.valueOf(lastValue))).intValue();
    }
    IntKeyframe prevKeyframe = (IntKeyframe)keyframes.get(0);
    // Walks keyframes in stored order and takes the first one whose fraction exceeds the input as
    // the interval's end, which relies on fractions being ascending.
    for (int i = 1; i < keyframeCount; i++)
    {
      IntKeyframe nextKeyframe = (IntKeyframe)keyframes.get(i);
      if (fraction < nextKeyframe.getFraction())
      {
        Interpolator keyframeInterpolator = nextKeyframe.getInterpolator();
        float intervalFraction = ((keyframeInterpolator != null ? keyframeInterpolator.getInterpolation(fraction) : fraction) - prevKeyframe.getFraction())
            / (nextKeyframe.getFraction() - prevKeyframe.getFraction());
        int prevValue = prevKeyframe.getIntValue();
        int nextValue = nextKeyframe.getIntValue();
        if (evaluator == null) {
          return (int)((nextValue - prevValue) * intervalFraction) + prevValue;
        }
        return ((Number)evaluator.evaluate(intervalFraction, Integer.valueOf(prevValue), Integer.valueOf(nextValue))).intValue();
      }
      prevKeyframe = nextKeyframe;
    }
    // Reached when no keyframe fraction exceeds the input, for example when the last keyframe sits
    // below 1; the last keyframe's value is returned unchanged.
    return ((Number)keyframes.get(this.keyframeCount - 1).getValue()).intValue();
  }
}
