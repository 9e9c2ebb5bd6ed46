/*
 * Shows a pulsing splash while premium state, consent and ad readiness settle, then routes once to
 * onboarding, Home or an ad-consent step. The flags started, paused, premiumChecked,
 * hasCachedPremium, adsReady and refreshRequested gate proceedToNextScreen, which onStart and
 * onSettingChanged call. Delayed SplashStepListener steps run on the main-thread handler, and the
 * consent callbacks receive this activity. Atomic flags make navigation, the onboarding or Home
 * launch, and the fallback thread each happen at most once. onDestroy drops pending handler work
 * and unregisters the ad listener.
 */
package com.torlarex.unitconverter.splash;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.application.UnitConverterApplication;
import com.torlarex.unitconverter.home.HomeActivity;
import com.torlarex.unitconverter.onboarding.OnboardingChoicesActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.BackgroundTask;
import unnamed.CalcConstants;
import unnamed.ConsentManager;
import unnamed.ContextHost;
import unnamed.FallbackCallback;
import unnamed.MultiModeTask;
import unnamed.PreferenceUtils;
import unnamed.PurchaseManager;
import unnamed.SplashStepListener;
import unnamed.SplashTimeoutTask;

public class SplashScreenActivity extends ContextHost {

	public static final int INITIAL_VALUE = 0;

	/**
	 * Set by startFallbackTask, so a second failure path cannot start another thread.
	 */
	public final AtomicBoolean fallbackStarted = new AtomicBoolean(false);

	/**
	 * Posts the delayed splash steps on the main thread. onDestroy clears every callback it holds.
	 */
	public final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Set when routing begins. This also stops onStop from finishing the activity mid-navigation.
	 */
	public final AtomicBoolean navigationStarted = new AtomicBoolean(false);
	/**
	 * Guards the Home and onboarding startActivity calls, so only one screen is ever launched.
	 */
	public final AtomicBoolean onboardingStarted = new AtomicBoolean(false);
	/**
	 * When false and the consent manager reports ready, proceedToNextScreen waits for adsReady.
	 */
	public boolean refreshRequested;
	public UnitConverterApplication app;
	public boolean hasCachedPremium;
	public boolean adsReady;

	public ImageView haloView;
	public ImageView logoView;
	public View firstDot;
	public View secondDot;
	public View thirdDot;
	public boolean premiumChecked;
	/**
	 * True only between onStart and onStop. proceedToNextScreen does nothing while it is false.
	 */
	public boolean started;
	/**
	 * While true, navigation is held and onStop does not finish the activity.
	 */
	public boolean paused;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		CalcConstants.applyInsets(this, findViewById(R.id.splash_root));
		app = (UnitConverterApplication) getApplication();
		haloView = findViewById(R.id.iv_halo);
		logoView = findViewById(R.id.iv_logo);
		firstDot = findViewById(R.id.dot1);
		secondDot = findViewById(R.id.dot2);
		thirdDot = findViewById(R.id.dot3);
		TextView tvVersion = (TextView) findViewById(R.id.tv_splash_version);
		tvVersion.setText(getString(R.string.drawer_version, "3.0.042"));
		if (savedInstanceState == null) {
			// Launch counter, clamped at 1000. Only incremented on a fresh launch,
			// not on config changes.
			SharedPreferences prefs = PreferenceUtils.getPreferences(this);
			// For example, a stored 41 becomes 42, and a stored 1000 stays at 1000.
			int launches = Math.min(prefs.getInt("v3_launch_count", 0) + 1, 1000);
			getSharedPreferences("ucV3Prefs", Context.MODE_PRIVATE).edit()
					.putInt("v3_launch_count", launches).apply();
		}
		getSharedPreferences("ucV3Prefs", Context.MODE_PRIVATE).getBoolean("cached_premium", false);
		refreshRequested = true;
		app.prepareAds();
		animateLoadingState();
		if (getSharedPreferences("ucV3Prefs", Context.MODE_PRIVATE).getBoolean("cached_premium", false)) {
			// A cached premium flag skips the consent request entirely.
			premiumChecked = true;
		} else {
			// Without a cached premium flag, ask the loader; any failure starts the
			// fallback task instead.
			 try {
				ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);
				// The MultiModeTask instance receives the success callback with
				// consentInformation. FallbackCallback receives the failure callback.
				consentInformation.requestConsentInfoUpdate(this, new ConsentRequestParameters.Builder().build(),
						new MultiModeTask(this, 3, consentInformation),
						new FallbackCallback(this));
			} catch (Exception e) {
				startFallbackTask();
			}
		}
		  SplashStepListener splashTransition = new SplashStepListener(this, 1);
		// The first delayed step runs after 800 ms, whatever the premium state.
		handler.postDelayed(splashTransition, 800);
		if (!getSharedPreferences("ucV3Prefs", Context.MODE_PRIVATE).getBoolean("cached_premium", false)) {
			// Without a cached premium flag, a further step runs after 5 s.
			handler.postDelayed(new SplashStepListener(this, 2), 5000L);
		}
	}

	private void animateLoadingState() {
		// The halo grows to 112% about its centre and fades between 0.55 and 0.95 over 1.4 s,
		// reversing forever. Passing true to AnimationSet makes both children share its
		// interpolator.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.12F,
				1, 1.12F, Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		scaleAnimation.setDuration(1400);
		scaleAnimation.setRepeatCount(Animation.INFINITE);
		scaleAnimation.setRepeatMode(Animation.REVERSE);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.55F, 0.95F);
		alphaAnimation.setDuration(1400);
		alphaAnimation.setRepeatCount(Animation.INFINITE);
		alphaAnimation.setRepeatMode(Animation.REVERSE);
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
		animationSet.addAnimation(scaleAnimation);
		animationSet.addAnimation(alphaAnimation);
		if (haloView != null) {
			haloView.startAnimation(animationSet);
		}
		// The logo pulses more gently, to 104%, with the same 1.4 s timing, so it stays readable.
		ScaleAnimation logoAnimation = new ScaleAnimation(1,
				1.04F, 1,
				1.04F, Animation.RELATIVE_TO_SELF,
				0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		logoAnimation.setDuration(1400);
		logoAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		logoAnimation.setRepeatCount(Animation.INFINITE);
		logoAnimation.setRepeatMode(Animation.REVERSE);
		if (logoView != null) {
			logoView.startAnimation(logoAnimation);
		}
		// Offsets of 0, 180 and 360 ms make the three dots start fading one after another.
		startFadeAnimation(firstDot, 0);
		startFadeAnimation(secondDot, 180);
		startFadeAnimation(thirdDot, 360);
	}

	public static void startFadeAnimation(View dotView, long startOffsetMillis) {
		// Views missing from the layout are skipped instead of animated.
		if (dotView == null) {
			return;
		}
		AlphaAnimation fade = new AlphaAnimation(0.25F, 1.0F);
		fade.setDuration(600);
		fade.setStartOffset(startOffsetMillis);
		fade.setRepeatCount(Animation.INFINITE);
		fade.setRepeatMode(Animation.REVERSE);
		dotView.startAnimation(fade);
	}

	@Override
	public final void onDestroy() {
		// A null token removes all callbacks and messages, including the 800 ms and 5 s steps.
		handler.removeCallbacksAndMessages(null);
		ConsentManager consentManager = app.consentManager;
		if (consentManager != null) {
			// The listener must be the same instance that was added, which is why adLoadListener
			// is a final field.
			consentManager.listeners.remove(adLoadListener);
		}
		super.onDestroy();
	}

	@Override
	public final void onStart() {
		// Set before proceedToNextScreen runs so its !started check passes on this call.
		started = true;
		super.onStart();
		proceedToNextScreen();
	}

	@Override
	public final void onStop() {
		started = false;
		super.onStop();
		// Finish when stopped, unless navigation has started, the splash is paused
		// or this is a configuration change.
		if (!navigationStarted.get() && !paused && !isChangingConfigurations()) {
			finish();
		}
	}

	@Override
	public final void onSettingChanged(int settingKey, boolean primaryValue) {
		super.onSettingChanged(settingKey, primaryValue);
		// Setting this turns off the "consent ready" wait clause, so the next check can pass
		// without adsReady.
		refreshRequested = true;
		proceedToNextScreen();
	}

	public final void startFallbackTask() {
		// getAndSet returns the previous value, so only the first caller gets past this line.
		if (fallbackStarted.getAndSet(true)) {
			return;
		}
		Context appContext = getApplicationContext();
		Thread fallbackThread = new Thread((new BackgroundTask(this, 14, appContext)));
		fallbackThread.start();
	}

	public final void proceedToNextScreen() {
		// Each of these conditions returns early, and a later onStart or onSettingChanged retries.
		if (navigationStarted.get() || paused || !started || isFinishing() || isDestroyed()) {
			return;
		}
		// Move on once both flags are set (unless consent is ready and no refresh
		// was requested), or whenever adsReady is set.
		if (!hasCachedPremium || !premiumChecked
				|| (!refreshRequested && app.consentManager != null && app.consentManager.isReady())) {
			// For example, with cached premium, premiumChecked and refreshRequested all true, the
			// code moves on at once. With refreshRequested false and a ready consent manager, it
			// waits until adsReady is set.
			if (!adsReady) {
				return;
			}
		}
		// The flag is claimed atomically, so overlapping calls make the routing decision only
		// once.
		if (!navigationStarted.getAndSet(true)) {
			// Users carrying the earlier app-entry counter who have not seen onboarding
			// yet are sent to it; everyone else goes on towards Home. A storage fault
			// counts as no counter.
			boolean hasPriorState = false;
			try {
				hasPriorState = getSharedPreferences("appEntryCountPrefsFile", Context.MODE_PRIVATE)
						.contains("app_entry_count");
			} catch (Exception e) {
			}
			boolean onboardingShown = getSharedPreferences("ucV3Prefs", Context.MODE_PRIVATE).getBoolean("onboarding_shown", false);
			boolean premium = app.isPremium();
			// With no old counter, or onboarding already shown, the user goes on towards Home.
			// Otherwise onboarding opens.
			if (!hasPriorState || onboardingShown) {
				if (!premium) {
					UnitConverterApplication application = app;
					FallbackCallback callback = new FallbackCallback(this);
					// Non-premium users see the consent step only when ads apply and the purchase
					// manager's connectionState is 2. Every other case continues directly through
					// callback.proceed.
					if (application.shouldShowAds()) {
						PurchaseManager purchaseManager = application.purchaseManager;
						if (purchaseManager != null && purchaseManager.connectionState == 2) {
							ConsentManager.showAndContinue(application.consentManager, this, callback);
							return;
						}
					}
					callback.proceed();
				} else if (!onboardingStarted.getAndSet(true)) {
					startActivity(new Intent(SplashScreenActivity.this, HomeActivity.class));
					finish();
				}
			} else if (!onboardingStarted.getAndSet(true)) {
					startActivity(new Intent(this, OnboardingChoicesActivity.class));
					finish();
					return;
				}
		}
	}

	/**
	 * Registered elsewhere with the consent manager. Keeping one field instance lets onDestroy
	 * remove it.
	 */
	public final SplashStepListener adLoadListener = new SplashStepListener(this, 3);

	public final SplashTimeoutTask timeoutRunnable = new SplashTimeoutTask(17, this);

}
