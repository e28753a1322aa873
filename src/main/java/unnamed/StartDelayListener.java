package unnamed;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

import java.util.ArrayList;

/**
 * Starts an AnimatorSet's first nodes when its start delay has run out, unless the delay was
 * cancelled.
 */
class StartDelayListener extends AnimatorListenerAdapter {
    private final AnimatorSet set;
    private final ArrayList<Node> nodesToStart;
    private boolean canceled;

    StartDelayListener(AnimatorSet set, ArrayList<Node> nodesToStart) {
        this.set = set;
        this.nodesToStart = nodesToStart;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        this.canceled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (this.canceled) {
            return;
        }
        for (Node node : this.nodesToStart) {
            node.animation.start();
            this.set.childAnimators.add(node.animation);
        }
    }
}
