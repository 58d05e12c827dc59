// Stand-in for Glide's DataSource under its minified name.
package f.a.a.n;

public enum a_2 {
    LOCAL
}
