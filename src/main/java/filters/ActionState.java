/*
 * The constructor splits the command on ';' and parses each part into a word and an optional
 * number. Each known word builds one step matrix, which is post-concatenated into matrix, so later
 * steps act on the output of earlier ones. Unknown words are skipped, and a null command leaves
 * the identity.
 */
package filters;

import android.graphics.ColorMatrix;

/**
 * The colour filter an editor action previews and applies: a 4x5 colour matrix built from a
 * filter command ("grayscale", "sepia", "invert", "brightness 1.2", "contrast 1.3",
 * "saturation 1.5", joined with ';'). A new state is the identity (no change).
 */
public class ActionState {

    public final ColorMatrix matrix = new ColorMatrix();

    public ActionState() {
    }

    public ActionState(String cmd) {
        if (cmd == null) {
            return;
        }
        for (String part : cmd.split(";")) {
            // Whitespace, ':' and '=' all separate the word from its number, so "brightness=1.2"
            // and "brightness 1.2" give the same result. A missing number means 1, and a
            // non-numeric one makes parseFloat throw.
            String[] words = part.trim().split("[\\s:=]+");
            ColorMatrix step = new ColorMatrix();
            float value = words.length > 1 ? Float.parseFloat(words[1]) : 1f;
            switch (words[0].toLowerCase()) {
                case "grayscale":
                    step.setSaturation(0f);
                    break;
                case "saturation":
                    step.setSaturation(value);
                    break;
                case "sepia":
                    step.set(new float[]{
                            0.393f, 0.769f, 0.189f, 0, 0,
                            0.349f, 0.686f, 0.168f, 0, 0,
                            0.272f, 0.534f, 0.131f, 0, 0,
                            0, 0, 0, 1, 0});
                    break;
                case "invert":
                    // Each colour channel c becomes 255 - c; alpha is kept.
                    step.set(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
                    break;
                case "brightness":
                    // Red, green and blue are multiplied by value and alpha by 1. For example,
                    // 1.25 turns 200 into 250.
                    step.setScale(value, value, value, 1f);
                    break;
                case "contrast":
                    // Contrast pivots on 128. With 1.4, shift is 128 × (1 - 1.4) = -51.2, so c
                    // becomes 1.4c - 51.2: 128 stays 128 and 200 becomes 228.8.
                    float shift = 128f * (1f - value);
                    step.set(new float[]{value, 0, 0, 0, shift, 0, value, 0, 0, shift, 0, 0, value, 0, shift, 0, 0, 0, 1, 0});
                    break;
                default:
                    continue;
            }
            // postConcat applies this step after the ones already in matrix, so the order of parts
            // matters.
            matrix.postConcat(step);
        }
    }

    public boolean isIdentity() {
        return new ColorMatrix().equals(matrix);
    }
}
