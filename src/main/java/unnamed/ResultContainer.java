package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the view holders of a results page so they can be recycled together.
 */
class ResultContainer {
    final List<ViewRecycleHolder> holders = new ArrayList<ViewRecycleHolder>();

    void recycle() {
        for (ViewRecycleHolder holder : holders) {
            holder.recycle();
        }
        holders.clear();
    }
}
