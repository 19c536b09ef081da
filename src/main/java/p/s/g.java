package p.s;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 요청의 HTTP 메서드, 경로, 본문 여부를 지정하는 어노테이션
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface g {
    String method();

    /**
     * An empty path is the default, and hasBody stays false unless a method sets it.
     */
    String path() default "";

    boolean hasBody() default false;
}
