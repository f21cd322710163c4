// Stand-in for the Mobile Ads SDK's cache key parcel: the url looked up and whether it was prefetched.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public class u6 implements Parcelable {
	public static final Parcelable.Creator<u6> CREATOR = new Parcelable.Creator<u6>() {
		@Override
		public u6 createFromParcel(Parcel in) {
			return new u6(in.readString(), in.readBoolean());
		}

		@Override
		public u6[] newArray(int size) {
			return new u6[size];
		}
	};
	public final String url;
	public final boolean prefetch;

	public u6(String url, boolean prefetch) {
		this.url = url;
		this.prefetch = prefetch;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(url);
		out.writeBoolean(prefetch);
	}
}
