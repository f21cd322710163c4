// Stand-in for the Mobile Ads SDK's cache entry parcel: the contents file, opened by j() as a
// ParcelFileDescriptor stream, and the entry's flags: found (m), prefetched (E), length (g), newer call (y).
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import java.io.File;
import java.io.FileNotFoundException;

public class s6 implements Parcelable {
	public static final Parcelable.Creator<s6> CREATOR = new Parcelable.Creator<s6>() {
		@Override
		public s6 createFromParcel(Parcel in) {
			return new s6(in.readString(), in.readBoolean(), in.readBoolean(), in.readLong(), in.readBoolean());
		}

		@Override
		public s6[] newArray(int size) {
			return new s6[size];
		}
	};
	private final String path;
	private final boolean found;
	private final boolean prefetched;
	private final long length;
	private final boolean newer;

	public s6(String path, boolean found, boolean prefetched, long length, boolean newer) {
		this.path = path;
		this.found = found;
		this.prefetched = prefetched;
		this.length = length;
		this.newer = newer;
	}

	public boolean w() {
		return path != null;
	}

	public ParcelFileDescriptor.AutoCloseInputStream j() throws FileNotFoundException {
		return new ParcelFileDescriptor.AutoCloseInputStream(ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY));
	}

	public boolean m() {
		return found;
	}

	public boolean E() {
		return prefetched;
	}

	public long g() {
		return length;
	}

	public boolean y() {
		return newer;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(path);
		out.writeBoolean(found);
		out.writeBoolean(prefetched);
		out.writeLong(length);
		out.writeBoolean(newer);
	}
}
