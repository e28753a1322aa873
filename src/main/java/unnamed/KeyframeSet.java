package unnamed;

import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Keyframe;
import com.nineoldandroids.animation.TypeEvaluator;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Base of the keyframe sets. NineOldAndroids keeps its own KeyframeSet package-private, so the set
 * that IntKeyframeSet extends is held here, over the library's Keyframe and TypeEvaluator.
 */
abstract class KeyframeSet {
    final ArrayList<Keyframe> keyframes;
    final int keyframeCount;
    Interpolator interpolator;
    TypeEvaluator evaluator;

    KeyframeSet(Keyframe... keyframes) {
        this.keyframes = new ArrayList<Keyframe>(Arrays.asList(keyframes));
        this.keyframeCount = keyframes.length;
    }

    public abstract Object getAnimatedValue(float fraction);

    public abstract KeyframeSet cloneSet();
}
