/*
 * Dialog that asks the user for a star rating and answers according to it. Choosing a rating hides
 * the bar and shows a message. A rating of 3 or less gets a thank-you only, while a higher one
 * also shows a button that opens the app's store page. onStart makes the window full width, with
 * its height fitted to the content.
 */
package com.bratetra.style.eyemakeup.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bratetra.style.eyemakeup.R;

public class RatingDialog extends AppCompatDialogFragment {

    private View rootView;
    private RatingBar ratingBar;
    private TextView rateMessage;
    private Button rateToPlayButton;

    private void bindViews(View rootView) {
        ratingBar = (RatingBar) rootView.findViewById(R.id.ratingBar);
        rateMessage = (TextView) rootView.findViewById(R.id.rate_msg);
        rateToPlayButton = (Button) rootView.findViewById(R.id.rateToPlay);
        // Runs on any rating change, whether or not the user made it. The bar hides after the
        // first change, so one rating is taken per dialog. The (int) cast truncates, so 4.5 would
        // print as 4.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                ratingBar.setVisibility(View.GONE);
                rateMessage.setVisibility(View.VISIBLE);
                // The threshold is inclusive: 3.0 takes this branch and 3.5 takes the other.
                if (rating <= 3) {
                    rateMessage.setText("Thank you very much for Rating us!!! We appreciate your participation and take the necessary action ASAP");
                }
                else {
                    rateMessage.setText("Thank you very much for giving us " + (int)rating + " Star. Please encourage us also by Rating on Google Play, So your friends can also try..!");
                    rateToPlayButton.setVisibility(View.VISIBLE);
                }
            }
        });
        rateToPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The market scheme targets the Play Store app. If nothing handles it, the
                    // exception leads to the same page over https.
                    RatingDialog.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.bratetra.style.eyemakeup")));
                }catch (Exception ex){
                    RatingDialog.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.bratetra.style.eyemakeup")));
                }
            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title is removed before inflation, as in the other dialogs.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(true);
        rootView = inflater.inflate(R.layout.rating_dialog, container);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

}
