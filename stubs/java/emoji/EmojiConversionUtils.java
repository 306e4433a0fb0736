// Replacement for the app's local emoji module (a Kotlin object; not a published library): EmojiWidget
// enters emoji as Unicode characters, so text needs no conversion to show them.
package emoji;

import android.content.Context;

public final class EmojiConversionUtils {

    public static final EmojiConversionUtils INSTANCE = new EmojiConversionUtils();

    private EmojiConversionUtils() {
    }

    public void init(Context context) {
    }

    public String getExpressionString(Context context, String text) {
        return text == null ? "" : text;
    }
}
