package typesystem;

/**
 * Marker subtype of TypeSystemContext that declares no members of its own.
 */
public interface WatchListener extends TypeSystemContext{

}
