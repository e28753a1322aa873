/*
 * Runs a group of child animators as one Animator. A child with dependencies is not started by the
 * set; it is started through listeners on the children it depends on. Builders from play,
 * playTogether and playSequentially record the relations. sortNodes turns nodes and their
 * dependencies into sortedNodes, a start order in which each node follows its prerequisites. start
 * strips listeners left from a previous run, links every prerequisite to its dependent with a
 * DependencyListener and gives each child the shared SetListener. It then starts the nodes with no
 * dependencies, either at once or after a delay animator. cancel and end act only while running is
 * true and report to the set's own listeners.
 */
package unnamed;

import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.HashMap;

public final class AnimatorSet extends Animator {
    /**
     * Start order built by sortNodes, with each node after the nodes it depends on; end compares
     * its size with nodes to decide whether to sort again.
     */
    ArrayList<Node> sortedNodes;
    /**
     * Animators that start launched directly; only the no-delay path adds to it here, and clone
     * gives the copy an empty list.
     */
    ArrayList<Animator> childAnimators;
    /**
     * Every node in the set, in the order they were added.
     */
    ArrayList<Node> nodes;
    /**
     * Maps each child animator to its node; clone rebuilds it for the copied nodes.
     */
    HashMap<Animator, Node> nodeMap;
    /**
     * True from start until cancel, end, or the immediate finish of an empty set; isStarted
     * returns this flag.
     */
    boolean running;
    /**
     * Cleared by start and set by cancel and end.
     */
    boolean started;
    /**
     * A 0-to-1 value animator lasting startDelay whose listener receives the root nodes; it stays
     * null until start runs with a positive delay.
     */
    private ValueAnimator delayAnimator;
    /**
     * True when relations may have changed since the last sort; play, playTogether,
     * playSequentially and clone set it, and the rebuilding branch of sortNodes clears it.
     */
    private boolean dependenciesDirty;
    /**
     * A single SetListener shared by all children, created lazily in start or end.
     */
    private SetListener dependencyListener;
    private long startDelay;
    /**
     * -1 means no duration has been set on the set; setDuration replaces it with a value of zero
     * or more.
     */
    private long duration;

    public AnimatorSet() {
        this.childAnimators = new ArrayList<>();
        this.nodeMap = new HashMap<>();
        this.nodes = new ArrayList<>();
        this.sortedNodes = new ArrayList<>();
        this.dependenciesDirty = true;
        this.dependencyListener = null;
        this.started = false;
        this.running = false;
        this.startDelay = 0;
        this.delayAnimator = null;
        this.duration = -1;
    }

    /**
     * Anchors a Builder at the first item and links the rest with with(), so (a, b, c) becomes
     * play(a).with(b).with(c).
     */
    public void playTogether(Animator... items) {
        if (items != null) {
            this.dependenciesDirty = true;
            Builder builder = play(items[0]);
            for (int i = 1; i < items.length; i++) {
                builder.with(items[i]);
            }
        }
    }

    /**
     * Chains each item before the next: (a, b, c) becomes play(a).before(b) and play(b).before(c),
     * so c waits on b and b waits on a. A single item only gets play because it has no successor.
     */
    public void playSequentially(Animator... items) {
        if (items != null) {
            this.dependenciesDirty = true;
            if (items.length == 1) {
                play(items[0]);
                return;
            }
            for (int i = 0; i < items.length - 1; i++) {
                play(items[i]).before(items[i + 1]);
            }
        }
    }

    @Override
    public void setInterpolator(Interpolator interpolator) {
        // Only nodes already in the set receive the interpolator; nodes added later keep their
        // own.
        for (Node node : this.nodes) {
            node.animation.setInterpolator(interpolator);
        }
    }

    /**
     * A null anim gives null. Otherwise dependencies are marked dirty and a Builder tied to this
     * set and anim is returned; relations to other animators are recorded through that Builder.
     */
    public Builder play(Animator anim) {
        if (anim == null) {
            return null;
        }
        this.dependenciesDirty = true;
        return new Builder(this, anim);
    }

    @Override
    public void cancel() {
        this.started = true;
        // Acts only while running. The listener list is cloned once, so the same snapshot receives
        // onAnimationCancel and later onAnimationEnd even if a listener changes the list.
        if (isStarted()) {
            ArrayList<AnimatorListener> tmpListeners = null;
            if (getListeners() != null) {
                tmpListeners = (ArrayList<AnimatorListener>) getListeners().clone();
                for (AnimatorListener listener : tmpListeners) {
                    listener.onAnimationCancel(this);
                }
            }
            // While the delay animator is still running, only the delay animator is cancelled;
            // otherwise every sorted child is cancelled.
            if (this.delayAnimator == null || !this.delayAnimator.isRunning()) {
                if (this.sortedNodes.size() > 0) {
                    for (Node node : this.sortedNodes) {
                        node.animation.cancel();
                    }
                }
            } else {
                this.delayAnimator.cancel();
            }
            if (tmpListeners != null) {
                for (AnimatorListener listener : tmpListeners) {
                    listener.onAnimationEnd(this);
                }
            }
            this.running = false;
        }
    }

    @Override
    public void end() {
        this.started = true;
        if (isStarted()) {
            // When sortedNodes and nodes differ in size, the nodes are sorted again and each child
            // gets the shared SetListener before the children are ended.
            if (this.sortedNodes.size() != this.nodes.size()) {
                sortNodes();
                for (Node node : this.sortedNodes) {
                    if (this.dependencyListener == null) {
                        this.dependencyListener = new SetListener(this, this);
                    }
                    node.animation.addListener(this.dependencyListener);
                }
            }
            // Order is delay animator cancelled, then every sorted child ended, then listeners
            // told onAnimationEnd, then running cleared.
            if (this.delayAnimator != null) {
                this.delayAnimator.cancel();
            }
            if (this.sortedNodes.size() > 0) {
                for (Node node : this.sortedNodes) {
                    node.animation.end();
                }
            }
            if (getListeners() != null) {
                for (AnimatorListener listener : (ArrayList<AnimatorListener>) getListeners().clone()) {
                    listener.onAnimationEnd(this);
                }
            }
            this.running = false;
        }
    }

    @Override
    public boolean isRunning() {
        // True if any child animation is running; unlike isStarted, it does not read the running
        // flag.
        for (Node node : this.nodes) {
            if (node.animation.isRunning()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isStarted() {
        return this.running;
    }

    @Override
    public AnimatorSet setDuration(long duration) {
        // Negative values are rejected. Otherwise the value is pushed to every current child,
        // overriding their own durations, and kept for getDuration.
        if (duration < 0) {
            throw new IllegalArgumentException("duration must be a value of zero or greater");
        }
        for (Node node : this.nodes) {
            node.animation.setDuration(duration);
        }
        this.duration = duration;
        return this;
    }

    @Override
    public long getStartDelay() {
        return this.startDelay;
    }

    @Override
    public void setStartDelay(long startDelay) {
        // Only stored here; start reads it to choose between starting the root nodes at once and
        // waiting on a delay animator.
        this.startDelay = startDelay;
    }

    @Override
    public long getDuration() {
        return this.duration;
    }

    @Override
    public void start() {
        // Sorting comes before any wiring so that sortedNodes is current; a cycle makes sortNodes
        // throw at this point.
        this.started = false;
        this.running = true;
        sortNodes();
        int numSortedNodes = this.sortedNodes.size();
        // Drop listeners left over from an earlier run of this set.
        for (int i = 0; i < numSortedNodes; i++) {
            Node node = this.sortedNodes.get(i);
            ArrayList<AnimatorListener> oldListeners = node.animation.getListeners();
            if (oldListeners != null && oldListeners.size() > 0) {
                // Iterating over a copy lets removeListener change the real list. Only the two
                // listener types this set attaches are removed, so listeners added by callers
                // stay.
                for (AnimatorListener listener : new ArrayList<>(oldListeners)) {
                    if ((listener instanceof DependencyListener) || (listener instanceof SetListener)) {
                        node.animation.removeListener(listener);
                    }
                }
            }
        }
        ArrayList<Node> nodesToStart = new ArrayList<>();
        for (int i2 = 0; i2 < numSortedNodes; i2++) {
            Node node = this.sortedNodes.get(i2);
            if (this.dependencyListener == null) {
                this.dependencyListener = new SetListener(this, this);
            }
            // Nodes without dependencies are the roots the set starts itself. Every other node
            // gets a DependencyListener on each animation it depends on, carrying that
            // dependency's rule, plus a working copy of its dependencies in tmpDependencies.
            if (node.dependencies == null || node.dependencies.size() == 0) {
                nodesToStart.add(node);
            } else {
                int numDependencies = node.dependencies.size();
                for (int j = 0; j < numDependencies; j++) {
                    Dependency dependency = node.dependencies.get(j);
                    dependency.node.animation.addListener(new DependencyListener(this, node, dependency.rule));
                }
                node.tmpDependencies = (ArrayList<Dependency>) node.dependencies.clone();
            }
            // Every child, root or not, carries the shared SetListener.
            node.animation.addListener(this.dependencyListener);
        }
        // A zero or negative delay starts the roots at once and records them in childAnimators. A
        // positive delay instead runs a 0-to-1 ValueAnimator lasting startDelay, and its
        // StartDelayListener receives the roots.
        if (this.startDelay <= 0) {
            for (Node node2 : nodesToStart) {
                node2.animation.start();
                this.childAnimators.add(node2.animation);
            }
        } else {
            this.delayAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
            this.delayAnimator.setDuration(this.startDelay);
            this.delayAnimator.addListener(new StartDelayListener(this, nodesToStart));
            this.delayAnimator.start();
        }
        // Listeners are notified from a cloned list so a callback can add or remove listeners
        // without disturbing the loop.
        if (getListeners() != null) {
            ArrayList<AnimatorListener> tmpListeners = (ArrayList<AnimatorListener>) getListeners().clone();
            int numListeners = tmpListeners.size();
            for (int i3 = 0; i3 < numListeners; i3++) {
                tmpListeners.get(i3).onAnimationStart(this);
            }
        }
        // A set with no nodes and no delay has nothing to wait for, so it finishes inside start:
        // running is cleared and onAnimationEnd follows onAnimationStart in the same call. With a
        // positive delay the set stays running.
        if (this.nodes.size() == 0 && this.startDelay == 0) {
            this.running = false;
            if (getListeners() != null) {
                ArrayList<AnimatorListener> tmpListeners = (ArrayList<AnimatorListener>) getListeners().clone();
                int numListeners = tmpListeners.size();
                for (int i4 = 0; i4 < numListeners; i4++) {
                    tmpListeners.get(i4).onAnimationEnd(this);
                }
            }
        }
    }

    @Override
    public AnimatorSet clone() {
        // The copy gets fresh collections and cleared flags. Each node is copied and its relation
        // lists are emptied, and any SetListener on the copied animation is removed, so start
        // wires the copy again.
        AnimatorSet anim = (AnimatorSet) super.clone();
        anim.dependenciesDirty = true;
        anim.started = false;
        anim.running = false;
        anim.childAnimators = new ArrayList<>();
        anim.nodeMap = new HashMap<>();
        anim.nodes = new ArrayList<>();
        anim.sortedNodes = new ArrayList<>();
        // Maps each original node to its copy so that dependencies can be rebuilt between copies
        // only.
        HashMap<Node, Node> nodeCloneMap = new HashMap<>();
        for (Node node : this.nodes) {
            Node nodeClone = node.copy();
            nodeCloneMap.put(node, nodeClone);
            anim.nodes.add(nodeClone);
            anim.nodeMap.put(nodeClone.animation, nodeClone);
            nodeClone.dependencies = null;
            nodeClone.tmpDependencies = null;
            nodeClone.children = null;
            nodeClone.nodeDependencies = null;
            ArrayList<AnimatorListener> cloneListeners = nodeClone.animation.getListeners();
            if (cloneListeners != null) {
                // Removals are gathered first and applied after the loop, since removing from
                // cloneListeners while iterating it would throw ConcurrentModificationException.
                ArrayList<AnimatorListener> listenersToRemove = null;
                for (AnimatorListener listener : cloneListeners) {
                    if (listener instanceof SetListener) {
                        if (listenersToRemove == null) {
                            listenersToRemove = new ArrayList<>();
                        }
                        listenersToRemove.add(listener);
                    }
                }
                if (listenersToRemove != null) {
                    for (AnimatorListener listener2 : listenersToRemove) {
                        cloneListeners.remove(listener2);
                    }
                }
            }
        }
        // Second pass: each dependency is recreated with the same rule against the copy of its
        // target node, so the copied graph mirrors the original without referring to the original
        // nodes.
        for (Node node2 : this.nodes) {
            Node nodeClone2 = nodeCloneMap.get(node2);
            if (node2.dependencies != null) {
                for (Dependency dependency : node2.dependencies) {
                    nodeClone2.addDependency(new Dependency(nodeCloneMap.get(dependency.node), dependency.rule));
                }
            }
        }
        return anim;
    }

    // Orders the nodes so that every node comes after the nodes it depends on.
    private void sortNodes() {
        int numNodes;
        int i;
        // Sorts in rounds. The first roots are the nodes with no dependencies. Each round appends
        // its roots, removes each root from its children's nodeDependencies, and any child left
        // with none joins the next round. For example, a before b and b before c gives the rounds
        // [a], [b], [c].
        if (this.dependenciesDirty) {
            this.sortedNodes.clear();
            ArrayList<Node> roots = new ArrayList<>();
            numNodes = this.nodes.size();
            for (i = 0; i < numNodes; i++) {
                Node node = this.nodes.get(i);
                if (node.dependencies == null || node.dependencies.size() == 0) {
                    roots.add(node);
                }
            }
            ArrayList<Node> tmpRoots = new ArrayList<>();
            while (roots.size() > 0) {
                numNodes = roots.size();
                for (int i2 = 0; i2 < numNodes; i2++) {
                    Node node2 = roots.get(i2);
                    this.sortedNodes.add(node2);
                    if (node2.children != null) {
                        int numChildren = node2.children.size();
                        for (int j = 0; j < numChildren; j++) {
                            Node child = node2.children.get(j);
                            child.nodeDependencies.remove(node2);
                            if (child.nodeDependencies.size() == 0) {
                                tmpRoots.add(child);
                            }
                        }
                    }
                }
                roots.clear();
                roots.addAll(tmpRoots);
                tmpRoots.clear();
            }
            this.dependenciesDirty = false;
            // A node whose remaining dependencies never reach zero, as in a cycle where a and b
            // depend on each other, is left out of sortedNodes; a size shortfall therefore means a
            // cycle.
            if (this.sortedNodes.size() != this.nodes.size()) {
                throw new IllegalStateException("Circular dependencies cannot exist in AnimatorSet");
            }
            return;
        }
        // When not dirty, sortedNodes is left untouched. Each node's nodeDependencies is refilled
        // from its dependencies, skipping duplicate targets, and the node's dirty flag is cleared.
        numNodes = this.nodes.size();
        for (i = 0; i < numNodes; i++) {
            Node node = this.nodes.get(i);
            if (node.dependencies != null && node.dependencies.size() > 0) {
                int numDependencies = node.dependencies.size();
                for (int j = 0; j < numDependencies; j++) {
                    Dependency dependency = node.dependencies.get(j);
                    if (node.nodeDependencies == null) {
                        node.nodeDependencies = new ArrayList<>();
                    }
                    if (!node.nodeDependencies.contains(dependency.node)) {
                        node.nodeDependencies.add(dependency.node);
                    }
                }
            }
            node.dirty = false;
        }
    }
}
