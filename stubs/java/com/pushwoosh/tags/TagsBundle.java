// Stand-in for the Pushwoosh SDK's immutable set of named tag values.
package com.pushwoosh.tags;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class TagsBundle {
    private final Map<String, Object> values;

    private TagsBundle(Map<String, Object> values) {
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    /** The tags of this bundle and then those of other, other's winning on a shared name. */
    public TagsBundle merge(TagsBundle other) {
        Map<String, Object> all = new LinkedHashMap<>(values);
        all.putAll(other.values);
        return new TagsBundle(all);
    }

    @Override
    public String toString() {
        return values.toString();
    }

    public static class Builder {
        private final Map<String, Object> values = new LinkedHashMap<>();

        public Builder putInt(String key, int value) {
            values.put(key, value);
            return this;
        }

        public TagsBundle build() {
            return new TagsBundle(values);
        }
    }
}
