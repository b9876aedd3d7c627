/*
 * STAND-IN for com.google.android.gms.vision.text.TextRecognizer (Google Play services Mobile
 * Vision). The real recogniser runs inside Play services, a host these machines lack; this one
 * does the work with Debian's tesseract (packages tesseract-ocr, tesseract-ocr-eng): the frame's
 * bitmap is written to a temporary PNG and read with `tesseract <png> stdout tsv`, whose words
 * are grouped by block into TextBlocks. Only what OCRActivity calls:
 * new TextRecognizer.Builder(context).build(), isOperational(), detect(frame), release().
 */
package com.google.android.gms.vision.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TextRecognizer {

    private final String tesseract;

    private TextRecognizer(String tesseract) {
        this.tesseract = tesseract;
    }

    /** True when the tesseract program is found. */
    public boolean isOperational() {
        // Only the program's presence is checked in this stub, not its English data, while Mobile
        // Vision reports whether the recogniser's dependencies are available on the device.
        return tesseract != null;
    }

    /**
     * The text blocks tesseract finds in the frame's bitmap, keyed by tesseract's block number.
     * Empty when there is no tesseract, no bitmap, or the bitmap gives no PNG with pixels.
     */
    public SparseArray<TextBlock> detect(Frame frame) {
        SparseArray<TextBlock> blocks = new SparseArray<>();
        Bitmap bitmap = frame == null ? null : frame.getBitmap();
        if (tesseract == null || bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return blocks;
        }
        File png = null;
        try {
            png = File.createTempFile("ocr-frame", ".png");
            try (OutputStream out = new FileOutputStream(png)) {
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    return blocks;
                }
            }
            if (!isPng(png)) {
                return blocks; // a bitmap without real pixels
            }
            String tsv = run(png);
            if (tsv != null) {
                parseTsv(tsv, blocks);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (png != null) {
                png.delete();
            }
        }
        return blocks;
    }

    public void release() {
        // tesseract runs once per detect(): nothing is held between calls.
    }

    private static boolean isPng(File file) throws Exception {
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(file)) {
            return in.read(head) == 4 && (head[0] & 0xFF) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G';
        }
    }

    private String run(File png) throws Exception {
        Process process = new ProcessBuilder(tesseract, png.getAbsolutePath(), "stdout", "tsv")
                .redirectError(ProcessBuilder.Redirect.DISCARD)
                .start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = process.getInputStream()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        if (!process.waitFor(60, TimeUnit.SECONDS)) {
            process.destroyForcibly();
            return null;
        }
        return process.exitValue() == 0 ? new String(out.toByteArray(), StandardCharsets.UTF_8) : null;
    }

    /**
     * TSV columns: level page_num block_num par_num line_num word_num left top width height conf
     * text. Words (level 5) with text are joined with spaces within a line, lines with "\n".
     */
    private static void parseTsv(String tsv, SparseArray<TextBlock> blocks) {
        Map<Integer, StringBuilder> texts = new LinkedHashMap<>();
        Map<Integer, Rect> boxes = new LinkedHashMap<>();
        Map<Integer, Long> lastLine = new LinkedHashMap<>();
        String[] rows = tsv.split("\r?\n");
        for (int i = 1; i < rows.length; i++) {
            String[] c = rows[i].split("\t", -1);
            if (c.length < 12 || !"5".equals(c[0]) || c[11].trim().isEmpty()) {
                continue;
            }
            int block = Integer.parseInt(c[2]);
            long line = Long.parseLong(c[3]) * 100000L + Long.parseLong(c[4]);
            int left = Integer.parseInt(c[6]);
            int top = Integer.parseInt(c[7]);
            Rect word = new Rect(left, top, left + Integer.parseInt(c[8]), top + Integer.parseInt(c[9]));

            StringBuilder text = texts.get(block);
            if (text == null) {
                texts.put(block, new StringBuilder(c[11].trim()));
                boxes.put(block, word);
            } else {
                text.append(lastLine.get(block) == line ? " " : "\n").append(c[11].trim());
                boxes.get(block).union(word);
            }
            lastLine.put(block, line);
        }
        for (Map.Entry<Integer, StringBuilder> e : texts.entrySet()) {
            blocks.put(e.getKey(), new TextBlock(e.getValue().toString(), boxes.get(e.getKey())));
        }
    }

    public static class Builder {

        /**
         * The context is ignored in this stub; Mobile Vision's builder uses it to reach Play
         * services.
         */
        public Builder(Context context) {
        }

        public TextRecognizer build() {
            return new TextRecognizer(findTesseract());
        }

        private static String findTesseract() {
            String path = System.getenv("PATH");
            String dirs = (path == null ? "" : path + File.pathSeparator) + "/usr/bin";
            for (String dir : dirs.split(File.pathSeparator)) {
                File candidate = new File(dir, "tesseract");
                if (!dir.isEmpty() && candidate.isFile() && candidate.canExecute()) {
                    return candidate.getAbsolutePath();
                }
            }
            return null;
        }
    }
}
