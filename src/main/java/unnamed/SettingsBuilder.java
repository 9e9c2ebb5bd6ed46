/*
 * Builder tied to a given message; all its behaviour comes from AbstractBuilder.
 */
package unnamed;

public final class SettingsBuilder extends AbstractBuilder {
    public SettingsBuilder(ProtoMessage message) {
        super(message);
    }
}
