package unnamed;

/**
 * The points of one pen stroke, in view coordinates.
 */
public class StrokePoints {
    private int[] xs = new int[32];
    private int[] ys = new int[32];
    private int size;

    public void addPoint(int x, int y) {
        if (size == xs.length) {
            xs = java.util.Arrays.copyOf(xs, size * 2);
            ys = java.util.Arrays.copyOf(ys, size * 2);
        }
        xs[size] = x;
        ys[size] = y;
        size++;
    }

    public int size() {
        return size;
    }

    public int getX(int index) {
        return xs[index];
    }

    public int getY(int index) {
        return ys[index];
    }
}
