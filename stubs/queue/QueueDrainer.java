// Stand-in for Play Billing's pending query queue: hands each queued entry to the client, in order.
package queue;

import com.google.android.gms.internal.ads.hm;

import java.util.ArrayDeque;

public class QueueDrainer {
	public void drain(hm client, ArrayDeque<?> queue, String type) {
		for (Object entry; (entry = queue.poll()) != null; ) {
			client.a(type, entry);
		}
	}
}
