/*
 * Builds three composable lambdas once, when the class loads: two wrap shared button contents and
 * one wraps the fixed preview text. Each has a fixed key and is created untracked, so callers
 * share the same instance.
 */
package app.alert;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableCache {
    public static final ComposableLambda sendButtonBlock = ComposableLambdaKt.composableLambdaInstance(353730636, false, ActionButtonContent.sendButtonContent);
    public static final ComposableLambda pauseButtonBlock = ComposableLambdaKt.composableLambdaInstance(500981042, false, ActionButtonContent.pauseButtonContent);
    public static final ComposableLambda replyLabelBlock = ComposableLambdaKt.composableLambdaInstance(-320340637, false, PreviewContent.INSTANCE);
}
