// Stand-in for the measurement utils: answers a receiver with a bundle holding the result under "r".
package helpers;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.X;

import java.util.ArrayList;

public class ServiceUtils {
	public final Object host;

	public ServiceUtils(Object host) {
		this.host = host;
	}

	public void deliverBytes(X receiver, byte[] bytes) {
		Bundle answer = new Bundle();
		answer.putByteArray("r", bytes);
		receiver.e(answer);
	}

	public void deliverBundles(X receiver, ArrayList<Bundle> bundles) {
		Bundle answer = new Bundle();
		answer.putParcelableArrayList("r", bundles);
		receiver.e(answer);
	}
}
