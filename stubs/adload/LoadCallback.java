// Stand-in for the Mobile Ads SDK's AdLoadCallback: keeps the ad it is handed.
package adload;

public abstract class LoadCallback {
	public Object ad;

	public void onAdLoaded(Object ad) {
		this.ad = ad;
	}
}
