package overlay;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog that shows an image above a message while an ad is on its way.
 */
public class LoadingOverlay extends Dialog {
    private final ImageView image;
    private final TextView message;

    public LoadingOverlay(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        image = new ImageView(context);
        message = new TextView(context);
        layout.addView(image);
        layout.addView(message);
        setContentView(layout);
    }

    public void setImage(int resId) {
        image.setImageResource(resId);
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    /**
     * When not touchable, touches pass through the overlay to what lies below it.
     */
    public void setTouchable(boolean touchable) {
        if (touchable) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }
}
