package unnamed;

import android.view.View;

/**
 * Alpha is read and written through ViewAnimationHelper.wrap rather than on the View itself.
 */
class ViewAlphaProperty extends ViewProperty<View> {

	ViewAlphaProperty(String name) {
		super(name);
	}

	@Override
	public void setAlpha(View v, float value) {
		ViewAnimationHelper.wrap(v).setAlpha(value);
	}

	@Override
	public Float getAlpha(View v) {
		return ViewAnimationHelper.wrap(v).getAlpha();
	}
}
