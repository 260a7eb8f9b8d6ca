/*
 * Declares the single validity check that task results must provide.
 */
package task.validation;

/**
 * 该Validatable对象需至少具备isValid方法
 */
public interface Validatable {
    boolean isValid();
}
