package com.evrovan.zhuyininput.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.evrovan.inputmethod.account.AccountLoginActivity;
import com.evrovan.inputmethod.sogou.home.MyDictActivity;
import com.evrovan.zhuyininput.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.DictDatabase;

/** The dictionary tab: login prompt or banner, upload box, sync summary, dialogs, contacts, my dictionary. */
@RunWith(RobolectricTestRunner.class)
public class DictTabTest {

    static SogouDictSettings open() {
        // the manager keeps the application it was made with: this test's own
        unnamed.CloudConfigManager.getInstance(RuntimeEnvironment.getApplication()).release();
        return Robolectric.buildActivity(SogouDictSettings.class).setup().get();
    }

    static void click(SogouDictSettings tab, int key) {
        tab.findPreference(tab.getString(key)).performClick(tab.getPreferenceScreen());
    }

    static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void loginPromptOpensTheLoginAndTheBannerShowsTheAccount() {
        SogouDictSettings tab = open();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.login_prompt).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.login_banner).getVisibility());
        tab.findViewById(R.id.login_prompt).performClick();
        ShadowActivity.IntentForResult login = shadowOf(tab).getNextStartedActivityForResult();
        assertEquals(AccountLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(3, login.intent.getIntExtra("startFrom", 0));
        assertEquals(10000, login.requestCode);

        RuntimeEnvironment.getApplication().getSharedPreferences("account", Context.MODE_PRIVATE).edit()
                .putString("userid", "mei_1").commit();
        PreferenceManager.getDefaultSharedPreferences(tab).edit().putString("account_display_name", "Mei").commit();
        SogouDictSettings signedIn = open();
        assertEquals(View.VISIBLE, signedIn.findViewById(R.id.login_banner).getVisibility());
        assertEquals("Mei", ((TextView) signedIn.findViewById(R.id.user_name)).getText().toString());
        click(signedIn, R.string.extra_dict);
        Intent myDict = shadowOf(signedIn).getNextStartedActivity();
        assertEquals(MyDictActivity.class.getName(), myDict.getComponent().getClassName());
        assertEquals(1, myDict.getIntExtra("selected_tab", 0));

        // The banner asks before signing out; OK forgets the account.
        signedIn.findViewById(R.id.login_banner).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, signedIn.findViewById(R.id.login_prompt).getVisibility());
    }

    @Test
    public void uploadBoxAndSummaryFollowTheSettings() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("dict_sync_count", 120).commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("account", Context.MODE_PRIVATE).edit()
                .putString("userid", "amy").commit();
        SogouDictSettings tab = open();
        CheckBoxPreference upload = (CheckBoxPreference) tab.findPreference(tab.getString(R.string.allow_dic_upload));
        assertEquals("amy has synced 120 words", upload.getSummary().toString());
        click(tab, R.string.allow_dic_upload);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(tab).getBoolean("allow_dic_upload", false));
        click(tab, R.string.allow_dic_upload);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(tab).getBoolean("allow_dic_upload", true));
        assertFalse(upload.isChecked());
    }

    @Test
    public void clearAndResetDialogsAndTheContactsSync() {
        SogouDictSettings tab = open();
        DictDatabase words = DictDatabase.getInstance(tab);
        words.addWords(Arrays.asList("ㄅㄆ"), DictDatabase.SOURCE_USER);
        words.addWords(Arrays.asList("Mei"), DictDatabase.SOURCE_CONTACTS);

        click(tab, R.string.data_dic);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, words.count(DictDatabase.SOURCE_USER));
        assertEquals(1, words.count(DictDatabase.SOURCE_CONTACTS));

        click(tab, R.string.sync_my_dic);
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, words.count(DictDatabase.SOURCE_CONTACTS));
        click(tab, R.string.sync_my_dic);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, words.count(DictDatabase.SOURCE_CONTACTS));

        // Contacts: asked for first (request 4000), then taken in once granted.
        click(tab, R.string.login_dic);
        assertEquals(4000, shadowOf(tab).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        click(tab, R.string.login_dic);
        ShadowLooper.idleMainLooper();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(tab).getBoolean("import_contacts", false));
    }
}
