/*
 * Builds a text trace of handwriting from comma-separated integer points, with time and result
 * fields each introduced by a semicolon. Every method does nothing unless enabled was true at
 * construction; that value is copied from a static flag of the input method. Coordinates are
 * truncated to int, so 12.7,3.9 becomes 12,3.
 */
package unnamed;

import android.content.Context;

import com.evrovan.inputmethod.sogou.SogouIME;

import java.util.List;

public class StrokeRecorder {
    private static String FIELD_SEPARATOR = ";";
    private static String LINE_SEPARATOR = "\n";
    private static String VALUE_SEPARATOR = ",";
    public StringBuilder buffer = new StringBuilder();
    public boolean enabled;
    public long downTime;
    public long upTime;

    public StrokeRecorder(Context context) {
        this.enabled = SogouIME.isCandidateVisible;
    }

    public void reset() {
        if (this.enabled) {
            this.buffer.setLength(0);
        }
    }

    public void appendPoint(float x, float y) {
        if (this.enabled) {
            this.buffer.append(((int) x) + VALUE_SEPARATOR + ((int) y));
        }
    }

    public void appendMovePoint(float x, float y) {
        if (this.enabled) {
            // The leading comma continues the point list after appendPoint; for example,
            // appendPoint(1,2) then appendMovePoint(3,4) gives 1,2,3,4.
            this.buffer.append(VALUE_SEPARATOR + ((int) x) + VALUE_SEPARATOR + ((int) y));
        }
    }

    public void setDownTime(long moment) {
        if (this.enabled) {
            this.downTime = moment;
        }
    }

    public void setUpTime(long moment) {
        if (this.enabled) {
            this.upTime = moment;
        }
    }

    public void appendTimes() {
        if (this.enabled) {
            // Uses the last stored times; for example, down 100 and up 250 append ;100,250.
            this.buffer.append(FIELD_SEPARATOR + this.downTime + VALUE_SEPARATOR + this.upTime);
        }
    }

    public void appendResults(List<CharSequence> list) {
        if (this.enabled && list != null) {
            int size = list.size();
            // The count goes between semicolons and the items follow comma-separated: [a, b] gives
            // ;2;a,b, an empty list gives ;0;, and a null list adds nothing.
            this.buffer.append(FIELD_SEPARATOR + size + FIELD_SEPARATOR);
            if (size != 0) {
                int idx = 0;
                for (CharSequence cs : list) {
                    idx++;
                    if (idx == size) {
                        this.buffer.append(cs);
                    } else {
                        this.buffer.append(cs + VALUE_SEPARATOR);
                    }
                }
            }
        }
    }

    /**
     * Returns the live builder, so a caller that keeps it sees later appends;
     * RecognizeResultPostTask copies it for that reason.
     */
    public StringBuilder getBuffer() {
        return this.buffer;
    }
}
