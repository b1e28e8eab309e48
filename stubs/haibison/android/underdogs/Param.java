// Stand-in for the unpublished haibison.android.underdogs library: documents an extra's data types
// and direction.
package haibison.android.underdogs;

import java.lang.annotation.Documented;

@Documented
public @interface Param {

    enum Type {INPUT, IN_OUT}

    Class<?>[] dataTypes();

    Type type();

    boolean required() default false;
}
