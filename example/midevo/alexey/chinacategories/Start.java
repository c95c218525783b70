/*
 * Drives the app through its first launch in a Robolectric test on a 360x640 dp, xhdpi screen with
 * native graphics. start builds the splash activity and shows it. It then answers two dialogs in a
 * fixed order, each with its positive button. Next it builds the main activity from the intent the
 * splash activity started and waits until the newest and popular sections are both visible before
 * showing it. show prints a screen's title and texts and writes a PNG of its decor view.
 */
package midevo.alexey.chinacategories;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Does Android's part and no more: launches the manifest's launcher activity against the stub
 * server, answers the first-run dialogs as a user would, follows the app to its home screen, and
 * prints and saves (target/screens) what each screen shows. Run it with the README's start command.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        // setup takes the activity through create, start and resume, so its first dialog can be up
        // before answer looks for it.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(splash, "splash");
        answer("privacy dialog", AlertDialog.BUTTON_POSITIVE);
        answer("consent dialog", AlertDialog.BUTTON_POSITIVE);

        // The main activity can only be built once the splash activity has started an intent; peek
        // only looks at the queue and does not remove the intent.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = started(splash);
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitFor(() -> main.findViewById(R.id.section_newest).getVisibility() == View.VISIBLE
                && main.findViewById(R.id.section_popular).getVisibility() == View.VISIBLE);
        show(main, "main");
    }

    private static void answer(String name, int button) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("== " + name + ": " + texts(dialog.getWindow().getDecorView()));
        ((AlertDialog) dialog).getButton(button).performClick();
        // Waiting for the dialog to close stops the next answer call from matching this same
        // dialog, which would otherwise still be the latest one showing.
        waitFor(() -> !dialog.isShowing());
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        ActionBar bar = activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
        System.out.println("== " + name + " (" + (bar != null ? bar.getTitle() : activity.getTitle()) + "): " + texts(root));
        // 720 by 1280 pixels is the qualifier's 360 by 640 dp at xhdpi's scale of 2. Measure and
        // layout give the view tree that size; without them the draw would have no area.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // For name "main" this is target/screens/main.png; mkdirs creates the folder on the first
        // run.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so a quality of 100 has no effect; the try block closes the stream
            // even when writing throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file);
    }
}
