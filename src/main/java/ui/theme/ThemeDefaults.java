/*
 * Builds one Material 3 color scheme and one typography in the static initializer and applies them
 * through ThemePreview. The scheme takes a few colors from the fields here, one from DefaultValues
 * and the rest from ColorTokens. ThemePreview wraps content in MaterialTheme inside a Compose
 * restart group and skips the work when the composer reports nothing changed. It then registers a
 * ThemeContent so the runtime can run it again.
 */
package ui.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.ContentColorKt;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.Typography;
import kotlin.jvm.functions.Function2;
import app.tokens.ColorTokens;
import app.ui.UiHelpers;
import app.values.DefaultValues;

public abstract class ThemeDefaults {
    /**
     * Assigned in the static block, so both are set before ThemePreview can first run.
     */
    public static final ColorScheme colorScheme;
    public static final Typography typography;
    /**
     * Each color is kept as the long that ColorKt.Color returns.
     */
    public static final long background = ColorKt.Color(4278914320L);
    public static final long surface = ColorKt.Color(4279507234L);
    public static final long surfaceVariant = ColorKt.Color(4280099888L);
    public static final long onSurface = ColorKt.Color(4294112504L);
    public static final long onSurfaceVariant = ColorKt.Color(4288324786L);
    public static final long positive = ColorKt.Color(4282244247L);
    public static final long error = ColorKt.Color(4294925404L);
    public static final long accent = ColorKt.Color(4294921581L);
    public static final long card = surfaceVariant;

    static {
        // Static initializers run in source order, so the fields above already hold their colors
        // here; moving this block above them would read zeros.
        long secondaryColor = ColorKt.Color(4287375932L);
        ColorKt.Color(4294951499L);
        long contentColor = DefaultValues.contentColor;
        CompositionLocal localColors = ContentColorKt.getLocalContentColor();
        long primaryContainer = ColorTokens.primaryContainer;
        long onPrimaryContainer = ColorTokens.onPrimaryContainer;
        long inversePrimary = ColorTokens.inversePrimary;
        long onSecondary = ColorTokens.onSecondary;
        long secondaryContainer = ColorTokens.secondaryContainer;
        long onSecondaryContainer = ColorTokens.onSecondaryContainer;
        long tertiary = ColorTokens.tertiary;
        long onTertiary = ColorTokens.onTertiary;
        long tertiaryContainer = ColorTokens.tertiaryContainer;
        long onTertiaryContainer = ColorTokens.onTertiaryContainer;
        long inverseSurface = ColorTokens.inverseSurface;
        long inverseOnSurface = ColorTokens.inverseOnSurface;
        long onError = ColorTokens.onError;
        long errorContainer = ColorTokens.errorContainer;
        long onErrorContainer = ColorTokens.onErrorContainer;
        long outline = ColorTokens.outline;
        long outlineVariant = ColorTokens.outlineVariant;
        long scrim = ColorTokens.scrim;
        long surfaceBright = ColorTokens.surfaceBright;
        long surfaceContainerHigh = ColorTokens.surfaceContainerHigh;
        long surfaceContainerHighest = ColorTokens.surfaceContainerHighest;
        long surfaceContainerLow = ColorTokens.surfaceContainerLow;
        long surfaceContainerLowest = ColorTokens.surfaceContainerLowest;
        long surfaceDim = ColorTokens.surfaceDim;
        long surfaceContainer = ColorTokens.surfaceContainer;
        // All 36 arguments are positional longs, so a swap still compiles; accent and
        // onSurface each fill two slots.
        colorScheme = new ColorScheme(accent, contentColor, primaryContainer, onPrimaryContainer, inversePrimary,
                secondaryColor, onSecondary, secondaryContainer, onSecondaryContainer, tertiary, onTertiary,
                tertiaryContainer, onTertiaryContainer, background, onSurface, surface, onSurface, surfaceVariant, onSurfaceVariant,
                accent, inverseSurface, inverseOnSurface, error, onError, errorContainer, onErrorContainer,
                outline, outlineVariant, scrim, surfaceBright, surfaceContainer, surfaceContainerHigh,
                surfaceContainerHighest, surfaceContainerLow, surfaceContainerLowest, surfaceDim);
        ColorSchemeKt.lightColorScheme(accent, contentColor, ColorKt.Color(4294441210L), ColorKt.Color(4279243546L), contentColor, ColorKt.Color(4279243546L), error, -4317188);
        // Text sizes step down 44, 32, 26, 20, 17, 15, 15, 12 across the eight styles, in
        // Typography's parameter order.
        long packSpInt = UiHelpers.packSpInt(44);
        // The weights run Bold, SemiBold twice, Medium, none for the fifth and sixth, Medium, then
        // Normal. The two styles without a weight take 16777213 where the rest take 16777209, and
        // the final 10662 goes to Typography itself.
        typography = new Typography(new TextStyle(0L, packSpInt, FontWeight.Companion.getBold(), 16777209), new TextStyle(0L, UiHelpers.packSpInt(32), FontWeight.Companion.getSemiBold(), 16777209), new TextStyle(0L, UiHelpers.packSpInt(26), FontWeight.Companion.getSemiBold(), 16777209), new TextStyle(0L, UiHelpers.packSpInt(20), FontWeight.Companion.getMedium(), 16777209), new TextStyle(0L, UiHelpers.packSpInt(17), null, 16777213), new TextStyle(0L, UiHelpers.packSpInt(15), null, 16777213), new TextStyle(0L, UiHelpers.packSpInt(15), FontWeight.Companion.getMedium(), 16777209), new TextStyle(0L, UiHelpers.packSpInt(12), FontWeight.Companion.getNormal(), 16777209), 10662);
    }

    public static void ThemePreview(boolean darkTheme, Function2 content, Composer p2, int $changed) {
        Composer $composer = p2;
        // The group key passed to startRestartGroup must stay fixed for this function across
        // compositions.
        $composer.startRestartGroup(-1717276690);
        // OR-ing 6 fixes bits 1 and 2, so after masking with 0x13 the result is 18 only when
        // $changed has bit 4 set and bit 0 clear. Example: 16 gives 22 & 19 = 18, which may skip,
        // while 0 gives 2 and always composes.
        if ((($changed | 6) & 0x13) == 18 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            $composer.startReplaceGroup(824309822);
            $composer.endReplaceGroup();
            // The theme values are the static fields, never arguments, so every call shows the
            // same scheme and typography.
            MaterialThemeKt.MaterialTheme(colorScheme, null, typography, content, $composer, 3456);
            darkTheme = true;
        }
        // If a scope comes back, its block reruns ThemePreview with darkTheme and content as they
        // stand here.
        ScopeUpdateScope end = $composer.endRestartGroup();
        // endRestartGroup returns null when the group needs no restart scope, and then no
        // ThemeContent is created.
        if (end != null) {
            end.updateScope(new ThemeContent(darkTheme, content, $changed));
        }
    }
}
