// Stand-in for Play services' binder proxy base: obtains the request parcel; O2 makes the remote call.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class I5 {
	public Parcel C1() {
		return Parcel.obtain();
	}

	public abstract Parcel O2(Parcel data, int code) throws RemoteException;
}
