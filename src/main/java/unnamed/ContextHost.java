package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The one base of the app's screens, of every version.
 */
public class ContextHost extends AppCompatActivity {
}
