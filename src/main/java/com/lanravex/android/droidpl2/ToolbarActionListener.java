/*
 * Serves as both the confirm button's listener and the positive button of its own confirm dialog.
 * pathList and deleteCheck carry the selection from the button press to the dialog answer, so the
 * dialog callback only works after a press made in select mode.
 */
package com.lanravex.android.droidpl2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.lanravex.android.droidpl2.listitems.AppInfoItem;

import java.util.ArrayList;

/**
 * Confirm button. Type 600 returns the current folder as selDirectory. Type 601 first enters
 * select mode; then it asks to confirm (with a "delete the originals" check) and returns the
 * selected paths as pathList with delData.
 */
class ToolbarActionListener implements View.OnClickListener, DialogInterface.OnClickListener {

	final DFExplorerActivity activity;
	private ArrayList<String> pathList;
	private CheckBox deleteCheck;

	ToolbarActionListener(DFExplorerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Any type other than 601, not only 600, returns the current folder.
		if (activity.explorerType != 601) {
			activity.setResult(Activity.RESULT_OK, new Intent().putExtra("selDirectory", activity.currentPath));
			activity.finish();
		} else if (!activity.selectMode) {
			// The first press in type 601 only enters select mode, and nothing is returned yet.
			activity.toggleSelectMode();
		} else {
			// pathList is rebuilt on every press, so the dialog returns the selection as it stood
			// when the question was asked.
			pathList = new ArrayList<String>();
			for (int i = 0; i < activity.items.size(); i++) {
				AppInfoItem item = (AppInfoItem) activity.items.get(i);
				if (item.isSelected()) {
					pathList.add(item.getFile().getPath());
				}
			}
			// With nothing selected, a toast is shown and no dialog opens.
			if (pathList.isEmpty()) {
				Toast.makeText(activity, StringResourceIds.dfexploreractivity_select_file_and_directory, Toast.LENGTH_SHORT).show();
				return;
			}
			// A fresh check box is created for each question, so it always starts unchecked.
			deleteCheck = new CheckBox(activity);
			deleteCheck.setText(StringResourceIds.dfexploreractivity_inner_insert_origin_data_delete);
			// The dialog is kept in the activity's alertDialog; the negative button has no
			// listener and only closes the dialog.
			activity.alertDialog = new AlertDialog.Builder(activity)
					.setMessage(StringResourceIds.dfexploreractivity_inner_insert_confirm)
					.setView(deleteCheck)
					.setPositiveButton(StringResourceIds.yes, this)
					.setNegativeButton(StringResourceIds.no, null)
					.show();
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent data = new Intent();
		data.putStringArrayListExtra("pathList", pathList);
		// delData is true when the user ticked the box to delete the originals.
		data.putExtra("delData", deleteCheck.isChecked());
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
