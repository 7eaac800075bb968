// Stand-in for the Pushwoosh SDK's result callback (one method, usable as a lambda).
package com.pushwoosh.function;

public interface Callback<T, E extends Exception> {
    void process(Result<T, E> result);
}
