/*
 * Holds an int value at an animation fraction for the nineoldandroids keyframe API, tracking its
 * own type and has-value flags.
 */
package unnamed;

import com.nineoldandroids.animation.Keyframe;

class IntKeyframe extends Keyframe
{
	int value;
	// The library keeps its own type and value flags package-private, so they are kept here.
	Class valueType;
	boolean hasValue;

	IntKeyframe(float fraction, int value)
	{
		setFraction(fraction);
		this.value = value;
		valueType = int.class;
		hasValue = true;
	}

	/**
	 * Leaves value at 0 and hasValue false until setValue receives an Integer.
	 */
	IntKeyframe(float fraction)
	{
		setFraction(fraction);
		valueType = int.class;
	}

	@Override
	public Class getType()
	{
		return valueType;
	}

	@Override
	public boolean hasValue()
	{
		return hasValue;
	}

	public int getIntValue()
	{
		return this.value;
	}

	@Override
	public Object getValue()
	{
		return value;
	}
	@Override
	public void setValue(Object value)
	{
		// Null or any non-Integer argument is silently ignored, so the keyframe keeps its previous
		// state.
		if (value != null && value.getClass() == Integer.class) {
			this.value = (Integer) value;
			hasValue = true;
		}
	}

	@Override
	public IntKeyframe clone()
	{
		IntKeyframe kfp = new IntKeyframe(getFraction(), value);
		// The two-argument constructor always sets hasValue true, so the original flag is copied
		// back.
		kfp.hasValue = hasValue;
		kfp.setInterpolator(getInterpolator());
		return kfp;
	}
}
