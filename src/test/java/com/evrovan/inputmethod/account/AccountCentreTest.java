package com.evrovan.inputmethod.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovan.inputmethod.engine.IMEInterface;
import com.evrovan.inputmethod.sogou.Environment;
import com.evrovan.inputmethod.sogou.R;
import com.evrovan.zhuyininput.net.bean.LoginData;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import unnamed.AccountPreferences;
import unnamed.StatisticsCache;

/** The person centre and the medal screen over request 67, from the stand-in server's data folder. */
@RunWith(RobolectricTestRunner.class)
public class AccountCentreTest {
    private StubServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(new File("stubs/server/data")).useAsProxy();
        context = RuntimeEnvironment.getApplication();
        signIn("s1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    public static void signIn(String sgid) {
        LoginData.LoginBackData account = new LoginData.LoginBackData();
        account.userid = "facebook_77233";
        account.uniqname = "Mei";
        account.sgid = sgid;
        AccountPreferences.getInstance(RuntimeEnvironment.getApplication()).saveLogin(6, account, Long.MAX_VALUE);
    }

    static void waitVisible(final android.app.Activity activity, final int id) throws Exception {
        AccountLoginTest.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return activity.findViewById(id).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void personCentreShowsRequest67AndSharesThePageAsAPicture() throws Exception {
        StatisticsCache.getInstance(context).datas.put("19", 120);
        StatisticsCache.getInstance(context).datas.put("07", 30);
        final PersonCenterShowActivity activity = Robolectric.buildActivity(PersonCenterShowActivity.class).setup().get();
        waitVisible(activity, R.id.show_scroll);
        assertEquals("Mei", text(activity, R.id.nickname));
        assertEquals("1280", text(activity, R.id.goldcion_value));
        // score and stars from the local statistics: 150 points, one silver star, 50 into the next
        assertEquals(activity.getString(R.string.score_text, 150), text(activity, R.id.text_rank_label));
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.starlist)).getChildCount());
        assertEquals(activity.getString(R.string.tip0, "50"), text(activity, R.id.dailytain));
        // four categories, the fourth folded away
        ViewGroup words = (ViewGroup) activity.findViewById(R.id.vocab_list_container);
        assertEquals(4, words.getChildCount());
        assertEquals(View.GONE, words.getChildAt(3).getVisibility());
        assertEquals("30/100 words", text(words.getChildAt(0), R.id.vocabrank_vlabel_word));
        assertEquals("50+/50 words", text(words.getChildAt(1), R.id.vocabrank_vlabel_word));
        // ranking, with the user's own row named locally
        ViewGroup ranks = (ViewGroup) activity.findViewById(R.id.dict_rank_list);
        assertEquals(3, ranks.getChildCount());
        assertEquals(activity.getString(R.string.score_text, 1500), text(ranks.getChildAt(0), R.id.number_cion));
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.degree_history_list)).getChildCount());
        // the hourly chart under the title of the busiest hours
        assertEquals(View.VISIBLE, activity.findViewById(R.id.trend_bubble).getVisibility());
        assertEquals("Evening typist", text(activity, R.id.imager_lable));
        assertEquals(String.valueOf(IMEInterface.getInstance(activity).getTotalWordLearnNum()), text(activity, R.id.vocabnum));

        activity.findViewById(R.id.share).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        final File picture = new File(Environment.IMAGE_STORE_PATH + "/personcenter_share.jpg");
        AccountLoginTest.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        assertTrue(picture.length() > 0);
    }

    @Test
    public void personCentreWithARefusedLoginSaysSo() throws Exception {
        signIn("");
        PersonCenterShowActivity activity = Robolectric.buildActivity(PersonCenterShowActivity.class).setup().get();
        waitVisible(activity, R.id.login_layout);
        assertEquals(activity.getString(R.string.hint_login_failed), text(activity, R.id.desp_detail));
        assertEquals(View.GONE, activity.findViewById(R.id.reload).getVisibility());
    }

    @Test
    public void medalScreenShowsRecommendedUnlockedAndLockedMedalsAndTheHonourTab() throws Exception {
        MyCenterMedalActivity activity = Robolectric.buildActivity(MyCenterMedalActivity.class).setup().get();
        waitVisible(activity, R.id.offline_ll);
        View medals = MyCenterMedalActivity.getMedalPage(activity);
        assertEquals(activity.getString(R.string.mycenter_title_medal_list_slogan, 2), text(medals, R.id.mycenter_medal_list_recommend_slogan));
        ViewGroup recommended = (ViewGroup) medals.findViewById(R.id.mycenter_medal_list_recommend);
        assertEquals(2, recommended.getChildCount());
        assertEquals("3/100 words", text(recommended.getChildAt(0), R.id.category_list_item_num));
        ViewGroup grid = (ViewGroup) medals.findViewById(R.id.medal_grid);
        assertEquals(3, grid.getChildCount());
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.medal_grid_item_put_on).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.medal_grid_item_put_on).getVisibility());

        // the honour tab, with a badge for the worn medal until the tab is seen
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tab_choose_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tips_reddot).getVisibility());
        assertEquals("Food", text(activity, R.id.tips_bubble));
        activity.findViewById(R.id.tab_choose_second).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, MyCenterMedalActivity.getViewPager(activity).getCurrentTab());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tips_reddot).getVisibility());
        assertEquals("Food", AccountPreferences.getInstance(activity).getCurrentMedal());
    }

    @Test
    public void medalScreenWithoutTheServerShowsTheErrorView() throws Exception {
        server.stop();
        MyCenterMedalActivity activity = Robolectric.buildActivity(MyCenterMedalActivity.class).setup().get();
        waitVisible(activity, R.id.error_view_layout);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_view_retry).getVisibility());
        server = StubServer.start(new File("target/stub-medal"));
    }
}
