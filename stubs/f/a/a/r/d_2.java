// Stand-in for Glide's RequestListener under its minified name: b on failure, a with the resource.
package f.a.a.r;

import f.a.a.n.a_2;
import f.a.a.n.o.p;
import f.a.a.r.i.h;

public interface d_2<R> {
    boolean b(p e, Object model, h<R> target, boolean isFirstResource);

    boolean a(R resource, Object model, h<R> target, a_2 dataSource, boolean isFirstResource);
}
