/*
 * Holds a user's profile fields (address, age, gender, icon, name, signature), all kept as text.
 * It is filled either through setters after the no-arg constructor or in one step. Nothing is
 * checked or converted.
 */
package com.dorrerix.golf.bean.userinfo;

public class UserDetailInfo {

	private String uiAddress;//:所在
	/**
	 * Age is text, so comparisons need a parse first; an empty or non-numeric value passes through
	 * unchanged.
	 */
	private String uiAge;//:年龄
	private String uiGender;//:性别
	private String uiIcon;//:用户头像
	private String uiName;//:姓名
	private String uiSignature;//: 个性签名
	public UserDetailInfo() {
	}
	/**
	 * Takes the six strings in declaration order; their shared type means the compiler cannot
	 * catch two swapped values.
	 */
	public UserDetailInfo(String uiAddress, String uiAge, String uiGender,
			String uiIcon, String uiName, String uiSignature) {
		super();
		this.uiAddress = uiAddress;
		this.uiAge = uiAge;
		this.uiGender = uiGender;
		this.uiIcon = uiIcon;
		this.uiName = uiName;
		this.uiSignature = uiSignature;
	}
	public String getUiAddress() {
		return uiAddress;
	}
	public void setUiAddress(String uiAddress) {
		this.uiAddress = uiAddress;
	}
	public String getUiAge() {
		return uiAge;
	}
	public void setUiAge(String uiAge) {
		this.uiAge = uiAge;
	}
	public String getUiGender() {
		return uiGender;
	}
	public void setUiGender(String uiGender) {
		this.uiGender = uiGender;
	}
	public String getUiIcon() {
		return uiIcon;
	}
	public void setUiIcon(String uiIcon) {
		this.uiIcon = uiIcon;
	}
	public String getUiName() {
		return uiName;
	}
	public void setUiName(String uiName) {
		this.uiName = uiName;
	}
	public String getUiSignature() {
		return uiSignature;
	}
	public void setUiSignature(String uiSignature) {
		this.uiSignature = uiSignature;
	}
	@Override
	public String toString() {
		return "UserDetailInfo [uiAddress=" + uiAddress + ", uiAge=" + uiAge
				+ ", uiGender=" + uiGender + ", uiIcon=" + uiIcon + ", uiName="
				+ uiName + ", uiSignature=" + uiSignature + "]";
	}
	
	
}
