// Stand-in for Glide's load failure under its minified name.
package f.a.a.n.o;

public class p extends Exception {
    public p(String message) {
        super(message);
    }
}
