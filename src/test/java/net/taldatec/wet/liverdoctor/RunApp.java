/*
 * Runs AppLauncher through JUnit from a plain main method and prints each failure's stack trace.
 * It exits with 0 on success and 1 otherwise, so a build step sees the result.
 */
package net.taldatec.wet.liverdoctor;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Plain main() around AppLauncher (mvn -B test-compile exec:exec@run-app). */
public final class RunApp {
    private RunApp() {}

    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
