package unnamed;

/**
 * A rule of an AnimatorSet: the owning node starts WITH the start of node, or AFTER its end.
 */
class Dependency {
    static final int WITH = 0;
    static final int AFTER = 1;

    final Node node;
    final int rule;

    Dependency(Node node, int rule) {
        this.node = node;
        this.rule = rule;
    }
}
