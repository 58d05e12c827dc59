/*
 * Shows a grid of images from one asset folder, saves the tapped item's position under the
 * preference key passed in the "pref" extra, then closes. Subclasses change the folder by
 * overriding folder(). The saved index is later resolved against the same sorted list by
 * AppLinks.list, as LockScreenService does.
 */
package lockscreen.zipper;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import common.AppLinks;

import utils.PrefsStore;

import com.bumptech.glide.Glide;
import com.lock.screen.rainbow.R;

import java.util.List;

public class ItemChooserActivity extends AppCompatActivity {
    /**
     * Static, so its value when onCreate runs picks zippers or rows for every instance.
     */
    static boolean showZippers;

    String folder() {
        return showZippers ? "zippers" : "rows";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chooser_layout);
        final String folder = folder();
        final List<String> items = AppLinks.list(this, folder);
        GridView grid = findViewById(R.id.grid);
        grid.setAdapter(new ArrayAdapter<String>(this, 0, items) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                ImageView image = view != null ? (ImageView) view : new ImageView(ItemChooserActivity.this);
                Glide.with(ItemChooserActivity.this).load("file:///android_asset/" + folder + "/" + items.get(position)).into(image);
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the grid position, not the file name: tapping the second image saves "1".
                PrefsStore.put(getIntent().getStringExtra("pref"), String.valueOf(position), ItemChooserActivity.this);
                finish();
            }
        });
    }
}
