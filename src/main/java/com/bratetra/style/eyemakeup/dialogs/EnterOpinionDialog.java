/*
 * Dialog where the user types an opinion, tinted in one colour: the send button, the input layout,
 * the hint, the text and the underline. setColor supplies the colour before show, and
 * onSaveInstanceState and onCreate carry it across recreation. onStart makes the window full width
 * and as tall as its content, and on API 21 and up animates the card once it is laid out. The send
 * button only dismisses the dialog; the typed text is not read.
 */
package com.bratetra.style.eyemakeup.dialogs;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.bratetra.style.eyemakeup.R;
import com.bratetra.style.eyemakeup.animation.ViewAnimationHelper;

public class EnterOpinionDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Stays 0 until setColor or a restore sets it.
     */
    private int color;
    private EditText inputField;
    private TextInputLayout inputLayout;
    private FloatingActionButton sendButton;

    private void bindViews(View rootView) {
        sendButton = (FloatingActionButton) rootView.findViewById(R.id.send);
        sendButton.setBackgroundTintList(ColorStateList.valueOf(color));
        sendButton.setOnClickListener(this);
        inputLayout = (TextInputLayout) rootView.findViewById(R.id.input_layout);
        inputField = (EditText) rootView.findViewById(R.id.input_opinion);
        // Through ViewCompat, as View's own setBackgroundTintList needs API 21.
        ViewCompat.setBackgroundTintList(inputLayout, ColorStateList.valueOf(color));
        inputField.setHintTextColor(ColorStateList.valueOf(color));
        inputField.setTextColor(ColorStateList.valueOf(color));
        ViewCompat.setBackgroundTintList(inputField, ColorStateList.valueOf(color));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requested before inflation, since window features must be set before content is added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The back key closes the dialog.
        getDialog().setCancelable(true);
        View rootView = inflater.inflate(R.layout.enter_opinion_dialog, container);
        bindViews(rootView);

        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
            color = savedInstanceState.getInt("color");
        setStyle(STYLE_NORMAL, R.style.app_dialog);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("color", color);
    }

    /**
     * Must be called before show, because bindViews reads the colour when the view is created. A
     * dialog that Android recreates, as on rotation, takes it back in onCreate.
     */
    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.app_dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Full width, with the height fitted to the content, unlike the full-screen
            // CommentDialog.
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }

        // Only on API 21 and up. The call is posted so the card has been measured and laid out
        // before ViewAnimationHelper.animate runs with 1000 as its second argument.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final CardView cardView = (CardView) getDialog().findViewById(R.id.cv);
            cardView.post(new Runnable() {
                @Override
                public void run() {
                    ViewAnimationHelper.animate(cardView, 1000);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Only the send button registers this listener, so any click here closes the dialog.
        getDialog().dismiss();
    }


}
