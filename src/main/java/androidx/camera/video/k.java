/*
 * Unrelated static string helpers sit beside two single-method implementations. One is an
 * EncoderFactory that builds an EncoderImpl from the given executor and config. The other is an
 * Interpolator that delegates to Transition. The helpers only concatenate, except for b, which
 * also sets the logger's tag.
 */
package androidx.camera.video;

import androidx.camera.video.internal.encoder.Encoder;
import androidx.camera.video.internal.encoder.EncoderConfig;
import androidx.camera.video.internal.encoder.EncoderFactory;
import androidx.camera.video.internal.encoder.EncoderImpl;
import androidx.camera.video.internal.encoder.InvalidConfigException;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.fragment.app.Fragment;

import util.log.Logger;

import java.util.concurrent.Executor;

/**
 * Encoder工厂类
 */
public final class k implements EncoderFactory, Interpolator {

    /**
     * The fragment is appended via its toString, so a null fragment appears as the text null.
     */
    public static String a(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    /**
     * The logger's tag is set as a side effect; the returned builder starts with the level char,
     * and callers append to it, for example through c.
     */
    public static StringBuilder b(Logger.RootTree logger, String tag, char level) {
        logger.setTag(tag);
        return new StringBuilder().append(level);
    }

    public static void c(StringBuilder builder, String commandName, String oldValue, String separator, String newValue) {
        builder.append(commandName);
        builder.append(oldValue);
        builder.append(separator);
        builder.append(newValue);
    }

    @Override
    public final Encoder createEncoder(Executor executor, EncoderConfig encoderConfig) throws InvalidConfigException {
        // Any InvalidConfigException thrown while building the encoder propagates unchanged to the
        // caller.
        return new EncoderImpl(executor, encoderConfig);
    }

    /**
     * 插值器
     */
    @Override
    public final float getInterpolation(float f) {
        return Transition.b(f);
    }

}
