package unnamed;

import java.util.List;

/**
 * The recognition half of HandWriteListener.
 */
public interface RecognizeCallback {
    void onRecognized(boolean z, List<CharSequence> list);

    void onRecognizedWithBuffer(boolean z, List<CharSequence> list, StringBuilder stringBuilder);
}
