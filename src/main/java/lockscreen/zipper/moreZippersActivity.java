/*
 * Lists the moreThemes string array in a plain ListView built in code, with no layout file.
 * Tapping an entry opens its store page, with the entry's text used as the package name.
 */
package lockscreen.zipper;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.lock.screen.rainbow.R;

public class moreZippersActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String[] themes = getResources().getStringArray(R.array.moreThemes);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, themes));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped string goes to MainActivity.openMarket unchanged.
                MainActivity.openMarket(themes[position], moreZippersActivity.this);
            }
        });
        setContentView(list);
    }
}
