/*
 * Builds a resource pipeline whose source is an InputStream and whose result is a File. Sources
 * are written by the Intrinsics encoder and results by the shared PlayerConfigManager. Cached
 * files are read back through FileLoaderFactory. Decoding a File directly from a stream is not
 * supported, because the source decoder throws on every call.
 */
package app.file.loader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import app.image2.Encoder;
import app.image2.ResourceDecoder;
import app.image2.ResourceEncoder;
import app.imageload.pipeline.ResourcePipeline;
import app.player.manager.PlayerConfigManager;
import app.recharge3.Intrinsics;

import engine.Resource;

public class FileLoadProvider implements ResourcePipeline<InputStream, File> {

    public final ResourceDecoder<File, File> fileToFileDecoder = new FileLoaderFactory();
    public final Encoder<InputStream> encoder = new Intrinsics();

    @Override
    public Encoder<InputStream> getSourceCache() {
        return encoder;
    }

    @Override
    public ResourceEncoder<File> getEncoder() {
        // One shared instance is returned, so every provider writes its results through the same
        // encoder object.
        return PlayerConfigManager.sharedInstance;
    }

    @Override
    public ResourceDecoder<InputStream, File> getSourceDecoder() {
        return DEFAULT_DECODER;
    }

    @Override
    public ResourceDecoder<File, File> getCacheDecoder() {
        return fileToFileDecoder;
    }

    public static final StreamToFileDecoder DEFAULT_DECODER = new StreamToFileDecoder();

    public static class StreamToFileDecoder implements ResourceDecoder {

        @Override
        public Resource decode(Object obj, int width, int height) throws IOException {
            // This is thrown as an Error rather than an IOException, so callers that catch only
            // IOException around decode do not intercept it.
            throw new Error("You cannot decode a File from an InputStream by default, try either #diskCacheStratey(DiskCacheStrategy.SOURCE) to avoid this call or #decoder(ResourceDecoder) to replace this Decoder");
        }

        @Override
        public String getId() {
            return "";
        }
    }
}
