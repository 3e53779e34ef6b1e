/*
 * Shows one item's name, info and origin path, and lets the user move it to a chosen folder or
 * delete it. onCreate fills the views from intent extras and wires each button to a listener; the
 * move and delete listeners also get the item's position. A folder picked elsewhere comes back in
 * onActivityResult under request code 201 and replaces the selected path. confirmMoveDelete asks
 * yes or no and hands the path and position to LockMoveDeleteListener. The move dialog is a
 * managed dialog whose arguments come from the shared moveState bundle.
 */
package com.lanravex.android.droidpl2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lanravex.android.droidpl2.util.LayoutSizer;
import com.lanravex.android.droidpl2.util.StringUtils;

import java.util.ArrayList;

public class LockRDActivity extends Activity {
	private static final String TAG = LockRDActivity.class.getSimpleName();

	TextView selectedPathView;	//선택된 경로 Display
	TextView originPathView;
	TextView nameView;
	TextView infoView;
	
	Button   moveButton;
	Button   deleteButton;
	Button   cancelButton;
	
	ImageButton openDfButton;

	ArrayList pathList = new ArrayList();
    AlertDialog.Builder moveDialogBuilder;
    /**
     * Shared arguments for LockMoveChangeDialog. Both onCreateDialog and onPrepareDialog read it,
     * so it must be filled before that dialog is shown.
     */
    Bundle               moveState = new Bundle();
    
    /**
     * 이동/삭제 확인 다이얼로그
     */
    public void confirmMoveDelete(String originPath, int position) {
    	AlertDialog.Builder messageBox = new AlertDialog.Builder(LockRDActivity.this);
        Resources res = getResources();
        
        // The origin path fills the message's placeholder, and the result is rendered as HTML.
        String text = StringUtils.replacePlaceholder(
        		res.getString(StringResourceIds.lockrdactivity_lock_rd_movedelete_msg), 
        		originPath);
        
        messageBox.setMessage(Html.fromHtml(text));
        messageBox.setPositiveButton(StringResourceIds.yes,
                new LockMoveDeleteListener(this, originPath, position));
        // No has no listener, so it only closes the dialog.
        messageBox.setNegativeButton(StringResourceIds.no, null);
        if (isFinishing() == false) {
        	messageBox.show();
        }        
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       	// Only request 201 with RESULT_OK updates the view; a cancelled pick keeps the previous
       	// path.
       	if(requestCode == 201) {
       		if (resultCode == RESULT_OK) {
        		String result = data.getStringExtra("selDirectory");
        		selectedPathView.setText(result);
        	}
       	}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(LayoutIds.lock_rd);
        
        LayoutSizer.setTopLayoutSize(this, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        
        originPathView = (TextView)
        	findViewById(IdResources.lockrd_origin_path);
        selectedPathView = (TextView)
        	findViewById(IdResources.lockrd_selectedPath);
        
        moveButton = (Button)
        	findViewById(IdResources.lockrd_movebtn);
        deleteButton = (Button)
        	findViewById(IdResources.lockrd_deletebtn);
        cancelButton = (Button)
        	findViewById(IdResources.lockrd_canclebtn);
        
        openDfButton = (ImageButton)
        	findViewById(IdResources.lockrd_open_df_btn);
        
        nameView = (TextView)
        	findViewById(IdResources.lock_rd_content_name);
        infoView = (TextView)
        	findViewById(IdResources.lock_rd_content_info);
        
        nameView.setText(getIntent().getStringExtra("name"));
        nameView.setSelected(true);
        // info2 is shown first, then two spaces, then info.
        infoView.setText(
        		getIntent().getStringExtra("info2") + "  " + 
        		getIntent().getStringExtra("info"));
        infoView.setSelected(true);
        
        // Defaults to -1 when the extra is absent, and is passed unchanged to the move and delete
        // listeners.
        int position = getIntent().getIntExtra("position", -1);
        
        String pathName = getIntent().getStringExtra("originPath");
		originPathView.setText(pathName);
		originPathView.setSelected(true);
        // Until a folder is picked, the selected path shows the origin path.
        selectedPathView.setText(pathName);

        // An empty or absent path only raises a toast; the screen stays open and the buttons are
        // still wired.
        if (pathName == null || pathName.length() == 0) {
        	Toast.makeText(this, 
        				StringResourceIds.lockrdactivity_empty_path, 
        				Toast.LENGTH_SHORT).show();
        }

        openDfButton.setOnClickListener(new LockBrowseListener(this));
        
        moveButton.setOnClickListener(new LockOpenFolderListener(this, position));
        
        deleteButton.setOnClickListener(new LockDeleteClickListener(this, position));

        cancelButton.setOnClickListener(new LockFinishListener(this));
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back finishes the screen and is consumed. Every other key returns false without calling
    	// super.
    	boolean ret = false;
    	switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
    		finish();
    		ret = true;
		}break;
    	}
    	return ret;
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
    	// Under managed dialogs this runs once per id; an unknown id returns null.
    	Dialog result = null;
        switch(id) {
        	case LayoutIds.lock_move_change:
        		result = new LockMoveChangeDialog(this, moveState);
        		break;
        	default:
        } //switch
    	return result;
    }
    
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch(id) {
        	// Runs before every show, so the cached dialog gets the current moveState and
        	// refreshes instead of showing old arguments.
        	case LayoutIds.lock_move_change: {
        		LockMoveChangeDialog moveDialog = (LockMoveChangeDialog) dialog;
        		moveDialog.setArguments(moveState);
        		moveDialog.refresh();
        	} break;
        } //switch
    }

}
