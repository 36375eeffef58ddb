/*
 * Runs text recognition on a bitmap or a raw frame buffer, logging each block found. Each call
 * builds its own TextRecognizer, wraps the input with FrameBuilder, detects, logs every non-null
 * block through describeBlock, and releases the recognizer in a finally block. Callers may receive
 * the findings, an empty array for a null bitmap, or null when recognition or logging throws.
 */
package app.vision;

import app.util2.DebugLogger;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.google.android.gms.vision.text.Line;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;

import java.nio.ByteBuffer;
import java.util.List;

public abstract class TextFrameDetector {
    public static SparseArray detectBitmap(Context context, Bitmap bitmap, int rotation) {
        TextRecognizer textRecognizer = null;
        if (bitmap == null) {
            return new SparseArray();
        }
        try {
            textRecognizer = new TextRecognizer.Builder(context).build();
            // The bitmap constructor sets no rotation, so it is applied on the builder before
            // build.
            SparseArray findings = textRecognizer.detect(new FrameBuilder(bitmap).setRotation(rotation).build());
            if (findings != null) {
                try {
                    if (findings.size() > 0) {
                        for (int i = 0; i < findings.size(); i++) {
                            if (findings.valueAt(i) != null) {
                                DebugLogger.getInstance().log("TRM", " detectBitmap --- text block:" + describeBlock((TextBlock) findings.valueAt(i)));
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // A failure while logging discards the findings and returns null even though
                    // detection succeeded.
                    return null;
                }
            }
            return findings;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            // Release runs on every return path, and its own exceptions are swallowed so they
            // cannot replace the returned value.
            try {
                if (textRecognizer != null) {
                    textRecognizer.release();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static SparseArray detectFrame(Context context, ByteBuffer buffer, int width, int height, int format, int rotation) {
        TextRecognizer textRecognizer = null;
        try {
            textRecognizer = new TextRecognizer.Builder(context).build();
            // Frame id is -1, so FrameBuilder leaves it unset.
            SparseArray findings = textRecognizer.detect(new FrameBuilder(buffer, -1, width, height, format, rotation).build());
            if (findings != null) {
                try {
                    if (findings.size() > 0) {
                        for (int i = 0; i < findings.size(); i++) {
                            if (findings.valueAt(i) != null) {
                                DebugLogger.getInstance().log("TRM", " detectFrame --- text block:" + describeBlock((TextBlock) findings.valueAt(i)));
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return null;
                }
            }
            return findings;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            try {
                if (textRecognizer != null) {
                    textRecognizer.release();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Logs each Line component on its own entry and always returns an empty string. Those entries
     * therefore appear before the block line that contains the call.
     */
    private static String logComponents(List list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null && list.get(i) instanceof Line) {
                    Line textComponent = (Line) list.get(i);
                    DebugLogger.getInstance().log("TRM", "findComponents --- line, language=" + (textComponent.getLanguage() != null ? textComponent.getLanguage() : "") + ", value=" + (textComponent.getValue() != null ? textComponent.getValue() : ""));
                }
            }
        }
        return "";
    }

    private static String describeBlock(TextBlock textBlock) {
        // Every part tolerates a null block or null fields, so the result is never null.
        return "com.google.android.gms.vision.text.TextBlock[language=" + (textBlock != null && textBlock.getLanguage() != null ? textBlock.getLanguage() : "") + ", value=" + (textBlock != null && textBlock.getValue() != null ? textBlock.getValue() : "") + (textBlock != null && textBlock.getComponents() != null ? logComponents(textBlock.getComponents()) : "") + "]";
    }
}
