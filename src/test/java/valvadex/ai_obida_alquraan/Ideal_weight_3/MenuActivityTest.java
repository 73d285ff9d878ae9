/*
 * Tests the menu screen end to end under Robolectric. The ad-link test serves a file over local
 * HTTP with ConfigHost and checks that the link reaches the preferences, the menu's WebView and
 * the calculator's WebView. It then checks that a non-link page is rejected. Other tests cover the
 * offline case, the button navigation, the exit dialog and the rate fallback. The static helpers
 * startMenu, open and idle are shared with ScreensTest.
 */
package valvadex.ai_obida_alquraan.Ideal_weight_3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.sun.net.httpserver.HttpServer;

import example.config.ConfigHost;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	static final String PACKAGE = "valvadex.ai_obida_alquraan.Ideal_weight_3";

	/** Starts the app as Android does: the launcher activity that the package manager resolves. */
	static MenuActivity startMenu() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(PACKAGE);
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		return (MenuActivity) Robolectric.buildActivity(launcher, launch).setup().get();
	}

	/** Clicks a button and starts the screen that it asked for, checking that it is the expected one. */
	static <T extends Activity> T open(Activity from, int button, Class<T> expected) {
		from.findViewById(button).performClick();
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(expected, started).setup().get();
	}

	/**
	 * Runs the tasks now queued on the main looper. Without it, posted work such as dialog
	 * dismissal or results handed over from a background thread would not be applied before the
	 * next assertion.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launcherStartsMenuThatLoadsTheServedAdLink() throws Exception {
		// The nanoTime suffix makes the link unique to this run, so a value left in the static
		// field or the preferences from an earlier run cannot satisfy the wait loop.
		String link = "http://ads.example/banner-" + System.nanoTime();
		Path folder = Files.createTempDirectory("config-host");
		Files.writeString(folder.resolve("idealW.html"), link);
		HttpServer host = ConfigHost.start(folder);
		try {
			MenuActivity menu = startMenu();
			StringBuilder buttons = new StringBuilder();
			for (int id : new int[] { R.id.btn_play, R.id.btn_next_page, R.id.btn_advices, R.id.rate, R.id.btn_exit }) {
				buttons.append('[').append(((Button) menu.findViewById(id)).getText()).append("] ");
			}
			// Polls up to 100 times at 100 ms, at most about 10 s, because the link is fetched off
			// the main thread and arrives later.
			for (int i = 0; i < 100 && !link.equals(MenuActivity.AdsLink); i++) {
				Thread.sleep(100);
				idle();
			}
			WebView ad = menu.findViewById(R.id.webView1);
			System.out.println("Menu is up: " + buttons + "ad: " + shadowOf(ad).getLastLoadedUrl());
			assertEquals(link, PreferenceManager.getDefaultSharedPreferences(menu).getString("adLink", null));
			assertEquals(View.VISIBLE, ad.getVisibility());
			assertEquals(link, shadowOf(ad).getLastLoadedUrl());

			MainActivity calculator = open(menu, R.id.btn_play, MainActivity.class);
			assertEquals(link, shadowOf((WebView) calculator.findViewById(R.id.webView2)).getLastLoadedUrl());

			// a page that is not a link (a Wi-Fi sign-in page, say) is neither stored nor loaded
			Files.writeString(folder.resolve("idealW.html"), "<html><body>Sign in to the Wi-Fi</body></html>");
			// A second menu start fetches again, now receiving HTML. There is no value to poll for
			// here, so it waits a fixed 30 × 100 ms.
			menu = startMenu();
			for (int i = 0; i < 30; i++) {
				Thread.sleep(100);
				idle();
			}
			// The stored link must still be the first one, showing that the HTML body did not
			// overwrite it.
			assertEquals(link, MenuActivity.prefs.getString("adLink", null));
			assertNull(shadowOf((WebView) menu.findViewById(R.id.webView1)).getLastLoadedUrl());
		} finally {
			// Stopping the server frees port 80 for the next test that binds it.
			host.stop(0);
		}
	}

	@Test
	public void offlineMakesNoRequestAndHidesTheAds() throws Exception {
		ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// With no active network info, the menu's connectivity check reports offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		// Clearing the static field first lets the next assertion show that the menu did not open
		// preferences while offline.
		MenuActivity.prefs = null;
		MenuActivity menu = startMenu();

		assertFalse(MenuActivity.Online);
		assertNull(MenuActivity.prefs);
		assertFalse(PreferenceManager.getDefaultSharedPreferences(menu).contains("isFirstRun"));
		assertEquals(View.GONE, menu.findViewById(R.id.webView1).getVisibility());
		TipsActivity tips = open(menu, R.id.btn_advices, TipsActivity.class);
		assertEquals(View.GONE, tips.findViewById(R.id.webView4).getVisibility());
	}

	@Test
	public void menuButtonsOpenTheirScreens() throws Exception {
		MenuActivity menu = startMenu();
		open(menu, R.id.btn_play, MainActivity.class);
		open(menu, R.id.btn_advices, TipsActivity.class);
		open(menu, R.id.btn_next_page, SecondActivity.class);
	}

	/**
	 * The exit button and a back-key release must show the same confirmation. The negative button
	 * only dismisses it, and the positive button finishes the activity.
	 */
	@Test
	public void exitAsksFirstAndBackKeyYesFinishes() throws Exception {
		MenuActivity menu = startMenu();
		menu.findViewById(R.id.btn_exit).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("هل تريد الخروج ؟", shadowOf(dialog).getMessage());
		assertEquals("لا", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(menu.isFinishing());

		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("هل تريد الخروج ؟", shadowOf(dialog).getMessage());
		assertEquals("نعم", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void rateThanksAndOpensTheStoreOrItsWebPage() throws Exception {
		MenuActivity menu = startMenu();
		menu.findViewById(R.id.rate).performClick();
		assertEquals("شكرا لك", ShadowToast.getTextOfLatestToast());
		Intent store = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("market://details?id=" + PACKAGE), store.getData());

		// The market intent is recorded on the first click. Registering a resolver only for the
		// web page and enabling checkActivities makes startActivity throw for the unresolved
		// market URI, so the second click must fall back to the web page.
		Uri page = Uri.parse("http://play.google.com/store/apps/details?id=" + PACKAGE);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(menu.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), browser);
		shadowOf(menu.getApplication()).checkActivities(true);
		menu.findViewById(R.id.rate).performClick();
		assertEquals(page, shadowOf(menu).getNextStartedActivity().getData());
	}
}
