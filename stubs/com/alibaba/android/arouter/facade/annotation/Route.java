// Stands in for ARouter's @Route (com.alibaba:arouter-annotation). The served 1.0.6 keeps it with
// CLASS retention for its annotation processor; this replacement ARouter reads it at run time, so
// here it is RUNTIME.
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Route {
    String path();

    String group() default "";

    String name() default "";

    int extras() default Integer.MIN_VALUE;

    int priority() default -1;
}
