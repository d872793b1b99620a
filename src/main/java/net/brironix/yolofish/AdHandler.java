/*
 * Platform hooks to show, hide and disable ads, and to prepare or show interstitials.
 */
package net.brironix.yolofish;

public interface AdHandler {
	void showAd();
	void hideAd();
	
	void showInter();
	void prepareInter();
	void disableAds();

}
