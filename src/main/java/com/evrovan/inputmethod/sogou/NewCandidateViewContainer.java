package com.evrovan.inputmethod.sogou;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.CandidateCoordinator;
import unnamed.CandidateListener;
import unnamed.CandidateChangeListener;
import unnamed.PopupHelper;

/**
 * The candidate bar: the candidates in a row, left to right, and a "more" button at its right end
 * that shows them all in the candidate popup. A tap on a candidate chooses it.
 */
public class NewCandidateViewContainer extends View implements CandidateListener, CandidateChangeListener {
    static final String MORE = "▼";
    /** The search entry, left of the more button while search candidates are on: searches the first candidate. */
    static final String SEARCH = "搜";

    private final SogouIME service;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final List<String> candidates = new ArrayList<String>();
    /** The right edge of each candidate drawn, in order. */
    private final List<Float> rightEdges = new ArrayList<Float>();

    public NewCandidateViewContainer(SogouIME service) {
        super(service);
        this.service = service;
        density = service.getResources().getDisplayMetrics().density;
        paint.setTextSize(20 * density);
        setBackgroundColor(Color.rgb(0xF4, 0xF4, 0xF4));
    }

    public void setCandidates(List<String> list) {
        candidates.clear();
        candidates.addAll(list);
        SogouIME.isCandidateVisible = !candidates.isEmpty();
        invalidate();
    }

    public List<String> getCandidates() {
        return candidates;
    }

    @Override
    public boolean hasCandidates() {
        return !candidates.isEmpty();
    }

    @Override
    public void onCandidatesChanged() {
        service.refreshCandidateView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getResources().getDisplayMetrics().widthPixels : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, (int) (44 * density));
    }

    private float moreButtonLeft() {
        return getWidth() - 44 * density;
    }

    private float searchButtonLeft() {
        return moreButtonLeft() - 44 * density;
    }

    /** The scale of the candidate text sizes: the bar is drawn unscaled. */
    public float getScale() {
        return 1.0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The candidate text size is the skin's, which the settings popup's text-size page sets.
        paint.setTextSize(CandidateCoordinator.getInstance(getContext()).getSkinItem(1).getTextStyle().textSize);
        float pad = 12 * density;
        float baseline = (getHeight() - paint.ascent() - paint.descent()) / 2;
        float x = 0;
        rightEdges.clear();
        paint.setColor(Color.BLACK);
        for (String candidate : candidates) {
            float right = x + pad + paint.measureText(candidate) + pad;
            if (right > searchButtonLeft()) {
                break;
            }
            canvas.drawText(candidate, x + pad, baseline, paint);
            rightEdges.add(right);
            x = right;
        }
        if (!candidates.isEmpty()) {
            paint.setColor(Color.DKGRAY);
            canvas.drawText(MORE, moreButtonLeft() + pad, baseline, paint);
            if (service.completionEnabled) {
                canvas.drawText(SEARCH, searchButtonLeft() + pad, baseline, paint);
            }
        }
    }

    /** The candidate at x, -1 for none, -2 for the more button, or -3 for the search entry. */
    int candidateAt(float x) {
        if (candidates.isEmpty()) {
            return -1;
        }
        if (x >= moreButtonLeft()) {
            return -2;
        }
        if (x >= searchButtonLeft() && service.completionEnabled) {
            return -3;
        }
        for (int i = 0; i < rightEdges.size(); i++) {
            if (x < rightEdges.get(i)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int index = candidateAt(event.getX());
            if (index == -2) {
                View keyboard = service.getKeyboardView();
                PopupHelper.show(this, getWidth(), getHeight() + (keyboard == null ? 0 : keyboard.getHeight()));
            } else if (index == -3) {
                service.searchFor(candidates.get(0));
            } else if (index >= 0) {
                service.chooseCandidate(index);
            }
        }
        return true;
    }
}
