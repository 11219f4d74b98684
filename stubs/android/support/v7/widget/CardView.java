// Stand-in for the support library's CardView: the library is not served by Maven Central, so a card
// is a plain FrameLayout that draws its background.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A plain FrameLayout: unlike the library's CardView, it draws no rounded corners, elevation or
 * shadow.
 */
public class CardView extends FrameLayout {
    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
