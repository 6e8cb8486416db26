/*
 * Immutable trio of names that crosses Intents as a Parcelable. Its three strings are written and
 * read back in one fixed order: province, city, district.
 */
package com.dorrerix.golf.city;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked province, city and district, handed between screens in the "city" extra.
 */
public class City implements Parcelable {
	private String province;
	private String city;
	private String district;

	public City(String province, String city, String district) {
		this.province = province;
		this.city = city;
		this.district = district;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	@Override
	public int describeContents() {
		// Zero: the parcel carries only strings and no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(province);
		dest.writeString(city);
		dest.writeString(district);
	}

	public static final Parcelable.Creator<City> CREATOR = new Parcelable.Creator<City>() {
		@Override
		public City createFromParcel(Parcel in) {
			// Java evaluates arguments left to right, so the three readString calls return
			// province, city and district in the order writeToParcel wrote them. Reordering either
			// side would swap the fields.
			return new City(in.readString(), in.readString(), in.readString());
		}

		@Override
		public City[] newArray(int size) {
			return new City[size];
		}
	};
}
