package unnamed;

/**
 * A task of the settings screen that the screen pauses when it is left.
 */
public class PauseTask {
    private boolean paused;

    public void pause() {
        paused = true;
    }

    public boolean isPaused() {
        return paused;
    }
}
