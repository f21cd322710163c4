// Stand-in for WorkManager's SettableFuture: completes once, with a value or a failure.
package futures;

import java.util.concurrent.CompletableFuture;

public class ResultFuture extends CompletableFuture<Object> {
	public boolean set(Object value) {
		return complete(value);
	}

	public boolean setException(Throwable error) {
		return completeExceptionally(error);
	}
}
