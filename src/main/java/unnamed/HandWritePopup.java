/*
 * Hosts the handwriting drawing view in one of two ways: as an ordinary popup window, or in
 * full-screen mode as an inflated layout added straight into the keyboard view. The constructor
 * builds the views once through setup. show, updatePosition and dismiss then size, place and hide
 * them using the current bounds and skin padding. refresh installs draw and touch adapters on the
 * view that read this popup's listener field on every event. release drops the drawing view and
 * the inflated layout.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovan.handwriting.HandWriteView;
import com.evrovan.inputmethod.sogou.Environment;
import com.evrovan.inputmethod.sogou.SogouKeyboardView;

public class HandWritePopup extends CandidatePopupWindow {
    private static String emptyPointPrefix = "-1,0,";
    private static String noPointTerminator = "-1,-1;";
    private static String pointSeparator = ",";
    private Drawable background;
    private RelativeLayout contentLayout;
    private TextView hintView;
    private SkinTheme skin;
    private HandWriteView writeView;
    private SogouKeyboardView keyboardView;
    /**
     * Package-private so both adapters can read it on each event; while it is null, events are
     * dropped.
     */
    HandWriteListener listener;
    private boolean forceShow;
    private RelativeLayout containerLayout;
    /**
     * Insets of the drawing view inside its area. They stay zero unless full-screen setup reads
     * them from the skin.
     */
    private Rect padding = new Rect(0, 0, 0, 0);
    /**
     * Both this field and mode hold Integer.MIN_VALUE until setMode records a mode together with
     * the orientation at that moment.
     */
    private int lastOrientation = Integer.MIN_VALUE;
    private int mode = Integer.MIN_VALUE;
    /**
     * Inflated only by full-screen setup; it is null otherwise and after release.
     */
    private RelativeLayout rootLayout = null;
    private int drawMode = 1;
    private int strokeCount = 0;
    private int pointCount = 0;
    private Context context;
    private View anchorView;
    private boolean fullScreen;
    private Rect bounds;
    private int hintType;
    private short[] buffer;

    public HandWritePopup(Context context, View anchorView, boolean fullScreen, Rect bounds, int hintType) {
        super(context);
        this.context = context;
        this.anchorView = anchorView;
        this.fullScreen = fullScreen;
        this.bounds = bounds;
        this.hintType = hintType;
        setBackgroundDrawable(null);
        // Disabling clipping lets the popup window be placed at bounds that extend past the screen
        // edges.
        setClippingEnabled(false);
        this.buffer = new short[2005];
        // setup reads the context, anchor, bounds and hint type, so it must run after they are
        // assigned.
        setup(fullScreen);
    }

    public RelativeLayout getRootLayout() {
        return this.rootLayout;
    }

    public void setup(boolean fullScreen) {
        DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
        // Null bounds default to the whole display, for example 0,0,1080,1920 on a 1080x1920
        // screen.
        if (this.bounds == null) {
            this.bounds = new Rect(0, 0, dm.widthPixels, dm.heightPixels);
        }
        this.contentLayout = new RelativeLayout(this.context);
        this.writeView = new HandWriteView(this.context, fullScreen, this.bounds);
        // The anchor must be a keyboard view; the cast runs in both modes, so any other view fails
        // here.
        this.keyboardView = (SogouKeyboardView) this.anchorView;
        String hint;
        if (fullScreen) {
            // Full-screen mode needs skin item 15. Without it, setup returns early without setting
            // the content view, leaving hintView, containerLayout and rootLayout null.
            SkinItem item = CandidateCoordinator.getInstance(this.context).getSkinItem(15);
            if (item != null) {
                this.skin = item.getSkin();
                this.rootLayout = (RelativeLayout) ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(2130903274, null);
                this.hintView = (TextView) this.rootLayout.findViewById(2131625065);
                // Without a skin, the hint colour comes from a resource colour; in both cases it
                // passes through the skin colour filter.
                if (this.skin == null) {
                    this.hintView.setTextColor(SkinColorUtils.applyToColor(this.context.getResources().getColor(2131558584)));
                } else {
                    this.hintView.setTextColor(SkinColorUtils.applyToColor(this.skin.textColor));
                }
                // Hint types 5 and 1 get their own strings; type 4 and any other type keep the
                // default string set first.
                hint = this.context.getString(2131165705);
                if (this.hintType == 5) {
                    hint = this.context.getString(2131165706);
                } else if (this.hintType == 4) {
                    hint = this.context.getString(2131165705);
                } else if (this.hintType == 1) {
                    hint = this.context.getString(2131165707);
                }
                this.hintView.setText(hint);
                this.containerLayout = (RelativeLayout) this.rootLayout.findViewById(2131625064);
                this.containerLayout.addView(this.writeView);
                this.background = this.keyboardView.getSkinHolder().getHandwriteBackground();
                if (!(this.background == null || this.containerLayout == null)) {
                    this.containerLayout.setBackgroundDrawable(SkinColorUtils.applyToDrawable(this.background));
                }
                // A null padding from the skin is replaced by zeros, so the size arithmetic in
                // show and updatePosition never dereferences null.
                this.padding = this.keyboardView.getSkinHolder().getHandwritePadding();
                if (this.padding == null) {
                    this.padding = new Rect(0, 0, 0, 0);
                }
            } else {
                return;
            }
        } else {
            // Outside full screen, the drawing view sits in the plain content layout with a solid
            // resource colour as the window background.
            this.contentLayout.addView(this.writeView);
            setBackgroundDrawable(new ColorDrawable(this.context.getResources().getColor(2131558585)));
        }
        // Full-screen setup still sets the content layout as the window content, even though the
        // drawing view lives in the container inside rootLayout.
        setContentView(this.contentLayout);
    }

    public void refresh() {
        // The background is re-read only in full-screen mode, only when one is already held, and
        // only when the skin now returns a different object, compared by identity.
        if (!(!this.fullScreen || this.background == null || this.keyboardView == null || this.background == this.keyboardView.getSkinHolder().getHandwriteBackground())) {
            this.background = this.keyboardView.getSkinHolder().getHandwriteBackground();
            if (!(this.background == null || this.containerLayout == null)) {
                this.containerLayout.setBackgroundDrawable(SkinColorUtils.applyToDrawable(this.background));
            }
        }
        // Each call clears the view's listeners and installs fresh adapters, so repeated refreshes
        // leave one draw and one touch adapter in place.
        this.writeView.clearDrawListener();
        this.writeView.setDrawListener(new HandWriteCallbackAdapter(this));
        this.writeView.clearTouchListener();
        this.writeView.setTouchListener(new HandWriteTouchAdapter(this));
    }

    public void setForceShow(boolean forceShow) {
        this.forceShow = forceShow;
    }

    public void setMode(int mode) {
        this.mode = mode;
        // The orientation is captured at the same moment as the mode, so the two values stay
        // paired.
        this.lastOrientation = this.context.getResources().getConfiguration().orientation;
    }

    public boolean isFullScreen() {
        return this.fullScreen;
    }

    public View getAnchorView() {
        return this.anchorView;
    }

    public void setListener(HandWriteListener listener) {
        this.listener = listener;
    }

    public void setStrokeWidth(float width) {
        if (this.writeView != null) {
            this.writeView.setGestureStrokeWidth(width);
        }
    }

    public void setStrokeColor(int color) {
        if (this.writeView != null) {
            this.writeView.setGestureColor(color);
        }
    }

    public void updateBounds(Rect bounds, int hintType) {
        // The caller's Rect is copied, so later changes to it do not move the popup.
        this.bounds = new Rect(bounds);
        // The hint text and colour are redone only in full-screen mode when the type actually
        // changes; refresh runs in every case.
        if (this.fullScreen && this.hintType != hintType && this.hintView != null) {
            this.hintType = hintType;
            if (this.skin == null) {
                this.hintView.setTextColor(SkinColorUtils.applyToColor(this.context.getResources().getColor(2131558584)));
            } else {
                this.hintView.setTextColor(SkinColorUtils.applyToColor(this.skin.textColor));
            }
            String hint = this.context.getString(2131165705);
            if (this.hintType == 5) {
                hint = this.context.getString(2131165706);
            } else if (this.hintType == 4) {
                hint = this.context.getString(2131165705);
            } else if (this.hintType == 1) {
                hint = this.context.getString(2131165707);
            }
            this.hintView.setText(hint);
        }
        refresh();
    }

    public boolean isFullScreenActive() {
        return this.fullScreen;
    }

    public void show() {
        if (this.fullScreen) {
            // The root layout is added to the keyboard view only once, because adding a view that
            // already has a parent throws.
            if (this.keyboardView.indexOfChild(this.rootLayout) < 0) {
                this.keyboardView.addView(this.rootLayout);
            }
            // The container takes the full bounds size and is offset inside the keyboard view by
            // the bounds' left and top as margins.
            ViewGroup.MarginLayoutParams containerParams = (ViewGroup.MarginLayoutParams) this.containerLayout.getLayoutParams();
            containerParams.width = this.bounds.width();
            containerParams.height = this.bounds.height();
            containerParams.leftMargin = this.bounds.left;
            containerParams.topMargin = this.bounds.top;
            this.containerLayout.setMinimumWidth(this.bounds.width());
            this.containerLayout.setMinimumHeight(this.bounds.height());
            this.containerLayout.setVisibility(0);
            this.containerLayout.invalidate();
            ViewGroup.MarginLayoutParams writeParams = (ViewGroup.MarginLayoutParams) this.writeView.getLayoutParams();
            // The drawing view gets the bounds minus the padding; for example, 600x400 bounds with
            // 10 on each side give 580x380 at margin 10,10.
            writeParams.width = (this.bounds.width() - this.padding.left) - this.padding.right;
            writeParams.height = (this.bounds.height() - this.padding.top) - this.padding.bottom;
            writeParams.leftMargin = this.padding.left;
            writeParams.topMargin = this.padding.top;
            this.writeView.setMinimumWidth((this.bounds.width() - this.padding.left) - this.padding.right);
            this.writeView.setMinimumHeight((this.bounds.height() - this.padding.top) - this.padding.bottom);
            this.writeView.setVisibility(0);
            this.writeView.invalidate();
            return;
        }
        // In window mode the popup window itself takes the bounds size, and any container from a
        // full-screen setup is hidden.
        setHeight(this.bounds.height());
        setWidth(this.bounds.width());
        if (this.containerLayout != null) {
            this.containerLayout.setVisibility(4);
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) this.writeView.getLayoutParams();
        lp.width = (this.bounds.width() - this.padding.left) - this.padding.right;
        lp.height = (this.bounds.height() - this.padding.top) - this.padding.bottom;
        lp.leftMargin = this.padding.left;
        lp.topMargin = this.padding.top;
        this.writeView.setMinimumWidth((this.bounds.width() - this.padding.left) - this.padding.right);
        this.writeView.setMinimumHeight((this.bounds.height() - this.padding.top) - this.padding.bottom);
        this.writeView.setVisibility(0);
        this.writeView.invalidate();
        // Exceptions from update or showAtLocation are swallowed, so a failed show leaves the
        // popup unshown and reports nothing.
        try {
            update();
            // With no gravity, bounds.left and bounds.top are used as the window's position within
            // the anchor's window.
            showAtLocation(this.anchorView, 0, this.bounds.left, this.bounds.top);
        } catch (Exception exception) {
        }
    }

    /**
     * Resizes to w by h and moves to x,y without changing bounds. In full-screen mode the
     * container sits at margin 0,0 rather than at the bounds offset. Unlike show, it also sets the
     * drawing view's right margin.
     */
    public void updatePosition(int x, int y, int w, int h) {
        ViewGroup.MarginLayoutParams lp;
        if (this.containerLayout != null) {
            if (this.fullScreen) {
                lp = (ViewGroup.MarginLayoutParams) this.containerLayout.getLayoutParams();
                lp.width = w;
                lp.height = h;
                lp.leftMargin = 0;
                lp.topMargin = 0;
                this.containerLayout.setMinimumWidth(w);
                this.containerLayout.setMinimumHeight(h);
                this.containerLayout.setVisibility(0);
                this.containerLayout.invalidate();
            } else {
                this.containerLayout.setVisibility(4);
            }
        }
        lp = (ViewGroup.MarginLayoutParams) this.writeView.getLayoutParams();
        lp.width = (w - this.padding.left) - this.padding.right;
        lp.height = (h - this.padding.top) - this.padding.bottom;
        lp.leftMargin = this.padding.left;
        lp.topMargin = this.padding.top;
        lp.rightMargin = this.padding.right;
        this.writeView.setMinimumWidth((w - this.padding.left) - this.padding.right);
        this.writeView.setMinimumHeight((h - this.padding.top) - this.padding.bottom);
        this.writeView.setVisibility(0);
        this.writeView.invalidate();
        // Moves and resizes the popup window itself; the layout changes above only affect the
        // views inside it.
        update(x, y, w, h);
    }

    public void dismiss() {
        super.dismiss();
        // The views are hidden after the window is dismissed, because in full-screen mode they
        // live inside the keyboard view rather than in the window.
        if (this.writeView != null) {
            this.writeView.setVisibility(4);
        }
        if (this.containerLayout != null) {
            this.containerLayout.setVisibility(4);
        }
    }

    /**
     * Re-applies the held background through the skin filter without fetching a new one from the
     * skin, unlike refresh.
     */
    public void applyBackground() {
        if (!(this.background == null || this.containerLayout == null)) {
            this.containerLayout.setBackgroundDrawable(SkinColorUtils.applyToDrawable(this.background));
        }
    }

    /**
     * show, refresh and updatePosition use the drawing view without a null check, so they must not
     * run after release.
     */
    public void release() {
        if (this.writeView != null) {
            this.writeView.release();
            this.writeView = null;
        }
        if (this.rootLayout != null) {
            Environment.unbindDrawablesAndRecyle(this.rootLayout);
            this.rootLayout = null;
        }
    }
}
