// Stand-in for the Mobile Ads SDK's flag key: a named flag and its default value.
package com.google.android.gms.internal.ads;

public class K7 {
	public final String name;
	public final Object defaultValue;

	public K7(String name, Object defaultValue) {
		this.name = name;
		this.defaultValue = defaultValue;
	}
}
