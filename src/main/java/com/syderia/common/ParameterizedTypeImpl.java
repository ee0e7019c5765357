/*
 * Wraps a raw class and its type arguments as a reflection ParameterizedType, returning them
 * unchanged and reporting no owner type.
 */
package com.syderia.common;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ParameterizedTypeImpl implements ParameterizedType {
    public final Class rawType;
    public final Type[] typeArguments;

    public ParameterizedTypeImpl(Class rawType, Type[] typeArguments) {
        this.rawType = rawType;
        this.typeArguments = typeArguments;
    }

    @Override
    public final Type[] getActualTypeArguments() {
        // Returns the stored array itself, so changes a caller makes to it show up in this
        // instance.
        return this.typeArguments;
    }

    @Override
    public final Type getOwnerType() {
        // Always null, whatever raw class was given.
        return null;
    }

    @Override
    public final Type getRawType() {
        return this.rawType;
    }
}
