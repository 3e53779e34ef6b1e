/*
 * Shows a title-less dialog with a text field and confirm and cancel buttons for the
 * LockFileDownloadActivity that opens it. The constructor casts the context both to Activity and
 * to LockFileDownloadActivity, so any other context throws ClassCastException. onCreate inflates
 * and sizes the layout, looks up the widgets and gives each button a listener that receives this
 * dialog.
 */
package com.lanravex.android.droidpl2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.lanravex.android.droidpl2.util.LayoutSizer;

public class AcceptDialog extends Dialog {
	
	@SuppressWarnings("unused")
	private final static String TAG = AcceptDialog.class.getSimpleName();
	
	/** context */
	Context context;
	
	/** bundle */
	Bundle bundle;
	
	/** 소프트키패드 */
	InputMethodManager inputMethodManager;
	
	/** 승인번호입력 에딧트 */
	EditText opposeEdit;
	
	/** 확인버튼 */
	Button confirmButton;
	
	/** 취소버튼 */
	Button cancelButton;
	
	LockFileDownloadActivity activity;
	
	/**
	 * 다이얼로그 생성자
	 * @param context
	 */
	public AcceptDialog(Context context, Bundle bundle) {
		
		super(context);
		this.context = context;
		this.bundle = bundle;
		this.setOwnerActivity((Activity)context);
		activity = (LockFileDownloadActivity)context;
	}

	/**
	 * Empties the entry field; opposeEdit is only set in onCreate, so calling this earlier throws
	 * NullPointerException.
	 */
	public void clearPassword() {
		opposeEdit.setText(null);
	}
	
	/**
	 * 다이얼로그 생성
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature must run before setContentView, or the platform throws once content
		// exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.lock_file_download_accept);
		
		// 레이아웃 사이즈 지정
		LayoutSizer.setDialogTopLayoutSize(this, -1, -2);
		
		// 키보드 매니저 생성
		inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// 위젯 참조 생성
		opposeEdit = (EditText)findViewById(IdResources.password_edit);
		confirmButton = (Button)findViewById(IdResources.confirm_btn);
		cancelButton = (Button)findViewById(IdResources.cancel_btn);
		
		confirmButton.setOnClickListener(new AcceptClickListener(this));
		cancelButton.setOnClickListener(new AcceptCancelListener(this));
	}
}
