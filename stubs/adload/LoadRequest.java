// Stand-in for the Mobile Ads SDK's AdRequest: only the request data the loaders read.
package adload;

public class LoadRequest {
	public final Object data;

	public LoadRequest(Object data) {
		this.data = data;
	}
}
