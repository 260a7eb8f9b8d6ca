package statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The status-bar helper (also called as StatusBar): a transparent status bar, content drawn
 * under it, and dark or light icons.
 */
public class StatusBarHelper {

    private final Window window;

    private StatusBarHelper(Activity activity) {
        window = activity.getWindow();
    }

    public static StatusBarHelper with(Activity activity) {
        return new StatusBarHelper(activity);
    }

    /** A transparent status bar. */
    public StatusBarHelper init() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        return this;
    }

    /** With true the content is laid out under the status bar. */
    public StatusBarHelper enable(boolean immersive) {
        return setUiFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE, immersive);
    }

    /** With true the status bar icons are dark, for light pages. */
    public StatusBarHelper setDarkMode(boolean isDarkMode) {
        return setUiFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, isDarkMode);
    }

    private StatusBarHelper setUiFlag(int flag, boolean on) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
        return this;
    }
}
