// Stand-in for the Mobile Ads SDK's cache service: reads the key from the request parcel and replies
// with the entry stored for its url, the contents written to a temp file (Robolectric cannot pass
// a file descriptor through a Parcel). A dead service throws DeadObjectException.
package com.google.android.gms.internal.ads;

import android.os.DeadObjectException;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class v6 extends I5 {
	public final Map<String, byte[]> store = new HashMap<>();
	public boolean dead;

	@Override
	public Parcel O2(Parcel data, int code) throws RemoteException {
		data.setDataPosition(0);
		u6 key = (u6) K5.a(data, u6.CREATOR);
		data.recycle();
		if (dead) {
			throw new DeadObjectException();
		}
		byte[] contents = store.get(key.url);
		String path = null;
		if (contents != null) {
			try {
				File file = File.createTempFile("cache", ".entry");
				file.deleteOnExit();
				Files.write(file.toPath(), contents);
				path = file.getPath();
			} catch (IOException e) {
				throw new RemoteException(e.toString());
			}
		}
		Parcel reply = Parcel.obtain();
		K5.c(reply, new s6(path, contents != null, key.prefetch, contents == null ? 0 : contents.length, code == 2));
		reply.setDataPosition(0);
		return reply;
	}
}
