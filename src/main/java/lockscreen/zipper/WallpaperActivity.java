/*
 * Reuses the chooser grid for the wallpapers folder, whatever showZippers holds.
 */
package lockscreen.zipper;

public class WallpaperActivity extends ItemChooserActivity {
    @Override
    String folder() {
        return "wallpapers";
    }
}
