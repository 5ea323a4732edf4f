// Stand-in for ENViews' ENPlayView (an animated play/pause button): a plain View, so layouts and
// fields of this type work. The app calls nothing on it.
package moe.codeest.enviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws nothing, unlike ENViews' animated play/pause button.
 */
public class ENPlayView extends View {

    public ENPlayView(Context context) {
        super(context);
    }

    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
