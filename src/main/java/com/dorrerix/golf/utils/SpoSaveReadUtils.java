/*
 * Stores and reads the user's session and profile strings in one private SharedPreferences file
 * named by Name.NAME_SHAREPREF. Values include the token, id, phone, names, icons, level, sex,
 * city and card settings. One Editor is created in the constructor and shared by every Save
 * method, and each of them puts its key and commits at once. Read methods return the stored
 * string, or "" when the key is absent; the current city instead falls back to a fixed city name.
 * Clear removes every key in the file, so all later reads return their defaults.
 */
package com.dorrerix.golf.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.dorrerix.golf.connector.Name;

public class SpoSaveReadUtils {
	private SharedPreferences sp_record;
	private Editor editor;
	private Context context;

	@SuppressLint("CommitPrefEdits")
	public SpoSaveReadUtils(Context context) {
		this.context = context;
		sp_record = context.getSharedPreferences(Name.NAME_SHAREPREF,
				Context.MODE_PRIVATE);
		// A single editor is enough because each Save method commits right after its put, so no
		// pending change is left over for the next call.
		editor = sp_record.edit();
	}

	/**
	 * Writes the four login keys in one commit so they are stored together; "tel" and "user" are
	 * the keys later read by ReadTel and ReadUsrname.
	 */
	public void SaveAll(String token, String id, String tel, String user) {
		editor.putString("token", token);
		editor.putString("id", id);
		editor.putString("tel", tel);
		editor.putString("user", user);
		// commit writes synchronously and returns a success flag, which is ignored here.
		editor.commit();
	}
	
	/**
	 * 保存用户id
	 * @param id
	 */
	public void SaveID(String id) {
		editor.putString("id", id);
		editor.commit();
	}
	/**
	 * 保存订单提交人姓名
	 * @param userName
	 */
	public void SaveOrderUserName(String userName) {
		// "userName" is a separate key from "user", so the order submitter's name never overwrites
		// the login name.
		editor.putString("userName", userName);
		editor.commit();
	}
	/**
	 * 保存订单提交人电话
	 * @param userTel
	 */
	public void SaveOrderUserTel(String userTel) {
		editor.putString("userTel", userTel);
		editor.commit();
	}
	/**
	 * 保存token
	 * @param token
	 */
	public void SaveToken(String token) {
		editor.putString("token", token);
		editor.commit();
	}
	/**
	 * 保存支付方式
	 * @param flag
	 */
	public void SaveCardMethod(String flag) {
		// The payment method is kept under the key "flag", which is what ReadCardMethod reads.
		editor.putString("flag", flag);
		editor.commit();
	}
	/**
	 * 用户是否有绿卡
	 * @param yes
	 */
	public void SaveCardHave(String yes) {
		editor.putString("cardHave", yes);
		editor.commit();
	}
	public String ReadCardHave() {
		return sp_record.getString("cardHave", "");
	}

	public String ReadCardMethod() {
		return sp_record.getString("flag", "");
	}
	
	public String ReadToken() {
		return sp_record.getString("token", "");
	}

	public String ReadId() {
		return sp_record.getString("id", "");
	}
	/**
	 * 读取订单提交人电话
	 */
	public String ReadOrderUserTel() {
		return sp_record.getString("userTel", "");
	}
	
	/**
	 * 读取订单提交人姓名
	 */
	public String ReadOrderUserName() {
		return sp_record.getString("userName", "");
	}
	/**
	 * 保存手机号
	 * @param tel
	 */
	public void SaveTel(String tel) {
		editor.putString("tel", tel);
		editor.commit();
	}
	
	public String ReadTel() {
		return sp_record.getString("tel", "");
	}
	
	/**
	 * 读取用户名或者昵称
	 */
	public String ReadUsrname() {
		// Reads "user", which only SaveAll writes; it returns "" until SaveAll has run.
		return sp_record.getString("user", "");
	}

	/**
	 * 保存第三方登录图像
	 * @param icon 第三方登录图像
	 */
	public void SaveThirdIcon(String icon) {
		editor.putString("icon", icon);
		editor.commit();
	}
	
	/**
	 * 读取第三方登录图像
	 * 
	 * @return 第三方登录图像
	 */
	public String ReadThirdIcon() {
		return sp_record.getString("icon", "");
	}
	
	/**
	 * 保存自己上传的图像
	 * @param icon 自己上传的图像
	 */
	public void SaveSelfIcon(String icon) {
		editor.putString("selfIcon", icon);
		editor.commit();
	}
	
	/**
	 * 读取自己上传的图像
	 * 
	 * @return 自己上传的图像
	 */
	public String ReadSelfIcon() {
		return sp_record.getString("selfIcon", "");
	}
	
	/**
	 * 保存用户性别
	 * @param sex
	 */
	public void SaveUserSex(String sex) {
		editor.putString("sex", sex);
		editor.commit();
	}
	
	/**
	 * 读取用户性别
	 */
	public String ReadUserSex() {
		return sp_record.getString("sex", "");
	}
	
	/**
	 * 保存用户等级id
	 * @param levelId
	 */
	public void SaveLevelId(String levelId) {
		editor.putString("levelId", levelId);
		editor.commit();
	}
	
	/**
	 * 读取用户等级id
	 */
	public String ReadLevelId() {
		return sp_record.getString("levelId", "");
	}
	
	/**
	 * 保存用户等级名称
	 * @param levelName
	 */
	public void SaveLevelName(String levelName) {
		editor.putString("levelName", levelName);
		editor.commit();
	}
	
	/**
	 * 读取用户等级名称
	 */
	public String ReadLevelName() {
		return sp_record.getString("levelName", "");
	}
	
	/**
	 * 保存当前城市
	 */
	public void SaveCurrentCity(String currentCity) {
		editor.putString("currentCity", currentCity);
		editor.commit();
	}
	
	/**
	 * 读取当前城市
	 */
	public String ReadCurrentCity() {
		// Unlike the other reads, a missing city yields this fixed name rather than "".
		return sp_record.getString("currentCity", "北京市");
	}

	/**
	 * 清空存储内容
	 */
	public void Clear() {
		// After this, every Read method returns "" except ReadCurrentCity, which returns its
		// default city.
		editor.clear();
		editor.commit();
	}
	@Override
	public String toString() {
		// Dumps every stored entry as a map string, including the token.
		return sp_record.getAll().toString();
	}
}
