/*
 * Marker subtype of Listener that declares no members of its own.
 */
package typesystem;

public interface BaseListener extends Listener{

}
