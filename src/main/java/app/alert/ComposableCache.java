package app.alert;

import compose.ComposableBlock;

/**
 * Blocks are created once at class load, so each keeps one identity for all callers.
 */
public abstract class ComposableCache {
    public static final ComposableBlock darkThemeBlock = new ComposableBlock(353730636, ActionButtonContent.sendButtonContent, false);
    public static final ComposableBlock lightThemeBlock = new ComposableBlock(500981042, ActionButtonContent.pauseButtonContent, false);
    public static final ComposableBlock previewBlock = new ComposableBlock(-320340637, PreviewContent.INSTANCE, false);
}
