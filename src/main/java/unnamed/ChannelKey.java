/*
 * Value object keyed by a domain, a description and a title, built on a metadata frame with the
 * fixed id "----". Equality and hashing use all three strings, while toString shows only the id,
 * the domain and the description.
 */
package unnamed;

public final class ChannelKey extends MetadataFrame {
    public final String description;
    public final String domain;

    public final String title;
    public ChannelKey(String domain, String description, String title) {
        // Every key shares the same frame id, so instances differ only by their three strings.
        super("----");
        this.domain = domain;
        this.description = description;
        this.title = title;
    }

    @Override
    public final boolean equals(Object other) {
        // All three fields must be non-null, because a null field on this instance throws
        // NullPointerException during comparison.
        if (this != other) {
            if (other != null) {
                Class<?> otherClazz = other.getClass();
                if (ChannelKey.class == otherClazz) {
                    ChannelKey shareComValue = (ChannelKey) other;
                    if (this.description.equals(shareComValue.description)) {
                        String namespace1 = this.domain;
                        String namespace2 = shareComValue.domain;
                        if (namespace1.equals(namespace2)) {
                            String schemeData1 = this.title;
                            String schemeData2 = shareComValue.title;
                            if (schemeData1.equals(schemeData2)) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int token = 31;
        // This is the usual 31-based combination seeded with 17, since 527 = 17 * 31: ((17*31 +
        // domain) * 31 + description) * 31 + title.
        return (((token * (this.domain.hashCode() + 527)) + this.description.hashCode())
                * token) + this.title.hashCode();
    }

    @Override
    public final String toString() {
        return this.id + ": domain=" + this.domain + ", description=" + this.description;
    }
}
