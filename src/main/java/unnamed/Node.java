package unnamed;

import com.nineoldandroids.animation.Animator;

import java.util.ArrayList;

/**
 * One animation of an AnimatorSet with the rules it waits on. nodeDependencies are the nodes it
 * still waits for while the set is sorted or running; children are the nodes that wait on it;
 * dirty marks it done in the current run.
 */
class Node implements Cloneable {
    Animator animation;
    ArrayList<Dependency> dependencies;
    ArrayList<Dependency> tmpDependencies;
    ArrayList<Node> nodeDependencies;
    ArrayList<Node> children;
    boolean dirty;

    Node(Animator animation) {
        this.animation = animation;
    }

    void addDependency(Dependency dependency) {
        if (this.dependencies == null) {
            this.dependencies = new ArrayList<Dependency>();
            this.nodeDependencies = new ArrayList<Node>();
        }
        this.dependencies.add(dependency);
        if (!this.nodeDependencies.contains(dependency.node)) {
            this.nodeDependencies.add(dependency.node);
        }
        if (dependency.node.children == null) {
            dependency.node.children = new ArrayList<Node>();
        }
        dependency.node.children.add(this);
    }

    Node copy() {
        try {
            Node node = (Node) super.clone();
            node.animation = this.animation.clone();
            return node;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
