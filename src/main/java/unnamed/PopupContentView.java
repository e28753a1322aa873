package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.evrovan.inputmethod.sogou.SogouIME;

import java.util.Collections;
import java.util.List;

/**
 * The candidate popup's content: all the service's candidates in a grid of four columns. A tap
 * chooses one and closes the popup.
 */
public class PopupContentView extends View {
    static final int COLUMNS = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float rowHeight;

    public PopupContentView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        rowHeight = 44 * density;
        paint.setTextSize(20 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        setBackgroundColor(Color.rgb(0xFA, 0xFA, 0xF0));
    }

    private static List<String> candidates() {
        SogouIME ime = SogouIME.instance;
        return ime == null || ime.getCandidateContainer() == null ? Collections.<String>emptyList()
                : ime.getCandidateContainer().getCandidates();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List<String> list = candidates();
        float cellWidth = getWidth() / (float) COLUMNS;
        paint.setColor(Color.BLACK);
        for (int i = 0; i < list.size(); i++) {
            float x = (i % COLUMNS + 0.5f) * cellWidth;
            float y = (i / COLUMNS + 0.5f) * rowHeight - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(list.get(i), x, y, paint);
        }
    }

    /** The candidate in the cell under (x, y), or -1. */
    int candidateAt(float x, float y) {
        int index = (int) (y / rowHeight) * COLUMNS + (int) (x / (getWidth() / (float) COLUMNS));
        return x < 0 || y < 0 || index >= candidates().size() ? -1 : index;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int index = candidateAt(event.getX(), event.getY());
            if (index >= 0 && SogouIME.instance != null) {
                SogouIME.instance.chooseCandidate(index);
            }
            PopupHelper.dismiss();
        }
        return true;
    }
}
