/*
 * Shows a four-digit PIN pad as an overlay above a protected app and decides whether to let the
 * user through. refreshContent reloads the stored failure count, retry deadline, background,
 * vibration setting and encrypted code, then resets the pad. Each key tap goes through
 * KeyClickListener to onKeyPressed, which fills enteredDigits and calls verifyPassword once four
 * digits are in. A wrong code locks input briefly and counts the failure; when the count reaches
 * five, a retry deadline one minute ahead is saved. CountdownThread then reports the remaining
 * seconds and re-enables the keys through the handler. A correct code notifies the service, clears
 * the deadline and closes the overlay with message 997.
 */
package com.lanravex.android.droidpl2.service;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.lanravex.android.droidpl2.DrawableRes;
import com.lanravex.android.droidpl2.IdResources;
import com.lanravex.android.droidpl2.StringResourceIds;
import com.lanravex.android.droidpl2.app.BaseApplication;
import com.lanravex.android.droidpl2.crypto.AesKeyCrypto;
import com.lanravex.android.droidpl2.ui.WebAdView;
import com.lanravex.android.droidpl2.util.DebugLog;
import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.PreferenceHelper;
import com.lanravex.android.droidpl2.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 보호 응용 시작시 암호를 묻는 뷰
 * <p>Overlay 방식으로 암호 입력UI를 화면에 오버랩 방식으로 처리한다.</p>
 *
 */
public class PasswordAuthView extends BaseOverlayView {

    /** 0~9 까지의 숫자버튼, 힌트버튼, 삭제버튼 */
    Button keyButton1, keyButton2, keyButton3, keyButton4, keyButton5, keyButton6, keyButton7, keyButton8, keyButton9,
            keyButton0, hintButton, deleteButton;
    /** 암호지정길이만큼의 입력표시버튼 */
    Button indicatorButton1, indicatorButton2, indicatorButton3, indicatorButton4;
    /** 키버튼 배열, 입력표시버튼 배열 */
    Button[] keyButtons, indicatorButtons;

    /** 이번에 입력한 숫자 */
    List enteredDigits = new ArrayList();
    /**
     * Public flag that no method shown here reads or writes.
     */
    public boolean ready = false;
    /** 입력 잠금 여부 */
    boolean inputLocked = false;
    /** 키 입력시 진동 여부 */
    boolean vibrateEnabled;
    /**
     * 선택된 배경 설정값
     */
    String backgroundChoice;
    /**
     * Last hint text read from settings when the HINT key was pressed.
     */
    String hintString;
    int selectedIndex = -1;

    /** 화면 닫기 및 인증실패 대기 화면 처리를 위한 핸들러 */
    Handler handler = new AuthViewHandler(this);
    /** 잘못된 암호 입력 실패횟수 */
    int failedAuthCount = 0;
    /**
     * Not assigned anywhere in this class; the lockout deadline is kept in preferences instead.
     */
    long lastFailTime = 0;
    /** 저장된 암호,보안키를 이용해 복호화된값 */
    String originalAuthCode;
    /**
     * Plain code that verifyPassword compares against: either the default "0000" or the decrypted
     * stored value.
     */
    String authCode;

    /**
     * Root layout that receives the top padding, the fade-out animation and any custom background
     * bitmap.
     */
    FrameLayout topLayout;

    ImageView backImage, logoIcon;
    TableRow topLogoRow, bottomLogoRow, authFailedRow, authMsgRow;
    TextView authTitleText, authMsgText, authFailedSeconds, hintView;

    BitmapDrawable backgroundDrawable;
    /**
     * Ad view; refreshContent enables it from an application flag, and onConfigurationChanged
     * pauses its loop before rebuilding.
     */
    WebAdView adView;

    /**
     * 인증 실패 안내 다이얼로그
     */
    AlertDialog confirmDialog;
    /** count down 스레딩를 위한 플래그 */
    boolean countdownRunning;

    /** 애플리케이션 참조변수 */
    BaseApplication appContext;
    /** 진동 유틸리티 클래스 */
    Vibrator vibrator;
    /** 화면서비스 참조 변수 */
    LockAndClientWatchService service;

    /**
     * Set only by onAuthSuccess; no method shown here reads it.
     */
    boolean authSucceeded;

    /** 최초 configurationChanged 이벤트를 무시하기 위한 플래그 */
    boolean configChanged;

    /** 상단 패딩 조정용 레이아웃 리스너 */
    LayoutPaddingListener layoutPaddingListener;

    /**
     * 기본생성자
     * @param service 서비스객체
     * @param flag 플래그
     */
    public PasswordAuthView(LockAndClientWatchService service, int flag) {
        // View fields stay null until bindViews runs, so refreshContent and key handling depend on
        // bindViews having run first.
        super(service, flag);

    }

    /**
     * 입력암호의 자리수 표시 업테이트
     * @param index 입력백터
     * @param flag 0:입력, 1:삭제
     */
    final void updateIndicator(int index, int flag) {
        // Stays empty for flag 1, so a delete blanks the indicator at that index.
        String displayString = "";
        if (flag == 0) {
            // A filled circle marks each entered digit. For example, index 2 with flag 0 fills the
            // third indicator.
            displayString = "\u25CF";
            switch (index) {
                case 0:
                    indicatorButton1.setText(displayString);
                    break;
                case 1:
                    indicatorButton2.setText(displayString);
                    break;
                case 2:
                    indicatorButton3.setText(displayString);
                    break;
                case 3:
                    indicatorButton4.setText(displayString);
                    break;
            }
        }
        // Indexes outside 0..3 and flags other than 0 or 1 leave every indicator unchanged.
        if (flag == 1) {
            switch (index) {
                case 0:
                    indicatorButton1.setText(displayString);
                    break;
                case 1:
                    indicatorButton2.setText(displayString);
                    break;
                case 2:
                    indicatorButton3.setText(displayString);
                    break;
                case 3:
                    indicatorButton4.setText(displayString);
                    break;
            }

        }
    }

    /**
     * Static holder that forwards messages to the owning view. It is created with the field
     * initializer, so it is bound to the looper of the thread that constructs the view.
     */
    static class AuthViewHandler extends Handler {
        final PasswordAuthView owner;

        AuthViewHandler(PasswordAuthView view) {
            this.owner = view;
        }

        @Override
        public void handleMessage(Message msg) {
            owner.handleMessage(msg);
        }
    }

    @Override
    protected void bindViews() {
        // The context passed to the base class is the service, so this cast holds for views built
        // by the constructor above.
        service = (LockAndClientWatchService) context;
        appContext = (BaseApplication) service.getApplicationContext();

        setBackgroundColor(Color.BLACK);

        adView = (WebAdView) contentView.findViewById(IdResources.adView);
        topLayout = (FrameLayout) contentView.findViewById(IdResources.topLayout);
        backImage = (ImageView) contentView.findViewById(IdResources.backImage);
        // Drawing cache is enabled on the background image view.
        backImage.setDrawingCacheEnabled(true);
        // 레이아웃 변경시 상단 패딩을 표시영역에 맞춘다.
        if (layoutPaddingListener != null) {
            // Removing the previous listener keeps repeated bindViews calls (each configuration
            // rebuild) from stacking layout listeners.
            getViewTreeObserver().removeGlobalOnLayoutListener(layoutPaddingListener);
        }
        layoutPaddingListener = new LayoutPaddingListener(this);
        getViewTreeObserver().addOnGlobalLayoutListener(layoutPaddingListener);
        logoIcon = (ImageView) contentView.findViewById(IdResources.startup_logo_icon);
        ImageView mainString = (ImageView) contentView.findViewById(IdResources.startup_logo_main_string);

        authFailedRow = (TableRow) contentView.findViewById(IdResources.auth_failed_tr);
        authFailedSeconds = (TextView) contentView.findViewById(IdResources.auth_failed_seconds);
        authTitleText = (TextView) contentView.findViewById(IdResources.startup_auth_title);
        authMsgText = (TextView) contentView.findViewById(IdResources.startup_auth_msg);
        hintView = (TextView) contentView.findViewById(IdResources.startup_hint);
        topLogoRow = (TableRow) contentView.findViewById(IdResources.startup_top_logo_tr);
        bottomLogoRow = (TableRow) contentView.findViewById(IdResources.startup_bottom_logo_tr);

        indicatorButton1 = (Button) contentView.findViewById(IdResources.presskey1);
        indicatorButton2 = (Button) contentView.findViewById(IdResources.presskey2);
        indicatorButton3 = (Button) contentView.findViewById(IdResources.presskey3);
        indicatorButton4 = (Button) contentView.findViewById(IdResources.presskey4);

        keyButton1 = (Button) findViewById(IdResources.key1);
        keyButton2 = (Button) contentView.findViewById(IdResources.key2);
        keyButton3 = (Button) contentView.findViewById(IdResources.key3);
        keyButton4 = (Button) contentView.findViewById(IdResources.key4);
        keyButton5 = (Button) contentView.findViewById(IdResources.key5);
        keyButton6 = (Button) contentView.findViewById(IdResources.key6);
        keyButton7 = (Button) contentView.findViewById(IdResources.key7);
        keyButton8 = (Button) contentView.findViewById(IdResources.key8);
        keyButton9 = (Button) contentView.findViewById(IdResources.key9);
        keyButton0 = (Button) contentView.findViewById(IdResources.key0);
        hintButton = (Button) contentView.findViewById(IdResources.keyhint);
        deleteButton = (Button) contentView.findViewById(IdResources.keydel);
        authMsgRow = (TableRow) contentView.findViewById(IdResources.startup_auth_msg_tr);

        // The message row stays hidden until something explicitly shows it.
        authMsgRow.setVisibility(View.GONE);

        // 힌트, 0, 삭제 버튼의 폭을 1번 키와 동일하게 맞춘다.
        hintButton.setWidth(keyButton1.getWidth());
        // Widths are copied from key 1's current measured width, which is only non-zero once that
        // button has been laid out.
        keyButton0.setWidth(keyButton1.getWidth());
        deleteButton.setWidth(keyButton1.getWidth());

        // 버튼의 암호별 버튼바인딩 및 버튼 터치 이벤트에 따른 암호 처리
        keyButtons = new Button[] {keyButton1, keyButton2, keyButton3, keyButton4, keyButton5, keyButton6, keyButton7,
                keyButton8, keyButton9, keyButton0, hintButton, deleteButton,};

        // Order matters: updateIndicator and KeyResetRunnable treat these four as positions 0 to
        // 3.
        indicatorButtons = new Button[] {indicatorButton1, indicatorButton2, indicatorButton3, indicatorButton4,};

        for (Button b : keyButtons) {
            // Every key, including HINT and DEL, shares one listener class that dispatches on the
            // button's label text.
            b.setOnClickListener(new KeyClickListener(this));
        }
    }

    /**
     * 컨텐츠 Uri 의 id 와 실제 파일 경로를 조회한다.
     * @param contentUri
     * @return {id, path}
     */
    @SuppressWarnings("deprecation")
    public Object[] getRealPathFromUri(Uri contentUri) {
        // Returns {Integer id, String path} from the first row of the media query, or null if the
        // cursor is null or any step throws.
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
            cursor = service.getContentResolver().query(contentUri, proj, null, null, null);

            if (cursor != null) {
                int column_id = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // On an empty result moveToFirst fails, getString then throws, and the catch turns
                // this into a null return.
                cursor.moveToFirst();
                String path = cursor.getString(column_index);
                int id = cursor.getInt(column_id);
                service.getContentResolver();
                DebugLog.debug(TAG, "# getRealPathFromURI id:" + id + " path:" + path);
                return new Object[] {id, path,};
            }
        } catch (Exception e) {
            Log.e(TAG, null, e);
        } finally {
            if (cursor != null) {
                // Closed on every path, including after the early return inside try.
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Resets the pad to a fresh state and applies current settings each time the overlay content
     * is refreshed.
     */
    @Override
    protected void refreshContent() {
        DebugLog.debug(TAG, "createUI");

        adView.setAdEnable(appContext.isFeatureE());
        adView.adjustWidth();

        // The failure count is persisted, so failures accumulate across overlay sessions until a
        // success or an expired lockout resets it.
        failedAuthCount =
                PreferenceHelper.getAppPreferences(service).getInt(
                        "shared:pref/protectAuthFailedCount", 0);
        DebugLog.debug(TAG, "failedMathAuthCodeCount:" + failedAuthCount);

        // The hint, indicators and entered digits are all cleared so no partial input carries
        // over.
        hintView.setVisibility(View.GONE);
        for (Button b : indicatorButtons) {
            b.setText(null);
        }
        enteredDigits.clear();

        refreshHeader();

        String backgroundImage =
                PreferenceHelper.getDefaultPreferences(service).getString("setting_background_choose_image", "none");

        // Both "wallpaper" and "custom" show the system wallpaper at partial alpha (150 of 255);
        // any other value gets the opaque gradient.
        if (backgroundImage.equals("wallpaper") || backgroundImage.equals("custom")) {
            Drawable wallpaper = WallpaperManager.getInstance(context).getDrawable();
            wallpaper.setAlpha(150);
            backImage.setImageDrawable(wallpaper);
        } else {
            // The alpha is reset to 255 here.
            backImage.setImageResource(DrawableRes.main_gradient_selector);
            backImage.getDrawable().setAlpha(255);
        }

        backgroundChoice = backgroundImage;

        // Stealth mode only swaps the key backgrounds.
        if (PreferenceHelper.getDefaultPreferences(service).getBoolean("setting_password_stealthmode", false)) {
            for (Button key : keyButtons) {
                key.setBackgroundResource(DrawableRes.selector_auth_key);
            }
        }

        // 최초기동시인지 판단하여 각 화면별 타이틀등을 보여주다.
        if (PreferenceHelper.getAppPreferences(service).getBoolean("shared:pref/firstConntect", true)) {
            // Shown once: the flag is written false immediately after, so later refreshes skip
            // this message.
            authMsgText.setText(service
                    .getString(StringResourceIds.applicationlocknumbericcheckactivity_init_password));
            PreferenceHelper.putAppPreference(service, "shared:pref/firstConntect", false);
        }

        // The literal "0000" marks a code that has never been stored encrypted.
        authCode = PreferenceHelper.getAppPreferences(service).getString("shared:pref/authCode", "0000");
        originalAuthCode = authCode;

        // 암호가 기본값이면 암호화하여 저장하고, 그렇지 않으면 저장된 암호를 복호화한다.
        String defaultenc = null;

        // The default is encrypted and written back, while authCode stays plain "0000" so the
        // comparison still works this session.
        if (originalAuthCode.equals("0000")) {
            try {
                defaultenc = AesKeyCrypto.encryptToHex(authCode, AesKeyCrypto.getSecretKey(service));
            } catch (Exception e) {
                Log.e(TAG, null, e);
            }
            PreferenceHelper.putAppPreference(service, "shared:pref/authCode", defaultenc);
        } else {
            try {
                // Stored codes are hex ciphertext and are decrypted with the app's secret key. If
                // decryption throws, authCode keeps the value read from preferences.
                authCode = AesKeyCrypto.fromHex(authCode, AesKeyCrypto.getSecretKey(service));
                originalAuthCode = authCode;
            } catch (Exception e) {
                Log.e(TAG, null, e);
            }
        }

        // The vibrator is looked up on every refresh; onKeyPressed uses it only when
        // vibrateEnabled is true.
        vibrator = (Vibrator) service.getSystemService(Context.VIBRATOR_SERVICE);
        // 설정된 진동유무로 보호응용 암호창입력시 진동 설정
        vibrateEnabled = PreferenceHelper.getDefaultPreferences(service).getBoolean("setting_input_vibrate", false);

        // 인증 실패 대기 상태 확인
        long retryDateMillis =
                PreferenceHelper.getAppPreferences(service).getLong("shared:pref/authFailedRetryDate",
                        0);

        // Zero means no lockout has been recorded.
        if (retryDateMillis != 0) {
            if (System.currentTimeMillis() < retryDateMillis) {
                // Lockout still running: the countdown thread drives the timer text and later
                // re-enables the keys.
                new CountdownThread(this, retryDateMillis).start();

                authFailedRow.setVisibility(View.VISIBLE);

                for (Button b : keyButtons) {
                    // Keys are disabled rather than input merely locked, so taps do not reach
                    // onKeyPressed until message 998 re-enables them.
                    b.setEnabled(false);
                    b.startAnimation(enterAnimation);
                }

                for (Button b : indicatorButtons) {
                    b.startAnimation(enterAnimation);
                }
                // Returning here keeps the lockout state intact; the else branch only runs once
                // the deadline has passed.
                return;
            } else {
                // An expired deadline clears the stored failure count and deadline.
                createLayoutParams();
            }
        }
    }

    /**
     * Zeroes the failure counter both in memory and in preferences, and clears the retry deadline.
     * Both the refresh path and the countdown thread call this once a lockout ends.
     */
    final void createLayoutParams() {
        failedAuthCount = 0;
        PreferenceHelper.putAppPreference(service, "shared:pref/protectAuthFailedCount", 0);
        PreferenceHelper.putAppPreference(service, "shared:pref/authFailedRetryDate", 0L);
    }

    /**
     * 보안키 지정에 따른 키입력처리
     * @param num 입력한 키값
     */
    private void onKeyPressed(String num) {
        /** 키입력시 핸드폰진동 설정 시 진동 처리 */
        if (vibrateEnabled) {
            // Vibration happens before the lock check, so taps during the short post-failure lock
            // still vibrate.
            vibrator.vibrate(30);
        }

        // While locked, taps are ignored until KeyResetRunnable clears the flag 300 ms after a
        // failure.
        if (!inputLocked) {
            // The list size is the next free indicator position, so deleting pre-decrements it to
            // reach the last filled one.
            int currentIndex = enteredDigits.size();
            int enteredNum;

            // delete button
            if (num.equals("DEL")) {
                // DEL on an empty list does nothing.
                if (currentIndex != 0) {
                    updateIndicator(--currentIndex, 1);
                    enteredDigits.remove(currentIndex);
                }
            } else {

                // 힌트표시
                if (num.equals("HINT")) {
                    hintString =
                            PreferenceHelper.getDefaultPreferences(service).getString("setting_password_hint",
                                    service.getString(StringResourceIds.applicationlocknumbericcheckactivity_empty_hint));

                    // An empty hint leaves the hint view hidden.
                    if (!hintString.isEmpty()) {
                        hintView.setText(Html.fromHtml(hintString));
                        hintView.setSelected(true);
                        hintView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Check if pin is entered digits
                    if (enteredDigits.size() == 4) {
                        // A fifth digit is ignored; in practice verifyPassword drains the list as
                        // soon as the fourth arrives.
                        return;
                    }
                    // Any label other than DEL, HINT or a number would make parseInt throw here.
                    enteredNum = Integer.parseInt(num);

                    updateIndicator(currentIndex, 0);
                    // Add the users entered value to the list for unlocking
                    enteredDigits.add(enteredNum);
                    if (enteredDigits.size() == 4) {
                        // The check runs as soon as the fourth digit is added; the user never
                        // confirms.
                        verifyPassword();
                    }
                }
            }
        }
    }

    /**
     * 4자리암호가 완성된 후 암호 검증 처리
     */
    private void verifyPassword() {
        // The size guard means calls with fewer than four digits do nothing.
        if (enteredDigits.size() == 4) {
            int size = enteredDigits.size();
            String authPassword = "";

            for (int i = 0; i < size; i++) {
                // Removing index 0 four times drains the list in entry order and concatenates the
                // values. For example, 0,0,1,2 becomes "0012", so leading zeros survive because
                // each digit is appended separately.
                authPassword += enteredDigits.remove(0);
            }

            if (!authPassword.equals(authCode)) {
                // The digit list is already empty here; lockInput only delays clearing the
                // indicators.
                lockInput();
                failedAuthCount++;
                PreferenceHelper.putAppPreference(service,
                        "shared:pref/protectAuthFailedCount", failedAuthCount);
                DebugLog.debug(TAG, "Lock Password failed:" + failedAuthCount);

                // The lockout is triggered when the count equals five. The deadline is now plus
                // one minute, and "1" is substituted into the message as the wait.
                if (failedAuthCount == 5) {
                    Calendar retryDate = Calendar.getInstance();
                    retryDate.add(Calendar.MINUTE, 1);
                    long retryDateMillis = retryDate.getTime().getTime();
                    PreferenceHelper.putAppPreference(service,
                            "shared:pref/authFailedRetryDate", retryDateMillis);

                    AlertDialog.Builder mbuilder = new AlertDialog.Builder(service);
                    mbuilder.setCancelable(false);
                    mbuilder.setMessage(Html.fromHtml(StringUtils.replacePlaceholder(getResources().getString(
                            StringResourceIds.auth_not_match), "1")));
                    DialogInterface.OnClickListener confirm = new NoOpDialogListener(this);

                    mbuilder.setPositiveButton(StringResourceIds.confirm, confirm);
                    confirmDialog = mbuilder.create();
                    // A system alert window type lets the dialog appear from a service context
                    // above other apps.
                    confirmDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    confirmDialog.show();

                    if (!shown) {
                        // Only runs when the base class flag shown is false. goToHome removes the
                        // package from the lock list, sends the user home and hides the overlay.
                        goToHome();
                    }
                }
            } else {
                // 성공 후 처리뷰를 처리해준다.
                DebugLog.debug(TAG, "Lock Password Success  package:" + title + " class:" + summary);
                // A correct code resets the persisted failure count before the service is told of
                // success.
                failedAuthCount = 0;
                PreferenceHelper.putAppPreference(service,
                        "shared:pref/protectAuthFailedCount", 0);
                service.onLockPasswordSuccess(title, summary, false);
                onAuthSuccess();
            }
        }
    }

    /**
     * Confirm button handler for the lockout dialog; pressing it only closes the dialog.
     */
    class NoOpDialogListener implements DialogInterface.OnClickListener {
        final PasswordAuthView owner;

        NoOpDialogListener(PasswordAuthView owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {}
    }

    /**
     * 모니터링 리스트에서 해당 응용을 삭제후 홈화면으로 이동하고 화면을 닫는다.
     */
    private void goToHome() {
        // 모니터링 리스트에서 해당 응용을 삭제한다.
        service.clearLockedPackage(title);

        // An explicit MAIN/HOME intent with NEW_TASK is needed because it is started from a
        // service.
        Intent homeIntent = new Intent();
        homeIntent.setAction("android.intent.action.MAIN");
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        homeIntent.addCategory("android.intent.category.HOME");

        service.startActivity(homeIntent);
        // Dispatches to this class's hide override, which fades out if the view is initialized.
        hide();
    }

    /**
     * A 300 ms pause after a wrong code keeps the filled indicators visible briefly before
     * KeyResetRunnable clears them.
     */
    private void lockInput() {
        inputLocked = true;
        handler.postDelayed(new KeyResetRunnable(this), 300);
    }

    /**
     * 입력표시를 지우고 입력 잠금을 해제한다.
     */
    static class KeyResetRunnable implements Runnable {
        /**
         * Runs on the handler's thread, so it can update views directly.
         */
        final PasswordAuthView owner;

        KeyResetRunnable(PasswordAuthView owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            for (int i = 0; i < owner.indicatorButtons.length; i++) {
                owner.updateIndicator(i, 1);
            }
            // Unlocking comes after the indicators are cleared, so new input starts from a blank
            // row.
            owner.inputLocked = false;
        }
    }

    /**
     * Sends the tapped button's visible text to onKeyPressed, so button labels act as key codes.
     */
    static class KeyClickListener implements OnClickListener {
        final PasswordAuthView owner;

        KeyClickListener(PasswordAuthView owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            Button b = (Button) v;
            // The label is read at click time, so changing a button's text changes what it enters.
            owner.onKeyPressed(b.getText().toString());
        }
    }

    /**
     * 핸들러 메시지를 처리한다.
     * @param message 처리메시지
     */
    private void handleMessage(Message message) {
        // 997 closes the overlay, 998 ends a lockout and 999 updates the seconds shown. All three
        // run on the handler thread, which is why the countdown thread routes view changes through
        // here.
        switch (message.what) {
            // 대기 시간이 지나 입력 화면 복원
            case 998:
                for (Button b : keyButtons) {
                    b.setEnabled(true);
                    // Keys are re-enabled and animated back in; this reverses what refreshContent
                    // did when it started the lockout.
                    b.startAnimation(exitAnimation);
                }

                for (Button b : indicatorButtons) {
                    b.startAnimation(exitAnimation);
                }
                authFailedRow.setVisibility(View.GONE);
                break;

            // 남은 대기 시간(초) 표시
            case 999:
                String authFailedTime = (String) message.obj;
                // The text arrives already formatted as whole seconds by CountdownThread.
                authFailedSeconds.setText(authFailedTime);
                break;

            // 화면 닫기
            case 997:
                // Calls the base hide directly, skipping this class's fade logic, so it also
                // serves as the final step after the fade finishes.
                super.hide();
                break;

            default:
        }
    }

    private void refreshHeader() {
        // The contacts package uses activity-level icon and label from title and summary; every
        // other package uses its application icon and name.
        if (title != null && title.equals("com.android.contacts")) {
            logoIcon.setImageDrawable(AppUtils.getActivityIcon(service, title, summary));
            authTitleText.setText(AppUtils.getActivityLabel(service, title, summary));
        } else {
            logoIcon.setImageDrawable(AppUtils.getDefaultAppIcon(service, title));
            authTitleText.setText(AppUtils.getAppName(service, title));
        }

        // The top logo row is shown and the bottom row and message text hidden, so this also hides
        // the first-start message set later in refreshContent.
        logoIcon.setVisibility(View.VISIBLE);
        topLogoRow.setVisibility(View.VISIBLE);
        bottomLogoRow.setVisibility(View.GONE);
        authMsgText.setVisibility(View.GONE);
    }

    /* This is used to schedule 'hide' */
    private void scheduleHide() {
        // Sends 997 straight to the handler, so success closes the overlay after 300 ms without
        // the fade used by hide().
        handler.sendEmptyMessageDelayed(997, 300);
    }

    /**
     * Success case of matched password
     */
    private void onAuthSuccess() {
        // The retry deadline is cleared on success, so the next refresh does not start a lockout.
        authSucceeded = true;
        PreferenceHelper.putAppPreference(service, "shared:pref/authFailedRetryDate", 0L);
        scheduleHide();
    }


    /**
     * Set background image
     * @param contentImgUri
     */
    private void setCustomBackgroundImage(Uri contentImgUri) {
        // Resolves the content Uri to a file path first; a null result or a missing file leaves
        // the background unchanged.
        Object[] obj = getRealPathFromUri(contentImgUri);
        if (obj != null) {
            File imgFile = new File((String) obj[1]);
            if (!imgFile.exists()) {
                DebugLog.debug(TAG, "File not found : " + obj[1]);
            } else {
                int imgLoaderWidth = windowManager.getDefaultDisplay().getWidth(), imgLoaderHeight = windowManager.getDefaultDisplay()
                        .getHeight();
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // The first decode reads only the dimensions into outWidth and outHeight without
                // allocating pixels.
                opts.inJustDecodeBounds = true;
                opts.inSampleSize = 16;
                opts.outWidth = 0;
                opts.outHeight = 0;

                opts.inSampleSize = 1;
                BitmapFactory.decodeFile(imgFile.getPath(), opts);

                // Zero dimensions mean the file could not be decoded, so nothing is applied.
                if ((opts.outWidth > 0) && (opts.outHeight > 0)) {

                    // When the image fits the screen this stays 0, which BitmapFactory treats the
                    // same as 1 (full size).
                    int sampleSize = 0;
                    if ((opts.outWidth > imgLoaderWidth) || (opts.outHeight > imgLoaderHeight)) {
                        // 화면 크기에 맞게 sampleSize 를 계산한다.
                        sampleSize =
                                Math.max(Math.max((opts.outWidth + imgLoaderWidth - 1) / imgLoaderWidth,
                                        (opts.outHeight + imgLoaderHeight - 1) / imgLoaderHeight), 1);

                        // Ceiling division gives the smallest factor that fits both sides. For a
                        // 3000x4000 image on a 1080x1920 screen it is max(3, 3) = 3. 3 is not a
                        // power of two, so the loop clears low bits (3 to 2) and the shift doubles
                        // it to 4.
                        if ((sampleSize > 1) && ((sampleSize - 1 & sampleSize) != 0)) {
                            // sampleSize를 power of two values로 변경한다.
                            while ((sampleSize - 1 & sampleSize) != 0) {
                                sampleSize &= sampleSize - 1;
                            }
                            sampleSize <<= 1;
                        }
                    }
                    opts.inSampleSize = sampleSize;
                    opts.inJustDecodeBounds = false;
                    // The second decode loads pixels at the chosen sample size.
                    Bitmap bm = BitmapFactory.decodeFile(imgFile.getPath(), opts);

                    if (bm != null) {
                        DebugLog.debug(TAG, "Image Background imgLoaderWidth:" + imgLoaderWidth
                                + " imgLoaderHeight:" + imgLoaderHeight);

                        setBackgroundColor(Color.BLACK);

                        backgroundDrawable = new BitmapDrawable(getResources(), bm);
                        // Setting the target density keeps the bitmap at the display's scale.
                        backgroundDrawable.setTargetDensity(getResources().getDisplayMetrics());

                        topLayout.setBackgroundDrawable(backgroundDrawable);
                    }
                }
            }
        }
    }

    /**
     * On every global layout while the overlay is visible, pads the top layout by the top of the
     * window's visible display frame so content starts below the area the system covers.
     */
    static class LayoutPaddingListener implements ViewTreeObserver.OnGlobalLayoutListener {
        final PasswordAuthView owner;

        LayoutPaddingListener(PasswordAuthView owner) {
            this.owner = owner;
        }

        @Override
        public void onGlobalLayout() {
            if (owner.getVisibility() == View.VISIBLE) {
                Rect r = new Rect();
                owner.getWindowVisibleDisplayFrame(r);
                // Only the top padding is set; the other sides are forced to 0.
                owner.topLayout.setPadding(0, r.top, 0, 0);
            }
        }
    }

    /**
     * count down 설정 쓰레드
     *
     */
    static class CountdownThread extends Thread {
        final PasswordAuthView owner;
        private final long deadline;

        CountdownThread(PasswordAuthView owner, long deadline) {
            this.owner = owner;
            this.deadline = deadline;
        }

        @Override
        public void run() {
            // The loop continues while countdownRunning is true, and it exits via break once the
            // deadline passes.
            owner.countdownRunning = true;

            while (owner.countdownRunning) {
                long currentTime = System.currentTimeMillis();
                // Integer division floors the remainder. For example, 59500 ms left is shown as
                // "59".
                long timeLeft = deadline - currentTime;

                if (currentTime <= deadline) {
                    Message message = owner.handler.obtainMessage(999);
                    message.obj = String.valueOf(timeLeft / 1000);

                    // Views are never touched from this thread; each update goes to the handler as
                    // message 999.
                    message.sendToTarget();

                    try {
                        // Sleeping one second sets the update rate, and interruptions are ignored
                        // so the loop simply continues.
                        sleep(1000);
                    } catch (Exception e) {

                    }

                } else {
                    // The persisted count and deadline are cleared before the keys are restored,
                    // so a refresh afterwards finds no lockout.
                    owner.createLayoutParams();

                    owner.handler.sendEmptyMessage(998);
                    break;
                }
            }
        }
    }

    /**
     * When initialized, fades out the top layout and defers the real hide (message 997) until the
     * fade's duration has elapsed; otherwise hides at once.
     */
    @Override
    protected void hide() {

        if (initialized) {
            // The base class flag shown is set to true before the fade starts.
            shown = true;
            topLayout.startAnimation(fadeOutAnimation);

            // The delay equals the fade duration, so the view is removed only after the animation
            // ends.
            handler.sendEmptyMessageDelayed(997, fadeOutAnimation.getDuration());
        } else {
            super.hide();
        }
    }

    /**
     * 최초 호출은 무시하고, 이후에는 화면을 다시 구성한다.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        if (!configChanged) {
            configChanged = true;
        } else {
            // The ad loop is paused before the views are removed.
            adView.pauseAdLoop();
            removeAllViews();
            // Rebuild order matters: inflate, then bindViews to look up the new views and
            // re-register listeners, then refreshContent to fill them.
            inflateLayout();
            bindViews();
            refreshContent();
        }
    }

}
