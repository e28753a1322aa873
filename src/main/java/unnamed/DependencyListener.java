package unnamed;

import com.nineoldandroids.animation.Animator;

/**
 * Listens on an animation that node depends on, and starts node once the last of its rules is
 * met: on that animation's start for a WITH rule, on its end for an AFTER rule.
 */
class DependencyListener implements Animator.AnimatorListener {
    private final AnimatorSet set;
    private final Node node;
    private final int rule;

    DependencyListener(AnimatorSet set, Node node, int rule) {
        this.set = set;
        this.node = node;
        this.rule = rule;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (this.rule == Dependency.WITH) {
            startIfReady(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (this.rule == Dependency.AFTER) {
            startIfReady(animation);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    private void startIfReady(Animator dependencyAnimation) {
        // started is set by cancel and end: a stopped set starts nothing more.
        if (this.set.started || this.node.tmpDependencies == null) {
            return;
        }
        for (int i = 0; i < this.node.tmpDependencies.size(); i++) {
            Dependency dependency = this.node.tmpDependencies.get(i);
            if (dependency.rule == this.rule && dependency.node.animation == dependencyAnimation) {
                this.node.tmpDependencies.remove(i);
                dependencyAnimation.removeListener(this);
                break;
            }
        }
        if (this.node.tmpDependencies.isEmpty()) {
            this.node.animation.start();
            this.set.childAnimators.add(this.node.animation);
        }
    }
}
