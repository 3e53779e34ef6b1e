/*
 * Shows the detail dialog for one locked application: its name, registration date, package, class,
 * icon, lock and fake toggles, a password type choice, and a permission list shown on demand.
 * onCreate prepares a one-second fade animation, finds every view and attaches the listeners.
 * bindDetails then fills those views from the args Bundle, so it must run after onCreate. setArgs
 * only stores a new Bundle, and nothing from it is shown until bindDetails runs again.
 * showPermissions, reached through access$1600, replaces the permission button with one text row
 * per permission label.
 */
package com.lanravex.android.droidpl2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lanravex.android.droidpl2.ui.AnimationFactory;
import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.DensityUtils;
import com.lanravex.android.droidpl2.util.LayoutSizer;
import com.lanravex.android.droidpl2.util.PreferenceHelper;

import java.util.List;

/**
 * <pre>
 * 어플 잠금 상세 다이얼로그
 * </pre>
 */
public class LockDetailDialog extends Dialog {

    /**
     * Set to this class's simple name, so it is "LockDetailDialog" unless the dialog is created
     * from a subclass.
     */
    final String tag = getClass().getSimpleName();

    Context context = null;

    Bundle args = null;

    /**
     * Reference to this dialog that is handed to each listener in onCreate.
     */
    LockDetailDialog self = this;

    LinearLayout permissionLayout;

    ImageView appIcon;

    ToggleButton lockToggle;

    ToggleButton fakeToggle;

    RadioGroup passwordGroup;

    TextView nameView;

    TextView regDateView;

    TextView packageView;

    TextView classView;

    TextView applyInfoView;

    RadioButton representRadio;

    RadioButton numericRadio;

    RadioButton patternRadio;

    Button runButton;

    Button deleteButton;

    Button closeButton;

    Button permissionButton;

    /**
     * Alpha animation with a 1000 ms duration, built in onCreate and replayed on the permission
     * layout every time showPermissions runs.
     */
    Animation fadeAnimation;

    int position;

    String appName;

    String packageName;

    String className;

    String regDate;

    boolean enabled;

    boolean fakeEnabled;

    String passwordMethod;

    /**
     * Set by bindDetails to "null", "pattern" or "numberic", based on passwordMethod and, when
     * that value is unrecognised, on representPasswordMode.
     */
    String passwordType;

    String representPasswordMode;

    String selectedPasswordType;

    /**
     * Read from the "isSelectMode" argument in bindDetails.
     */
    boolean selectMode;

    /**
     * Set in onCreate to 30 dp converted to pixels by DensityUtils.dpToPx, and the same goes for
     * iconHeight.
     */
    int iconWidth;

    int iconHeight;

    /** 실행 또는 삭제로 닫혔는지 여부 */
    boolean deleted;

    /**
     * The context is cast to Activity to become the owner, so passing a context that is not an
     * Activity throws ClassCastException.
     */
    public LockDetailDialog(Context context, Bundle args) {
        super(context);
        this.context = context;
        this.args = args;
        setOwnerActivity((Activity) context);
    }

    // 권한 보기 버튼 리스너에서 호출
    static void access$1600(LockDetailDialog dialog, String packagePath) {
        dialog.showPermissions(packagePath);
    }

    /**
     * <pre>
     * package에 대한 권한 설명을 생성한다.
     * </pre>
     */
    private void showPermissions(String packagePath) {
        permissionLayout.removeAllViews();
        permissionLayout.startAnimation(fadeAnimation);

        List<String> labels = AppUtils.getPermissionLabels(context, packagePath);
        for (int i = 0; i < labels.size(); i++) {
            TextView view = new TextView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            view.setLayoutParams(params);
            view.setText(labels.get(i));
            view.setSingleLine();

            // A marquee only scrolls while its view is selected, which is why each row is selected
            // just after this setting.
            view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            view.setTextSize(10);
            view.setTextColor(Color.DKGRAY);

            // 마퀴효과를 위해서,
            view.setSelected(true);
            permissionLayout.addView(view);
        }

        if (labels.size() == 0) {
            TextView view = new TextView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            view.setLayoutParams(params);
            view.setText(R.string.empty_list);
            view.setSingleLine();

            view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            view.setTextSize(10);
            view.setTextColor(Color.DKGRAY);

            // 마퀴효과를 위해서,
            view.setSelected(true);
            permissionLayout.addView(view);
        }

        permissionLayout.setVisibility(View.VISIBLE);
        permissionButton.setVisibility(View.GONE);
    }

    /**
     * Reads every value from args. A missing "enabled" counts as true and a missing "fakeEnabled"
     * as false. deleted is reset to false first, so a reused dialog does not keep the previous
     * close reason.
     */
    public void bindDetails() {
        deleted = false;
        selectMode = args.getBoolean("isSelectMode");
        appName = args.getString("name");
        regDate = args.getString("regDate");

        packageName = args.getString("packageName");
        className = args.getString("className");
        enabled = args.getBoolean("enabled", true);
        fakeEnabled = args.getBoolean("fakeEnabled", false);
        representPasswordMode = args.getString("representPasswordMode");

        passwordMethod = args.getString("passwordMethod");
        position = args.getInt("position");

        nameView.setText(appName);
        // 마퀴효과를 위해서,
        nameView.setSelected(true);

        regDateView.setText(regDate);
        packageView.setText(packageName);
        classView.setText(className);
        lockToggle.setChecked(enabled);

        // The fake toggle can only be used while the lock toggle starts out checked.
        fakeToggle.setEnabled(enabled);
        fakeToggle.setChecked(fakeEnabled);
        // With no passwordMethod, the represent radio is checked and the type becomes "null".
        // "pattern" and "numberic" check their own radio. Any other method copies the represent
        // mode: for example, passwordMethod "x" with representPasswordMode "pattern" checks the
        // pattern radio.
        if (passwordMethod == null) {
            passwordType = "null";
            representRadio.setChecked(true);
        } else if (passwordMethod.equals("pattern")) {
            passwordType = "pattern";
            patternRadio.setChecked(true);
        } else if (passwordMethod.equals("numberic")) {
            passwordType = "numberic";
            numericRadio.setChecked(true);
        } else {
            if (representPasswordMode.equals("pattern")) {
                passwordType = "pattern";
                patternRadio.setChecked(true);
            } else if (representPasswordMode.equals("numberic")) {
                passwordType = "numberic";
                numericRadio.setChecked(true);
            }
        }

        // The icon is looked up again from packageName on every bind, so it always matches the
        // package being shown.
        Drawable icon = AppUtils.getDefaultAppIcon(context, packageName);
        appIcon.setImageDrawable(icon);

        // Collapses any permission list left over from an earlier binding and brings the button
        // back, so permissions are only loaded when the user asks for them.
        permissionButton.setVisibility(View.VISIBLE);
        permissionLayout.setVisibility(View.GONE);

        SharedPreferences pref = PreferenceHelper.getAppPreferences(context);
        // Without a stored pattern auth code, the pattern radio is disabled and grayed out. A
        // binding that chose pattern falls back to the represent radio with type "null".
        String patternAuthCode = pref.getString("shared:pref/patternAuthCode", null);
        if (patternAuthCode == null) {
            patternRadio.setEnabled(false);
            patternRadio.setTextColor(Color.GRAY);
            if (passwordType.equals("pattern")) {
                passwordType = "null";
                representRadio.setChecked(true);
            }
        } else {
            patternRadio.setEnabled(true);
            patternRadio.setTextColor(Color.BLACK);
        }
    }

    public void setArgs(Bundle args) {
        this.args = args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fade animation is created before super.onCreate and the view lookups, and only
        // showPermissions plays it later.
        fadeAnimation = AnimationFactory.createAnimation(AnimationFactory.ALPHA);
        fadeAnimation.setDuration(1000);

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.application_lock_detail);

        // The dialog fills the width but is only as tall as its content, unlike the full-screen
        // list dialog.
        LayoutSizer.setDialogTopLayoutSize(this, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        iconWidth = DensityUtils.dpToPx(context, 30);
        iconHeight = DensityUtils.dpToPx(context, 30);

        permissionLayout = (LinearLayout) findViewById(R.id.application_lock_detail_permission);

        appIcon = (ImageView) findViewById(R.id.application_lock_detail_image);

        lockToggle = (ToggleButton) findViewById(R.id.application_lock_detail_locktogglebtn);
        fakeToggle = (ToggleButton) findViewById(R.id.application_lock_detail_faketogglebtn);
        passwordGroup = (RadioGroup) findViewById(R.id.application_lock_detail_rgroup);
        representRadio = (RadioButton) findViewById(R.id.application_lock_detail_rgroup_represent);
        numericRadio = (RadioButton) findViewById(R.id.application_lock_detail_rgroup_numberic);
        patternRadio = (RadioButton) findViewById(R.id.application_lock_detail_rgroup_pattern);
        permissionButton = (Button) findViewById(R.id.application_lock_detail_per_btn);

        nameView = (TextView) findViewById(R.id.application_lock_detail_name);
        regDateView = (TextView) findViewById(R.id.application_lock_detail_regdate);
        packageView = (TextView) findViewById(R.id.application_lock_detail_packagename);
        classView = (TextView) findViewById(R.id.application_lock_detail_classname);
        applyInfoView = (TextView) findViewById(R.id.application_lock_detail_applyInfo);
        runButton = (Button) findViewById(R.id.application_lock_detail_run);
        deleteButton = (Button) findViewById(R.id.application_lock_detail_delete);
        closeButton = (Button) findViewById(R.id.application_lock_detail_close);

        // Every listener gets self, and the dismiss listener is attached at the same point, along
        // with the button and toggle handlers.
        permissionButton.setOnClickListener(new PermissionClickListener(self));
        passwordGroup.setOnCheckedChangeListener(new PasswordTypeListener(self));
        closeButton.setOnClickListener(new CloseClickListener(self));
        lockToggle.setOnCheckedChangeListener(new FakeToggleListener(self));
        setOnDismissListener(new DetailDismissListener(self));
        runButton.setOnClickListener(new RunAppClickListener(self));
        deleteButton.setOnClickListener(new DeleteClickListener(self));
    }
}
