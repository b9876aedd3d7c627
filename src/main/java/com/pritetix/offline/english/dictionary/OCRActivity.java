/*
 * Turns text seen by the camera, or found in a picked, captured or shared image, into tappable
 * words that can be looked up in the offline dictionary. A timer ticks every 2000 ms on its own
 * thread and posts to the UI thread, which alternates an autofocus request with a one-shot preview
 * callback. That callback crops a strip of the frame, turns it upright and passes it to
 * recognizeText. Image files go through processImageUri or onActivityResult, which try up to four
 * orientations until text appears. Tapping a word runs searchWord and showDefinition, which fill
 * the popup that the speaker, share and details buttons then read through currentWord. The checked
 * state of scanSwitch gates every live-scan step.
 */
package com.pritetix.offline.english.dictionary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;

import com.pritetix.offline.english.dictionary.Utility.AutoFitSurfaceView;
import com.pritetix.offline.english.dictionary.Utility.BitmapUtil;
import com.pritetix.offline.english.dictionary.Utility.CommonUtil;
import com.pritetix.offline.english.dictionary.Utility.TextUtil;
import com.pritetix.offline.english.dictionary.constants.AppConstants;
import com.pritetix.offline.english.dictionary.model.DatabaseObject;
import com.pritetix.offline.english.dictionary.model.DictionaryObject;
import com.pritetix.offline.english.dictionary.store.DictionaryStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class OCRActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Request codes that onActivityResult uses to tell a camera capture apart from a gallery pick.
     */
    private static final int REQUEST_CAMERA = 2001, REQUEST_GALLERY = 2002;
    private AutoFitSurfaceView surfaceView;
    /**
     * Content URI inserted into MediaStore by openCamera before the capture starts.
     * onActivityResult reads it when the camera app returns no data URI.
     */
    private Uri uri;
    private TextView resultText;
    private View surfaceContainer;
    private SurfaceHolder surfaceHolder;
    private Point previewSize;
    private Point screenSize;
    /**
     * Passed as both the width and the height bound to BitmapUtil.decodeSampledBitmap for gallery,
     * shared and captured images.
     */
    private int bitmapSize = 2000;
    private android.hardware.Camera camera;
    private SwitchCompat scanSwitch;
    /**
     * True while an autofocus started by ScanTask has not yet reported back. The next tick then
     * captures a frame without waiting further.
     */
    private boolean focusPending = false;
    private boolean meteringSupported = false;
    /**
     * The one-shot callback that does the live OCR. The activity's own onPreviewFrame is empty and
     * is not the one installed.
     */
    private Camera.PreviewCallback previewCallback;
    private TextToSpeech fallbackTts = null;
    public TextToSpeech tts;
    /**
     * Null whenever no scan timer runs. startScanTimer and stopScanTimer keep at most one timer
     * alive.
     */
    private Timer timer = null;
    public DictionaryStore wordRepository;
    /**
     * Rows from the most recent SEARCHWORD query. Only the first row becomes currentWord.
     */
    private ArrayList<Object> words = new ArrayList<>();
    ArrayList<Object> definitionWords = new ArrayList<>();
    /**
     * Set by searchWord to the first match. The details and speaker buttons read it.
     */
    DictionaryObject currentWord;
    private View popupView;
    private TextView wordText, categoryText, definitionText;
    private View speakerButton, copyButton;

    /**
     * Compares aspect ratios after folding each one to at most 1, so portrait and landscape shapes
     * compare alike. The first size with the smallest difference wins because the test is strict.
     * An empty size list returns null.
     */
    private Point chooseOptimalPreviewSize(android.hardware.Camera.Parameters cameraParameters, Point screenResolution) {

        /* Preview Size */
        //Determine optimal camera resolution which will fit on this device screen
        List<android.hardware.Camera.Size> allSupportedSizes = cameraParameters.getSupportedPreviewSizes();
        // With no list of supported sizes, the camera's current preview size is used unchanged.
        if (allSupportedSizes == null) {
            Camera.Size defaultSize = cameraParameters.getPreviewSize();
            return (new Point(defaultSize.width, defaultSize.height));
        }

        //Normalize the screen aspect ratio to a value of at most 1
        Float screenAspectRatio = ((float) screenResolution.x / (float) screenResolution.y);
        // The orientation flag is the boxed value 1 or null. The reference comparison further down
        // works because Integer.valueOf(1) is cached, so two portrait flags are the same object,
        // and two nulls are equal.
        Integer screenPortrait = (screenAspectRatio < 1.0f) ? 1 : null;
        if (screenPortrait == null) {
            // For example, a 1920x1080 screen gives 1.777…, which is inverted here to 0.5625.
            screenAspectRatio = 1 / screenAspectRatio;
        }

        //Go through all preview sizes and keep the one whose
        //aspect ratio is closest to the screen's
        Float bestDiff = Float.POSITIVE_INFINITY;
        Point preferredSize = null;
        for (int loop = 0; loop < allSupportedSizes.size(); loop++) {
            Camera.Size supportedCameraSize = allSupportedSizes.get(loop);
            //Determine the aspect ratio for the supported size
            Float supportedAspectRatio = ((float) supportedCameraSize.width / (float) supportedCameraSize.height);
            Integer supportedPortrait = (supportedAspectRatio < 1.0f) ? 1 : null;
            if (supportedPortrait == null) {
                // A 1920x1080 size gives 0.5625 after inversion and a 1280x960 size gives 0.75.
                // Against a screen ratio of 0.5625 the diffs are 0 and 0.1875, so 1920x1080 is
                // kept.
                supportedAspectRatio = 1 / supportedAspectRatio;
            }
            //Calculate the difference between the screen aspect ratio and this
            //preview size
            Float diffAspectRatio = Math.abs(screenAspectRatio - supportedAspectRatio);
            if (diffAspectRatio < bestDiff) {
                bestDiff = diffAspectRatio;
                // When the screen and the size share an orientation, width and height are swapped
                // into the Point. Otherwise they are kept. A portrait 1080x1920 screen with the
                // 1920x1080 size takes the else branch and yields (1920, 1080).
                if (screenPortrait == supportedPortrait) {
                    preferredSize = new Point(supportedCameraSize.height, supportedCameraSize.width);
                } else {
                    preferredSize = new Point(supportedCameraSize.width, supportedCameraSize.height);
                }
            }
        }

        //Return the preferred size
        return (preferredSize);
    }


    // converts the YUV formatted camera frames to bitmap
    public static Bitmap yuvToBitmap(byte[] data, int imageFormat, int width, int height) {
        // YuvImage accepts only the NV21 and YUY2 formats. The frame is compressed to JPEG at
        // quality 80 over the whole frame and then decoded back.
        YuvImage yuvImage = new YuvImage(data, imageFormat, width, height, null);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        yuvImage.compressToJpeg(new Rect(0, 0, width, height), 80, bos);
        byte[] bytes = bos.toByteArray();
        BitmapFactory.Options bitmapFormatOptions = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel, which halves the memory of the default ARGB_8888
        // decode.
        bitmapFormatOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bitmapFormatOptions);

    }

    /**
     * Returns true when text was found, and false when none was found or the recognizer could not
     * be set up. The four-orientation chains in processImageUri and onActivityResult therefore try
     * the next turn of the image until one gives text.
     */
    private boolean recognizeText(Bitmap bitmap) {

        // A new recognizer is built on every call and released before returning, including when
        // detect throws.
        TextRecognizer textRecognizer = new TextRecognizer.Builder(OCRActivity.this).build();

        try {
            if (textRecognizer.isOperational()) {
                Frame frame = new Frame.Builder().setBitmap(bitmap).build();

                SparseArray<TextBlock> textBlocks = textRecognizer.detect(frame);

                ArrayList<TextBlock> sortedTextBlocks = new ArrayList<>();

                // Values are copied out of the SparseArray so they can be sorted. The array's own
                // keys say nothing about reading order.
                for (int i = 0; i < textBlocks.size(); i++) {
                    sortedTextBlocks.add(textBlocks.valueAt(i));
                }

                // Sorts in reading order, top first and then left. Only blocks with exactly equal
                // tops are ordered by left. Tops 10 and 10 with lefts 50 and 5 put the second
                // block first, while a block whose top is one pixel lower comes later whatever its
                // left.
                Collections.sort(sortedTextBlocks, new Comparator<TextBlock>() {
                    @Override
                    public int compare(TextBlock o1, TextBlock o2) {
                        int diffOfTops = o1.getBoundingBox().top - o2.getBoundingBox().top;
                        int diffOfLefts = o1.getBoundingBox().left - o2.getBoundingBox().left;
                        if (diffOfTops != 0) {
                            return diffOfTops;
                        }
                        return diffOfLefts;
                    }
                });

                // Blocks are joined with single spaces, so text from separate blocks runs on as
                // one line.
                StringBuilder textBuilder = new StringBuilder();

                for (TextBlock tb : sortedTextBlocks) {
                    if (tb != null && tb.getValue() != null) {
                        if (textBuilder.length() != 0) {
                            textBuilder.append(" ");
                        }
                        textBuilder.append(tb.getValue());
                    }
                }

                String text = textBuilder.toString();

                if (text != null && text.length() > 0) {

                    // TextUtil marks words and the result is parsed into a Spanned. Each
                    // UnderlineSpan found there marks one word that gets a click handler.
                    SpannableStringBuilder spannableString = new SpannableStringBuilder(TextUtil.toSpanned(TextUtil.underlineWords(text)));
                    UnderlineSpan[] underlines = spannableString.getSpans(0, text.length(), UnderlineSpan.class);

                    for (UnderlineSpan span : underlines) {

                        // Start and end are captured per span, so each handler looks up only its
                        // own word's characters.
                        final int start = spannableString.getSpanStart(span);
                        final int end = spannableString.getSpanEnd(span);

                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {

                                try {
                                    searchWord(spannableString.subSequence(start, end).toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        };

                        // The clickable span reuses the underline's range and flags, so tap area
                        // and underline match.
                        spannableString.setSpan(clickableSpan, start, end, spannableString.getSpanFlags(span));

                    }


                    // Replaces any earlier result. When nothing was recognized, the previous text
                    // stays on screen.
                    resultText.setText(spannableString);

                    // Without LinkMovementMethod, a TextView does not pass taps to ClickableSpans.
                    resultText.setMovementMethod(LinkMovementMethod.getInstance());
                    resultText.setVisibility(View.VISIBLE);

                }

                textRecognizer.release();
                // True only for a non-empty joined text. The caller's rotation chain stops at the
                // first orientation that returns true.
                return text.length() > 0;
            } else {
                // After this dialog the method falls through to return false, so each of the four
                // rotation attempts can show it again.
                new AlertDialog.Builder(this).setMessage("Text recognizer could not be set up on your device").show();
            }

        } finally {
            textRecognizer.release();
        }

        return false;

    }

    private void searchWord(String text) {
        // The popup is shown before validation. Text that fails wordPattern returns early and
        // leaves the popup visible with its previous contents.
        popupView.setVisibility(View.VISIBLE);

        try {
            if (!AppConstants.wordPattern.matcher(text).find()) {
                return;
            }

            words.clear();
            // Looks the tapped word up through DictionaryStore. Any exception from the store is
            // caught by the outer handler, which hides the popup.
            words.addAll(wordRepository.execute(new DatabaseObject().setTypeOperation(AppConstants.RequestType.WORD).setDbOperation(AppConstants.DbOperation.SEARCHWORD).setDictionaryObject(new DictionaryObject().setWord(String.valueOf(text)))));
            popupView.setVisibility(View.VISIBLE);

            try {
                // An empty result hides the popup and names the missing word in a toast.
                if (words.size() > 0) {
                    popupView.setVisibility(View.VISIBLE);
                    currentWord = (DictionaryObject) words.get(0);
                    showDefinition(currentWord);

                } else {
                    popupView.setVisibility(View.INVISIBLE);
                    CommonUtil.showToast(OCRActivity.this, "'" + text + "' is not found!", Toast.LENGTH_SHORT);
                }
            } catch (Exception e) {
                e.printStackTrace();
                popupView.setVisibility(View.INVISIBLE);
                CommonUtil.showToast(OCRActivity.this, e.toString(), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            // A failed lookup hides the popup, so no stale definition stays, and tells why.
            popupView.setVisibility(View.INVISIBLE);
            CommonUtil.showToast(OCRActivity.this, e.toString(), Toast.LENGTH_SHORT);
        }
    }

    /**
     * The chooser result comes back to onActivityResult under REQUEST_GALLERY and goes on to
     * processImageUri.
     */
    private void openGallery() {
        try {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Choose Image"), REQUEST_GALLERY);
        } catch (Exception e) {
            Log.i("DREG", TextUtil.getStackTraceText(e));
            e.printStackTrace();
        }
    }

    /**
     * Inserts an empty MediaStore image first so the camera app writes the full-size picture to
     * that URI through EXTRA_OUTPUT. The URI is kept in the field for onActivityResult.
     */
    private void openCamera() {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "captured");
            values.put(MediaStore.Images.Media.DESCRIPTION, "Capture Image");
            uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            e.printStackTrace(); // Prints the stack trace into Android Monitor
        }
    }

    /**
     * Handles images shared into the activity through EXTRA_STREAM. It runs from onCreate and
     * onNewIntent. Live scanning is switched off first, so a later preview frame does not replace
     * the shared image's text.
     */
    private void handleIncomingIntent(Intent intent) {

        if (intent != null) {
            try {
                Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (uri != null) {
                    scanSwitch.setChecked(false);
                    surfaceView.setVisibility(View.INVISIBLE);
                    processImageUri(uri);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the stream into the cache, decodes a size-bounded bitmap, deletes the copy and runs
     * OCR on up to four rotations. Any exception is only logged.
     */
    private void processImageUri(Uri uri) {

        // Both streams are closed also when the copy fails partway.
        try (InputStream is = getContentResolver().openInputStream(uri)) {
            // The fixed name means each call overwrites the previous temporary copy.
            File imageFile = new File(this.getCacheDir(), "temp.png");
            File directory = imageFile.getParentFile();
            if (!directory.exists()) {
                directory.mkdirs();
            }
            try (FileOutputStream out = new FileOutputStream(imageFile)) {
                byte buf[] = new byte[2048];
                int len;
                while ((len = is.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
            }
            is.close();

            // Decoding from a file, bounded by bitmapSize in both directions, keeps very large
            // images from being loaded at full size.
            Bitmap bitmap = BitmapUtil.decodeSampledBitmap(imageFile.getAbsolutePath(), this.bitmapSize, this.bitmapSize);
            imageFile.delete();

            // try the image in all four orientations until text is found
            if (!this.recognizeText(bitmap)) {
                // Each rotation is applied to the original bitmap and not to the previous result,
                // so the tries are 0, 90, 180 and 270 degrees.
                if (!this.recognizeText(BitmapUtil.rotate(bitmap, 90))) {
                    if (!this.recognizeText(BitmapUtil.rotate(bitmap, 180))) {
                        if (!this.recognizeText(BitmapUtil.rotate(bitmap, 270))) {
                            Toast.makeText(this, "INFO Nthing recognized", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Bitmap.createBitmap sizes the result to the rotated bounds, so a 90 degree turn swaps width
     * and height. For example, 274x771 becomes 771x274.
     */
    public static Bitmap rotateBitmap(Bitmap source, float degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Runs a second query by word id and word for the definition rows. It fills the popup from the
     * first row and rebinds the share button to that row.
     */
    private void showDefinition(DictionaryObject dictionaryObjectParam) {

        if (CommonUtil.isEmptyString(dictionaryObjectParam.getWord()))
            return;

        definitionWords.clear();
        // The query uses the id of the SEARCHWORD row chosen in searchWord, not just the spelling.
        definitionWords.addAll(wordRepository.execute(new DatabaseObject().setTypeOperation(AppConstants.RequestType.DEFINITION).setDbOperation(AppConstants.DbOperation.SEARCH).setDictionaryObject(new DictionaryObject().setWordId(dictionaryObjectParam.getId()).setWord(dictionaryObjectParam.getWord()))));

        if (definitionWords.size() > 0) {

            final DictionaryObject first = (DictionaryObject) definitionWords.get(0);

            // An empty word in the first row leaves the popup texts as they were, but the share
            // button below is still rebound.
            if (!CommonUtil.isEmptyString(first.getWord())) {

                wordText.setText(CommonUtil.capitalizeWords(first.getWord()));
                // The stored category is a key into the part-of-speech map. An unknown key yields
                // null, which shows as empty text.
                categoryText.setText(CommonUtil.getPartOfSpeechMap().get(first.getCategory()));
                definitionText.setText(first.getDefinition());

            }

            // A new listener replaces the old one on each lookup and captures this row as final,
            // so sharing always sends the last word shown.
            copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        shareWord(CommonUtil.capitalizeWords(first.getWord()), first.getDefinition());
                    } catch (Exception e) {
                    }
                }
            });

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        try {

            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_ocr);

            // The store is created with this activity, so database paths resolve through the
            // getDatabasePath override below.
            wordRepository = new DictionaryStore(this);

            // Initialisation finishes asynchronously. The US locale is set only when setup did not
            // report ERROR, and speak calls made earlier may do nothing.
            tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status != TextToSpeech.ERROR) {
                        tts.setLanguage(Locale.US);
                    }
                }
            });

            surfaceContainer = findViewById(R.id.surfaceViewConatiner);
            surfaceView = findViewById(R.id.surfaceView);
            surfaceView.setVisibility(View.VISIBLE);
            resultText = findViewById(R.id.textView);

            scanSwitch = findViewById(R.id.switch_scan);
            scanSwitch.setTextOn("STOP");
            scanSwitch.setTextOff("START");
            // Live scanning starts switched on. The scan timer itself starts only after the 2500
            // ms delay below.
            scanSwitch.setChecked(true);
            // The listener changes only the preview's visibility. The timer and the preview
            // callback read isChecked themselves on every tick and frame.
            scanSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    try {

                        surfaceView.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            findViewById(R.id.btn_gallery).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Log.e("gallery", "button clicked");

                        // Unchecking the switch before the picker opens stops live frames from
                        // overwriting the text of the chosen image.
                        scanSwitch.setChecked(false);
                        surfaceView.setVisibility(View.INVISIBLE);

                        openGallery();
                    } catch (Exception e) {
                        e.printStackTrace(); // Prints the stack trace into Android Monitor
                        Log.e("gallery", e.getMessage());
                    }
                }
            });

            findViewById(R.id.btn_camera).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        scanSwitch.setChecked(false);
                        surfaceView.setVisibility(View.INVISIBLE);

                        openCamera();
                    } catch (Exception e) {
                        e.printStackTrace(); // Prints the stack trace into Android Monitor
                    }
                }
            });

            surfaceHolder = surfaceView.getHolder();
            // Registering the activity as callback makes surfaceCreated open the camera once the
            // surface exists. surfaceDestroyed releases it.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

            previewCallback = new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] bytes, Camera camera) {
                    try {

                        // isChecked is read again before each costly step, so turning scanning off
                        // skips the remaining work for this frame.
                        if (scanSwitch.isChecked()) {

                            Camera.Parameters parameters = camera.getParameters();
                            int imageFormat = parameters.getPreviewFormat();
                            int width = parameters.getPreviewSize().width;
                            int height = parameters.getPreviewSize().height;

                            if (scanSwitch.isChecked()) {
                                Bitmap bitmap = OCRActivity.yuvToBitmap(bytes, imageFormat, width, height);
                                // Keeps a strip 1/7 of the frame wide starting at 3/7 across,
                                // spanning 1/7 to 6/7 of the height. For 1920x1080 this is x=822,
                                // y=154, 274 wide and 771 high, with integer division rounding
                                // each value down.
                                bitmap = Bitmap.createBitmap(bitmap, width * 3 / 7, height / 7, width / 7, height * 5 / 7);
                                // The strip is turned 90 degrees to match
                                // setDisplayOrientation(90), so a narrow vertical strip of the
                                // sensor frame becomes a horizontal band of readable text.
                                bitmap = rotateBitmap(bitmap, 90);
                                if (scanSwitch.isChecked()) {
                                    recognizeText(bitmap);
                                }

                            }

                        }

                        Log.d("########5", "onCreate: ");

                        // Runs after every frame, whether or not scanning is on, and stops and
                        // restarts the preview.
                        refreshCamera();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            Log.d("########6", "onCreate: ");

            handleIncomingIntent(getIntent());

            // The first scan tick is delayed 2500 ms, after the rest of onCreate has bound the
            // popup views the click handlers use.
            scanSwitch.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startScanTimer();
                }
            },2500);

            popupView = findViewById(R.id.view_popup);
            wordText = findViewById(R.id.txt_word);
            categoryText = findViewById(R.id.txt_category);
            definitionText = findViewById(R.id.txt_definition);
            speakerButton = findViewById(R.id.image_speaker);
            copyButton = findViewById(R.id.button_copy);
            findViewById(R.id.button_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupView.setVisibility(View.INVISIBLE);
                }
            });

            findViewById(R.id.button_details).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // currentWord is set only by a successful searchWord, so this handler depends
                    // on a lookup having run first.
                    Log.e("word",currentWord.getId()+" "+currentWord.getWord());

                    Intent intent = new Intent(OCRActivity.this, WordDetailActivity.class);
                    intent.putExtra(AppConstants.IntentExtras.wordIdExtra, currentWord.getId());
                    intent.putExtra(AppConstants.IntentExtras.wordExtra, currentWord.getWord());

                    startActivity(intent);

                    popupView.setVisibility(View.INVISIBLE);
                }
            });

            speakerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (tts != null) {
                            // QUEUE_FLUSH drops anything still being spoken and says the current
                            // word at once.
                            tts.speak(currentWord.getWord(), TextToSpeech.QUEUE_FLUSH, null);
                        }
                    } catch (Exception e) {
                    }
                }
            });

        } catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public File getDatabasePath(String name) {
        // Resolves database files through the application context, so stores opened from this
        // activity share the app-wide database location.
        return getApplication().getDatabasePath(name);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // With no data intent, or one without a data URI, imageFile comes from the stored uri.
        // Otherwise it comes from the returned data URI.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            // If neither URI yields a file, imageFile stays null. The decode below then throws and
            // is caught, and bitmap stays null for the recognition attempts.
            File imageFile = null;
            if (data == null || data.getData() == null) {
                try {
                    imageFile = BitmapUtil.getFileFromUri(uri, getApplicationContext());
                } catch (Exception e) {
                    try {
                        Log.i("DREG", e.getMessage());
                        e.printStackTrace();
                    } catch (Exception logError) {
                        logError.printStackTrace();
                        // The method returns early only when logging the first failure throws as
                        // well.
                        return;
                    }
                }
            }

            Bitmap bitmap = null;
            if (data != null && data.getData() != null) {
                try {
                    imageFile = BitmapUtil.getFileFromUri(data.getData(), getApplicationContext());
                } catch (Exception e) {
                    e.printStackTrace(); // Prints the stack trace into Android Monitor
                }
            }

            try {

                bitmap = BitmapUtil.decodeSampledBitmap(imageFile.getAbsolutePath(), this.bitmapSize, this.bitmapSize);

            } catch (Exception e) {
                e.printStackTrace(); // Prints the stack trace into Android Monitor
            }

            try {
                // Same four-orientation chain as processImageUri, each turn applied to the decoded
                // original.
                if (!this.recognizeText(bitmap)) {
                    if (!this.recognizeText(BitmapUtil.rotate(bitmap, 90))) {
                        if (!this.recognizeText(BitmapUtil.rotate(bitmap, 180))) {
                            if (!this.recognizeText(BitmapUtil.rotate(bitmap, 270))) {
                                Toast.makeText(this, "INFO Nthing recognized", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace(); // Prints the stack trace into Android Monitor
            }
        }

        // A gallery pick reuses processImageUri, which copies the chosen content to the cache
        // before decoding.
        if (data != null && requestCode == REQUEST_GALLERY && resultCode == RESULT_OK) {
            try {
                processImageUri(data.getData());
            } catch (Exception e) {
                Log.i("DREG", "DREG:" + TextUtil.getStackTraceText(e));
                Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled first, so no further tick posts camera work while the activity is
        // torn down. The camera itself is released in surfaceDestroyed.
        stopScanTimer();
        if (tts != null) {
            tts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new share intent to a running instance takes the same path as one received at
        // creation.
        handleIncomingIntent(intent);
    }

    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {

    }

    /**
     * Opens the default camera, turns the preview 90 degrees for the portrait layout, picks a
     * preview size and focus settings, and starts the preview. If opening fails, nothing else is
     * set up and camera stays null.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Open the camera
            camera = Camera.open();
            //Set the orientation of the Camera Preview
            camera.setDisplayOrientation(90);
        } catch (RuntimeException e) {
            System.err.println(e);
            return;
        }

        try {

            Camera.Parameters param = camera.getParameters();

            //Use the actual screen size
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // The screen size feeds chooseOptimalPreviewSize, and the chosen size is written into
            // the parameters applied below.
            screenSize = new Point(display.getWidth(), display.getHeight());
            //Pick the preview size whose aspect ratio best matches the screen
            previewSize = chooseOptimalPreviewSize(param, screenSize);
            param.setPreviewSize(previewSize.x, previewSize.y);

            // Focus setup sits in its own try, so failures here still let the chosen preview size
            // be applied and the preview start.
            try {
                // Auto focus is the default, and continuous-picture focus replaces it only when
                // the device lists that mode.
                param.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                if (param.getSupportedFocusModes().contains(
                        Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    param.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                }
                int vWidth = this.surfaceView.getWidth();
                int vHeight = this.surfaceView.getHeight();
                // Both offsets are always 0 here, so the area spans the full view, with weight 1.
                // View pixels are mapped to the camera's -1000..1000 area coordinates.
                int left = (this.surfaceView.getWidth() - vWidth) / 2;
                int top = (this.surfaceView.getHeight() - vHeight) / 2;
                // With the offsets at 0, a 1080 pixel wide view maps to 0*2000/1080-1000 = -1000
                // on the left and 1080*2000/1080-1000 = 1000 on the right. A view of width or
                // height 0 divides by zero, and the empty catch skips the focus area.
                Camera.Area focusArea = new Camera.Area(new Rect(left * 2000 / vWidth - 1000, top * 2000 / vHeight - 1000,
                        (left + vWidth) * 2000 / vWidth - 1000, (top + vHeight) * 2000 / vHeight - 1000), 1);
                param.setFocusAreas(Collections.singletonList(focusArea));
                // This autofocus is requested before setParameters applies the focus settings
                // above. Its callback does nothing.
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean b, Camera camera) {
                    }
                });
            } catch (Exception e) {
            }

            //Set the camera parameters
            camera.setParameters(param);
            try {
                // If the preview cannot be started, the method returns with the camera open but
                // not previewing.
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
            } catch (Exception e) {
                System.err.println(e);
                return;
            }

        } catch (Exception exception)
        {
            try {
                exception.printStackTrace();
            } catch (RuntimeException ex)
            {
                System.err.println(ex);
            }
        }
    }


    /**
     * Runs on the Timer's thread and reads the switch there. All camera calls are posted to the UI
     * thread. Ticks alternate between starting autofocus and grabbing one frame.
     */
    class ScanTask extends TimerTask {
        @Override
        public void run() {

            if (scanSwitch.isChecked()) {

                OCRActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // If a tick finds an autofocus still unanswered from the previous
                            // tick, it grabs a frame without focusing. It then clears the flag, so
                            // the next tick focuses again.
                            if (focusPending) {
                                focusPending = false;
                                camera.setOneShotPreviewCallback(OCRActivity.this.previewCallback);
                            } else {
                                focusPending = true;
                                // When focus completes, the focus callback installs the one-shot
                                // preview callback itself. A frame is then taken right after
                                // focusing and not on the next tick.
                                camera.autoFocus(new Camera.AutoFocusCallback() {
                                    @Override
                                    public void onAutoFocus(boolean b, Camera camera) {
                                        focusPending = false;
                                        camera.setOneShotPreviewCallback(OCRActivity.this.previewCallback);

                                    }
                                });
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }
    }

    private void startScanTimer() {
        try {
            // Stopping first ensures only one timer ever schedules ScanTask.
            stopScanTimer();
            timer = new Timer();
            // The first tick runs at once, later ticks every 2000 ms.
            timer.schedule(new ScanTask(), 0, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopScanTimer() {
        try {
            if (this.timer != null) {
                // A cancelled Timer cannot be scheduled again, so the field is cleared and
                // startScanTimer builds a new one.
                this.timer.cancel();
                this.timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Restarts the preview on the current surface after size or format changes.
        refreshCamera();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Clearing the field makes later ScanTask and refreshCamera calls fail inside their
            // catch blocks instead of touching a released camera.
            camera = null;
        }
    }

    /**
     * Stops and restarts the preview and records whether the camera supports metering areas. It
     * runs on surface changes and after every processed preview frame, and any step that fails is
     * skipped.
     */
    public void refreshCamera() {
        Log.d("########100", "refreshCamera: ");
        // No surface means there is nothing to attach the preview to, so the camera is left as it
        // is.
        if (surfaceHolder.getSurface() == null) {
            return;
        }

        try {
            // stopPreview may throw when the camera is null or not previewing, and that is ignored
            // so the restart below is still tried.
            camera.stopPreview();
        } catch (Exception ignore) {
        }

        try {
            this.meteringSupported = this.camera.getParameters().getMaxNumMeteringAreas() > 0;
        } catch (Exception e) {
            e.printStackTrace(); // Prints the stack trace into Android Monitor
        }

        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception ignore) {
        }
    }

    /**
     * Builds a plain-text ACTION_SEND with the word line, the definition line and a store link
     * formed from this app's package name.
     */
    public void shareWord(String word, String definition) {
        String packageName = this.getPackageName();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The task flag makes the share chooser start in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String wordLine = "Word : " + CommonUtil.capitalizeWords(word);
        String definitionLine = "Defination : " + definition;
        intent.putExtra(Intent.EXTRA_TEXT, wordLine + "\n" + definitionLine + "\nCheck out app at: https://play.google.com/store/apps/details?id=" + packageName);
        intent.setType("text/plain");
        this.startActivity(intent);
    }

}
