/*
 * The values a Builder held when build was called, copied so that later setter calls on the builder
 * do not change them.
 */
package unnamed;

public final class BuiltConfiguration {
    private final FormatSpec inputFormat;
    private final FormatSpec outputFormat;
    private final BuildCallback callback;
    private final SourceConfig sourceConfig;
    private final MediaConfig mediaConfig;

    BuiltConfiguration(Builder builder, Object unused) {
        this.inputFormat = Builder.inputFormatOf(builder);
        this.outputFormat = Builder.outputFormatOf(builder);
        this.callback = Builder.callbackOf(builder);
        this.sourceConfig = Builder.sourceConfigOf(builder);
        this.mediaConfig = Builder.mediaConfigOf(builder);
    }

    public final FormatSpec getInputFormat() {
        return inputFormat;
    }

    public final FormatSpec getOutputFormat() {
        return outputFormat;
    }

    public final BuildCallback getCallback() {
        return callback;
    }

    public final SourceConfig getSourceConfig() {
        return sourceConfig;
    }

    public final MediaConfig getMediaConfig() {
        return mediaConfig;
    }
}
