package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The strokes written since the last recognition.
 */
public class StrokeData {
    private final List<StrokePoints> strokes = new ArrayList<StrokePoints>();

    public void add(StrokePoints stroke) {
        strokes.add(stroke);
    }

    public void clear() {
        strokes.clear();
    }

    public boolean isEmpty() {
        return strokes.isEmpty();
    }

    public List<StrokePoints> getStrokes() {
        return strokes;
    }
}
