/*
 * Stand-in for the document engine SDK's base screen (hot.reader.docxs.editfile), which no registry
 * here serves: a plain Activity.
 */
package hot.reader.docxs.editfile;

import android.app.Activity;

/**
 * Plain base of the app's own screens that need nothing beyond an Activity.
 */
public class BaseActivity extends Activity {
}
