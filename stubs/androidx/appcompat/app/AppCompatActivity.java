// Stand-in for AppCompatActivity: its AAR's dependencies don't load under Maven.
package androidx.appcompat.app;

public class AppCompatActivity extends android.app.Activity {
}
