/*
 * Saves and reads one string under the key "record" in a private SharedPreferences file.
 */
package com.dorrerix.golf.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.dorrerix.golf.connector.Name;

public class SaveLoginTag {
	private Context context;
	private SharedPreferences sp_record;
	private SharedPreferences.Editor editor;

	@SuppressLint("CommitPrefEdits")
	public SaveLoginTag(Context context) {
		this.context = context;
		sp_record = context.getSharedPreferences(Name.LOGIN_SHAREPREF, Context.MODE_PRIVATE);
		// One editor is kept for the object's lifetime and reused by every save.
		editor = sp_record.edit();
	}

	/**
	 * @param first
	 */
	public void SaveUseRecord(String first) {
		editor.putString("record", first);
		// commit writes to disk before returning.
		editor.commit();
	}

	public String ReadUseRecord() {
		// Returns empty text when nothing has been saved yet.
		return sp_record.getString("record", "");
	}

}
