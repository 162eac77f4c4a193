/*
 * Typed seven-argument callback: three Floats and two DefaultValues interleaved, then a Composer
 * and an Integer.
 */
package util.function;

import androidx.compose.runtime.Composer;

import kotlin.Function;
import app.values.DefaultValues;

public interface Function7 extends Function {
    Object invoke(Float f, DefaultValues DefaultValues, DefaultValues DefaultValues2, Float f2, Float f3, Composer c, Integer i);
}
