package unnamed;

import android.view.View;

import com.nineoldandroids.util.Property;
import com.nineoldandroids.view.animation.AnimatorProxy;

/**
 * Alpha is read and written through AnimatorProxy.wrap rather than on the View itself.
 */
class ViewAlphaProperty extends Property<View, Float> {

	ViewAlphaProperty(String name) {
		super(Float.class, name);
	}

	@Override
	public void set(View v, Float value) {
		AnimatorProxy.wrap(v).setAlpha(value);
	}

	@Override
	public Float get(View v) {
		return AnimatorProxy.wrap(v).getAlpha();
	}
}
