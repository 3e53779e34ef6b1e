/*
 * Shows the details of one file, folder or lock group in a title-less dialog with an inline field
 * for renaming it. onCreate inflates the layout, caches the views and attaches the close,
 * rename-toggle and save listeners. Each listener holds this dialog so it can reach the
 * package-visible fields. showFileInfo then fills the views from the Bundle passed to the
 * constructor or to setArguments. It must run after onCreate, which Android calls on the first
 * show(), because until then every view field is null.
 */
package com.lanravex.android.droidpl2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanravex.android.droidpl2.util.StringUtils;

public class FileInfoDialog extends Dialog {

	private static final String TAG = FileInfoDialog.class.getSimpleName();
	Context context = null;
	ImageView iconView;
	TextView nameView;
	TextView typeView;
	TextView pathView;
	TextView sizeView;
	TextView dateView;
	TextView rwhView;
	Bundle arguments;

	InputMethodManager inputMethodManager;
	EditText nameEdit;
	Button closeButton;
	Button renameButton;
	LinearLayout renameLayout;
	Button saveNameButton;
	String fullPath;
	int position;

	/**
	 * context must be an Activity, or the cast for setOwnerActivity throws ClassCastException.
	 */
	public FileInfoDialog(Context context, Bundle arguments) {
		super(context);
		this.context = context;
		this.arguments = arguments;
		this.setOwnerActivity((Activity) context);
	}

	public void showFileInfo() {
		boolean isLockFile = arguments.getBoolean("isLockFile", false);
		boolean isFile = arguments.getBoolean("isFile");

		// The lock flag wins over isFile for the icon, yet the type text below still follows
		// isFile alone.
		if (isLockFile) {
			iconView.setBackgroundResource(DrawableRes.img_lockfolder);
		} else if (isFile) {
			iconView.setBackgroundResource(DrawableRes.img_file);
		} else {
			iconView.setBackgroundResource(DrawableRes.img_folder);
		}
		// Collapsing the rename row here resets any edit left open from an earlier display of the
		// dialog.
		renameLayout.setVisibility(LinearLayout.GONE);

		nameView.setText(arguments.getString("name"));
		typeView
				.setText(isFile ? StringResourceIds.fileinfodetaildialog_file
						: StringResourceIds.fileinfodetaildialog_directory);
		// Lock entries show a fixed group label in place of their real path.
		if (isLockFile) {
			pathView
					.setText(StringResourceIds.fileinfodetaildialog_lock_group);
		} else {
			pathView.setText(arguments.getString("path"));
		}
		// A missing size reads as 0 from the Bundle, and the byte count is shown in human-readable
		// units.
		sizeView.setText(Formatter.formatFileSize(context, arguments
				.getLong("size")));
		dateView.setText(arguments.getString("date"));
		String str = context
				.getString(StringResourceIds.fileinfodetaildialog_rwh);
		// The three flags fill the rwh template in read, write, hidden order, each as O when true
		// and X when false. For example, a readable, writable, visible entry gives O, O, X.
		str = StringUtils.replacePlaceholders(str, new String[] {
				arguments.getBoolean("isRead") ? "O" : "X",
				arguments.getBoolean("isWrite") ? "O" : "X",
				arguments.getBoolean("isHidden") ? "O" : "X" });
		rwhView.setText(str);
		// The full path and list position are stored for the listeners rather than displayed.
		fullPath = arguments.getString("fullpath");
		position = arguments.getInt("position");
	}

	/**
	 * The new Bundle is read only on the next showFileInfo call.
	 */
	public void setArguments(Bundle arguments) {
		this.arguments = arguments;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, or Android rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.file_info_detail);

		inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		iconView = (ImageView) findViewById(IdResources.f_image);
		nameView = (TextView) findViewById(IdResources.name);
		typeView = (TextView) findViewById(IdResources.type);
		pathView = (TextView) findViewById(IdResources.path);
		sizeView = (TextView) findViewById(IdResources.size);
		dateView = (TextView) findViewById(IdResources.date);
		rwhView = (TextView) findViewById(IdResources.rwh);

		closeButton = (Button) findViewById(IdResources.closebtn);
		saveNameButton = (Button) findViewById(IdResources.c_name_btn);
		nameEdit = (EditText) findViewById(IdResources.c_name_et);
		renameButton = (Button) findViewById(IdResources.change_f_name);
		renameLayout = (LinearLayout) findViewById(IdResources.c_name_layout);

		closeButton.setOnClickListener(new FileInfoCloseListener(this));
		renameButton.setOnClickListener(new RenameToggleListener(this));
		saveNameButton.setOnClickListener(new RenameConfirmListener(this));
	}
}
