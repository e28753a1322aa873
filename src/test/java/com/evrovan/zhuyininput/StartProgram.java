package com.evrovan.zhuyininput;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovan.inputmethod.settings.internet.StatisticsData;
import com.evrovan.inputmethod.sogou.NewCandidateViewContainer;
import com.evrovan.inputmethod.sogou.SogouIME;
import com.evrovan.inputmethod.sogou.SogouKeyboardView;
import com.evrovan.inputmethod.ui.AdvertisementViewGroup;
import com.evrovan.zhuyininput.home.HomeTabActivity;
import com.evrovan.zhuyininput.home.HomeTabTest;

import java.io.File;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

import stubserver.StubServer;

import unnamed.CandidateCoordinator;
import unnamed.KeyInfo;

/**
 * The start command (README): runs the program under Robolectric from its start, doing the
 * host's part (an editor with focus, the input service bound to it), and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(new File(System.getProperty("stub.data", "stubs/server/data")))
                .useAsProxy();
        System.out.println("== stand-in server on 127.0.0.1:" + server.port());
        System.out.println("== application: " + RuntimeEnvironment.getApplication().getClass().getName());
        showHome(Integer.getInteger("tab", 0));
        printStarted();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditText editor = new EditText(host);
        host.setContentView(editor);
        editor.requestFocus();

        SogouIME ime = bindInputService(editor);
        View input = showInputView(ime);
        System.out.println("== input view:");
        print(input, "  ");
        printKeyboard(ime);
        printStarted();
        // Keys: a key's label, or {label} for a longer one ({space}, {del}, {ABC}...), {hold label}
        // for a long press; ' ' is space, '<' delete, '>' enter; a digit that no key shows chooses
        // that candidate; 搜 searches the first candidate, {swipe} turns the results page, {field}
        // focuses a new text field and {rotate} turns the screen.
        String keys = System.getProperty("keys", "");
        for (int i = 0; i < keys.length(); i++) {
            String key = String.valueOf(keys.charAt(i));
            if (key.equals("{")) {
                int end = keys.indexOf('}', i);
                key = keys.substring(i + 1, end);
                i = end;
            }
            key = key.equals(" ") ? "space" : key.equals("<") ? "del" : key.equals(">") ? "enter" : key;
            boolean hold = key.startsWith("hold ");
            if (key.equals("field")) {
                // another text field takes the focus: the input starts there
                editor = new EditText(host);
                host.setContentView(editor);
                editor.requestFocus();
                startInput(ime, editor);
                ime.onStartInputView(ime.getCurrentInputEditorInfo(), false);
            } else if (key.equals("rotate")) {
                // the screen turns: the service makes its input view anew
                RuntimeEnvironment.setQualifiers("+land");
                showInputView(ime);
            } else if (!press(ime, hold ? key.substring(5) : key, hold)) {
                System.out.println("== no key \"" + key + "\"");
            }
            awaitCloud(ime);
            System.out.println("== key " + key + ": composing \"" + ime.getCurrentIme().getComposingText()
                    + "\", candidates " + ime.getCandidateContainer().getCandidates()
                    + ", editor \"" + editor.getText() + "\"");
            printStarted();
            if (key.equals("搜") || key.equals("swipe") || key.equals("field") || key.equals("rotate")) {
                printInputView(ime, key.equals("搜"));
            }
        }
        System.out.println("== editor text: \"" + editor.getText() + "\"");
        server.stop();
    }

    /** Runs the main thread's tasks until the cloud answered the last query (3 s at most). */
    static void awaitCloud(SogouIME ime) throws InterruptedException {
        for (int i = 0; i < 60 && ime.getCandidateCount() < StatisticsData.latestRequestId; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
        layout(ime.getInputView());
    }

    /** The input view created, started on the editor, and laid out at the screen's width. */
    static View showInputView(SogouIME ime) {
        View input = ime.onCreateInputView();
        ime.setInputView(input);
        ime.onStartInputView(ime.getCurrentInputEditorInfo(), false);
        layout(input);
        return input;
    }

    static void layout(View input) {
        int width = input.getResources().getDisplayMetrics().widthPixels;
        input.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        input.layout(0, 0, input.getMeasuredWidth(), input.getMeasuredHeight());
        input.draw(new Canvas(Bitmap.createBitmap(width, input.getMeasuredHeight(), Bitmap.Config.ARGB_8888)));
    }

    /**
     * Prints the input view: the candidate bar, then the keyboard or the results page shown, once
     * that page has rows or, after a search, once results came (the main thread's tasks run 10 s
     * at most).
     */
    static void printInputView(SogouIME ime, boolean searched) throws InterruptedException {
        AdvertisementViewGroup pager = null;
        for (int i = 0; i < 200 && (searched || ime.getSearchPanel() != null); i++) {
            layout(ime.getInputView());
            if (ime.getSearchPanel() != null) {
                pager = (AdvertisementViewGroup) ((ViewGroup) ime.getSearchPanel().createView()
                        .findViewById(R.id.l_fanlingxi_landscape_view)).getChildAt(0);
                ListView list = listIn(pager.getChildAt(pager.getCurrentScreen()));
                if (list != null && list.getCount() > list.getHeaderViewsCount()) {
                    break;
                }
            }
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ViewGroup input = (ViewGroup) ime.getInputView();
        System.out.println("== input view:");
        for (int i = 0; i < input.getChildCount(); i++) {
            if (pager != null && input.getChildAt(i) == ime.getSearchPanel().createView()) {
                System.out.println("  results page " + (pager.getCurrentScreen() + 1) + " of " + pager.getChildCount() + ":");
                print(pager.getChildAt(pager.getCurrentScreen()), "    ");
            } else {
                print(input.getChildAt(i), "  ");
            }
        }
    }

    /** The first list in the view, or null. */
    static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    static void printKeyboard(SogouIME ime) {
        StringBuilder line = new StringBuilder();
        int y = -1;
        for (KeyInfo key : ((SogouKeyboardView) ime.getKeyboardView()).getKeyboard().getKeys()) {
            if (key.y != y && y >= 0) {
                System.out.println("  |" + line);
                line.setLength(0);
            }
            y = key.y;
            line.append(' ').append(key.label).append(" |");
        }
        System.out.println("  |" + line);
    }

    static boolean press(SogouIME ime, String label) {
        return press(ime, label, false);
    }

    /** Taps (or holds) the key with that label, or taps the candidate of that number; false when there is none. */
    static boolean press(SogouIME ime, String label, boolean hold) {
        SogouKeyboardView keyboard = (SogouKeyboardView) ime.getKeyboardView();
        for (KeyInfo key : keyboard.getKeyboard().getKeys()) {
            if (key.label.equals(label)) {
                tap(keyboard, key.x + key.width / 2, key.y + key.height / 2, hold ? 600 : 0);
                layout(ime.getInputView());
                return true;
            }
        }
        NewCandidateViewContainer bar = ime.getCandidateContainer();
        layout(ime.getInputView());
        if (label.equals("搜") && !bar.getCandidates().isEmpty()) {
            // the search entry, left of the more button
            tap(bar, bar.getWidth() - (int) (66 * bar.getResources().getDisplayMetrics().density), bar.getHeight() / 2);
            return true;
        }
        if (label.equals("swipe") && ime.getSearchPanel() != null) {
            View results = ime.getSearchPanel().createView();
            swipe(results, results.getWidth() * 7 / 8, results.getHeight() / 2, results.getWidth() / 8, results.getHeight() / 2);
            return true;
        }
        if (label.length() == 1 && Character.isDigit(label.charAt(0))) {
            int index = label.charAt(0) - '1';
            float x = 0;
            Paint paint = new Paint();
            paint.setTextSize(CandidateCoordinator.getInstance(ime).getSkinItem(1).getTextStyle().textSize);
            for (int i = 0; i < index && i < bar.getCandidates().size(); i++) {
                x += paint.measureText(bar.getCandidates().get(i)) + 24 * bar.getResources().getDisplayMetrics().density;
            }
            if (index >= 0 && index < bar.getCandidates().size()) {
                tap(bar, (int) x + 2, bar.getHeight() / 2);
                layout(ime.getInputView());
                return true;
            }
        }
        return false;
    }

    static void tap(View view, int x, int y) {
        tap(view, x, y, 0);
    }

    /** A touch at x, y, held for holdMillis before it comes up. */
    static void tap(View view, int x, int y, long holdMillis) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50 + holdMillis, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        if (holdMillis > 0) {
            ShadowLooper.idleMainLooper(holdMillis, TimeUnit.MILLISECONDS);
        }
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /** A finger drawn over the view from (x0, y0) to (x1, y1). */
    static void swipe(View view, int x0, int y0, int x1, int y1) {
        long now = SystemClock.uptimeMillis();
        int[][] moves = { {MotionEvent.ACTION_DOWN, x0, y0}, {MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2},
                {MotionEvent.ACTION_MOVE, x1, y1}, {MotionEvent.ACTION_UP, x1, y1} };
        for (int i = 0; i < moves.length; i++) {
            MotionEvent event = MotionEvent.obtain(now, now + 20 * i, moves[i][0], moves[i][1], moves[i][2], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * The launcher: the home tabs opened on page tab (0 to 4), each permission granted as a person
     * would when it is asked; prints the tab shown and its page.
     */
    static void showHome(int tab) {
        HomeTabTest.hostActivityGroups();
        HomeTabTest.enableOwnIme(true);
        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), HomeTabActivity.class).putExtra("INTENT_EXTRA_WANT_PAGE", tab))
                .setup().get();
        for (int asked = 0; asked < 3 && shadowOf(home).getLastRequestedPermission() != null; asked++) {
            System.out.println("== permission asked: " + shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
            HomeTabTest.grant(home, shadowOf(home).getLastRequestedPermission());
        }
        ViewPager pager = home.findViewById(R.id.sogou_home_viewpager);
        int[] labels = { R.id.sogou_home_recommend_tab_txt, R.id.sogou_home_skin_tab_txt,
                R.id.sogou_home_express_tab_txt, R.id.sogou_home_dict_tab_txt, R.id.sogou_home_settings_tab_txt };
        System.out.println("== home tab shown: " + ((TextView) home.findViewById(labels[pager.getCurrentItem()])).getText());
        ShadowLooper.idleMainLooper();
        View page = home.pageViews.get(pager.getCurrentItem());
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1920);
        print(page, "  ");
    }

    /** Prints the screens and services that the program started since the last call. */
    static void printStarted() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent started = app.getNextStartedActivity(); started != null; started = app.getNextStartedActivity()) {
            System.out.println("== screen opened: " + started.toUri(0));
        }
        for (Intent started = app.getNextStartedService(); started != null; started = app.getNextStartedService()) {
            System.out.println("== service started: " + started.toUri(0));
        }
    }

    /** The host's part: the service created and started on the editor's input connection. */
    static SogouIME bindInputService(EditText editor) throws Exception {
        SogouIME ime = Robolectric.buildService(SogouIME.class).create().get();
        startInput(ime, editor);
        return ime;
    }

    /** The host's part when an editor takes the focus: the service's input started on its connection. */
    static void startInput(SogouIME ime, EditText editor) throws Exception {
        EditorInfo info = new EditorInfo();
        InputConnection ic = editor.onCreateInputConnection(info);
        // as the framework does, the editor's app
        info.packageName = editor.getContext().getPackageName();
        Method doStartInput = android.inputmethodservice.InputMethodService.class.getDeclaredMethod(
                "doStartInput", InputConnection.class, EditorInfo.class, boolean.class);
        doStartInput.setAccessible(true);
        doStartInput.invoke(ime, ic, info, false);
    }

    static void print(View view, String indent) {
        if (view == null) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(" (hidden)");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
