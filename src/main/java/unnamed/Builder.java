/*
 * Mutable builder that collects two formats, a callback, a source config and a media config
 * through chainable setters. build passes the builder itself to BuiltConfiguration, which can read
 * the values through the static accessors. Nothing is validated, and any setting left unset stays
 * null. Calling a setter again replaces the earlier value.
 */
package unnamed;

public final class Builder {
    private SourceConfig sourceConfig;
    private MediaConfig mediaConfig;
    private FormatSpec inputFormat;
    private FormatSpec outputFormat;
    private BuildCallback callback;

    /**
     * These static accessors give package code read access to the private fields, for example from
     * BuiltConfiguration.
     */
    static FormatSpec inputFormatOf(Builder builder) {
        return builder.inputFormat;
    }

    static FormatSpec outputFormatOf(Builder builder) {
        return builder.outputFormat;
    }

    static BuildCallback callbackOf(Builder builder) {
        return builder.callback;
    }

    static SourceConfig sourceConfigOf(Builder builder) {
        return builder.sourceConfig;
    }

    static MediaConfig mediaConfigOf(Builder builder) {
        return builder.mediaConfig;
    }

    public final Builder setInputFormat(FormatSpec inputFormat) {
        this.inputFormat = inputFormat;
        return this;
    }

    public final Builder setOutputFormat(FormatSpec outputFormat) {
        this.outputFormat = outputFormat;
        return this;
    }

    public final Builder setCallback(BuildCallback callback) {
        this.callback = callback;
        return this;
    }

    public final Builder setSourceConfig(SourceConfig sourceConfig) {
        this.sourceConfig = sourceConfig;
        return this;
    }

    public final Builder setMediaConfig(MediaConfig mediaConfig) {
        this.mediaConfig = mediaConfig;
        return this;
    }

    public final BuiltConfiguration build() {
        // The builder itself is passed, not a snapshot, along with a null second argument.
        return new BuiltConfiguration(this, null);
    }
}
