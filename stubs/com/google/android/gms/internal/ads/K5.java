// Stand-in for Play services' parcel helper: writes and reads a parcelable behind a presence marker.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class K5 {
	public static void c(Parcel parcel, Parcelable value) {
		if (value == null) {
			parcel.writeInt(0);
		} else {
			parcel.writeInt(1);
			value.writeToParcel(parcel, 0);
		}
	}

	public static Object a(Parcel parcel, Parcelable.Creator<?> creator) {
		return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
	}
}
