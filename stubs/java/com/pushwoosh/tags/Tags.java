// Stand-in for the Pushwoosh SDK's tag factory.
package com.pushwoosh.tags;

public class Tags {
    public static TagsBundle intTag(String key, int value) {
        return new TagsBundle.Builder().putInt(key, value).build();
    }
}
