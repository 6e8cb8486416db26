/*
 * Shows a two-item list dialog titled with the "name" argument. Each item sets the host activity's
 * title to its own label and dismisses the dialog. The first item also reports to the host through
 * DialogMapPositionCallBack.
 */
package com.dorrerix.golf.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class MapGoDialog extends DialogFragment
{
	String[] colors = { "到这去", "再看看" };
	String name;
	private DialogMapPositionCallBack dialogMapPositionCallBack;

	public static interface DialogMapPositionCallBack
	{
		void getDialogMapPositon(String position);
	}

	@Override
    public void onAttach(Activity activity){
		super.onAttach(activity);
		// The cast throws ClassCastException unless the host activity implements
		// DialogMapPositionCallBack.
		dialogMapPositionCallBack = (DialogMapPositionCallBack) activity;
	}
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// 使用AlertDialog创建
		AlertDialog.Builder builder = new AlertDialog.Builder(
				getActivity());
		// The fragment must carry arguments with a "name" entry; getArguments is null otherwise.
		name = getArguments().getString("name");
		builder.setTitle(name)
				.setItems(colors, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						switch(which)
						{
							case 0:
								getActivity().setTitle(colors[which]);
								// The callback always receives the fixed string "position", not
								// the chosen label.
								dialogMapPositionCallBack.getDialogMapPositon("position");
								dismiss();
								break;
							case 1:
								getActivity().setTitle(colors[which]);
								dismiss();
								break;
						}
					}
				});

		return builder.create();
	}

	public void getDialogMapPositon(String string)

	{

	}
}
