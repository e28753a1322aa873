package unnamed;

import com.nineoldandroids.animation.Animator;

import java.util.ArrayList;

/**
 * Listens on every child of an AnimatorSet: when the last one has ended, the set ends; when the
 * last running one is cancelled, the set's listeners hear of the cancel.
 */
class SetListener implements Animator.AnimatorListener {
    private final AnimatorSet owner;
    private final AnimatorSet set;

    SetListener(AnimatorSet owner, AnimatorSet set) {
        this.owner = owner;
        this.set = set;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (!this.owner.started && this.owner.childAnimators.size() == 0 && this.set.getListeners() != null) {
            for (Animator.AnimatorListener listener : new ArrayList<Animator.AnimatorListener>(this.set.getListeners())) {
                listener.onAnimationCancel(this.set);
            }
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animation.removeListener(this);
        this.owner.childAnimators.remove(animation);
        Node node = this.owner.nodeMap.get(animation);
        if (node != null) {
            node.dirty = true;
        }
        if (this.owner.started) {
            return;
        }
        for (Node each : this.owner.sortedNodes) {
            if (!each.dirty) {
                return;
            }
        }
        if (this.set.getListeners() != null) {
            for (Animator.AnimatorListener listener : new ArrayList<Animator.AnimatorListener>(this.set.getListeners())) {
                listener.onAnimationEnd(this.set);
            }
        }
        this.owner.running = false;
    }
}
