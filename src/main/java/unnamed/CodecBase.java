package unnamed;

/** Common base of the encoders and decoders. */
public abstract class CodecBase {
}
