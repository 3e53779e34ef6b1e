/*
 * Title-less dialog that shows the update guide text rendered from HTML, with a single confirm
 * button that dismisses it through UpdateGuideDismissListener. The context passed in must be an
 * Activity, because the constructor casts it to set the owner activity.
 */
package com.lanravex.android.droidpl2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lanravex.android.droidpl2.util.LayoutSizer;

public class UpdateGuideDialog extends Dialog {
    @SuppressWarnings("unused")
    private static final String TAG = UpdateGuideDialog.class.getSimpleName();
    Bundle bundle;
    Context context;
    TextView messageView;

    /**
     * constructor
     * 
     * @param context
     *            Context
     * @param bundle
     *            Bundle
     */
    public UpdateGuideDialog(Context context, Bundle bundle) {
        super(context);
        this.context = context;
        this.bundle = bundle;
        // A context that is not an Activity makes this cast throw ClassCastException.
        this.setOwnerActivity((Activity) context);
    }

    /**
     * Resize Dialog
     */
    public void resizeToFit() {
        // Passes -1 for both dimensions; how -1 is applied is decided inside LayoutSizer.
        LayoutSizer.setDialogTopLayoutSize(this, -1, -1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature has to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.update_guide);

        // These views exist only after setContentView, so the lookups must follow it.
        Button button1 = (Button) findViewById(IdResources.update_guide_confirm_btn);
        messageView = (TextView) findViewById(IdResources.tv1);

        button1.setOnClickListener(new UpdateGuideDismissListener(this));

        messageView.setText(Html.fromHtml(context.getString(StringResourceIds.upt_guide_1)));
    }
}
