package com.sysafen.documents;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * The start command (see README): runs the app on Robolectric as a device would. Not a test; the
 * test run leaves it out. -Dstorage=folder is the device's external storage (a new empty folder when
 * not given), -Ddocument=file opens that file through a VIEW intent instead of the launcher,
 * -Dactivity=class starts that activity of the app instead of the launcher, and
 * -Dflurry.config.file=file is the remote config the Flurry stand-in serves.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        // The device's working folder is "/" (see pom.xml), so paths given relative are taken from
        // the project folder.
        File base = new File(System.getProperty("basedir"));
        String storage = System.getProperty("storage");
        File root = storage == null || storage.isEmpty() ? Files.createTempDirectory("storage").toFile() : resolve(base, storage);
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        AppDriver driver = new AppDriver(50);

        String document = System.getProperty("document");
        Intent intent = driver.app.getPackageManager().getLaunchIntentForPackage(driver.app.getPackageName());
        if (document != null && !document.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(resolve(base, document)))
                    .setComponent(intent.getComponent());
        }
        String activity = System.getProperty("activity");
        if (activity != null && !activity.isEmpty()) {
            intent = new Intent().setClassName(driver.app, activity);
        }
        driver.launch(intent);
        Activity screen = driver.settle();

        System.out.println("storage: " + root);
        System.out.println("resumed: " + screen.getClass().getName());
        View decor = screen.getWindow().getDecorView();
        print(decor, "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + dialog.getClass().getName());
            print(dialog.getWindow().getDecorView(), "  ");
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File(base, "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png);
    }

    private static File resolve(File base, String path) {
        return new File(path).isAbsolute() ? new File(path) : new File(base, path);
    }

    private static void print(View view, String indent) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : null;
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : null;
        if (id != null || (text != null && !text.isEmpty())) {
            System.out.println(indent + (id == null ? "" : id) + (text == null ? "" : " \"" + text + "\""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + (id == null ? "" : "  "));
            }
        }
    }
}
