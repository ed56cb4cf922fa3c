/*
 * Stand-in for androidx.emoji.widget.EmojiTextView (androidx.emoji, not served): a plain
 * TextView, so emojis show with the platform's own emoji font. Only the constructors that layout
 * inflation and code use.
 */
package androidx.emoji.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiTextView extends TextView {

    public EmojiTextView(Context context) {
        super(context);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
