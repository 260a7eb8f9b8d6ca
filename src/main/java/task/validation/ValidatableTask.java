/*
 * Combines ordering against T with a Callable whose result must be Validatable.
 */
package task.validation;

import java.util.concurrent.Callable;

public interface ValidatableTask<T, R extends Validatable> extends Comparable<T>, Callable<R> {
}
