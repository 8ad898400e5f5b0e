package unnamed;

/** Base of the protocol messages of the lite runtime. */
public abstract class AbstractMessage implements Settings2 {
}
