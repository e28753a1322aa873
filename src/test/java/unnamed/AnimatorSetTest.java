package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** AnimatorSet playing its children together and in sequence, and the int keyframes. */
@RunWith(RobolectricTestRunner.class)
public class AnimatorSetTest {

    private static ValueAnimator animator() {
        ValueAnimator animator = ValueAnimator.ofInt(0, 10);
        animator.setDuration(100);
        return animator;
    }

    @Test
    public void playsTogetherThenEnds() {
        ValueAnimator a = animator();
        ValueAnimator b = animator();
        AnimatorSet set = new AnimatorSet();
        final int[] ends = new int[1];
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ends[0]++;
            }
        });
        set.playTogether(a, b);
        set.start();
        assertTrue(a.isStarted() && b.isStarted());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertFalse(a.isRunning() || b.isRunning() || set.isStarted());
        assertEquals(1, ends[0]);
    }

    @Test
    public void playsSequentiallyOneAfterTheOther() {
        ValueAnimator a = animator();
        ValueAnimator b = animator();
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(a, b);
        set.start();
        assertTrue(a.isStarted());
        assertFalse(b.isStarted());
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        assertTrue(b.isStarted());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertFalse(set.isStarted());
    }

    @Test
    public void cancelStopsTheRestAndCyclesAreRefused() {
        ValueAnimator a = animator();
        ValueAnimator b = animator();
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(a, b);
        set.start();
        set.cancel();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertFalse(b.isStarted());

        AnimatorSet cycle = new AnimatorSet();
        cycle.play(a).before(b);
        cycle.play(b).before(a);
        try {
            cycle.start();
            throw new AssertionError("cycle accepted");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void intKeyframesInterpolateBetweenTheirFractions() {
        IntKeyframeSet set = new IntKeyframeSet(new IntKeyframe(0f, 0), new IntKeyframe(0.5f, 100),
                new IntKeyframe(1f, 0));
        assertEquals(50, set.getValue(0.25f));
        assertEquals(50, set.getValue(0.75f));
        assertEquals(100, ((IntKeyframeSet) set.cloneSet()).getValue(0.5f));
        assertEquals(int.class, new IntKeyframe(0f, 1).getType());
    }
}
