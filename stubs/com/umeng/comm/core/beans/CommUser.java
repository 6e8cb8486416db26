// Stand-in for the Umeng community SDK's CommUser: the community user's fields the app sets.
package com.umeng.comm.core.beans;

public class CommUser {
	public enum Gender {
		MALE, FEMALE
	}

	public String id;
	public String name;
	public String iconUrl;
	public Gender gender;
	public Source source;

	@Override
	public String toString() {
		return "CommUser [id=" + id + ", name=" + name + ", gender=" + gender + ", source=" + source + ", iconUrl=" + iconUrl + "]";
	}
}
