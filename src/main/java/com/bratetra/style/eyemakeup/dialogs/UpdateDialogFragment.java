/*
 * Shows a full-screen dialog announcing a newer version of the app, built from an AppInfo passed
 * in the "AppVersion" argument. onCreate sets the dialog style. onCreateView removes the title,
 * inflates the layout, reads the argument and fills the version and feature texts, and onStart
 * stretches the window to fill the parent. Tapping update dismisses the dialog and opens the store
 * listing for the given package, using the web listing when nothing handles the market link.
 */
package com.bratetra.style.eyemakeup.dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.bratetra.style.eyemakeup.R;
import com.bratetra.style.eyemakeup.model.AppInfo;

public class UpdateDialogFragment extends DialogFragment implements View.OnClickListener {

    private Button updateButton;
    private TextView versionText, featuresText;
    private AppInfo appInfo;

    /**
     * The arguments must hold an AppInfo under "AppVersion"; with no arguments or no such entry,
     * the calls below throw a NullPointerException.
     */
    private void loadAppInfo() {
        Bundle bundle = getArguments();
        appInfo = (AppInfo) bundle.getSerializable("AppVersion");
        // a forced update must not be dismissible
        setCancelable(!appInfo.isForceUser());
        // Logs the value just passed to setCancelable.
        Log.e("appdebug", "" + !appInfo.isForceUser());
    }

    private void showVersionInfo() {
        // Only the version code is shown here, not the version name.
        versionText.setText("New version is available for " + getString(R.string.app_name) + " (version " +
                appInfo.getVersionCode() + "), that contains these following features.");
        // the first '#'-separated part is skipped
        String[] texts = appInfo.getUpdateDesc().split("#");
        // For "Intro#Faster loading#New looks" the loop appends "* Faster loading" and "* New
        // looks", each ending in a newline; a description without '#' adds no lines.
        for (int i = 1; i < texts.length; i++) {
            featuresText.append("* " + texts[i] + "\n");
        }
    }

    private void initViews(View view) {
        versionText = (TextView) view.findViewById(R.id.tvAppInfo);
        featuresText = (TextView) view.findViewById(R.id.tvAppFeatures);
        updateButton = (Button) view.findViewById(R.id.btnUpdate);
        updateButton.setOnClickListener(this);
        showVersionInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is set, which happens
        // after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.check_for_update_dialog_new, container);
        // Runs before initViews because showVersionInfo reads appInfo.
        loadAppInfo();
        initViews(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect when called before the dialog is created, which is why it is
        // called in onCreate.
        setStyle(STYLE_NORMAL, R.style.app_dialog);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The same style resource is also used as the window animation style.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.app_dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is shown as a plain fragment rather than as a
        // dialog.
        if (dialog != null)
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes for any clicked view; only the update button goes on to open the
        // store.
        getDialog().dismiss();
        if (v == updateButton) {
            Intent intent;
            try {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appInfo.getPackageName()));
                startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                // no store app installed, fall back to the browser
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appInfo.getPackageName()));
                startActivity(intent);
            }
        }
    }
}
