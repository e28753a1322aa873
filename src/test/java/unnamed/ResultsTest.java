package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrovan.inputmethod.settings.internet.StatisticsData;
import com.evrovan.inputmethod.sogou.NewCandidateViewContainer;
import com.evrovan.inputmethod.sogou.SogouIME;

import java.io.File;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The in-keyboard search results, from the candidate bar's search entry through the pages. */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest {
    private Application app;
    private StubServer server;
    private SogouIME ime;
    private EditText editor;

    private static Object start(String name, Class<?>[] types, Object... args) throws Exception {
        Method m = Class.forName("com.evrovan.zhuyininput.StartProgram").getDeclaredMethod(name, types);
        m.setAccessible(true);
        return m.invoke(null, args);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StubServer.start(new File("stubs/server/data")).useAsProxy();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        editor = new EditText(host);
        host.setContentView(editor);
        editor.requestFocus();
        ime = (SogouIME) start("bindInputService", new Class<?>[] {EditText.class}, editor);
        start("showInputView", new Class<?>[] {SogouIME.class}, ime);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private void type(String... labels) throws Exception {
        for (String label : labels) {
            assertTrue(label, (Boolean) start("press", new Class<?>[] {SogouIME.class, String.class}, ime, label));
        }
    }

    /** Waits for the queued requests and the main looper's messages. */
    private void settle(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Types "taipei" in Zhuyin and taps the candidate bar's search entry. */
    private SearchResultPanel searchTaipei() throws Exception {
        type("ㄊ", "ㄞ", "ˊ");
        NewCandidateViewContainer bar = ime.getCandidateContainer();
        float density = app.getResources().getDisplayMetrics().density;
        start("tap", new Class<?>[] {View.class, int.class, int.class}, bar,
                (int) (bar.getWidth() - 66 * density), bar.getHeight() / 2);
        settle(() -> ime.getSearchPanel() != null);
        return ime.getSearchPanel();
    }

    private static View layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    @Test
    public void searchEntryLoadsThePagerAndAPageIsAskedForWhenShown() throws Exception {
        SearchResultPanel panel = searchTaipei();
        assertEquals("ㄊㄞˊ", StubServer.params(server.last("/search").query).get("q"));
        assertEquals("res,video,music,map", String.join(",", panel.types));
        assertTrue(panel.loaded[0]);
        assertFalse(panel.loaded[2]);
        assertEquals(2, panel.resultPage.getPanel().items.size());
        assertTrue(ime.getInputView() != null && ((android.view.ViewGroup) ime.getInputView()).indexOfChild(ime.getKeyboardView()) < 0);

        panel.showPage(2);
        settle(() -> panel.loaded[2]);
        assertEquals("music", StubServer.params(server.last("/search").query).get("type"));
        assertEquals(1, panel.musicPage.songs.size());
        assertEquals(2, ime.getHighlightedPage());

        // a second search replaces the pages instead of adding to them
        ime.showSearchResults(RequestWindow.parse("res", "input", new org.json.JSONArray("[{\"name\":\"x\"}]")),
                "res,video,music,map", "input");
        assertEquals(1, panel.resultPage.getPanel().items.size());
        ime.closeSearchResults();
        assertTrue(((android.view.ViewGroup) ime.getInputView()).indexOfChild(ime.getKeyboardView()) >= 0);
    }

    @Test
    public void aHorizontalSwipeOverTheRowsTurnsThePageAndAVerticalOneDoesNot() throws Exception {
        searchTaipei();
        start("layout", new Class<?>[] {View.class}, ime.getInputView());
        View results = ((android.view.ViewGroup) ime.getInputView()).getChildAt(1);
        Class<?>[] swipe = {View.class, int.class, int.class, int.class, int.class};
        int w = results.getWidth();
        int h = results.getHeight();
        start("swipe", swipe, results, w / 2, h - 10, w / 2, 10);
        assertEquals(0, ime.getHighlightedPage());
        start("swipe", swipe, results, w * 7 / 8, h / 2, w / 8, h / 2);
        assertEquals(1, ime.getHighlightedPage());
    }

    @Test
    public void aNewFieldShowsTheKeyboardAgain() throws Exception {
        searchTaipei();
        ime.onStartInputView(new android.view.inputmethod.EditorInfo(), false);
        assertSame(ime.getInputView(), ime.getKeyboardView().getParent());
    }

    @Test
    public void resultsShowInTheInputViewMadeAfterARotation() throws Exception {
        searchTaipei();
        RuntimeEnvironment.setQualifiers("+land");
        View input = (View) start("showInputView", new Class<?>[] {SogouIME.class}, ime);
        assertSame(input, searchTaipei().createView().getParent());
        ime.closeSearchResults();
        assertSame(input, ime.getKeyboardView().getParent());
    }

    @Test
    public void mapRowsShowDistanceOpenTheirPageAndShareThroughThePanel() throws Exception {
        SearchResultPanel panel = searchTaipei();
        panel.showPage(3);
        settle(() -> panel.loaded[3]);
        View page = layout(panel.mapPage.getContentView());
        ListView list = (ListView) page.findViewById(R.id.result_list_view);
        layout(list);
        View row = list.getChildAt(0);
        assertEquals("Taipei Main Station", ((TextView) row.findViewById(R.id.list_item_title)).getText().toString());
        assertEquals("850.0m", ((TextView) row.findViewById(R.id.list_item_distance)).getText().toString());
        assertEquals("5.2km", ((TextView) list.getChildAt(1).findViewById(R.id.list_item_distance)).getText().toString());

        row.findViewById(R.id.result_item_view).performClick();
        assertEquals("http://map.example/poi/1", shadowOf(app).getNextStartedActivity().getDataString());

        row.findViewById(R.id.result_item_button).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
    }

    @Test
    public void hotwordsRowsLoadTheirImagesOpenAndShare() throws Exception {
        SearchResultPanel panel = searchTaipei();
        ResultPanel hotwords = panel.resultPage.getPanel();
        layout(hotwords.listView);
        settle(() -> hotwords.imageLoader.getCachedBitmap(hotwords.toFileName("http://img.example/results/cover.png")) != null);
        // an image read back from the disk cache keeps the size limit
        ListImageLoader small = new ListImageLoader();
        small.setCacheEnabled(true);
        small.setImageSize(20);
        small.setDiskCacheDir(com.evrovan.inputmethod.sogou.Environment.FLX_IMAGE_PATH);
        small.loadImage(0, "http://img.example/results/cover.png", "cover_20", null);
        settle(() -> small.getCachedBitmap("cover_20") != null);
        small.clearCache();
        assertEquals(20, small.getCachedBitmap("cover_20").getWidth());

        View row = hotwords.listView.getChildAt(1);
        assertEquals("Taipei 101", ((TextView) row.findViewById(R.id.hotwords_item_name)).getText().toString());

        int opened = StatisticsData.getInstance(app).hotwordsOpenUrlFromInputTimes;
        row.performClick();
        assertEquals("http://www.portal.example/taipei101", shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals(opened + 1, StatisticsData.getInstance(app).hotwordsOpenUrlFromInputTimes);

        // the editor's app is not a direct-share target: the share popup lists the apps
        row.findViewById(R.id.hotwords_item_share).performClick();
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());

        HeaderResultListPanel entrance = new HeaderResultListPanel(app);
        java.util.ArrayList<ResultEntry> entries = RequestWindow.parse("map", "input",
                new org.json.JSONArray(new String(server.data("results/map.json"), "UTF-8")));
        View view = layout(entrance.buildView(entries, false, 0, 2));
        ListView list = (ListView) view.findViewById(R.id.result_list_view);
        layout(list);
        assertEquals(app.getString(R.string.hw_entrance_list_header_recognized),
                ((TextView) list.getChildAt(0).findViewById(R.id.list_item_header_text_view)).getText().toString());
        list.getChildAt(1).findViewById(R.id.result_item_view).performClick();
        assertEquals("http://map.example/poi/1", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void songsSitOneARowInPortraitAndTwoInLandscape() throws Exception {
        java.util.ArrayList<ResultEntry> found = RequestWindow.parse("music", "input",
                new org.json.JSONArray(new String(server.data("results/music.json"), "UTF-8")));
        SongListView songs = new SongListView(app);
        songs.setPackageName("com.tencent.mobileqq");
        songs.setSource("input");
        songs.setShareController(new ActionPanel(app), new View(app));
        songs.setSongs(found);
        ListView list = (ListView) layout(songs.getView()).findViewById(R.id.listView);
        layout(list);
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        assertEquals("Taipei Blue", ((TextView) row.findViewById(R.id.titleText)).getText().toString());
        row.findViewById(R.id.layout).performClick();
        assertEquals("http://music.example/song/1", shadowOf(app).getNextStartedActivity().getDataString());
        int shared = StatisticsData.getInstance(app).inputShareCount;
        row.findViewById(R.id.shareButton).performClick();
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("http://music.example/taipei_blue.mp3"));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://music.example/song/1"));
        assertEquals(shared + 1, StatisticsData.getInstance(app).inputShareCount);

        RuntimeEnvironment.setQualifiers("+land");
        songs.setSongs(found);
        assertEquals(2, list.getAdapter().getCount());
        View twoSongs = list.getAdapter().getView(0, null, list);
        assertEquals(2, ((android.view.ViewGroup) twoSongs).getChildCount());
        // a two-song row recycled for the odd last row is made again with one song
        View last = list.getAdapter().getView(1, twoSongs, list);
        assertEquals(1, ((android.view.ViewGroup) last).getChildCount());

        // a search with no songs empties the shown list
        layout(list);
        songs.setSongs(new java.util.ArrayList<ResultEntry>());
        layout(list);
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void onePlayerPlaysAndPausesTheSongsAndSaysWhenItCannot() throws Exception {
        // the device can play the first song
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                org.robolectric.shadows.util.DataSource.toDataSource("http://music.example/taipei_blue.mp3"),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(30000, 0));
        SongListView songs = new SongListView(app);
        songs.setSongs(RequestWindow.parse("music", "input",
                new org.json.JSONArray(new String(server.data("results/music.json"), "UTF-8"))));
        ListView list = (ListView) layout(songs.getView()).findViewById(R.id.listView);
        layout(list);
        View play = list.getChildAt(0).findViewById(R.id.playBtn);
        play.performClick();
        assertEquals(0, songs.playingPosition);
        assertEquals("正在加载歌曲，请稍候", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        assertTrue(songs.mediaPlayer.isPlaying());
        layout(list);
        play = list.getChildAt(0).findViewById(R.id.playBtn);
        assertTrue(play.isSelected());
        play.performClick();
        assertFalse(play.isSelected());
        assertFalse(songs.mediaPlayer.isPlaying());

        // without a network the song isn't loaded
        android.net.ConnectivityManager cm = app.getSystemService(android.net.ConnectivityManager.class);
        for (android.net.NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(android.net.NetworkInfo.State.DISCONNECTED);
        }
        list.getChildAt(1).findViewById(R.id.playBtn).performClick();
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertEquals(0, songs.playingPosition);
    }

    @Test
    public void sharePanelSendsTheResultToTheTargetApp() throws Exception {
        ActionPanel share = new ActionPanel(app);
        share.setShareType(1);
        share.setTitle("Taipei Blue");
        share.setContent("City Band");
        share.setMediaUrl("http://music.example/taipei_blue.mp3");
        share.setShareUrl("http://music.example/song/1");
        share.setTargetPackage("com.tencent.mobileqq");
        assertTrue(share.shareDirectly());
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        assertEquals("City Band\nhttp://music.example/taipei_blue.mp3\nhttp://music.example/song/1",
                sent.getStringExtra(Intent.EXTRA_TEXT));
        share.setShareEnabled(false);
        assertFalse(share.shareDirectly());
        assertNull(share.getPopupWindow());
    }

    @Test
    public void aPlaceSharedAfterASongCarriesNoCover() throws Exception {
        ActionPanel share = new ActionPanel(app);
        SongListView songs = new SongListView(app);
        songs.setPackageName("com.tencent.mobileqq");
        songs.setShareController(share, new View(app));
        songs.setSongs(RequestWindow.parse("music", "input",
                new org.json.JSONArray(new String(server.data("results/music.json"), "UTF-8"))));
        ListView list = (ListView) layout(songs.getView()).findViewById(R.id.listView);
        layout(list);
        list.getChildAt(0).findViewById(R.id.shareButton).performClick();
        Intent song = shadowOf(app).getNextStartedActivity();
        assertTrue(song.hasExtra("image_url") || song.hasExtra(Intent.EXTRA_STREAM));

        ResultListPanel places = new ResultListPanel(app);
        places.setSourcePackage("com.tencent.mobileqq");
        places.setActionAndAnchor(share, new View(app));
        places.setResults(RequestWindow.parse("map", "input",
                new org.json.JSONArray(new String(server.data("results/map.json"), "UTF-8"))));
        list = (ListView) layout(places.getContentView()).findViewById(R.id.result_list_view);
        layout(list);
        list.getChildAt(0).findViewById(R.id.result_item_button).performClick();
        Intent place = shadowOf(app).getNextStartedActivity();
        assertFalse(place.hasExtra("image_url") || place.hasExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void entranceSharePopupOpensAboveItsAnchor() throws Exception {
        android.content.pm.ResolveInfo chat = new android.content.pm.ResolveInfo();
        chat.activityInfo = new android.content.pm.ActivityInfo();
        chat.activityInfo.packageName = "com.example.chat";
        chat.nonLocalizedLabel = "Chat";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), chat);
        HeaderResultListPanel entrance = new HeaderResultListPanel(app);
        entrance.setActionAndAnchor(new ActionPanel(app), new View(app));
        ListView list = (ListView) layout(entrance.buildView(RequestWindow.parse("map", "input",
                new org.json.JSONArray(new String(server.data("results/map.json"), "UTF-8"))), false, 0, 2))
                .findViewById(R.id.result_list_view);
        layout(list);
        list.getChildAt(1).findViewById(R.id.result_item_button).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.getHeight() > 0);
        // the anchor's top is at 0 in its window: the popup's bottom edge sits there
        assertEquals(-popup.getHeight(), ((android.view.WindowManager.LayoutParams)
                popup.getContentView().getRootView().getLayoutParams()).y);
    }

    @Test
    public void olderSongsPanelShowsAlbumsOrSongsAndSharesAboveItsAnchor() throws Exception {
        SongListBase panel = new SongListBase(app);
        panel.setAnchor(new ActionPanel(app), new View(app));
        java.util.ArrayList<ResultEntry> found = RequestWindow.parse("music", "input",
                new org.json.JSONArray(new String(server.data("results/music.json"), "UTF-8")));
        ListView list = (ListView) layout(panel.bindItems(found, false, 0, 2)).findViewById(R.id.l_fanlingxi_songs_list);
        layout(list);
        assertEquals(app.getString(R.string.search_results_album), ((TextView) list.getChildAt(0)
                .findViewById(R.id.l_fanlingxi_search_results_header_title)).getText().toString());
        View row = list.getChildAt(1);
        assertEquals("Album: Night Lines", ((TextView) row.findViewById(R.id.l_fanlingxi_music_item_info)).getText().toString());
        row.findViewById(R.id.l_fanlingxi_music_item_container).performClick();
        assertEquals("http://music.example/song/1", shadowOf(app).getNextStartedActivity().getDataString());
        row.findViewById(R.id.l_fanlingxi_common_share).performClick();
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        panel.bindItems(found, false, 0, 1);
        assertEquals(app.getString(R.string.search_results_song), ((TextView) list.getChildAt(0)
                .findViewById(R.id.l_fanlingxi_search_results_header_title)).getText().toString());
        panel.release();
    }
}
