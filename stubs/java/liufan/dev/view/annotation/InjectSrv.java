// Stand-in for the liufan framework's @InjectSrv: marks a field that InjectSrvProcessor fills with a server proxy.
package liufan.dev.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectSrv {
    Class<?> value();
}
