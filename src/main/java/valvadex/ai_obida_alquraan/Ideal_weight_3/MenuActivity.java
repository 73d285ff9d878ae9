/*
 * Entry menu that also owns the state the other screens read. onCreate starts the
 * push-notification SDK and stores connectivity in the static Online flag. When online, it loads
 * the ad link from default SharedPreferences into static AdsLink, seeding it on first run. It then
 * fetches a remote page asynchronously, and a network-URL response replaces the stored link and is
 * shown in this screen's ad WebView. Buttons open the calculator, tips and ideal-weight screens,
 * rate the app, or exit after confirmation.
 */
package valvadex.ai_obida_alquraan.Ideal_weight_3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.onesignal.OneSignal;

public class MenuActivity extends Activity {

	/**
	 * The other activities pass this to their ad WebViews in onCreate; it keeps its initializer
	 * until onCreate reads preferences or the remote response arrives.
	 */
	public static String AdsLink = "http://ads.example/";		
	private String appPackage = "valvadex.ai_obida_alquraan.Ideal_weight_3";
	boolean isFirstRun;
	private WebView ads;
	/**
	 * Set on each MenuActivity.onCreate; the other screens read it instead of checking
	 * connectivity themselves.
	 */
	public static boolean Online;
	/**
	 * Assigned only in the online branch, so it stays null if the first launch is offline.
	 */
	public static SharedPreferences prefs;
	String ts = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.menu_layout);
		
		OneSignal.startInit(this)
        .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
        .unsubscribeWhenNotificationsAreDisabled(true)
        .init();
		
		ads = findViewById(R.id.webView1);
		Online = isOnline();
		
		if(Online){			
			prefs = PreferenceManager.getDefaultSharedPreferences(MenuActivity.this);
			isFirstRun = prefs.getBoolean("isFirstRun", true);
			
			if (isFirstRun) {			
				// First launch clears the flag and seeds the default link, each with a synchronous
				// commit, so later launches skip this block.
				prefs.edit().putBoolean("isFirstRun", false).commit();
				prefs.edit().putString("adLink", "http://ads.example/").commit();
			}
			
			AdsLink = prefs.getString("adLink", "http://ads.example/");

			// Timestamp in seconds, appended so the request is not served from a cache
			ts = String.valueOf(System.currentTimeMillis() / 1000);
			
			AsyncHttpClient client = new AsyncHttpClient();			
			// The result arrives in a later callback, and this screen's ad view is loaded only
			// from onSuccess.
			client.get("http://config.example/idealW.html?notimport="+ts, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String response) {					
					// Only a response that URLUtil accepts as an http or https URL is persisted
					// and loaded; other screens pick it up the next time they are created.
					if(AdsLink != response && URLUtil.isNetworkUrl(response)) {
						prefs.edit().putString("adLink", response).commit();
						AdsLink = response;
						loadAdInWebView(ads, AdsLink);
					}
				}

			});
		}
	}

	public void btnClick(View v) {
		switch (v.getId()) {
		case R.id.btn_play:
			Intent main = new Intent(getApplicationContext(),
					MainActivity.class);
			startActivity(main);
			break;

		case R.id.btn_advices:
			Intent info = new Intent(getApplicationContext(),
					TipsActivity.class);
			startActivity(info);
			break;

		case R.id.btn_next_page:
			Intent intent = new Intent(getApplicationContext(),
					SecondActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);

			break;
		// Confirming exit kills the whole process, unlike the back key below, which only finishes
		// this activity.
		case R.id.btn_exit:
			new AlertDialog.Builder(this)
					.setMessage("هل تريد الخروج ؟")
					.setCancelable(false)
					.setPositiveButton("نعم",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									onKillProcess();
								}
							})
					.setNegativeButton("لا",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();
								}
							}).show();
			break;
		case R.id.rate:
			Toast.makeText(MenuActivity.this, "شكرا لك", Toast.LENGTH_LONG)
					.show();
			// Tries the store app's market scheme first; if no activity handles it, opens the
			// store's web page instead.
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + appPackage)));
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
								+ appPackage)));
			}
			break;
		}
	}

	private void onKillProcess() {
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(1);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The dialog is not cancelable, so the user must answer; returning true consumes every
		// key-up, not only back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this)
					.setMessage("هل تريد الخروج ؟")
					.setCancelable(false)
					.setPositiveButton("نعم",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									MenuActivity.this.finish();
								}
							})
					.setNegativeButton("لا",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();
								}
							}).show();
		}
		return true;
	}
	
	public boolean isOnline() {
	    ConnectivityManager cm =
	        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    // No active network yields null and counts as offline; a network that is still connecting
	    // counts as online.
	    return netInfo != null && netInfo.isConnectedOrConnecting();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void loadAdInWebView(WebView addView, String adLink) {
		try {
			if (isOnline()) {
				if (adLink != null && !adLink.equals("") && addView != null) {
					addView.setVisibility(View.VISIBLE);
					addView.getSettings().setJavaScriptEnabled(true);
					addView.getSettings().setCacheMode(
							WebSettings.LOAD_NO_CACHE);
					addView.setBackgroundColor(Color.TRANSPARENT);
					addView.setWebViewClient(new WebViewClient() {
						public boolean shouldOverrideUrlLoading(WebView view,
								String url) {
							try {
								startActivity(new Intent(Intent.ACTION_VIEW, Uri
										.parse(url)));
							} catch (Exception e) {
							}

							return true;
						}

					});
					addView.loadUrl(adLink);
					// Consume move events so the ad view cannot be scrolled
					addView.setOnTouchListener(new OnTouchListener() {
						public boolean onTouch(View v, MotionEvent event) {
							return (event.getAction() == MotionEvent.ACTION_MOVE);
						}
					});
				} else
					addView.setVisibility(View.GONE);
			} else {
				if (addView != null) {
					addView.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			if (addView != null)
				addView.setVisibility(View.GONE);
		}
	}
}
