package unnamed;

class IntegerPreference extends Keyframeable
{
	int value;

	IntegerPreference(float fraction, int value)
	{
		this.fraction = fraction;
		this.value = value;
		valueType = int.class;
		hasValue = true;
	}

	IntegerPreference(float fraction)
	{
		this.fraction = fraction;
		valueType = int.class;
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
		if (value != null && value.getClass() == Integer.class) {
			this.value = (Integer) value;
			hasValue = true;
		}
	}

	@Override
	public IntegerPreference copy()
	{
		IntegerPreference kfp = new IntegerPreference(getFraction(), value);
		kfp.setInterpolator(getInterpolator());
		return kfp;
	}
}
