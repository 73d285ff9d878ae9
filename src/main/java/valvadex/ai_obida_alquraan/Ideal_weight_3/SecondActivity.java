/*
 * Ideal-weight screen: as a height in centimetres is typed, a text watcher shows the weight range
 * that gives a body mass index from 20 to 25, with each end rounded to two places. The ad WebView
 * follows the shared Online flag and link. The back button finishes this screen, and the main
 * button hides the keyboard and returns to the calculator.
 */
package valvadex.ai_obida_alquraan.Ideal_weight_3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class SecondActivity extends Activity {

	private Button btnBack;
	private EditText edHeight;
	private TextView tvTitle, tvFrom, tvTo;
	private WebView ads;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.second_layout);

		// Views must be bound before the ad setup and listeners use them.
		initUI();
		loadAdInWebView(ads, MenuActivity.AdsLink);
		initAction();
	}

	public void btnClick(View v) {
		switch (v.getId()) {
		case R.id.btn_main:
			InputMethodManager imm = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(edHeight.getWindowToken(), 0);
			Intent intent = new Intent(getApplicationContext(),
					MainActivity.class);
			// Reuses an existing calculator in the task and finishes everything above it.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	private void initAction() {
		tvTitle.setText(getResources().getString(R.string.menu_calculator));
		btnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		edHeight.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Runs on every edit; empty or unparsable text clears both labels instead of
				// leaving an old range.
				String height = s.toString();
				if (!height.equals("")) {
					try {
						// Weight range for a body mass index between 20 and 25
						double from = (Math.pow(
								(Double.parseDouble(height) / 100), 2)) * 20;
						double to = (Math.pow((Double.parseDouble(height) / 100), 2)) * 25;

						// With height 170, the bounds are 2.89 × 20 = 57.8 and 2.89 × 25 = 72.25,
						// shown as "57.8 KG" and "72.25 KG".
						tvFrom.setText(round(from, 2) + " KG");
						tvTo.setText(round(to, 2) + " KG");
					} catch (NumberFormatException e) {
						tvFrom.setText("");
						tvTo.setText("");
					}

				} else {
					tvFrom.setText("");
					tvTo.setText("");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	private void initUI() {
		edHeight = findViewById(R.id.ed_height);
		tvFrom = findViewById(R.id.tv_from);
		tvTo = findViewById(R.id.tv_to);
		tvTitle = findViewById(R.id.tv_title);
		btnBack = findViewById(R.id.btn_back);
		ads = findViewById(R.id.webView3);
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

	/**
	 * Rounds half-up to the given number of decimal places, and negative places throw. new
	 * BigDecimal(double) keeps the exact binary value, so 1.005, stored slightly below, rounds to
	 * 1.0 rather than 1.01.
	 */
	public static double round(double value, int places) {
		if (places < 0)
			throw new IllegalArgumentException();

		BigDecimal bd = new BigDecimal(value);
		bd = bd.setScale(places, RoundingMode.HALF_UP);
		return bd.doubleValue();
	}

}
