/*
 * Stand-in for the document engine's SDK (hot.reader.docxs) that the app was built on, which is not
 * rebuilt here: the viewer's document area shows the text of a plain-text document, and the type,
 * size and path of any other.
 */
package hot.reader.docxs;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.sysafen.documents.R;
import com.sysafen.documents.utils.FileUtility;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

/**
 * The viewer screen: back, ad and remove-ads icons, the banner container, the document's name as
 * title and the document area, for the file whose path FileUtility.openFile put in the intent.
 */
public class AppBaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_file);
        File file = new File(getIntent().getStringExtra(FileUtility.EXTRA_PATH));
        ((TextView) findViewById(R.id.txv_title_file)).setText(file.getName());
        ((TextView) findViewById(R.id.txv_document_content)).setText(describe(file));
    }

    private String describe(File file) {
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf('.') + 1).toUpperCase(Locale.US);
        if (extension.equals("TXT")) {
            try {
                return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            } catch (IOException e) {
                return "Cannot read " + file.getPath();
            }
        }
        return "Type: " + extension + "\nSize: " + FileUtility.convertFileSize(file.length())
                + "\nPath: " + file.getPath();
    }
}
