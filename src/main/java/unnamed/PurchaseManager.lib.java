/*
 * Builds an Open Measurement HTML ad session for an ad shown in a WebView. The constructor stores
 * the version, video events owner name, WebView, session data and impression type in fields, and
 * createAdSession casts them back. Checks run in order: version, impression owner, creative kind,
 * then the video owner for video creatives. The first check that fails logs and returns null, and
 * a session is made only once the OM SDK reports it is initialized.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.WebView;

import java.util.UUID;

// Library members cut out of PurchaseManager.java (CONVENTIONS rule 8); this file stays out of the build.
public final class PurchaseManager implements AdSessionFactory {

	/**
	 * The creative type code is fixed at 3 here, whatever arguments are passed.
	 */
	public PurchaseManager(int type, int serviceState, WebView webView, String version, String videoOwnerName, String sessionData) {
		this.handler = version;
		this.connectionState = 3;
		this.billingClient = videoOwnerName;
		this.application = webView;
		this.listeners = sessionData;
		this.serviceState = serviceState;
	}

	@Override
	public Object createAdSession() {
		String version = (String) this.handler;
		int creativeType = this.connectionState;
		String videoOwnerName = (String) this.billingClient;
		WebView webView = (WebView) this.application;
		String sessionData = (String) this.listeners;
		int impressionType = this.serviceState;
		if (TextUtils.isEmpty("Google")) {
			Log2.fail("Name is null or empty");
			return null;
		}
		if (TextUtils.isEmpty(version)) {
			Log2.fail("Version is null or empty");
			return null;
		}
		AdPartner partner = new AdPartner("Google", version);
		EventOwner impressionOwner = OmidParsers.parseOwner("javascript");
		// The creative type code is turned into a name and then parsed; a name with no matching
		// kind gives null, which is caught below.
		CreativeKind creativeKind = OmidParsers.parseCreativeKind(SpecialEffectsUtils.typeKeyName(creativeType));
		EventOwner none = EventOwner.NONE;
		if (impressionOwner == none) {
			int logLevel = LogUtil.logLevel;
			LogUtil.warn("Omid html session error; Unable to parse impression owner: javascript");
			return null;
		}
		if (creativeKind == null) {
			String valueOf = SpecialEffectsUtils.mediaTypeName(creativeType);
			int logLevel = LogUtil.logLevel;
			LogUtil.warn("Omid html session error; Unable to parse creative type: ".concat(valueOf));
			return null;
		}
		EventOwner videoEventsOwner = OmidParsers.parseOwner(videoOwnerName);
		// Only a video creative needs a known video events owner; other kinds go on with NONE.
		if (creativeKind == CreativeKind.VIDEO && videoEventsOwner == none) {
			String valueOf2 = String.valueOf(videoOwnerName);
			int logLevel = LogUtil.logLevel;
			LogUtil.warn("Omid html session error; Video events owner unknown for video creative: ".concat(valueOf2));
			return null;
		}
		HtmlSessionContext sessionContext = new HtmlSessionContext(partner, webView, sessionData, "", SessionContentType.HTML);
		SessionConfiguration adSessionConfiguration = SessionConfiguration.create(creativeKind, OmidParsers.parseImpressionKind(LayoutUtils.impressionKindName(impressionType)), impressionOwner, videoEventsOwner, true);
		if (OmidSdkState.instance.isOmidInitialized) {
			// Each session gets a fresh random UUID as its id.
			HtmlAdSession adSession = new HtmlAdSession(adSessionConfiguration, sessionContext, UUID.randomUUID().toString());
			return new AdSessionHolder(adSession, sessionContext);
		}
		// Before OM SDK activation, the failure is reported and the caller gets null.
		Assertions.report("Method called before OM SDK activation");
		return null;
	}
}
