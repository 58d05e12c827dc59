// Stand-in for Glide's Target under its minified name.
package f.a.a.r.i;

public interface h<R> {
}
