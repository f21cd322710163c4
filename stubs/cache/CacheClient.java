// Stand-in for the Mobile Ads SDK's cache client: whether it is still connected to the cache service.
package cache;

public class CacheClient {
	public boolean connected = true;

	public static void disconnect(CacheClient client) {
		client.connected = false;
	}
}
