/*
 * Reflection helpers shared by the base screen, fragment and adapter. inflate walks up from a
 * concrete class to the first generic superclass whose type arguments include a ViewBinding class.
 * inflateBinding then calls that class's static inflate(LayoutInflater, ViewGroup, boolean) with
 * attachToParent false.
 */
package com.app.lsj.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Inflates view binding classes through their generated inflate method. */
final class Bindings {

    private Bindings() {
    }

    /** Inflates the ViewBinding type argument of owner's generic base class. */
    static <VB extends ViewBinding> VB inflate(Class<?> owner, LayoutInflater inflater, ViewGroup parent) {
        // Starting at the runtime class means a grandchild still finds its binding. For example,
        // SniffImageFragment extends SniffAudioFragment, which extends
        // BaseFragment<FragmentSniffBinding>, so the search goes up one extra level.
        for (Class<?> c = owner; c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                    // Type variables are not Class instances and are skipped, so some class up the
                    // chain must fix the argument to a concrete binding.
                    if (argument instanceof Class && ViewBinding.class.isAssignableFrom((Class<?>) argument)) {
                        return inflateBinding((Class<?>) argument, inflater, parent);
                    }
                }
            }
        }
        throw new IllegalStateException(owner + " names no ViewBinding type");
    }

    @SuppressWarnings("unchecked")
    static <VB extends ViewBinding> VB inflateBinding(Class<?> bindingClass, LayoutInflater inflater, ViewGroup parent) {
        try {
            // The receiver is null because inflate is static. Passing false leaves attaching to
            // the caller or to RecyclerView.
            return (VB) bindingClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, parent, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot inflate " + bindingClass, e);
        }
    }
}
