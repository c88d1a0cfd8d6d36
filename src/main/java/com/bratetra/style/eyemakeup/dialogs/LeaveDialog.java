/*
 * Builds and shows a plain exit dialog with five buttons. Yes finishes the host activity and no
 * just closes the dialog. Share opens a chooser with the app's store link, rate opens
 * RatingDialog, and the page button opens a social page. The context must be a HomeActivity,
 * because yes and rate cast it to one. Everything is built anew on each call, and no state is kept
 * between calls.
 */
package com.bratetra.style.eyemakeup.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.bratetra.style.eyemakeup.R;
import com.bratetra.style.eyemakeup.activities.HomeActivity;

/**
 * Exit dialog.
 */
public class LeaveDialog {

    public static void show(final Context context){
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.leave_dialog);
        dialog.setCancelable(true);
        // Copying the current attributes keeps every other window setting when setAttributes
        // replaces them.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        Button yesButton = (Button) dialog.findViewById(R.id.yes);
        Button noButton = (Button) dialog.findViewById(R.id.no);
        Button shareButton = (Button) dialog.findViewById(R.id.share);
        Button rateButton = (Button) dialog.findViewById(R.id.rate);
        Button facebookButton = (Button) dialog.findViewById(R.id.facebook);

        // Finishes the activity and then dismisses the dialog; the cast throws ClassCastException
        // if context is not a HomeActivity.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity)context).finish();
                dialog.dismiss();
            }
        });
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openFacebookPage(context);
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Unlike the other buttons, share leaves this dialog open behind the chooser.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.bratetra.style.eyemakeup");
                    context.startActivity(Intent.createChooser(sendIntent, "Share To Your Friends ..!!!"));
                }catch (Exception e){
                    context.startActivity(Intent.createChooser(sendIntent, "Share To Your Friends ..!!!"));
                }
            }
        });

        // The dialog closes before RatingDialog is shown through the activity's support fragment
        // manager.
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                DialogFragment dialogFragment = new RatingDialog();
                dialogFragment.show(((HomeActivity)context).getSupportFragmentManager(), "rating_dialog");
            }
        });


        dialog.show();
    }

    /**
     * Tries the fb scheme first. If no app handles it, startActivity throws
     * ActivityNotFoundException, which is caught here, and the page opens as an https link
     * instead.
     */
    private static void openFacebookPage(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000"));
            context.startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://www.facebook.com/examplepage"));
            context.startActivity(intent);
        }
    }
}
