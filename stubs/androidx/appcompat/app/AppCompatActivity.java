// Stand-in for androidx.appcompat's AppCompatActivity: the AAR's dependencies don't resolve under Maven.
package androidx.appcompat.app;

public class AppCompatActivity extends android.app.Activity {
}
