/*
 * Tips screen: onCreate looks up the ad WebView and binds the title and back button. It then shows
 * the shared ad link when MenuActivity last saw the device online and sets the title from
 * resources. The back button returns to the menu with CLEAR_TOP instead of simply finishing.
 */
package valvadex.ai_obida_alquraan.Ideal_weight_3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

public class TipsActivity extends Activity {

	private Button btnBack;
	private TextView tvTitle;
	private WebView ads;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tips_layout);
		// The ad view is found here rather than in initUI, and it must be assigned before
		// loadAdInWebView reads it below.
		ads = findViewById(R.id.webView4);

		initUI();
		loadAdInWebView(ads, MenuActivity.AdsLink);
		initAction();
	}

	private void initAction() {
		tvTitle.setText(getResources().getString(R.string.menu_tips));
		btnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						MenuActivity.class);
				// Brings the existing menu forward and finishes this screen along with anything
				// else above the menu.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
	}

	private void initUI() {
		tvTitle = findViewById(R.id.tv_title);
		btnBack = findViewById(R.id.btn_back);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void loadAdInWebView(WebView addView, String adLink) {
		try {
			if (MenuActivity.Online) {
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
