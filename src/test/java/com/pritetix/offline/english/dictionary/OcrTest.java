/*
 * Robolectric tests run the OCR screen on real rendered images. image() draws black words on a
 * white 1400×240 PNG in a temporary folder, and the tests feed it in through the gallery, a share
 * intent or a camera result. The recognised text appears in textView with one underline span per
 * word. tap() touches a word's position so that the word's popup shows. openFromHome() first
 * grants the camera and storage permissions, then opens the screen from the home OCR button.
 */
package com.pritetix.offline.english.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Native graphics mode makes the canvas really draw the text, so the saved PNG holds letters that
 * recognition can read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OcrTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File image(String words) throws Exception {
        // A text size of 100 on baseline 150 keeps one line of a few short words inside the
        // 240-pixel height.
        Bitmap bitmap = Bitmap.createBitmap(1400, 240, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(100);
        canvas.drawText(words, 40, 150, paint);
        // Spaces become underscores in the file name, so "apple water" gives apple_water.png; the
        // empty text gives ".png".
        File file = tmp.newFile(words.replace(' ', '_') + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private OCRActivity openFromHome() {
        TestSupport.grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        BaseActivity home = TestSupport.launch(BaseActivity.class, null);
        home.findViewById(R.id.image_ocr).performClick();
        return TestSupport.follow(home, OCRActivity.class);
    }

    private static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tap(OCRActivity ocr, String word) {
        TextView text = ocr.findViewById(R.id.textView);
        // Aims one character into the word so the touch lands inside it rather than on its edge. A
        // missing word gives -1 + 1 = 0, which the next assert rejects.
        int at = text.getText().toString().indexOf(word) + 1;
        assertTrue(word + " not in " + text.getText(), at > 0);
        Layout layout = text.getLayout();
        int line = layout.getLineForOffset(at);
        float x = text.getTotalPaddingLeft() + layout.getPrimaryHorizontal(at);
        // Layout coordinates are shifted by the total padding to become view coordinates, and y is
        // the middle of the word's line.
        float y = text.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        // A down and an up at the same point, 10 ms apart, make one tap on that character.
        text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void galleryImageWordsOpenPopup() throws Exception {
        OCRActivity ocr = openFromHome();
        // The gallery button turns the scan switch off and starts a chooser that wraps a
        // GET_CONTENT intent.
        ocr.findViewById(R.id.btn_gallery).performClick();
        assertFalse(((SwitchCompat) ocr.findViewById(R.id.switch_scan)).isChecked());
        Intent chooser = shadowOf(ocr).getNextStartedActivity();
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // Answering the chooser with a file URI runs recognition on the rendered image, and each
        // of the three words gets its own underline span.
        shadowOf(ocr).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image("apple water zebra"))));
        Spanned text = (Spanned) ((TextView) ocr.findViewById(R.id.textView)).getText();
        assertEquals("apple water zebra", text.toString());
        assertEquals(3, text.getSpans(0, text.length(), UnderlineSpan.class).length);

        // Tapping a dictionary word shows the popup with its capitalised word, its category and
        // its first definition.
        tap(ocr, "apple");
        View popup = ocr.findViewById(R.id.view_popup);
        assertEquals(View.VISIBLE, popup.getVisibility());
        assertEquals("Apple", shown(ocr, R.id.txt_word));
        assertEquals("Noun", shown(ocr, R.id.txt_category));
        assertEquals("a round fruit with red, green or yellow skin and crisp white flesh", shown(ocr, R.id.txt_definition));

        ocr.findViewById(R.id.image_speaker).performClick();
        assertEquals("apple", shadowOf(ocr.tts).getLastSpokenText());
        // The copy button starts a send intent whose text begins with the word and its definition.
        ocr.findViewById(R.id.button_copy).performClick();
        Intent share = shadowOf(ocr).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(
                "Word : Apple\nDefination : a round fruit with red, green or yellow skin and crisp white flesh\n"));

        // The details button hides the popup and opens the full detail screen for the tapped word.
        ocr.findViewById(R.id.button_details).performClick();
        assertEquals(View.INVISIBLE, popup.getVisibility());
        WordDetailActivity detail = TestSupport.follow(ocr, WordDetailActivity.class);
        TestSupport.waitFor(() -> TestSupport.screenText(detail.getWindow().getDecorView()).contains("crisp white flesh"));

        tap(ocr, "water");
        assertEquals("Water", shown(ocr, R.id.txt_word));
        ocr.findViewById(R.id.button_close).performClick();
        assertEquals(View.INVISIBLE, popup.getVisibility());

        // A recognised word missing from the dictionary shows a toast instead of the popup.
        tap(ocr, "zebra");
        assertEquals(View.INVISIBLE, popup.getVisibility());
        assertEquals("'zebra' is not found!", ShadowToast.getTextOfLatestToast());

        // A picture without words is tried in all four turns, then said to hold nothing.
        shadowOf(ocr).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image(""))));
        assertEquals("INFO Nthing recognized", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharedImageIsReadWithScanningOff() throws Exception {
        // An image shared into the screen is read at creation, with the switch off and the camera
        // preview hidden. A later share that arrives through newIntent replaces the text.
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image("happy water")));
        ActivityController<OCRActivity> controller = Robolectric.buildActivity(OCRActivity.class, send).setup();
        OCRActivity ocr = controller.get();
        assertFalse(((SwitchCompat) ocr.findViewById(R.id.switch_scan)).isChecked());
        assertEquals(View.INVISIBLE, ocr.findViewById(R.id.surfaceView).getVisibility());
        assertEquals("happy water", shown(ocr, R.id.textView));

        controller.newIntent(new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image("apple tree"))));
        assertEquals("apple tree", shown(ocr, R.id.textView));
        // Destroying the screen must shut down its text-to-speech engine.
        controller.destroy();
        assertTrue(shadowOf(ocr.tts).isShutdown());
    }

    @Test
    public void cameraPhotoIsRead() throws Exception {
        OCRActivity ocr = openFromHome();
        // The camera button turns scanning off and starts an image-capture intent that names an
        // output URI.
        ocr.findViewById(R.id.btn_camera).performClick();
        assertFalse(((SwitchCompat) ocr.findViewById(R.id.switch_scan)).isChecked());
        Intent capture = shadowOf(ocr).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The content resolver serves the rendered image for the output URI, so a result with null
        // data is read from there.
        shadowOf(ocr.getContentResolver()).registerInputStream(output, new FileInputStream(image("apple water")));
        shadowOf(ocr).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals("apple water", shown(ocr, R.id.textView));
        // When the result carries a data URI, that image is read, not the output URI.
        shadowOf(ocr).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image("good house"))));
        assertEquals("good house", shown(ocr, R.id.textView));
        // A result intent without a data URI: the photo is read from the output URI.
        shadowOf(ocr.getContentResolver()).registerInputStream(output, new FileInputStream(image("happy water")));
        shadowOf(ocr).receiveResult(capture, Activity.RESULT_OK, new Intent());
        assertEquals("happy water", shown(ocr, R.id.textView));
    }

    @Test
    public void previewFocusAreaIsInCameraCoordinates() {
        OCRActivity ocr = openFromHome();
        // Calling surfaceCreated directly opens the camera on the preview surface. Its first focus
        // area must span the full camera range, -1000 to 1000 on both axes.
        ocr.surfaceCreated(((SurfaceView) ocr.findViewById(R.id.surfaceView)).getHolder());
        Camera camera = ReflectionHelpers.getField(ocr, "camera");
        assertEquals(new Rect(-1000, -1000, 1000, 1000), camera.getParameters().getFocusAreas().get(0).rect);
    }
}
