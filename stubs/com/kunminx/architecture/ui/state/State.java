// Stand-in for com.kunminx.architecture.ui.state.State of KunMinX's binding-state library
// (com.kunminx.arch:binding-state), which is not served. Only what the app calls: the constructors,
// and set() that notifies every time (unless debouncing), as the library's State does.
package com.kunminx.architecture.ui.state;

import androidx.databinding.ObservableField;

import java.util.Objects;

/**
 * An observable state for data binding. Unlike a plain ObservableField, setting a value equal to the
 * current one still notifies the observers, so a view re-reads it; with isDebouncing the equal value
 * is dropped silently.
 */
public class State<T> extends ObservableField<T> {

    private final boolean mIsDebouncing;

    public State(T value) {
        this(value, false);
    }

    public State(T value, boolean isDebouncing) {
        super(value);
        mIsDebouncing = isDebouncing;
    }

    @Override
    public void set(T value) {
        boolean isUnChanged = Objects.equals(get(), value);
        super.set(value);
        // ObservableField only notifies when the reference changes.
        if (!mIsDebouncing && isUnChanged) {
            notifyChange();
        }
    }
}
