/*
 * Body mass index calculator screen. onCreate binds the views, shows the shared ad link in a
 * WebView when MenuActivity last saw the device online, then wires the listeners. The calculate
 * button and the keyboard's Done action on the weight field both reveal the result views, hide the
 * keyboard and call calculate. calculate parses height in centimetres and weight, then shows the
 * index and a band message, or a notice for each empty field. The again button clears the inputs
 * and hides the results.
 */
package valvadex.ai_obida_alquraan.Ideal_weight_3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import java.text.DecimalFormat;

public class MainActivity extends Activity {

	private TextView tvWeightNotify, tvHeightNotify, tvResult, tvTitle;
	private EditText edWeight, edHeight;
	private Button btnBack;
	private TextView tvResultNo;
	private TextView avgText;
	private WebView ads;
	/**
	 * Band message from the latest calculation; it is assigned only inside calculate's range
	 * checks.
	 */
	private String strResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_layout);

		// initUI must run first, since initAction dereferences the fields it assigns.
		initUI();
		loadAdInWebView(ads, MenuActivity.AdsLink);
		initAction();
	}

	private void initAction() {
		tvTitle.setText(getResources().getString(R.string.menu_calculator));

		btnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						MenuActivity.class);
				// CLEAR_TOP finishes whatever sits above an existing MenuActivity instead of
				// stacking another menu.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);

			}
		});

		// Focusing either input hides both missing-value notices that calculate may have shown;
		// the weight listener below does the same.
		edHeight.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (tvHeightNotify.isShown())
						tvHeightNotify.setVisibility(View.GONE);
					if (tvWeightNotify.isShown())
						tvWeightNotify.setVisibility(View.GONE);
				}

			}
		});

		edWeight.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (tvHeightNotify.isShown())
						tvHeightNotify.setVisibility(View.GONE);
					if (tvWeightNotify.isShown())
						tvWeightNotify.setVisibility(View.GONE);
				}

			}
		});

		edWeight.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only Done triggers a calculation; returning false leaves the event unconsumed,
				// so the editor's default handling still runs.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					tvResultNo.setVisibility(View.VISIBLE);
					avgText.setVisibility(View.VISIBLE);
					InputMethodManager imm = (InputMethodManager) getSystemService(
							Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(edHeight.getWindowToken(), 0);
					imm.hideSoftInputFromWindow(edWeight.getWindowToken(), 0);
					calculate();
				}
				return false;
			}
		});

	}

	/**
	 * Dispatches on the clicked view's id; unlisted ids are ignored.
	 */
	public void btnClick(View v) {
		switch (v.getId()) {

		case R.id.btn_calc:
			tvResultNo.setVisibility(View.VISIBLE);
			avgText.setVisibility(View.VISIBLE);
			InputMethodManager imm = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(edHeight.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(edWeight.getWindowToken(), 0);
			calculate();
			break;

		case R.id.btn_again:
			edWeight.setText("");
			edHeight.setText("");
			tvResult.setText("");
			tvResultNo.setVisibility(View.INVISIBLE);
			avgText.setVisibility(View.INVISIBLE);
			break;

		case R.id.btn_next_page:
			Intent intent = new Intent(getApplicationContext(),
					SecondActivity.class);
			// NO_HISTORY keeps SecondActivity out of the back stack once the user leaves it.
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		}		
	}

	private void calculate() {

		String chkHeight = edHeight.getEditableText().toString();
		String chkWeight = edWeight.getEditableText().toString();
		// Old output is cleared first, so incomplete or unparsable input never leaves a stale
		// index on screen.
		tvResult.setText("");
		tvResultNo.setText("");

		// When a field is empty, the else branch shows a notice for each empty field, so two empty
		// fields show both notices.
		if (!chkHeight.equals("") && !chkWeight.equals("")) {
			DecimalFormat formatter = new DecimalFormat("#.##");
			double h, w;
			try {
				h = Double.valueOf(chkHeight);
				w = Double.valueOf(chkWeight);
			} catch (NumberFormatException e) {
				tvResultNo.setVisibility(View.INVISIBLE);
				avgText.setVisibility(View.INVISIBLE);
				return;
			}
			// Body mass index: weight in kg over height in metres squared
			double res = (w / Math.pow(h / 100, 2));

			// The bands are below 20, 20 up to 25, 25 up to 30, 30 up to 40, and 40 or more. The
			// 22.49 example selects result_2, and an infinite index selects result_5.
			if (res < 20) {
				strResult = getResources().getString(R.string.result_1);
			} else if (res >= 20 && res < 25) {
				strResult = getResources().getString(R.string.result_2);
			} else if (res >= 25 && res < 30) {
				strResult = getResources().getString(R.string.result_3);
			} else if (res >= 30 && res < 40) {
				strResult = getResources().getString(R.string.result_4);
			} else if (res >= 40) {
				strResult = getResources().getString(R.string.result_5);
			}

			tvResult.setText(strResult);
			// "#.##" keeps at most two decimals and drops trailing zeros, so 22.0 prints as 22.
			tvResultNo.setText(formatter.format(res));

		} else {
			if (chkWeight.equals("")) {
				tvResultNo.setVisibility(View.INVISIBLE);
				avgText.setVisibility(View.INVISIBLE);
				tvWeightNotify.setVisibility(View.VISIBLE);
			}
			if (chkHeight.equals("")) {
				tvResultNo.setVisibility(View.INVISIBLE);
				avgText.setVisibility(View.INVISIBLE);
				tvHeightNotify.setVisibility(View.VISIBLE);
			}
		}
	}

	private void initUI() {
		tvHeightNotify = findViewById(R.id.tv_height_notify);
		tvWeightNotify = findViewById(R.id.tv_weight_notify);
		tvResult = findViewById(R.id.tv_result);
		edHeight = findViewById(R.id.ed_height);
		edWeight = findViewById(R.id.ed_weight);
		tvTitle = findViewById(R.id.tv_title);
		btnBack = findViewById(R.id.btn_back);
		tvResultNo = findViewById(R.id.tv_result_no);
		avgText = findViewById(R.id.avgtext);
		ads = findViewById(R.id.webView2);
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
						// Every navigation the ad page starts is handed to an external ACTION_VIEW
						// handler. Returning true keeps the WebView on the ad, and a missing
						// handler is ignored.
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
