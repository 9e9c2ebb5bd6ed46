/*
 * Decides whether a whole number typed into one field is prime and writes its prime factors into
 * text views, on a screen that also sets up a toolbar, a status bar colour and, unless a stored
 * preference says otherwise, a banner ad. onCreate binds the public view fields through bindViews
 * first, and the static checkPrime and showFactors read numberInput and write primeResult,
 * factorLabel and factorDisplay, so those fields must be bound before either runs. Any exception
 * during setup prints its trace and closes the screen.
 */
package com.torlarex.unitconverter.maths.primefactor;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.ContextHost;

import unnamed.ButtonListener;

import java.lang.reflect.Field;
import java.math.BigDecimal;

import unnamed.AdBannerLoader;

import androidx.core.content.ContextCompat;

public class PrimeFactorActivity extends ContextHost {

	public TextInputEditText numberInput;
	public TextInputLayout numberInputLayout;
	public Toolbar toolbar;
	public Button evaluateButton;

	public TextView factorDisplay;
	public TextView factorLabel;
	public TextView primeResult;

	public SharedPreferences prefs;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.form_math_prime_factor);

			// Views must be bound before the listener, toolbar and reflection steps below use
			// them; a view missing from the layout comes back null, and the first call on it
			// throws into the outer catch.
			bindViews();

			prefs = getSharedPreferences(
					"dgUcNewInAppAdPrefsFile",
					Context.MODE_PRIVATE
			);

			evaluateButton.setOnClickListener(
					new ButtonListener(17, this));

			try {
				setSupportActionBar(toolbar);
				setTitle("");
				getSupportActionBar().show();
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
				toolbar.setTitleTextColor(Color.WHITE);
			} catch (Exception e) {
				// ActionBar not able to be used so, do not use one
			}

			int statusColor;
			// setStatusBarColor only exists from API 21, so older devices keep their default
			// colour; API 21 and 22 get black, 23 and up get status_bar_color_m.
			if (Build.VERSION.SDK_INT >= 21) {
				if (Build.VERSION.SDK_INT >= 23) {
					statusColor = R.color.status_bar_color_m;
				} else {
					statusColor = R.color.black;
				}
				getWindow().setStatusBarColor(
						ContextCompat.getColor(this, statusColor));
			}

			// set the input layout's colour through its private field
			try {
				// If TextInputLayout has no field j3, or it does not take an int, the exception is
				// only printed and setup carries on.
				Field field = TextInputLayout.class
						.getDeclaredField("j3");
				field.setAccessible(true);
				field.set(
						numberInputLayout,
						ContextCompat.getColor(
								this,
								R.color.units_edit_text_primary_color)
				);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A missing key reads as false, so the banner loads unless is_dg_uc_elite has been
			// stored as true.
			if (!prefs.getBoolean(
					"is_dg_uc_elite",
					false
			)) {
				loadBannerAd();
			} else {
				((LinearLayout) findViewById(R.id.ll_banner_ad))
						.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	public final void bindViews() {
		numberInput = findViewById(R.id.et_number);
		numberInputLayout = findViewById(R.id.tip_number);
		toolbar = findViewById(R.id.toolbar);
		evaluateButton = findViewById(R.id.bt_evaluate);
		factorDisplay = findViewById(R.id.tv_factor_display);
		factorLabel = findViewById(R.id.tv_factor_label);
		primeResult = findViewById(R.id.tv_prime_result);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// Only the home (up) item closes the screen, after hiding the keyboard through the focused
		// view's window token; super still runs for every item.
		if (item.getItemId() == android.R.id.home) {
			InputMethodManager inputMethodManager =
					(InputMethodManager) getSystemService(
							INPUT_METHOD_SERVICE);
			View currentFocusedView = getCurrentFocus();
			if (currentFocusedView != null) {
				inputMethodManager.hideSoftInputFromWindow(
						currentFocusedView.getWindowToken(), 0);
			}
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Empty input returns without touching any view; otherwise both result views are cleared
	 * before the yes or no verdict is written.
	 */
	public static void checkPrime(PrimeFactorActivity activity) {
		try {
			if (activity.numberInput.getText().length() == 0) {
				return;
			}
			activity.primeResult.setText("");
			activity.factorDisplay.setText("");
			BigDecimal num = new BigDecimal(
					activity.numberInput.getText().toString().trim());
			// Numbers below 2 and fractions are not prime.
			if (num.compareTo(BigDecimal.valueOf(2)) < 0 || num.stripTrailingZeros().scale() > 0) {
				activity.primeResult.setText(activity.getResources().getString(
						R.string.prime_number)
						+ " : "
						+ activity.getResources().getString(
						R.string.no_text));
				return;
			}
			// Beyond the range of a long (19 digits) this throws, and the catch clears the results.
			long val = num.longValueExact();
			boolean isPrime = true;
			if (val > 2) {
				// trial divisors stay below 10 raised to half the input's length
				double tempPrimeNumberCheck;
				tempPrimeNumberCheck = activity.numberInput.getText().length();
				// The length is of the raw text, and odd lengths round up, so the bound is
				// 10^ceil(d/2), which is at least the square root of a d-digit number: for 121, d
				// is 3, the bound is 10^2 = 100 and 11 divides it, giving no; for 97 the bound is
				// 10 and none of 2 to 9 divides it, giving yes.
				if (tempPrimeNumberCheck % 2 == 1) {
					tempPrimeNumberCheck++;
				}
				tempPrimeNumberCheck = tempPrimeNumberCheck / 2;
				tempPrimeNumberCheck = Math.pow(10, tempPrimeNumberCheck);
				// i < val keeps a small input from testing itself: for 5 the bound is 10, but only
				// 2 to 4 are tried.
				for (long i = 2; i < tempPrimeNumberCheck && i < val; i++) {
					if (val % i == 0) {
						isPrime = false;
						break;
					}
				}
			}
			activity.primeResult.setText(
					activity.getResources().getString(R.string.prime_number)
							+ " : "
							+ (
							isPrime ?
									activity.getResources().getString(
											R.string.yes_text)
									:
									activity.getResources().getString(
											R.string.no_text)
					));
		} catch (Exception e) {
			e.printStackTrace();
			activity.primeResult.setText("");
			activity.factorDisplay.setText("");
		}
	}

	/**
	 * Empty input returns early; an input of 1 skips the loop and leaves the display at just
	 * "1.0".
	 */
	public static void showFactors(PrimeFactorActivity activity) {
		try {
			if (activity.numberInput.getText() != null
					&& activity.numberInput.getText().length() == 0) {
				return;
			}
			BigDecimal num = new BigDecimal(
					activity.numberInput.getText().toString().trim());
			// Values below 1 and fractions, which have no prime factorization, return before the
			// factor views are shown or changed.
			if (num.compareTo(BigDecimal.ONE) < 0 || num.stripTrailingZeros().scale() > 0) {
				return;
			}
			long val = num.longValueExact();
			activity.factorLabel.setVisibility(View.VISIBLE);
			activity.factorDisplay.setVisibility(View.VISIBLE);
			activity.factorLabel.setText(activity.getResources().getText(R.string.factorization_text));
			// The display starts at "1.0", and each factor is appended with a ".0" suffix, so 12 shows
			// "1.0x 2.0x 2.0x 3.0".
			activity.factorDisplay.setText("1.0");
			long i = 2;
			// The divisor advances only once it stops dividing, so a repeated factor is appended
			// once per power. Past the square root of what is left, that rest is prime itself.
			while (val != 1) {
				if (val % i == 0) {
					activity.factorDisplay.append("x " + i + ".0");
					val /= i;
				} else if (i > val / i) {
					i = val;
				} else {
					i++;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.factorLabel.setVisibility(View.GONE);
			activity.factorDisplay.setVisibility(View.GONE);
		}
	}

	/**
	 * Width in pixels over density gives dp, e.g. 1080 px at density 3.0 is 360, for an anchored
	 * adaptive banner; SMART_BANNER is used if that lookup throws, and the container is hidden if
	 * loading throws.
	 */
	public final void loadBannerAd() {
		try {
			LinearLayout linearLayout =
					findViewById(R.id.ll_banner_ad);
			AdSize adSize;
			try {
				Display display = getWindowManager().getDefaultDisplay();
				DisplayMetrics outMetrics = new DisplayMetrics();
				display.getMetrics(outMetrics);
				float widthPixels = outMetrics.widthPixels;
				float density = outMetrics.density;
				int adWidth = (int) (widthPixels / density);
				adSize = AdSize
						.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
								this,
								adWidth
						);
			} catch (Exception e) {
				adSize = AdSize.SMART_BANNER;
			}
			AdBannerLoader.loadBanner(
					PrimeFactorActivity.this,
					linearLayout,
					adSize
			);
		} catch (Exception e) {
			e.printStackTrace();
			((LinearLayout) findViewById(R.id.ll_banner_ad)).setVisibility(View.GONE);
		}
	}
}
