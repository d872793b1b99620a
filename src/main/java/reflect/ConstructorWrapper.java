/*
 * Wraps a java.lang.reflect.Constructor so callers create objects through one method. Each
 * reflective failure is reported as a checked ReflectionException that carries the declaring class
 * name and the original cause.
 */
package reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class ConstructorWrapper {
    private final Constructor constructor;

    /**
     * Package-private, so only code in this package can create a wrapper.
     */
    ConstructorWrapper(Constructor constructor) {
        this.constructor = constructor;
    }

    public Class getDeclaringClass() {
        return constructor.getDeclaringClass();
    }

    public Object newInstance(Object... args) throws ReflectionException {
        try {
            // The varargs array becomes the constructor's argument list; an exception thrown
            // inside the constructor arrives wrapped in InvocationTargetException and is wrapped
            // again below.
            return constructor.newInstance(args);
        } catch (IllegalArgumentException e) {
            throw new ReflectionException("Illegal argument(s) supplied to constructor for class: " + getDeclaringClass().getName(), e);
        } catch (InstantiationException e) {
            throw new ReflectionException("Could not instantiate instance of class: " + getDeclaringClass().getName(), e);
        } catch (IllegalAccessException e) {
            throw new ReflectionException("Could not instantiate instance of class: " + getDeclaringClass().getName(), e);
        } catch (InvocationTargetException e) {
            throw new ReflectionException("Exception occurred in constructor for class: " + getDeclaringClass().getName(), e);
        }
    }

    /**
     * Passing true lets newInstance call a constructor that Java access rules would otherwise
     * block.
     */
    public void setAccessibleFlag(boolean flag) {
        constructor.setAccessible(flag);
    }
}
