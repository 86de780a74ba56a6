package hot.reader.docxs.editfile;

import android.app.Activity;

/**
 * Plain base of the app's own screens that need nothing beyond an Activity.
 */
public class BaseActivity extends Activity {
}
