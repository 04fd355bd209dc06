package com.gardanex.api.tools;

/**
 * A mutable box, so callbacks can change a value captured as final.
 */
public class ValueHolder<T> {

    public T value;

    public static <T> ValueHolder<T> from(T value) {
        ValueHolder<T> holder = new ValueHolder<T>();
        holder.value = value;
        return holder;
    }
}
