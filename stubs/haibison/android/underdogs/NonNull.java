// Stand-in for the unpublished haibison.android.underdogs library: a marker annotation.
package haibison.android.underdogs;

import java.lang.annotation.Documented;

@Documented
public @interface NonNull {
}
