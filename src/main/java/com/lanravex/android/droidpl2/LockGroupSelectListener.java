/*
 * Checks license limits and the typed group name before generating a lock group, asking for
 * confirmation first when data deletion is chosen.
 */
package com.lanravex.android.droidpl2;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.DialogUtils;

/**
 * LockGroupSelectDialog selectButton OnClickListener
 */
class LockGroupSelectListener implements View.OnClickListener {

  final LockGroupSelectDialog dialog;

  LockGroupSelectListener(LockGroupSelectDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // A free version may lock only while registered and under the limit; with a limit of 5 and 5
    // items locked, the limit message shows and nothing is generated.
    if (dialog.appState.isFreeVersion()) {
      if (dialog.appState.isRegistered()) {
        if (AppUtils.countLockedItems(dialog.context) >= dialog.appState.getLockLimit()) {
          AlertDialog errorDialog = DialogUtils.createMessageDialog(dialog.context,
              String.format(dialog.context.getString(R.string.free_version_message_lock), dialog.appState.getLockLimit()));
          if (!((Activity) dialog.context).isFinishing()) {
            errorDialog.show();
          }
          return;
        }
      } else {
        // An unregistered free version is stopped with a general message.
        AlertDialog errorDialog = DialogUtils.createMessageDialog(dialog.context, dialog.context.getString(R.string.free_version_message));
        if (!((Activity) dialog.context).isFinishing()) {
          errorDialog.show();
        }
        return;
      }
    }

    // Whitespace-only input counts as empty, so "  " shows the input toast.
    String input = dialog.groupNameEdit.getText().toString().trim();
    if (input.length() == 0) {
      Toast.makeText(dialog.context, R.string.lockgroupselectdialog_saveedit_input, Toast.LENGTH_SHORT).show();
      return;
    }

    // With delete-data checked, submitGroup runs only from the confirm dialog's yes button; no
    // just closes the confirm and leaves the group dialog open.
    if (dialog.deleteDataCheckBox.isChecked()) {
      AlertDialog.Builder builder = new AlertDialog.Builder(dialog.context);
      builder.setMessage(Html.fromHtml(dialog.context.getString(R.string.lockgroupgeneratedialog_delete_msg)));
      builder.setPositiveButton(R.string.yes, new LockGroupDeleteConfirmListener(this, input));
      builder.setNegativeButton(R.string.no, null);

      if (!((Activity) dialog.context).isFinishing()) {
        builder.show();
      }
    } else {
      dialog.submitGroup(input);
    }

  }

}
