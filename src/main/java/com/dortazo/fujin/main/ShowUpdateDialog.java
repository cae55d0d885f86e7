/*
 * Creates an update-prompt dialog with a custom layout. Callers construct it with an activity,
 * call show(), and only then use the public buttons and text view, which stay null until show()
 * has run.
 */
package com.dortazo.fujin.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dortazo.fujin.R;

/**
 * 版本更新提示
 */
public class ShowUpdateDialog {

	private Activity act;
	private boolean is_parent = false;
	public AlertDialog dlg;
	public Button update_yes_bt, update_no_bt;
	public TextView update_info_tx;

	public ShowUpdateDialog(Activity act, boolean is_parent) {
		this.act = act;
		this.is_parent = is_parent;
	}

	public void show() {
		// When is_parent is set, the dialog is built on the parent activity instead of act.
		if (is_parent) {
			dlg = new AlertDialog.Builder(act.getParent()).create();
		} else {
			dlg = new AlertDialog.Builder(act).create();
		}
		// show() comes first so the dialog's window exists before it takes the custom layout.
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.show_update_dialog);
		update_yes_bt = (Button) window.findViewById(R.id.update_yes_bt);
		update_no_bt = (Button) window.findViewById(R.id.update_no_bt);
		update_info_tx = (TextView) window.findViewById(R.id.update_info_tx);
	}
}
