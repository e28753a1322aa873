package unnamed;

/**
 * Told when a guide view group shows another page.
 */
public interface GuidePageChangeListener {
    void onPageChanged(int index);
}
