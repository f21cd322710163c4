// Stand-in for the measurement app metadata: the app id and the flag the connector was asked with.
package analytics;

public class AppInfo {
	public final String appId;
	public final boolean flag;

	public AppInfo(String appId, boolean flag) {
		this.appId = appId;
		this.flag = flag;
	}
}
