/*
 * Finds a concrete type argument at runtime by climbing the superclass chain and reading the
 * arguments of each ParameterizedType met on the way.
 */
package com.ixlevel.base_lib.utils

import java.lang.reflect.ParameterizedType

/**
 * Reads the type arguments a subclass gives its generic base class, for the base screens that
 * create their ViewModel or ViewBinding from the subclass's declaration.
 */
object ReflectUtils {

    /**
     * Walks from [clazz] up its superclasses and returns the first type argument that is a class
     * assignable to [filterClass], taken from the nearest generic superclass declaring one; null
     * when none is found (for example when the subclass itself stays generic).
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getActualTypeArgument(filterClass: Class<in T>, clazz: Class<*>): Class<T>? {
        var current: Class<*>? = clazz
        // Stops at Object, whose type arguments can never be present, and at a null superclass,
        // which an interface or primitive class yields.
        while (current != null && current != Any::class.java) {
            val superType = current.genericSuperclass
            if (superType is ParameterizedType) {
                // For a class extending Base<FooVM, FooBinding> with filterClass ViewModel,
                // FooBinding fails the check and FooVM is returned; type variables and wildcards
                // map to null and are skipped.
                superType.actualTypeArguments.forEach { argument ->
                    val argClass = when (argument) {
                        is Class<*> -> argument
                        is ParameterizedType -> argument.rawType as? Class<*>
                        else -> null
                    }
                    if (argClass != null && filterClass.isAssignableFrom(argClass)) {
                        // This return leaves getActualTypeArgument itself from inside the forEach
                        // lambda, so later arguments and superclasses are not examined.
                        return argClass as Class<T>
                    }
                }
            }
            // No match on this level, so the search moves to the raw superclass, whose own generic
            // superclass is read next.
            current = current.superclass
        }
        return null
    }
}
