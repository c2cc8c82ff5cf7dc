/*
 * A unit of work that returns a value, run through ErrorReporter.runSafely in the logging code.
 */
package fm.qingting.qtsdk.util;

public interface Task<Result> {
    Result run();
}
