package com.gardanex.api.tools;

import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Generic type helpers for KeepHandler, handed on to Guava's TypeToken.
 */
public class Types {

    /**
     * The generic form of supertype as context declares it, e.g. Callback<Foo> for a parameter of
     * type Callback<Foo>. contextRawType is the raw type of context.
     */
    public static Type getSupertype(Type context, Class<?> contextRawType, Class<?> supertype) {
        return TypeToken.of(context).getSupertype((Class) supertype).getType();
    }

    public static Class<?> getRawType(Type type) {
        return TypeToken.of(type).getRawType();
    }
}
