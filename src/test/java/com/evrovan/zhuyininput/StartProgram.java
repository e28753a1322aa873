package com.evrovan.zhuyininput;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import com.evrovan.inputmethod.sogou.SogouIME;

import java.io.File;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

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

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditText editor = new EditText(host);
        host.setContentView(editor);
        editor.requestFocus();

        SogouIME ime = bindInputService(editor);
        View input = ime.onCreateInputView();
        ime.setInputView(input);
        System.out.println("== input view:");
        print(input, "  ");
        System.out.println("== editor text: \"" + editor.getText() + "\"");
        server.stop();
    }

    /** The host's part: the service created and started on the editor's input connection. */
    static SogouIME bindInputService(EditText editor) throws Exception {
        EditorInfo info = new EditorInfo();
        InputConnection ic = editor.onCreateInputConnection(info);
        SogouIME ime = Robolectric.buildService(SogouIME.class).create().get();
        Method doStartInput = android.inputmethodservice.InputMethodService.class.getDeclaredMethod(
                "doStartInput", InputConnection.class, EditorInfo.class, boolean.class);
        doStartInput.setAccessible(true);
        doStartInput.invoke(ime, ic, info, false);
        return ime;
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
