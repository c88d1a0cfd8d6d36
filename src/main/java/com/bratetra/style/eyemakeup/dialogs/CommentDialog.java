/*
 * Full-screen dialog that lists comments in a theme colour, with a back button that dismisses it
 * and a floating button that opens EnterOpinionDialog in the same colour. setUp supplies the
 * activity and colour first, and onCreateView then inflates the layout, tints the summary bar and
 * the button, attaches the list and fills it. The colour is saved in onSaveInstanceState and read
 * back in onCreate, so a recreated dialog keeps it.
 */
package com.bratetra.style.eyemakeup.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bratetra.style.eyemakeup.R;
import com.bratetra.style.eyemakeup.adapters.CommentAdapter;

import java.util.ArrayList;

public class CommentDialog extends AppCompatDialogFragment implements View.OnClickListener {

    /**
     * Used only to build the adapter and the list's layout manager.
     */
    private Activity activity;
    CommentAdapter commentAdapter;
    private RecyclerView commentList;
    View rootView;
    private int color;
    LinearLayout summaryLayout;
    FloatingActionButton postButton;
    ImageView backButton;

    private ArrayList<String> comments;


    /**
     * Each run fills the list with 100 copies of one fixed text, hands them to the adapter and
     * refreshes the whole list.
     */
    private void loadComments() {
        comments = new ArrayList<>();
        for (int i = 0; i < 100; i++)
            comments.add(i, "Bangladesh has always been the underdog that has made amazing breakthroughs against all odds. We are a nation bathed in pride, rich history and culture... This is the time to show them we can !!!");
        commentAdapter.addItems(comments);
        commentAdapter.notifyDataSetChanged();
    }

    private void bindViews(View rootView) {
        // The adapter is created first so the list can take it in the same pass; loadComments runs
        // last because it needs commentAdapter.
        commentAdapter = new CommentAdapter(activity, color);
        summaryLayout = (LinearLayout) rootView.findViewById(R.id.summery_layout);
        summaryLayout.setBackgroundColor(color);
        backButton = (ImageView) rootView.findViewById(R.id.back);
        backButton.setOnClickListener(this);
        postButton = (FloatingActionButton) rootView.findViewById(R.id.post_opinion);
        postButton.setBackgroundTintList(ColorStateList.valueOf(color));
        postButton.setOnClickListener(this);
        commentList = (RecyclerView) rootView.findViewById(R.id.recyclerView_comment);
        commentList.setLayoutManager(new LinearLayoutManager(activity));
        commentList.setAdapter(commentAdapter);
        loadComments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features must be requested before content is added, so the title is removed ahead
        // of inflation.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.comment_dialog, container);
        bindViews(rootView);
        return rootView;
    }

    /**
     * Must be called before the dialog is shown, because bindViews reads activity and color. Color
     * defaults to 0 otherwise. A dialog that Android recreates, as on rotation, takes both back in
     * onCreate.
     */
    public void setUp(Activity activity, int themeColor) {
        this.activity = activity;
        this.color = themeColor;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // On recreation setUp has not run, so the activity comes from the fragment's host and
            // the colour from the saved bundle.
            activity = getActivity();
            color = savedInstanceState.getInt("color");
        }
        setStyle(STYLE_NORMAL, R.style.app_dialog);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("color", color);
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
            // Set in onStart, once the dialog window exists, so the dialog fills the screen in
            // both directions.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onClick(View v) {
        // The opinion dialog gets the colour through setColor before show, as that dialog needs.
        if (v == postButton) {
                EnterOpinionDialog dialogFragment = new EnterOpinionDialog();
                dialogFragment.setColor(color);
                dialogFragment.show(getFragmentManager(), "dialog_post_comment");
        } else if (v == backButton)
            getDialog().dismiss();

    }
}
