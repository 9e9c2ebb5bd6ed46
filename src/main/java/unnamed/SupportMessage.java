package unnamed;

import com.torlarex.unitconverter.R;

/** The kinds of support mail the drawer sends; each gives the subject line, formatted with the app name. */
public enum SupportMessage {
    FEATURE(R.string.support_subject_feature),
    PROBLEM(R.string.support_subject_problem),
    HELP(R.string.support_subject_help),
    FEEDBACK(R.string.support_subject_feedback);

    public final int subjectRes;

    SupportMessage(int subjectRes) {
        this.subjectRes = subjectRes;
    }
}
