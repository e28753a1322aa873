/*
 * Stand-in for the Facebook SDK's sign-in screen: asks for the name to sign in with and hands
 * it back as the activity result; nothing goes over the network.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class FacebookActivity extends Activity {
    public static final String EXTRA_NAME = "name";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Facebook sign-in (stand-in)");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText name = new EditText(this);
        name.setHint("Name");
        Button login = new Button(this);
        login.setText("Log in");
        login.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_NAME, name.getText().toString()));
                finish();
            }
        });
        layout.addView(name);
        layout.addView(login);
        setContentView(layout);
    }
}
