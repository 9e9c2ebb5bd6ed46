package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.torlarex.unitconverter.feedback.FeedbackActivity;

/**
 * Completion of a Play task; the kind tells which screen asked.
 */
public final class TaskListener implements OnCompleteListener<ReviewInfo> {

    public final int kind;
    public final Object target;

    public TaskListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        if (kind == 2 && task.isSuccessful()) {
            // Feedback: the review card may be shown
            FeedbackActivity activity = (FeedbackActivity) target;
            activity.reviewManager.launchReviewFlow(activity, task.getResult());
        }
    }
}
