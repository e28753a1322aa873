package unnamed;

import com.nineoldandroids.animation.Animator;

/**
 * Adds rules to an AnimatorSet relative to the animation given to AnimatorSet.play.
 */
public class Builder {
    private final AnimatorSet set;
    private final Node current;

    Builder(AnimatorSet set, Animator anim) {
        this.set = set;
        this.current = nodeFor(anim);
    }

    private Node nodeFor(Animator anim) {
        Node node = this.set.nodeMap.get(anim);
        if (node == null) {
            node = new Node(anim);
            this.set.nodeMap.put(anim, node);
            this.set.nodes.add(node);
        }
        return node;
    }

    /** anim starts when the played animation starts. */
    public Builder with(Animator anim) {
        nodeFor(anim).addDependency(new Dependency(this.current, Dependency.WITH));
        return this;
    }

    /** anim starts when the played animation ends. */
    public Builder before(Animator anim) {
        nodeFor(anim).addDependency(new Dependency(this.current, Dependency.AFTER));
        return this;
    }
}
