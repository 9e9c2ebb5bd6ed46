package com.torlarex.unitconverter.feedback;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.ActionListener;
import unnamed.ContextHost;

import unnamed.TaskListener;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

/**
 * FeedbackActivity extends the BaseActivity to access the generic features of all the activities.
 * FeedbackActivity does following operations:
 * 1) Initialize the views.
 * 2) Set click listener on the "Send Feedback" button.
 */
public class FeedbackActivity extends ContextHost {

    public static final int DEFAULT_REPORT_TYPE = 0;

    // RadioButton to select Report Bug option.
    public RadioButton radioBug;

    // RadioButton to select Suggestion option.
    public RadioButton radioSuggestion;

    // RadioButton to select Other option.
    public RadioButton radioOthers;

    // TextInputEditText to get the feedback description from the user.
    public TextInputEditText descriptionEdit;

    // TextInputLayout for description EditText.
    public TextInputLayout descriptionLayout;

    // Button to send the feedback.
    public Button sendButton;

    // Toolbar of this activity.
    public Toolbar toolbar;
    public ReviewManager reviewManager;

    /**
     * Initialize, instantiate and set values to different components and
     * attach listeners to different components of the activity.
     *
     * @param savedInstanceState Bundle to initialize activity.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is logged and the activity finishes, so a partly built form
        // is never left on screen.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_feedback);
            // setStatusBarColor exists only from API 21, so older devices keep the theme color.
            // From API 23 a separate color resource is used.
            if (Build.VERSION.SDK_INT >= 21) {
                if(Build.VERSION.SDK_INT >= 23) {
                    this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }
            // Views must be looked up before the listener is attached. Otherwise sendButton is
            // null and the outer catch finishes the activity.
            initViews();
            sendButton.setOnClickListener(new ActionListener(13, this));

            // getSupportActionBar() may return null. That failure is contained here, so the form
            // still opens, just without the close icon.
            try {
                setSupportActionBar(toolbar);
                setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_48);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // If the reflective lookup or write fails, the layout keeps its current hint color and
            // the form still opens.
            try {
                Field f = TextInputLayout.class.getDeclaredField("j3");
                f.setAccessible(true);
                f.set(descriptionLayout, ContextCompat.getColor(this, R.color.units_edit_text_primary_color));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The application context is preferred for the review service. This activity is
                // used only when no application context is available.
                Context context = getApplicationContext();
                if(context == null) {
                    context = this;
                }

                reviewManager = ReviewManagerFactory.create(context);
                // Failures while requesting the review flow are only logged, and the feedback form
                // stays usable.
                reviewManager.requestReviewFlow().addOnCompleteListener(new TaskListener(2, this));
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Action to be done on selection of an item from the Toolbar.
     *
     * @param item Menu item selected by user.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen, and the event is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Method to instantiate class level views and components.
     */
    public final void initViews() {
        toolbar = findViewById(R.id.toolbar);
        descriptionEdit = findViewById(R.id.et_description);
        descriptionLayout = findViewById(R.id.tip_description);
        RadioGroup radioGroup = findViewById(R.id.rg_report);
        radioBug = findViewById(R.id.rb_bug);
        radioSuggestion = findViewById(R.id.rb_suggestion);
        radioOthers = findViewById(R.id.rb_others);
        sendButton = findViewById(R.id.bt_send_feedback);
    }
}
