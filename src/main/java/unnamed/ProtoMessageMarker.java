/*
 * Marker interface that adds no members to ProtoList, so its implementers can be told apart by
 * type.
 */
package unnamed;

public interface ProtoMessageMarker extends ProtoList {

}
