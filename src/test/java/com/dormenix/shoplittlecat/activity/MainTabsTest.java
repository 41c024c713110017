/*
 * Checks MainActivity's three tabs in Robolectric. Each tab's fragment loads its own web page and
 * stays alive while hidden, and a recreated activity keeps only the selected tab. The back key
 * either goes to the page or counts toward exiting, and the reception tab's title bar talks to its
 * page. setUp clears statics, starts StubServer with a 2.3.0 release not marked forced and builds
 * the activity; the update check against that release drives the Mine icon, and the Pages.NoExit
 * shadow counts exitApp calls instead of ending the process.
 */
package com.dormenix.shoplittlecat.activity;

import android.app.Fragment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.blankj.utilcode.util.SPStaticUtils;
import com.dormenix.shoplittlecat.R;
import com.dormenix.shoplittlecat.constant.Constants;
import com.dormenix.shoplittlecat.jsbridge.BridgeWebView;
import com.dormenix.shoplittlecat.stubserver.StubServer;
import com.dormenix.shoplittlecat.widget.CookieTitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.URI;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Pages.NoExit.class)
public class MainTabsTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private StubServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Pages.reset();
        server = new StubServer(URI.create(Constants.SERVER_URL).getPort(), dir.getRoot());
        // Creates an empty apk file in the server's folder for the release entry to point at.
        new File(dir.getRoot(), "app.apk").createNewFile();
        // A release newer than the app is what turns the Mine tab's icon to its unread form, which
        // the first test waits for.
        server.addRelease("app.apk", "2.3.0", "230", false, "new");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Runs the tasks posted during startup, such as the first tab's page load.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private View view(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    private int mineIcon() {
        RadioButton mine = main.findViewById(R.id.mine_btn);
        // Index 1 of getCompoundDrawables is the top drawable; the shadow reports the resource it
        // was created from.
        return shadowOf(mine.getCompoundDrawables()[1]).getCreatedFromResId();
    }

    @Test
    public void tabsSwitchKeepStateAndMineIconShowsUnread() throws Exception {
        // Up to 100 polls of 50 ms wait for the update check's answer, which arrives off the main
        // thread and replaces mine_icon.
        for (int i = 0; i < 100 && mineIcon() == R.drawable.mine_icon; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(R.drawable.mine_icon_noread, mineIcon());

        // Clicks school, then mine, then reception, so all three fragments get created and
        // reception ends up selected.
        for (int tab : new int[]{R.id.school_btn, R.id.mine_btn, R.id.reception_btn}) {
            main.findViewById(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<Fragment> tabs = main.getFragmentManager().getFragments();
        assertEquals(3, tabs.size());
        // The fragment list follows creation order: reception at setup, then school, then mine,
        // each with its own URL.
        String[] urls = {Constants.HOST_URL, Constants.HOST_URL + "/workbench", Constants.HOST_URL + "/my"};
        for (int i = 0; i < 3; i++) {
            assertEquals(urls[i], shadowOf((BridgeWebView) view(tabs.get(i), R.id.web)).getLastLoadedUrl());
            // Only index 0, reception, is shown; the other two stay added but hidden, which keeps
            // their pages loaded.
            assertEquals(i != 0, tabs.get(i).isHidden());
        }
        // Visiting the mine tab has set the icon back to mine_icon.
        assertEquals(R.drawable.mine_icon, mineIcon());

        // Recreated from saved state, the screen holds the selected tab alone, shown.
        tabs = controller.recreate().get().getFragmentManager().getFragments();
        assertEquals(1, tabs.size());
        assertEquals(Constants.HOST_URL, shadowOf((BridgeWebView) view(tabs.get(0), R.id.web)).getLastLoadedUrl());
        assertEquals(false, tabs.get(0).isHidden());
    }

    @Test
    public void backTwiceExitsUnlessPageRegisteredBack() throws Exception {
        Fragment reception = main.getFragmentManager().getFragments().get(0);
        BridgeWebView web = (BridgeWebView) view(reception, R.id.web);
        // While the page has registered back, the back key is sent to the page as a callBack call
        // instead of being handled natively.
        Pages.call(web, "registerBack", "");
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("callBack", Pages.last(web).getString("handlerName"));
        Pages.call(web, "releaseBack", "");
        // After releaseBack, the first press only shows the toast and does not call exitApp yet.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", Pages.toast());
        assertEquals(0, Pages.NoExit.exits);
        // A second press straight after the first calls exitApp, which the NoExit shadow counts.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, Pages.NoExit.exits);
    }

    @Test
    public void receptionDateDropDownAndMessageIcon() throws Exception {
        Fragment reception = main.getFragmentManager().getFragments().get(0);
        BridgeWebView web = (BridgeWebView) view(reception, R.id.web);
        CookieTitleBar bar = (CookieTitleBar) view(reception, R.id.title_bar);
        // Child 1 of the title bar is the title; clicking it asks the page for a date through
        // chooseDate.
        bar.getChildAt(1).performClick();
        assertEquals("chooseDate", Pages.last(web).getString("handlerName"));
        // The page's answer sets the bar title and also stores the date under the preference key
        // title.
        Pages.reply(web, "{\"date\":\"2026-12\"}");
        assertEquals("2026-12", bar.getTitle().toString());
        assertEquals("2026-12", SPStaticUtils.getString("title"));

        ((ViewGroup) bar.getChildAt(2)).getChildAt(0).performClick();
        assertEquals(Constants.HOST_URL + "/message", Pages.config(Pages.next()).getUrl());
    }
}
